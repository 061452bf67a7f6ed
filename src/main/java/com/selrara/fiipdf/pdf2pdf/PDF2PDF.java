/*
 * Compresses a shared PDF in place. It accepts ACTION_SEND or the custom PDF2PDF action and
 * resolves the file from EXTRA_STREAM. Compression options come from intent extras, a dialog or
 * saved preferences, and startCompression runs CompressThread. ResultHandler then shows the result
 * or finishes, and it sets the cancelled flag that onDestroy checks.
 */
package com.selrara.fiipdf.pdf2pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.selrara.fiipdf.R;
import com.selrara.fiipdf.file2pdf.FileOptionsDialog;
import com.selrara.fiipdf.file2pdf.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class PDF2PDF extends Activity {

	/**
	 * Value taken from the seek bar or intent extra, defaulting to 5, and passed unchanged to the
	 * compressor.
	 */
	int compressLevel;
	boolean backup;
	
	private boolean fromCustomAction;

	final void startCompression() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The bar is scaled to 100, and the compressor receives the dialog to report progress.
		progressDialog.setMax(100);
		progressDialog.setTitle(R.string.app_name);
		progressDialog.setCancelable(false);

		progressDialog.setButton(getString(android.R.string.cancel),
				new CancelClickListener(this));
		progressDialog.show();
		// The parent directories of the file are created before the thread starts writing the
		// temporary file beside it.
		final File pdfParent = new File(pdfPath).getParentFile();
		if (pdfParent != null) {
			pdfParent.mkdirs();
		}

		// The handler is created on the main thread before the worker starts, so results are
		// delivered there.
		handler = new ResultHandler(this);
		Log.d("FreeNote", "PDF2PDF:"+compressLevel);
		new CompressThread(progressDialog, pdfPath, compressLevel, backup,
				handler).start();
	}

	ProgressDialog progressDialog;

	boolean cancelled = false;
	private Handler handler;

	String pdfPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new View(this));
		String action = getIntent().getAction();
		if (!Intent.ACTION_SEND.equals(action) && !"com.selrara.action.PDF2PDF".equals(action)) {
			finish();
			return;
		}
		// The custom action means the caller supplied the options, so no dialog is shown.
		fromCustomAction = "com.selrara.action.PDF2PDF".equals(action);
			pdfPath = FileUtils.getFilePathFromUri(this,
					(Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
			// With the "FiiPdf" flag set, nothing is compressed and the existing file is only
			// offered through the file options dialog.
			if (getIntent().getBooleanExtra("FiiPdf", false)) {
				ArrayList<Uri> files = new ArrayList<Uri>();
				files.add(Uri.fromFile(new File(pdfPath)));
				new FileOptionsDialog(this, R.string.exported_to_,
						new File(pdfPath), "application/pdf", "[FiiNote]" + new File(pdfPath).getName(), files,
						true).show();
			} else {
				if(fromCustomAction){
					// Without extras, the defaults are level 5 and no backup, which differs from
					// the dialog's default of keeping a backup.
					compressLevel = getIntent().getIntExtra("compressLevel", 5);
					backup = getIntent().getBooleanExtra("backup", false);
					startCompression();
				}else{
				final View view = LayoutInflater.from(this).inflate(
						R.layout.dlg_compress, null);
				final CheckBox backupBox = (CheckBox) view
						.findViewById(R.id.backup);
				final SeekBar levelBar = (SeekBar) view
						.findViewById(R.id.compressLevel);

				// MODE_MULTI_PROCESS reloads values written by other processes of the app.
				final SharedPreferences sp = getSharedPreferences(
						"FIIPDF", MODE_MULTI_PROCESS);

				levelBar.setProgress(sp.getInt("FIIPDF_compressLevel", 5));
				// The label shows the backup name that CompressThread will produce, for example
				// "doc.pdf.original".
				backupBox.setText(getString(R.string.backup) + " (" + new File(pdfPath).getName() + ".original" + ")");
				backupBox.setChecked(sp.getBoolean("FIIPDF_backup", true));

				new AlertDialog.Builder(this)
						.setView(view)
						.setPositiveButton(android.R.string.ok,
								new CompressOkListener(this,
										backupBox, levelBar, sp))
						.setNegativeButton(android.R.string.cancel,
								new CompressCancelListener(this))
						.setCancelable(true)
						.setOnCancelListener(new CompressDismissListener(this))
						.setTitle(R.string.fiipdf_compress).create().show();
				}
			}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// a cancelled or failed compression may still be running
		if (cancelled)
			Process.killProcess(Process.myPid());
	}

}
