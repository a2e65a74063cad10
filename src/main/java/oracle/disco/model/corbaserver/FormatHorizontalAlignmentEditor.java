/*
 * Converts horizontal alignment codes 1 to 4 to the names left, center, right and default and
 * back, using parallel arrays that share an index.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

public class FormatHorizontalAlignmentEditor extends PropertyEditorSupport
{
    public static final String[] gTags =
    {
        "left",
        "center",
        "right",
        "default"
    };
    public static final int[] gValues = 
    {
        1,
        2,
        3,
        4
    };
    
    public String[] getTags()
    {
        return gTags;
    }

    /**
     * For example, "center" sets the value to Integer 2; unknown text leaves the value unchanged.
     */
    public void setAsText(String text)
    {
        for(int i=0; i<gTags.length; i++)
        {
            if(gTags[i].equals(text))
            {
                int val = gValues[i];
                setValue(new Integer(val));
                return;
            }
        }
    }

    /**
     * Returns null for a code outside 1 to 4. A value that is not an Integer, or is null, makes
     * the cast fail.
     */
    public String getAsText()
    {
        String tag = null;
        for(int i=0; i<gValues.length; i++)
        {
            if(((Integer) getValue()).intValue() == gValues[i])
            {
                tag = gTags[i];
                break;
            }
        }
        return tag;
    }

}
