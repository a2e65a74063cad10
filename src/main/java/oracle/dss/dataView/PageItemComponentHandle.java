package oracle.dss.dataView;

import oracle.bali.ewt.pivot.PagingComponent;

/**
 * A page item of a view's paging control.
 */
public class PageItemComponentHandle extends ComponentHandle {
  protected int m_index;

  public PageItemComponentHandle(int id, String name, PagingComponent component, int index) {
    super(id, name, component);
    m_index = index;
  }

  /** The position of the page item in the paging component. */
  public long getPageItem() {
    // The same index as getIndex, widened to long.
    return m_index;
  }

  public int getIndex() {
    return m_index;
  }
}
