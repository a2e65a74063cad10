package oracle.disco.conditions.constraint;

import oracle.bali.dbUI.constraint.DCVariable;
import oracle.disco.model.Condition;
import oracle.disco.model.ExpressionComponent;
import oracle.disco.model.Item;
import oracle.disco.model.Parameter;
import oracle.disco.model.corbaserver.ConditionImpl;
import oracle.disco.model.corbaserver.ItemImpl;
import oracle.disco.model.corbaserver.ParameterImpl;

/**
 * Leaf node that refers to an item, condition or parameter by its server ID.
 */
public class DiscoVariable extends DCVariable
	implements DiscoConstraint
{

	// Data members.
	private DiscoConstraint _parent;
	private ExpressionComponent   _element;
	private DiscoDataDescriptor _dataDescriptorVariable;

	/**
	 * Instantiates a leaf node to represent a data descriptor.
	 * 
	 * @param element the data descriptor is represented by a condition, a
	 *          parameter or an item.
	 */
	public DiscoVariable(ExpressionComponent element)
	{
		this(null, element);
	}

	/**
	 * Instantiates a leaf node to represent a data descriptor with the specified
	 * parent.
	 * 
	 * @param parent the parent constraint
	 * @param element the data descriptor is represented by a condition, a
	 *          parameter or an item.
	 */
	public DiscoVariable(DiscoConstraint parent, ExpressionComponent element)
	{
		super(element.getDisplayName());

		_parent = parent;
		_element = element;

		// Only items get a data descriptor; getVariable returns it in preference to the display
		// name passed to the superclass.
		if (element instanceof Item) {
			_dataDescriptorVariable = new DiscoDataDescriptor ((Item)element);

		}
	}

	// Getters.
	// ---------------------------------------------------------------

	// Returns the data descriptor variable when the element is an
	// Item, otherwise the super's variable.
	public Object getVariable()
	{
		
		if (_dataDescriptorVariable !=null)
		return _dataDescriptorVariable;
		return super.getVariable();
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
	 * Returns the data descriptor represented by this leaf node.
	 */
	public ExpressionComponent getElement()
	{
		return _element;
	}

	/**
	 * Return the canonical form of this node as "[node_type,id]", where
	 * the first element is the node type and second is the data item id.
	 */
	public String generateCanonicalForm()
	{
		StringBuffer sb = new StringBuffer();
		sb.append('[');
		sb.append(_getNodeType());
		sb.append(',');
		sb.append(_getId());
		sb.append(']');
		return sb.toString();
	}

	/**
	 * Returns the display name of the element; parameters are prefixed with ':'.
	 */
	public String getDisplayFormula()
	{
		StringBuffer buffer = new StringBuffer();
		if (_element instanceof Parameter)
			buffer.append(':');
		buffer.append(_element.getDisplayName());
		return buffer.toString();
	}

	public String toString ()
	{
		return (new StringBuffer ("DiscoVariable: element=").append (getElement().getDisplayName())).toString();
	}
	// End methods from DiscoConstraint
	// -------------------------------------------------------------------------


	/**
	 * Sets the parent to this leaf when adding it to an expression.
	 */
	void __setParent(DiscoConstraint parent)
	{
		_parent = parent;
	}

	private int _getNodeType()
	{
		int nodeType = -1;

		// Node types: item 6, condition 7, parameter 8.
		if (_element instanceof Item)
		{
			nodeType = 6;
		}
		else if (_element instanceof Condition)
		{
			nodeType = 7;
		}
		else if (_element instanceof Parameter)
		{
			nodeType = 8;
		}
		else
		{
			throw new IllegalArgumentException("Unknown element: " + _element.getDisplayName());
		}
		return nodeType;
	}

	private int _getId()
	{
		String id = new String();

		// Each branch assumes the server implementation class for that element type; any other
		// implementation fails the cast.
		if (_element instanceof Item)
		{
			id = ((ItemImpl) _element).getIdOnServer();
		}
		else if (_element instanceof Condition)
		{
			id = ((ConditionImpl) _element).getIdOnServer();
		}
		else if (_element instanceof Parameter)
		{
			id = ((ParameterImpl) _element).getIdOnServer();
		}
		else
		{
			throw new IllegalArgumentException("Unknown element: " + _element.getDisplayName());
		}

		// Server IDs must be numeric; a non-numeric ID throws NumberFormatException.
		return Integer.parseInt(id);
	}
}
