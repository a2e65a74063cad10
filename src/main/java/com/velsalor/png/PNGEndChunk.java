package com.velsalor.png;

/**
 * The IEND chunk, which closes the PNG stream and has no data.
 */
class PNGEndChunk extends PNGChunk {

    String getChunkType() {
        return "IEND";
    }

    byte[] getData() {
        // Empty rather than null, so write still emits the chunk.
        return new byte[0];
    }

    boolean isCriticalChunk() {
        return true;
    }
}
