/*
 * Tests PDF2PDF, which compresses a PDF in place. An ACTION_SEND shows its compression dialog
 * first, while the com.selrara.action.PDF2PDF action takes the level and backup choice as extras.
 * The file arrives as EXTRA_STREAM, either a file URI or a content URI that SenderProvider
 * resolves to a path. Each test starts from an uncompressed two-page PDF and checks size, page
 * count, backup, saved preferences or the failure toast.
 */
package com.selrara.fiipdf.pdf2pdf;

import static com.selrara.fiipdf.Fixtures.assertExportedTo;
import static com.selrara.fiipdf.Fixtures.await;
import static com.selrara.fiipdf.Fixtures.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfReader;
import com.selrara.fiipdf.Fixtures;
import com.selrara.fiipdf.R;
import com.selrara.fiipdf.file2pdf.FileUtils;

import java.io.File;
import java.nio.file.Files;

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
public class PDF2PDFTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File pdf;
	private byte[] original;

	/** The sending app's provider: it answers the DATA column with the file's path. */
	public static class SenderProvider extends ContentProvider {
		/**
		 * Set by the test before the provider is registered; it is static because Robolectric
		 * creates the provider instance itself.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "application/pdf";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void writeUncompressedPdf() throws Exception {
		// Level 0 and 300 copies of the sentence leave plenty for recompression to save, so the
		// file must shrink; A4 and A5 give two pages of different sizes.
		pdf = Fixtures.writePdf(folder.newFile("notes.pdf"), 0, "Compress me. ".repeat(300), PageSize.A4, PageSize.A5);
		// Kept to compare the backup byte for byte and to count the pages as they were before
		// compression.
		original = Files.readAllBytes(pdf.toPath());
	}

	private PDF2PDF start(Intent intent, Uri stream) {
		return Robolectric.buildActivity(PDF2PDF.class, intent.putExtra(Intent.EXTRA_STREAM, stream)).setup().get();
	}

	private PDF2PDF start(Intent intent) {
		return start(intent, Uri.fromFile(pdf));
	}

	private void assertCompressed(PDF2PDF activity) throws Exception {
		// Compressed in place: the options dialog names the same path, the file is smaller and the
		// page count is unchanged.
		await(() -> !activity.progressDialog.isShowing());
		assertExportedTo(pdf);
		assertTrue(pdf.length() < original.length);
		assertEquals(new PdfReader(original).getNumberOfPages(), new PdfReader(pdf.getPath()).getNumberOfPages());
	}

	@Test
	public void sharedPdfIsCompressedInPlaceWithBackup() throws Exception {
		PDF2PDF activity = start(new Intent(Intent.ACTION_SEND));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CheckBox backup = shadowOf(dialog).getView().findViewById(R.id.backup);
		// The backup checkbox label ends with the backup's name, which is the file name plus
		// ".original".
		assertTrue(backup.getText().toString().endsWith("(notes.pdf.original)"));
		backup.setChecked(true);
		((SeekBar) shadowOf(dialog).getView().findViewById(R.id.compressLevel)).setProgress(9);
		click(dialog, AlertDialog.BUTTON_POSITIVE);

		assertCompressed(activity);
		assertArrayEquals(original, Files.readAllBytes(new File(pdf.getPath() + ".original").toPath()));
		SharedPreferences preferences = activity.getSharedPreferences("FIIPDF", 0);
		assertEquals(9, preferences.getInt("FIIPDF_compressLevel", -1));
		assertTrue(preferences.getBoolean("FIIPDF_backup", false));
	}

	@Test
	public void requestFromContentUriCompressesWithoutDialogOrBackup() throws Exception {
		SenderProvider.path = pdf.getPath();
		Robolectric.setupContentProvider(SenderProvider.class, "sender");
		// This action skips the compression dialog; level and backup come from the extras, and
		// backup false means no .original file is written.
		Intent intent = new Intent("com.selrara.action.PDF2PDF").putExtra("compressLevel", 9).putExtra("backup", false);
		PDF2PDF activity = start(intent, Uri.parse("content://sender/notes"));
		assertCompressed(activity);
		assertFalse(new File(pdf.getPath() + ".original").exists());
	}

	@Test
	public void notAPdfFailsAndLeavesIt() throws Exception {
		// Replaced by text, so reading it as a PDF fails.
		Files.write(pdf.toPath(), "plain text".getBytes());
		PDF2PDF activity = start(new Intent("com.selrara.action.PDF2PDF"));
		await(activity::isFinishing);
		assertEquals(activity.getString(R.string.prompt_sd_fail), ShadowToast.getTextOfLatestToast());
		// The failed run leaves the text file as it was.
		assertEquals("plain text", new String(Files.readAllBytes(pdf.toPath())));
	}

	@Test
	public void cancelOrAnotherActionFinishes() {
		PDF2PDF activity = start(new Intent(Intent.ACTION_SEND));
		// The compression dialog's negative button finishes the activity.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		// ACTION_VIEW is neither of the handled actions, so the activity finishes at once.
		assertTrue(start(new Intent(Intent.ACTION_VIEW)).isFinishing());
	}

	@Test
	public void fileUrisGiveTheirPaths() {
		// A file URI gives its path with %20 decoded to a space. File URIs need no context, so
		// null is passed.
		assertEquals("/sdcard/my file.pdf", FileUtils.getFilePathFromUri(null, Uri.parse("file:///sdcard/my%20file.pdf")));
		// The single-slash form is expected back with %20 left as is.
		assertEquals("/sdcard/a%20b.pdf", FileUtils.getFilePathFromUri(null, Uri.parse("file:/sdcard/a%20b.pdf")));
		// A null URI gives null.
		assertNull(FileUtils.getFilePathFromUri(null, null));
	}
}
