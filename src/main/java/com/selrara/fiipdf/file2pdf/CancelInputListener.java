/*
 * Cancel-button handler for the text input dialog: it hides the soft keyboard tied to the edit
 * field, then cancels the dialog so the dialog's cancel listener runs.
 */
package com.selrara.fiipdf.file2pdf;

import android.content.DialogInterface;
import android.widget.EditText;

final class CancelInputListener implements DialogInterface.OnClickListener {

	final TextInputDialog owner;
	private final EditText editText;

	CancelInputListener(TextInputDialog owner, EditText editText) {
		this.owner = owner;
		this.editText = editText;
	}


	public final void onClick(DialogInterface dialogInterface, int n) {
		FileUtils.hideKeyboard(editText);
		dialogInterface.cancel();
	}
}
