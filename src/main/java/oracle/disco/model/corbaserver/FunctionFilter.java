/*
 * Selects Function elements and builds Function arrays, which lets FunctionCategoryImpl cast its
 * filtered children to Function[].
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.Function;

class FunctionFilter implements DiscoElementFilter {
	
	public boolean accept(DiscoElement object) {
		return (object instanceof Function);
	}
	
	public Object[] createArray(int size) {
		return (new Function[size]);
	}
}
