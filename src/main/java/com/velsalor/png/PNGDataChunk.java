package com.velsalor.png;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/**
 * Class definition for Standard PNG IDAT Chunk definition.
 * Note that the current implementation does not write
 * multiple IDAT chunks to the PNG output stream.
 */
class PNGDataChunk extends PNGChunk {

    private byte[] compressedData;

    /**
     * Every call recompresses the whole image and replaces the cached bytes, so the length
     * returned here and the bytes later returned by getData() describe the same compression run.
     */
    int getDataLength() throws PNGException {
        this.compressData();
        return this.compressedData.length;
    }

    String getChunkType() {
        return "IDAT";
    }

    /**
     * Compresses only when no earlier call has, so the same byte array is returned on repeated
     * calls.
     */
    byte[] getData() throws PNGException {
        if(this.compressedData == null) {
            this.compressData();
        }
        return this.compressedData;
    }

    /**
     * Returns true for all IDAT chunks <code>i.e. </code>the image data
     * is critical to PNG encoding.
     *
     * @return whether this PNGChunk is critical to PNG encoding or not
     */
    boolean isCriticalChunk() {
        return true;
    }

    /**
     * Compresses the data contained within a PNG standard Java image.
     *
     * @exception PNGException
     */
    private void compressData() throws PNGException {

        // The four checks below accept only the settings that PNGDataWriter produces: 8 bit RGBA,
        // filter method 0, deflate, no interlacing. Any other PNGInfo fails here before any image
        // data is written.
        PNGInfo pngInfo = this.getPNGInfo();

        if(pngInfo.getFilterType() != PNGInfo.DEFAULT_PNG_FILTERING) {
            throw new PNGException(this, 6,
                "compressData()",
                "unknown PNG filter type specified");
        }
        if(pngInfo.getCompressionType() != PNGInfo.DEFAULT_PNG_COMPRESSION) {
            throw new PNGException(this,
                6,"compressData()",
                "unknown PNG compression type specified");
        }
        if(pngInfo.getColorType() != PNGInfo.JAVA_COLOR_TYPE) {
            throw new PNGException(this,
                6,"compressData()",
                "color type specified is not standard java color type: 8 bps RGB with alpha channel");
        }
        if(pngInfo.getInterlaceType() != PNGInfo.NO_INTERLACING) {
            throw new PNGException(this,
                6,"compressData()",
                "interlacing value other than NO_INTERLACING specified; this encoder does not interlace image data");
        }

        ByteArrayOutputStream dataStream = new ByteArrayOutputStream
                                           (20480);
        Image pngImage = pngInfo.getImage();

        // The DeflaterOutputStream writes a zlib stream (header, deflate data and Adler-32
        // checksum), which is the form IDAT data takes.
        DeflaterOutputStream compressionStream =
            new DeflaterOutputStream(dataStream);
        try {
            new PNGDataWriter(pngImage,compressionStream).encode();
            // finish() flushes the last deflate block and the checksum into dataStream; without it
            // toByteArray() would return a truncated stream.
            compressionStream.finish();
        }
        catch(IOException e) {
            System.err.println("IO exception occured in PNGDataChunk.java");
        }

        // When an IOException occurs, whatever bytes were compressed up to that point are still
        // kept here.
        this.compressedData = dataStream.toByteArray();
    }
}
