/*
 * Base for layout elements built from XML. Subclasses take children through add, and the base
 * holds the Discoverer model that turns a reference string into a model element. toString builds
 * its text by calling the subclass's addString at depth zero.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.corbaserver.Discoverer;
import oracle.disco.model.xml.XMLContainer;

public abstract class LayoutContainer implements XMLContainer 
{
    protected Discoverer _disco;

    public abstract boolean add(Object obj);
    
    /**
     * Sets the Discoverer model.
     */
    public void setModel(Discoverer disco)
    {
        _disco = disco;
    }
    
    /**
     * Sets the model reference.
     */
    public void setModelref(String ref)
    {
        // setModel must be called first, because without a model this throws NullPointerException.
        // The resolved element goes to the protected overload, which ignores it unless a subclass
        // overrides it.
        setModelref(_disco.getDiscoElement(ref));
    }

    protected void setModelref(DiscoElement e)
    {
    }
    
    public void setId(String id)
    {
    }
    
    public void setIdref(String idref)
    {
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        addString(sb,0);
        return sb.toString();
    }

    public void addIndent(StringBuffer s,int tabs)
    {
        // Writes tabs+1 spaces, so depth 0 gives one space and depth 2 gives three.
        for (int i=tabs;i>=0;i--)
        {
            s.append(' ');
        }
    }

    public void addString(StringBuffer s, int tabDepth)
    {
    }
}
