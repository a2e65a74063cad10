package oracle.bali.ewt.print;

/**
 * Keys of the paint data that printing puts in the PaintContext of each
 * page it paints, and of the print properties of a job.
 */
public final class PrinterUtils
{
  /**
   * Constants only, never instantiated. Keys are strings compared with equals, so an equal string
   * finds the same data.
   */
  private PrinterUtils()
  {
  }

  /** Key of the column and row of the page being printed. */
  public static final Object XYPAGE_KEY = "xyPage";

  /** Key of the Integer number of the page being printed. */
  public static final Object PAGE_KEY = "page";

  /** Key of the Integer number of pages, when known. */
  public static final Object PAGE_COUNT_KEY = "pageCount";

  /** Key of the Dimension of the printable part of a page. */
  public static final Object PAGE_DIMENSION_KEY = "pageDimension";

  /** Key of the Dimension of a page left for content. */
  public static final Object CONTENT_DIMENSION_KEY = "contentDimension";
}
