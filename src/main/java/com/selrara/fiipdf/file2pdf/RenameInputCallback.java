/*
 * Callback for the rename prompt. onPrefill puts the current file name in the field and selects
 * the part before the extension, and onConfirm tries the rename. Every outcome of onConfirm shows
 * a fresh file options dialog built from the stored values, since the old one was dismissed. A
 * successful rename builds that dialog around the new file and updates the shared attachment list.
 */
package com.selrara.fiipdf.file2pdf;

import android.app.Activity;
import android.net.Uri;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selrara.fiipdf.R;

import java.io.File;
import java.util.ArrayList;

final class RenameInputCallback implements InputCallback {

	final RenameClickListener owner;
	private final Activity activity;
	private final int messageResId;
	private final File file;
	private final String mimeType;
	private final String subject;
	private final ArrayList files;
	private final boolean finishOnCancel;

	RenameInputCallback(RenameClickListener owner, Activity activity, int messageResId, File file, String mimeType, String subject, ArrayList files, boolean finishOnCancel) {
		this.owner = owner;
		this.activity = activity;
		this.messageResId = messageResId;
		this.file = file;
		this.mimeType = mimeType;
		this.subject = subject;
		this.files = files;
		this.finishOnCancel = finishOnCancel;
	}

	public final void onConfirm(View view) {
        EditText edit = (EditText) view.findViewById(R.id.editValue);
        String newFileName = edit.getText().toString().trim();
        // A blank or whitespace-only name renames nothing and just reopens the options dialog.
        if (newFileName.length() == 0) {
            newFileName = null;
        }
        if (newFileName == null) {
			new FileOptionsDialog(activity, messageResId, file, mimeType, subject, files, finishOnCancel).show();
        } else {
			if (file.isFile()) {
				String oldFileName = file.getName();
				// For a regular file the old extension is kept: 'a.pdf' renamed to 'b' becomes
				// 'b.pdf', while 'b.PDF' is left as is because the check ignores case. A name with
				// no dot or ending in a dot gives an empty extension, so nothing is appended.
				int dotIndex = oldFileName.lastIndexOf('.');
				if (dotIndex != -1 && dotIndex < oldFileName.length() - 1) {
					oldFileName = oldFileName.substring(dotIndex);
				} else {
					oldFileName = "";
				}
				oldFileName = oldFileName.toLowerCase();
				if (!newFileName.toLowerCase().endsWith(oldFileName)) {
					newFileName += oldFileName;
				}
			}

			File newFile = new File(file.getParentFile(), newFileName);
			// An existing target is never overwritten; the old file stays and a toast explains
			// why.
			if (newFile.exists()) {
				new FileOptionsDialog(activity, messageResId, file, mimeType, subject, files, finishOnCancel).show();
				Toast.makeText(activity, activity.getString(R.string.prompt_exists_name), Toast.LENGTH_SHORT).show();
			} else {
				if (file.renameTo(newFile)) {
					// Sharing must send the file under its new name.
					files.set(files.indexOf(Uri.fromFile(file)), Uri.fromFile(newFile));
					new FileOptionsDialog(activity, messageResId, newFile, mimeType, subject, files, finishOnCancel).show();
				} else {
					// When renameTo fails, the old file keeps its name and the storage failure
					// message is shown.
					new FileOptionsDialog(activity, messageResId, file, mimeType, subject, files, finishOnCancel).show();
					Toast.makeText(activity, activity.getString(R.string.prompt_sd_fail), Toast.LENGTH_SHORT).show();
				}
			}
        }
    }


	public final void onPrefill(View view) {
        EditText editValue = (EditText) view.findViewById(R.id.editValue);
        String fileName = file.getName();
        editValue.setText(fileName);
        boolean set = false;
        if (file.isFile()) {
            int dotIndex = fileName.lastIndexOf('.');
            // Selecting only the base name lets typing replace it while keeping the extension, so
            // 'report.pdf' selects 'report'. A leading dot, no dot or a directory selects the
            // whole name.
            if (dotIndex > 0) {
                Selection.setSelection(editValue.getText(), 0, dotIndex);
                set = true;
            }
        }
        if (!set) editValue.selectAll();
    }
}
