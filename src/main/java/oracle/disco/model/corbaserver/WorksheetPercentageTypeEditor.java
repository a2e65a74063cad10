/*
 * Converts between the percentage type codes 1, 2, 4 and 8 and the tag at the same index in gTags.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

/**
 * editor for <code>setType</code> property
 */
public class WorksheetPercentageTypeEditor
  extends PropertyEditorSupport
{
  //~ Static/instance variables ------------------------------------------------

  public static final String[] gTags = new String[]
  {"grand", "grandBottom", "grandRight", "subtotal" };
  public static final int[] gValues = new int[]
  {1, 2, 4, 8 };

  //~ Methods ------------------------------------------------------------------

  public String[] getTags()
  {
    return gTags;
  }

  public void setAsText(String pText)
  {
    // Matching is exact and case-sensitive; text matching no tag leaves the current value
    // unchanged.
    for (int lIdx = 0; lIdx < gTags.length; lIdx++)
    {
      if (gTags[lIdx].equals(pText))
      {
        int lValue = gValues[lIdx];
        setValue(new Integer(lValue));
        break;
      }
    }
  }

  public String getAsText()
  {
    String lResult = null;
    // Expects an Integer value. A code with no entry, such as 3, yields null.
    for (int lIdx = 0; lIdx < gValues.length; lIdx++)
    {
      if (((Integer) getValue()).intValue() == gValues[lIdx])
      {
        lResult = gTags[lIdx];
        break;
      }
    }
    return lResult;
  }
}
