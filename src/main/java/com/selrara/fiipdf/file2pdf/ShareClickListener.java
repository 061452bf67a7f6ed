/*
 * Share-button handler for the file options dialog: it builds a send intent for the attachment
 * Uris, launches it, then cancels the dialog so its cancel listener runs.
 */
package com.selrara.fiipdf.file2pdf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.Toast;

import com.selrara.fiipdf.R;

import java.util.ArrayList;

final class ShareClickListener implements DialogInterface.OnClickListener {

	final FileOptionsDialog owner;
	private final ArrayList files;
	private final String mimeType;
	private final String subject;
	private final Activity activity;

	ShareClickListener(FileOptionsDialog owner, ArrayList files, String mimeType, String subject, Activity activity) {
		this.owner = owner;
		this.files = files;
		this.mimeType = mimeType;
		this.subject = subject;
		this.activity = activity;
	}


	public final void onClick(DialogInterface dialogInterface, int n) {
		// More than one Uri uses the multiple-send action with the whole list as the stream, while
		// one Uri is sent alone. get(0) needs at least one entry.
		Intent sendIntent = new Intent(files.size() > 1 ? Intent.ACTION_SEND_MULTIPLE: Intent.ACTION_SEND);
		sendIntent.putExtra("FiiNote", true);
		sendIntent.putExtra("FiiPdf", true);
		// Lets the receiving app read the shared Uris.
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		if (files.size() > 1) {
			sendIntent.putExtra(Intent.EXTRA_STREAM, files);
		} else {
			sendIntent.putExtra(Intent.EXTRA_STREAM, (Parcelable) files.get(0));
		}
		sendIntent.setType(mimeType);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		try {
			activity.startActivity(sendIntent);
		} catch (Exception e) {
			Toast.makeText(activity, R.string.prompt_err_use, Toast.LENGTH_LONG).show();
		}
		// Cancelling lets FinishOnCancelListener finish the activity after sharing when
		// finishOnCancel is set.
		dialogInterface.cancel();
	}
}
