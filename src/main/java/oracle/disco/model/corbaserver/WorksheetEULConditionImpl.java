package oracle.disco.model.corbaserver;

import oracle.disco.model.Condition;
import oracle.disco.model.EULCondition;
import oracle.disco.model.Folder;
import oracle.disco.model.WorksheetEULCondition;

/**
 * Worksheet-side wrapper that only accepts an EULConditionImpl as its condition.
 */
public class WorksheetEULConditionImpl extends 
	 oracle.disco.model.corbaserver.WorksheetConditionImpl
	 implements WorksheetEULCondition {

	private String _ref;
	
	public WorksheetEULConditionImpl(EULConditionImpl condImpl) {
		super(condImpl);
	}
	
	public Folder getOwningFolder()
	{
		return _getCondAsEULCond().getOwningFolder();
	}
	
	
	private EULConditionImpl _getCondAsEULCond() {
		Condition condImpl = getCondition();
		if (condImpl instanceof EULConditionImpl)
			return (EULConditionImpl)condImpl;
		throw new IllegalArgumentException("Wrong Condition type in " +
			"WorksheetEULCondition");
	}
	
	/**
	 * sets the Condition for this 'Worksheet' Condition.
	 */
	protected void setCondition(Condition condImpl) {
		// The type is checked before the parent's once-only check, so a wrong type always throws
		// IllegalArgumentException.
		if (!(condImpl instanceof EULConditionImpl))
			throw new IllegalArgumentException("Wrong Condition type set " +
				"onto WorksheetEULCondition");
			
		super.setCondition(condImpl);
	}
	
	/**
	 * <p>Sets the UUID String ref to the EULCondition with which
	 * this Worksheet Condition is associated.  This 'remembered' reference
	 * is set onto the Worksheet EULCondition during <code>setContext()</code>
	 * method.</p>
	 */
	public void setRef(String uuid) {
		_ref = uuid;
	}
	
	/**
	 * checks the newly set context for a UUID ref
	 * to an EULCondition with which to applied to 
	 * the WorksheetEULCondition.
	 */
	public void setContext(DiscoContext cont) {
		super.setContext(cont);
		if (_ref != null) {
			// A ref that resolves to something other than an EULCondition fails with
			// ClassCastException before the null check.
			EULCondition condition = (EULCondition)getDiscoElement(_ref);
			if (condition == null)
				throw new IllegalArgumentException("Invalid reference (" +
					_ref + ") to EULCondition in WorksheetEULCondition");
			setCondition(condition);
			// Cleared after resolving so a later setContext does not resolve it again.
			_ref = null;
		}
	}
	
	public WorksheetEULConditionImpl() {
	}

	protected Object protectedCopy() {
		WorksheetEULConditionImpl copy = (WorksheetEULConditionImpl)super.
			protectedCopy();
		// The copy shares this object's EULCondition and does not copy it; the parent clears the
		// field first, so this set is allowed.
		copy.setCondition(_getCondAsEULCond());
		return copy;
	}
}
