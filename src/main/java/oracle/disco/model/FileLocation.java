package oracle.disco.model;

/**
 * Representation of a file location.
 *
 */
public class FileLocation {
    private String _location;

    /**
     * Constructor.
     *
     * @param location The location string
     */
    public FileLocation(String location) {
        // The location is stored as given, with no check, and null is allowed.
        _location = location;
    }

    /**
     * Return a string representation of this location.
     *
     * @return A string representation of this location
     */
    public String toString() {
        // This returns the stored location unchanged, which may be null.
        return _location;
    }
}
