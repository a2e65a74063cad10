/*
 * An item whose context is the folder that holds it. getValues asks the server, through the
 * session controller, for the item's list of values. LOV warnings and timeouts reach the caller
 * unchanged, and other failures are wrapped. The hasValues and adminCalculation flags can be
 * changed only while offline, and each change fires a property-change event.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.EULItem;
import oracle.disco.model.Folder;
import oracle.disco.model.LOVTimeoutException;
import oracle.disco.model.LOVWarnException;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetEULItemValues;

public class EULItemImpl extends ItemImpl implements EULItem
{
   private Boolean _hasValues = Boolean.FALSE;
   private Boolean _adminCalc = Boolean.FALSE;

   public Folder getFolder()
   {
      // Throws ClassCastException if the context is not a Folder.
      return (Folder) getContext();
   }

   public String[] getValues(boolean onlineLOV) throws LOVWarnException, LOVTimeoutException
   {
      DsiGetEULItemValues dsi = getSessionController().getServerRequestFactory().createGetEULItemValuesRequest(this, onlineLOV);
      try
      {
         getSessionController().execute(dsi);
      }
      catch (LOVWarnException e)
      {
         // Rethrown unchanged ahead of the general catch below, so callers see these two types
         // rather than a DiscoModelException.
         throw e;
      }
      catch (LOVTimeoutException e)
      {
         throw e;
      }
      catch (DiscoException e)
      {
         throw new DiscoModelException(e);
      }
      return dsi.getValueStrings();
   }

   public boolean hasValues()
   {
      return _hasValues;
   }

   public void setHasValues(boolean value)
   {
      if (isOnline())
      {
         // While online the flag is read-only: readOnlyState is called, the value is not changed
         // and no event fires.
         readOnlyState();
      }
      else
      {
         Boolean oldValue = _hasValues;
         // Only the Boolean TRUE and FALSE constants are stored, and listeners receive both the
         // old value and the new one.
         _hasValues = value ? Boolean.TRUE : Boolean.FALSE;
         firePropertyChange("hasValues", oldValue, _hasValues);
      }
   }

   public boolean isAdminCalculation()
   {
      return _adminCalc;
   }

   public void setAdminCalculation(boolean value)
   {
      if (isOnline())
      {
         readOnlyState();
      }
      else
      {
         Boolean oldValue = _adminCalc;
         _adminCalc = value ? Boolean.TRUE : Boolean.FALSE;
         firePropertyChange("adminCalculation", oldValue, _adminCalc);
      }
   }
}
