/*
 * Cancel listener for the text input dialog; it keeps the callback and view but takes no action
 * when the cancel button cancels the dialog.
 */
package com.selrara.fiipdf.file2pdf;

import android.content.DialogInterface;
import android.view.View;

final class InputCancelListener implements DialogInterface.OnCancelListener {

	final TextInputDialog owner;
	private final InputCallback callback;
	private final View dialogView;

	InputCancelListener(TextInputDialog owner, InputCallback callback, View dialogView) {
		this.owner = owner;
		this.callback = callback;
		this.dialogView = dialogView;
	}


	public final void onCancel(DialogInterface dialogInterface) {
	}
}
