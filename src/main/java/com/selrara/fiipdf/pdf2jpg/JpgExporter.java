/*
 * Loads the native renderer once, launches ConvertThread with screen-derived render settings and
 * writes each rendered page to a JPEG file.
 */
package com.selrara.fiipdf.pdf2jpg;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

public final class JpgExporter {

	// the native PDF renderer; conversion is refused when it cannot be loaded
	static {
		boolean load = true;
		try {
			System.loadLibrary("vudroid");
		} catch (Throwable e) {
			load = false;
		}
		nativeLoadFailed = !load;
	}

	/**
	 * Set by the static initializer when the class loads. Pdf2Jpg.startConversion refuses to
	 * convert when it is true.
	 */
	public static boolean nativeLoadFailed;

	public static void convert(Context context, ProgressDialog progressDialog,
			Handler handler, String pdf, String jpgPath, LinkedList exportedPath,  int first,
			 int last) {
		final DisplayMetrics metrics = context.getResources()
				.getDisplayMetrics();

		// Applying one inch with COMPLEX_UNIT_IN yields the screen's pixels per inch along x.
		final float dstDensity = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_IN, 1f, metrics);
		final int dstRes = Math.max(metrics.widthPixels, metrics.heightPixels);

		new ConvertThread(pdf, handler, first, last, progressDialog, dstDensity,
				dstRes, jpgPath, exportedPath).start();

	}

	public static void saveJpeg(Bitmap bitmap, int currentIndex, String prefix,
			String dstPath, LinkedList exportedPath) {
		BufferedOutputStream outputStream = null;
		try {
			// The page number in the name is 1-based. For example, prefix "report" and index 0
			// give "report_1.jpg", and an existing file is overwritten.
			File file = new File(dstPath, prefix + "_" + (currentIndex + 1)
					+ ".jpg");
			final FileOutputStream fileOutputStream = new FileOutputStream(file);
			outputStream = new BufferedOutputStream(fileOutputStream);
			final boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			// Syncing the descriptor pushes the data to storage before the path is recorded.
			fileOutputStream.getFD().sync();
			// recorded only once the whole image is on disk
			if (written) {
				exportedPath.add(file.getAbsolutePath());
			}
		} catch (Throwable e) {
		} finally {
			// The bitmap is always recycled, even when writing failed, because the caller hands
			// over ownership.
			bitmap.recycle();
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

}
