package org.vudroid.pdfdroid.codec;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stand-in for the native PDF renderer's document, which can't be had here. It opens the file with
 * Apache PDFBox and hands each page on to PdfPage.
 */
public final class PdfDocument {

	private final PDDocument document;
	private final PDFRenderer renderer;

	private PdfDocument(PDDocument document) {
		this.document = document;
		this.renderer = new PDFRenderer(document);
	}

	/**
	 * Opens the file at path; throws when it can't be read as a PDF.
	 */
	public static PdfDocument openDocument(String path, String password) throws Exception {
		return new PdfDocument(Loader.loadPDF(new File(path), password));
	}

	/**
	 * The number of pages.
	 */
	public int getPageCount() {
		return document.getNumberOfPages();
	}

	/**
	 * The page at the 0-based index.
	 */
	public PdfPage getPage(int index) {
		return new PdfPage(renderer, document.getPage(index), index);
	}
}
