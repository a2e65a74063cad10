package org.omg.CORBA;

/**
 * Stand-in for the ORB vendor's bind options, an addition of that vendor to the OMG package. The
 * generated helpers only pass an instance (or null) on to
 * {@link com.valrovio.vbroker.orb.ORB#bind(String, String, String, BindOptions)}, which uses no
 * option, so the class carries none.
 */
public class BindOptions {
}
