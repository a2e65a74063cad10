/*
 * Pairs a cipher suite code with its name in a plain struct with public fields, and prints itself
 * by packing into a CORBA Any through CipherSuiteInfoHelper.
 */
package com.valrovio.vbroker.ssl;

import org.omg.CORBA.ORB;

public final class CipherSuiteInfo
{
    public CipherSuiteInfo()
    {
    }

    public CipherSuiteInfo(int suiteID, String name)
    {
        this.SuiteID = suiteID;
        this.Name = name;
    }

    public int SuiteID;

    public String Name;

    public String toString()
    {
        org.omg.CORBA.Any any = ORB.init().create_any();
        CipherSuiteInfoHelper.insert(any, this);
        return any.toString();
    }
}
