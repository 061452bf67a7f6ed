/*
 * Receives the export thread's result messages on the handler's thread. Code 2 closes the progress
 * dialog, shows an error and finishes; code 3 offers the finished PDF; other codes are ignored.
 */
package com.selrara.fiipdf.file2pdf;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selrara.fiipdf.R;

import java.io.File;
import java.util.ArrayList;

final class ExportHandler extends Handler {

	final File2PDF activity;

	ExportHandler(File2PDF activity) {
		this.activity = activity;
	}


	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 2: // export failed
				activity.progressDialog.dismiss();
				Toast.makeText(activity, R.string.prompt_sd_fail, Toast.LENGTH_LONG).show();
				activity.finish();
				break;
			case 3: // export finished
				activity.progressDialog.dismiss();
				// Holds the single file Uri that the share button later sends and that a rename
				// replaces in place.
				ArrayList files = new ArrayList();
				files.add(Uri.fromFile(new File(activity.pdfPath)));
				// The exported path replaces %s in the message text.
				new FileOptionsDialog(activity, R.string.exported_to_, new File(activity.pdfPath), "application/pdf", "[FiiNote]" + new File(activity.pdfPath).getName(), files, true).show();
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
