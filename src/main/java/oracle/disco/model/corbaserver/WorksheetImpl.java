/*
 * Implements a worksheet model object that keeps two modes. When the worksheet is online, each
 * change is sent to the server as a request through the session controller. When it is offline,
 * the change is stored in a local field and a property change is fired. doQuery starts a server
 * refresh and loops over the events it gets back, passing them to the progress and worksheet
 * listener sources until a completion event arrives; the result is then registered with the
 * worksheet info. Table sorts, parameters and page item data live in ordered containers rather
 * than among the generic children. preMerge and postMerge swap these containers and fire changes
 * for any that differ, so a merge must call preMerge first.
 */
package oracle.disco.model.corbaserver;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.EventListener;
import java.util.EventObject;

import oracle.disco.model.ContinueCommand;
import oracle.disco.model.DiscoDrillException;
import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoParamsValidationException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.ExceptionFormat;
import oracle.disco.model.Folder;
import oracle.disco.model.Format;
import oracle.disco.model.GraphLayout;
import oracle.disco.model.ParametersMissingException;
import oracle.disco.model.ProgressListener;
import oracle.disco.model.QueryData;
import oracle.disco.model.QueryElement;
import oracle.disco.model.QueryException;
import oracle.disco.model.QueryProgressEvent;
import oracle.disco.model.TransactionManager;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetAttachment;
import oracle.disco.model.WorksheetCalculation;
import oracle.disco.model.WorksheetCondition;
import oracle.disco.model.WorksheetCrossTabSort;
import oracle.disco.model.WorksheetElement;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetListener;
import oracle.disco.model.WorksheetPageItemData;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.model.WorksheetPauseEvent;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.model.WorksheetTableSort;
import oracle.disco.model.WorksheetTotal;
import oracle.disco.model.corbaserver.serverevent.ServerContinueEvent;
import oracle.disco.model.corbaserver.serverevent.ServerEvent;
import oracle.disco.model.corbaserver.serverevent.ServerPollEvent;
import oracle.disco.model.corbaserver.serverevent.ServerProgressEvent;
import oracle.disco.model.corbaserver.serverevent.ServerTaskCompletedEvent;
import oracle.disco.model.corbaserver.serverrequest.DsrModifyWorksheetAttachment;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveExecutionPlan;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveSql;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;
import oracle.disco.model.dataprovider.DrillTarget;
import oracle.disco.model.util.EventDispatcher;
import oracle.disco.model.util.EventSource;

/**
 * Implementation of Worksheet Interface
 *  
 */
public class WorksheetImpl extends DiscoContainer implements Worksheet
{
    /**
     * Prefix that getMethod joins to a capitalised property name to form a getter name on the
     * Worksheet interface.
     */
    private static String GET = "get";

    /**
     * Id of the worksheet info to link to. setContext looks it up once and then sets this field
     * back to null, so a later context change does not repeat the linking.
     */
    private String _ref;

    /**
     * Set by setWorksheetInfo, which requires the info to point back at this worksheet. doQuery,
     * checkWorksheetActive, _addQueryData and a stale setContext all dereference it, so it must be
     * set before they run.
     */
    private WorksheetInfoImpl _worksheetInfo;

    /**
     * Starts as an empty string, so getTitle returns "" rather than null until an offline setTitle
     * stores a value.
     */
    private String _title = new String();

    private String _titleTemplate = new String();

    /**
     * Kept boxed so firePropertyChange receives object values; isEnabled unboxes it on read.
     */
    private Boolean _enabled = Boolean.TRUE;

    /**
     * Null until an offline setFolders call stores a copy; getFolders hands out this array itself.
     */
    private Folder[] _folders;

    /**
     * Replaced directly by an offline setLayout. An online layout-type change sets it to null
     * before sending the request.
     */
    private WorksheetLayoutImpl _worksheetLayout;

    /**
     * Page item data ordered by each element's position, filled by add(Object); preMerge swaps in
     * a fresh container.
     */
    private DiscoOrderedContainer _wsPageData = new DiscoOrderedContainer(this);

    /**
     * Table sorts ordered by position. getTableSorts reads from here, not from the generic
     * children.
     */
    private DiscoOrderedContainer _tableSorts = new DiscoOrderedContainer(this);

    /**
     * Parameters ordered by position; getParameters and allParametersDefined read from here.
     */
    private DiscoOrderedContainer _worksheetParameters = new DiscoOrderedContainer(this);
    
    /**
     * Snapshot taken by preMerge so postMerge can detect a change; it stays null until the first
     * preMerge.
     */
    private DiscoOrderedContainer _oldTableSorts;
    
    private DiscoOrderedContainer _oldWsPageData;
    
    private DiscoOrderedContainer _oldWsParameters;    

    /**
     * Latest progress snapshot. It is set at the start of a query, replaced on each progress
     * event, and reset when the query ends; later events fall back on it for missing values.
     */
    private QueryProgressEvent _queryProgress = new QueryProgressEvent(this);

    /**
     * Layout type given at duplication, checked by WorksheetLayoutImpl.checkLayoutType before it
     * is stored.
     */
    private int _origin = 0;

    /**
     * Cleared by each online add and raised only through setHasNewDetailAggregateMix; unlike the
     * two flags below, reading it does not clear it.
     */
    private boolean _detailAndAggregateMixed = false;

    /**
     * Cleared by an online add or when read through hasDuplicateConditionBeenAdded, so each raise
     * is reported once.
     */
    private boolean _duplicateConditionAdded = false;

    private boolean _incompatibleConditionAdded = false;
    
    /**
     * Nulled at the start of each online add and set through setWarnings.
     */
    private String _warnings ;

    /**
     * Worksheet listener source. Its dispatcher forwards only ServerContinueEvents whose model
     * command is a WorksheetPauseEvent; any other event reaches no worksheet listener.
     */
    private EventSource _worksheetEventSource = new EventSource(new EventDispatcher()
    {
        public void dispatch(EventListener eventListener, EventObject eventObject)
        {
            WorksheetListener worksheetListener = (WorksheetListener) eventListener;
            // The cast is unconditional, so every event dispatched through this source must be a
            // ServerEvent or a ClassCastException results.
            ServerEvent serverEvent = (ServerEvent) eventObject;
            if (serverEvent instanceof ServerContinueEvent)
            {
                _deliverServerContinueEvent(worksheetListener, (ServerContinueEvent) serverEvent);
            }
        }

        private void _deliverServerContinueEvent(WorksheetListener worksheetListener,
                ServerContinueEvent serverContinueEvent)
        {
            // A continue event can carry any ContinueCommand; only pause events map to the
            // worksheetUpdate callback.
            ContinueCommand continueCommand = serverContinueEvent.getModelEvent();
            if (continueCommand instanceof WorksheetPauseEvent)
            {
                worksheetListener.worksheetUpdate((WorksheetPauseEvent) continueCommand);
            }
        }
    });

    /**
     * Progress listener source. It turns each ServerProgressEvent into a QueryProgressEvent that
     * is merged with the previous snapshot.
     */
    private EventSource _progressEventSource = new EventSource(new EventDispatcher()
    {
        public void dispatch(EventListener eventListener, EventObject eventObject)
        {
            ProgressListener progressListener = (ProgressListener) eventListener;
            ServerEvent serverEvent = (ServerEvent) eventObject;
            if (serverEvent instanceof ServerProgressEvent)
            {
                _deliverServerProgressEvent(progressListener, (ServerProgressEvent) serverEvent);
            }
        }

        private void _deliverServerProgressEvent(ProgressListener progressListener,
                ServerProgressEvent serverProgressEvent)
        {
            // A zero estimate from the server means none was sent, so the previous snapshot's
            // estimate is kept.
            long estTotalTimeSecs = serverProgressEvent.getEstTotalTimeSeconds();
            if (estTotalTimeSecs == 0)
            {
                estTotalTimeSecs = _queryProgress.getEstTotalTimeSeconds();
            }
            int rowsFetchedSoFar = serverProgressEvent.getRowsFetched();
            // Same fallback for rows: if the snapshot holds 500 rows and an event reports 0, the
            // listener still sees 500.
            if (rowsFetchedSoFar == 0)
            {
                rowsFetchedSoFar = _queryProgress.getRowCount();
            }
            // The start time is always carried over from the snapshot taken in
            // startProgressMonitoring. Query state and the cancel flag come from the new event as
            // given.
            QueryProgressEvent queryProgress = new QueryProgressEvent(this, _queryProgress.getStartTime(),
                    estTotalTimeSecs, serverProgressEvent.getQueryState(), rowsFetchedSoFar, serverProgressEvent
                            .getCanCancel());
            // Stored before the listener is notified so the next event's fallbacks use these
            // values.
            _queryProgress = queryProgress;
            progressListener.progressUpdate(queryProgress);
        }
    });

    /**
     * Propagates the context check to the three ordered containers and the layout; the layout must
     * be set, since it is dereferenced without a null check.
     */
    public void checkContext(DiscoContext context)
    {
        super.checkContext(context);
        _wsPageData.checkContext(this);
        _worksheetLayout.checkContext(this);
        _tableSorts.checkContext(this);
        _worksheetParameters.checkContext(this);
    }

    public void setWorksheetInfo(WorksheetInfoImpl worksheetInfo)
    {
        // The field is assigned before the back-reference check, so on a mismatch it already holds
        // the rejected info when the exception is thrown.
        _worksheetInfo = worksheetInfo;
        if (_worksheetInfo.getWorksheet() != this)
        {
            throw new DiscoModelException("Worksheet and worksheetInfo out of sync");
        }
    }

    public WorksheetInfo getWorksheetInfo()
    {
        return _worksheetInfo;
    }

    public String getTitle()
    {
        return _title;
    }

    /**
     * Online, only the server request is sent and _title is not touched here. Offline, the value
     * is stored locally and a "title" change is fired.
     */
    public void setTitle(String title)
    {
        if (isOnline())
        {
            try
            {
                // Request failures are checked DiscoExceptions; they are rethrown unchecked so the
                // Worksheet setter signature stays free of them.
                ServerRequest request = getSessionController().getServerRequestFactory().createWorksheetSetTitle(title);
                getSessionController().execute(request);
            } catch (DiscoException e)
            {
                throw new DiscoModelException(e);
            }
        } else
        {
            String oldValue = _title;
            _title = title;
            firePropertyChange("title", oldValue, _title);
        }
    }

    public String getTitleTemplate()
    {
        return _titleTemplate;
    }

    /**
     * Only offline calls have an effect; an online call returns silently without changing
     * anything.
     */
    public void setTitleTemplate(String titleTemplate)
    {
        if (!isOnline())
        {
            String oldValue = _titleTemplate;
            _titleTemplate = titleTemplate;
            firePropertyChange("titleTemplate", oldValue, _titleTemplate);
        }
    }

    public boolean isEnabled()
    {
        return _enabled;
    }

    /**
     * Like setTitleTemplate, this is ignored while online and takes effect only offline.
     */
    public void setEnabled(boolean enabled)
    {
        if (!isOnline())
        {
            Boolean oldValue = _enabled;
            _enabled = enabled ? Boolean.TRUE : Boolean.FALSE;
            firePropertyChange("enabled", oldValue, _enabled);
        }
    }

    public void addWorksheetListener(WorksheetListener listener)
    {
        _worksheetEventSource.addListener(listener);
    }

    public void removeWorksheetListener(WorksheetListener listener)
    {
        _worksheetEventSource.removeListener(listener);
    }

    public void addProgressListener(ProgressListener listener)
    {
        _progressEventSource.addListener(listener);
    }

    public void removeProgressListener(ProgressListener listener)
    {
        _progressEventSource.removeListener(listener);
    }

    /**
     * Each server event is offered to progress listeners first and then to worksheet listeners;
     * each source's dispatcher picks the event types it handles.
     */
    public void serverEvent(ServerEvent serverEvent)
    {
        _progressEventSource.dispatch(serverEvent);
        _worksheetEventSource.dispatch(serverEvent);
    }

    public void startProgressMonitoring()
    {
        // Fresh snapshot for a new query: the current time, no time estimate, no rows, not
        // cancellable, and the initial state code passed as given.
        _queryProgress = new QueryProgressEvent(this, new Date(), 0L, 714, 0, false);
    }

    public void stopProgressMonitoring()
    {
        // Resets to an empty snapshot so progress events after the query do not carry over its
        // start time or counts.
        _queryProgress = new QueryProgressEvent(this);
    }

    /**
     * The finally block always resets progress monitoring, even when a QueryException or a runtime
     * error leaves the method. A QueryDataImpl is built and registered only when the method
     * returns normally.
     */
    public QueryData doQuery(boolean fetch) throws ParametersMissingException, QueryException
    {
        try
        {
            startProgressMonitoring();
            TransactionManagerImpl tm = (TransactionManagerImpl) getSession().getTransactionManager();
            boolean includeHiddenColumns = true;
            // Hidden columns are excluded only when the info's current query value is one of the
            // two codes tested; any other value keeps them.
            if ((getWorksheetInfo().getWorksheetQueryCurrent() == 902)
                || (getWorksheetInfo().getWorksheetQueryCurrent() == 901))
            {
                includeHiddenColumns = false;
            }
            ServerEvent serverEvent = tm.startRefresh(this.getIdOnServer(), includeHiddenColumns, fetch);
            // A null first event skips the loop and the exception check entirely, and goes
            // straight to building the query data.
            if (serverEvent != null)
            {
                // The loop ends only on a ServerTaskCompletedEvent. Poll events just wait for the
                // configured interval; any other event goes to the listeners and then gets its
                // postDelivery call, before the next event is fetched with pollTask.
                for (;;)
                {
                    if (serverEvent instanceof ServerTaskCompletedEvent)
                    {
                        break;
                    }
                    if (serverEvent instanceof ServerPollEvent)
                    {
                        try
                        {
                            // An interrupt during the wait is swallowed and the loop keeps
                            // polling; the thread's interrupt status is not restored.
                            Thread.sleep(tm.getPollIntervalMillisecs());
                        } catch (InterruptedException ie)
                        {
                        }
                    } else
                    {
                        serverEvent(serverEvent);
                        serverEvent.postDelivery(getSessionController().getServer());
                    }
                    serverEvent = tm.pollTask();
                }
                // The completed event carries any server query failure. It is thrown here, so no
                // QueryData is created for a failed query.
                QueryException qex = ((ServerTaskCompletedEvent) serverEvent).getQueryException();
                if (qex != null)
                {
                    throw qex;
                }
            }
        } finally
        {
            stopProgressMonitoring();
        }
        // Each successful query adds a new QueryDataImpl to the worksheet info's list through
        // _addQueryData.
        QueryDataImpl qdi = new QueryDataImpl(this);
        _addQueryData(qdi);
        return qdi;
    }

    public WorksheetPageItemData[] getWorksheetPageItemData()
    {
        // Copies into a new array so callers cannot reorder or alter the container.
        WorksheetPageItemData[] list = new WorksheetPageItemData[_wsPageData.size()];
        _wsPageData.copyInto(list);
        return list;
    }

    public WorksheetElement add(WorksheetElement worksheetElement) throws DiscoValidationException
    {
        if (isOnline())
        {
            // The detail/aggregate, duplicate and incompatible flags and the warnings are reset
            // before delegating, so after the call they describe only this add.
            _detailAndAggregateMixed = false;
            _duplicateConditionAdded = false;
            _incompatibleConditionAdded = false;
            _warnings=null;
            // delegate add to SessionController.addElement
            return (WorksheetElement) getSessionController().addElement(this, worksheetElement);
        } else
        {
            // Adding offline is treated as a model error and throws unchecked, unlike the
            // validation exception declared for online use.
            throw new DiscoModelException("Unexpected offline add " + worksheetElement.getDisplayName());
        }
    }

    public WorksheetAttachment add(WorksheetAttachment worksheetAttachment) throws DiscoValidationException
    {
        ServerRequest request = null;
        WorksheetAttachment newWorksheetAttachment = null;
        if (isOnline())
        {
            // Only WorksheetAttachmentImpl instances are accepted; any other implementation fails
            // this cast.
            WorksheetAttachmentImpl attachment = (WorksheetAttachmentImpl) worksheetAttachment;
            try
            {
                request = getSessionController().getServerRequestFactory()
                        .createAddWorksheetAttachmentServerRequest(attachment);
                getSessionController().execute(request);
                // The server reports the new attachment's id, and the instance returned is looked
                // up in the model by that id, not the argument passed in. The lookup can give null
                // if the model has no element with that id.
                String returnedId = ((DsrModifyWorksheetAttachment) request).getAddedWorksheetAttachmentId();
                newWorksheetAttachment = (WorksheetAttachment) getSession().getModel().getDiscoElement(returnedId);
            } catch (DiscoException e)
            {
                // The message is the exception's string followed by the request text, and it is
                // not passed on as the cause.
                throw new DiscoModelException(e
                        + "Server request for adding " + attachment.getDisplayName() + " failed");
            }
        } else
        {
            throw new DiscoModelException("Could not add WorksheetAttachment");
        }
        return newWorksheetAttachment;
    }

    public void remove(WorksheetElement worksheetElement) throws DiscoValidationException
    {
        if (isOnline())
        {
            // delegate remove to SessionController.removeElement
            getSessionController().removeElement(this, worksheetElement);
        } else
        {
            throw new DiscoModelException("Unexpected offline remove " + worksheetElement.getDisplayName());
        }
    }

    public void remove(WorksheetAttachment worksheetAttachment) throws DiscoValidationException
    {
        // The cast comes before the online check, so a foreign implementation fails even when
        // offline.
        WorksheetAttachmentImpl attachment = (WorksheetAttachmentImpl) worksheetAttachment;
        if (isOnline())
        {
            try
            {
                ServerRequest request = getSessionController().getServerRequestFactory()
                        .createRemoveWorksheetAttachmentServerRequest(attachment);
                getSessionController().execute(request);
            } catch (DiscoException e)
            {
                throw new DiscoModelException(e
                        + "Server request for removing " + attachment.getDisplayName() + " failed");
            }
        } else
        {
            throw new DiscoModelException("Unexpected offline remove " + attachment.getDisplayName());
        }
    }

    public WorksheetElement update(WorksheetElement worksheetElement) throws DiscoValidationException
    {
        
        WorksheetElement oldElement;
        // Checked before the online state, so a null argument gives IllegalArgumentException even
        // when offline.
        if (worksheetElement == null) {
            throw new IllegalArgumentException("Null param");
        }
        if (!isOnline()) {
            throw new IllegalStateException("not online");
        }
        // Sorts and parameters are updated by replacing them inside their whole list and resending
        // it; only the remaining element kinds take the generic child update below.
        if (worksheetElement instanceof WorksheetTableSort) {
            return _updateTableSort((WorksheetTableSort)worksheetElement);

        }
        if (worksheetElement instanceof WorksheetCrossTabSort) {
            return _updateCrossTabSort((WorksheetCrossTabSort)worksheetElement);
        }
        if (worksheetElement instanceof WorksheetParameter) {
            return _updateWorksheetParameter((WorksheetParameter)worksheetElement);
        }
        // delegate update to SessionController
       DiscoElementImpl gde = (DiscoElementImpl) worksheetElement;
       // The old element is found by the updated element's id before the server call, and that
       // earlier instance is what the method returns.
       oldElement = (WorksheetElement) getChild(gde.getId());
       if (oldElement != null) {
        // An element whose id matches no child is rejected before any request is sent.
        getSessionController().updateElement(this, gde);
       } else {
           throw new IllegalArgumentException("Child not found");
       }
       return oldElement;
                
    }

    public WorksheetAttachment update(WorksheetAttachment worksheetAttachment) throws DiscoValidationException
    {
        WorksheetAttachmentImpl attachment = (WorksheetAttachmentImpl) worksheetAttachment;
        if (isOnline())
        {
            try
            {
                // After the update, the returned attachment is looked up again by id, so the
                // caller receives the instance the worksheet now holds.
                ServerRequest request = getSessionController().getServerRequestFactory()
                        .createUpdateWorksheetAttachmentServerRequest(attachment);
                getSessionController().execute(request);
            } catch (DiscoException e)
            {
                throw new DiscoModelException(e
                        + "Server request for updating " + attachment.getDisplayName() + " failed");
            }
            return (WorksheetAttachmentImpl) getChild(attachment.getId());
        } else
        {
            throw new DiscoModelException("Unexpected offline update " + attachment.getDisplayName());
        }
    }

    /**
     * Routes incoming children by type. A layout goes through setLayout, which sends a server
     * request if online. Sorts, parameters and page data go into their ordered containers at the
     * element's own position, and everything else goes to the generic children.
     */
    public boolean add(Object child)
    {
        boolean ok;
        if (child instanceof WorksheetLayout)
        {
            try
            {
                setLayout((WorksheetLayout) child);
                ok = true;
            } catch (DiscoValidationException e)
            {
                // setLayout's checked validation failure is rethrown unchecked so this method
                // keeps the boolean add signature.
                throw new DiscoModelException(e);
            }
        } else if (child instanceof WorksheetTableSort)
        {
            WorksheetTableSortImpl worksheetTableSort = (WorksheetTableSortImpl) child;
            _tableSorts.add(worksheetTableSort, worksheetTableSort.getPosition());
            ok = true;
        } else if (child instanceof WorksheetParameter)
        {
            WorksheetParameterImpl worksheetParameter = (WorksheetParameterImpl) child;
            _worksheetParameters.add(worksheetParameter, worksheetParameter.getPosition());
            ok = true;
        } else if (child instanceof WorksheetPageItemData)
        {
            WorksheetPageItemDataImpl pageItemRelation = (WorksheetPageItemDataImpl) child;
            _wsPageData.add(pageItemRelation, pageItemRelation.getPosition());
            ok = true;
        } else
        {
            ok = super.add(child);
        }
        return ok;
    }

    protected Method getMethod(String propertyName)
    {
        // Zero parameter types, so only no-argument getters match.
        Class[] parameterTypes = {};
        Method method = null;
        try
        {
            // For example, "tableSorts" becomes "getTableSorts". An empty property name would fail
            // at charAt(0).
            String methodName = GET + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
            // The lookup is on the Worksheet interface, so the getter must be declared there, not
            // only in this class.
            method = Worksheet.class.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e)
        {
            throw new DiscoModelException(e);
        } catch (SecurityException e)
        {
            throw new DiscoModelException(e);
        }
        return method;

    }

    /**
     * Returns null for a child of none of the listed types. The order of the tests matters: a
     * child of several types gets the first match, so cross-tab sorts and table sorts are tested
     * before the general item type.
     */
    protected String _getPropertyName(Object child)
    {
        String propertyName = null;
        if (child instanceof WorksheetCalculation)
        {
            propertyName = "calculations";
        } else if (child instanceof WorksheetCondition)
        {
            propertyName = "conditions";
        } else if (child instanceof WorksheetParameter)
        {
            propertyName = "parameters";
        } else if (child instanceof WorksheetPercentage)
        {
            propertyName = "percentages";
        } else if (child instanceof WorksheetTotal)
        {
            propertyName = "totals";
        } else if (child instanceof WorksheetCrossTabSort)
        {
            propertyName = "crossTabSorts";
        } else if (child instanceof WorksheetTableSort)
        {
            propertyName = "tableSorts";
        } else if (child instanceof WorksheetItem)
        {
            propertyName = "items";
        }
        return propertyName;
    }

    public void setRef(String ref)
    {
        _ref = ref;
    }

    public void setContext(DiscoContext context)
    {
        super.setContext(context);
        // The reference is resolved only on the first context set after setRef; the field is
        // cleared afterwards whether or not an info was found.
        if (_ref != null)
        {
            WorksheetInfoImpl worksheetInfo = (WorksheetInfoImpl) getDiscoElement(_ref);
            if (worksheetInfo != null)
            {
                if (context instanceof WorkbookImpl)
                {
                    ((WorkbookImpl) context).setActiveSheetIndex(worksheetInfo.getPosition());
                }
                // This cast is unconditional, unlike the one above, so with a pending reference
                // the context must be a WorkbookImpl.
                WorksheetInfo[] worksheetInfos = ((WorkbookImpl) context).getWorksheetInfos();
                for (int i = 0; i < worksheetInfos.length; i++)
                {
                    WorksheetInfoImpl worksheetInfoImpl = (WorksheetInfoImpl) worksheetInfos[i];
                    // Every other sheet's info is marked inactive, matched by id; the matching
                    // info's own active flag is not changed here.
                    if (!worksheetInfo.getId().equals(worksheetInfoImpl.getId()))
                    {
                        worksheetInfoImpl.setActiveSheet(false);
                    }
                }
                // Links the info back to this worksheet, which satisfies the check that
                // setWorksheetInfo makes.
                worksheetInfo.setWorksheet(this);
            }
            _ref = null;
        }
        // A stale context detaches this worksheet from its info; _worksheetInfo must already be
        // set or this throws.
        if (context.isStale())
        {
            _worksheetInfo.setWorksheet(null);
        }
    }

    public WorksheetElement[] getWorksheetElements()
    {
        // The filtered getters build their arrays from the generic children. Parameters and table
        // sorts are held in the ordered containers instead.
        return (WorksheetElement[]) getChildren(new WorksheetElementFilter());
    }
    
    public QueryElement[] getQueryElements()
    {
        return (QueryElement[]) getChildren(new QueryElementFilter());
    }    

    public WorksheetItem[] getItems()
    {
        return (WorksheetItem[]) getChildren(new WorksheetItemFilter());
    }

    public WorksheetCalculation[] getCalculations()
    {
        return (WorksheetCalculation[]) getChildren(new WorksheetCalculationFilter());
    }

    public WorksheetCondition[] getConditions()
    {
        return (WorksheetCondition[]) getChildren(new WorksheetConditionFilter());
    }

    public WorksheetParameter[] getParameters()
    {
        // Reads the ordered container, so the result follows each parameter's position; an empty
        // container gives an empty array.
        WorksheetParameter[] list = new WorksheetParameter[_worksheetParameters.size()];
        _worksheetParameters.copyInto(list);
        return list;
    }

    public WorksheetTotal[] getTotals()
    {
        return (WorksheetTotal[]) getChildren(new WorksheetTotalFilter());
    }

    public WorksheetPercentage[] getPercentages()
    {
        return (WorksheetPercentage[]) getChildren(new WorksheetPercentageFilter());
    }

    public GraphLayout[] getGraphLayouts()
    {
        return (GraphLayout[]) getChildren(new GraphLayoutFilter());
    }

    public WorksheetTableSort[] getTableSorts()
    {
        WorksheetTableSort[] list = new WorksheetTableSort[_tableSorts.size()];
        _tableSorts.copyInto(list);
        return list;
    }

    public Format[] getSimpleFormats()
    {
        return (Format[]) getChildren(new SimpleFormatFilter());
    }

    public ExceptionFormat[] getExceptionFormats()
    {
        return (ExceptionFormat[]) getChildren(new ExceptionFormatFilter());
    }

    public Format[] getFormats()
    {
        return (Format[]) getChildren(new FormatFilter());
    }

    public void applyDrills(DrillTarget[] drillTargets) throws DiscoDrillException
    {
        if (isOnline())
        {
            // One spec string per target, in the same order. A null array fails here, and an empty
            // array sends an empty request.
            String[] drillSpecs = new String[drillTargets.length];
            for (int i = 0; i < drillTargets.length; i++)
            {
                drillSpecs[i] = drillTargets[i].getDrillSpec();
            }
            try
            {
                ServerRequest request = getSessionController().getServerRequestFactory()
                        .createWorksheetApplyDrills(drillSpecs);
                getSessionController().execute(request);
            } catch (DiscoDrillException e)
            {
                throw e;
            } catch (DiscoException e)
            {
                throw new DiscoModelException(e);
            }
        } else
        {
            invalidState("Drilling whilst offline...");
        }
    }

    public void setTableSorts(WorksheetTableSort[] sorts)
    {
        if (isOnline())
        {
            try
            {
                // The whole array is sent as the new sort list; the local container is not changed
                // by this method.
                ServerRequest request = getSessionController().getServerRequestFactory()
                        .createWorksheetSetTableSorts(this, sorts);
                getSessionController().execute(request);
            } catch (DiscoException e)
            {
                throw new DiscoModelException(e);
            }
        } else
        {
            invalidState("setTableSorts whilst offline...");
        }
    }

    /**
     * Set Order of parameters
     */
    public void setParameterOrder(WorksheetParameter[] parameters)
    {
        try
        {
            // Ordering mode, always as a refresh; a validation failure is wrapped because this
            // method declares no checked exceptions.
            _setParameterInternal(parameters, true, true);
        } catch (DiscoParamsValidationException e)
        {
            throw new DiscoModelException(e);
        }
    }

    /**
     * Set Value of parameters
     */
    public void setParameterValues(WorksheetParameter[] parameters, boolean isRefresh) throws DiscoParamsValidationException
    {
        // Values mode: the server request is told not to treat the call as a reordering.
        _setParameterInternal(parameters, false, isRefresh);
    }

    public void setParameterValues(WorksheetParameter[] parameters) throws DiscoParamsValidationException
    {
        // The short form always asks for a refresh.
        setParameterValues(parameters, true);
    }

    /**
     * Common implementation for ordering and setting of values
     */
    private void _setParameterInternal(WorksheetParameter[] parameters, boolean ordering, boolean isRefresh) throws DiscoParamsValidationException
    {
        if (isOnline())
        {
            try
            {
                ServerRequest request = getSessionController().getServerRequestFactory()
                        .createWorksheetSetParametersRequest(this, parameters, ordering, isRefresh);
                getSessionController().execute(request);
            } catch (DiscoParamsValidationException e)
            {
                throw e;
            } catch (DiscoException e)
            {
                throw new DiscoModelException(e);
            }
        } else
        {
            invalidState("setParameters whilst offline...");
        }

    }

    /**
     * Returns true if all worksheet parameters have corresponding values defined.
     */
    public boolean allParametersDefined()
    {
        // Returns true for a worksheet with no parameters, since the loop never runs.
        WorksheetParameter[] parameters = getParameters();
        for (int i = 0; i < parameters.length; i++)
        {
            if (!parameters[i].isDefined())
            {
                return false;
            }
        }
        return true;
    }

    public void setCrossTabSorts(WorksheetCrossTabSort[] crossTabSorts)
    {
        if (isOnline())
        {
            try
            {
                ServerRequest request = getSessionController().getServerRequestFactory()
                        .createWorksheetSetCrossTabSorts(this, crossTabSorts);
                getSessionController().execute(request);
            } catch (DiscoException e)
            {
                throw new DiscoModelException(e);
            }
        } else
        {
            invalidState("setCrossTabSorts whilst offline...");
        }
    }

    public WorksheetCrossTabSort[] getCrossTabSorts()
    {
        return (WorksheetCrossTabSort[]) getChildren(new WorksheetCrossTabSortFilter());
    }

    public Folder[] getFolders()
    {
        return _folders;
    }

    public void setFolders(Folder[] folders)
    {
        if (isOnline())
        {
            // Folders cannot be changed online; readOnlyState handles the call instead.
            readOnlyState();
        } else
        {
            Folder[] oldValue = _folders;
            // A shallow copy of the array is stored, so later changes to the caller's array do not
            // reach the worksheet; a null argument throws.
            _folders = new Folder[folders.length];
            System.arraycopy(folders, 0, _folders, 0, folders.length);
            firePropertyChange("folders", oldValue, _folders);
        }
    }

    public WorksheetLayout getLayout()
    {
        return _worksheetLayout;
    }

    public void setLayout(WorksheetLayout layout) throws DiscoValidationException
    {
        if (isOnline())
        {
            ((WorksheetLayoutImpl) layout).validate(this);
            try
            {
                // With no current layout, or the same layout type, a plain set-layout request is
                // enough. A change of type goes through a separate change-type request.
                WorksheetLayout old = getLayout();
                if ((old == null) || (layout.getLayoutType() == old.getLayoutType()))
                {
                    ServerRequest request = getSessionController().getServerRequestFactory()
                            .createWorksheetSetLayoutRequest(this, layout);
                    getSessionController().execute(request);
                } else
                {
                    // The local layout is dropped before the change-type request, so getLayout
                    // returns null while the request runs or if it fails.
                    _worksheetLayout = null;
                    ServerRequest request = getSessionController().getServerRequestFactory()
                            .createWorksheetChangeLayoutTypeRequest(this, layout);
                    getSessionController().execute(request);
                }
            } catch (DiscoValidationException e)
            {
                // Validation errors from the layout check or the server keep their checked type.
                throw e; // rethrow validation exception
            } catch (DiscoException e)
            {
                throw new DiscoModelException(e);
            }
        } else
        {
            WorksheetLayoutImpl old = _worksheetLayout;
            _worksheetLayout = (WorksheetLayoutImpl) layout;
            // Offline, a non-null layout is re-parented to this worksheet. The change fires under
            // "Layout" with a capital L, unlike the other property names.
            if (_worksheetLayout != null)
            {
                _worksheetLayout.setContext(this);
            }
            firePropertyChange("Layout", old, _worksheetLayout);
        }
    }

    public WorksheetLayoutElement[] getWorksheetLayoutElements()
    {
        return (WorksheetLayoutElement[]) getChildren(new WorksheetLayoutElementFilter());
    }

    public Worksheet duplicate(int layoutType)
    {
        // An invalid layout type is rejected before anything is created.
        WorksheetLayoutImpl.checkLayoutType(layoutType);
        // The copy is a new, unattached worksheet that carries only the origin layout type;
        // nothing is copied from this worksheet.
        WorksheetImpl worksheetImpl = new WorksheetImpl();
        worksheetImpl.setOrigin(layoutType);
        return worksheetImpl;
    }

    public void checkWorksheetActive()
    {
        // The worksheet must be persistent and its info must be marked as the active sheet, or the
        // operation is rejected.
        checkPersistent();
        if (!getWorksheetInfo().isActiveSheet())
        {
            throw new DiscoModelException("Operation attempted on non-active worksheet ");
        }
    }

    public int getOrigin()
    {
        return _origin;
    }

    public void setOrigin(int layout)
    {
        // Same validation as duplicate, so _origin only ever holds a value that checkLayoutType
        // accepts.
        WorksheetLayoutImpl.checkLayoutType(layout);
        _origin = layout;
    }

    public void setDisplayName(String displayName)
    {
        // if the worksheet is still offline then store this
        // name locally instead of calling the server
        if (isOnline())
        {
            try
            {
                ServerRequest request = getSessionController().getServerRequestFactory()
                        .createWorksheetSetName(displayName);
                getSessionController().execute(request);
            } catch (DiscoException e)
            {
                throw new DiscoModelException(e);
            }
        } else
        {
            super.setDisplayName(displayName);
        }
    }

    public void setDescription(String description)
    {
        // No API for this property
    }

    public TransactionManager getTransactionManager()
    {
        // delegate to the session
        return getSession().getTransactionManager();
    }

    private void _addQueryData(QueryDataImpl impl)
    {
        // Requires _worksheetInfo to be set; doQuery calls this after every successful query.
        _worksheetInfo.addQueryData(impl);
    }

    /**
     * Helper method for table sort update
     * 
     * Replace the existing sort element in the worksheet that equals the given sort element.
     * 
     * @param sort
     *            WorksheetTableSort element to replace
     * @return the replaced sort element
     * @throws IllegalArgumentException if no matching sort element exists
     */
    private WorksheetTableSort _updateTableSort(WorksheetTableSort sort) {
        // getTableSorts returns a copy, so the replacement changes only this array; the full array
        // is then resent with setTableSorts.
        WorksheetTableSort[] sorts = getTableSorts();
        for (int i = 0; i < sorts.length; i++) {
            // The first sort equal to the given one is replaced and the rest stay in place, so a
            // list of sorts A, B, C with an updated B is sent as A, B', C.
            if (sorts[i].equals(sort)) {
                WorksheetTableSort replaced = sorts[i];
                sorts[i] = sort;
                setTableSorts(sorts);
                return replaced;
            }
        }
        throw new IllegalArgumentException("Table Sort element not found in Worksheet");
    }

    /**
     * Helper method for worksheet parameter update
     * 
     * Replace the existing parameter in the worksheet that equals the given parameter.
     * 
     * @param parameter WorksheetParameter element to replace
     * @return the replaced parameter
     * @throws DiscoParamsValidationException 
     */
    private WorksheetParameter _updateWorksheetParameter(WorksheetParameter parameter) throws DiscoParamsValidationException {
        WorksheetParameter[] parameters = getParameters();
        for (int i = 0; i < parameters.length; i++) {
            // Here equals is called on the argument, whereas the sort helpers call it on the
            // existing element. The resend uses setParameterValues with a refresh.
            if (parameter.equals(parameters[i])) {
                WorksheetParameter replaced = parameters[i];
                parameters[i] = parameter;
                setParameterValues(parameters);
                return replaced;
            }
        }
        throw new IllegalArgumentException("Worksheet Parameter element not found in Worksheet");

    }
    
    /**
     * Helper method for cross-tab sort update
     * 
     * Replace the existing sort element in the worksheet that equals the given sort element.
     * 
     * @param sort
     *            WorksheetCrossTabSort element to replace
     * @return the replaced sort element
     * @throws IllegalArgumentException if no matching sort element exists
     */
    private WorksheetCrossTabSort _updateCrossTabSort(WorksheetCrossTabSort sort) {
        // Works like the table-sort helper, but on the cross-tab sorts taken from the generic
        // children, resent with setCrossTabSorts.
        WorksheetCrossTabSort[] sorts = getCrossTabSorts();
        for (int i = 0; i < sorts.length; i++) {
            if (sorts[i].equals(sort)) {
                WorksheetCrossTabSort replaced = sorts[i];
                sorts[i] = sort;
                setCrossTabSorts(sorts);
                return replaced;
            }
        }
        throw new IllegalArgumentException("CrossTab Sort element not found in Worksheet");
    } 
    
    public void preMerge() {
        super.preMerge();
        // The current containers are kept as the old state and empty ones take their place, so the
        // merge refills them through add(Object).
        _oldTableSorts = _tableSorts;
        _tableSorts = new DiscoOrderedContainer(this);
        
        _oldWsPageData = _wsPageData;
        _wsPageData = new DiscoOrderedContainer(this);
        
        _oldWsParameters = _worksheetParameters;
        _worksheetParameters = new DiscoOrderedContainer(this);
    }
    
    public void postMerge(){
        // Each container is compared with its snapshot, and a change fires with old and new
        // arrays; preMerge must have run or these fields are null.
        if (!(_oldTableSorts.equals(_tableSorts))){
            WorksheetTableSort[] oldSorts = new WorksheetTableSort[_oldTableSorts.size()];
            _oldTableSorts.copyInto(oldSorts);
            firePropertyChange("tableSorts" , oldSorts , getTableSorts());
        }
        
        if (!(_oldWsPageData.equals(_wsPageData))){
            WorksheetPageItemData[] oldWsPageDatas = new WorksheetPageItemData[_oldWsPageData.size()];
            _oldWsPageData.copyInto(oldWsPageDatas);
            firePropertyChange("worksheetPageItemData" , oldWsPageDatas , getWorksheetPageItemData());                
        }
        
        if (!(_oldWsParameters.equals(_worksheetParameters))){
            WorksheetParameter[] oldWsParams = new WorksheetParameter[_oldWsParameters.size()];
            _oldWsParameters.copyInto(oldWsParams);
            firePropertyChange("parameters" , oldWsParams , getParameters());   
        }
        // The superclass post-merge runs only after this class's own change events have fired.
        super.postMerge();                
        
    }
    
    /**
     * Returns true if a detail and aggregate mix has been flagged since the last add.
     */    
    public boolean hasDetailAggregateMixBeenAdded()
    {
        // Not cleared on read; it stays raised until the next online add or an explicit set.
        return _detailAndAggregateMixed;
    }
    
    /**
     * Sets whether a detail and aggregate mix has been added.
     * @param hasMix
     */
    public void setHasNewDetailAggregateMix( boolean hasMix )
    {
        _detailAndAggregateMixed = hasMix;
    }
    
    /**
     * Returns true if a duplicate condition has been flagged, and clears the flag.
     */    
    public boolean hasDuplicateConditionBeenAdded()
    {
        // Read-and-clear, so a second call returns false unless the flag was raised again in
        // between.
        boolean tmp =  _duplicateConditionAdded;
        _duplicateConditionAdded = false;
        return tmp;
    
    }    
    
    
    public boolean hasIncompatibleConditionBeenAdded()
    {
        // Same read-and-clear rule as the duplicate-condition flag.
        boolean tmp =  _incompatibleConditionAdded;
        _incompatibleConditionAdded = false;
        return tmp;
    } 
    
    
    public void setHasDuplicateConditionBeenAdded( boolean hasBeenAdded )
    {
        _duplicateConditionAdded = hasBeenAdded;
    }
    
   
    public void setHasIncompatibleConditionBeenAdded( boolean hasBeenAdded )
    {
        _incompatibleConditionAdded = hasBeenAdded;
    }
    
    public String getWarnings() {
        return _warnings;
    }
    
    public String getSql(boolean effectiveSql)
    {
      try
      {
        // Unlike most setters, this does not check the online state before building the request.
        // The flag is passed as given and the request object returns the SQL text.
        DsiRetrieveSql sqlRequest = getSessionController().getServerRequestFactory().createRetrieveSqlRequest(effectiveSql);
        getSessionController().execute(sqlRequest);
       
        return sqlRequest.getSql();
      } catch (DiscoException e){
          throw new DiscoModelException(e);
      }
    }
    
      public String getExecutionPlan()
    {
      try
      {
        // Same pattern as getSql: the request is executed and then read back for the plan, with
        // failures wrapped unchecked.
        DsiRetrieveExecutionPlan planRequest = getSessionController().getServerRequestFactory().createRetrieveExecutionPlanRequest();
        getSessionController().execute(planRequest);
       
        return planRequest.getExecutionPlan();
      } catch (DiscoException e){
          throw new DiscoModelException(e);
      }
        
    
    }
      
    public void setWarnings(String warnings) {
        // Cleared again by the next online add.
        _warnings=warnings;
    }
      


}
