/*
 * Handles the Cancel button of the page-to-JPEG progress dialog by flagging the activity as
 * cancelled, closing the dialog and finishing.
 */
package com.selrara.fiipdf.pdf2jpg;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final Pdf2Jpg activity;

	CancelClickListener(Pdf2Jpg activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Must be set before finish(), because onDestroy reads it to kill the process while the
		// conversion thread keeps running.
		activity.cancelled = true;
		dialog.dismiss();
		activity.finish();
	}
}
