package com.valrovio.vbroker.orb;

/**
 * Stand-in for the ORB vendor's base of pseudo objects, objects that live in the ORB and are
 * never called remotely (the SSL service's <code>Current</code> and certificate manager). It
 * hands on to the OMG <code>LocalObject</code>, which is that kind of object.
 */
public abstract class PseudoObject extends org.omg.CORBA.LocalObject {
}
