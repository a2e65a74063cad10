/*
 * Converts between the text tag and the int code of an axis by position in two parallel arrays,
 * where tag i stands for value i in both directions.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for the axis codes of a layout (WorksheetLayout.AXIS_X, AXIS_Y, AXIS_Z and
 * AXIS_NONE).
 */
public class LayoutAxisEditor extends PropertyEditorSupport
{
    public static final String[] gTags =
    {
        "xaxis",
        "yaxis",
        "zaxis",
        "none"
    };
    public static final int[] gValues =
    {
        1,
        2,
        3,
        -1
    };

    public String[] getTags()
    {
        return gTags;
    }

    public void setAsText(String text)
    {
        // Text that matches no tag leaves the current value unchanged and raises no error.
        for (int i = 0; i < gTags.length; i++)
            if (gTags[i].equals(text))
            {
                setValue(new Integer(gValues[i]));
                return;
            }
    }

    public String getAsText()
    {
        // The value must be an Integer for the cast to work; a code that has no tag gives null.
        for (int i = 0; i < gValues.length; i++)
            if (((Integer) getValue()).intValue() == gValues[i])
                return gTags[i];
        return null;
    }
}
