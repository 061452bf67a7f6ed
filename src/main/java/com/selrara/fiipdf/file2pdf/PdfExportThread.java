/*
 * Background thread that writes one PDF with iText, one page per image path. Each page is
 * pageWidth by pageHeight with the given margins and an optional background colour. Images are
 * scaled to fit the printable area, centred and added in list order, and the shared ProgressDialog
 * is updated after each path. The result is posted to the handler as message 3 on success or 2 on
 * any exception.
 */
package com.selrara.fiipdf.file2pdf;

import android.app.ProgressDialog;
import android.os.Handler;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.html.simpleparser.StyleSheet;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

final class PdfExportThread extends Thread {
	private final float pageWidth;
	private final float pageHeight;
	private final ArrayList paperColors;
	private final float marginLeft;
	private final float marginRight;
	private final float marginTop;
	private final float marginBottom;
	private final String outputPath;
	private final int compressLevel;
	private final ArrayList imagePaths;
	private final ProgressDialog progressDialog;
	private final Handler handler;

	PdfExportThread(float pageWidth, float pageHeight, ArrayList paperColors, float marginLeft, float marginRight, float marginTop, float marginBottom, String outputPath, int compressLevel, ArrayList imagePaths, ProgressDialog progressDialog, Handler handler) {
		super();
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.paperColors = paperColors;
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
		this.outputPath = outputPath;
		this.compressLevel = compressLevel;
		this.imagePaths = imagePaths;
		this.progressDialog = progressDialog;
		this.handler = handler;
	}

	public final void run() {

		Rectangle rect = new Rectangle(pageWidth, pageHeight);
		if (paperColors != null) {
			// Uses the first colour entry, so a non-null paperColors must not be empty.
			rect.setBackgroundColor(new BaseColor((int) paperColors.get(0)));
		}
		Document document = new Document(rect, marginLeft, marginRight, marginTop, marginBottom);
		FileOutputStream outputStream = null;
		try {
			StyleSheet stylesSheet = new StyleSheet();
			stylesSheet.loadTagStyle("body", "leading", "16,0");
			outputStream = new FileOutputStream(outputPath);
			// The writer is bound to the stream before open, so the document's output goes to this
			// file.
			PdfWriter writer = PdfWriter.getInstance(document, outputStream);
			document.open();
			writer.setFullCompression();
			writer.setCompressionLevel(compressLevel);

			for (int i = 0; i < imagePaths.size(); i++) {
				// The extension is the text after the last dot, lowercased, and a path with no dot
				// uses the whole path. Only png, jpg and bmp become pages; other paths are skipped
				// but still count toward progress.
				String extension = ((String) imagePaths.get(i)).substring(((String) imagePaths.get(i)).lastIndexOf(".") + 1).toLowerCase();
				if (extension.equals("png") || extension.equals("jpg") || extension.equals("bmp")) {

					Rectangle pageRect = new Rectangle(pageWidth, pageHeight);
					if (paperColors != null) {
						// paperColors is indexed by position in imagePaths, so it needs at least
						// as many entries as there are paths.
						pageRect.setBackgroundColor(new BaseColor((int) paperColors.get(i)));
					}
					document.setPageSize(pageRect);
					document.setMargins(marginLeft, marginRight, marginTop, marginBottom);
					document.newPage();
					Image img = Image.getInstance((String) imagePaths.get(i));
					img.setCompressionLevel(compressLevel);
					float imgHeight = img.getHeight();
					float imgWidth = img.getWidth();

					float realWidth = pageWidth - marginLeft - marginRight;
					float realHeight = pageHeight - marginTop - marginBottom;

					// Scale to fit the printable area, keeping the aspect ratio
					float currentPercent;
					// Compare aspect ratios. A 1000x2000 image (0.5) in a 500x700 area (about
					// 0.71) is relatively taller, so height sets the scale: 700/2000*100 = 35%,
					// giving 350x700.
					if (imgWidth / imgHeight <= realWidth / realHeight) {
						currentPercent = realHeight / imgHeight * 100f;
					} else {
						// Otherwise width limits the scale: a 2000x1000 image in 500x700 gives
						// 500/2000*100 = 25%, giving 500x250.
						currentPercent = realWidth / imgWidth * 100f;
					}

					img.setAlignment(Element.ALIGN_CENTER);
					img.scalePercent(currentPercent);
					document.add(img);
				}

				// Integer percentage of paths handled, so 3 of 4 gives 75.
				progressDialog.setProgress((i + 1) * 100 / imagePaths.size());
			}
			document.close();
			writer.close();
			// Tells ExportHandler to show the file options dialog.
			handler.sendEmptyMessage(3);
		} catch (Exception e) {
			e.printStackTrace();
			// A failure part-way leaves the file open.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ignored) {
				}
			}
			// Tells ExportHandler to show an error toast and finish the activity.
			handler.sendEmptyMessage(2);
		}
	}
}
