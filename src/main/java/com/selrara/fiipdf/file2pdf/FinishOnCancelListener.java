/*
 * Cancel listener for the file options dialog: it finishes the activity only when finishOnCancel
 * was set, and otherwise leaves the activity open.
 */
package com.selrara.fiipdf.file2pdf;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {

	final FileOptionsDialog owner;
	private final boolean finishOnCancel;
	private final Activity activity;

	FinishOnCancelListener(FileOptionsDialog owner, boolean finishOnCancel, Activity activity) {
		this.owner = owner;
		this.finishOnCancel = finishOnCancel;
		this.activity = activity;
	}


	public final void onCancel(DialogInterface dialogInterface) {
		if (finishOnCancel) {
			activity.finish();
		}
	}
}
