package com.valrovio.vbroker.ssl;

/**
 * The SSL service's certificate manager, which the ORB resolves as "SSLCertificateManager".
 */
public interface CertificateManager extends org.omg.CORBA.Object
{
}
