package oracle.disco.model.corbaserver;

import java.lang.reflect.Method;

import oracle.disco.model.Function;
import oracle.disco.model.FunctionCategory;

/**
 * Container of functions; _functions mirrors the container's Function children after add and
 * remove.
 */
public class FunctionCategoryImpl extends DiscoContainer implements FunctionCategory {
	private Function[] _functions = new Function[0];
	private Integer _functionType = new Integer(0);
	
	//----------------------------------------------------------------------------
	// Constructors
	//----------------------------------------------------------------------------
	/**
	 * Constructs a <CODE>FunctionCategoryImpl</CODE> instance.
	 */
	public FunctionCategoryImpl() {
	}	
	
	//----------------------------------------------------------------------------
	// Abstract Methods
	//----------------------------------------------------------------------------
	/**
	 * Check the context of this container and its children
	 */
	public void checkContext(DiscoContext world) {
		super.checkContext(world);
		
		// Each function checks its context against this category, not the outer context.
		for (int i = 0; i < _functions.length; i++) {
			((FunctionImpl)_functions[i]).checkContext(this);
		}
	}	
	
	//----------------------------------------------------------------------------
	// API
	//----------------------------------------------------------------------------
	/**
	 * Returns the function type code.
	 *
	 * @return The function type code.
	 */
	public int getFunctionType() {
		return this._functionType.intValue();
	}
	//----------------------------------------------------------------------------
	/**
	 * Sets the function type code.
	 *
	 * @param type the function type code to be set.
	 * @exception IllegalArgumentExeption when <CODE>type</CODE> is invalid.
	 */
	public void setFunctionType(int type) {
		if (isOnline()) {
			readOnlyState();
			return;
		}
		
		checkFunctionType(type);
		Integer old = _functionType;
		_functionType = new Integer(type);
		firePropertyChange("functionType", old, _functionType);
	}
	//----------------------------------------------------------------------------
	/**
	 * Returns the functions for this category.
	 *
	 * @return the array of functions.
	 */
	public Function[] getFunctions() {
		Function[] result = new Function[_functions.length];
		System.arraycopy(_functions, 0, result, 0, _functions.length);
		return result;
	}
	//----------------------------------------------------------------------------
	/**
	 * Sets the functions of this category.
	 *
	 * @param functions the functions to be set.
	 */
	public void setFunctions(Function[] functions) {
		if (isOnline()) {
			readOnlyState();
			return;
		}
		
		// Both the old and new arrays are copies, so neither listeners nor the caller share the
		// internal array.
		Function[] old = new Function[_functions.length];
		System.arraycopy(_functions, 0, old, 0, _functions.length);
		_functions = new Function[functions.length];
		System.arraycopy(functions, 0, _functions, 0, functions.length);
		firePropertyChange("functions", old,_functions);			
	}
	//----------------------------------------------------------------------------
	public boolean add(Object object) {
		boolean result = false;
		
		if (object instanceof Function) {
			Function[] old = _functions;
			// The function list is rebuilt from the container's children only when the container
			// accepts the change.
			if (super.add(object)) {
				_functions = (Function[])getChildren(new FunctionFilter());
				firePropertyChange("functions", old, _functions);			
				result = true;
			}
		}
		
		return result;
	}
	//----------------------------------------------------------------------------
	public boolean remove(Object object) {
		boolean result = false;
			
		if (object instanceof Function) {
			Function[] old = _functions;
			if (super.remove(object)) {
				_functions = (Function[])getChildren(new FunctionFilter());
				firePropertyChange("functions", old, _functions);			
				result = true;
			}
		}
		
		return result;
	}

	//----------------------------------------------------------------------------
	protected String _getPropertyName(Object object) {
		return null;
	}
	//----------------------------------------------------------------------------
	protected Method getMethod(String name) {
		return null;
	}

	//----------------------------------------------------------------------------
	// Utilities
	//----------------------------------------------------------------------------
	/**
	 * Checks a function type value value.
	 *
	 * @param type the value to check.
	 * @exception IllegalArgumentExeption when <CODE>type</CODE> is invalid.
	 */
	public static void checkFunctionType(int type) {
		// The range is exclusive: 601 and 616 are rejected, which matches the editor codes 602 to
		// 615.
		if (type > 600 && type < 616)
			return;
		
		throw new IllegalArgumentException("Function Type "+type+" out of range");
	}
}
