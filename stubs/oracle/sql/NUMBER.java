package oracle.sql;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.sql.SQLException;

/**
 * Stand-in for the database maker's JDBC NUMBER type, which may not be had here.
 * It holds a number in the database's own NUMBER byte form, which the application
 * server sends for totals and number cells:
 * <ul>
 * <li>zero is the single byte 0x80;</li>
 * <li>otherwise the first byte is the sign and base-100 exponent: 0xC1 + e for a positive
 *     number whose first base-100 digit has the weight 100^e, and 0x3E - e for a negative one;</li>
 * <li>then one byte per base-100 digit (at most 20, trailing zero digits left out): digit + 1
 *     for a positive number, 101 - digit for a negative one, which also ends with the byte 102
 *     when it has fewer than 20 digits.</li>
 * </ul>
 * So 1 is C1 02, 1234 is C2 0D 23, 0.5 is C0 33 and -1 is 3E 64 66; the bytes of two
 * numbers compare, unsigned, as the numbers do.
 */
public class NUMBER
{
    private byte[] _bytes;

    /**
     * Zero.
     */
    public NUMBER()
    {
        this(BigDecimal.ZERO);
    }

    public NUMBER(int value)
    {
        this(BigDecimal.valueOf(value));
    }

    /**
     * @exception SQLException if the value is not a finite number
     */
    public NUMBER(double value) throws SQLException
    {
        if (Double.isNaN(value) || Double.isInfinite(value))
            throw new SQLException("Not a finite number: " + value);
        _bytes = _toBytes(BigDecimal.valueOf(value));
    }

    /**
     * @param bytes a number in the NUMBER byte form
     */
    public NUMBER(byte[] bytes)
    {
        _bytes = bytes;
    }

    private NUMBER(BigDecimal value)
    {
        _bytes = _toBytes(value);
    }

    /**
     * @return the NUMBER byte form
     */
    public byte[] getBytes()
    {
        return _bytes;
    }

    public double doubleValue()
    {
        return _toBigDecimal(_bytes).doubleValue();
    }

    /**
     * Compares the byte forms, which order as the numbers do.
     */
    public int compareTo(NUMBER other)
    {
        return compareBytes(_bytes, other._bytes);
    }

    static int compareBytes(byte[] left, byte[] right)
    {
        int length = Math.min(left.length, right.length);
        for (int i = 0; i < length; i++)
        {
            int diff = (left[i] & 0xFF) - (right[i] & 0xFF);
            if (diff != 0)
                return diff < 0 ? -1 : 1;
        }
        return left.length == right.length ? 0 : (left.length < right.length ? -1 : 1);
    }

    private static byte[] _toBytes(BigDecimal value)
    {
        if (value.signum() == 0)
            return new byte[] { (byte)0x80 };
        boolean negative = value.signum() < 0;
        BigDecimal abs = value.abs().round(new MathContext(38)).stripTrailingZeros();
        String digits = abs.unscaledValue().toString();
        // decimal digits before the point; made even, and the digits made pairs
        int point = digits.length() - abs.scale();
        if ((point & 1) != 0)
        {
            digits = "0" + digits;
            point++;
        }
        if ((digits.length() & 1) != 0)
            digits = digits + "0";
        int count = digits.length() / 2;
        int exponent = point / 2 - 1;
        boolean terminated = negative && count < 20;
        byte[] bytes = new byte[1 + count + (terminated ? 1 : 0)];
        bytes[0] = (byte)(negative ? 0x3E - exponent : 0xC1 + exponent);
        for (int i = 0; i < count; i++)
        {
            int digit = Integer.parseInt(digits.substring(2 * i, 2 * i + 2));
            bytes[i + 1] = (byte)(negative ? 101 - digit : digit + 1);
        }
        if (terminated)
            bytes[bytes.length - 1] = (byte)102;
        return bytes;
    }

    private static BigDecimal _toBigDecimal(byte[] bytes)
    {
        int first = bytes[0] & 0xFF;
        if (bytes.length == 1 && first == 0x80)
            return BigDecimal.ZERO;
        boolean negative = (first & 0x80) == 0;
        int exponent = negative ? 0x3E - first : first - 0xC1;
        BigInteger mantissa = BigInteger.ZERO;
        int count = 0;
        for (int i = 1; i < bytes.length; i++)
        {
            int b = bytes[i] & 0xFF;
            if (negative && b == 102)
                break;
            mantissa = mantissa.multiply(BigInteger.valueOf(100))
                .add(BigInteger.valueOf(negative ? 101 - b : b - 1));
            count++;
        }
        BigDecimal result = new BigDecimal(mantissa, 2 * (count - 1 - exponent));
        return negative ? result.negate() : result;
    }
}
