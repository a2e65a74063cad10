/*
 * Redraws any image into a new buffered image of the requested type, then writes it with the first
 * javax.imageio writer for the format.
 */
package tdg.draw;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image through javax.imageio, for the GIF and JPEG encoders.
 */
class ImageIOEncoder {
	private ImageIOEncoder() {
	}

	/**
	 * Writes the image in the format; quality (0 to 100) applies where the format has one, -1
	 * keeps the writer's default.
	 */
	static void write(Image image, String format, int imageType, int quality, OutputStream out)
			throws IOException {
		// The copy gives the writer a BufferedImage of a known pixel type, whatever kind of Image
		// was passed.
		BufferedImage copy = new BufferedImage(image.getWidth(null), image.getHeight(null), imageType);
		Graphics g = copy.getGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		Iterator writers = ImageIO.getImageWritersByFormatName(format);
		if (!writers.hasNext()) {
			// Fails with an IOException when no writer is installed for the format.
			throw new IOException("no " + format + " writer");
		}
		ImageWriter writer = (ImageWriter)writers.next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		if (quality >= 0 && param.canWriteCompressed()) {
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			// Clamps quality to 0 to 100 and scales it to 0 to 1, so 75 gives 0.75 and 150 gives
			// 1.0.
			param.setCompressionQuality(Math.max(0, Math.min(100, quality)) / 100f);
		}
		ImageOutputStream ios = ImageIO.createImageOutputStream(out);
		try {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(copy, null, null), param);
		} finally {
			writer.dispose();
			ios.close();
		}
	}
}
