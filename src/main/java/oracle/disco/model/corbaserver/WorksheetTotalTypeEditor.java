/*
 * Property editor for a total's type. Grand total at the bottom maps to 1, grand total on the
 * right to 2 and subtotal to 4, and each grand total is accepted in two capitalisations.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

public class WorksheetTotalTypeEditor extends PropertyEditorSupport {
  public static final String[] gTags = {"grandtotalBottom","grandTotalBottom","grandtotalRight","grandTotalRight","subtotal"};
  public static final int[] gValues = {1,1,2,2,4};
  
  public String[] getTags()
  {
    return gTags;
  }

  /**
   * Both capitalisations set the same number; text that matches no tag leaves the value unchanged.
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
   * The first matching index wins, so 1 returns "grandtotalBottom" and 2 returns
   * "grandtotalRight"; an unlisted value such as 3 returns null.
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
