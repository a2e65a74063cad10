package oracle.dss.dataView;

import oracle.bali.ewt.pivot.PageItem;

/**
 * A page item of a view's paging control: the name of a page layer and a choice of its
 * members.
 */
public class DataviewPageItem extends PageItem {
  private PageItemData m_data;

  public DataviewPageItem(String text, PageItemData data) {
    super(text, data);
    m_data = data;
  }

  /** The label of the chosen member. */
  public Object getSelectedValue() {
    int index = getSelectedIndex();
    // A negative index means no member is chosen, so null is returned without asking the data.
    return (index < 0) ? null : m_data.getData(index);
  }
}
