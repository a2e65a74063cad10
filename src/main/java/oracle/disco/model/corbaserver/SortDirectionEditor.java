/*
 * Bean property editor that maps sort direction text to Integer values by index in two parallel
 * arrays: "ascending" maps to 0 and "descending" to 1.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

public class SortDirectionEditor extends PropertyEditorSupport
{
  public SortDirectionEditor() {}

  public String[] getTags()
  {
    return gTags;
  }
  
  /**
   * Text that matches no tag returns silently and leaves the current value unchanged.
   */
  public void setAsText(String text) {
    for (int i=0; i<gTags.length; i++) {
      if (gTags[i].equals(text)) {
        int v = gValues[i];
        setValue(new Integer(v));
        return;
      }
    }
  }

  public String getAsText()
  {
    String text = null;
    for (int i=0; i<gValues.length; i++) {
      // Assumes the value is an Integer: any other type throws ClassCastException, null throws
      // NullPointerException, and an unmatched integer yields null text.
      if (((Integer)getValue()).intValue() == gValues[i]) {
        text = gTags[i];
        break;
      }
    }
    return text;
  }

  static public final String[] gTags = {
    "ascending"
    , "descending"
    };

  static public final int[] gValues = {0,1};
}
