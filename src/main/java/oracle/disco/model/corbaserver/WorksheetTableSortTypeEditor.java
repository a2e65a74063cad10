/*
 * Property editor for a table sort's groupSort, mapping the tags "none", "group" and "pageBreak"
 * to 0, 1 and 2 by matching array index, so gTags and gValues must stay the same length and order.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

public class WorksheetTableSortTypeEditor extends PropertyEditorSupport {
  public static final String[] gTags = {"none","group","pageBreak"};
  public static final int[] gValues = {0,1,2};

  public String[] getTags()
  {
    return gTags;
  }

  /**
   * Matching is case-sensitive through equals; unknown text leaves the current value unchanged and
   * throws nothing.
   */
  public void setAsText(String aVal)
  {
    for (int i=0; i<gTags.length; i++)
    {
      if (gTags[i].equals(aVal))
      {
        int setVal = gValues[i];
        setValue(new Integer(setVal));
        return;
      }
    }
  }

  /**
   * Assumes the current value is an Integer; a value with no tag, such as 5, yields null.
   */
  public String getAsText()
  {
    String temp = null;
    for (int i=0; i<gValues.length; i++)
    {
      if ( ((Integer)this.getValue()).intValue() == gValues[i])
      {
        temp = gTags[i];
        break;
      }
    }
    return temp;
  }

}
