package oracle.disco.model.corbaserver.pcsupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.EventListener;
import java.util.EventObject;

import oracle.disco.model.corbaserver.DiscoContext;

/**
 * DiscoPropertyChangeSupport is what our objects use for dispatching
 * property change events through a transacted event source.
 */
public class DiscoPropertyChangeSupport extends TransactedEventSource
{
	DiscoContext		_source;

	public DiscoPropertyChangeSupport(DiscoContext source)
	{
		super( source );
		_source = source;
	}

	/**
	 * Listener and event pairs of any other type are ignored silently.
	 */
	protected void dispatch(EventListener l, EventObject evt)
	{
		if(l instanceof PropertyChangeListener &&
			 evt instanceof PropertyChangeEvent
			)
		{
			PropertyChangeEvent pce = (PropertyChangeEvent) evt;

			((PropertyChangeListener) l).propertyChange(pce);
		}
	}

	/**
	 * Null-safe inequality: for example, (null, null) gives false, (null, "a") gives true, and
	 * ("a", "a") gives false.
	 */
	public static boolean hasChanged(Object oldValue, Object newValue)
	{
		// determine whether the old and new values are the same or
		// not.  this has to handle the possibility that either old
		// or new are a primitive (e.g. boolean) or an object.
		boolean same;
		if(oldValue != null)
		{
			same = oldValue.equals(newValue);
		}
		else
		{
			// oldValue is null, the new value must be too if we're  to have a match
			same = (oldValue == newValue);
		}
		if(same)
		{
			return false;
		}
		return true;
	}

	/**
	 * fires a DiscoPropertyChangeEvent.
	 * optimised to minimise event object creation in the no-listener case
	 */
	public void firePropertyChange(String name, Object oldValue, Object newValue)
	{
		// warn about changes while the session is trapping model changes
		if (_source.isPersistent() && _source.getSessionController().isTrappingModelChanges())
		{
			if (hasChanged(oldValue, newValue))
			{
				System.out.println(
					"Unexpected model change " + name +
					" to " + _valueSummary(newValue) +
					" in " + _source.getClass().getName());
			}
		}
		
		// The listener check comes first, so no event object is created when nobody listens.
		if (hasListeners())
		{
			if (hasChanged(oldValue, newValue))
			{
				DiscoPropertyChangeEvent e =
					new DiscoPropertyChangeEvent(_source, name, oldValue, newValue);

				// A java.lang.reflect.Method passed as a value is rejected, but only when there
				// are listeners and the value has changed.
				if(oldValue instanceof Method ||
				   newValue instanceof Method
					)
				{
					throw new IllegalArgumentException(
						"Warning! - Property change " + name +
						" on " + _source +
						" shouldn't be a method");
				}
				fireEvent(e);

			}
		}
	}

	/**
	 * summarise events which have new values that are object arrays.
	 * this avoids the situation where we print a huge amount of data as
	 * part of the msg. first fix is to only print [count], as done here.
	 */
	private static String _valueSummary(final Object newValue)
	{
		// Arrays are printed as their length followed by the array's identity string, so the log
		// never lists the elements.
		if(newValue instanceof Object[])
		{
			return "[" + (((Object[]) newValue).length) + "] of " + newValue.toString();
		}
		else
		{
			return String.valueOf(newValue);
		}
	}
	
	/**
	 * @see java.lang.Object#toString
	 */
	public String toString()
	{
		return super.toString() + " for " + _source;
	}


}
