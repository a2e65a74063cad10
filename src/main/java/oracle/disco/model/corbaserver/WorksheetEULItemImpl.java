package oracle.disco.model.corbaserver;

import oracle.disco.model.Folder;
import oracle.disco.model.Item;
import oracle.disco.model.LOVTimeoutException;
import oracle.disco.model.LOVWarnException;
import oracle.disco.model.WorksheetEULItem;

/**
 * Worksheet-side wrapper that only accepts an EULItemImpl; the list-of-values and folder calls go
 * to that item.
 */
public class WorksheetEULItemImpl extends
	 oracle.disco.model.corbaserver.WorksheetItemImpl 
	 implements WorksheetEULItem {

	private String _ref;
	
	public WorksheetEULItemImpl(EULItemImpl itemImpl) {
		super(itemImpl);
	}
	
	public Folder getFolder() {
		return _getItemAsEULItem().getFolder();
	}

	public java.lang.String[] getValues(boolean boolean1) 
		throws LOVWarnException, LOVTimeoutException {
		return _getItemAsEULItem().getValues(boolean1);
	}

	public boolean hasValues() {
		return _getItemAsEULItem().hasValues();
	}
	
	public boolean isAdminCalculation() {
		return _getItemAsEULItem().isAdminCalculation();
	}

	/**
	 * Throws IllegalArgumentException when the held Item is not an EULItemImpl, including when
	 * none is set.
	 */
	private EULItemImpl _getItemAsEULItem() {
		Item item = getItem();
		if (item instanceof EULItemImpl)
			return (EULItemImpl)item;
		throw new IllegalArgumentException("Wrong Item type in " +
			"WorksheetEULItem");
	}
	
	/**
	 * sets the Item for this 'Worksheet' Item.
	 */
	protected void setItem(Item it) {
		if (!(it instanceof EULItemImpl))
			throw new IllegalArgumentException("Wrong Item type set onto " +
				"WorksheetEULItem");
			
		super.setItem(it);
	}
	
	/**
	 * <p>Sets the UUID String ref to the EULItem with which
	 * this Worksheet Item is associated.  This 'remembered' reference
	 * is set onto the Worksheet Item during <code>setContext()</code>
	 * method.</p>
	 */
	public void setRef(String uuid) {
		_ref = uuid;
	}
	
	/**
	 * checks the newly set context for a UUID ref
	 * to an Item with which to applied to the WorksheetItem.
	 */
	public void setContext(DiscoContext cont) {
		super.setContext(cont);
		if (_ref != null) {
			// A ref to an element that is not an Item fails with ClassCastException; a ref that
			// resolves to nothing throws IllegalArgumentException.
			Item item = (Item)getDiscoElement(_ref);
			if (item == null)
				throw new IllegalArgumentException("Invalid reference (" +
					_ref + ") to EULItem in WorksheetEULItem");
			setItem(item);
			_ref = null;
		}
	}
	
	public WorksheetEULItemImpl() {
	}

	protected Object protectedCopy() {
		WorksheetEULItemImpl copy = (WorksheetEULItemImpl)super.
			protectedCopy();
		// The copy shares the same EULItem and does not copy it, unlike WorksheetCalculationImpl,
		// which copies its calculation.
		copy.setItem(_getItemAsEULItem());
		return copy;
	}
}
