/*
 * Compresses the PDF into a ".tmp" sibling on a background thread, then swaps it into the
 * original's place. The original is either kept as ".original" or deleted. Code 3 reports success
 * to the handler, and code 2 reports failure.
 */
package com.selrara.fiipdf.pdf2pdf;

import android.app.ProgressDialog;
import android.os.Handler;

import java.io.File;

final class CompressThread extends Thread {
	private final ProgressDialog progressDialog;
	private final String pdfPath;
	private final int compressLevel;
	private final boolean backup;
	private final Handler handler;

	CompressThread(ProgressDialog progressDialog, String pdfPath,
			int compressLevel, boolean backup, Handler handler) {
		super();
		this.progressDialog = progressDialog;
		this.pdfPath = pdfPath;
		this.compressLevel = compressLevel;
		this.backup = backup;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			PdfCompressor.compress(progressDialog, pdfPath, pdfPath
					+ ".tmp", compressLevel);
			if (backup) {

				// Any older backup is removed first so the rename to ".original" has a free
				// target.
				new File(pdfPath + ".original").delete();
				new File(pdfPath).renameTo(new File(pdfPath
						+ ".original"));

			} else {
				new File(pdfPath).delete();

			}
			// Only a successful rename of the temporary file reports success.
			if (new File(pdfPath + ".tmp")
					.renameTo(new File(pdfPath))) {
				handler.sendEmptyMessage(3);
			} else {
				handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(2);
		}
	}
}
