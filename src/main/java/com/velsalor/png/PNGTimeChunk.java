/*
 * Encodes PNGInfo's creation date as the seven time bytes of the tIME chunk, read in UTC; a
 * missing date is an error here, not a skipped chunk.
 */
package com.velsalor.png;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The tIME chunk: the image's creation time in UTC.
 */
class PNGTimeChunk extends PNGChunk {

    String getChunkType() {
        return "tIME";
    }

    byte[] getData() throws PNGException {
        Date date = this.getPNGInfo().getCreationDate();
        if (date == null) {
            throw new PNGException(this, 6, "getData()", "no creation date");
        }
        // The UTC calendar makes the fields independent of the default time zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // The year is two big-endian bytes, so 2000 gives 0x07 0xD0; Calendar's 0-based month gets
        // 1 added.
        return new byte[] {
            (byte)(year >> 8), (byte)year,
            (byte)(calendar.get(Calendar.MONTH) + 1),
            (byte)calendar.get(Calendar.DAY_OF_MONTH),
            (byte)calendar.get(Calendar.HOUR_OF_DAY),
            (byte)calendar.get(Calendar.MINUTE),
            (byte)calendar.get(Calendar.SECOND)
        };
    }
}
