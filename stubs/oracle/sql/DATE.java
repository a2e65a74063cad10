package oracle.sql;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Stand-in for the database maker's JDBC DATE type, which may not be had here.
 * It holds a date in the database's own seven-byte DATE form, which the application
 * server sends for date cells: century + 100, year of the century + 100, month (1-12),
 * day (1-31), hour + 1, minute + 1, second + 1. So 1970-01-01 00:00:00 is
 * 77 AA 01 01 01 01 01 (hex); the bytes of two dates compare, unsigned, as the dates do.
 * The time is the local time of this machine.
 */
public class DATE
{
    private byte[] _bytes;

    /**
     * 1970-01-01 00:00:00.
     */
    public DATE()
    {
        this(new byte[] { 119, (byte)170, 1, 1, 1, 1, 1 });
    }

    public DATE(Timestamp timestamp)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        int year = calendar.get(Calendar.YEAR);
        _bytes = new byte[] { (byte)(year / 100 + 100), (byte)(year % 100 + 100),
                              (byte)(calendar.get(Calendar.MONTH) + 1),
                              (byte)calendar.get(Calendar.DAY_OF_MONTH),
                              (byte)(calendar.get(Calendar.HOUR_OF_DAY) + 1),
                              (byte)(calendar.get(Calendar.MINUTE) + 1),
                              (byte)(calendar.get(Calendar.SECOND) + 1) };
    }

    /**
     * @param bytes a date in the seven-byte DATE form
     */
    public DATE(byte[] bytes)
    {
        _bytes = bytes;
    }

    /**
     * @return the seven-byte DATE form
     */
    public byte[] getBytes()
    {
        return _bytes;
    }

    public Timestamp timestampValue()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(((_bytes[0] & 0xFF) - 100) * 100 + (_bytes[1] & 0xFF) - 100,
                     _bytes[2] - 1, _bytes[3], _bytes[4] - 1, _bytes[5] - 1, _bytes[6] - 1);
        return new Timestamp(calendar.getTime().getTime());
    }

    public Date dateValue()
    {
        return new Date(timestampValue().getTime());
    }

    /**
     * Compares the byte forms, which order as the dates do.
     */
    public int compareTo(DATE other)
    {
        return NUMBER.compareBytes(_bytes, other._bytes);
    }
}
