/*
 * Describes the bean properties of FormatRepositoryImpl: it loads that class by name once, caches
 * it, and lists a write-only default format reference plus the exception format array.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class FormatRepositoryImplBeanInfo extends DiscoBeanInfo {
	static PropertyDescriptor[] gProperties = null;
	
	static Class formatRepositoryImplClass;
	public Class getTargetClass() {
		if (formatRepositoryImplClass != null) {
			return formatRepositoryImplClass;
		}
		formatRepositoryImplClass = loadClass ("oracle.disco.model.corbaserver.FormatRepositoryImpl");
		return formatRepositoryImplClass;
	}

	public void setStatic(PropertyDescriptor pd[]) {
		gProperties = pd;
	}
	public PropertyDescriptor[] getStatic() {
		return gProperties;
	}

	
	
	public void buildPropertyDescriptors(Vector propertyList)
		throws IntrospectionException
	{
		// No read method makes this write-only; the name defaultFormatId need not match
		// setDefaultFormatRef, whose string FormatRepositoryImpl resolves to a format in
		// setContext.
		propertyList.addElement(new PropertyDescriptor("defaultFormatId", getTargetClass(), null, "setDefaultFormatRef"));
		propertyList.addElement(new PropertyDescriptor("exceptionFormats", getTargetClass(), "getExceptionFormats", "setExceptionFormats"));
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
