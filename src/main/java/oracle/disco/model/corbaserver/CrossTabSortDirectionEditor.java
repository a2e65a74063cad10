/*
 * Converts a sort direction between a text tag and an Integer value, pairing gTags[i] with
 * gValues[i]; for example "descending" maps to 1.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

public class CrossTabSortDirectionEditor extends PropertyEditorSupport {
  public static final String[] gTags   = new String[] {"ascending",
                                                       "descending"};

  public static final int[]    gValues = new int[]    {0,
                                                       1};

  public CrossTabSortDirectionEditor() {
    super();
  }

  public String[] getTags(){
    return gTags;
  }

  /**
   * A tag that matches no entry leaves the current value unchanged.
   */
  public void setAsText(String tag){
    for (int i = 0; i < gTags.length; i++) {
       if (gTags[i].equals(tag)) {
         int value = gValues[i];
         setValue(new Integer(value));
         break;
       }
    }
  }

  /**
   * Returns null if the value matches no entry; the value must be an Integer, or the cast fails.
   */
  public String getAsText() {
    String text = null;
    for (int i = 0; i < gValues.length; i++) {
       int value = ((Integer)getValue()).intValue();
       if (value == gValues[i]) {
         text = gTags[i];
         break;
       }
    }
       
    return text;
  }
}
