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
    m_hPos = hPos;
    m_layer = layer;
  }

  private DataAccess access() {
    return (m_view.getModel() == null) ? null : m_view.getModel().getDataAccess();
  }

  public int getItemCount() {
    DataAccess da = access();
    if (da == null) {
      return 0;
    }
    try {
      return slice(da, -1);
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
      String type = m_view.isMetadataLongLabelSupported() ? "longName" : "shortName";
      int slice = slice(da, index);
      return (slice < 0) ? null : da.getMemberMetadata(2, m_layer, slice, type);
    } catch (DataException e) {
      m_view.getErrorHandler().error(e, getClass().getName(), "getData(int)");
      return null;
    }
  }

  /**
   * The first slice of the page edge whose outer layers are at m_hPos and whose layer is at the
   * member index (-1 when there is none); for an index of -1, the number of members there.
   */
  private int slice(DataAccess da, int index) throws DataException {
    int count = 0;
    int slice = 0;
    for (int[] hPos = da.getFirstHPos(2); hPos != null; hPos = da.getNextHPos(2, hPos), slice++) {
      boolean outer = true;
      for (int i = 0; i < m_layer; i++) {
        outer = outer && (hPos[i] == m_hPos[i]);
      }
      if (outer && hPos[m_layer] == index) {
        return slice;
      }
      if (outer) {
        count = Math.max(count, hPos[m_layer] + 1);
      }
    }
    return (index < 0) ? count : -1;
  }

  /** The members come from the data; they are not set here. */
  public void setData(int index, Object data) {
  }
}
