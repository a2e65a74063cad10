/*
 * Reports a target object's SSL protocol version, negotiated cipher suite code and peer
 * certificate chain.
 */
package com.valrovio.vbroker.ssl;

public interface Current
{
    public ProtocolVersion getProtocolVersion(org.omg.CORBA.Object target);

    public short getNegotiatedCipher(org.omg.CORBA.Object target);

    public X509CertificateChain getPeerCertificateChain(org.omg.CORBA.Object target);
}
