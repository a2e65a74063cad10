package com.velsalor.png;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * The base of every PNG chunk. A chunk is written as its data length, its four-letter type,
 * its data and a CRC-32 over the type and the data. Subclasses need a no-argument constructor,
 * because PNGEncoder creates them by name.
 */
abstract class PNGChunk {

    private PNGInfo pngInfo;

    void setPNGInfo(PNGInfo pngInfo) throws PNGInvalidParameterException {
        if (pngInfo == null) {
            throw new PNGInvalidParameterException(this, 0,
                "setPNGInfo(PNGInfo)", "null parameter");
        }
        this.pngInfo = pngInfo;
    }

    PNGInfo getPNGInfo() {
        return this.pngInfo;
    }

    /**
     * The four-letter chunk type, such as IHDR.
     */
    abstract String getChunkType();

    /**
     * The chunk data, or null when the chunk has nothing to write.
     */
    abstract byte[] getData() throws PNGException;

    int getDataLength() throws PNGException {
        byte[] data = this.getData();
        // A null data counts as length 0.
        return (data == null) ? 0 : data.length;
    }

    /**
     * A chunk is critical when a PNG decoder cannot do without it.
     */
    boolean isCriticalChunk() {
        return false;
    }

    void write(DataOutputStream out) throws PNGException {
        if (this.pngInfo == null) {
            throw new PNGException(this, 1, "write(DataOutputStream)", "no PNGInfo set");
        }
        // getData runs twice, once inside getDataLength. Both calls must return the same bytes, or
        // the length and the data disagree.
        int length = this.getDataLength();
        byte[] data = this.getData();
        if (data == null) {
            // Null data writes no chunk at all, not even its length and type. An empty array still
            // writes a full chunk.
            return;
        }
        byte[] type = this.getChunkType().getBytes();
        CRC32 crc = new CRC32();
        // The CRC covers the type and the data but not the length field, as PNG requires.
        crc.update(type);
        crc.update(data, 0, length);
        try {
            out.writeInt(length);
            out.write(type);
            out.write(data, 0, length);
            // CRC32 keeps its 32 bits in a long; the cast keeps the low four bytes, which are
            // written big-endian.
            out.writeInt((int)crc.getValue());
        } catch (IOException e) {
            throw new PNGException(this, 5, "write(DataOutputStream)",
                "unable to write chunk " + this.getChunkType(), e);
        }
    }
}
