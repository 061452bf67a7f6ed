/*
 * Receives CompressThread's outcome on the main thread. Code 2 shows an error and ends the
 * activity, and code 3 offers the compressed file.
 */
package com.selrara.fiipdf.pdf2pdf;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selrara.fiipdf.R;
import com.selrara.fiipdf.file2pdf.FileOptionsDialog;

import java.io.File;
import java.util.ArrayList;

final class ResultHandler extends Handler {
	final PDF2PDF activity;

	ResultHandler(PDF2PDF activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		switch(msg.what){
		case 2:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, R.string.prompt_sd_fail,
					Toast.LENGTH_LONG).show();
			// Flagging failure as cancelled makes onDestroy kill the process after finish.
			activity.cancelled = true;
			activity.finish();
			break;
		case 3:
			activity.progressDialog.dismiss();
			ArrayList<Uri> files = new ArrayList<Uri>();
			files.add(Uri.fromFile(new File(activity.pdfPath)));
			// On success the activity stays open, and the file options dialog takes over the flow.
			new FileOptionsDialog(activity,
					R.string.exported_to_, new File(activity.pdfPath),
					"application/pdf", "[FiiNote]" + new File(activity.pdfPath).getName(), files, true)
					.show();
			break;
		}
		super.handleMessage(msg);
	}
}
