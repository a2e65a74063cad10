package oracle.dss.dataView;

import javax.swing.Icon;

/**
 * A title of a view shown as a label, with its text, icons and mnemonic.
 */
public interface BaseTitle extends Titles, oracle.dss.dataView.managers.Styleable {
  Icon getIcon();

  void setIcon(Icon icon);

  Icon getDisabledIcon();

  void setDisabledIcon(Icon icon);

  /**
   * A key code, as for JLabel's displayed mnemonic.
   */
  int getDisplayedMnemonic();

  void setDisplayedMnemonic(int key);

  /**
   * The space between the icon and the text, as in JLabel.
   */
  int getIconTextGap();

  void setIconTextGap(int gap);
}
