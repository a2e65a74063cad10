package com.valrovio.vbroker.ssl;

public abstract class CertificateManagerHelper
{
    /**
     * The certificate manager is a pseudo object of the local ORB, so only an object that is one
     * narrows; null stays null.
     */
    public static CertificateManager narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof CertificateManager)
            return (CertificateManager) obj;
        // Any other object fails with BAD_PARAM, and no remote narrowing is tried.
        throw new org.omg.CORBA.BAD_PARAM("Not a certificate manager");
    }
}
