/*
 * Holds one certificate of a peer chain: its BER bytes, trusted-certificate number, a parent link
 * and the subject name fields and extensions copied from the SSLConnection at construction.
 * SSLSocket relinks parents to reverse a chain, and distinguishedName joins the subject fields
 * into text.
 */
package com.valrovio.vbroker.ssl;

import java.util.Enumeration;
import java.util.Vector;

public final class X509CertificateChain {
    private int			_number;
    private X509CertificateChain	_parent;
    private byte[]		_ber;
    private Vector		_subjects = new Vector();
    private Vector		_extensions = new Vector();

    X509CertificateChain(SSLConnection connection, byte[] ber, int number, X509CertificateChain parent, int demand) {
		_ber = ber;
		_number = number;
		_parent = parent;
		
		// Fields and extensions are copied in index order for the given demand, so later reads do
		// not go back to the connection.
		int count = connection.countSubjectDNFields(demand);
		for (int i = 0; i < count; i++) {
	    	AVA ava = connection.extractSubjectDNFieldIndex(demand, i);
	    	_subjects.addElement(ava);
		}
		count = connection.countExtensions(demand);
		for (int i = 0; i < count; i++) {
	    	Extension ext = connection.extractExtensionIndex(demand, i);
	    	_extensions.addElement(ext);
		}
    }

    public byte[] berEncoding() { return _ber; }
    public int trustedCertificateNumber() { return _number; }
    public X509CertificateChain parent() { return _parent; }
    void parent(X509CertificateChain parent) { _parent = parent; }
    public Vector subjects() { return _subjects; }
    public Vector extensions() { return _extensions; }

	public String
	distinguishedName()
	{
		StringBuffer dn = new StringBuffer();
		// Reads an element before testing for more, so at least one subject is needed; with none,
		// nextElement throws NoSuchElementException. Two subjects give the form oid1=value1,
		// oid2=value2.
		for (Enumeration e = _subjects.elements();;) {
			AVA ava = (AVA) e.nextElement();
			dn.append(ASNOID.toString(ava.oid()) + "=" + new String(ava.data(), 0));
			if (!e.hasMoreElements())
				break;
			dn.append(", ");
		}
		return dn.toString();
	}
    public String toString() {
	return "X509Certificate[subjects=" + _subjects + ",extensions="
        + _extensions + ",parent=" + _parent + "]";
    }
}
