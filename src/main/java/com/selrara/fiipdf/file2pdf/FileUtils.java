/*
 * Static helpers: one turns a file or content Uri into a filesystem path, and the other hides the
 * soft keyboard for a view.
 */
package com.selrara.fiipdf.file2pdf;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Utilities for dealing with files and filesystem.
 */
public final class FileUtils {

	public static String getFilePathFromUri(Context ctx,Uri fileUri)
	{
		String fileName = null;
		if(fileUri != null)
		{
			if(fileUri.toString().startsWith("file://")) // Notice only two / and not tree
			{
				fileName = fileUri.getPath();
			}
			else if(fileUri.toString().startsWith("file:")) // Notice not having / after :
			{
				// A bare 'file:' Uri just drops the five-character prefix, so 'file:/sdcard/a.pdf'
				// gives '/sdcard/a.pdf'.
				fileName = fileUri.toString().substring(5);
			}
			else
			{
				// Any other scheme asks the content resolver for the DATA column; a failing query
				// is logged and leaves the result null.
				String[] filePathColumn = { MediaStore.MediaColumns.DATA };

				// content provider start with content://
				Cursor cursor = null;
				try {
					cursor = ctx.getContentResolver().query(fileUri, filePathColumn, null, null, null);
				}catch (Throwable e) {
					Log.d("FreeNote", "getFilePathFromUri", e);
				}
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {

							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

							// Only the first row is read. Any error leaves the result null, and
							// the cursor is closed either way.
							fileName = cursor.getString(columnIndex);
						}
					} catch (Exception e) {
					}
					try {
						cursor.close();
					} catch (Exception e) {
					}
				}
			}
		}
		// Null for a null Uri, an empty cursor or any failure.
		return fileName;
	}

    /**
     * Hides soft keyboard for given View (EditText specifically).
     */
    public static final void hideKeyboard(View view) {
        try {
            InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any exception here is ignored, so hiding the keyboard is best-effort.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

}
