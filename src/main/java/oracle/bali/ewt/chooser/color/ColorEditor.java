package oracle.bali.ewt.chooser.color;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;

/**
 * A private color editor interface.
 */
interface ColorEditor 
{
  /**
   * Property used to notify listeners when the color changes.
   * @see #addPropertyChangeListener
   * @see #removePropertyChangeListener
   */
  public static final String PROPERTY_COLOR = "color";

  /**
   * Add a PropertyChangeListener to the editor.
   * @param listener the listener
   */
  public void addPropertyChangeListener(PropertyChangeListener listener);

  /**
   * Get the currently displayed Color.
   * @see #setColor
   */
  public Color getColor();

  /**
   * Get the UI component for this editor.
   */
  public Component getComponent();

  /**
   * Remove a PropertyChangeListener from the editor.
   * @param listener the listener
   */
  public void removePropertyChangeListener(PropertyChangeListener listener);

  /**
   * Set the currently displayed Color.
   * @see #getColor
   */
  public void setColor(Color color);
}
