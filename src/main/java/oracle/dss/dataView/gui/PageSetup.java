package oracle.dss.dataView.gui;

/**
 * The page settings of printing that the page setup dialog edits: margins in inches, the
 * header text and whether the header and the date are printed.
 */
public interface PageSetup {
  /**
   * Margins are in inches. The dialog passes them on as typed, with no conversion.
   */
  void setLeftMargin(double margin);

  double getLeftMargin();

  void setRightMargin(double margin);

  double getRightMargin();

  void setTopMargin(double margin);

  double getTopMargin();

  void setBottomMargin(double margin);

  double getBottomMargin();

  /**
   * The header text is kept even while isShowHeaderString is false.
   */
  void setHeaderString(String header);

  String getHeaderString();

  void setShowHeaderString(boolean show);

  boolean isShowHeaderString();

  void setShowDateInFooter(boolean show);

  boolean isShowDateInFooter();
}
