package oracle.disco.conditions.constraint;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

import javax.swing.UIManager;

import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.constraintBuilder.AndOrComponent;
import oracle.bali.dbUI.constraintBuilder.ConstraintBuilder;
import oracle.disco.conditions.EditConditionContext;
import oracle.disco.model.Function;

/**
 * A group of conditions joined by AND or OR, perhaps negated, whose constraint is the
 * DiscoExpression of the AND, OR and NOT functions of the conditions' function list, so that
 * it has a canonical form for the server.
 */
public class DiscoAndOrComponent extends AndOrComponent
{
  public DiscoAndOrComponent(EditConditionContext context, boolean and)
  {
    super(and);
    _context = context;
  }

  /**
   * The width of a group's label, "NOT AND" at the most, before any group is built.
   */
  static int __getGroupWidth()
  {
    // Measured from the look and feel's label font, through the toolkit, so no component is needed
    // yet.
    Font font = UIManager.getFont("Label.font");
    FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
    return metrics.stringWidth(_WIDEST_LABEL) + _GROUP_MARGIN;
  }

  /**
   * The AND or OR expression of the children's constraints, inside a NOT if negated; null
   * without children.
   */
  public DataConstraint getDataConstraint()
  {
    DiscoExpression group = null;
    int count = getChildCount();
    for (int i = 0; i < count; i++)
    {
      // A child with no constraint is skipped. The group is made only for the first real child, so
      // a group of empty children yields null.
      DataConstraint child = getChild(i).getDataConstraint();
      if (child != null)
      {
        if (group == null)
        {
          // AND or OR is chosen by isAnd when this is called, not when the group was built.
          group = new DiscoExpression(isAnd() ? _context.getAndFunction()
                                              : _context.getOrFunction());
        }
        group.appendConstraint((DiscoConstraint)child);
      }
    }

    // NOT wraps only a non-null group, so a negated empty group yields null.
    if (group != null && isNot())
    {
      DiscoExpression not = new DiscoExpression(_context.getNotFunction());
      not.appendConstraint(group);
      return not;
    }
    return group;
  }

  /**
   * Takes an AND or OR expression, or a NOT of one, and builds the children from its
   * arguments.
   */
  public void setDataConstraint(DataConstraint dc)
  {
    if (dc instanceof DiscoExpression &&
        _isFunction((DiscoExpression)dc, _context.getNotFunction()))
    {
      // Only the NOT's first argument is taken as the group.
      dc = ((DiscoExpression)dc).getConstraint(0);
      setNot(true);
    }

    // The children are removed before the null check, so null empties the group.
    removeAll();
    if (dc == null)
    {
      return;
    }

    // Anything other than a DiscoExpression throws ClassCastException here.
    DiscoExpression group = (DiscoExpression)dc;
    boolean and = _isFunction(group, _context.getAndFunction());
    if (!and && !_isFunction(group, _context.getOrFunction()))
    {
      // Thrown after the children are already removed.
      throw new IllegalArgumentException("invalid expression");
    }

    ConstraintBuilder builder = getConstraintBuilder();
    int count = group.getConstraintCount();
    for (int i = 0; i < count; i++)
    {
      // The builder turns each argument into a component, which may itself be a nested group.
      addChild(builder.parseConstraint(group.getConstraint(i)));
    }
    setAnd(and);
  }

  private static boolean _isFunction(DiscoExpression expression, Function function)
  {
    return expression.getFunction().equals(function);
  }

  private static final String _WIDEST_LABEL = "NOT AND";
  // Grab handle, border, focus and the room around a child, beside the label
  private static final int _GROUP_MARGIN = 41;

  private EditConditionContext _context;
}
