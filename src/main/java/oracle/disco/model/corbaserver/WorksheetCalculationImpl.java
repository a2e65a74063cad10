package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Expression;
import oracle.disco.model.Item;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetCalculation;

/**
 * Worksheet-side wrapper around a CalculationImpl; every Item set onto it must be a
 * CalculationImpl or setItem throws.
 */
public class WorksheetCalculationImpl extends oracle.disco.model.corbaserver.WorksheetItemImpl 
	implements WorksheetCalculation  {

	private String _ref;
	
	public WorksheetCalculationImpl(CalculationImpl calc) {
		super(calc);
	}
	

	public void setExpression(Expression exp) {
		// When online the change is made on a copy and sent through the owning Worksheet's update,
		// so this object is only changed by that update and not directly.
		if (isOnline()) {
			DiscoContext context = getContext();
			if (context instanceof Worksheet) {
				WorksheetCalculationImpl copy = (WorksheetCalculationImpl)copy();
				copy.setExpression(exp);
				try {
					((Worksheet)context).update(copy);
				} catch (DiscoValidationException dve) {
					// Validation failures are rethrown as DiscoModelException because
					// setExpression declares no checked exception.
					throw new DiscoModelException(dve);
				}
			} else {
					context.invalidState("Calculation not owned by Worksheet");
			}
		} else {
			// Offline, the wrapped calculation is changed in place.
			_getItemAsCalc().setExpression(exp);
		}
	}

	public oracle.disco.model.Expression getExpression() {
		return _getItemAsCalc().getExpression();
	}
	
	/**
	 * Throws IllegalArgumentException if the held Item is not a CalculationImpl, including when no
	 * Item has been set yet.
	 */
	private CalculationImpl _getItemAsCalc() {
		Item item = getItem();
		if (item instanceof CalculationImpl)
			return (CalculationImpl)item;
		throw new IllegalArgumentException("Wrong Item type in " +
			"WorksheetCalc");
	}
	
	/**
	 * sets the Item for this 'Worksheet' Item.
	 */
	protected void setItem(Item it) {
		if (!(it instanceof CalculationImpl))
			throw new IllegalArgumentException("Wrong Item type set onto " +
				"WorksheetCalc");
		super.setItem(it);
	}
	
	/**
	 * <p>Sets the UUID String ref to the Item with which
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
		// A ref set through setRef is resolved only once a context exists, then cleared so a later
		// setContext does not resolve it again.
		if (_ref != null) {
			Item item = (Item)getDiscoElement(_ref);
			if (item == null)
				throw new IllegalArgumentException("Invalid reference (" +
					_ref + ") to Calculation in WorksheetCalculation");
			setItem(item);
			_ref = null;
		}
	}

	public WorksheetCalculationImpl() {
	}

	protected Object protectedCopy() {
		WorksheetCalculationImpl copy =
			(WorksheetCalculationImpl)super.protectedCopy();
		
		// The calculation is copied too, so changing the copy's expression leaves this object's
		// calculation untouched.
		CalculationImpl calCopy = (CalculationImpl)_getItemAsCalc().copy();
		copy.setItem(calCopy);
		return copy;
	}
}
