package com.valrovio.vbroker.ssl;

/**
 * ASN.1 object identifiers.
 */
public final class ASNOID
{
    /**
     * The identifier in dotted form, e.g. "2.5.4.3".
     */
    public static String toString(int[] oid)
    {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < oid.length; i++) {
            // A dot goes only between components, never before the first one.
            if (i > 0)
                text.append('.');
            text.append(oid[i]);
        }
        return text.toString();
    }
}
