/*
 * Provides the drag handle for one constraint row in the constraint builder, and splits the row's
 * width into item, condition and value columns. The getters add the grab area, the right border
 * inset and half of each inter-column gap to the sizes that DiscoDescriptorComponent and
 * DiscoConstraintComponent report. Each setter subtracts the same amounts before passing the value
 * on, so setting a size and then reading it gives back that size. Selection recolours the wrapped
 * child, using the builder's selection colour only in advanced-edit mode. The methods cast the
 * constraint component to DiscoDescriptorComponent and the builder to DiscoConstraintBuilder, and
 * throw ClassCastException for any other kind.
 */
package oracle.disco.conditions.constraint;

import java.awt.Color;
import java.awt.Component;

import javax.swing.UIDefaults;

import oracle.bali.dbUI.constraintBuilder.DragComponent;
import oracle.bali.dbUI.constraintBuilder.ParentComponent;
import oracle.bali.dbUI.constraintComponent.ConstraintComponent;
import oracle.bali.dbUI.laf.DBUILookAndFeel;
import oracle.bali.ewt.LWComponent;

public class DiscoDragComponent extends DragComponent
{

	public DiscoDragComponent(ParentComponent context, LWComponent child)
	{
		super(context, child);
	}

	public DiscoDragComponent(ConstraintComponent constraintComponent)
	{
		super(constraintComponent);
	}

	/**
	 * Returning false keeps this handle out of keyboard focus traversal.
	 */
	public boolean isFocusTraversable()
	{
		return false;
	}

	/**
	 * Returns no leaf width for condition references and for constraints whose
	 * test condition is null.
	 */
	public int getLeafWidth()
	{
		DiscoDescriptorComponent descriptorComponent = (DiscoDescriptorComponent) getConstraintComponent();
		if (descriptorComponent.__getConditionReference() == null)
		{
			DiscoConstraintComponent constraintComponent =
				descriptorComponent.getDiscoConstraintComponent();
			// A row with a null test condition has no leaf width, and neither does a condition
			// reference.
			return (constraintComponent.isNull(constraintComponent.getTestCondition()))
				? 0
				: super.getLeafWidth();
		}

		return 0;
	}

	public void setSelected(boolean newValue)
	{
		super.setSelected(newValue);

		DiscoConstraintBuilder cb = (DiscoConstraintBuilder) getConstraintBuilder();

		// Outside advanced edit, a selected row looks the same as an unselected one, because it
		// falls back to the "control" background.
		boolean selected = newValue && cb.getContext().isAdvancedEdit();

		UIDefaults defs = getUIDefaults();
		Color selectionBackground =
			(selected) ? cb.__getSelectionColor() : defs.getColor("control");
		Component child = getChild();
		child.setBackground(selectionBackground);

		// The foreground changes only when a wrapped parent component exists, while the background
		// always changes.
		if (getWrappedParentComponent() != null)
		{
			Color selectionForeground =
				(selected)
					? defs.getColor("textHighlightText")
					: defs.getColor("textText");

			child.setForeground(selectionForeground);
		}

		repaint();
	}

	/**
	 * Gives the same colour that setSelected uses for a selected row, without regard to whether
	 * this row is selected.
	 */
	protected Color getSelectionColor()
	{
		DiscoConstraintBuilder cb = (DiscoConstraintBuilder) getConstraintBuilder();

		if (cb.getContext().isAdvancedEdit())
			return cb.__getSelectionColor();

		return getUIDefaults().getColor("control");
	}

	/**
	 * Call outs to DiscoDescriptorComponent for managing the component sizes, and
	 * provides additional padding between the descriptor sub-component and the
	 * condition component.
	 */

	public int getItemSize()
	{
		DiscoDescriptorComponent descriptorComponent = _getDescriptorComponent();
		if (descriptorComponent == null)
			return 0;

		descriptorComponent.getDescriptorSelector();

		// The half-gap goes to the item column, and the other half goes to the condition column.
		// Example: left inset 2 gives a grab area of 12, so item 100 and gap 8 make 12+100+4=116,
		// and setItemSize(116) restores 100. With an odd gap such as 7, integer division gives 3
		// to each side, so one pixel belongs to neither column.
		return _getGrabAreaWidth()
			+ descriptorComponent.getItemSize()
			+ (descriptorComponent.__getItemtoConditionGap() / 2);
	}

	public void setItemSize(int value)
	{
		DiscoDescriptorComponent descriptorComponent = _getDescriptorComponent();
		if (descriptorComponent == null)
			return;

		descriptorComponent.getDescriptorSelector();

		descriptorComponent.setItemSize(
			value
				- _getGrabAreaWidth()
				- (descriptorComponent.__getItemtoConditionGap() / 2));
	}

	public int getConditionSize()
	{
		DiscoDescriptorComponent descriptorComponent = _getDescriptorComponent();
		if (descriptorComponent == null)
			return 0;

		DiscoConstraintComponent constraintComponent =
			descriptorComponent.getDiscoConstraintComponent();
		if (constraintComponent == null)
			return 0;
		constraintComponent.getConditionComponent();

		// The condition column takes the second half of the item gap plus the first half of the
		// condition-to-value gap.
		return constraintComponent.getConditionWidth()
			+ (descriptorComponent.__getItemtoConditionGap() / 2)
			+ (constraintComponent.__getConditionToValueGap() / 2);
	}

	public void setConditionSize(int value)
	{
		DiscoDescriptorComponent descriptorComponent = _getDescriptorComponent();
		if (descriptorComponent == null)
			return;

		DiscoConstraintComponent constraintComponent =
			descriptorComponent.getDiscoConstraintComponent();
		if (constraintComponent == null)
			return;

		// Subtracts exactly the halves that getConditionSize adds, so the two methods invert each
		// other.
		descriptorComponent.setConditionSize(
			value
				- (descriptorComponent.__getItemtoConditionGap() / 2)
				- (constraintComponent.__getConditionToValueGap() / 2));
	}

	public int getValueSize()
	{
		DiscoDescriptorComponent descriptorComponent = _getDescriptorComponent();
		if (descriptorComponent == null)
			return 0;

		DiscoConstraintComponent constraintComponent =
			descriptorComponent.getDiscoConstraintComponent();
		if (constraintComponent == null)
			return 0;

		// A constraint without a value component reports a zero-width value column.
		if (constraintComponent.getValueComponent() == null)
			return 0;

		// The last column also absorbs the right inset of the raised border.
		return constraintComponent.getValueWidth()
			+ (constraintComponent.__getConditionToValueGap() / 2)
			+ _getRightBorderWidth();
	}

	public void setValueSize(int value)
	{
		DiscoDescriptorComponent descriptorComponent = _getDescriptorComponent();
		if (descriptorComponent == null)
			return;

		DiscoConstraintComponent constraintComponent =
			descriptorComponent.getDiscoConstraintComponent();
		if (constraintComponent == null)
			return;

		descriptorComponent.setValueSize(
			value
				- (constraintComponent.__getConditionToValueGap() / 2)
				- _getRightBorderWidth());
	}

	private DiscoDescriptorComponent _getDescriptorComponent()
	{
		return (DiscoDescriptorComponent) getConstraintComponent();
	}

	private int _getGrabAreaWidth()
	{
		// The grab area is the raised border's left inset plus a fixed 10 pixels.
		return DBUILookAndFeel
			.getLookAndFeel()
			.getRaisedBorderPainter(null)
			.getInsets(getPaintContext())
			.left
			+ 10;
	}

	private int _getRightBorderWidth()
	{
		return DBUILookAndFeel
			.getLookAndFeel()
			.getRaisedBorderPainter(null)
			.getInsets(getPaintContext())
			.right;
	}
}
