/*
 * Accepts only CrossTabSortKey elements and creates CrossTabSortKey arrays of the requested size.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.CrossTabSortKey;
import oracle.disco.model.DiscoElement;

class CrossTabSortKeyFilter implements DiscoElementFilter {

  public boolean accept(DiscoElement element) {
    return (element instanceof CrossTabSortKey);
  }

  public Object[] createArray(int size) {
    return new CrossTabSortKey[size];
  }

}
