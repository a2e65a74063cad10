/*
 * Filters Disco elements down to Items and supplies an Item array to hold them; null is rejected.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.Item;

class ItemFilter implements DiscoElementFilter {

    public boolean accept(DiscoElement element) {
        return (element instanceof Item);
    }

    public Object[] createArray(int size) {
        return new Item[size];
    }
}
