package org.omg.CORBA.portable;

/**
 * Stand-in for the ORB vendor's method pointer, an addition of that vendor to the OMG package. A
 * skeleton lists one per operation in <code>_methods()</code>; the interface and method numbers
 * select the code that decodes the request in <code>_execute</code>.
 */
public class MethodPointer {
    public String name;
    public int interface_id;
    public int method_id;

    public MethodPointer(String name, int interface_id, int method_id) {
        this.name = name;
        this.interface_id = interface_id;
        this.method_id = method_id;
    }
}
