package oracle.disco.model.corbaserver;

import java.lang.reflect.Method;

import oracle.disco.model.Calculation;
import oracle.disco.model.Condition;
import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Parameter;
import oracle.disco.model.TransactionManager;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorkbookElement;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;

/**
 * Implementation of Workbook Interface
 * <p>
 * In the model XML a workbook holds its worksheet infos, each at its position, then the
 * worksheet that is open (whose ref names its worksheet info, which makes that sheet the active
 * one), and its calculations, conditions and parameters. The worksheet infos are kept in position
 * order; the other children are kept by id.
 */
public class WorkbookImpl extends DiscoContainer implements Workbook
{
    /**
     * The prefix that getMethod puts in front of a property name.
     */
    private static String GET = "get";

    private DiscoOrderedContainer _worksheetInfos = new DiscoOrderedContainer(this);

    /**
     * Non-null only between preMerge and postMerge.
     */
    private DiscoOrderedContainer _oldWorksheetInfos;

    /**
     * -1 means no active sheet.
     */
    private int _activeSheetIndex = -1;

    private int _workbookType = WORKBOOK_TYPE_DISCOVERER;

    /**
     * 0 means the workbook has not been saved yet; see isNew.
     */
    private long _documentDBId;

    private Boolean _modified = Boolean.FALSE;

    private Boolean _ownedByCurrentUser = Boolean.TRUE;

    /**
     * The text properties start as empty strings, not null.
     */
    private String _ownerName = new String();

    private String _dateCreated = new String();

    private String _dateRevised = new String();

    private String _developerKey = new String();

    //
    // Workbook interface
    //

    /**
     * Asks the server to close this workbook.
     */
    public void closeWorkbook()
    {
        try
        {
            ServerRequest request = getSessionController().getServerRequestFactory()
                    .createCloseWorkbookServerRequest(this);
            getSessionController().execute(request);
        } catch (DiscoException e)
        {
            // DiscoException is wrapped, so callers of these requests get a DiscoModelException
            // instead of a checked exception.
            throw new DiscoModelException(e);
        }
    }

    public int getWorkbookType()
    {
        return _workbookType;
    }

    public void setWorkbookType(int workbookType)
    {
        if (isOnline())
        {
            readOnlyState();
            return;
        }
        // The int is boxed, so the change event can carry the old and new values.
        Integer oldValue = new Integer(_workbookType);
        _workbookType = workbookType;
        firePropertyChange(PC_WORKBOOK_TYPE, oldValue, new Integer(_workbookType));
    }

    public boolean isModified()
    {
        return _modified.booleanValue();
    }

    public void setModified(boolean modified)
    {
        if (isOnline())
        {
            readOnlyState();
            return;
        }
        Boolean oldValue = _modified;
        _modified = modified ? Boolean.TRUE : Boolean.FALSE;
        firePropertyChange(PC_MODIFIED, oldValue, _modified);
    }

    /**
     * A workbook is new until it has been saved to the database, which gives it a document id.
     */
    public boolean isNew()
    {
        return _documentDBId == 0;
    }

    public boolean isOwnedByCurrentUser()
    {
        return _ownedByCurrentUser.booleanValue();
    }

    public void setOwnedByCurrentUser(boolean owned)
    {
        if (isOnline())
        {
            readOnlyState();
            return;
        }
        Boolean oldValue = _ownedByCurrentUser;
        _ownedByCurrentUser = owned ? Boolean.TRUE : Boolean.FALSE;
        firePropertyChange(PC_OWNED_BY_CURRENT_USER, oldValue, _ownedByCurrentUser);
    }

    public String getOwnerName()
    {
        return _ownerName;
    }

    public void setOwnerName(String ownerName)
    {
        if (isOnline())
        {
            readOnlyState();
            return;
        }
        // Unlike the flags, the owner name and the dates change without firing an event.
        _ownerName = ownerName;
    }

    public String getDateCreated()
    {
        return _dateCreated;
    }

    /**
     * The "workbookDateCreated" element of the model.
     */
    public void setWorkbookDateCreated(String date)
    {
        if (isOnline())
        {
            readOnlyState();
            return;
        }
        _dateCreated = date;
    }

    public String getDateRevised()
    {
        return _dateRevised;
    }

    /**
     * The "workbookDateModified" element of the model.
     */
    public void setWorkbookDateModified(String date)
    {
        if (isOnline())
        {
            readOnlyState();
            return;
        }
        _dateRevised = date;
    }

    public String getDeveloperKey()
    {
        return _developerKey;
    }

    /**
     * Online, the key is sent to the server with the name and description, and the model
     * brings it back. Offline, it is stored here.
     */
    public void setDeveloperKey(final String developerKey)
    {
        if (isOnline())
        {
            // Nothing local changes here; the new key is seen only after the server's model comes
            // back.
            _setProperties(getDisplayName(), getDescription(), developerKey);
        } else
        {
            String oldValue = _developerKey;
            _developerKey = developerKey;
            firePropertyChange("developerKey", oldValue, _developerKey);
        }
    }

    public void setDisplayName(String displayName)
    {
        if (isOnline())
        {
            // All three properties are sent every time; the two that are not changing are sent
            // with their current values.
            _setProperties(displayName, getDescription(), getDeveloperKey());
        } else
        {
            super.setDisplayName(displayName);
        }
    }

    public void setDescription(String description)
    {
        if (isOnline())
        {
            _setProperties(getDisplayName(), description, getDeveloperKey());
        } else
        {
            super.setDescription(description);
        }
    }

    /**
     * The worksheet infos in position order.
     */
    public WorksheetInfo[] getWorksheetInfos()
    {
        // A new array is made on each call, so changing it does not reorder the workbook.
        WorksheetInfo[] list = new WorksheetInfo[_worksheetInfos.size()];
        _worksheetInfos.copyInto(list);
        return list;
    }

    /**
     * Adds the worksheet within the current transaction; the server makes the new sheet the
     * active one.
     * @return the index of the new sheet in getWorksheetInfos()
     */
    public int addWorksheet(Worksheet worksheet)
    {
        try
        {
            ServerRequest request = getSessionController().getServerRequestFactory()
                    .createAddWorksheetRequest((WorksheetImpl) worksheet);
            getSessionController().execute(request);
        } catch (DiscoException e)
        {
            throw new DiscoModelException(e);
        }
        // Read after execute returns, when the active index is the one the server set for the new
        // sheet.
        return getActiveSheetIndex();
    }

    public void removeWorksheet(Worksheet worksheet) throws DiscoValidationException
    {
        // delegate remove to SessionController.removeElement
        getSessionController().removeElement(this, (WorksheetImpl) worksheet);
    }

    public void reorderWorksheets(WorksheetInfo[] order)
    {
        try
        {
            ServerRequest request = getSessionController().getServerRequestFactory()
                    .createReorderWorksheetsRequest(this, order);
            getSessionController().execute(request);
        } catch (DiscoException e)
        {
            throw new DiscoModelException(e);
        }
    }

    public Calculation[] getCalculations()
    {
        return (Calculation[]) getChildren(new CalculationFilter());
    }

    public Condition[] getConditions()
    {
        return (Condition[]) getChildren(new ConditionFilter());
    }

    public Parameter[] getParameters()
    {
        return (Parameter[]) getChildren(new ParameterFilter());
    }

    public WorkbookElement add(WorkbookElement element) throws DiscoValidationException
    {
        // Adding and removing work only online; offline they throw DiscoModelException.
        if (!isOnline())
        {
            throw new DiscoModelException("Unexpected offline add " + element.getDisplayName());
        }
        // delegate add to SessionController.addElement
        return (WorkbookElement) getSessionController().addElement(this, element);
    }

    /**
     * The element has to be a child of this workbook, matched by id.
     * @return the element that was there before
     */
    public WorkbookElement update(WorkbookElement element) throws DiscoValidationException
    {
        // The checks run in this order: null argument, then online state, then whether a child
        // with this id exists.
        if (element == null)
        {
            throw new IllegalArgumentException("Null param");
        }
        if (!isOnline())
        {
            throw new IllegalStateException("not online");
        }
        DiscoElementImpl gde = (DiscoElementImpl) element;
        WorkbookElement oldElement = (WorkbookElement) getChild(gde.getId());
        if (oldElement == null)
        {
            throw new IllegalArgumentException("Child not found");
        }
        getSessionController().updateElement(this, gde);
        // Returns the object found before the update was sent.
        return oldElement;
    }

    public void remove(WorkbookElement element) throws DiscoValidationException
    {
        if (!isOnline())
        {
            throw new DiscoModelException("Unexpected offline remove " + element.getDisplayName());
        }
        // delegate remove to SessionController.removeElement
        getSessionController().removeElement(this, element);
    }

    public TransactionManager getTransactionManager()
    {
        // delegate to the session
        return getSession().getTransactionManager();
    }

    public long getDocumentDBId()
    {
        return _documentDBId;
    }

    public void setDocumentDBId(long documentDBId)
    {
        if (isOnline())
        {
            readOnlyState();
            return;
        }
        Long oldValue = new Long(_documentDBId);
        _documentDBId = documentDBId;
        firePropertyChange(PC_DOCUMENT_DB_ID, oldValue, new Long(_documentDBId));
    }

    /**
     * @return the worksheet info at the active sheet index, or null when there is none
     */
    public WorksheetInfo getActiveWorksheetInfo()
    {
        WorksheetInfo[] infos = getWorksheetInfos();
        // The index is checked against the current infos, so an index that is out of range returns
        // null instead of throwing.
        if (_activeSheetIndex < 0 || _activeSheetIndex >= infos.length)
        {
            return null;
        }
        return infos[_activeSheetIndex];
    }

    /**
     * The position of the active sheet, -1 when there is none.
     */
    public int getActiveSheetIndex()
    {
        return _activeSheetIndex;
    }

    public void setActiveSheetIndex(int index)
    {
        if (isOnline())
        {
            readOnlyState();
            return;
        }
        Integer oldValue = new Integer(_activeSheetIndex);
        _activeSheetIndex = index;
        firePropertyChange("activeSheetIndex", oldValue, new Integer(_activeSheetIndex));
    }

    /**
     * The workbook has to be persistent and the session's active workbook.
     */
    public void checkWorkbookCurrent()
    {
        checkPersistent();
        // An identity comparison: a different workbook object with the same content still fails.
        if (getSession().getActiveWorkbook() != this)
        {
            throw new DiscoModelException("Operation attempted on a workbook that is not the active workbook");
        }
    }

    //
    // Container
    //

    public void checkContext(DiscoContext context)
    {
        super.checkContext(context);
        // The worksheet infos are not among the children of the superclass, so their context is
        // checked here separately.
        _worksheetInfos.checkContext(this);
    }

    /**
     * Worksheet infos are kept at the position each one carries; anything else goes to the
     * children of the superclass.
     */
    public boolean add(Object child)
    {
        if (child instanceof WorksheetInfo)
        {
            WorksheetInfoImpl worksheetInfo = (WorksheetInfoImpl) child;
            // Each info is placed at the position it carries, not in the order it arrives.
            _worksheetInfos.add(worksheetInfo, worksheetInfo.getPosition());
            return true;
        }
        return super.add(child);
    }

    /**
     * Turns a property name into its getter on the Workbook interface, for example
     * "calculations" into getCalculations.
     */
    protected Method getMethod(String propertyName)
    {
        try
        {
            // The property name must not be empty, or charAt throws. Only public no-argument
            // getters of the Workbook interface are found; a missing one becomes a
            // DiscoModelException.
            String methodName = GET + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
            return Workbook.class.getMethod(methodName, new Class[] {});
        } catch (NoSuchMethodException e)
        {
            throw new DiscoModelException(e);
        }
    }

    protected String _getPropertyName(Object child)
    {
        // Children that are none of these kinds, such as worksheets, give null.
        String propertyName = null;
        if (child instanceof Calculation)
        {
            propertyName = PC_CALCULATIONS;
        } else if (child instanceof Condition)
        {
            propertyName = PC_CONDITIONS;
        } else if (child instanceof Parameter)
        {
            propertyName = PC_PARAMETERS;
        }
        return propertyName;
    }

    /**
     * Starts the worksheet infos afresh, so the merge refills them from the server's model.
     */
    public void preMerge()
    {
        super.preMerge();
        // The old container is kept so that postMerge can compare it with the refilled one.
        _oldWorksheetInfos = _worksheetInfos;
        _worksheetInfos = new DiscoOrderedContainer(this);
    }

    /**
     * Fires "worksheetInfos" when the merge changed the worksheet infos or their order.
     */
    public void postMerge()
    {
        // This must follow preMerge; without it _oldWorksheetInfos is null and this line throws
        // NullPointerException.
        if (!_oldWorksheetInfos.equals(_worksheetInfos))
        {
            // The event carries array copies of both the old and the new infos.
            WorksheetInfo[] oldInfos = new WorksheetInfo[_oldWorksheetInfos.size()];
            _oldWorksheetInfos.copyInto(oldInfos);
            firePropertyChange(PC_WORKSHEETINFOS, oldInfos, getWorksheetInfos());
        }
        // Drops the old infos, so the next merge starts clean.
        _oldWorksheetInfos = null;
        super.postMerge();
    }

    private void _setProperties(String displayName, String description, String developerKey)
    {
        try
        {
            ServerRequest request = getSessionController().getServerRequestFactory()
                    .createWorkbookSetProperties(displayName, description, developerKey);
            getSessionController().execute(request);
        } catch (DiscoException e)
        {
            throw new DiscoModelException(e);
        }
    }
}
