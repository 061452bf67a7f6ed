/*
 * The compress dialog's Cancel button calls cancel() rather than dismiss(), so
 * CompressDismissListener runs and finishes the activity.
 */
package com.selrara.fiipdf.pdf2pdf;

import android.content.DialogInterface;

final class CompressCancelListener implements DialogInterface.OnClickListener {
	final PDF2PDF activity;

	CompressCancelListener(PDF2PDF activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
