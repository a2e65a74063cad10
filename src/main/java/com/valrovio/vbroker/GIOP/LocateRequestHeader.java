/*
 * Holds a request id and an object key byte array, and renders itself as text by inserting into a
 * CORBA Any via LocateRequestHeaderHelper.
 */
package com.valrovio.vbroker.GIOP;

public final class LocateRequestHeader
{
    public int request_id;
    public byte[] object_key;

    public LocateRequestHeader()
    {
    }

    public
    LocateRequestHeader(int _request_id, byte[] _object_key)
    {
        request_id = _request_id;
        // The array is stored as given, so later changes made by the caller to it show through
        // this header.
        object_key = _object_key;
    }

    public String
    toString()
    {
        org.omg.CORBA.ORB objORB = org.omg.CORBA.ORB.init();
        org.omg.CORBA.Any a = objORB.create_any();
        LocateRequestHeaderHelper.insert(a, this);
        return a.toString();
    }
}
