/*
 * Models a three-value IDL enum as a class with one shared instance per value. Statuses compare by
 * identity and map to and from their ints through value() and from_int.
 */
package com.valrovio.vbroker.GIOP;

public class LocateStatusType
{
    public static final int _UNKNOWN_OBJECT = 0;
    public static final int _OBJECT_HERE = 1;
    public static final int _OBJECT_FORWARD = 2;

    /**
     * The member <code>UNKNOWN_OBJECT</code>.
     */
    public static final LocateStatusType UNKNOWN_OBJECT = new LocateStatusType(_UNKNOWN_OBJECT);
    /**
     * The member <code>OBJECT_HERE</code>.
     */
    public static final LocateStatusType OBJECT_HERE = new LocateStatusType(_OBJECT_HERE);
    /**
     * The member <code>OBJECT_FORWARD</code>.
     */
    public static final LocateStatusType OBJECT_FORWARD = new LocateStatusType(_OBJECT_FORWARD);

    public int value()
    {
        return __value;
    }

    /**
     * Returns the shared constant for 0, 1 or 2; any other int, including negatives, throws
     * BAD_PARAM naming the range 0..2.
     */
    public static LocateStatusType from_int(int value)
    {
        switch (value) {
        case _UNKNOWN_OBJECT:
            return UNKNOWN_OBJECT;
        case _OBJECT_HERE:
            return OBJECT_HERE;
        case _OBJECT_FORWARD:
            return OBJECT_FORWARD;
        default:
            throw new org.omg.CORBA.BAD_PARAM( "Enum out of range: [0.." + 2 + "]: " + value);
        }
    }

    /**
     * Protected, so outside this package only subclasses can create instances; those are distinct
     * objects from the shared constants even when their values are equal.
     */
    protected LocateStatusType(int value)
    {
        __value = value;
    }

    private int __value;

    public String toString() {
	org.omg.CORBA.ORB objORB = org.omg.CORBA.ORB.init();
	org.omg.CORBA.Any a = objORB.create_any();
	LocateStatusTypeHelper.insert(a, this);
	return a.toString();
    }
}
