package oracle.bali.ice;

import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A reader that can read characters from a valid HTML URL object
 */
public class URLReader extends java.io.Reader {
    
    /**
     * Kept so that reset can open the URL again.
     */
    private java.net.URL _theURL;
    private InputStreamReader _inputStreamReader;
    
    
    /**
     * Construct a reader from a URL object.
     * @param   theURL - a URL object.
     * @throws  IOException - if we are unable to open a stream from the given
     *                        URL object.
     */
    public URLReader (java.net.URL theURL) throws java.io.IOException {
        // The stream is opened here, so a failing connection shows up at construction. A null URL
        // is refused with IOException.
        if (theURL != null) {
            _theURL = theURL;
            _inputStreamReader = new InputStreamReader(_theURL.openStream());
        }
        else throw new IOException
            ("Cannot create a URL Reader from a null URL");
    }
    
    /**
     * Close the URL stream
     */
    public void close () throws java.io.IOException {
        // lock is the Reader's lock object. Every call that touches _inputStreamReader holds it,
        // since reset can replace the reader.
        synchronized (lock) {
            _inputStreamReader.close();
        }
    }
    
    /**
     * Read a single character.  This method will block until a character is
     * available, or an I/O error occurs.
     * @return  the character read, or -1 if the end of the stream has been
     *          reached
     * 
     * @throws  IOException - If an I/O error occurs
     */
    public int read () throws java.io.IOException {
        synchronized (lock) {
            return _inputStreamReader.read();
        }
    }
    
    /**
     * Read characters into an array.  This method will block until some input
     * is available, an I/O error occurs, or the end of the stream is reached.
     * @param   cbuf - Destination buffer
     * @return  - The number of characters read, or -1 if the end of the stream
     *            has been reached
     * @throws  IOException - If an I/O error occurs
     */
    public int read (char[] cbuf) throws java.io.IOException {
        synchronized (lock) {
            return _inputStreamReader.read(cbuf);
        }
    }
    
    /**
     * Read characters into a portion of an array.  This method will block until
     * some input is available, an I/O error occurs, or the end of the stream is
     * reached.
     * @param   cbuf - Destination buffer
     * @param   off - Offset at which to start storing characters
     * @param   len - Maximum number of characters to read
     * @return  - The number of characters read, or -1 if the end of the stream
     *            has been reached
     * @throws  IOException - If an I/O error occurs
     */
    public int read (char[] cbuf, int off, int len) throws java.io.IOException {
        synchronized (lock) {
            return _inputStreamReader.read(cbuf, off, len);
        }
    }
    
    /**
     * Tell whether this stream is ready to be read.
     * @throws  IOException - If an I/O error occurs
     * @return true if the next read() is guaranteed not to block for input,
     *         false otherwise.  Note that returning false does not guarantee
     *         that the next read will block.  
     */
    public boolean ready () throws java.io.IOException {
        synchronized (lock) {
            return _inputStreamReader.ready();
        }
    }
    
    /**
     * Reset the reader back to the top of the stream.
     */
    public void reset () throws java.io.IOException {
        // Restarts from the first character by opening a fresh stream from the URL, so no mark is
        // needed. Characters already read are fetched again.
        synchronized (lock) {
            _inputStreamReader = new InputStreamReader(_theURL.openStream());
        }
    }
    
    /**
     * Skip characters.  This method will block until some characters are
     * available, an I/O error occurs, or the end of the stream is reached.  
     * @param   n - The number of characters to skip
     * @throws  IOException - If an I/O error occurs
     * @return  The number of Characters actually skipped
     */
    public long skip (long n) throws java.io.IOException {
        // Reader.skip reads and discards through read(char[], int, int), so skipping uses the same
        // lock and stream.
        return super.skip(n);
    }
}
