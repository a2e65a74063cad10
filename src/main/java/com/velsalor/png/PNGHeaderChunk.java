/*
 * Builds the 13 data bytes of the header chunk from PNGInfo: width and height as big-endian 4-byte
 * ints, then five one-byte fields. The chunk is marked critical.
 */
package com.velsalor.png;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The IHDR chunk: image size, bit depth, colour type, compression, filter and interlace method.
 */
class PNGHeaderChunk extends PNGChunk {

    String getChunkType() {
        return "IHDR";
    }

    byte[] getData() throws PNGException {
        PNGInfo info = this.getPNGInfo();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(13);
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(info.getImageWidth());
            out.writeInt(info.getImageHeight());
            // writeByte keeps only the low 8 bits of each value.
            out.writeByte(info.getBitsPerPixel());
            out.writeByte(info.getColorType());
            out.writeByte(info.getCompressionType());
            out.writeByte(info.getFilterType());
            out.writeByte(info.getInterlaceType());
        } catch (IOException e) {
            // DataOutputStream declares IOException although writes to an in-memory
            // ByteArrayOutputStream do not fail; it is reported with code 5.
            throw new PNGException(this, 5, "getData()", "unable to build header", e);
        }
        return bytes.toByteArray();
    }

    boolean isCriticalChunk() {
        return true;
    }
}
