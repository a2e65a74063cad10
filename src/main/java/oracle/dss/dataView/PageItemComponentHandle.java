package oracle.dss.dataView;

import oracle.bali.ewt.pivot.PageItem;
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

  public PageItem getPageItem() {
    return ((PagingComponent)m_component).getItem(m_index);
  }

  public int getIndex() {
    return m_index;
  }
}
