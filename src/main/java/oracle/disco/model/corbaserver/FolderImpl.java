/*
 * A container that exposes its children as items and conditions by filtering them by type, and
 * that keeps a folder type code. getMethod finds a property's no-argument getter by reflection,
 * and _getPropertyName gives the property name for a child's type. The folder type can only be
 * changed offline and must pass checkFolderType.
 */
package oracle.disco.model.corbaserver;

import java.lang.reflect.Method;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.EULCondition;
import oracle.disco.model.EULItem;
import oracle.disco.model.Folder;

public class FolderImpl extends DiscoContainer implements Folder
{
    /**
     * The default code 301 is inside the range that checkFolderType accepts.
     */
    private Integer _folderType = new Integer(301);
    private static String GET = "get";
    
    public final static String ITEMS = "items";
    public final static String CONDITIONS = "conditions";

    /**
     * The class is loaded on first use and then cached here for every instance.
     */
    static Class folderImplClass;
     
    public FolderImpl()
    {
    }

    public EULItem[] getItems()
    {
        return (EULItem[]) getChildren(new EULItemFilter());
    }

    public EULCondition[] getConditions()
    {
        return (EULCondition[]) getChildren(new EULConditionFilter());
    }


    /**
     * The getter name is built from the property name, for example "items" gives "getItems". A
     * getter that does not exist, or lookup being refused, becomes a DiscoModelException.
     */
    protected Method getMethod(String property)
    {
        Method method = null;

        try
        {
            Class[] args = new Class[0];
            // An empty property name raises StringIndexOutOfBoundsException at charAt(0).
            String methodName = GET + Character.toUpperCase(property.charAt(0)) + 
                property.substring(1);

            method = (folderImplClass != null ? 
                          folderImplClass : 
                          (folderImplClass = DiscoContext.loadClass("oracle.disco.model.corbaserver.FolderImpl"))).getMethod(methodName, args);
        }
        catch(NoSuchMethodException nsme)
        {
            throw new DiscoModelException(nsme);
        }
        catch(SecurityException se)
        {
            throw new DiscoModelException(se);
        }

        return method;
    }

    /**
     * Returns null for any child that is neither an EULItem nor an EULCondition.
     */
    protected String _getPropertyName(Object type)
    {
        String name = null;
        if (type instanceof EULItem)
        {
            name = ITEMS;
        }
        else if (type instanceof EULCondition)
        {
            name = CONDITIONS;
        }
        return name;
    }

    public int getFolderType()
    {
        return _folderType.intValue();
    }

    public void setFolderType(int type)
    {
        // While online the type is left unchanged after readOnlyState is called; offline, the
        // value is checked before it is stored.
        if(isOnline())
        {
            readOnlyState();
            return;
        }
        checkFolderType(type);
        _folderType = new Integer(type);
    }

    // Checks the validity of the folder type
    public static void checkFolderType(int folderType)
    {
        // Only 301 to 304 inclusive are accepted; for example, 305 raises
        // IllegalArgumentException.
        if (folderType > 300 && folderType < 305)
        {
            // valid.
            return;
        }
        throw new IllegalArgumentException(new StringBuffer("Folder Type ").append(folderType).append(" out of range").toString());
    }
}
