/*
 * Selects elements and creates the typed result array for DiscoContainer.getChildren.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;

public interface DiscoElementFilter {
   boolean      accept (DiscoElement element);
   
   Object []    createArray (int size);
}
