/*
 * Handles a button press on a PDF2PDF dialog: it sets the activity's cancelled flag, dismisses the
 * dialog, then finishes the activity.
 */
package com.selrara.fiipdf.pdf2pdf;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final PDF2PDF activity;

	CancelClickListener(PDF2PDF activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.cancelled = true;
		dialog.dismiss();
		activity.finish();
	}
}
