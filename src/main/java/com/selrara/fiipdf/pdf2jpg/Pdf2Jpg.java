/*
 * Hosts the PDF-to-JPEG flow. It validates the output directory, shows the page-range dialog, and
 * on confirmation shows a progress dialog and starts the background conversion. The conversion
 * thread appends paths to exportedPaths, and ConvertHandler reads them when it posts the result.
 * The cancelled flag links CancelClickListener to onDestroy.
 */
package com.selrara.fiipdf.pdf2jpg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.selrara.fiipdf.R;

import java.io.File;
import java.util.LinkedList;

public class Pdf2Jpg extends Activity {

	/**
	 * Hides the soft keyboard for the view's window, ignoring any failure.
	 */
	public static void closeImm(View editText) {
		try {
			final InputMethodManager imm = ((InputMethodManager) editText
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		} catch (Exception ignored) {
		}
	}

	ProgressDialog progressDialog;

	public final void startConversion(String pdf, String jpgPath, int first,
			int last) {

		// The flag is set in JpgExporter's static initializer, which runs when this line loads the
		// class.
		if (JpgExporter.nativeLoadFailed) {
			Toast.makeText(this, R.string.prompt_device_not_supported,
					Toast.LENGTH_LONG).show();
			finish();
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setTitle(R.string.prompt_processing);
			progressDialog.setButton(getString(android.R.string.cancel),
					new CancelClickListener(this));
			progressDialog.show();

			// A new handler is created for every conversion so it carries that conversion's PDF
			// path into the result.
			convertHandler = new ConvertHandler(this, pdf);
			JpgExporter.convert(this, progressDialog, convertHandler, pdf,
					jpgPath, exportedPaths, first, last);
		}

	}

	/**
	 * Shared with ConvertThread, which appends saved file paths, and read by ConvertHandler after
	 * the completion message.
	 */
	LinkedList exportedPaths = new LinkedList();

	boolean cancelled = false;

	private Handler convertHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new View(this));
		// Preset so every exit before a successful conversion reports cancellation to the caller.
		setResult(RESULT_CANCELED);

		final Bundle args = getIntent().getExtras();
		final String pdfPath = args.getString("PDF_PATH");
		final String jpgPath = args.getString("PDF2JPGS_PATH");

		final File jpgDir = new File(jpgPath);
		// A missing or non-directory output path ends the activity immediately, with no dialog
		// shown.
		if (!jpgDir.exists() || !jpgDir.isDirectory()) {
			finish();
		} else {
			View inflate = LayoutInflater.from(this).inflate(
					R.layout.dlg_radio, null);
			final EditText pageBegin = (EditText) inflate
					.findViewById(R.id.page_begin);
			EditText pageEnd = (EditText) inflate.findViewById(R.id.page_end);
			RadioGroup group = (RadioGroup) inflate
					.findViewById(R.id.radio_group);
			group.setOnCheckedChangeListener(new PageRangeToggle(this,
					pageBegin, pageEnd));

			final AlertDialog dialog = new AlertDialog.Builder(this)
					.setView(inflate).setPositiveButton(android.R.string.ok,
							new ExportClickListener(this, pageBegin, pageEnd,
									group, pdfPath, jpgPath))
					.setCancelable(false).setTitle(R.string.app_name).create();
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			dialog.show();

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// a cancelled conversion may still be running in native code
		if (cancelled)
			Process.killProcess(Process.myPid());
	}

}
