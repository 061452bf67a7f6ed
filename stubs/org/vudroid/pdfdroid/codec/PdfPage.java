package org.vudroid.pdfdroid.codec;

import android.graphics.Bitmap;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stand-in for the native PDF renderer's page, which can't be had here. Apache PDFBox renders it;
 * its pixels become an Android Bitmap.
 */
public final class PdfPage {

	private final PDFRenderer renderer;
	private final int index;
	private final float width;
	private final float height;

	PdfPage(PDFRenderer renderer, PDPage page, int index) {
		this.renderer = renderer;
		this.index = index;
		// A page turned a quarter is shown with its sides swapped.
		boolean turned = page.getRotation() % 180 != 0;
		this.width = turned ? page.getCropBox().getHeight() : page.getCropBox().getWidth();
		this.height = turned ? page.getCropBox().getWidth() : page.getCropBox().getHeight();
	}

	/**
	 * The width in points.
	 */
	public float getWidth() {
		return width;
	}

	/**
	 * The height in points.
	 */
	public float getHeight() {
		return height;
	}

	/**
	 * The page drawn on white, stretched to exactly bitmapWidth x bitmapHeight pixels.
	 */
	public Bitmap renderBitmap(int bitmapWidth, int bitmapHeight) throws IOException {
		BufferedImage image = new BufferedImage(bitmapWidth, bitmapHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setBackground(Color.WHITE);
		graphics.clearRect(0, 0, bitmapWidth, bitmapHeight);
		renderer.renderPageToGraphics(index, graphics, bitmapWidth / width, bitmapHeight / height);
		graphics.dispose();
		int[] pixels = image.getRGB(0, 0, bitmapWidth, bitmapHeight, null, 0, bitmapWidth);
		return Bitmap.createBitmap(pixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
	}
}
