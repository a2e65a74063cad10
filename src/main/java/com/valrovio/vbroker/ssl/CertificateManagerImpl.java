package com.valrovio.vbroker.ssl;

import com.valrovio.vbroker.orb.PseudoObject;

/**
 * The certificate manager of the ORB's SSL service. It holds the SSL connection that every SSL
 * socket copies.
 */
class CertificateManagerImpl extends PseudoObject implements CertificateManager
{
    CertificateManagerImpl(boolean requestClientCertificate)
    {
        // Fixed when the manager is made, and nothing here changes it afterwards.
        _requestClientCertificate = requestClientCertificate;
    }

    /**
     * No SSL engine is at hand to make the connection from.
     */
    SSLConnection connection()
    {
        // Always throws, so callers get NO_IMPLEMENT instead of a connection.
        throw new org.omg.CORBA.NO_IMPLEMENT("No SSL engine");
    }

    boolean getRequestClientCertificate()
    {
        return _requestClientCertificate;
    }

    private boolean _requestClientCertificate;
}
