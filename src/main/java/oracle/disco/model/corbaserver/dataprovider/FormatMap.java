/*
 * Finds the display format for a total and a worksheet layout element by looking up the FormatRule
 * children of this container. On the first lookup, _getFormatRules builds a Hashtable from each
 * rule's key to its FormatRepository and keeps it for later calls. getFormat then asks the
 * matching repository for its default format. getDefaultDataFormat instead filters children with
 * FormatFilter and requires exactly one match. getMethod and _getPropertyName let callers resolve
 * a property by name through reflection on this class.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.lang.reflect.Method;
import java.util.Hashtable;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Format;
import oracle.disco.model.FormatRepository;
import oracle.disco.model.Total;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.corbaserver.DiscoContainer;
import oracle.disco.model.corbaserver.FormatFilter;

public class FormatMap extends DiscoContainer
{
    public static final String GET = "get";
    public static final String PC_FORMAT_RULES = "formatRules";

    /**
     * Only _getFormatRules assigns this, once, so rules added as children after the first lookup
     * are not in the table.
     */
    private Hashtable _formatRules;

    public String toXML()
    {
        return new String();
    }
    
    public Format getFormat(Total t, WorksheetLayoutElement wle)
    {
        Format ret = null;
        // The key is the total's id followed by the element's id, as FormatRule.getKey builds it;
        // a pair with no rule yields null rather than an exception.
        FormatRepository rep = (FormatRepository) _getFormatRules().get(
                                            FormatRule.computeKey(t,wle));
        if (rep != null)
        {
            ret = rep.getDefaultFormat();
        }
        return ret;
    }
    
    public Format getDefaultDataFormat()
    {
        Format[] formats = (Format[]) getChildren(new FormatFilter());
        // Zero matches and several matches both throw, with the count in the message.
        if (formats.length != 1)
        {
            throw new DiscoModelException("FormatMap contains " +
                                          formats.length + 
                                          " default data formats");
        }
        return formats[0];
    }

    protected Method getMethod(String propertyName)
    {
        Object ret = null;
        try
        {
            Class[] parms = new Class[0];
            // For example "defaultDataFormat" becomes "getDefaultDataFormat".
            String methodName = GET 
                + Character.toUpperCase(propertyName.charAt(0))
                + propertyName.substring(1);
            // The Class object is loaded by name on first use and cached in the static
            // formatMapClass; Class.getMethod only finds public methods, here ones taking no
            // arguments.
            ret = (formatMapClass == null ? formatMapClass = loadClass("oracle.disco.model.corbaserver.dataprovider.FormatMap") : formatMapClass).getMethod(methodName,
                                        parms);
        }
        catch (NoSuchMethodException nsme)
        {
            // Both reflection failures are rethrown wrapped in the model's unchecked exception.
            throw new DiscoModelException(nsme);
        }
        catch (SecurityException se)
        {
            throw new DiscoModelException(se);
        }
        return (Method) ret;
    }
    
    protected String _getPropertyName(Object o)
    {
        String ret = null;

        // Any FormatMap, including a subclass, maps to "formatRules"; every other object gives
        // null.
        if (o instanceof FormatMap)
        {
            ret = PC_FORMAT_RULES;
        }
        
        return ret;
    }
    
    private Hashtable _getFormatRules()
    {
        if (_formatRules == null)
        {
            _formatRules = new Hashtable();
            // When two rules share a key, the later one replaces the earlier; Hashtable.put throws
            // NullPointerException if a rule's repository resolves to null.
            FormatRule[] rules = (FormatRule[]) getChildren(new FormatRuleFilter());
            for (int i = 0; i < rules.length; i++)
            {
                _formatRules.put(rules[i].getKey(),
                                 rules[i].getFormatRepository());
            }
        }
        return _formatRules;
    }
    static Class formatMapClass;
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so callers need not catch a checked
     * exception.
     */
    static Class loadClass( String className )
    {
        try {
            return Class.forName( className );
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
  
  
}
