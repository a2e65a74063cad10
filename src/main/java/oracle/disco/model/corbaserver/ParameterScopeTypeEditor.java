/*
 * Property editor that maps the scope numbers 941 and 942 to the tags workbookscope and
 * worksheetscope, matching them by index across two parallel arrays.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

public class ParameterScopeTypeEditor extends PropertyEditorSupport
{

    public static final String gTags[] = {
        "workbookscope", "worksheetscope"
    };
    public static final int gValues[] = {
        941, 942
    };

    public ParameterScopeTypeEditor()
    {
    }

    public String[] getTags()
    {
        return gTags;
    }

    public void setAsText(String s)
    {
        // Text that matches no tag leaves the current value unchanged.
        for(int i = 0; i < gTags.length; i++)
        {
            if(!gTags[i].equals(s))
                continue;
            int j = gValues[i];
            Integer integer = new Integer(j);
            setValue(integer);
            return;
        }
    }

    public String getAsText()
    {
        String s = null;
        // Returns null when the current value is neither 941 nor 942.
        for(int i = 0; i < gValues.length; i++)
        {
            if(((Integer)getValue()).intValue() != gValues[i])
                continue;
            s = gTags[i];
            break;
        }

        return s;
    }

}
