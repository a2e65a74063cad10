package oracle.disco.model.util;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Helpers for the JDK's collections.
 */
public class CollectionHelper
{
	/**
	 * A shallow copy: a new Hashtable with the same keys and values.
	 */
	public static Dictionary copyDictionary(Dictionary source)
	{
		Hashtable copy = new Hashtable();
		// The copy is always a Hashtable, whatever the source's type; a null key or value in the
		// source makes put throw.
		for (Enumeration keys = source.keys(); keys.hasMoreElements();)
		{
			Object key = keys.nextElement();
			copy.put(key, source.get(key));
		}
		return copy;
	}
}
