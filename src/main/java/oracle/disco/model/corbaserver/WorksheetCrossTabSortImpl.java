/*
 * Holds a crosstab sort: the sorted layout element, a default direction of 0 or 1, and an ordered
 * set of sort keys. When online, setDefaultDirection and setCrossTabSortKeys apply the change to a
 * copy and pass that copy to the owning Worksheet's update. When offline, they check the value,
 * store it and fire a property change. Sort keys are kept in their own ordered container, which
 * add fills. preMerge and postMerge swap that container so a merge refills an empty one and fires
 * a single change if the contents differ.
 */
package oracle.disco.model.corbaserver;

import java.lang.reflect.Method;

import oracle.disco.model.CrossTabSortKey;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetCrossTabSort;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetSortLocationList;

public class WorksheetCrossTabSortImpl extends DiscoContainer implements WorksheetCrossTabSort
{

	private static final String GET = "get";
	
	
	private WorksheetLayoutElement _sortItem;
	/**
	 * Holds the UUID from setSortedItemRef until setContext resolves it into _sortItem.
	 */
	private String _ref;
	private Integer _defaultDirection = new Integer(0);
	private DiscoOrderedContainer _crossTabSortKeys;
	/**
	 * Non-null only between preMerge and postMerge, where it keeps the container as it was before
	 * the merge.
	 */
	private DiscoOrderedContainer _oldCrossTabSortKeys;
	
	public WorksheetCrossTabSortImpl()
	{
		_init();
	}
	
	
	private void _init()
	{
		_crossTabSortKeys = new DiscoOrderedContainer(this);
	}



	public WorksheetLayoutElement getSortedItem()
	{
		return _sortItem;
	}


	public void setSortedItem(WorksheetLayoutElement item)
	{
		// When online, the sorted item cannot be changed: readOnlyState is signalled and the field
		// stays as it is.
		if (isOnline())
		{
			readOnlyState();
			return;
		}

		_sortItem = item;
	}


	public int getDefaultDirection()
	{
		return _defaultDirection.intValue();
	}


	public void setDefaultDirection(int direction)
	{
		if (isOnline())
		{
			DiscoContext context = getContext();
			
			if (context instanceof Worksheet)
			{
				// This object is not changed here: the change is made on a copy, and the
				// Worksheet's update receives that copy.
				WorksheetCrossTabSortImpl copy = (WorksheetCrossTabSortImpl)copy();
				copy.setDefaultDirection(direction);
				
				try
				{
					((Worksheet)context).update(copy);
				}
				catch (DiscoValidationException dve)
				{
					throw new DiscoModelException(dve);
				}
			}
			else
			{
				context.invalidState("CrossTab Sort not owned by Worksheet");
			}
		}
		else
		{
			// check
			checkSortDirection(direction);

			// set
			Integer oldValue = _defaultDirection;
			// Example: with the old value 0, setDefaultDirection(1) fires "defaultDirection" going
			// from 0 to 1. A value of 2 fails checkSortDirection before anything is stored.
			_defaultDirection = new Integer(direction);

			// event
			firePropertyChange("defaultDirection", oldValue, _defaultDirection);
		}
	}


	public CrossTabSortKey[] getCrossTabSortKeys()
	{
		CrossTabSortKey[] keys = new CrossTabSortKey[_crossTabSortKeys.size()];
		_crossTabSortKeys.copyInto(keys);
		return keys;
	}


	public void setCrossTabSortKeys(CrossTabSortKey[] keys)
	{
		if (isOnline())
		{
			DiscoContext context = getContext();
			
			if (context instanceof Worksheet)
			{
				WorksheetCrossTabSortImpl copy = (WorksheetCrossTabSortImpl)copy();
				copy.setCrossTabSortKeys(keys);
				
				try
				{
					((Worksheet)context).update(copy);
				}
				catch (DiscoValidationException dve)
				{
					throw new DiscoModelException(dve);
				}
			}
			else
			{
				context.invalidState("CrossTab Sort not owned by Worksheet");
			}
		}
		else
		{
			// The old keys are captured first so the event can report them. No event fires if
			// setByIdChildren reports that nothing changed.
			CrossTabSortKey[] oldkeys = getCrossTabSortKeys();
			
			if (_crossTabSortKeys.setByIdChildren(keys))
				firePropertyChange("crossTabSortKeys", oldkeys, getCrossTabSortKeys());
		}
	}


	public String[] getSortLocationStrings(WorksheetItem item)
	{	
		// Builds a server request for this sort and the given item, runs it through the session
		// controller, then reads the list back from the request. A DiscoException is rethrown
		// unchecked.
		DsiGetSortLocationList dsi = getSessionController().getServerRequestFactory().createGetSortLocationList(this, item);
		
		try
		{
			getSessionController().execute(dsi);
			return dsi.getSortLocationList();
		}
		catch (DiscoException de)
		{
			throw new DiscoModelException(de);
		}
	}


	public void setSortedItemRef(String uuid)
	{
		_ref = uuid;
	}
	
	
	public void setContext(DiscoContext dc)
	{
		super.setContext(dc);
		
		if (_ref != null)
		{
			DiscoElement disel = getDiscoElement(_ref);
			
			// A missing element or one of the wrong type throws. The ref is cleared only after it
			// resolves, so a later setContext does not resolve it again.
			if ( (disel != null) && (disel instanceof WorksheetLayoutElement) )
				_sortItem = (WorksheetLayoutElement)disel;
			else
				throw new IllegalArgumentException("Wrong type in WorksheetCrosstabSort");
				
			_ref = null;
		}
	}
	


	// add method intercepted so that sort keys are kept in their own ordered container
	public boolean add(Object subel)
	{
		boolean success = false;
		
		if (subel instanceof CrossTabSortKey)
		{
			// Any CrossTabSortKey is cast to CrossTabSortKeyImpl and inserted at its own position.
			// All other subelements go to the superclass.
			CrossTabSortKeyImpl ct = (CrossTabSortKeyImpl)subel;
			int position = 0;
			_crossTabSortKeys.add(ct, ct.getPosition());
			success = true;
		}
		else
			success = super.add(subel);

		return success;
	}


	protected String _getPropertyName(Object subel)
	{
		if (subel instanceof CrossTabSortKey)
			return "crossTabSortKeys";

		return null;
	}

	
	// looks up the getter for the given property name
	protected Method getMethod(String propertyName)
	{
		Class clazz = null;
		Method method = null;
		Class[] paramClasses = new Class[0];
		String methodName = null;


		try
		{
			clazz = WorksheetCrossTabSortImpl.class;

			// Example: "crossTabSortKeys" becomes "getCrossTabSortKeys" and "defaultDirection"
			// becomes "getDefaultDirection". The lookup takes no parameters and finds public
			// methods only.
			methodName = GET + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
			method = clazz.getMethod(methodName, paramClasses);

		}
		catch (NoSuchMethodException nsme)
		{
			throw new DiscoModelException(nsme);
		}
		catch (SecurityException se)
		{
			throw new DiscoModelException(se);
		}

		return method;
	}



	protected Object protectedCopy()
	{
		WorksheetCrossTabSortImpl copiedItem = (WorksheetCrossTabSortImpl) super.protectedCopy();
		// _init gives the copy its own new container, so the copy does not share this sort's key
		// container; it is then refilled from this sort's keys.
		copiedItem._init();

		copiedItem.setCrossTabSortKeys(getCrossTabSortKeys());

		return copiedItem;
	}


	public Object copy()
	{
		return protectedCopy();
	}


	// valid directions are 0 and 1
	public static void checkSortDirection(int direction)
	{
		// Only 0 and 1 pass; -1 or 2 throw IllegalArgumentException.
		if ( (direction < 0) || (direction > 1))
			throw new IllegalArgumentException("CrossTabSort Direction " + direction + " out of range");
	}



	public void preMerge()
	{
		// call super first
		super.preMerge();
	
		// save old (container)
		_oldCrossTabSortKeys = _crossTabSortKeys;
		
		// create new
		_crossTabSortKeys = new DiscoOrderedContainer(this);
	}


	public void postMerge()
	{
		// Needs a preceding preMerge, because it reads the saved container. The event reports the
		// old contents as an array against the newly merged keys.
		if (!_oldCrossTabSortKeys.equals(_crossTabSortKeys))
		{
			CrossTabSortKey[] oldKids = new CrossTabSortKey[_oldCrossTabSortKeys.size()];
			_oldCrossTabSortKeys.copyInto(oldKids);

			firePropertyChange("crossTabSortKeys", oldKids, getCrossTabSortKeys());
		}

		super.postMerge();
	}
}
