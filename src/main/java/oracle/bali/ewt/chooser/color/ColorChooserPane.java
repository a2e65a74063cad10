package oracle.bali.ewt.chooser.color;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.util.WindowUtils;

/**
 * This component can be used to provide a Multi-Pane color-chooser
 * component, allowing you to choose a Color from the HSB, RGB, HTML,
 * or CMYK color-models. Each of these color-models is presented in
 * its own <b>::pane::</b> allowing the end user to choose the color
 * that is easiest to choose and enter.
 * <p>
 * A user of this component can specify which color-model-panes (or
 * <b>::pickers::</b>) that they wish to present to the user. Ultimately
 * users can switch color models quickly and easily and see the results 
 * of any input in other models quickly.
 *
 */
public class ColorChooserPane extends LWComponent implements Accessible
{ 
  /**
   * Property fired when the Color of the ColorChooserPane changes.
   * @see #getColor
   * @see #setColor
   */
  public static final String PROPERTY_COLOR = "color";

  /**
   * Property fired when the name of the Color of the ColorChooserPane 
   * changes.
   * @see #getColorName
   * @see #setColorName
   */
  public static final String PROPERTY_COLOR_NAME = "colorName";
  
  /** 
   * Indicates that a RGB (Red, Green, Blue) editor should 
   * be included in the color chooser.
   * @see #getColorPickerMask
   * @see #setColorPickerMask
   */
  public static final int COLOR_PICKER_RGB     = 1;

  /**
   * Indicates that a HSB (Hue, Saturation, Brightness) editor should
   * be included in the color chooser.
   * @see #getColorPickerMask
   * @see #setColorPickerMask
   */
  public static final int COLOR_PICKER_HSB     = 2;

  /**
   * Indicates that a HSL (Hue, Saturation, Luminance) editor should
   * be included in the color chooser.
   * @see #getColorPickerMask
   * @see #setColorPickerMask
   */
  public static final int COLOR_PICKER_HSL     = 4;

  /**
   * Indicates that a HTML Color editor should be included in the 
   * color chooser.
   * @see #getColorPickerMask
   * @see #setColorPickerMask
   */
  public static final int COLOR_PICKER_HTMLHEX = 8;

  /**
   * Indicates that a CMYK (Cyan, Magenta, Yellow, Black) editor should
   * be included in the color chooser.
   * @see #getColorPickerMask
   * @see #setColorPickerMask
   */
  public static final int COLOR_PICKER_CMYK    = 16;

  /**
   * Static constant returned by show method to indicate that the
   * user selected OK.
   * @see #showDialog
   */
  public static final int BUTTON_OK     = 1;

  /**
   * Static constant returned by show method to indicate that the
   * user selected Cancel.
   * @see #showDialog
   */
  public static final int BUTTON_CANCEL = 2;  
  
  private static final String _RESOURCE = "oracle.bali.ewt.resource.JEWTBundle";
  private static final String _KEY_TITLE = 
        "COLORCHOOSER.TITLE";

  private static final String _KEY_COLOR_NAME = 
        "COLORCHOOSER.COLOR_NAME";
    
  /**
   * Default mask is RGB | HSB | HTML hex, which is 1 | 2 | 8 = 11. HSL and CMYK are hidden unless
   * asked for.
   */
  private static final int _DEFAULT_PICKERS = COLOR_PICKER_RGB | 
                                              COLOR_PICKER_HSB | 
                                              COLOR_PICKER_HTMLHEX;

  /**
   * One listener instance serves both the document of the name field and the color property of
   * every sub-editor, so all edits go through _updateEditors.
   */
  private Listener _listener = new Listener(); 
  
  private JPanel          _colorEditorPanel;
  private ColorComponent  _colorComponent;
  private ImageComponent  _imageComponent = new ImageComponent();
  private HSBComponent    _hsbComponent;
  private HSLComponent    _hslComponent;
  private RGBComponent    _rgbComponent;
  private HTMLHexComponent _htmlComponent;
  private CMYKComponent   _cmykComponent;
  
  private JTextField _colorName;
  private JLabel _colorNameLabel;
  private JPanel _colorNameComponent;
  
  /**
   * Creates a new ColorChooserPane with <code>Color.black</code> as
   * initial value.
   */
  public ColorChooserPane()
  {
    // Black matches the null fallback in setColor, so both entry points start from the same color.
    this(Color.black, _DEFAULT_PICKERS);
  }

  /**
   * Instantiates a new ColorChooserPane with the given initial Color and 
   * picker bitmask.
   * @param initialColor the initial color for this component.
   * @param pickerMask A mask used to determine which of the Color 
   *     editors, including the HSB, HSL, RGB, HTML, and CMYK editor and their
   *     combinations, are shown.
   * @see #getColor
   * @see #getColorName
   * @see #getOriginalColor
   */
  public ColorChooserPane(Color initialColor, int pickerMask) 
  {
    // intialize image
    _imageComponent.addPropertyChangeListener(_listener);

    // create color component
    _colorComponent = new ColorComponent();
    // Listening to the preview component lets a click on its original-color swatch spread to every
    // other editor.
    _colorComponent.addPropertyChangeListener(_listener);
    
    // create color-name component
    _colorName = new JTextField();
    // Every insert, remove or attribute change in the name text fires PROPERTY_COLOR_NAME,
    // including changes made through setColorName.
    _colorName.getDocument().addDocumentListener(_listener);
    // A single space gives the label a non-empty initial size. The real text is set from the
    // resource bundle in _setText.
    _colorNameLabel = new JLabel(" ");
    _colorNameLabel.setLabelFor(_colorName);

    // layout color name component
    _colorNameComponent = new JPanel();
    _colorNameComponent.setLayout(new BorderLayout(5, 5));
    _colorNameComponent.add(BorderLayout.WEST, _colorNameLabel);
    _colorNameComponent.add(BorderLayout.CENTER, _colorName);

    // create color editors
    _hsbComponent = new HSBComponent();
    _hsbComponent.addPropertyChangeListener(_listener);

    _hslComponent = new HSLComponent();
    _hslComponent.addPropertyChangeListener(_listener);

    _rgbComponent = new RGBComponent();
    _rgbComponent.addPropertyChangeListener(_listener);

    _htmlComponent = new HTMLHexComponent();
    _htmlComponent.addPropertyChangeListener(_listener);

    _cmykComponent = new CMYKComponent();
    _cmykComponent.addPropertyChangeListener(_listener);

    // layout everything
    setLayout(new BorderLayout(5, 5));

    // panel for image editor
    Container imagePanel = new JPanel(new BorderLayout(5,5));
    imagePanel.add(BorderLayout.WEST, _imageComponent);
    add(BorderLayout.WEST, imagePanel);

    FlowLayout flow = new FlowLayout();
    flow.setHgap(10);
    _colorEditorPanel = new JPanel(flow);
    _colorEditorPanel.setBorder(new TitledBorder(""));
    _colorEditorPanel.add(_rgbComponent);
    _colorEditorPanel.add(_hsbComponent);
    _colorEditorPanel.add(_cmykComponent);
    _colorEditorPanel.add(_hslComponent);

    Container editorPanel = new JPanel(new BorderLayout(5,5));
    editorPanel.add(BorderLayout.CENTER, _colorEditorPanel);
    // The HTML hex editor sits above the titled panel rather than inside it, which is why
    // setColorPickerMask leaves it out when deciding whether that panel is shown.
    editorPanel.add(BorderLayout.NORTH, _htmlComponent);

    // panel for color editor and previews
    Container controlPanel = new JPanel(new BorderLayout(5,5));
    controlPanel.add(BorderLayout.NORTH, _colorComponent);
    controlPanel.add(BorderLayout.CENTER, editorPanel);
    controlPanel.add(BorderLayout.SOUTH, _colorNameComponent);
    add(BorderLayout.EAST, controlPanel);

    // configure for initial bitmask
    setColorPickerMask(pickerMask);    
    // This must run after setColorPickerMask. _updateEditors only pushes to visible editors, so
    // the mask has to be applied first for the initial color to reach them.
    setColor(initialColor);
  }


  private void _fireNameChanged(String colorName) 
  {
    // The previous color name is not tracked, so an empty string
    // is passed as the old value.
    firePropertyChange(PROPERTY_COLOR_NAME, "", colorName);
  }

  /**
   * Returns the Frame for the given component.
   * @param child The Component 
   * @return <code>Frame</code> The Frame parent of the AWT component
   */
  private static Frame _getParentFrame(Component child)
  {
    // A null parent gives a null frame, so the dialog is created without an owner.
    return (child == null ? null : WindowUtils.parentFrame(child));
  }  


  private String _getTranslatedString(Locale locale, String key)
  {
    // The bundle is looked up on every call, so a change of locale takes effect on the next
    // lookup.
    ResourceBundle bundle = ResourceBundle.getBundle(_RESOURCE, locale);
    return bundle.getString(key);
  }

  
  /**
   * Update the ColorNameLabel with a new Resource Bundle matching the
   * new locale value for this component.
   * @param locale New locale for the component.
   */
  private void _setText(Locale locale)
  {
    // The resource text may carry a mnemonic marker. It is stripped for display and turned into
    // the label's mnemonic key below.
    String colorNameString = _getTranslatedString(locale, _KEY_COLOR_NAME);
    
    _colorNameLabel.setText(StringUtils.stripMnemonic(colorNameString));
    _colorNameLabel.setDisplayedMnemonic(StringUtils.
                                         getMnemonicKeyCode(colorNameString));
  }  
  
  
  /**
   * Passes the new color to every editor other than the source and
   * fires a color property change.
   */
  private void _updateEditors(ColorEditor source, Color newColor, 
                              Color oldColor) 
  {
    // The editor that raised the change is skipped so it is not set again with the value it just
    // produced. The image and preview components are updated whatever is visible, because getColor
    // reads from the image component.
    if (source != _imageComponent) 
      _imageComponent.setColor(newColor);
    
    if (source != _colorComponent) 
      _colorComponent.setColor(newColor);
    
    // Hidden editors are not updated here. setColorPickerMask pushes the current color into each
    // editor at the moment it is shown, so they do not go stale.
    if (source != _hsbComponent && _hsbComponent.getComponent().isVisible()) 
      _hsbComponent.setColor(newColor);
    
    if (source != _hslComponent && _hslComponent.getComponent().isVisible()) 
      _hslComponent.setColor(newColor);
    
    if (source != _rgbComponent && _rgbComponent.getComponent().isVisible()) 
      _rgbComponent.setColor(newColor);
    
    if (source != _htmlComponent && _htmlComponent.getComponent().isVisible()) 
      _htmlComponent.setColor(newColor);

    if (source != _cmykComponent && _cmykComponent.getComponent().isVisible()) 
      _cmykComponent.setColor(newColor);
    
    // This fires once per change, after all editors hold the new color. Listeners that call
    // getColor therefore see the new value.
    firePropertyChange(PROPERTY_COLOR, oldColor, newColor);
  }

  /**
   * Informs the component that it now has a parent component. 
   * This method is called just after the component's parent 
   * is set.
   */
  public void addNotify()
  {
    super.addNotify();
    // Labels are filled in only once the component is in a hierarchy, because getLocale may then
    // come from the parent.
    _setText(getLocale());
  }
    
  /**
   * Returns the AccessibleContext associated with this object.
   */
  public AccessibleContext getAccessibleContext()
  {
    // Created lazily on first request and reused after that.
    if (accessibleContext == null)
      accessibleContext = new Access();
    
    return accessibleContext;
  }

  /**
   * Returns current color.
   * @see #setColor
   */
  public Color getColor()
  {
    // The image component is the single source of truth for the current color.
    return _imageComponent.getColor();
  }
  
  /**
   * Returns name of currently selected color.
   * @see #setColorName
   */
  public String getColorName()
  {
    return _colorName.getText();
  }
  
  /**
   * Returns the color picker mask. The picker mask determines 
   * which color choosers are displayed in this color chooser.
   * Default is 
   *   {@link #COLOR_PICKER_RGB} | 
   *   {@link #COLOR_PICKER_HTMLHEX} |
   *   {@link #COLOR_PICKER_HSB}
   * @see #setColorPickerMask
   */
  public int getColorPickerMask() 
  {
    // The mask is rebuilt from what is visible, so it reflects only the bits setColorPickerMask
    // recognised. Unknown bits passed to the setter are lost.
    int mask = 0;
    
    if (_rgbComponent.isVisible())
      mask |= COLOR_PICKER_RGB;
    
    if (_hsbComponent.isVisible())
      mask |= COLOR_PICKER_HSB;
    
    if (_hslComponent.isVisible())
      mask |= COLOR_PICKER_HSL;
    
    if (_htmlComponent.isVisible())
      mask |= COLOR_PICKER_HTMLHEX;

    if (_cmykComponent.isVisible())
      mask |= COLOR_PICKER_CMYK;

    return mask;
  }

  /**
   * Returns original color. The original color is not always used 
   * in the color chooser.
   * @see #setOriginalColor
   */
  public Color getOriginalColor() 
  {
      // This is null when no original color has been set, and the original swatch is then hidden.
      return _colorComponent.getOriginalColor();
  }

  /**
   * Returns true if the color-name component is visible.
   */
  public boolean isColorNameVisible()
  {
    return _colorNameComponent.isVisible();
  }
  
  /**
   * Sets current color.
   * @param color New color value, or black if null.
   * @see #getColor
   */
  public void setColor(Color color)
  {
    // Null is never stored. It becomes black, as in the no-argument constructor.
    if (color == null)
      color = Color.black;

     // The old value is read before _updateEditors changes the image component; reading it later
     // would report the new color as the old one.
     _updateEditors(null, color, getColor());
  }

  /**
   * Sets name of currently selected color.
   */
  public void setColorName(String colorName)
  {
    _colorName.setText(colorName);
  }

  /**
   * Changes the visibility of the color-name component.
   */
  public void setColorNameVisible(boolean visible)
  {
    _colorNameComponent.setVisible(visible);
    
    revalidate();
    repaint();
  }
  
  /**
   * Set the picker mask. The picker mask determines which color 
   * choosers are displayed in this color chooser.
   * @see #COLOR_PICKER_RGB
   * @see #COLOR_PICKER_HSB
   * @see #COLOR_PICKER_HSL
   * @see #COLOR_PICKER_HTMLHEX
   * @see #COLOR_PICKER_CMYK
   */
  public void setColorPickerMask(int mask)
  {
    boolean showRGB = (mask & COLOR_PICKER_RGB) != 0;
    boolean showHSB = (mask & COLOR_PICKER_HSB) != 0;
    boolean showHSL = (mask & COLOR_PICKER_HSL) != 0;
    boolean showHTMLHex = (mask & COLOR_PICKER_HTMLHEX) != 0;
    boolean showCMYK = (mask & COLOR_PICKER_CMYK) != 0;
    
    // Editors that become visible are given the current color right away, because _updateEditors
    // skipped them while they were hidden.
    Color color = getColor();
    
    _rgbComponent.setVisible(showRGB);
    if (showRGB) _rgbComponent.setColor(color);

    _hsbComponent.setVisible(showHSB);
    if (showHSB) _hsbComponent.setColor(color);

    _hslComponent.setVisible(showHSL);
    if (showHSL) _hslComponent.setColor(color);
    
    _htmlComponent.setVisible(showHTMLHex);
    if (showHTMLHex) _htmlComponent.setColor(color);
      
    _cmykComponent.setVisible(showCMYK);
    if (showCMYK) _cmykComponent.setColor(color);
    
    // The titled panel is hidden when none of its four editors is shown, so an empty border is not
    // drawn. The HTML hex editor lives outside it.
    _colorEditorPanel.setVisible(showRGB | showHSB | showHSL | showCMYK);
      
    // Changing visibility alters the layout, so the pane is revalidated before repainting.
    revalidate();
    repaint();
  }

  /**
   * Sets whether or not this component is enabled.
   * @param enabled true if this component should be enabled, 
   *                false otherwise
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // Sub-editors are disabled explicitly because disabling this container does not switch off its
    // children.
    _imageComponent.getComponent().setEnabled(enabled);
    _colorComponent.getComponent().setEnabled(enabled);
    
    _colorNameLabel.setEnabled(enabled);
    _colorName.setEnabled(enabled);
    
    _hsbComponent.getComponent().setEnabled(enabled);
    _hslComponent.getComponent().setEnabled(enabled);
    _rgbComponent.getComponent().setEnabled(enabled);
    _htmlComponent.getComponent().setEnabled(enabled);
    _cmykComponent.getComponent().setEnabled(enabled);    
  }

  /** 
   * Sets the locale of this component.
   * @param locale locale of this component.
   * @exception java.lang.NullPointerException if <code>locale</code> 
   *   is null.
   */
  public void setLocale(Locale locale)
  {
     super.setLocale(locale);
     
     // The superclass constructor may call setLocale before this object's fields are set, so the
     // label can still be null here. In that case addNotify sets the text later.
     if (_colorNameLabel != null)
       _setText(locale);
  }  
  
  /**
   * Sets original color.
   * @see #getColor
   * @see #getOriginalColor
   */
  public void setOriginalColor(Color color)
  {
    _colorComponent.setOriginalColor(color);
    revalidate();
  }
  
  /**
   * Displays the given color chooser in a modal, non-resizable dialog
   * with the default title.
   * @param parent component for dialog, or null
   * @param colorChooser the ColorChooserPane to present 
   *        to the end-user with on the Dialog.
   * @return {@link #BUTTON_OK} or {@link #BUTTON_CANCEL}
   */
  public static int showDialog(Component parent, ColorChooserPane colorChooser)
  {
    return showDialog(parent, colorChooser, null, false);
  }
  
  /**
   * Displays the given color chooser in a modal dialog.
   * @param parent component for dialog, or null
   * @param colorChooser the ColorChooserPane to present 
   *        to the end-user with on the Dialog.
   * @param title the dialog title, or null for the default title
   * @param resizable whether the dialog can be resized
   * @return {@link #BUTTON_OK} or {@link #BUTTON_CANCEL}
   */
  public static int showDialog(Component parent, 
                               ColorChooserPane colorChooser, 
                               String title,
                               boolean resizable)
  {
    // Rejected early, before any dialog window is created.
    if (colorChooser== null)
      throw new IllegalArgumentException("ColorChooserPane must be non-null");
    
    OLAFDialog dialog = 
          new OLAFDialog(_getParentFrame(parent));    
    
    // set the locale for the dialog
    Locale locale = LocaleUtils.getDefaultableLocale(colorChooser);
    // The dialog uses the chooser's own locale, falling back to a default, so the title matches
    // the labels inside.
    dialog.setLocale(locale);
    
    // set default title if null
    if (null == title)
    {        
      ResourceBundle bundle = ResourceBundle.getBundle(_RESOURCE, locale);
      // A title passed in by the caller is used as is. Only a null title is looked up in the
      // bundle.
      title = bundle.getString(_KEY_TITLE);
    }
    
    dialog.setTitle(title);    
    dialog.setContent(colorChooser);
    
    // set defaults and run dialog
    dialog.setCenterOver(parent);
    dialog.setResizable(resizable);
    
    // runDialog returning true maps to OK. Any other way of closing the dialog counts as Cancel.
    int result = dialog.runDialog() 
                    ? BUTTON_OK 
                    : BUTTON_CANCEL;
    // The dialog is disposed only after the result has been taken, and it is disposed on both OK
    // and Cancel.
    dialog.dispose();

    return result;
  }

  /**
   * Accessible object for this component.
   */
  private class Access extends JComponent.AccessibleJComponent
  {
  }

  /**
   * Listener Class
   */
  private class Listener
    implements PropertyChangeListener, DocumentListener
  {
    /**
     * Handle change event on the ColorName.
     * @param e change event
     */
    public void changedUpdate(DocumentEvent e)
    {
      // The text is read from the field instead of the event, so the full current name is always
      // reported.
      _fireNameChanged(_colorName.getText());
    }
    
    /**
     * Handle change event on the ColorName.
     * @param e change event
     */
    public void insertUpdate(DocumentEvent e)
    {
      _fireNameChanged(_colorName.getText());
    }

    /**
     * Handle property change events fired by the various 
     * sub-components. 
     * @param pce property change event
     */
    public void propertyChange(PropertyChangeEvent pce)
    {
      // Only color changes are handled. Other properties fired by sub-editors are ignored.
      if (ColorEditor.PROPERTY_COLOR.equals(pce.getPropertyName()))
      {  
        // The cast relies on every listened-to source being a ColorEditor; the image component and
        // the preview are treated the same way.
        ColorEditor editor = (ColorEditor)pce.getSource();
        Color color = (Color)pce.getNewValue();
        Color oldColor = (Color)pce.getOldValue();
        _updateEditors(editor, color, oldColor);
      }
    }
    
    /**
     * Handle change event on the ColorName.
     * @param e change event
     */
    public void removeUpdate(DocumentEvent e)
    {
      _fireNameChanged(_colorName.getText());
    }
  }
}
