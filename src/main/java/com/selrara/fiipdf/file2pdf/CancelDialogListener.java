/*
 * Button handler that cancels, rather than dismisses, its dialog, so the dialog's cancel listener
 * also runs.
 */
package com.selrara.fiipdf.file2pdf;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	final FileOptionsDialog owner;

	CancelDialogListener(FileOptionsDialog owner) {
		this.owner = owner;
	}


	public final void onClick(DialogInterface dialogInterface, int n) {
		dialogInterface.cancel();
	}
}
