/*
 * Converts DCIRowValues to and from its CORBA wire form and the Any container. write sends the
 * discriminator as a long and then only the matching arm, and read follows that same order to
 * rebuild the object through its setters. type() describes the same layout as a union TypeCode
 * keyed by the encoding enum. insert and extract pass a value through an Any by writing a stream
 * and reading it back, and extract checks the TypeCode first.
 */
package oracle.discoverer.corba;

public abstract class DCIRowValuesHelper {
    /**
     * Built on the first type() call and reused by every later call.
     */
    private static org.omg.CORBA.TypeCode _type;
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static DCIRowValues extract(org.omg.CORBA.Any any) {
        // Rejects an Any of any other type before its stream is decoded.
        if (!any.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:DCIRowValues:1.0";
    }

    public static void insert(org.omg.CORBA.Any any, DCIRowValues that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, that);
        // Reads back what write produced, so the Any holds the encoded bytes together with the
        // union TypeCode.
        any.read_value(out.create_input_stream(), type());
    }

    public static DCIRowValues read(org.omg.CORBA.portable.InputStream in) {
        DCIRowValues result = new DCIRowValues();
        // The discriminator comes first in the stream; its value decides which arm's encoding
        // follows it.
        switch (
                EDCIDataEncoding.from_int(in.read_long()).value()
        ) {
            case 0:
                result.stringValues(DCIStringSequenceHelper.read(in));
                break;
            case 1:
                result.binaryValues(DCIBinaryRowHelper.read(in));
                break;
			// A value matching neither case leaves the result with no arm and no discriminator
			// set.
			default:
                break;
        }
        return result;
    }

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Each member pairs a label, stored in an Any as an enum value, with the arm's
            // TypeCode and a null type-definition reference.
            org.omg.CORBA.UnionMember[] _members = new org.omg.CORBA.UnionMember[2];
            org.omg.CORBA.Any _a0 = _orb().create_any();
            EDCIDataEncodingHelper.insert(_a0, EDCIDataEncoding.kDCITextEncoding
            );
            _members[0] =
                    new org.omg.CORBA.UnionMember(
                            "stringValues",
                            _a0,
                            _orb().create_sequence_tc(
                                    0,
                                    _orb().get_primitive_tc(
                                            org.omg.CORBA.TCKind.tk_wstring
                                    )
                            ),
                            null
                    );
            org.omg.CORBA.Any _a1 = _orb().create_any();
            EDCIDataEncodingHelper.insert(_a1, EDCIDataEncoding.kDCIBinaryEncoding
            );
            _members[1] =
                    new org.omg.CORBA.UnionMember(
                            "binaryValues",
                            _a1,
                            _orb().create_sequence_tc(0,
                                    _orb().create_sequence_tc(
                                            0,
                                            _orb().get_primitive_tc(
                                                    org.omg.CORBA.TCKind.tk_octet
                                            )
                                    )
                            ),
                            null
                    );
            _type =
                    _orb().create_union_tc(
                            id(),
                            "DCIRowValues",
                            EDCIDataEncodingHelper.type(),
                            _members
                    );
        }
        return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out,
                             DCIRowValues that) {
        // Writes the tag before the body so that read can choose the arm; write and read must keep
        // this order.
        out.write_long(that.discriminator().value());
        switch (that.discriminator().value()) {
            case 0:
                DCIStringSequenceHelper.write(out, that.stringValues());
                break;
            case 1:
                DCIBinaryRowHelper.write(out, that.binaryValues());
                break;
			// For any other discriminator value only the tag is written, with no body.
			default:
                break;
        }
    }
}
