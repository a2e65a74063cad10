package oracle.bali.ewt.chooser.color;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.border.UIBorderFactory;
import oracle.bali.ewt.util.ImmInsets;

/**
 * A private color editor component. This component simply makes it
 * possible to view the original color (if necessary) and the current
 * color. Clicking the original color sets the current color back to
 * the original color.
 */
class ColorComponent extends BaseColorEditor
{
  /**
   * A fixed 30 by 20 size is returned for both minimum and preferred, so the swatches do not
   * stretch with the layout.
   */
  private static final Dimension _SIZE = new Dimension(30, 20);

  private static final String _KEY_LABEL = 
        "COLORCHOOSER.SELECTED_COLOR";
  
  private static final String _KEY_LABEL2 = 
        "COLORCHOOSER.ORIGINAL_COLOR";
   
  private JLabel _selectedLabel = new JLabel("");
  private ColorPanel _selectedColorPanel = new ColorPanel(this, false);
  
  private JLabel _originalColorLabel;
  private ColorPanel _originalColorPanel;
  
  private Color _originalColor;
  
  public ColorComponent()
  {
    super();

    // The selected swatch starts black, matching the chooser's default color, until colorChanged
    // is called.
    _selectedColorPanel.setBackground(Color.black);

    _originalColorLabel = new JLabel("");
    _originalColorPanel = new ColorPanel(this, true);
    // Passing null hides the original swatch and its label until a caller supplies an original
    // color.
    setOriginalColor(null);

    setLayout(new BorderLayout(7, 0));

    Container labelPanel = new JPanel(new BorderLayout(0, 0));
    labelPanel.add(BorderLayout.NORTH, _originalColorLabel);
    labelPanel.add(BorderLayout.SOUTH, _selectedLabel);

    JPanel colorPanel = new JPanel(new BorderLayout());
    colorPanel.add(BorderLayout.NORTH, _originalColorPanel);
    colorPanel.add(BorderLayout.SOUTH, _selectedColorPanel);
    colorPanel.setBorder(UIBorderFactory.getRaisedBevelBorder());

    Container paddedColorPanel = new JPanel(new BorderLayout());
    paddedColorPanel.add(BorderLayout.WEST, colorPanel);

    add(BorderLayout.WEST, labelPanel);
    add(BorderLayout.CENTER, paddedColorPanel);
  }

  /**
   * Only the selected swatch follows the current color. The original swatch changes only through
   * setOriginalColor.
   */
  protected void colorChanged(Color newColor)
  {
    _selectedColorPanel.setBackground(newColor);
  }
  
  /**
   * Gets the original color currently set on the component.
   * @see #setOriginalColor
   */
  public Color getOriginalColor()
  {
    return _originalColor;
  }
  
  /**
   * Sets whether or not this component is enabled.
   * @param enabled true if this component should be enabled, 
   *                false otherwise
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    _selectedLabel.setEnabled(enabled);
    _selectedColorPanel.setEnabled(enabled);  
    
    _originalColorLabel.setEnabled(enabled);
    _originalColorPanel.setEnabled(enabled);  
  }

  /**
   * Sets the original color currently set on the component.
   * @see #getOriginalColor
   */
  public void setOriginalColor(Color color) 
  {
    _originalColor = color;
    // A null background is allowed here because the swatch is hidden in that case.
    _originalColorPanel.setBackground(_originalColor);
    
    // The original swatch and its label are shown only while an original color is set.
    boolean visible = _originalColor != null;
    _originalColorPanel.setVisible(visible);
    _originalColorLabel.setVisible(visible);
  }
  
  /*
   * Update strings on the labels when a new locale has been set.
   */
  protected void updateLabels(Locale locale)
  {
    String keyString = __getTranslatedString(locale, _KEY_LABEL);
    _selectedLabel.setText(keyString);
    
    String keyString2 = __getTranslatedString(locale, _KEY_LABEL2);
    _originalColorLabel.setText(keyString2);
  }
    
  private static class ColorPanel extends LWComponent
  {
    private final ColorComponent owner;
    private boolean _changeOnClick;
    
    
    public ColorPanel(ColorComponent owner, boolean changeOnClick)
    {
      this.owner = owner;
      
      // Only a panel built with changeOnClick turns on mouse events, so the selected swatch never
      // receives presses.
      if(changeOnClick)
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
      
      _changeOnClick = true;
    }
    
    public Dimension getMinimumSize()
    {
      return _SIZE;
    }
    
    public Dimension getPreferredSize()
    {
      return _SIZE;
    }
    
    protected void paintComponent(Graphics g)
    {
      ImmInsets borderInsets = getBorderInsets();
      
      g.setColor(getBackground());
        
      // The fill stays inside the border insets, so a border set on the panel is not painted over.
      g.fillRect(
        borderInsets.left, 
        borderInsets.top,
        getWidth() - (borderInsets.left + borderInsets.right),
        getHeight() - (borderInsets.top + borderInsets.bottom));
    }
    
    protected void processMouseEvent(MouseEvent e)
    {
      super.processMouseEvent(e);
      
      // A press that was consumed, or that arrives while the panel is disabled, leaves the color
      // unchanged.
      if (e.isConsumed() || !isEnabled() || !_changeOnClick)
        return;
      
      switch (e.getID())
      {
        case MouseEvent.MOUSE_PRESSED:
            // The swatch's background is the original color, so a press copies it back into the
            // current color.
            owner.storeColor(getBackground());
            owner.colorChanged(getBackground());
            break;
        default:
            break;
      }
    }    
  }
}
