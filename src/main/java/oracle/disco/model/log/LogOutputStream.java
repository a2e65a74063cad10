package oracle.disco.model.log;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * LogOutputStream is an output stream that is predicated on a key.
 * Normally predication for any key is a success, but you can set
 * your own keys.
 */
public class LogOutputStream extends BufferedWriter {
    /**
     * Default constructor uses a System.out as underlying OutputStream,
     * predication for all keys.
     */
    public LogOutputStream() {
        // Without an explicit key the stream accepts every key, including ones not defined in
        // LogKey.
        this(System.out, ALL_KEYS);
    }

    /**
     * Construct a LogOutputStream with an alternative underlying
     * OutputStream and a predication for all keys.
     */
    public LogOutputStream(OutputStream os) {
        this(os, ALL_KEYS);
    }

    /**
     * Construct a LogOutputStream with an alternative underlying
     * OutputStream and a predication for a specified key.
     */
    public LogOutputStream(OutputStream os, Object key) {
        // Wrapped in a BufferedWriter, so nothing reaches the stream until a flush, close or full
        // buffer.
        super(new OutputStreamWriter(os));
        _keys.addElement(key);
    }

    /**
     * Construct a LogOutputStream that outputs to System.out
     * with a predication for a specified key.
     */
    public LogOutputStream(Object key) {
        this(System.out, key);
    }

    /**
     * Construct a LogOutputStream that outputs to a specified underlying
     * output stream and with a predication for a specified set of keys.
     */
    public LogOutputStream(OutputStream os, Object[] keys) {
        super(new OutputStreamWriter(os));
        // A null array throws NullPointerException; a null element later throws in predicate.
        for(int i = 0; i < keys.length; i++)
            _keys.addElement(keys[i]);
    }

    /**
     * Add a key to the key predication.
     * @param key the key t be added to the predication.
     */
    public void addKey(Object key) {
        _keys.addElement(key);
    }

    /**
     * Predicate for a provided key.  True for members of the keyset.
     * @param key the key to test.
     * @return true if predication was passed.
     */
    public boolean predicate(Object key) {
        boolean result = false;
        for(Enumeration e = _keys.elements(); e.hasMoreElements(); ) {
            Object currentKey = e.nextElement();

            // ALL_KEYS is compared by identity, so only streams built without a key become
            // catch-all.
            if ((currentKey.equals(ALL_KEYS)) || (currentKey.equals(key))) {
                result = true;
                break;
            }
        }
        return result;
    }

    // PRIVATE MEMBER VARIABLES

    private final Vector _keys = new Vector();
    /**
     * A private sentinel that callers cannot pass, so the catch-all is chosen only through the
     * constructors.
     */
    private static Object ALL_KEYS = new Object();
}
