package oracle.dss.dataView;

import oracle.bali.ewt.model.AbstractOneDModel;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * The members of one layer of a view's page edge, as the values of a page item: the labels of
 * the members at the layer, with the outer layers at the edge's current position.
 */
public class PageItemData extends AbstractOneDModel {
  private Dataview m_view;
  private int[] m_hPos;
  private int m_layer;

  public PageItemData(Dataview view, int[] hPos, int layer) {
    m_view = view;
    // The array is kept, not copied, so later changes to it show here.
    m_hPos = hPos;
    m_layer = layer;
  }

  private DataAccess access() {
    // Null when the view has no model, which the callers treat as no members.
    return (m_view.getModel() == null) ? null : m_view.getModel().getDataAccess();
  }

  public int getItemCount() {
    DataAccess da = access();
    if (da == null) {
      return 0;
    }
    try {
      // A read error goes to the view's handler and counts as zero items, so the item shows empty.
      return da.getEdgeExtent(2);
    } catch (DataException e) {
      m_view.getErrorHandler().error(e, getClass().getName(), "getItemCount()");
      return 0;
    }
  }

  public Object getData(int index) {
    DataAccess da = access();
    if (da == null) {
      return null;
    }
    try {
      // Long labels are asked for only when the view supports them.
      String type = m_view.isMetadataLongLabelSupported() ? "longName" : "shortName";
      return da.getMemberMetadata(2, m_layer, index, type);
    } catch (DataException e) {
      m_view.getErrorHandler().error(e, getClass().getName(), "getData(int)");
      return null;
    }
  }

  /** The members come from the data; they are not set here. */
  public void setData(int index, Object data) {
  }
}
