/*
 * Supplies bean metadata for FunctionCategoryImpl, exposing only its functionType property and
 * attaching FunctionTypeEditor so the code is edited through named tags.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class FunctionCategoryImplBeanInfo extends DiscoBeanInfo {
	static PropertyDescriptor[] gProperties = null;

	
	static Class functionCategoryImplClass;
	public Class getTargetClass() {
		if (functionCategoryImplClass != null) {
			return functionCategoryImplClass;
		}
		functionCategoryImplClass = loadClass ("oracle.disco.model.corbaserver.FunctionCategoryImpl");
		return functionCategoryImplClass;
	}

	public void setStatic(PropertyDescriptor pd[]) {
		gProperties = pd;
	}
	public PropertyDescriptor[] getStatic() {
		return gProperties;
	}

	static Class functionTypeEditorClass;
	
	public void buildPropertyDescriptors(Vector propertyList)
		throws IntrospectionException
	{
		PropertyDescriptor functionTypeDescriptor;
		functionTypeDescriptor = new PropertyDescriptor("functionType", getTargetClass(), "getFunctionType", "setFunctionType");
		// The editor class is loaded once and kept in functionTypeEditorClass; its codes 602 to
		// 615 all pass checkFunctionType, which allows 601 to 615.
		functionTypeDescriptor.setPropertyEditorClass(functionTypeEditorClass!=null?functionTypeEditorClass:(functionTypeEditorClass = loadClass("oracle.disco.model.corbaserver.FunctionTypeEditor")));		
		propertyList.addElement(functionTypeDescriptor);	
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error, so getTargetClass needs
	 * no throws clause.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
