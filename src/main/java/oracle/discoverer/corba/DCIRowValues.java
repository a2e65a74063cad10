/*
 * Holds one row of values in one of two encodings, text strings or binary byte arrays, in a single
 * Object field tagged by an EDCIDataEncoding discriminator. Each setter sets the tag and the array
 * together, and each getter checks the tag before casting, so the field can only be read back as
 * the type last stored.
 */
package oracle.discoverer.corba;

public final class DCIRowValues {
    private Object _object;
    private EDCIDataEncoding _disc;

    /**
     * Throws BAD_OPERATION unless the binary setter ran last; one of the setters must run first,
     * since the discriminator starts out null.
     */
    public byte[][] binaryValues() {
        if (_disc.value() != EDCIDataEncoding.kDCIBinaryEncoding.value())
            throw new org.omg.CORBA.BAD_OPERATION(
                    "binaryValues"
            );
        return (byte[][]) _object;
    }

    public void binaryValues(byte[][] arg) {
        _disc = EDCIDataEncoding.kDCIBinaryEncoding;
        _object = arg;
    }

    public EDCIDataEncoding discriminator() {
        return _disc;
    }

    public String[] stringValues() {
        if (_disc.value() != EDCIDataEncoding.kDCITextEncoding.value())
            throw new org.omg.CORBA.BAD_OPERATION(
                    "stringValues"
            );
        return (String[]) _object;
    }

    public void stringValues(String[] arg) {
        _disc = EDCIDataEncoding.kDCITextEncoding;
        _object = arg;
    }

    public String toString() {
        // Encodes this value into an Any through DCIRowValuesHelper and relies on the Any's own
        // text form.
        org.omg.CORBA.Any any = org.omg.CORBA.ORB.init().create_any();
        DCIRowValuesHelper.insert(any, this);
        return any.toString();
    }
}
