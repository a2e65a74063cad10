package oracle.disco.conditions.constraint;

import oracle.bali.dbUI.constraint.DCConstant;

/**
 * Leaf node holding a raw SQL formula string, kept as its constant value.
 */
public class DiscoFormulaExpression extends DCConstant
	implements DiscoConstraint
{

	// Data members.
	private DiscoConstraint _parent;



	// Node type used in the canonical form.
	private static final int NODE_TYPE = 12;
	/**
	 * Instantiates a SQL formula expression object for representing a function and
	 * its arguments.
	 * 
	 * @param formula the formula for which the arguments are given
	 */
	public DiscoFormulaExpression(String formula)

	{
		// Delegates to the two-argument constructor with no parent, then writes the formula to
		// standard output.
		this(null, formula);
		
	    StringBuffer buffer = new StringBuffer();
	    buffer.append("The current formula is");
	    buffer.append(formula);
		System.out.print(buffer.toString());
	}

	/**
	 * Instantiates a constraint expression object with the specified parent for
	 * representing a function and its arguments.
	 * 
	 * @param formula the SQL formula for which the arguments are given
	 * @param parent the parent constraint
	 */
    public DiscoFormulaExpression(DiscoConstraint parent, String formula)
    {
        super(formula);
        _parent = parent;
        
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
	 * Get the canonical form for the formula expression: "[12,formula]".
	 * 
	 */
	public String generateCanonicalForm()
	{
		// Canonical form is "[12," followed by the raw formula and "]". The formula is inserted
		// without escaping, so commas or brackets inside it become part of the canonical text.
		StringBuffer sb = new StringBuffer();

		// The node is made up of a node type (which is 12) and the formula.
		sb.append('[');
		sb.append(NODE_TYPE);
		sb.append(',');
		sb.append(getValue());
		sb.append(']');
		 StringBuffer buffer = new StringBuffer();
		    buffer.append("The current formula is");
		    buffer.append(sb.toString());
			System.out.print(buffer.toString());

		

		return sb.toString();
	}

	/**
	 * Returns the formula in a human-readable format.
	 * 
	 * @return formula in human-readable form.
	 */
	public String getDisplayFormula()
	{
		// Assumes the stored value is a String; any other type fails this cast.
		return ((String)getValue());
	}

	public String toString()
	{
		return (new StringBuffer("DiscoFormulaExpression: formula=").append(getValue())).toString();
	}


	}
