/*
 * Activity that shows only a progress dialog while a background thread turns a list of image files
 * into one PDF. onCreate reads every setting from intent extras, makes sure the output folder
 * exists, then starts PdfExportThread with the dialog and an ExportHandler. The thread reports
 * progress to the dialog and posts its result to the handler, which either offers the finished
 * file or finishes the activity. Pressing the dialog's cancel button sets killOnDestroy, so
 * onDestroy ends the whole process.
 */
package com.selrara.fiipdf.file2pdf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.selrara.fiipdf.R;

import java.io.File;
import java.util.ArrayList;

public class File2PDF extends Activity {

	ProgressDialog progressDialog;
	String pdfPath;
	private ArrayList filePaths;
	private ArrayList paperColors;
	private float pageWidth;
	private float pageHeight;
	private float marginLeft;
	private float marginRight;
	private float marginTop;
	private float marginBottom;
	private String ttfPath;
	private boolean embedded;
	private Handler handler;
	private int compressLevel;
	boolean killOnDestroy = false;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(new View(this));

		Bundle bundle = this.getIntent().getExtras();
		pdfPath = bundle.getString("pdfPath");
		filePaths = bundle.getStringArrayList("filePath");
		paperColors = bundle.getIntegerArrayList("paperColor");
		pageWidth = bundle.getFloat("pageWidth");
		pageHeight = bundle.getFloat("pageHeight");
		marginLeft = bundle.getFloat("marginLeft");
		marginRight = bundle.getFloat("marginRight");
		marginTop = bundle.getFloat("marginTop");
		marginBottom = bundle.getFloat("marginBottom");
		ttfPath = bundle.getString("ttf");
		embedded = bundle.getBoolean("embeded");
		// Defaults to 5 when the extra is absent.
		compressLevel = bundle.getInt("compressLevel", 5);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setTitle(R.string.app_name);
		// Back does not close the dialog, so only the cancel button ends the export early.
		progressDialog.setCancelable(false);
		progressDialog.setButton(getString(android.R.string.cancel), new ExitClickListener(this));
		progressDialog.show();

		// getParentFile is null for a bare file name, hence the check before mkdirs.
		File parent = new File(pdfPath).getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		handler = new ExportHandler(this);
		Log.d("FreeNote", "FILE2PDF:" + compressLevel);
		new PdfExportThread(pageWidth, pageHeight, paperColors, marginLeft, marginRight, marginTop, marginBottom, pdfPath, compressLevel, filePaths, progressDialog, handler).start();

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set only by ExitClickListener; killing the process also stops the export thread, which
		// is still running at that point.
		if (killOnDestroy) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
