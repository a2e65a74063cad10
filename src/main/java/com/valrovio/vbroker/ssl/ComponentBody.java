/*
 * Holds three unsigned 16-bit values as public fields: the target_supports and target_requires
 * settings and a port. It renders itself through ComponentBodyHelper and a CORBA Any.
 */
package com.valrovio.vbroker.ssl;

import org.omg.CORBA.ORB;

public final class ComponentBody
{
    public ComponentBody()
    {
    }

    public ComponentBody(short target_supports,
                            short target_requires,
                            short port)
    {
        this.target_supports = target_supports;
        this.target_requires = target_requires;
        this.port = port;
    }

    public short target_supports;

    public short target_requires;

    /**
     * Stored in a Java short, so a port above 32767 shows as a negative number, though its bits
     * round-trip unchanged.
     */
    public short port;

    public String toString()
    {
        org.omg.CORBA.Any any = ORB.init().create_any();
        ComponentBodyHelper.insert(any, this);
        return any.toString();
    }
}
