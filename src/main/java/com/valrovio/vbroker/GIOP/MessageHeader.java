/*
 * Holds the fields of a message header: four magic characters, a version, flags, a message type
 * and a size. toString renders them by inserting the header into a CORBA Any via
 * MessageHeaderHelper.
 */
package com.valrovio.vbroker.GIOP;

public final class MessageHeader
{
    /**
     * Must hold exactly four chars when written, or MessageHeaderHelper.write throws BAD_PARAM.
     */
    public char[] magic;
    public Version GIOP_version;
    public byte flags;
    public byte message_type;
    public int message_size;

    public MessageHeader()
    {
    }

    public
    MessageHeader(char[] _magic, Version _GIOP_version, byte _flags, byte _message_type, int _message_size)
    {
        magic = _magic;
        GIOP_version = _GIOP_version;
        flags = _flags;
        message_type = _message_type;
        message_size = _message_size;
    }

    public String
    toString()
    {
        org.omg.CORBA.ORB objORB = org.omg.CORBA.ORB.init();
        org.omg.CORBA.Any a = objORB.create_any();
        MessageHeaderHelper.insert(a, this);
        return a.toString();
    }
}
