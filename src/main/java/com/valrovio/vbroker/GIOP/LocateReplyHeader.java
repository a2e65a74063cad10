/*
 * Holds a request id and a LocateStatusType, and renders itself as text by inserting into a CORBA
 * Any through LocateReplyHeaderHelper and returning that Any's string.
 */
package com.valrovio.vbroker.GIOP;

public final class LocateReplyHeader
{
    public int request_id;
    public LocateStatusType locate_status;

    public LocateReplyHeader()
    {
    }

    public
    LocateReplyHeader(int _request_id, LocateStatusType _locate_status)
    {
        request_id = _request_id;
        locate_status = _locate_status;
    }

    public String
    toString()
    {
        org.omg.CORBA.ORB objORB = org.omg.CORBA.ORB.init();
        org.omg.CORBA.Any a = objORB.create_any();
        LocateReplyHeaderHelper.insert(a, this);
        return a.toString();
    }
}
