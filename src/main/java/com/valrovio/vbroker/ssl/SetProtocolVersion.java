/*
 * Represents the SSL protocol-version choice as a fixed set of four shared instances, one per
 * integer code 0 to 3, with from_int mapping a code back to its instance and value giving the
 * code. toString renders the value through a CORBA Any built by SetProtocolVersionHelper.
 */
package com.valrovio.vbroker.ssl;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;

//
// set_protocol_version enumeration
//
public final class SetProtocolVersion  {

    public static final int _Version_Undetermined = 0;
    public static final int _Version_30_With_20_Hello = 1;
    public static final int _Version_20 = 2;
    public static final int _Version_30 = 3;


    public static final SetProtocolVersion Version_Undetermined = new SetProtocolVersion(_Version_Undetermined);
    public static final SetProtocolVersion Version_30_With_20_Hello = new SetProtocolVersion(_Version_30_With_20_Hello);
    public static final SetProtocolVersion Version_20 = new SetProtocolVersion(_Version_20);
    public static final SetProtocolVersion Version_30 = new SetProtocolVersion(_Version_30);

    //
    // This constructor is private to enforce the use of the static instances.
    //
    private SetProtocolVersion( int value ) { __value = value; }

    private int __value;

    public int value()
        { return __value; }

    /**
     * For example from_int(2) returns Version_20; any code outside 0..3, such as 4, raises
     * BAD_PARAM.
     */
    public static SetProtocolVersion from_int(int value) {
        switch(value) {
            case _Version_Undetermined : return Version_Undetermined;
            case _Version_30_With_20_Hello : return Version_30_With_20_Hello;
            case _Version_20 : return Version_20;
            case _Version_30 : return Version_30;
        }
        throw new BAD_PARAM("Enum out of range: [0..3]: " + value);
    }

    public String
    toString()
    {
        // The no-argument ORB.init returns the singleton ORB, so each call reuses it instead of
        // starting a full ORB.
        Any any = ORB.init().create_any();
        SetProtocolVersionHelper.insert(any, this);
        return any.toString();
    }
}
