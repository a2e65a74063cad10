/*
 * Installs SSL support when the ORB starts and answers lookups for the two SSL service names. init
 * must run first, because it stores the ORB that the other methods read. For a non-proxy ORB it
 * creates one certificate manager and registers two adapter factories. In every case it adds an
 * SSLComponent to the first profile under component number 20. A proxy ORB lists no services and
 * resolves nothing.
 */
package com.valrovio.vbroker.ssl;

import com.valrovio.vbroker.orb.ORB;
import com.valrovio.vbroker.orb.ServiceInit;

public class Init extends ServiceInit
{
    public void init(org.omg.CORBA.ORB orb, java.util.Properties props)
    {
        _orb = (com.valrovio.vbroker.orb.ORB) orb;
        if(!_orb.proxy())
        {
            _certificateManager = new CertificateManagerImpl(_orb.getBoolean(""));

            _orb.adapterManager().addAdapterFactory("",
                                                    new TPSSLAdapter());
            _orb.adapterManager().addAdapterFactory("SSLTSession",
                                                    new TSSSLAdapter());
        }
        _orb.protocolManager().
            profile(0).
            addComponent(20,
                         new SSLComponent(_orb, props));
    }

    public String[] list_services()
    {
        if(_orb.proxy())
            return _emptyNames;
        else
            return _serviceNames;
    }

    public org.omg.CORBA.Object resolve(String name)
    {
        if(_orb.proxy())
            return null;
        else
        {
            // Each SSLCurrent lookup builds a new CurrentImpl, while SSLCertificateManager always
            // returns the one instance made in init; a null name throws NullPointerException.
            if(name.equals(_serviceNames[0]))
            {
                return new CurrentImpl(_orb);
            }
            else if(name.equals(_serviceNames[1]))
                return _certificateManager;
        }
        return null;
    }

    private static String[] _serviceNames = new String[]
    { "SSLCurrent", "SSLCertificateManager" };

    private static String[] _emptyNames = new String[]
    { };

    private ORB _orb;

    private CertificateManager _certificateManager;

    private static final String _evalStampString =
        "";

    private static final int _evalStampStringLength =
        _evalStampString.length();
}
