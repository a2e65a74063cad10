/*
 * Builds bean metadata for FunctionImpl, with custom editors for the Class-valued return type and
 * the function type code, and default editing for the argument counts, paste string and total
 * display name. Target and editor classes are loaded by name once and cached in static fields.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class FunctionImplBeanInfo extends DiscoBeanInfo {
	static PropertyDescriptor[] gProperties = null;

	static Class functionImplClass;
	public Class getTargetClass() {
		if (functionImplClass != null) {
			return functionImplClass;
		}
		functionImplClass = loadClass ("oracle.disco.model.corbaserver.FunctionImpl");
		return functionImplClass;
	}

	public void setStatic(PropertyDescriptor pd[]) {
		gProperties = pd;
	}
	public PropertyDescriptor[] getStatic() {
		return gProperties;
	}

	static Class classEditorClass;
	static Class functionTypeEditorClass;
	
	public void buildPropertyDescriptors(Vector propertyList)
		throws IntrospectionException
	{
		PropertyDescriptor returnTypeDescriptor;
		returnTypeDescriptor = new PropertyDescriptor("returnType", getTargetClass(), "getReturnType", "setReturnType");
		// ClassEditor is loaded on first use and reused, the same pattern as getTargetClass.
		returnTypeDescriptor.setPropertyEditorClass(classEditorClass!=null?classEditorClass:(classEditorClass = loadClass("oracle.disco.model.corbaserver.ClassEditor")));		
		propertyList.addElement(returnTypeDescriptor);

		PropertyDescriptor functionTypeDescriptor;
		functionTypeDescriptor = new PropertyDescriptor("functionType", getTargetClass(), "getFunctionType", "setFunctionType");
		functionTypeDescriptor.setPropertyEditorClass(functionTypeEditorClass!=null?functionTypeEditorClass:(functionTypeEditorClass = loadClass("oracle.disco.model.corbaserver.FunctionTypeEditor")));		
		propertyList.addElement(functionTypeDescriptor);
		// The two-argument PropertyDescriptor derives getMinimumArgCount and setMinimumArgCount
		// from the name and throws IntrospectionException if either is absent; the next three
		// lines rely on the same naming.
		propertyList.addElement(new PropertyDescriptor("minimumArgCount", getTargetClass()));
		propertyList.addElement(new PropertyDescriptor("maximumArgCount", getTargetClass()));
		propertyList.addElement(new PropertyDescriptor("pasteString", getTargetClass()));
		propertyList.addElement(new PropertyDescriptor("totalDisplayName", getTargetClass()));
	}

	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, keeping only the message.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
