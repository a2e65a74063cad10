package oracle.bali.ewt.pivot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Dictionary;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.UIManager;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.painter.PaintContext;

/**
 * An item of a PagingComponent: a label and, if it has values, a choice of
 * one of them. The choice is the property "selectedIndex". The item shows
 * in the colors and font of its Appearance, in the selected ones while it
 * is the selected item of its PagingComponent.
 */
public class PageItem extends LWComponent
{
  /**
   * Registered once, when the class is loaded, and only if the UIManager has no such entry, so one
   * already set there is kept.
   */
  static
  {
    if (UIManager.get("PageItem.DefaultAppearance") == null)
    {
      Appearance appearance = new Appearance();

      appearance.setBackground(UIManager.getColor(LookAndFeel.CONTROL));
      appearance.setForeground(UIManager.getColor(LookAndFeel.CONTROL_TEXT));
      appearance.setSelectBackground(UIManager.getColor(LookAndFeel.TEXT_HIGHLIGHT));
      appearance.setSelectForeground(UIManager.getColor(LookAndFeel.TEXT_HIGHLIGHT_TEXT));
      UIManager.put("PageItem.DefaultAppearance", appearance);
    }
  }

  public PageItem(String text)
  {
    this(text, null);
  }

  /**
   * @param values the values to choose from, or null for none
   */
  public PageItem(String text, OneDModel values)
  {
    super();
    // A gap of 4 pixels between the label and the choice.
    setLayout(new BorderLayout(4, 0));
    setOpaque(true);
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                                                 BorderFactory.createEmptyBorder(1, 4, 1, 4)));
    _text = text;
    _label = new JLabel(text);
    add(_label, BorderLayout.WEST);

    if (values != null)
    {
      // The values are copied into the combo box when the item is made; later changes to the model
      // are not seen.
      Object[] items = new Object[values.getItemCount()];

      for (int i = 0; i < items.length; i++)
        items[i] = values.getData(i);

      _choice = new JComboBox(items);
      _choice.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Every change of the combo box's selection is passed on as a "selectedIndex" property
          // change.
          _setSelectedIndex(_choice.getSelectedIndex());
        }
      });
      add(_choice, BorderLayout.CENTER);
      // Takes the combo box's first selection without firing a property change; with no values the
      // index stays -1.
      _selectedIndex = _choice.getSelectedIndex();
    }

    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        // Pressing the item selects it in its PagingComponent; under any other parent it does
        // nothing.
        if (getParent() instanceof PagingComponent)
          ((PagingComponent)getParent()).setSelectedItem(PageItem.this);
      }
    });

    // Every new item starts with the default appearance registered above.
    setAppearance((Appearance)UIManager.get("PageItem.DefaultAppearance"));
  }

  public String getText()
  {
    return _text;
  }

  /**
   * Returns the index of the value chosen, or -1.
   */
  public int getSelectedIndex()
  {
    return _selectedIndex;
  }

  public void setSelectedIndex(int index)
  {
    // Without values nothing happens and the index stays -1; otherwise the change is fired through
    // the combo box listener.
    if (_choice != null)
      _choice.setSelectedIndex(index);
  }

  /**
   * Sets whether a value may be chosen.
   */
  public void setEditable(boolean editable)
  {
    if (_choice != null)
      _choice.setEnabled(editable);
  }

  /**
   * Sets whether the item may be dragged to pivot it.
   */
  public void setDragEnabled(boolean enabled)
  {
    _dragEnabled = enabled;
  }

  public boolean isDragEnabled()
  {
    return _dragEnabled;
  }

  /**
   * Returns a copy of the appearance, to change and set back.
   */
  public Appearance getAppearance()
  {
    // A copy, so changes reach the item only through setAppearance.
    return _appearance.copy();
  }

  public void setAppearance(Appearance appearance)
  {
    // Copied so later changes to the caller's object do not reach the item.
    _appearance = appearance.copy();
    updateSelected();
  }

  /**
   * Returns the size of the item printed.
   */
  public Dimension getDocumentSize(PaintContext context, Dictionary options)
  {
    return getPreferredSize();
  }

  /**
   * Prints the item at the origin of the graphics.
   */
  public void printPage(PaintContext context, Dictionary options, Graphics g)
  {
    printAll(g);
  }

  /**
   * Creates a dialog of the item, owned by the frame.
   */
  protected JDialog createDialog(Frame frame, String title, boolean modal)
  {
    return new JDialog(frame, title, modal);
  }

  /**
   * Shows the item in its selected colors if it is its PagingComponent's
   * selected item, otherwise in its colors.
   */
  void updateSelected()
  {
    // Selected colors are used only while the parent PagingComponent names this item as selected;
    // a null selected color falls back to the plain one.
    boolean selected = (getParent() instanceof PagingComponent)
                       && ((PagingComponent)getParent()).getSelectedItem() == this;
    Color background = selected ? _appearance.getSelectBackground() : null;
    Color foreground = selected ? _appearance.getSelectForeground() : null;

    setBackground((background == null) ? _appearance.getBackground() : background);
    _label.setForeground((foreground == null) ? _appearance.getForeground() : foreground);

    // With no font in the appearance the label keeps the font it has.
    if (_appearance.getFont() != null)
      _label.setFont(_appearance.getFont());

    repaint();
  }

  private void _setSelectedIndex(int index)
  {
    int old = _selectedIndex;

    _selectedIndex = index;
    // Fires nothing when the index is unchanged, as Component.firePropertyChange skips equal int
    // values.
    firePropertyChange("selectedIndex", old, index);
  }

  private String _text;
  private JLabel _label;
  private JComboBox _choice;
  private int _selectedIndex = -1;
  private boolean _dragEnabled = true;
  private Appearance _appearance;
}
