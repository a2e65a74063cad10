package oracle.disco.conditions;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.disco.ui.DiscoUIUtils;

/**
 * The formula area of the condition dialog: the context's constraint builder, with the help
 * text for the part being edited below it. Subclasses add a button area beside the builder and
 * a formula area below it.
 *
 * @see oracle.disco.conditions.EditConditionContext
 */
public class SimpleFormulaPanel extends JPanel implements PropertyChangeListener
{
  public SimpleFormulaPanel(EditConditionContext ctx)
  {
    super(DiscoUIUtils.createBorderGapLayout());
    // Set first, because createConstraintBuilderArea and the other hooks below read it. They run
    // from this constructor, before a subclass's own fields are set.
    _context = ctx;

    add(createConstraintBuilderArea(), BorderLayout.CENTER);
    JComponent buttons = createButtonArea();
    // A hook returning null adds nothing to its side of the layout.
    if (buttons != null)
    {
      add(buttons, BorderLayout.EAST);
    }

    JPanel south = new JPanel(DiscoUIUtils.createBorderGapLayout());
    JComponent sql = createSQLArea();
    if (sql != null)
    {
      south.add(sql, BorderLayout.NORTH);
    }
    _help = DiscoUIUtils.createMultiLineLabel(WordWrapper.getTextWrapper(), ctx.getHelpText());
    // Also called during construction, so an override must not depend on subclass fields.
    _help.setPreferredRows(getHelpTextRowCount());
    _help.setMinimumRows(getHelpTextRowCount());
    south.add(_help, BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);

    // Registered last. cleanup must remove it, or the context keeps this panel alive.
    ctx.addPropertyChangeListener(this);
  }

  public EditConditionContext getContext()
  {
    return _context;
  }

  /**
   * Stops listening to the context and its builder.
   */
  public void cleanup()
  {
    _context.removePropertyChangeListener(this);
    // The builder may be null.
    if (_context.getConstraintBuilder() != null)
    {
      _context.getConstraintBuilder().removePropertyChangeListener(this);
    }
  }

  /**
   * Shows the context's help text as it changes.
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    if (EditConditionContext.PROPERTY_HELP_TEXT.equals(evt.getPropertyName()))
    {
      String text = (String)evt.getNewValue();
      // A null help text shows as an empty label.
      _help.setText((text != null) ? text : "");
    }
  }

  /**
   * The builder itself, which scrolls its constraints in a scroll pane of its own.
   */
  protected JComponent createConstraintBuilderArea()
  {
    return _context.getConstraintBuilder();
  }

  /**
   * The buttons beside the builder; none here.
   */
  protected JComponent createButtonArea()
  {
    return null;
  }

  /**
   * The formula shown below the builder; none here.
   */
  protected JComponent createSQLArea()
  {
    return null;
  }

  protected int getHelpTextRowCount()
  {
    return _HELP_ROW_COUNT;
  }

  private static final int _HELP_ROW_COUNT = 2;

  private EditConditionContext _context;
  private MultiLineLabel _help;
}
