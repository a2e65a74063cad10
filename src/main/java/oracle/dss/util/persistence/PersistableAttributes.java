package oracle.dss.util.persistence;

import java.util.Hashtable;

/**
 * The attributes under which a persistable object is stored, by name.
 */
public class PersistableAttributes extends Hashtable {
}
