/*
 * Accepts only FunctionCategory elements and creates FunctionCategory arrays, so a filtered result
 * can be cast to FunctionCategory[].
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.FunctionCategory;

class FunctionCategoryFilter implements DiscoElementFilter {
	
	public boolean accept(DiscoElement object) {
		return (object instanceof FunctionCategory);
	}
	
	public Object[] createArray(int size) {
		return (new FunctionCategory[size]);
	}
}
