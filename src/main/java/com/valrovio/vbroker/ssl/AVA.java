package com.valrovio.vbroker.ssl;

/**
 * An attribute value assertion of a distinguished name: the attribute's object identifier and
 * its value.
 */
public final class AVA
{
    private int[] _oid;
    private byte[] _data;

    public AVA(int[] oid, byte[] data)
    {
        // The arrays are kept, not copied, so later changes by the caller show through.
        _oid = oid;
        _data = data;
    }

    public int[] oid() { return _oid; }
    public byte[] data() { return _data; }
}
