/*
 * Helpers the activity tests share. await and click drive Robolectric's main looper by hand, so
 * work that background threads post back, and dialog button handlers, actually runs.
 * assertExportedTo checks the options dialog's message, and writePdf builds input PDFs with iText.
 */
package com.selrara.fiipdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests share: waiting for a background job, and writing a PDF to work on. */
public final class Fixtures {

	/** Runs the main looper until the condition holds, for at most 30 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		// Each pass idles the main looper so callbacks posted by a background job run, then sleeps
		// briefly to give that job time.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Checked once more after the loop, so a condition that became true on the last pass still
		// passes; otherwise the test fails with "timed out".
		assertTrue("timed out", done.getAsBoolean());
	}

	public static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idled after the click so the button's handler, and anything it posts, has run before the
		// caller looks at the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Checks that the dialog shown last is the options dialog for the file. */
	public static void assertExportedTo(File file) {
		String message = RuntimeEnvironment.getApplication().getString(R.string.exported_to_);
		// The exported_to_ string holds a %s, which is replaced by the file's absolute path before
		// comparing.
		assertEquals(message.replace("%s", file.getAbsolutePath()),
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	/** A PDF with one page for each size, filled with its background colour, text on each when given. */
	public static File writePdf(File file, int compressLevel, String text, Rectangle... pages) throws Exception {
		// pages must hold at least one size, else pages[0] throws; the first page takes its size
		// from here.
		Document document = new Document(pages[0]);
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
		// Level 0 leaves content streams uncompressed, which lets PDF2PDFTest see its output
		// shrink; the JPEG tests use 5.
		writer.setCompressionLevel(compressLevel);
		document.open();
		// On the first pass the page opened by document.open is still empty, so newPage starts no
		// new one. setPageEmpty(false) then makes each later newPage start a fresh page even when
		// text is null, so the PDF ends with exactly one page per rectangle.
		for (Rectangle page : pages) {
			document.setPageSize(page);
			document.newPage();
			writer.setPageEmpty(false);
			if (text != null) {
				document.add(new Paragraph(text));
			}
		}
		document.close();
		return file;
	}
}
