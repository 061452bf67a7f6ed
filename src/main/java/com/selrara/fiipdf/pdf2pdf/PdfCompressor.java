/*
 * Called with a progress dialog that is updated page by page. It throws whatever iText throws and
 * leaves the error handling to the caller. The reader stays open across both passes because the
 * stamper writes dst from it.
 */
package com.selrara.fiipdf.pdf2pdf;

import android.app.ProgressDialog;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.FileOutputStream;

/**
 * Rewrites a PDF with full compression, every page's content stream compressed again at the given
 * level (0-9). The source is read before the destination is opened, so a file that is not a PDF
 * leaves nothing behind.
 */
final class PdfCompressor {

	static void compress(ProgressDialog progressDialog, String src, String dst, int compressLevel) throws Exception {
		PdfReader reader = new PdfReader(src);
		int pageCount = reader.getNumberOfPages();
		for (int i = 1; i <= pageCount; i++) {
			// iText numbers pages from 1. Each page's own content is put back, and only its
			// compression level changes.
			reader.setPageContent(i, reader.getPageContent(i), compressLevel);
			// The page number is multiplied before dividing, so integer division does not floor
			// the percentage: page 3 of 4 gives 300 / 4 = 75. A PDF with no pages never enters the
			// loop, so it never divides by zero.
			progressDialog.setProgress(i * 100 / pageCount);
		}
		PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(dst));
		stamper.getWriter().setCompressionLevel(compressLevel);
		stamper.setFullCompression();
		// Closing the stamper writes and closes dst; the reader it draws from is closed only after
		// that.
		stamper.close();
		reader.close();
	}
}
