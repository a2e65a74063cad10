/*
 * setDirectory supplies the id table, and getDiscoElement then resolves a single id to its
 * element.
 */
package oracle.disco.model.corbaserver;

import java.util.Hashtable;

import oracle.disco.model.DiscoElement;

/** 
 * Resolves model elements by id.
 */
  
public interface DiscoElementDirectory {
    public void         setDirectory (Hashtable dir);
    public DiscoElement getDiscoElement (String id);
}
