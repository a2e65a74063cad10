/*
 * Bean property editor that maps the text table and crosstab to the LayoutManager codes 1 and 0
 * and back, by position in two parallel arrays.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.beans.PropertyEditorSupport;

public class LayoutManagerTypeEditor extends PropertyEditorSupport
{
    public final static String[] gTags = { 
        "table",
        "crosstab",
        };
    public final static int[] gValues = 
    {
	    LayoutManagerImpl.TABLE, 
        LayoutManagerImpl.CROSSTAB,
    };
    public String[] getTags() { return gTags; }
    public void setAsText(String s) 
    {
        for ( int i = 0; i < gTags.length; i++ ) 
        {
        // Matching is case-sensitive, and unknown text leaves the current value unchanged.
        if ( gTags[i].equals(s) ) 
                {
            int tVal = gValues[i];
            setValue( new Integer(tVal) );
            return;
            }
        }
    }
    public String getAsText() 
    {
        String tempString = null;
        for ( int i = 0; i < gValues.length; i++ ) 
        {
        // Throws NullPointerException while no value is set; a code other than 0 or 1 returns
        // null.
        if ( ((Integer) getValue()).intValue() == gValues[i] ) 
        {
            tempString = gTags[i];
            break;
            }
        }
        return tempString;
    }
}
