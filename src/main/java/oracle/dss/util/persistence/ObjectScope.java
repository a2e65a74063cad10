package oracle.dss.util.persistence;

import java.util.Hashtable;

/**
 * The objects already read while restoring one XML tree, by name.
 */
public class ObjectScope extends Hashtable {
}
