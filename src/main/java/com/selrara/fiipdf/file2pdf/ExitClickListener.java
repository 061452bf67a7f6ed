/*
 * Cancel-button handler for the export progress dialog: it marks the activity so its process is
 * killed on destroy, then finishes it.
 */
package com.selrara.fiipdf.file2pdf;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {

	final File2PDF activity;

	ExitClickListener(File2PDF activity) {
		this.activity = activity;
	}


	public final void onClick(DialogInterface dialogInterface, int n) {
		activity.killOnDestroy = true;
		dialogInterface.dismiss();
		activity.finish();
	}
}
