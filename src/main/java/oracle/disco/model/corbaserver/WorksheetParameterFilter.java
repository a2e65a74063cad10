/*
 * Element filter that keeps only WorksheetParameter instances and creates WorksheetParameter
 * arrays of a requested size.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetParameter;

class WorksheetParameterFilter implements DiscoElementFilter {

  public boolean accept(DiscoElement element) {
    return element instanceof WorksheetParameter;
  }

  public Object[] createArray(int size) {
    return new WorksheetParameter[size];
  }
}
