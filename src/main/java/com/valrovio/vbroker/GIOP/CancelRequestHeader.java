/*
 * Holds one request id and renders it as text by packing itself into a CORBA Any through
 * CancelRequestHeaderHelper.
 */
package com.valrovio.vbroker.GIOP;

public final class CancelRequestHeader
{
    public int request_id;

    public CancelRequestHeader()
    {
    }

    public
    CancelRequestHeader(int _request_id)
    {
        request_id = _request_id;
    }

    public String
    toString()
    {
        // The no-argument ORB.init() singleton is used only as a factory for the Any.
        org.omg.CORBA.ORB objORB = org.omg.CORBA.ORB.init();
        org.omg.CORBA.Any a = objORB.create_any();
        CancelRequestHeaderHelper.insert(a, this);
        return a.toString();
    }
}
