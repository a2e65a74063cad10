/*
 * Declares the operations an SSL engine offers for one connection: setting side, versions, keys,
 * certificates and ciphers, running the handshake over a plain socket, moving encrypted data and
 * reading fields of peer certificates. SSLSocket gives each socket its own copy through duplicate
 * and binds it with setSocket before handshake, and X509CertificateChain reads subject and
 * extension fields through the count and extract methods using the same demand value.
 */
package com.valrovio.vbroker.ssl;

import java.io.IOException;
import java.net.Socket;

interface SSLConnection {
     public SSLConnection duplicate();

     public void setCheckCertificateChainCallback(Object cb);

     public void setProtocolSide(int side);
     public void setProtocolVersion(SetProtocolVersion versions);
     public void setKey(boolean isRsa, byte[] key, String password);
     public void setExportKey();
     public void setRequestClientCert(boolean enabled);
     public void addCertificate(byte[] berEncoding, boolean chain,
                                boolean parent);
     public void addTrustedCertificate(byte[] berEncoding,
             		       int certificateNumber);
     public void addDistinguishedName(byte[] berEncoding);
     public ProtocolVersion getProtocolVersion();
     public int getPeerCertificateChainLength();
     public byte[] getPeerCertificate(int num);

     public short getNegotiatedCipher();
     public int MaxAvailableCiphers();
     public int ShowAvailableCiphers(byte[] ciphers);
     public int GetCipherList(byte[] ciphers);
     public int SetCipherList(byte[] list, short size);

     // Socket wrappers
     public void setSocket(Socket socket);
     /**
      * Needs a socket set through setSocket first; SSLSocket turns an IOException from it into
      * COMM_FAILURE.
      */
     public void handshake() throws IOException;
     public void read(byte[] buf, int offset, int len) throws IOException;
     public void write(byte[] buf, int offset, int len) throws IOException;

     public int countSubjectDNFields(int demand);
     public AVA extractSubjectDNFieldIndex(int demand, int index);
     public int countExtensions(int demand);
     public Extension extractExtensionIndex(int demand, int index);
}
