/*
 * Holds the image and the stream until encode writes the GIF through the shared writer helper.
 */
package tdg.draw;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an image as GIF, through javax.imageio.
 */
public class GifEncoder {
	private Image m_image;
	private OutputStream m_out;

	public GifEncoder(Image image, OutputStream out) {
		m_image = image;
		m_out = out;
	}

	public void encode() throws IOException {
		// A quality of -1 leaves the GIF writer's default compression unchanged.
		ImageIOEncoder.write(m_image, "gif", BufferedImage.TYPE_INT_RGB, -1, m_out);
	}
}
