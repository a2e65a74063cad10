/*
 * Names the cipher suites as short codes and maps a code back to its constant name for display.
 * The values 0 through 29 run in one sequence, four more suites use the negative values -128 to
 * -125, and -1 marks the absence of a suite. Other classes in the package carry a suite as a
 * short, such as the result of Current.getNegotiatedCipher, and toString turns it into readable
 * text. All members are static.
 */
package com.valrovio.vbroker.ssl;

public final class CipherSuite
{
    /**
     * Codes 0 to 29 are consecutive, so a new suite must take a value not already used here, or
     * the switch in toString fails to compile on a duplicate case label.
     */
    public static final short NULL_WITH_NULL_NULL = 0;

    public static final short RSA_WITH_NULL_MD5 = 1;

    public static final short RSA_WITH_NULL_SHA = 2;

    public static final short RSA_EXPORT_WITH_RC4_40_MD5 = 3;

    public static final short RSA_WITH_RC4_128_MD5 = 4;

    public static final short RSA_WITH_RC4_128_SHA = 5;

    public static final short RSA_EXPORT_WITH_RC2_CBC_40_MD5 = 6;

    public static final short RSA_WITH_IDEA_CBC_SHA = 7;

    public static final short RSA_EXPORT_WITH_DES40_CBC_SHA = 8;

    public static final short RSA_WITH_DES_CBC_SHA = 9;

    public static final short RSA_WITH_3DES_EDE_CBC_SHA = 10;

    public static final short DH_DSS_EXPORT_WITH_DES40_CBC_SHA = 11;

    public static final short DH_DSS_WITH_DES_CBC_SHA = 12;

    public static final short DH_DSS_WITH_3DES_EDE_CBC_SHA = 13;

    public static final short DH_RSA_EXPORT_WITH_DES40_CBC_SHA = 14;

    public static final short DH_RSA_WITH_DES_CBC_SHA = 15;

    public static final short DH_RSA_WITH_3DES_EDE_CBC_SHA = 16;

    public static final short DHE_DSS_EXPORT_WITH_DES40_CBC_SHA = 17;

    public static final short DHE_DSS_WITH_DES_CBC_SHA = 18;

    public static final short DHE_DSS_WITH_3DES_EDE_CBC_SHA = 19;

    public static final short DHE_RSA_EXPORT_WITH_DES40_CBC_SHA = 20;

    public static final short DHE_RSA_WITH_DES_CBC_SHA = 21;

    public static final short DHE_RSA_WITH_3DES_EDE_CBC_SHA = 22;

    public static final short DH_anon_EXPORT_WITH_RC4_40_MD5 = 23;

    public static final short DH_anon_WITH_RC4_128_MD5 = 24;

    public static final short DH_anon_EXPORT_WITH_DES40_CBC_SHA = 25;

    public static final short DH_anon_WITH_DES_CBC_SHA = 26;

    public static final short DH_anon_WITH_3DES_EDE_CBC_SHA = 27;

    public static final short FORTEZZA_DMS_WITH_NULL_SHA = 28;

    public static final short FORTEZZA_DMS_WITH_FORTEZZA_CBC_SHA = 29;

    /**
     * These four codes sit at -128 to -125 because a short is signed, so a caller that carries the
     * code as an unsigned value such as 128 matches none of them in toString and gets the default
     * name instead.
     */
    public static final short RSA_WITH_RC2_CBC_MD5 = -128;

    public static final short RSA_WITH_IDEA_CBC_MD5 = -127;

    public static final short RSA_WITH_DES_CBC_MD5 = -126;

    public static final short RSA_WITH_3DES_EDE_CBC_MD5 = -125;

    /**
     * Minus one has no case in toString, so it yields this constant's own name through the default
     * branch, just like any other unlisted value.
     */
    public static final short NO_SUCH_CIPHERSUITE = -1;

    /**
     * Takes an int so that both short codes and wider values can be passed; a short widens with
     * its sign, so RSA_WITH_RC2_CBC_MD5 (-128) still reaches its own case. For example,
     * toString(4) returns "RSA_WITH_RC4_128_MD5" and toString(30) returns "NO_SUCH_CIPHERSUITE".
     */
    public static String toString(int suiteID)
    {
        switch(suiteID)
        {
        case CipherSuite.NULL_WITH_NULL_NULL:
            return "NULL_WITH_NULL_NULL";

        case CipherSuite.RSA_WITH_NULL_MD5:
            return "RSA_WITH_NULL_MD5";

        case CipherSuite.RSA_WITH_NULL_SHA:
            return "RSA_WITH_NULL_SHA";

        case CipherSuite.RSA_EXPORT_WITH_RC4_40_MD5:
            return "RSA_EXPORT_WITH_RC4_40_MD5";

        case CipherSuite.RSA_WITH_RC4_128_MD5:
            return "RSA_WITH_RC4_128_MD5";

        case CipherSuite.RSA_WITH_RC4_128_SHA:
            return "RSA_WITH_RC4_128_SHA";

        case CipherSuite.RSA_EXPORT_WITH_RC2_CBC_40_MD5:
            return "RSA_EXPORT_WITH_RC2_CBC_40_MD5";

        case CipherSuite.RSA_WITH_IDEA_CBC_SHA:
            return "RSA_WITH_IDEA_CBC_SHA";

        case CipherSuite.RSA_EXPORT_WITH_DES40_CBC_SHA:
            return "RSA_EXPORT_WITH_DES40_CBC_SHA";

        case CipherSuite.RSA_WITH_DES_CBC_SHA:
            return "RSA_WITH_DES_CBC_SHA";

        case CipherSuite.RSA_WITH_3DES_EDE_CBC_SHA:
            return "RSA_WITH_3DES_EDE_CBC_SHA";

        case CipherSuite.DH_DSS_EXPORT_WITH_DES40_CBC_SHA:
            return "DH_DSS_EXPORT_WITH_DES40_CBC_SHA";

        case CipherSuite.DH_DSS_WITH_DES_CBC_SHA:
            return "DH_DSS_WITH_DES_CBC_SHA";

        case CipherSuite.DH_DSS_WITH_3DES_EDE_CBC_SHA:
            return "";

        case CipherSuite.DH_RSA_EXPORT_WITH_DES40_CBC_SHA:
            return "DH_RSA_EXPORT_WITH_DES40_CBC_SHA";

        case CipherSuite.DH_RSA_WITH_DES_CBC_SHA:
            return "DH_RSA_WITH_DES_CBC_SHA";

        case CipherSuite.DH_RSA_WITH_3DES_EDE_CBC_SHA:
            return "DH_RSA_WITH_3DES_EDE_CBC_SHA";

        case CipherSuite.DHE_DSS_EXPORT_WITH_DES40_CBC_SHA:
            return "DHE_DSS_EXPORT_WITH_DES40_CBC_SHA";

        case CipherSuite.DHE_DSS_WITH_DES_CBC_SHA:
            return "DHE_DSS_WITH_DES_CBC_SHA";

        case CipherSuite.DHE_DSS_WITH_3DES_EDE_CBC_SHA:
            return "";

        case CipherSuite.DHE_RSA_EXPORT_WITH_DES40_CBC_SHA:
            return "DHE_RSA_EXPORT_WITH_DES40_CBC_SHA";

        case CipherSuite.DHE_RSA_WITH_DES_CBC_SHA:
            return "DHE_RSA_WITH_DES_CBC_SHA";

        case CipherSuite.DHE_RSA_WITH_3DES_EDE_CBC_SHA:
            return "";

        case CipherSuite.DH_anon_EXPORT_WITH_RC4_40_MD5:
            return "DH_anon_EXPORT_WITH_RC4_40_MD5";

        case CipherSuite.DH_anon_WITH_RC4_128_MD5:
            return "";

        case CipherSuite.DH_anon_EXPORT_WITH_DES40_CBC_SHA:
            return "DH_anon_EXPORT_WITH_DES40_CBC_SHA";

        case CipherSuite.DH_anon_WITH_DES_CBC_SHA:
            return "DH_anon_WITH_DES_CBC_SHA";

        case CipherSuite.DH_anon_WITH_3DES_EDE_CBC_SHA:
            return "DH_anon_WITH_3DES_EDE_CBC_SHA";

        case CipherSuite.FORTEZZA_DMS_WITH_NULL_SHA:
            return "FORTEZZA_DMS_WITH_NULL_SHA";

        case CipherSuite.FORTEZZA_DMS_WITH_FORTEZZA_CBC_SHA:
            return "FORTEZZA_DMS_WITH_FORTEZZA_CBC_SHA";

        case CipherSuite.RSA_WITH_RC2_CBC_MD5:
            return "RSA_WITH_RC2_CBC_MD5";

        case CipherSuite.RSA_WITH_IDEA_CBC_MD5:
            return "RSA_WITH_IDEA_CBC_MD5";

        case CipherSuite.RSA_WITH_DES_CBC_MD5:
            return "RSA_WITH_DES_CBC_MD5";

        case CipherSuite.RSA_WITH_3DES_EDE_CBC_MD5:
            return "";

        // Any value without a case lands here, including -1 and any value above 29.
        default:
            return "NO_SUCH_CIPHERSUITE";
        }
    }
}
