/*
 * Converts drill type integers to and from the words down, up and collapse for a JavaBeans
 * property editor, pairing gTags and gValues by index.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.beans.PropertyEditorSupport;

public class DrillTargetTypeEditor extends PropertyEditorSupport {
    public static final String[]                          gTags =
    {
        "down", "up", "collapse"
    };

    // drill type values matching gTags
    public static final int[] gValues =
    {
        1, 2,
        3
    };

    public String[] getTags() {
        return gTags;
    }

    /**
     * Matching is case-sensitive, and text matching no tag is ignored, leaving the current value
     * unchanged.
     */
    public void setAsText(String text) {
        for (int i = 0; i < gTags.length; i++)
            if (gTags[i].equals(text)) {
                int value = gValues[i];

                setValue(new Integer(value));
                return;
            }
    }

    /**
     * Returns null for a value outside 1 to 3, while a null or non-Integer value fails at the
     * cast.
     */
    public String getAsText() {
        String val = null;

        for (int i = 0; i < gValues.length; i++)
            if (((Integer) getValue()).intValue() == gValues[i]) {
                val = gTags[i];
                break;
            }

        return val;
    }
}
