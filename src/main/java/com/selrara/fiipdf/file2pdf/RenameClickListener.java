/*
 * Click handler for the rename button in the file options dialog's title. It dismisses that dialog
 * and opens a name prompt whose callback receives every value needed to rebuild the options dialog
 * afterwards, because the original dialog is not reused.
 */
package com.selrara.fiipdf.file2pdf;

import android.app.Activity;
import android.view.View;

import com.selrara.fiipdf.R;

import java.io.File;
import java.util.ArrayList;

final class RenameClickListener implements View.OnClickListener {

	final FileOptionsDialog owner;
	private final Activity activity;
	private final int messageResId;
	private final File file;
	private final String mimeType;
	private final String subject;
	private final ArrayList files;
	private final boolean finishOnCancel;

	RenameClickListener(FileOptionsDialog owner, Activity activity, int messageResId, File file, String mimeType, String subject, ArrayList files, boolean finishOnCancel) {
		this.owner = owner;
		this.activity = activity;
		this.messageResId = messageResId;
		this.file = file;
		this.mimeType = mimeType;
		this.subject = subject;
		this.files = files;
		this.finishOnCancel = finishOnCancel;
	}

	public final void onClick(View view) {
		// Dismissed rather than cancelled, so FinishOnCancelListener does not finish the activity
		// here.
		owner.dialog.dismiss();

        new TextInputDialog(activity, activity.getString(R.string.name), activity.getString(android.R.string.ok), new RenameInputCallback(this, activity, messageResId, file, mimeType, subject, files, finishOnCancel)).show();
	}
}
