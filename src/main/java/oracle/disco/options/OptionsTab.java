package oracle.disco.options;

import java.awt.Component;

/**
 * Interface implemented by classes that are part of the <code>OptionsUI</code>.
 * This is mostly implemented by pane classes which represent the sub-sections
 * of the <code>OptionsUI</code>.
 * 
 */
interface OptionsTab
{
  /**
   * The id of this options page, matched against the page ids of
   * <code>OptionsPanel</code>.
   * 
   * @return The options page id.
   */
  Integer getOptionsId();
  
  /**
   * Updates any user properties modified as a result of any selections
   * made on screen.
   */
  void updateUserProperties();
  
  /**
   * Return the initial Focus component.
   * 
   * @return initial focus component
   */
  Component getInitialFocusComponent();
}
