/*
 * Renders a range of PDF pages to JPEG files on a background thread. It opens the document, sizes
 * the progress bar, then renders each page at a zoom based on screen size and density, shrinking
 * it when memory runs out. Each page goes to JpgExporter.saveJpeg, which appends saved paths to
 * the shared list. A message to the handler ends the run, and the handler reads that list only
 * after the message arrives.
 */
package com.selrara.fiipdf.pdf2jpg;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.LinkedList;

import org.vudroid.pdfdroid.codec.PdfDocument;
import org.vudroid.pdfdroid.codec.PdfPage;

final class ConvertThread extends Thread {

	private final String pdfPath;
	
	private final Handler handler;
	
	
	/**
	 * Zero-based first page to convert.
	 */
	private final int firstPage;
	
	/**
	 * Zero-based last page, inclusive. The value -1 means through the end of the document.
	 */
	private final int lastPage;
	
	private final ProgressDialog progressDialog;

	/**
	 * Screen pixels per inch, as computed by JpgExporter.convert.
	 */
	private final float targetDensity;

	/**
	 * The larger screen dimension in pixels, used as the target length of the page's short side.
	 */
	private final int maxPixels;

	private final String outputDir;

	private final LinkedList outputList;

	ConvertThread(String pdf, Handler handler,  int first,
			 int last, ProgressDialog progressDialog, final float dstDensity,
			final int dstRes, String dstPath, LinkedList exportedPath) {
		super();
		this.pdfPath = pdf;
		this.handler = handler;
		this.firstPage = first;
		this.lastPage = last;
		this.progressDialog = progressDialog;
		this.targetDensity = dstDensity;
		this.maxPixels = dstRes;
		this.outputDir = dstPath;
		this.outputList = exportedPath;
	}

	@Override
	public final void run() {

		Log.d("FreeNote", "convert begin");
		
		final File pdfFile = new File(pdfPath);
		// The file name minus its last extension becomes the prefix of each output name. For
		// example, "a.b.pdf" gives "a.b".
		String prefix = pdfFile.getName();
		int index = prefix.lastIndexOf('.');
		if (index != -1) {
			prefix = prefix.substring(0,index);
		}

		PdfDocument codec;
		try {
			codec = PdfDocument.openDocument(pdfPath, "");
		} catch (Throwable e) {
			handler.sendEmptyMessage(2);
			return;
		}

		final int pageCount = codec.getPageCount();

		// The maximum is only set when the range starts inside the document. For example, with 10
		// pages and first 2, last -1 gives 8 and last 4 gives 3.
		if (firstPage < pageCount) {

			final int total;
			if (lastPage == -1 || lastPage >= pageCount) {
				total = pageCount - firstPage;
			} else {
				total = lastPage - firstPage + 1;
			}

			progressDialog.setMax(total);

		}

		// A failure on one page is caught inside the loop, so the remaining pages still convert
		// and the progress still advances.
		for (int pageIndex = firstPage; pageIndex < pageCount; pageIndex++) {
			if (lastPage!=-1 && pageIndex > lastPage) {

				break;
			}
			Bitmap bitmap = null;
			try {
				final PdfPage page = codec.getPage(pageIndex);
				final float pageWidth = page.getWidth();
				final float pageHeight = page.getHeight();

				float renderZoom;

				float shortSide = Math.min(pageWidth, pageHeight);

				if (shortSide <= 0) {
					throw new Exception();
				}

				// For example, with maxPixels 1920 and a 612 by 792 page, the zoom is 3.14. At 160
				// dpi, 160/72 gives 2.22, so the zoom stays 3.14 and the bitmap is about 1920 by
				// 2484.
				renderZoom = maxPixels / shortSide;

				renderZoom = Math.max(renderZoom, targetDensity / 72);

				// shrink the render scale until the bitmap fits in memory
				while (true) {

					try {
						int bitmapWidth = (int) (pageWidth * renderZoom);
						int bitmapHeight = (int) (pageHeight * renderZoom);
						// When repeated shrinking drops a side below 5 pixels, bitmap stays null
						// and the page is skipped without output.
						if (bitmapWidth < 5 || bitmapHeight < 5) {
							break;
						}
						bitmap = page.renderBitmap(bitmapWidth, bitmapHeight);
						break;
					} catch (OutOfMemoryError err) {
						// Each retry keeps 80% of the scale. The 1920 by 2484 example becomes 1536
						// by 1987.
						renderZoom = renderZoom * 0.8f;
					}
				}

				if (bitmap != null) {
					try {
						// The render is converted to ARGB_8888. If copying fails, the original
						// bitmap is kept and saved as is.
						final Bitmap copy = bitmap.copy(
								Bitmap.Config.ARGB_8888, false);
						if (copy != null) {
							bitmap.recycle();
							bitmap = copy;
						}
					} catch (Throwable err) {
						err.printStackTrace();
					}

					// saveJpeg recycles the bitmap, so it must not be used after this call.
					JpgExporter.saveJpeg(bitmap, pageIndex, prefix, outputDir,
							outputList);
				}

			} catch (Throwable e) {
				e.printStackTrace();
			}
			progressDialog.incrementProgressBy(1);

			Log.d("FreeNote", "convert..." + pageIndex);
		}
		Log.d("FreeNote", "convert end");

		// Always sent once the document opened, even if every page failed.
		handler.sendEmptyMessage(3);

	}
}
