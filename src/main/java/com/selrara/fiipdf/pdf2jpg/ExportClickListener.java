/*
 * Runs when the page-range dialog is confirmed: it hides the keyboard, turns the typed 1-based
 * page numbers into a 0-based inclusive range and starts the conversion.
 */
package com.selrara.fiipdf.pdf2jpg;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.selrara.fiipdf.R;

final class ExportClickListener implements DialogInterface.OnClickListener {

	final Pdf2Jpg activity;
	private final EditText beginField;
	private final EditText endField;
	private final RadioGroup radioGroup;
	private final String pdfPath;
	private final String outputDir;

	ExportClickListener(final Pdf2Jpg activity, EditText pageBegin,
			EditText pageEnd, RadioGroup group, String pdf, String jpgPath) {
		this.activity = activity;
		beginField=pageBegin;endField=pageEnd;radioGroup=group;
		pdfPath=pdf;outputDir=jpgPath;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		Pdf2Jpg.closeImm(beginField);
		Pdf2Jpg.closeImm(endField);
		
		if (radioGroup.getCheckedRadioButtonId() == R.id.radio1) {
			// The radio1 choice converts the whole document, since -1 means no upper bound.
			activity.startConversion(pdfPath, outputDir, 0, -1);
		} else {
			int begin = 1, end = 1;
			try {
				// A valid begin also becomes the default end, so an empty or invalid end field
				// converts a single page. For example, begin "3" with an empty end gives pages 2
				// to 2, zero-based.
				end = begin = Integer.parseInt(beginField.getText()
						.toString());
			} catch (Exception ignored) {
			}
			try {
				end = Integer.parseInt(endField.getText().toString());
			} catch (Exception ignored) {
			}
			// An end below begin collapses to one page. For example, "5" and "2" give 4 to 4. Two
			// empty fields give 0 to 0.
			if (begin > end) {
				end = begin;
			}
			// pages are entered 1-based, converted 0-based
			if ((--begin) < 0) {
				begin = 0;
			}
			if ((--end) < 0) {
				end = 0;
			}
		
			activity.startConversion(pdfPath, outputDir, begin, end);
		}

	}
}
