package oracle.dss.dataView;

/**
 * Supplies the text of the printed header and footer fields whose content is dynamic.
 */
public interface CustomHeaderAndFooterCallback {
  /**
   * The contents of the header or footer for the page, one entry a line.
   *
   * @param field the field's position in the header or footer
   * @param content the header's or footer's text so far
   * @param pageNumber the page number
   * @param hPos the position of the page edge that the page shows
   */
  Object[] getDynamicContent(int field, String[] content, int pageNumber, int[] hPos);
}
