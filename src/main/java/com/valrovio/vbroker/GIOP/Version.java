/*
 * Holds a major and a minor version number as two bytes, and renders them as text through a CORBA
 * Any that VersionHelper fills.
 */
package com.valrovio.vbroker.GIOP;

public final class Version
{
    public byte major;
    public byte minor;

    public Version()
    {
    }

    public
    Version(byte _major, byte _minor)
    {
        major = _major;
        minor = _minor;
    }

    public String
    toString()
    {
        org.omg.CORBA.ORB objORB = org.omg.CORBA.ORB.init();
        org.omg.CORBA.Any a = objORB.create_any();
        VersionHelper.insert(a, this);
        return a.toString();
    }
}
