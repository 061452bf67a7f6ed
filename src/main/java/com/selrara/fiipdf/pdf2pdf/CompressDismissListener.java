/*
 * Finishes the activity when the compress dialog is cancelled, either by Back or through
 * CompressCancelListener.
 */
package com.selrara.fiipdf.pdf2pdf;

import android.content.DialogInterface;

final class CompressDismissListener implements DialogInterface.OnCancelListener {
	final PDF2PDF activity;

	CompressDismissListener(PDF2PDF activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
