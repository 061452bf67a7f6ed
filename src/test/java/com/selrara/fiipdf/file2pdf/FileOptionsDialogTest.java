/*
 * Tests the dialog that shares, renames or closes an exported PDF, reached by sending PDF2PDF a
 * file with the FiiPdf extra set. Each test starts a fresh activity on Scan.PDF. dialog() always
 * returns the latest alert: after openRename it is the name input, and once that closes it is the
 * options dialog again, whose message names the current path.
 */
package com.selrara.fiipdf.file2pdf;

import static com.selrara.fiipdf.Fixtures.click;
import static com.selrara.fiipdf.Fixtures.assertExportedTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.selrara.fiipdf.R;
import com.selrara.fiipdf.pdf2pdf.PDF2PDF;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The options dialog as PDF2PDF shows it for a PDF that the app itself shared. */
@RunWith(RobolectricTestRunner.class)
public class FileOptionsDialogTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File pdf;
	private Activity activity;

	@Before
	public void showOptions() throws Exception {
		pdf = folder.newFile("Scan.PDF");
		// With the FiiPdf extra, the activity shows the options dialog straight away, not the
		// compression dialog that a plain ACTION_SEND gets.
		Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf)).putExtra("FiiPdf", true);
		activity = Robolectric.buildActivity(PDF2PDF.class, intent).setup().get();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private EditText openRename() {
		// The rename button sits in the options dialog's custom title view; idling lets the name
		// input dialog appear before it is looked up.
		shadowOf(dialog()).getCustomTitleView().findViewById(R.id.right_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (EditText) shadowOf(dialog()).getView().findViewById(R.id.editValue);
	}

	private void rename(String name) {
		openRename().setText(name);
		// The positive button confirms the typed name.
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void shareSendsTheFile() {
		assertExportedTo(pdf);
		// The options dialog's negative button shares the file.
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(Uri.fromFile(pdf), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("application/pdf", sent.getType());
		// The subject is a fixed prefix in square brackets followed by the file name.
		assertEquals("[FiiNote]Scan.PDF", sent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void shareWithNoReceiverToasts() {
		// the app's own PDF2PDF would take the PDF: none does now
		shadowOf(activity.getPackageManager()).clearIntentFilterForActivity(new ComponentName(activity, PDF2PDF.class));
		// With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
		// when nothing resolves the intent, and the app turns that into the prompt_err_use toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(activity.getString(R.string.prompt_err_use), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void renameKeepsTheExtension() {
		File renamed = new File(folder.getRoot(), "report.pdf");
		EditText field = openRename();
		assertEquals("Scan.PDF", field.getText().toString());
		// The field starts with the full name and the selection ends at 4, the length of "Scan",
		// so only the base name before ".PDF" is selected.
		assertEquals(4, field.getSelectionEnd());
		// Only the base name is typed and the extension is added back, so the test expects
		// report.pdf to exist and the old file to be gone.
		field.setText("report");
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(renamed.isFile() && !pdf.exists());
		// The options dialog now names the new path.
		assertExportedTo(renamed);
		// sharing now sends the renamed file
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Uri.fromFile(renamed), shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void blankOrTakenNameChangesNothingAndOkFinishes() throws Exception {
		// A name of spaces only is ignored: the file stays, and the options dialog comes back
		// unchanged.
		rename("   ");
		assertTrue(pdf.isFile());
		assertExportedTo(pdf);
		folder.newFile("taken.pdf");
		// "taken" maps to taken.pdf, which exists, so nothing is renamed and prompt_exists_name is
		// shown.
		rename("taken");
		assertTrue(pdf.isFile());
		assertEquals(activity.getString(R.string.prompt_exists_name), ShadowToast.getTextOfLatestToast());
		// The options dialog's positive button finishes the activity.
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelClosesTheNameInput() {
		openRename();
		// The name input's negative button closes only that dialog; the activity keeps running.
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertFalse(activity.isFinishing());
	}
}
