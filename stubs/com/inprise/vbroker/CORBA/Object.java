package com.inprise.vbroker.CORBA;

/**
 * Stand-in for the ORB vendor's object reference interface, which every remote interface of
 * <code>oracle.discoverer.corba</code> extends. It adds the object's name and its most derived
 * repository id to the OMG object; the implementations are
 * {@link com.inprise.vbroker.CORBA.portable.ObjectImpl} (stubs) and
 * {@link com.inprise.vbroker.CORBA.portable.Skeleton} (servants).
 */
public interface Object extends org.omg.CORBA.Object {
    /**
     * The name the object was created under, or null for an object without a name.
     */
    String _object_name();

    String _repository_id();

    org.omg.CORBA.ORB _orb();
}
