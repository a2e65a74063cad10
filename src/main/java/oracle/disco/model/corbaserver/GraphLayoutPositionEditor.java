/*
 * Converts graph position codes to and from their text tags for bean property editing. gTags and
 * gValues are paired by index, so "belowdata" becomes 2 and 2 becomes "belowdata".
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

public class GraphLayoutPositionEditor extends PropertyEditorSupport {

    public final static String[] gTags =
        {
            "rightofdata",
            "belowdata",
            "separatewindow",
            "leftofdata",
            "abovedata",
            "hidden"
        };

    public final static int[] gValues =
        {
            1,
            2,
            3,
            4,
            5,
            6
        };

    public String[] getTags() {
        return gTags;
    }

    /**
     * Text that matches no tag leaves the current value unchanged.
     */
    public void setAsText(String value) {
        for (int i = 0; i < gTags.length; i++) {
            if (gTags[i].equals(value)) {
                int tagValue = gValues[i];
                setValue(new Integer( tagValue ));
                break;
            }
        }
    }

    /**
     * Returns null for a code outside 1 to 6. The value must already be a non-null Integer.
     */
    public String getAsText() {
        String result = null;

        Integer intVal = (Integer)getValue();
        for (int i = 0; i < gValues.length; i++) {
            if (intVal.intValue() == gValues[i]) {
                result = gTags[i];
                break;
            }
        }
        return result;
    }
}
