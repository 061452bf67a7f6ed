/*
 * Tests the Pdf2Jpg activity, which renders PDF pages to JPEG files in a folder named in the
 * intent. Each test uses a three-page PDF of plain coloured pages in different shapes. The first
 * dialog's positive button starts the export. On success the activity finishes with RESULT_OK and
 * a result intent listing the JPEG paths, which ImageIO reads back to check shape and colour.
 */
package com.selrara.fiipdf.pdf2jpg;

import static com.selrara.fiipdf.Fixtures.await;
import static com.selrara.fiipdf.Fixtures.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Rectangle;
import com.selrara.fiipdf.Fixtures;
import com.selrara.fiipdf.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Pdf2JpgTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File pdf;
	private File out;

	private static Rectangle page(float width, float height, BaseColor colour) {
		Rectangle page = new Rectangle(width, height);
		// The background colour fills the whole page, so the centre pixel of the rendered image
		// shows it.
		page.setBackgroundColor(colour);
		return page;
	}

	@Before
	public void writePdf() throws Exception {
		// No text, so each page is just its colour: a 2:1 red page, a 1:2 green page and a square
		// blue one.
		pdf = Fixtures.writePdf(folder.newFile("deck.pdf"), 5, null,
				page(200, 100, BaseColor.RED), page(100, 200, BaseColor.GREEN), page(150, 150, BaseColor.BLUE));
		out = folder.newFolder("jpgs");
	}

	private Pdf2Jpg start(File pdf, File out) {
		Intent intent = new Intent().putExtra("PDF_PATH", pdf.getPath()).putExtra("PDF2JPGS_PATH", out.getPath());
		return Robolectric.buildActivity(Pdf2Jpg.class, intent).setup().get();
	}

	private String jpg(int page) {
		// Expected names are the PDF's base name, an underscore and the 1-based page number, so
		// page 2 of deck.pdf becomes deck_2.jpg.
		return new File(out, "deck_" + page + ".jpg").getAbsolutePath();
	}

	private static View dialogView(int id) {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(id);
	}

	private String[] convert(Pdf2Jpg activity) throws Exception {
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		await(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The result echoes the source path under the same key it was given.
		assertEquals(pdf.getPath(), result.getStringExtra("PDF_PATH"));
		return result.getStringArrayExtra("PDF2JPGS_PATH");
	}

	private static void assertJpeg(String path, float aspect, int rgb) throws Exception {
		BufferedImage image = ImageIO.read(new File(path));
		// Width over height must match within 0.02: the 200 x 100 red page should come out at 2.0,
		// whatever its pixel size.
		assertEquals(aspect, (float) image.getWidth() / image.getHeight(), 0.02f);
		int centre = image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
		// Blue (shift 0), green (8) and red (16) are compared separately, each within 8 of the
		// expected value because JPEG is lossy. For 0xFF0000, red is 0xFF0000 >> 16 & 0xFF = 255.
		for (int shift = 0; shift <= 16; shift += 8) {
			assertEquals(rgb >> shift & 0xFF, centre >> shift & 0xFF, 8);
		}
	}

	@Test
	public void allPagesBecomeJpegs() throws Exception {
		String[] jpgs = convert(start(pdf, out));
		assertArrayEquals(new String[] {jpg(1), jpg(2), jpg(3)}, jpgs);
		assertJpeg(jpgs[0], 2f, 0xFF0000);
		assertJpeg(jpgs[1], 0.5f, 0x00FF00);
		assertJpeg(jpgs[2], 1f, 0x0000FF);
	}

	@Test
	public void pageRangeConvertsJustThosePages() throws Exception {
		Pdf2Jpg activity = start(pdf, out);
		EditText begin = (EditText) dialogView(R.id.page_begin);
		// The range fields stay disabled until the radio2 option is chosen.
		assertFalse(begin.isEnabled());
		((RadioButton) dialogView(R.id.radio2)).setChecked(true);
		assertTrue(begin.isEnabled());
		begin.setText("2");
		((EditText) dialogView(R.id.page_end)).setText("3");
		String[] jpgs = convert(activity);
		// Only pages 2 and 3 are written, and they keep their page numbers in their names.
		assertArrayEquals(new String[] {jpg(2), jpg(3)}, jpgs);
	}

	@Test
	public void badInputsEndWithoutImages() throws Exception {
		// The output folder does not exist, so the activity finishes at start-up without waiting
		// for a click.
		assertTrue(start(pdf, new File(folder.getRoot(), "none")).isFinishing());

		// A file that is not a PDF fails only after the export starts, with the prompt_restore_err
		// toast.
		Pdf2Jpg notPdf = start(folder.newFile("notes.txt"), out);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		await(notPdf::isFinishing);
		assertEquals(notPdf.getString(R.string.prompt_restore_err), ShadowToast.getTextOfLatestToast());

		// With this JpgExporter flag set, the activity finishes at the click with the
		// prompt_device_not_supported toast, without any waiting. The flag is static, so finally
		// resets it to keep it from leaking into later tests.
		JpgExporter.nativeLoadFailed = true;
		try {
			Pdf2Jpg noRenderer = start(pdf, out);
			click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
			assertTrue(noRenderer.isFinishing());
			assertEquals(noRenderer.getString(R.string.prompt_device_not_supported), ShadowToast.getTextOfLatestToast());
		} finally {
			JpgExporter.nativeLoadFailed = false;
		}
		// None of the failing runs left a file in the output folder.
		assertEquals(0, out.list().length);
	}
}
