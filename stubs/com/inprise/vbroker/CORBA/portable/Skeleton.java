package com.inprise.vbroker.CORBA.portable;

import java.util.ArrayList;
import java.util.List;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.MethodPointer;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;

/**
 * Stand-in for the ORB vendor's skeleton base, which the <code>_*ImplBase</code> servant classes
 * extend. The ORB in use (the glassfish ORB) dispatches a request through the OMG
 * <code>InvokeHandler</code> call; this class finds the operation in the skeleton's
 * <code>_methods()</code> and runs its <code>_execute</code>, which answers whether it wrote a
 * user exception. As that answer comes after the reply has been written, <code>_execute</code>
 * writes to a stream that records each value; the values are then written, in order, to a normal
 * or an exception reply.
 */
public abstract class Skeleton extends ObjectImpl implements InvokeHandler {
    private String _name;

    protected Skeleton() {
    }

    /**
     * @param name the name the object is served under; an ORB that connects the object makes it
     *             bindable by that name
     */
    protected Skeleton(String name) {
        _name = name;
    }

    public String _object_name() {
        return _name;
    }

    public abstract MethodPointer[] _methods();

    /**
     * Decodes the request's arguments from <code>in</code>, calls the servant and writes the
     * result to <code>out</code>.
     *
     * @return true when <code>out</code> holds a user exception instead of the result
     */
    public abstract boolean _execute(MethodPointer method, InputStream in, OutputStream out);

    public OutputStream _invoke(String operation, InputStream in, ResponseHandler handler) {
        MethodPointer[] methods = _methods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].name.equals(operation)) {
                RecordingOutputStream out = new RecordingOutputStream();
                boolean exception = _execute(methods[i], in, out);
                OutputStream reply = exception ? handler.createExceptionReply()
                                               : handler.createReply();
                out.writeTo(reply);
                return reply;
            }
        }
        throw new BAD_OPERATION(operation);
    }

    /**
     * Keeps the values written to it, to write them to a reply later.
     */
    private static class RecordingOutputStream extends OutputStream {
        private interface Write {
            void to(OutputStream out);
        }

        private final List<Write> _writes = new ArrayList<Write>();

        void writeTo(OutputStream out) {
            for (Write write : _writes) {
                write.to(out);
            }
        }

        /**
         * The OMG base class throws NO_IMPLEMENT for orb(), write_fixed, write_Context and
         * write_Principal, and this class does not override them. So a servant that calls these
         * gets NO_IMPLEMENT here, where a reply stream of the ORB would serve them.
         */
        public InputStream create_input_stream() {
            throw new NO_IMPLEMENT();
        }

        public void write_boolean(boolean value) {
            _writes.add(out -> out.write_boolean(value));
        }
        public void write_char(char value) {
            _writes.add(out -> out.write_char(value));
        }
        public void write_wchar(char value) {
            _writes.add(out -> out.write_wchar(value));
        }
        public void write_octet(byte value) {
            _writes.add(out -> out.write_octet(value));
        }
        public void write_short(short value) {
            _writes.add(out -> out.write_short(value));
        }
        public void write_ushort(short value) {
            _writes.add(out -> out.write_ushort(value));
        }
        public void write_long(int value) {
            _writes.add(out -> out.write_long(value));
        }
        public void write_ulong(int value) {
            _writes.add(out -> out.write_ulong(value));
        }
        public void write_longlong(long value) {
            _writes.add(out -> out.write_longlong(value));
        }
        public void write_ulonglong(long value) {
            _writes.add(out -> out.write_ulonglong(value));
        }
        public void write_float(float value) {
            _writes.add(out -> out.write_float(value));
        }
        public void write_double(double value) {
            _writes.add(out -> out.write_double(value));
        }
        public void write_string(String value) {
            _writes.add(out -> out.write_string(value));
        }
        public void write_wstring(String value) {
            _writes.add(out -> out.write_wstring(value));
        }
        public void write_Object(org.omg.CORBA.Object value) {
            _writes.add(out -> out.write_Object(value));
        }
        public void write_TypeCode(TypeCode value) {
            _writes.add(out -> out.write_TypeCode(value));
        }
        public void write_any(Any value) {
            _writes.add(out -> out.write_any(value));
        }

        /**
         * The array is held, not copied, until writeTo runs after _execute returns. So a change to
         * it in between shows in the reply.
         */
        public void write_boolean_array(boolean[] v, int off, int len) {
            _writes.add(out -> out.write_boolean_array(v, off, len));
        }
        public void write_char_array(char[] v, int off, int len) {
            _writes.add(out -> out.write_char_array(v, off, len));
        }
        public void write_wchar_array(char[] v, int off, int len) {
            _writes.add(out -> out.write_wchar_array(v, off, len));
        }
        public void write_octet_array(byte[] v, int off, int len) {
            _writes.add(out -> out.write_octet_array(v, off, len));
        }
        public void write_short_array(short[] v, int off, int len) {
            _writes.add(out -> out.write_short_array(v, off, len));
        }
        public void write_ushort_array(short[] v, int off, int len) {
            _writes.add(out -> out.write_ushort_array(v, off, len));
        }
        public void write_long_array(int[] v, int off, int len) {
            _writes.add(out -> out.write_long_array(v, off, len));
        }
        public void write_ulong_array(int[] v, int off, int len) {
            _writes.add(out -> out.write_ulong_array(v, off, len));
        }
        public void write_longlong_array(long[] v, int off, int len) {
            _writes.add(out -> out.write_longlong_array(v, off, len));
        }
        public void write_ulonglong_array(long[] v, int off, int len) {
            _writes.add(out -> out.write_ulonglong_array(v, off, len));
        }
        public void write_float_array(float[] v, int off, int len) {
            _writes.add(out -> out.write_float_array(v, off, len));
        }
        public void write_double_array(double[] v, int off, int len) {
            _writes.add(out -> out.write_double_array(v, off, len));
        }
    }
}
