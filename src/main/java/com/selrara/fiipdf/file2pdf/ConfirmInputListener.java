/*
 * Confirm-button handler for the text input dialog: it hides the keyboard, hands the dialog's
 * whole view to the callback, then dismisses the dialog.
 */
package com.selrara.fiipdf.file2pdf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * Responds to user pressing a "confirm" button in response to text input dialog
 * popup.
 */
final class ConfirmInputListener implements DialogInterface.OnClickListener {

	final TextInputDialog owner;
	private final EditText editText;
	private final InputCallback callback;
	private final View dialogView;

	ConfirmInputListener(TextInputDialog owner, EditText editText, InputCallback callback, View dialogView) {
		this.owner = owner;
		this.editText = editText;
		this.callback = callback;
		this.dialogView = dialogView;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		FileUtils.hideKeyboard(editText);
		// The callback gets the root view rather than the field, so it finds its own input by id.
		callback.onConfirm(dialogView);

		// Dismiss, not cancel, so the dialog's cancel listener does not run after a confirm.
		dialog.dismiss();
	}

}
