/*
 * Lets a user type a filter as raw text, in a single-line field or, when more than one line is
 * asked for, a text area. getDataConstraint wraps the current text in a FreeFormDataConstraint
 * without using the descriptor. initState does the reverse, unwrapping a unary negation by adding
 * or removing a leading NOT. A "dataConstraint" property change carrying a freshly built
 * constraint is fired when the field loses focus and after setText.
 */
package oracle.bali.dbUI.constraintComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import oracle.bali.dbUI.constraint.DCUnaryExpression;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.constraint.FreeFormDataConstraint;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.FixedBorderPainter;

public class FreeFormComponent extends LWComponent
implements ConstraintComponent, Accessible
{
  /**
   * Shared by all instances and created on first request.
   */
  private static BorderPainter _sBorderPainter = null;


  /** construct with 40 columns
   */

  public FreeFormComponent()
  {
    this(_DEFAULT_COLUMNS);
  }



  /** construct with the specificed text fields columns, and 1 line
   */
  public FreeFormComponent(int columns)
  {
    this(columns, 1);
  }



  /** construct with the specificed text fields and text area (if lines > 1)
   *  columns.
   */
  public FreeFormComponent(int columns, int lines)
  {
    super();

    // A lines value of 1 or less, including zero or negative, gives a single-line JTextField.
    if (lines > 1)
    {
      _field = new JTextArea(null, lines, columns);
    }
    else
    {
      _field = new JTextField(columns);
    }

    // The handler holds this component and fires its property change each time the field loses
    // focus.
    _field.addFocusListener(new FocusHandler(this));

    setLayout(new BorderLayout(2, 2));
    add(BorderLayout.CENTER, _field);
    setBackground(UIManager.getColor("control"));
  }



  public AccessibleContext getAccessibleContext()
  {
    if (accessibleContext == null)
    {
      accessibleContext = new AccessibleJComponent() {};
    }

    return accessibleContext;
  }



  // package method

  void firePropertyChangeEvent()
  {
    // The old value is passed as null, and the new value is built from the field's current text.
    firePropertyChange("dataConstraint",
                       null,
                       getDataConstraint());
  }



  /*===============================
  ** Public methods
  ** =============================*/

  public BorderPainter getBorderPainter()
  {
    if (_sBorderPainter == null)
    {
      _sBorderPainter = new FixedBorderPainter(1, 0, 1, 1);
    }

    return _sBorderPainter;
  }



  public Component getComponent()
  {
    return this;
  }



  /** Return a data constraint defining the current configured state.
   *  Notice that this component allows a formatted string filter to be
   *  entered as text. Therefore, the metadata descriptor is not used
   *  in storing the constraint.
   */
  public DataConstraint getDataConstraint()
  {
    return new FreeFormDataConstraint(_field.getText());
  }



  /** get the DataDescriptor associated with the filter
   */
  public DataDescriptor getDataDescriptor()
  {
    return _descriptor;
  }



  public String getText()
  {
    return _field.getText();
  }



  /** Initialize the component state to match the specified
   *  data constraint.
   *  @param descriptor the descriptor of the metadata to
   *                    compare the dataConstraint against
   */
  public void initState(DataDescriptor descriptor,
                        DataConstraint dataConstraint)
  {
    _descriptor = descriptor;

    // A null constraint empties the field; the descriptor has already been stored.
    if (dataConstraint == null)
    {
      _field.setText(null);
      return;
    }

    boolean negated = false;

    if (dataConstraint instanceof DCUnaryExpression)
    {
      DCUnaryExpression unary = (DCUnaryExpression)dataConstraint;

      dataConstraint = unary.getConstraint(0);
      negated = true;
    }

    // After at most one unary level is unwrapped, only free-form constraints are accepted.
    if (!(dataConstraint instanceof FreeFormDataConstraint))
    {
      throw new IllegalArgumentException("dataConstraint must be a " +
        "FreeFormDataConstraint");
    }

    FreeFormDataConstraint ffdc = (FreeFormDataConstraint)dataConstraint;
    String text = ffdc.getString();

    if (negated)
    {
      // NOT counts as a keyword only when followed by the end of the text or a non-identifier
      // character. So "NOT a = 1" becomes " a = 1" with the space kept, and "NOT" becomes "",
      // while "NOTE = 1" becomes "NOT NOTE = 1". The test is case-sensitive, so "not a" gains
      // another NOT.
      if (text.startsWith("NOT") &&
          (text.length() == 3 || !Character.isJavaIdentifierPart(text.charAt(3))))
      {
        text = text.substring(3);
      }
      else
      {
        text = "NOT " + text;
      }
    }

    _field.setText(text);
  }



  public void paintComponent(Graphics g)
  {
    Dimension size = this.getSize();
    // Only fills the whole bounds with the paint context's background colour.
    Color color = getPaintContext().getPaintBackground();

    g.setColor(color);
    g.fillRect(0, 0, size.width, size.height);
  }



  public void requestFocus()
  {
    _field.requestFocus();
  }



  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // The inner field is enabled or disabled along with this wrapper, since typing goes to it.
    _field.setEnabled(enabled);
  }



  public void setText(String text)
  {
    _field.setText(text);
    // The caret moves to the end of the new text before listeners are told.
    _field.setCaretPosition(_field.getText().length());
    firePropertyChangeEvent();
  }



  //========================
  // private classes
  //========================
  private static class FocusHandler extends FocusAdapter
  {
    FocusHandler(FreeFormComponent owner)
    {
      super();
      this.owner = owner;
    }



    public void focusLost(FocusEvent e)
    {
      owner.firePropertyChangeEvent();
    }

    private final FreeFormComponent owner;
  }


  private DataDescriptor _descriptor;
  private JTextComponent _field;
  private static final int _DEFAULT_COLUMNS = 40;
}
