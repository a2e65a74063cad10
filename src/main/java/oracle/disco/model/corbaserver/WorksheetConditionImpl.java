/*
 * Wraps a ConditionImpl and passes the editable, simple, auto-name, match-case, expression, name
 * and description calls straight to it. When the condition is bound, a
 * DiscoForwardedPropertyChangeSupport is built from the wrapped condition and this wrapper, so
 * listeners added here also hear about changes from the wrapped condition. The no-argument
 * constructor leaves both fields null, so setCondition must run before any delegating call or
 * listener registration.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyChangeListener;

import oracle.disco.model.Condition;
import oracle.disco.model.Expression;
import oracle.disco.model.WorksheetCondition;
import oracle.disco.model.corbaserver.pcsupport.DiscoForwardedPropertyChangeSupport;

public abstract class WorksheetConditionImpl extends DiscoElementImpl
	implements WorksheetCondition
{
	private ConditionImpl _condition;

	private DiscoForwardedPropertyChangeSupport _pcforward;


	protected WorksheetConditionImpl(ConditionImpl condImpl)
	{
		setCondition(condImpl);
	}
	
	
	public boolean isEditable()
	{
		return _condition.isEditable();
	}

	public void setEditable(boolean readOnly)
	{
		_condition.setEditable(readOnly);
	}

	public boolean isSimple()
	{
		return _condition.isSimple();
	}

	public void setSimple(boolean flag)
	{
		_condition.setSimple(flag);
	}


	public boolean isAutoName()
	{
		return _condition.isAutoName();
	}


	public boolean isMatchCase()
	{
		return _condition.isMatchCase();
	}


	public Expression getExpression()
	{
		return _condition.getExpression();
	}


	public void setDisplayName(String sDisplayName)
	{
		_condition.setDisplayName(sDisplayName);
	}


	public String getDisplayName()
	{
		return _condition.getDisplayName();
	}


	public void setDescription(String sDescription)
	{
		_condition.setDescription(sDescription);
	}


	public String getDescription()
	{
		return _condition.getDescription();
	}


	/**
	 * Binds at most once: passing the already bound object again returns quietly, a different
	 * object throws IllegalStateException, and anything not a ConditionImpl throws
	 * IllegalArgumentException.
	 */
	protected void setCondition(Condition condition)
	{
		if (_condition != null)
		{
			// anything other than do nothing if given object was the same is a major problem
			if (condition == _condition)
				return; 
			else
				throw new IllegalStateException("delegated condition has changed");
		}

		if (!(condition instanceof ConditionImpl))    
			throw new IllegalArgumentException("Wrong Condition type set onto WorksheetCondition");

		// Stops a second forwarder from being built for a wrapper that already has one.
		if (_pcforward != null)
			throw new IllegalStateException("Event forwarder already created");

		_condition = (ConditionImpl)condition;
		_pcforward = new DiscoForwardedPropertyChangeSupport(_condition, this);
	}
	
	public Condition getCondition() {
		return _condition;
	}

	protected WorksheetConditionImpl()
	{
	}

	/**
	 * The listener goes to both this element's own support and the forwarder, so it hears changes
	 * raised on either object.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		super.addPropertyChangeListener(listener);
		_pcforward.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		super.removePropertyChangeListener(listener);
		_pcforward.removePropertyChangeListener(listener);
	}


	public Object copy()
	{
		return protectedCopy();
	}


	protected Object protectedCopy()
	{
		WorksheetConditionImpl copiedCond = (WorksheetConditionImpl)super.protectedCopy();

		// Clearing both fields lets setCondition on the copy bind a condition without tripping the
		// "delegated condition has changed" or "forwarder already created" checks.
		copiedCond._pcforward = null;
		copiedCond._condition = null;
		
		return copiedCond;
	}
}
