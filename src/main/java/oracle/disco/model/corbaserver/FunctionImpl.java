package oracle.disco.model.corbaserver;

import oracle.disco.model.Function;

/**
 * Function metadata bean; every setter is ignored while online and fires a property change
 * otherwise, except setTotalDisplayName, which fires none.
 */
public class FunctionImpl extends DiscoElementImpl implements Function {
	private Class _returnType;
	private Integer _functionType = new Integer(0);
	private Integer _minimumArgCount = new Integer(0);
	private Integer _maximumArgCount = new Integer(0);
	private Class[] _arguments = new Class[0];
	private String _pasteString = new String();
	private String _totalDisplayName = new String();
	//----------------------------------------------------------------------------
	// Constructors
	//----------------------------------------------------------------------------
	/**
	 * Constructs a <CODE>FunctionImpl</CODE> instance.
	 */
	public FunctionImpl() {
		super();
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
		// The field starts at 0, as in FunctionCategoryImpl, so this never hits a null value.
		return this._functionType.intValue();
	}
	//----------------------------------------------------------------------------
	/**
	 * Sets the function type code.
	 *
	 * @param type the function type code to be set.
	 */
	public void setFunctionType(int type) {
		if (isOnline()) {
			readOnlyState();
			return;
		}
		
		Integer old = _functionType;
		_functionType = new Integer(type);
		firePropertyChange("functionType", old, _functionType);
	}
	//----------------------------------------------------------------------------
	/**
	 * Returns the datatype of the return value.
	 *
	 * @return the datatype.
	 */
	public Class getReturnType() {
		return _returnType;
	}
	//----------------------------------------------------------------------------
	/**
	 * Sets the datatype of the return value.
	 *
	 * @param returnType the datatype.
	 */
	public void setReturnType(Class returnType) {
		if (isOnline()) {
			readOnlyState();
			return;
		}
		
		Class old = _returnType;
		_returnType = returnType;
		firePropertyChange("returnType", old, _returnType);
	}
	//----------------------------------------------------------------------------
	/**
	 * Returns the minimum number of arguments.
	 *
	 * @return the argument count.
	 */
	public int getMinimumArgCount() {
		return _minimumArgCount.intValue();
	}
	//----------------------------------------------------------------------------
	/**
	 * Sets the minimum number of arguments.
	 *
	 * @param min the argument count.
	 */
	public void setMinimumArgCount(int min) {
		if (isOnline()) {
			readOnlyState();
			return;
		}

		Integer old = _minimumArgCount;
		_minimumArgCount=new Integer(min);
		firePropertyChange("minimumArgCount", old, _minimumArgCount);
	}
	//----------------------------------------------------------------------------
	/**
	 * Returns the maximum number of arguments.
	 *
	 * @return the argument count.
	 */
	public int getMaximumArgCount() {
		return _maximumArgCount.intValue();
	}
	//----------------------------------------------------------------------------
	/**
	 * Sets the maximum number of arguments.
	 *
	 * @param max the argument count.
	 */
	public void setMaximumArgCount(int max) {
		if (isOnline()) {
			readOnlyState();
			return;
		}
		
		Integer old = _maximumArgCount;
		_maximumArgCount = new Integer(max);
		firePropertyChange("maximumArgCount", old, _maximumArgCount);
	}
	//----------------------------------------------------------------------------
	/**
	 * Returns the arguments for this function.
	 *
	 * @return An array of argument classes.
	 */
	public Class[] getArguments() {
		// Returns a copy so callers cannot change the stored arguments.
		Class[] result = new Class[_arguments.length];
		System.arraycopy(_arguments, 0, result, 0, _arguments.length);
		
		return result;
	}
	//----------------------------------------------------------------------------
	/**
	 * Sets the arguments for this function.
	 *
	 * @param arguments An array of argument classes.
	 */
	public void setArguments(Class[] arguments) {
		if (isOnline()) {
			readOnlyState();
			return;
		}
		
		// The old value is a copy so listeners see the previous contents.
		Class[] old = new Class[_arguments.length];
		System.arraycopy(_arguments, 0, old, 0, _arguments.length);
		_arguments = new Class[arguments.length];
		System.arraycopy(arguments, 0, _arguments, 0, arguments.length);
		firePropertyChange("arguments", old, _arguments);
	}
	//----------------------------------------------------------------------------
	public String toString()
	{
		// The paste string doubles as the display text.
		return _pasteString;
	}

	/**
	 * Returns the paste String for the function ( eg: SUM() )
	 * @return pasteString the paste String for the function.
	 */
	public String getPasteString()
	{
		return(_pasteString);
	}
	
	/**
	 * Sets the paste String for the function ( eg: SUM() )
	 * @param pasteString the paste String for the function.
	 */
	public void setPasteString(String pasteString)
	{
		if (isOnline()) {
			readOnlyState();
			return;
		}
		
		String old = _pasteString;
		this._pasteString = pasteString;
		firePropertyChange("pasteString", old, _pasteString);
	}
	
	/**
	 * Returns the display name for the function in a formula
	 * @return the display name
	 */
	public String getFormulaDisplayString()
	{
		// Returns the same string as getPasteString.
		return	_pasteString;
	}

	//
	// Total Display Name
	//
	public String 	getTotalDisplayName()	
	{	
		return _totalDisplayName;
	}
	
	public void 	setTotalDisplayName(String totalDisplayName)
	{	
		if (isOnline()) {
			readOnlyState();
			return;
		}
		
		// Unlike the other setters, this fires no property change event.
		_totalDisplayName 	= totalDisplayName;
	}
	
}
