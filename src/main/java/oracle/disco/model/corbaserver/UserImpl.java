/*
 * Holds a user's profile, a privilege bit mask and two option tables: admin options, filled by
 * setAdminProperty, and user options, filled by setUserProperty and changed through
 * updateUserProperties. The two-argument updateUserProperties first checks every entry and then
 * passes the whole dictionary to the one-argument form. That form sends the dictionary to the
 * server when online; offline, it writes each entry and fires a property change named after its
 * key. Privileges can only be added, and only while offline.
 */
package oracle.disco.model.corbaserver;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.IllegalPropertyException;
import oracle.disco.model.User;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.disco.model.util.CollectionHelper;

/**
 * The client-side implementation of the User concept in EDCI. 
 * It comprises user profile details, privileges and the values of the
 * admin and user options.
 * 
 * While online, user options are updated on the server; while offline,
 * they are changed in memory and a property change is fired for each.
 */
public class UserImpl extends DiscoPropertyChangeImpl implements User
{

    private String               _name = new String();
    private String               _database = new String();
    private boolean              _isNPassSupported = false;
    private Dictionary           _adminProperties = new Hashtable();
    private Dictionary           _userProperties = new Hashtable();
    /**
     * Bit mask built by setUserPrivilege, from 0x1 for userEditionPrivilege up to 0x100 for
     * SaveWBtoDBPrivilege.
     */
    private int              _privileges = 0;
    private int                 _numberOfBusinessAreasAccessible;
    private boolean              _isApps = false;
    private String               _responsibility = "";
    private String               _securityGroup = "";
    private boolean              _isMaterializedViewSupported = false;
   
    public String getName()
    {
        return _name;
    }

    public String getDatabase()
    {
        return _database;
    }

    public boolean isNPassSupported()
    {
        return _isNPassSupported;
    }

    public boolean getIsApps()
    {
        return _isApps;
    }

    public void setIsApps(boolean isApps)
    {
        _isApps = isApps;
    }
    public String getResponsibility()
    {
        return _responsibility;
    }

    public void setResponsibility(String responsibility)
    {
        _responsibility = responsibility;
    }

    public String getSecurityGroup()
    {
        return _securityGroup;
    }

    public void setSecurityGroup(String securityGroup)
    {
        _securityGroup = securityGroup;
    }

    public void setDatabase(String database)
    {
        _database = database;
    } 

    public void setNPassSupported(boolean isNPassSupported)
    {
        _isNPassSupported = isNPassSupported;
    }


     public void setName(String name)
    {
        _name = name;
   }

    public Dictionary getAdminProperties()
   {
       return CollectionHelper.copyDictionary(_adminProperties);
   }

   public Dictionary getUserProperties()
   {
       return CollectionHelper.copyDictionary(_userProperties);
   }

   public int getPrivileges()
   {
        return _privileges;
   }

    public boolean hasPrivileges(int privilege)
    {
        // True only when every bit in the argument is set. With a mask of 0x5, hasPrivileges(0x4)
        // is true, but hasPrivileges(0x6) is false because 0x2 is missing; hasPrivileges(0) is
        // always true.
        if ((_privileges & privilege) == privilege) return true;
        else return false; 
    }

    public int getNumberOfBusinessAreasAccessible()
    {
        return _numberOfBusinessAreasAccessible;
    }

   public void setNumberOfBusinessAreasAccessible(int count)
   {
        _numberOfBusinessAreasAccessible = count;
   }

//
//  UPDATE
//

    public void updateUserProperties(Dictionary properties)
    {
        if (isOnline())
        {
            ServerRequest serverRequest = getSessionController().getServerRequestFactory().createSetUserProperties(this, properties);
            // DiscoServerException is caught first so it reaches the caller unwrapped; any other
            // DiscoException is wrapped in the unchecked DiscoModelException.
            try { getSessionController().execute(serverRequest); }
            catch (DiscoServerException discoServerException) { throw discoServerException; }
            catch (DiscoException discoException) { throw new DiscoModelException(discoException); }
        }
        else
        {
            Enumeration keys = properties.keys();
            // Entries are applied one at a time, so if a later key is rejected, the keys handled
            // before it stay stored and their change events have already fired.
            while (keys.hasMoreElements())
            {
                String key = (String)keys.nextElement();
                Object oldValue = _userProperties.get(key);
                Object newValue = properties.get(key);
                // A Hashtable cannot hold null, so a null old value means the key is absent; only
                // keys starting with "generic" may be added this way.
                if (oldValue == null && !key.startsWith("generic"))
                {
                    throw new IllegalArgumentException(
                        new StringBuffer("Key ").append(key).append(" not found in user properties").toString());
                }
                _userProperties.put(key, newValue);
                firePropertyChange(key, oldValue, newValue);
            }
        }
    }

//
//  SET
//
    public void setAdminProperty(AdminPropertyImpl property)
    {
        // Hashtable.put throws NullPointerException for a null key or value, so every admin option
        // must carry both.
        _adminProperties.put(property.getKey(), property.getValue());
    }

    public void setUserProperty(UserPropertyImpl property)
    {
        _userProperties.put(property.getKey(), property.getValue());
        // Unlike updateUserProperties, storing an option here fires no property change; each
        // received option is only logged under LogKey.OPTIONS.
        Log.writeln(LogKey.OPTIONS, new StringBuffer("Received option: ").append(property.getKey()).append(" -> ").append(property.getValue()).toString());
    }

    public void setUserPrivilege(String privilege)
    {
        // Online, privileges are read-only, and readOnlyState is called instead of changing the
        // mask.
        if (isOnline()) { readOnlyState(); return; }
        // Bits are OR-ed in, so setting the same privilege twice changes nothing, and an
        // unrecognised name leaves the mask as it was.
        if (privilege.equals("userEditionPrivilege") )  _privileges |= 0x1 ;
        else if (privilege.equals("CreateEditQueryPrivilege"))  _privileges |= 0x2 ;
        else if (privilege.equals("ItemDrillPrivilege"))  _privileges |= 0x4 ;
        else if (privilege.equals("DrillOutPrivilege"))  _privileges |= 0x8 ;
        else if (privilege.equals("GrantWorkbookPrivilege"))  _privileges |= 0x10;
        else if (privilege.equals("CollectQueryStatsPrivilege"))   _privileges |= 0x20 ;
        else if (privilege.equals("CreateEditBatchPrivilege"))   _privileges |= 0x40 ;
        else if (privilege.equals("RunQueriesOnlinePrivilege"))   _privileges |= 0x80 ;
        else if (privilege.equals("SaveWBtoDBPrivilege"))   _privileges |= 0x100 ;
    }




   public void updateUserProperties(Dictionary properties, boolean validateValues)
        throws  IllegalPropertyException
    {
        if (validateValues)
        {
            // All bad entries are collected before anything is thrown, so the exception carries
            // every illegal key and value together.
            Dictionary illegalProps = new Hashtable(5);
            Enumeration keys = properties.keys();
            while (keys.hasMoreElements())
            {
                String key = (String)keys.nextElement();
                // Each key must already exist in the options, except keys starting with "generic",
                // which may be new; an existing key's value must have exactly the class of the
                // current value.
                Object current = _userProperties.get(key);
                Class propClass = (current != null) ? current.getClass() : null;
                Object value = properties.get(key);
                // Class equality is exact, so a Long for a key that currently holds an Integer is
                // rejected. A new "generic" key skips the class check but still goes through
                // inBounds.
                if ((propClass == null && !key.startsWith("generic"))
                    || (propClass != null && !value.getClass().equals(propClass))
                    || (!inBounds(key, value)))
                    illegalProps.put(key, value);
            }
            if (illegalProps.size() > 0)
                throw new IllegalPropertyException("One or more options has an illegal value",
                    illegalProps);
        }
        // Reached only when validation is off or every entry passed.
        updateUserProperties(properties);
    }

    private boolean inBounds(String key, Object value)
    {
        boolean result = true;
        // Only Integer values are range-checked; any other type passes. The default range is 1 to
        // 99999.
        if ( value instanceof Integer)
        {
        int intValue = ((Integer)value).intValue();
        int min = 1;
        int max = 99999;
        // Per-key overrides: query_summarization 0..999, query_data_limit and data_increment up to
        // 999999, general_query_behavior from 0, and materialized_view_behavior 0..2, so a value
        // of 3 for it gives false.
        if ("query_summarization".equals(key))
        {
            min = 0;
            max = 999;
        }
        else if ("query_data_limit".equals(key)) max = 999999;
        else if ("data_increment".equals(key)) max = 999999;
        else if ("general_query_behavior".equals(key)) min = 0;
        else if ("materialized_view_behavior".equals(key))
            {min = 0; max=2;}
        if ((intValue < min) || (intValue > max)) result = false;
        }

        return result;
    }

    public boolean isMaterializedViewSupported()
    { return _isMaterializedViewSupported; }

    public void setMaterializedViewSupported(boolean isMaterializedViewSupported)
    { _isMaterializedViewSupported = isMaterializedViewSupported; }

}
