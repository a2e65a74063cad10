package oracle.disco.model.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.util.Hashtable;

/**
 * The JDK's Introspector with a veto list: no BeanInfo class is looked for for a vetoed
 * class, which is introspected by its methods alone. This spares the lookups of BeanInfo
 * classes that do not exist.
 */
public class JavaIntrospector
{
	/**
	 * Keyed by the Class itself; the value is unused, only the key's presence counts.
	 */
	private static Hashtable _vetoes = new Hashtable();

	public static BeanInfo getBeanInfo(Class beanClass) throws IntrospectionException
	{
		if (_vetoes.containsKey(beanClass))
			return Introspector.getBeanInfo(beanClass, Introspector.IGNORE_IMMEDIATE_BEANINFO);
		return Introspector.getBeanInfo(beanClass);
	}

	public static void setBeanInfoSearchPath(String[] path)
	{
		Introspector.setBeanInfoSearchPath(path);
	}

	/**
	 * @param className the class for which no BeanInfo is to be looked for
	 */
	public static void addBeanInfoVeto(String className) throws ClassNotFoundException
	{
		// The class loads here, so an unknown name fails at once with ClassNotFoundException, not
		// at introspection.
		_vetoes.put(Class.forName(className), className);
	}
}
