/*
 * Root container of the model, with the fixed id "sys.discoverer". It keeps the current user, the
 * active workbook, function categories and export format types in its own fields and passes other
 * elements to the inherited container. It sets itself as context on each accepted DiscoContext.
 * Element ids are resolved through a Hashtable directory, which must be supplied by setDirectory
 * before getDiscoElement is called. Workbook infos are fetched from the server through the session
 * controller and cached by a type bit mask, so that later requests fetch only the types not yet
 * cached.
 */
package oracle.disco.model.corbaserver;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.ExportFormatTypes;
import oracle.disco.model.Folder;
import oracle.disco.model.FunctionCategory;
import oracle.disco.model.User;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiWorkbookInfo;

public class Discoverer extends DiscoContainer
        implements DiscoElementDirectory
{
   // --------- MEMBERS -----------
   private WorkbookImpl mActiveWorkbook;
   /**
    * Lookup table from id to element. It is null until setDirectory is called.
    */
   private Hashtable mDirectory;
   private UserImpl mCurrentUser;
   /**
    * Bit mask of the workbook types already fetched into mCachedWorkbookInfos. It is reset to 0
    * whenever that cache is cleared.
    */
   private int mFilter;
   private Vector mFuncCats = new Vector();
   private Vector mExpFmtTypes = new Vector();
   private Vector mCachedWorkbookInfos = new Vector();

   // Constructor
   public Discoverer()
   {
      setId("sys.discoverer");
   }

   public void checkContext(DiscoContext o)
   {
      // After the container's own check, the active workbook and the user are each checked against
      // this object as their context.
      super.checkContext(o);

      if (mActiveWorkbook != null)
      {
         mActiveWorkbook.checkContext(this);
      }

      if (mCurrentUser != null)
      {
         mCurrentUser.checkContext(this);
      }
   }

   public void setDirectory(Hashtable o)
   {
      mDirectory = o;
   }

   public void clearCache()
   {
      if (mDirectory != null)
      {
         // The entry stored under "discoverer" is put back after the clear; every other entry is
         // dropped.
         Object key = "discoverer";
         Object disco = mDirectory.get(key);
         mDirectory.clear();
         if (disco != null) mDirectory.put(key, disco);
      }
   }

   public DiscoElement getDiscoElement(String idString)
   {
      DiscoElement retval = (DiscoElement) mDirectory.get(idString);

      if (retval == null)
      {
         // An unknown id throws instead of returning null.
         throw new DiscoModelException("Failed to find element " + idString);
      }
      else
      {
         return retval;
      }
   }

   public FunctionCategory[] getFunctionCategories()
   {
      FunctionCategory[] funcCats = new FunctionCategory[mFuncCats.size()];
      mFuncCats.copyInto(funcCats);
      return funcCats;
   }

   public ExportFormatTypes[] getExportFormatTypes()
   {
      ExportFormatTypes[] expFmtTypes = new ExportFormatTypes[mExpFmtTypes.size()];
      mExpFmtTypes.copyInto(expFmtTypes);
      return expFmtTypes;
   }

   public Folder[] getFolders()
   {
      return (Folder[]) getChildren(new FolderFilter());
   }

   public User getUser()
   {
      return mCurrentUser;
   }

   public WorkbookImpl getActiveWorkbook()
   {
      return mActiveWorkbook;
   }

   public void clearWorkbookInfosCache()
   {
      mFilter = 0;
      mCachedWorkbookInfos = new Vector();
   }

   public WorkbookInfo[] getWorkbookInfos(int filter, boolean refresh)
   {
      // When refresh is false, the cache and mask are cleared first, so every type in filter is
      // fetched again. When refresh is true, types fetched earlier are reused.
      if (!refresh) clearWorkbookInfosCache();

      // Only fetch the types that are not cached yet
      int newFilter = (~mFilter & filter);
      // Only the bits in filter that are not yet in mFilter are fetched, and they are then added
      // to the mask. For example, mFilter 0b01 with filter 0b11 gives newFilter 0b10 and leaves
      // mFilter at 0b11.
      mFilter |= newFilter;
      WorkbookInfo[] serverInfos = getWorkbookInfosFromServer(newFilter);

      for (int i = 0; i < serverInfos.length; i++)
      {
         mCachedWorkbookInfos.addElement(serverInfos[i]);
      }

      /* Return only the infos that were requested */

      Vector infos = new Vector();
      Enumeration cachedInfos = mCachedWorkbookInfos.elements();

      while (cachedInfos.hasMoreElements())
      {
         WorkbookInfo infoChk = (WorkbookInfo) cachedInfos.nextElement();

         // Returns every cached info whose type shares any bit with filter. Infos cached for other
         // types stay cached but are not returned.
         if ((infoChk.getWorkbookType() & filter) != 0)
         {
            infos.addElement(infoChk);
         }
      }

      WorkbookInfo[] retval = new WorkbookInfo[infos.size()];
      infos.copyInto(retval);
      return retval;

   }

   private WorkbookInfo[] getWorkbookInfosFromServer(int filter)
   {
      // When every requested type is already cached, no server call is made.
      if (filter == 0)
      {
         return new WorkbookInfo[0];
      }

      DsiWorkbookInfo dsi = getSessionController().getServerRequestFactory().createWorkbookInfoRequest(filter);
      try
      {
         getSessionController().execute(dsi);
      }
      catch (DiscoException e)
      {
         // A checked server failure is rethrown as an unchecked DiscoModelException.
         throw new DiscoModelException(e, "Failed to get workbook infos");
      }
      return dsi.getWorkbookInfos();
   }

   public void removeWorkbookInfos()
   {
      Object[] workbookInfos = getChildren(new WorkbookInfoFilter());
      for (int x = 0; x < workbookInfos.length; x++)
      {
         remove(workbookInfos[x]);
      }
   }

   public boolean add(Object o)
   {
      boolean retVal = true;

      if (o instanceof UserImpl)
      {
         UserImpl oldValue = mCurrentUser;
         mCurrentUser = (UserImpl) o;
         // Listeners receive both the previous user and the new one.
         firePropertyChange("user", oldValue, mCurrentUser);
      }
      else if (o instanceof WorkbookImpl)
      {
         // A replaced workbook is marked stale. Adding the workbook that is already active leaves
         // it untouched.
         if (mActiveWorkbook != null && mActiveWorkbook != o)
            mActiveWorkbook.makeStale("no longer the active workbook");
         mActiveWorkbook = (WorkbookImpl) o;
      }
      else if (o instanceof FunctionCategory)
      {
         mFuncCats.addElement(o);
      }
      else if (o instanceof ExportFormatTypes)
      {
         mExpFmtTypes.addElement(o);
      }
      else
      {
         // Any other element goes to the inherited container, and its result decides whether the
         // context is set below.
         retVal = super.add(o);
      }

      // Users, workbooks, categories and export types always count as accepted. Other elements get
      // this object as context only if the container accepted them.
      if (retVal && (o instanceof DiscoContext))
         ((DiscoContext) o).setContext(this);

      return retVal;
   }

   /**
    * Returns null for every argument, so this container resolves no property names or reflective
    * methods.
    */
   protected String _getPropertyName(Object o)
   {
      return null;
   }

   protected Method getMethod(String idString)
   {
      return null;
   }
}
