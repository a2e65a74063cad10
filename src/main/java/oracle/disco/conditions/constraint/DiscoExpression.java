package oracle.disco.conditions.constraint;

import java.util.Vector;

import oracle.bali.dbUI.constraint.DCExpression;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.ExpressionComponent;
import oracle.disco.model.Function;
import oracle.disco.model.Item;
import oracle.disco.model.Parameter;
import oracle.disco.model.corbaserver.FunctionImpl;

/**
 * Function node in the constraint tree; its children are the function's arguments, kept in order.
 */
public class DiscoExpression extends DCExpression
	implements DiscoConstraint
{

	// Data members.
	private static final int NODE_TYPE = 1;
	private Function      _function;
	private Vector         _childConstraints;
	private DiscoConstraint _parent;

	// Constants for Function IDs that have to be hard coded in order to construct
	// the
	// display formula.
	private static final int BETWEEN_ID = 92;
	private static final int NOT_BETWEEN_ID = 93;
	private static final int IS_NOT_ID = 101;

	private static final int LIKE = 87;
	private static final int NOTLIKE = 100;

	// Other constants.
	private static final String AND = "AND";

	// Lazily resolved class references.
	static Class floatClass;
	static Class stringClass;

	/**
	 * Instantiates a constraint expression object for representing a function
	 * and its arguments.
	 * 
	 * @param function the function for which the arguments are given
	 */
	public DiscoExpression(Function function)
	{
		this(function, null);
	}

	/**
	 * Instantiates a constraint expression object with the specified parent for
	 * representing a function and its arguments.
	 * 
	 * @param function the function for which the arguments are given
	 * @param parent the parent constraint
	 */
	public DiscoExpression(Function function, DiscoConstraint parent)
	{
		// The server ID is parsed as an int, so a non-numeric ID throws NumberFormatException
		// here.
		super(getOperandForFunction(function));
		_function = function;
		_childConstraints = null;
		_parent = parent;
	}

	/**
	 * Returns the hash table key for the function node. This is the function ID
	 * on the server.
	 * 
	 * @param function the function whose key is required
	 * @return the hash table key for the function
	 */
	public static int getOperandForFunction(Function function)
	{
		// Assumes every Function is a FunctionImpl; any other implementation fails this cast.
		return Integer.parseInt(((FunctionImpl) function).getIdOnServer());
	}

	public Function getFunction()
	{
		return _function;
	}

	/**
	 * Returns the n-th argument which is a DiscoConstraint of this expression.
	 * 
	 * @param index the index which should be between 0 and the number of
	 *          arguments.
	 * @return the n-th argument to this function
	 */
	public DataConstraint getConstraint(int index)
	{
		if (_isIndexValid(index) == true)
			return (DataConstraint) _childConstraints.elementAt(index);
		else
			throw new IndexOutOfBoundsException();
	}

	/**
	 * Returns the number of arguments contained in this expression.
	 * 
	 * @return the number of arguments
	 */
	public int getConstraintCount()
	{
		return (_childConstraints != null) ? _childConstraints.size() : 0;
	}

	public void appendConstraint(DiscoConstraint argument)
	{
		if (_childConstraints == null)
			_childConstraints = new Vector();
		_childConstraints.addElement(argument);
		// Appending a child re-parents it to this expression, so a constraint appended here takes
		// this node as its parent.
		argument.setParent(this);
	}

	// Methods from DiscoConstraint
	// ----------------------------------------------------------------

	public DiscoConstraint getParent()
	{
		return _parent;
	}

	public void setParent(DiscoConstraint newParent)
	{
		_parent = newParent;
	}

	/**
	 * Get the canonical form for the function expression: the node "[1,function
	 * id]" followed by the comma-separated canonical forms of the arguments in
	 * parentheses, if there are any.
	 */
	public String generateCanonicalForm()
	{
		StringBuffer sb = new StringBuffer();

		// The node is made up of a node type (which is 1) and a node id.
		sb.append('[');
		sb.append(NODE_TYPE);
		sb.append(',');
		sb.append(((FunctionImpl) _function).getIdOnServer());
		sb.append(']');

		// If there are children, add them in parentheses
		if (_childConstraints != null && _childConstraints.isEmpty() == false)
		{
			sb.append('(');
			int count = _childConstraints.size();
			for (int i = 0; i < count; i++)
			{
				sb.append(
					((DiscoConstraint) _childConstraints.elementAt(i))
						.generateCanonicalForm());
				if (i < count - 1)
					sb.append(',');
			}
			sb.append(')');
		}
		return sb.toString();
	}

	/**
	 * Returns the expression formula and the arguments in a human-readable format.
	 * The function-argument structure is represented in infix notation.
	 * 
	 * @return formula in human-readable form.
	 */
	public String getDisplayFormula()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append('(');

		// The NOT operator is of the form "NOT (thing)". Rest of the operators are of
		// the
		// form "(thing) (operator) (thing)". The order of handling matters. Check the
		// NOT operator first, followed by BETWEEN and then the others.
		if (_isNotOperator() == true)
		{
			_handleNotOperator(buffer);
		}
		else if (_involvesBetween() == true)
		{
			_handleBetween(buffer);
		}
		else
		{
			_handleDefaultFormula(buffer);
		}

		buffer.append(')');
		return buffer.toString();
	}

	public String toString()
	{
		return (new StringBuffer("DiscoExpression: function=").append(
			getFunction().getFormulaDisplayString())).toString();
	}

	/**
	 * Checks that the various function nodes in this expression are of the same
	 * type.
	 * 
	 * @throws DiscoValidationException in case the function nodes are of different
	 *           types.
	 */
	public void validate() throws DiscoValidationException
	{
		// The first typed child sets the reference type, and each later typed child is compared
		// with it. Parameters with no item carry no type and are skipped.
		Class type = null;

		int currentIndex = 0;
		int prevIndex = -1;
		DiscoConstraint previousConstraint;
		// With no children _childConstraints is null and this loop does nothing.
		for ( ; _childConstraints != null && _childConstraints.size() > currentIndex; currentIndex++)
		{
			DiscoConstraint currentConstraint =
				(DiscoConstraint) _childConstraints.elementAt(currentIndex);

			if (currentConstraint instanceof DiscoVariable)
			{
				ExpressionComponent elt =
					((DiscoVariable) currentConstraint).getElement();

				if (elt instanceof Item)
				{
					Class eltType = ((Item) elt).getType();
					if (type == null)
					{
						type = eltType;
						prevIndex = currentIndex;
					}
					else
					{
						previousConstraint =
							(DiscoConstraint) _childConstraints.elementAt(prevIndex);
						_verifyTypeMatch(currentConstraint, eltType, previousConstraint, type);
					}
				}
				else if (elt instanceof Parameter)
				{
					Item item = ((Parameter) elt).getItem();
					if (item != null) // if null, it's a parameter with no type
					{
						if (type == null)
						{
							type = item.getType();
							prevIndex = currentIndex;
						}
						else
						{
							previousConstraint =
								(DiscoConstraint) _childConstraints.elementAt(prevIndex);
							_verifyTypeMatch(currentConstraint, item.getType(), 
								previousConstraint, type);
						}
					}
				}
			}
			else if (currentConstraint instanceof DiscoValue)
			{
				DiscoValue v = (DiscoValue) currentConstraint;
				Class eltType = v.getDataType();

				// If the value is of numeric type, make sure the constraint value
				// really is numeric.
				if (eltType == (floatClass != null ? floatClass : (floatClass = classForName("java.lang.Float"))))
				{
					_validateNumber(v.getValue().toString());
				}
				if (type == null)
				{
					type = eltType;
					prevIndex = currentIndex;
				}
				else
				{
					previousConstraint =
						(DiscoConstraint) _childConstraints.elementAt(prevIndex);
					_verifyTypeMatch(currentConstraint, eltType, previousConstraint, type);
				}
			}
			else if (currentConstraint instanceof DiscoExpression)
			{
				((DiscoExpression) currentConstraint).validate();
			}
		}
	}

	// End methods from DiscoConstraint
	// -------------------------------------------------------------------------

	/**
	 * Handles the "Not" operator by appending the operator followed by the string
	 * value of the operand.
	 * 
	 * @param buffer a StringBuffer where the string representation of the formula
	 *          is packed
	 */
	private void _handleNotOperator(StringBuffer buffer)
	{
		_handleOperator(buffer);

		// Valid number of arguments?
		if (_childConstraints != null && _childConstraints.isEmpty() == false)
		{
			// Get the string representation for the argument and use in formula.
			DiscoConstraint constraint = (DiscoConstraint) _childConstraints.elementAt(0);
			buffer.append(constraint.getDisplayFormula());
		}
	}

	/**
	 * Handles the BETWEEN operator by appending the first argument followed by the
	 * "BETWEEN" operator followed by the second argument followed by an "AND"
	 * keyword followed by the third argument.
	 * 
	 * @param buffer a StringBuffer where the string representation of the formula
	 *          is packed
	 * @exception IllegalArgumentException when the number of arguments is wrong
	 */
	private void _handleBetween(StringBuffer buffer)
	{
		// Only the first three children are shown, as "a BETWEEN b AND c"; any extra children are
		// ignored.
		if (_childConstraints != null && _childConstraints.size() >= 3)
		{

			// Get the first argument (i.e. the item)
			DiscoConstraint constraint = (DiscoConstraint) _childConstraints.elementAt(0);
			buffer.append(constraint.getDisplayFormula());

			// Handle the BETWEEN operator itself
			_handleOperator(buffer);
			constraint = (DiscoConstraint) _childConstraints.elementAt(1);
			buffer.append(constraint.getDisplayFormula());

			buffer.append(AND);
			constraint = (DiscoConstraint) _childConstraints.elementAt(2);
			buffer.append(constraint.getDisplayFormula());
		}
		else
		{
			throw new IllegalArgumentException("Between has to have 3 child constraints");
		}
	}

	/**
	 * Appends the name of the function to the specified string buffer. The function
	 * name is enclosed in blanks.
	 * 
	 * @param buffer a StringBuffer where the string representation of the formula
	 *          is packed
	 */
	private void _handleOperator(StringBuffer buffer)
	{
		buffer.append(' ');
		buffer.append(_function.getDisplayName());
		buffer.append(' ');
	}

	/**
	 * Handles formula types other than NOT, BETWEEN or NOT BETWEEN and appends the
	 * display formula accordingly.
	 * 
	 * @param buffer a StringBuffer where the string representation of the formula
	 *          is packed
	 */
	private void _handleDefaultFormula(StringBuffer buffer)
	{
		// If the first child is a function itself, this will take care of it.
		if (_childConstraints != null && _childConstraints.isEmpty() == false)
		{
			DiscoConstraint constraint = (DiscoConstraint) _childConstraints.elementAt(0);
			buffer.append(constraint.getDisplayFormula());
		}

		// Now we have a function with an argument. Handle the operator itself.
		_handleOperator(buffer);

		// Are there more than one arguments for the condition?
		if (_childConstraints != null && _childConstraints.size() > 1)
		{
			
			// If the second argument is a constant, every remaining argument is listed as a
			// constant list, e.g. "x IN ('a','b')". Otherwise the operator is repeated between the
			// arguments.
			if (_childConstraints.elementAt(1) instanceof DiscoValue)
			_handleConstants(buffer);
			else
			{
			for (int currentIndex = 1; _childConstraints.size() > currentIndex; currentIndex++)
			{
				if (currentIndex > 1)
					_handleOperator(buffer);
				DiscoConstraint arg = (DiscoConstraint) _childConstraints.elementAt(currentIndex);
									
				buffer.append(arg.getDisplayFormula());
				}
			}
		}
	}

	/**
	 * Handles a list of constants, enclosed in parentheses when there is more than
	 * one, and appends them to the specified string buffer
	 * 
	 * @param buffer a StringBuffer where the string representation of the formula
	 *          is packed
	 */
	private void _handleConstants(StringBuffer buffer)
	{
		// Parentheses are added only for two or more constants, i.e. three or more children.
		boolean useBrackets = (_childConstraints.size() <= 2) ? false : true;

		if (useBrackets)
			buffer.append('(');

		// Loop through the arguments starting with the second one. The first one is
		// previously handled.
		for (int currentIndex = 1; _childConstraints.size() > currentIndex; currentIndex++)
		{
			// Now check and append other constants where each constant is separated by
			// a comma
			DiscoConstraint arg = (DiscoConstraint) _childConstraints.elementAt(currentIndex);
			buffer.append(arg.getDisplayFormula());

			// Add a comma if there are more entries to be looked at
			if (currentIndex < _childConstraints.size() - 1)
				buffer.append(',');
		}

		if (useBrackets)
			buffer.append(')');
	}

	/**
	 * Returns true if the argument at the specified index exists.
	 * @param index is position on the child array 
	 *  
	 */
	private boolean _isIndexValid(int index)
	{
		if (_childConstraints == null || _childConstraints.size() <= index)
			return false;
		return true;
	}

	/**
	 * 
	 * @return true if this expression involves the NOT operator.
	 */
	private boolean _isNotOperator()
	{
		if (_getFunctionId(_function) != IS_NOT_ID)
			return false;
		return true;
	}

	/**
	 * 
	 * @return true if this expression involves the BETWEEN operator.
	 */
	private boolean _involvesBetween()
	{
		int id = _getFunctionId(_function);
		return (id == BETWEEN_ID || id == NOT_BETWEEN_ID) ? true : false;
	}

	private int _getFunctionId(Function function)
	{
		// This parses the ID of the _function field, not of the argument passed in.
		return Integer.parseInt(((FunctionImpl) _function).getIdOnServer());
	}

	// Validation routines.
	//----------------------------------------------------------------------------------------
	
	private void _validateNumber(String integrateVerify) throws DiscoValidationException
	{
		// make sure the value of this numeric node
		// is also a number.
		try
		{
			// Double.valueOf accepts forms such as "1e3" or " 5 ", so the check is looser than
			// integer parsing.
			Double.valueOf(integrateVerify);
		}
		catch (NumberFormatException nfe)
		{
			throw new DiscoValidationException(_function.getDisplayName());
		}

	}

	private void _verifyTypeMatch(
		DiscoConstraint currentConstraint,
		Class eltType,
		DiscoConstraint previousConstraint,
		Class type)
		throws DiscoValidationException
	{
		// if they're equal, we're fine
		if (eltType.equals(type))
			return;

		// if one's a string and the other's a float, we might
		// be doing character comparisons that just happen to look
		// like numbers.
		if ((type == (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))) 
		&& eltType == (floatClass != null ? floatClass : (floatClass = classForName("java.lang.Float"))))
			|| (eltType == (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))) 
				&& type == (floatClass != null ? floatClass : (floatClass = classForName("java.lang.Float")))))
		{

			String val = null;

			// try to get a string out of whichever node is the string...for
			// handling situations like:
			// "ename like 1%
			// where the 1 would be interpreted as the numeric 1 instead of
			// the character 1
			if (eltType == (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))
				&& currentConstraint instanceof DiscoValue)
				val = ((DiscoValue) currentConstraint).getValue().toString();

			else if (
				type
					== (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))
					&& previousConstraint instanceof DiscoValue)
				val = ((DiscoValue) previousConstraint).getValue().toString();

			// if we got a string, and the function is 'like' or 'not like',
			// this is a valid kind of expression, and needs to be
			// verified
			if (val != null)
			{
				long funcId = _getFunctionId(_function);
				if (funcId == LIKE || funcId == NOTLIKE)
				{
					// Wildcards are replaced with digits before the number check, so "1%" becomes
					// "10" and passes, while "a%" fails.
					_validateNumber(val.replace('%', '0').replace('_', '0'));
					return;
				}
			}
		}
		throw new DiscoValidationException(_function.getDisplayName());
	}

     /**
      * Resolves a class by name at first use; a class that cannot be found is rethrown as an
      * Error.
      */
     static Class classForName(String className) {
	try {
		return Class.forName(className);
	}
	catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
