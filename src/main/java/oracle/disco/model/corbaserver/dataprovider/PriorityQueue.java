package oracle.disco.model.corbaserver.dataprovider;

import java.util.Hashtable;

/**
 * A hashtable over a doubly linked list; the head is the oldest entry, and makeLast moves an entry
 * to the tail, so it keeps least recently used order.
 */
public class PriorityQueue 
{

	/**
	 * constructor
	 */
	public PriorityQueue() 
	{
		_hashtable = new Hashtable();  
	}


	/**
	 * add
	 * add the data to the list, store the data in the hashtable mapped to 
	 * the index so that later retrevals can be efficient.
	 */
	public void add(CacheIndexDimension index, Object data) 
	{
		PriorityQueueNode node = new PriorityQueueNode((Object)data);
		
		// An index that is already present has its table entry replaced, but its old node stays in
		// the list, so getFirst can return data that can no longer be removed by index.
		_hashtable.put(index, (Object)node);
		_addToList(node);
	}
	
	
	/**
	 * getFirst
	 * return the data at the head of the list, or null if the list is empty.
	 */
	public Object getFirst() 
	{
		Object returnData = null;
		
		if(_first != null)
		{
			returnData = _first.data;
		}
		
		return returnData;
	}


	
	/**
	 * remove
	 * remove the entry for the index from the hashtable and the list.
	 */
	public void remove(CacheIndexDimension index)
	{
		PriorityQueueNode node = 
			(PriorityQueueNode)_hashtable.get(index);

		if(node != null)
		{
			_hashtable.remove(index);
			_removeFromList(node);
		}
	}


	
	/**
	 * get
	 * get the data info for a passed in key, if the key is not in the
	 * hash table return null.
	 */
	public Object get(CacheIndexDimension index)
	{
		PriorityQueueNode node = (PriorityQueueNode) _hashtable.get(index);
		Object returnData = null;

		if (node != null) 
		{
			returnData =  node.data;
		}

		return returnData;	
	}

	

	/**
	 * makeLast
	 * move the entry for the index to the end of the list.
	 */
	public void makeLast(CacheIndexDimension index)
	{
		PriorityQueueNode node = (PriorityQueueNode) _hashtable.get(index);
		if(node != null)
		{
			// Moving the tail would do nothing, so it is skipped.
			if(!node.equals((Object)_last))
			{
				_removeFromList(node);
				_addToList(node);
			}
		}
	}


	
	/**
	 * isEmpty
	 */
	public boolean isEmpty() 
	{
		if(_first == null)
			return true;
		else 
			return false;
	}


	
	/**
	 * _addToList
	 * append the node object to the end of the list
	 */
	private void _addToList(PriorityQueueNode node) 
	{
		// An empty list sets both ends to the single node.
		if(_last==null)
		{
			node.next = null;
			node.previous = null;
			_last = node;
			_first = node;
		}
		else
		{
			node.next = null;
			node.previous = _last;
			_last.next = node;
			_last = node;
		}
	}


	
	/**
	 * _removeFromList
	 * unlink the node object from the list
	 */
	private void _removeFromList(PriorityQueueNode node)
	{
		// The node's own links are left as they are; _addToList resets them when the node is
		// reused.
		PriorityQueueNode node_next = node.next;
		PriorityQueueNode node_previous = node.previous;

		if(node_previous == null)
			_first = node_next;
		else
			node_previous.next = node_next;

		if(node_next == null)
			_last = node_previous;
		else
			node_next.previous = node_previous;
	}



	/* private class node which holds the necessary linking information */
	private static class PriorityQueueNode  
	{
		public PriorityQueueNode previous = null;
		public PriorityQueueNode next = null;
		public Object data;
		
		public PriorityQueueNode(Object d) 
		{
			data = d;
		}
	}

	private Hashtable _hashtable;
	private PriorityQueueNode _first = null;
	private PriorityQueueNode _last = null;
}
