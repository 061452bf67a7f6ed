/*
 * Drives the File2PDF activity through its intent extras: image paths, one paper colour per image,
 * page size, margins and the output path. Input images are written with ImageIO into a temporary
 * folder, and the activity is started with Robolectric. The tests wait for its progress dialog to
 * close, then read the result back with iText's PdfReader.
 */
package com.selrara.fiipdf.file2pdf;

import static com.selrara.fiipdf.Fixtures.await;
import static com.selrara.fiipdf.Fixtures.click;
import static com.selrara.fiipdf.Fixtures.assertExportedTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.itextpdf.text.pdf.PdfReader;
import com.selrara.fiipdf.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class File2PDFTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File image(String name, int width, int height) throws Exception {
		File file = new File(folder.getRoot(), name);
		// The ImageIO format is the last three characters of the name, so "wide.png" is written as
		// png and "tall.jpg" as jpg; each name needs a three-letter extension.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), name.substring(name.length() - 3), file);
		return file;
	}

	private File2PDF start(File pdf, String... images) {
		// Colours are ARGB ints, opaque red for the first image and opaque blue for the second;
		// sizes and margins are in points.
		Intent intent = new Intent()
				.putExtra("pdfPath", pdf.getPath())
				.putStringArrayListExtra("filePath", new ArrayList<>(Arrays.asList(images)))
				.putIntegerArrayListExtra("paperColor", new ArrayList<>(Arrays.asList(0xFFFF0000, 0xFF0000FF)))
				.putExtra("pageWidth", 300f).putExtra("pageHeight", 400f)
				.putExtra("marginLeft", 10f).putExtra("marginRight", 10f)
				.putExtra("marginTop", 10f).putExtra("marginBottom", 10f);
		return Robolectric.buildActivity(File2PDF.class, intent).setup().get();
	}

	@Test
	public void imagesBecomeOnePdfWithAPageEach() throws Exception {
		// The out folder does not exist beforehand, so the test also expects the export to create
		// it.
		File pdf = new File(folder.getRoot(), "out/book.pdf");
		File2PDF activity = start(pdf, image("wide.png", 60, 20).getPath(), image("tall.jpg", 20, 60).getPath());
		// The progress dialog closing is the sign that the background export has ended.
		await(() -> !activity.progressDialog.isShowing());

		PdfReader reader = new PdfReader(pdf.getPath());
		assertEquals(2, reader.getNumberOfPages());
		// A wide 60 x 20 image and a tall 20 x 60 one both get the 300 x 400 page from the extras.
		assertEquals(300f, reader.getPageSize(2).getWidth(), 0.01f);
		assertEquals(400f, reader.getPageSize(2).getHeight(), 0.01f);
		// each page is filled with its own paper colour
		assertTrue(new String(reader.getPageContent(1)).contains("1 0 0 rg"));
		// rg sets the fill colour with channels from 0 to 1: red 0xFF0000 is written 1 0 0, and
		// blue 0x0000FF is written 0 0 1.
		assertTrue(new String(reader.getPageContent(2)).contains("0 0 1 rg"));
		assertExportedTo(pdf);
	}

	@Test
	public void missingImageFailsAndCancelEnds() throws Exception {
		// The image path names no file; the activity finishes by itself and shows the
		// prompt_sd_fail toast.
		File2PDF failed = start(new File(folder.getRoot(), "a.pdf"), new File(folder.getRoot(), "none.png").getPath());
		await(failed::isFinishing);
		assertEquals(failed.getString(R.string.prompt_sd_fail), ShadowToast.getTextOfLatestToast());

		File2PDF cancelled = start(new File(folder.getRoot(), "b.pdf"), image("c.png", 9, 9).getPath());
		// On File2PDF's progress dialog the positive button is the one that cancels. The activity
		// is finishing at once, without waiting for the export.
		click(cancelled.progressDialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(cancelled.isFinishing());
	}
}
