/*
 * Builds the post-export dialog that shows where a file was written and offers three actions. OK
 * cancels the dialog, the share button sends the attachments, and a rename button in the custom
 * title opens a name prompt. Cancelling finishes the activity only when finishOnCancel is set.
 * Each handler receives this object as its owner, and the rename path reads the dialog field to
 * dismiss it.
 */
package com.selrara.fiipdf.file2pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrara.fiipdf.R;

import java.io.File;
import java.util.ArrayList;

public final class FileOptionsDialog {

	final AlertDialog dialog;

	public FileOptionsDialog(Activity activity, int content, File file, String mimeType, String subject, ArrayList attachments, boolean finishOnCancel) {

		LayoutInflater factory = LayoutInflater.from(activity);
		View customTitle = factory.inflate(R.layout.dlg_move_to_title, null);
		TextView title = (TextView) customTitle.findViewById(R.id.title);
		title.setText(R.string.prompt);
		Button btn = (Button) customTitle.findViewById(R.id.right_btn);
		btn.setText(R.string.rename);
		btn.setOnClickListener(new RenameClickListener(this, activity, content, file, mimeType, subject, attachments, finishOnCancel));


		// Every %s in the content string is replaced with the file's absolute path.
		dialog = new AlertDialog.Builder(activity).setCustomTitle(customTitle).setMessage(activity.getString(content).replace("%s", file.getAbsolutePath())).setCancelable(true).setPositiveButton(android.R.string.ok, new CancelDialogListener(this)).setNegativeButton(activity.getString(R.string.share_to) + " ...", new ShareClickListener(this, attachments, mimeType, subject,activity)).setOnCancelListener(new FinishOnCancelListener(this, finishOnCancel, activity)).create();
	}

	public final void show() {
		dialog.show();
	}
}
