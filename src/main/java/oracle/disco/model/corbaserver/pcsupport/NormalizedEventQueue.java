package oracle.disco.model.corbaserver.pcsupport;

import java.util.EventObject;
import java.util.Hashtable;

import oracle.disco.model.util.ReentrantVector;

/**
 * A NormalizedEventQueue provides support for eliminating redundant events
 * from an event queue. this is implemented through a consistent use of the
 * NormalizedEvent Interface.
 * if an event being added supports normalization, the event is passed to
 * the matching event already in the queue for normalization and may 'extinguish'
 * that event, leaving the queue in net no change.
 */
class NormalizedEventQueue
{
	/**
	 * Holds at most one queued NormalizedEvent per key, so each later event with the same key is
	 * merged into that one instead of being queued.
	 */
	private Hashtable	_eventLookup;
	private ReentrantVector	_events;
	
	public NormalizedEventQueue()
	{
		_eventLookup = new Hashtable();
		_events = new ReentrantVector();
	}
	
	/**
	 * add the given element to the event queue.
	 * If the given event is of type NormalizedEvent, then it is passed to the matching
	 * event already in the queue for normalization, which may cause that
	 * event to 'burn itself out once the values come back to normal'.
	 * @param event the event to be added (mostly).
	 */
	public synchronized void addEvent(EventObject event)
	{
		if (event instanceof NormalizedEvent)
		{
			_addNormalizedEvent((NormalizedEvent) event);
		}
		else
		{
			// Events that are not NormalizedEvents are always appended, so duplicates are kept.
			_events.addElement(event);
		}
	}
	
	/**
	 * reset the internal iterator pointer.
	 */
	public void resetIterator()
	{
		_events.resetIterator();
	}
	
	/**
	 *  Return if this Iterator has more elements.
	 */
	public boolean hasMoreElements()
	{
		return _events.hasMoreElements();
	}

	/** 
	 * Return this Iterator's next element.
	 */
	public EventObject nextElement()
	{
		return (EventObject) _events.nextElement();
	}
	
	/**
	 * indicate if the currently iterated object was removed.
	 */
	public boolean currentElementRemoved()
	{
		return _events.currentElementRemoved();
	}
	
	/**
	 * delete all elements from the queue.
	 */
	public synchronized void clear()
	{
		_eventLookup.clear();
		_events.removeAllElements();
	}
	
	/**
	 * add the given normalized event to the queue.
	 * if there is already an event with the same key in the queue 
	 * the new event gets normalized to that queued event. if the queued event
	 * is extinguished as a result of this, it is removed from the queue.
	 * @param event the normalized event to add.
	 */
	private void _addNormalizedEvent(NormalizedEvent event)
	{
		Object key = event.getKey();
		NormalizedEvent old = (NormalizedEvent)_eventLookup.get(key);
		if (old != null)
		{
			// got an old one, LETS NORMALISE !
			_normalize(old, event);
		}
		else
		{
			// no old one, no event extinguished, therefore add event
			_eventLookup.put(key, event);
			_events.addElement(event);
		}
	}
	
	private void _normalize(NormalizedEvent old, NormalizedEvent incoming)
	{
		try
		{
			// try to allow old event to reconcile itself with incoming event
			old.normalize(incoming);
		}
		catch (ExtinguishedEventException e)
		{
			// old event has burned out, remove this from the queue
			Object key = old.getKey();
			// The event is removed from both structures, so a later event with the same key starts
			// a new queue entry.
			_eventLookup.remove(key);
			_events.removeElement(old);
		}
	}

}
