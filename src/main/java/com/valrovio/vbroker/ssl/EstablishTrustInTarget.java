/*
 * Holds a single bit flag, 1 shifted left by 5, which equals 32.
 */
package com.valrovio.vbroker.ssl;

public interface EstablishTrustInTarget
{
    public static final short value = (short) 1 << (short) 5;
}
