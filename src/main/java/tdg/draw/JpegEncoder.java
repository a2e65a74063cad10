package tdg.draw;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an image as JPEG of a quality from 0 to 100, through javax.imageio.
 */
public class JpegEncoder {
	private Image m_image;
	private int m_quality;
	private OutputStream m_out;

	public JpegEncoder(Image image, int quality, OutputStream out) {
		m_image = image;
		m_quality = quality;
		m_out = out;
	}

	/**
	 * Writes the image once with the quality given at construction.
	 */
	public void Compress() throws IOException {
		// The quality is clamped to 0 to 100, and a negative one keeps the writer's default.
		ImageIOEncoder.write(m_image, "jpeg", BufferedImage.TYPE_INT_RGB, m_quality, m_out);
	}
}
