/*
 * Grabs an image's pixels as packed ARGB ints and writes each row to the stream as a zero filter
 * byte followed by R, G, B and A bytes per pixel.
 */
package com.velsalor.png;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the unfiltered scanlines of an image as 8 bit RGBA samples: each row is a filter byte
 * (0, none) followed by four bytes per pixel.
 */
class PNGDataWriter {

    private Image image;
    private OutputStream out;

    PNGDataWriter(Image image, OutputStream out) {
        this.image = image;
        this.out = out;
    }

    void encode() throws IOException {
        // The image size must be known here; while it is not, getWidth and getHeight return -1.
        int width = this.image.getWidth(null);
        int height = this.image.getHeight(null);
        int[] pixels = new int[width * height];
        PixelGrabber grabber = new PixelGrabber(this.image, 0, 0, width, height,
                                                pixels, 0, width);
        try {
            // grabPixels returns false when grabbing aborts or fails; that case and an interrupt
            // are both reported as IOException.
            if (!grabber.grabPixels()) {
                throw new IOException("unable to grab the image pixels");
            }
        } catch (InterruptedException e) {
            throw new IOException("interrupted while grabbing the image pixels");
        }
        // One row buffer is reused for every row; row[0] is never written, so it stays 0, the
        // filter byte for no filtering.
        byte[] row = new byte[1 + width * 4];
        for (int y = 0; y < height; y++) {
            int i = 1;
            for (int x = 0; x < width; x++) {
                int argb = pixels[y * width + x];
                // ARGB 0x80FF8000 becomes FF 80 00 80: the alpha moves from the top byte to the
                // end.
                row[i++] = (byte)(argb >> 16);
                row[i++] = (byte)(argb >> 8);
                row[i++] = (byte)argb;
                row[i++] = (byte)(argb >> 24);
            }
            this.out.write(row);
        }
    }
}
