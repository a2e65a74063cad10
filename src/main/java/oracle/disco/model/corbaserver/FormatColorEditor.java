/*
 * Parses text of the form "r,g,b" into a DiscoColorImpl and reports any malformed text as a
 * DiscoModelException.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

import oracle.disco.model.DiscoModelException;

public class FormatColorEditor extends PropertyEditorSupport
{
    public void setAsText(String text)
    {
        int rIndex = text.indexOf(",");
        if(rIndex == -1)
        {
            throw new DiscoModelException("Invalid Color: "+text);
        }
        // Rejects text that ends right after the first comma, such as "10,".
        if(rIndex+1 >= text.length())
        {
            throw new DiscoModelException("Invalid Color: "+text);
        }
        int bIndex = text.indexOf(",", rIndex+1);
        if(bIndex == -1)
        {
            throw new DiscoModelException("Invalid Color: "+text);
        }

        try
        {
            // For example, "255,0,128" gives a first comma at index 3 and a second at 5, so r=255,
            // g=0 and b=128. Text such as "1,2,3,4" leaves "3,4" for blue, which fails to parse.
            // The values are passed on without any range check.
            int r = Integer.parseInt(text.substring(0, rIndex));
            int g = Integer.parseInt(text.substring(rIndex+1, bIndex));
            int b = Integer.parseInt(text.substring(bIndex+1));
            
            setValue(new DiscoColorImpl(r, g, b));
        }
        catch(NumberFormatException nfe)
        {
            throw new DiscoModelException("Invalid Color: "+text);
        }
    }    
}
