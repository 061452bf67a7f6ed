/*
 * Confirms the compress dialog by copying its choices into the activity, saving them as defaults
 * for next time and starting compression.
 */
package com.selrara.fiipdf.pdf2pdf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.SeekBar;

final class CompressOkListener implements DialogInterface.OnClickListener {
	final PDF2PDF activity;
	private final CheckBox backupBox;
	private final SeekBar levelBar;
	private final SharedPreferences preferences;

	CompressOkListener(PDF2PDF activity, CheckBox backupBox, SeekBar levelBar,
			SharedPreferences preferences) {
		this.activity = activity;
		this.backupBox = backupBox;
		this.levelBar = levelBar;
		this.preferences = preferences;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		// Both fields must be set before startCompression, which passes them to CompressThread.
		activity.backup = backupBox.isChecked();
		activity.compressLevel = levelBar.getProgress();

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("FIIPDF_backup", activity.backup);
		editor.putInt("FIIPDF_compressLevel", activity.compressLevel);

		// The same keys supply the dialog's defaults in PDF2PDF.onCreate. commit writes them
		// synchronously before work begins.
		editor.commit();

		activity.startCompression();

	}
}
