/*
 * Edits a color as a hex string in a HexEditor, with a translated label to its left. The editor's
 * "color" property changes go to storeColor. Colors from elsewhere enter through colorChanged,
 * which writes the editor while _ignoreEvents is raised, so the events from that write are not
 * stored back.
 */
package oracle.bali.ewt.chooser.color;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JLabel;

import oracle.bali.ewt.util.StringUtils;

class HTMLHexComponent extends BaseColorEditor
{
  public HTMLHexComponent()
  {
    Listener listener = new Listener();
    _hexEditor = new HexEditor();
    _hexEditor.addPropertyChangeListener(listener);

    _label = new JLabel(" ");
    _label.setLabelFor(_hexEditor);

    setLayout(new BorderLayout(5, 5));
    add(BorderLayout.WEST, _label);
    add(BorderLayout.CENTER, _hexEditor);
  }


  private void _updateColor(Color newColor)
  {
    storeColor(newColor);
  }


  protected void colorChanged(Color newColor)
  {
    _ignoreEvents = true;
    // setColor replaces the whole text, which fires one "color" change for the removal and another
    // for the insertion; the flag keeps both from being stored.
    _hexEditor.setColor(newColor);
    _ignoreEvents = false;
  }

  public void setEnabled(boolean enabled)   
  {
    super.setEnabled(enabled);
    _label.setEnabled(enabled);    
    _hexEditor.setEnabled(enabled);
  }
  
  protected void updateLabels(Locale locale)
  {
    String htmlValue = __getTranslatedString(locale, _KEY_LABEL);
    _label.setText(StringUtils.stripMnemonic(htmlValue));
    _label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(htmlValue));
  }

  private class Listener implements PropertyChangeListener
  {
// only listen for color changes
    public void propertyChange(PropertyChangeEvent event)
    {
      // The text field's other bound properties also reach this listener and are dropped by the
      // name check.
      if ("color".equals(event.getPropertyName())&& !_ignoreEvents)
        _updateColor(( Color) event.getNewValue());
    }
  }

  private static final String _KEY_LABEL = "COLORCHOOSER.HTML_LABEL";

  private boolean _ignoreEvents;
  private JLabel _label;
  private HexEditor _hexEditor;
  
}
