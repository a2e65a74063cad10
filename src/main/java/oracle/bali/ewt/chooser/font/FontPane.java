package oracle.bali.ewt.chooser.font;

import java.awt.Component;

import oracle.disco.format.FormatPage;

/**
 * Pane for choosing a font, its style, colors and alignment. The program's
 * FormatPage is this pane; FontPane hands on to it.
 */
public class FontPane extends FormatPage
{
  public FontPane()
  {
  }

  /**
   * Shows the pane in a modal dialog over the component.
   *
   * @return 1 when the user chose OK, 2 when the dialog was canceled
   */
  public static int showDialog(
    Component centerOver,
    FontPane  pane,
    String    title,
    boolean   resizable)
  {
    // The pane is both the receiver and the page passed in, so the dialog shows this pane itself.
    FormatPage page = pane;

    return page.showDialog(centerOver, page, title, resizable);
  }
}
