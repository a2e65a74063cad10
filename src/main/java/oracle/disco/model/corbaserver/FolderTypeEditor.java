/*
 * Converts folder type codes to the names simple, complex and custom and back, using two parallel
 * arrays where a name and its code share an index.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

public class FolderTypeEditor extends PropertyEditorSupport
{
    public static final String[] gTags =
    {
        "simple",
        "complex",
        "custom"
    };
    public static final int[] gValues =
    {
        302,
        303,
        304
    };

    //overrides PropertyEditorSupport
    public String[] getTags()
    {
        return gTags;
    }

    // overrides PropertyEditorSupport
    public void setAsText(String text) 
    {
        // Text that matches no name leaves the current value unchanged, with no error.
        for(int i=0; i<gTags.length; i++)
            if(gTags[i].equals(text))
            {
                int val = gValues[i];
                setValue(new Integer(val));
                return;
            }
    }

    // overrides PropertyEditorSupport
    public String getAsText()
    {
        String tag = null;
        // Returns null if the value matches no listed code, for example 301. The value must be a
        // non-null Integer, or the cast fails.
        for(int i=0; i<gValues.length; i++)
            if(((Integer) getValue()).intValue() == gValues[i])
            {
                tag = gTags[i];
                break;
            }
        return tag;
    }
}
