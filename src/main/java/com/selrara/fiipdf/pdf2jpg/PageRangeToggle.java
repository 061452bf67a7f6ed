/*
 * Enables the page-number fields only while a choice other than radio1, the whole-document option,
 * is checked.
 */
package com.selrara.fiipdf.pdf2jpg;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.selrara.fiipdf.R;

final class PageRangeToggle implements RadioGroup.OnCheckedChangeListener {

	final Pdf2Jpg activity;
	
	private final EditText beginField;
	
	private final EditText endField;

	PageRangeToggle(Pdf2Jpg activity, EditText pageBegin, EditText pageEnd) {
		this.activity = activity;
		beginField = pageBegin;
		endField = pageEnd;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		beginField.setEnabled(checkedId != R.id.radio1);
		endField.setEnabled(checkedId != R.id.radio1);
	}
}
