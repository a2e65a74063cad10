package com.velsalor.png;

import java.io.UnsupportedEncodingException;

/**
 * The tEXt chunk: the image text as a Latin-1 "Comment". Nothing is written when the image has
 * no text.
 */
class PNGTextChunk extends PNGChunk {

    String getChunkType() {
        return "tEXt";
    }

    byte[] getData() throws PNGException {
        String text = this.getPNGInfo().getImageText();
        if (text == null) {
            // A null return makes write skip the chunk.
            return null;
        }
        try {
            // The keyword, a NUL separator, then the text. Characters outside Latin-1 become '?'.
            return ("Comment\0" + text).getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new PNGException(this, 6, "getData()", "no Latin-1 encoding", e);
        }
    }
}
