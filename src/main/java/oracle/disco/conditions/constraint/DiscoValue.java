package oracle.disco.conditions.constraint;

import oracle.bali.dbUI.constraint.DCConstant;

/**
 * Constant leaf node: a value string together with the Java class of its type (String, Float or
 * Date).
 */
public class DiscoValue extends DCConstant implements DiscoConstraint
{
	// Data members
	private DiscoConstraint _parent;
	private Class         _dataType;
	private String        _formatMask;

	// Constants
	private static final int NODE_TYPE = 5;

	// Numeric constants for the data types. These identify the type of the data
	// values.
	// NULL is in a type of its own.
	final static int NULL = 0;
	final static int STRING = 1;
	final static int NUMERIC = 2;
	final static int DATE = 4;
	final static int FILE = 5;
	final static int NUM_TYPES = 6;

	// Lazily resolved class references.
	static Class dateClass;
	static Class floatClass;
	static Class stringClass;

	/**
	 * Instantiates a leaf node in the syntax tree of a constraint expression.
	 * 
	 * @param value the constant value
	 * @param dataType the data type of the value
	 */
	public DiscoValue(String value, Class dataType)
	{
		this(null, value, dataType);
	}

	/**
	 * Instantiates a leaf node in the syntax tree of a constraint expression with
	 * the specified parent expression.
	 * 
	 * @param parent the parent expression which contains this leaf node
	 * @param value the constant value
	 * @param dataType the data type of the value
	 */
	public DiscoValue(DiscoConstraint parent, String value, Class dataType)
	{
		super(value);

		_parent = parent;
		_dataType = dataType;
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

	public Class getDataType()
	{
		return _dataType;
	}

	/**
	 * Return the canonical form for this node. It is represented as [node_type,
	 * variable_data_type, value], followed by the format mask for DATE values.
	 */
	public String generateCanonicalForm()
	{
		StringBuffer sb = new StringBuffer();

		sb.append('[');
		sb.append(NODE_TYPE);
		sb.append(',');
		// Throws IllegalArgumentException for any data type other than String, Float or Date,
		// including a null type.
		sb.append(getTypeCode(_dataType)); // variable_data_type
		sb.append(',');
		sb.append(getValue()); // value

		// If its DATE data type, we may need to specify the format mask
		if (getDataType() == (dateClass != null ? dateClass : (dateClass = classForName("java.util.Date"))))
		{
			sb.append(',');
			sb.append(getFormatMask()); // format mask
		}

		sb.append(']');
		return sb.toString();
	}

	/**
	 * Return the string representation (for UI) of the value. Numeric values are
	 * shown as they are, all others are enclosed in single quotes.
	 * 
	 * @return The human readable string of the value
	 */
	public String getDisplayFormula()
	{
		StringBuffer buffer = new StringBuffer();
		// Only Float values are unquoted; strings and dates are wrapped in single quotes. Quotes
		// inside the value are not escaped.
		boolean useQuotes = (getDataType() == (floatClass != null ? floatClass : (floatClass = classForName("java.lang.Float")))) ? false : true;

		if (useQuotes)
			buffer.append('\'');
		buffer.append(getValue());
		if (useQuotes)
			buffer.append('\'');
		return buffer.toString();
	}

	// End methods from DiscoConstraint.
	// -------------------------------------------------------------------------

	/**
	 * Return the format mask to be used for this value. This is applicable only for
	 * values of type DATE.
	 * 
	 * @return the format mask or null if there is no format mask set explicitly for
	 *         this object.
	 */
	public String getFormatMask()
	{
		return _formatMask;
	}

	/**
	 * Return the string representation of the value.
	 */
	public String toString()
	{
		return (new StringBuffer("DiscoConstraintValue: value=").append(getValue()).append(" type=").append(getDataType().getName())).toString();
	}

	/**
	 * Get the Java class for the given data type code.
	 */
	public static Class getType(int dataTypeCode)
	{
		Class c = null;

		switch (dataTypeCode)
		{
			case STRING :
				c = (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
				break;

			case NUMERIC :
				c = (floatClass != null ? floatClass : (floatClass = classForName("java.lang.Float")));
				break;

			case DATE :
				c = (dateClass != null ? dateClass : (dateClass = classForName("java.util.Date")));
				break;

			default :
				throw new IllegalArgumentException("Unknown data type: " + dataTypeCode);
		}

		return c;
	}

	/**
	 * Get the data type code for the given Java class. See getType for the other
	 * direction.
	 */
	public static int getTypeCode(Class javaClass)
	{
		int dataType = -1;

		if (javaClass == (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))))
			dataType = STRING;
		else if (javaClass == (floatClass != null ? floatClass : (floatClass = classForName("java.lang.Float"))))
			dataType = NUMERIC;
		else if (javaClass == (dateClass != null ? dateClass : (dateClass = classForName("java.util.Date"))))
			dataType = DATE;
		else
			throw new IllegalArgumentException("Unknown data type: " + dataType);

		return dataType;
	}

	/**
	 * Set the format mask for this value. This is applicable only to values of data
	 * type DATE.
	 * 
	 * @param formatMask the desired format mask
	 */
	public void setFormatMask(String formatMask)
	{
		_formatMask = formatMask;
	}

     static Class classForName(String className) {
	try {
		return Class.forName(className);
	}
	catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
