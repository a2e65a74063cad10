/*
 * Contract for one entry in a format chooser: it supplies a format, a panel, a display name, mask
 * transfer in both directions, a preview string and property listeners. getFormatMask writes into
 * a mask that the caller supplies.
 */
package oracle.disco.format;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.text.Format;

import oracle.disco.model.FormatMask;
import oracle.disco.model.LocaleInfo;

public interface FormatComponent 
{
  String PROPERTY_FORMAT = "format";
  String CUSTOM_FORMAT = "custom";
  
  Format getFormat();
  Component getComponent();
  String getName(LocaleInfo localeinfo);
  void setFormatMask(FormatMask formatmask);
  void getFormatMask(FormatMask formatmask);
  
  String getDisplayString();
  void addPropertyChangeListener(PropertyChangeListener propertychangelistener);
  void removePropertyChangeListener(PropertyChangeListener propertychangelistener);
}
