package org.omg.CORBA;

/**
 * Stand-in for the ORB vendor's form of the OMG object reference interface, which adds
 * <code>_is_local()</code> (called by the SSL service's <code>Current</code>) to the members of
 * the OMG interface. It takes the place of the interface of the OMG classes from the glassfish
 * ORB; their object implementations (<code>portable.ObjectImpl</code>, <code>LocalObject</code>)
 * already have that member.
 */
public interface Object {
    boolean _is_a(String repositoryIdentifier);

    boolean _is_equivalent(Object other);

    boolean _non_existent();

    int _hash(int maximum);

    Object _duplicate();

    void _release();

    Object _get_interface_def();

    Request _request(String operation);

    Request _create_request(Context ctx, String operation, NVList arg_list, NamedValue result);

    Request _create_request(Context ctx, String operation, NVList arg_list, NamedValue result,
                            ExceptionList exclist, ContextList ctxlist);

    Policy _get_policy(int policy_type);

    DomainManager[] _get_domain_managers();

    Object _set_policy_override(Policy[] policies, SetOverrideType set_add);

    /**
     * Whether the object is served in this process.
     */
    boolean _is_local();
}
