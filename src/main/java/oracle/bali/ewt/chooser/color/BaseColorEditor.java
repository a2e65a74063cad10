package oracle.bali.ewt.chooser.color;

import java.awt.Color;
import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.swing.JPanel;

import oracle.bali.ewt.util.LocaleUtils;

/**
 * <b>PRIVATE</b> base implementation of ColorEditors. This implementation takes
 * care of integrating the color editor with Locales.
 */
abstract class BaseColorEditor extends JPanel implements ColorEditor
{
  public BaseColorEditor()
  {
    // Field initialisers run after the super constructor, so setLocale calls made by JPanel during
    // construction see false and skip updateLabels before subclass fields exist.
    _initialized = true;
  }

  /**
   * Grabs a translated string out of the resource bundle.
   */
  String __getTranslatedString(String key)
  {
    // A bundle that lacks the key makes getString throw MissingResourceException; no fallback text
    // is given.
    return __getTranslatedString(LocaleUtils.getDefaultableLocale(this), key);
  }

  /**
   * Grabs a translated string out of the resource bundle.
   */
  static String __getTranslatedString(
    Locale locale,
    String key)
  {
    ResourceBundle bundle;
    bundle = ResourceBundle.getBundle(_RESOURCE, locale);
    return bundle.getString(key);
  } // __getTranslatedString(Locale, String)

  /**
   * When this component is added to a Container, and before it is painted,
   * the labels in the component are updated to the Locale of the Component.
   */
  public void addNotify()
  {
    super.addNotify();

    // Update the labels in case the locale changed
    updateLabels(getLocale());
  } // addNotify()

  /**
   * Callback that notifies the editor that the color changed. The
   * implementation in this class is empty.
   */
  protected void colorChanged(Color color)
  {
  }

  /**
   * This method fires a property change event for color property changes.
   */
  protected void fireColorPropertyChange(
    Color oldValue,
    Color newValue)
  {
    firePropertyChange("color", oldValue, newValue);
  }

  public AccessibleContext getAccessibleContext()
  {
    // Accessible names are filled in lazily, on the first request, before the context is created.
    if (accessibleContext == null)
      updateAccessibleNames();
    return super.getAccessibleContext();
  }


  /**
   * Returns the color of the editor.
   */
  public Color getColor()
  {
    // A null color is reported as black, and black is stored from then on.
    if (_color == null)
      _color = Color.black;

    return _color;
  } // getColor()

  /**
   * Returns this color editor's Component.
   */
  public Component getComponent()
  {
    return this;
  } // getComponent()

  /**
   * Sets the color of the editor.
   */
  public void setColor(Color color)
  {
    // Quick exit.
    if (_color == color)
      return;

    _color = color;
    colorChanged(color);
    repaint();

    return;
  } // setColor()


  /**
   * Sets the Locale of the ColorEditor Panel and updates all of the labels.
   */
  public void setLocale(Locale locale)
  {
    super.setLocale(locale);

    // Only update the labels if we're really initialized
    if (_initialized)
      updateLabels(locale);
  } // setLocale(Locale)

  /**
   * Notify the property listeners that the color of the editor changed.
   */
  protected void storeColor(Color newColor)
  {
    Color oldColor = _color;
    _color = newColor;

    // The event carries the old value even when it was null.
    fireColorPropertyChange(oldColor, _color);
  } // storeColor(Color)


  /**
   * Updates the accessible names of the labels used by subclasses. The
   * implementation in this class is empty.
   */
  protected void updateAccessibleNames()
  {
  }

  /**
   * Updates the labels used in subclasses for the locale. The
   * implementation in this class is empty.
   */
  protected void updateLabels(Locale locale)
  {
  }

  // Once these components are done being initialized, it is okay to
  // call setLocale(Locale) and have the labels updated immediately.
  private boolean _initialized = false;

  // Private //

  private static final String _RESOURCE =
    "oracle.bali.ewt.resource.JEWTBundle";

  // Instance variable that is the current color
  private Color           _color;

  private static final String _ACCESS_RESOURCE =
    "oracle.bali.ewt.resource.AccessibilityBundle";

} // class BaseColorEditor
