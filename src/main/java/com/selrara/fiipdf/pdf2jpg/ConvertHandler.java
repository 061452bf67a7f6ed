/*
 * Receives the worker's outcome on the main thread and ends the activity. Code 2 reports a
 * failure, and code 3 returns the source path and the written JPEG paths to the caller.
 */
package com.selrara.fiipdf.pdf2jpg;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.selrara.fiipdf.R;

final class ConvertHandler extends Handler {

	final Pdf2Jpg activity;
	private final String pdfPath;

	ConvertHandler(Pdf2Jpg activity, String pdf) {
		super();
		this.activity = activity;
		this.pdfPath = pdf;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		// ConvertThread sends 2 when the document cannot be opened. The activity finishes with the
		// RESULT_CANCELED that onCreate set in advance.
		case 2:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, R.string.prompt_restore_err,
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		// Sent once the page loop ends. Pages that failed are absent from the list, so the array
		// may be empty.
		case 3:

			activity.progressDialog.dismiss();

			Log.d("FreeNote", "convert return");

			Intent intent = new Intent();
			intent.putExtra("PDF_PATH", pdfPath);
			// The list holds absolute file paths in page order. The extra name "PDF2JPGS_PATH"
			// carries the output directory on input but an array of files here.
			intent.putExtra("PDF2JPGS_PATH",
					(String[]) activity.exportedPaths.toArray(new String[0]));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();

			break;
		default:
			break;
		}
	}
}
