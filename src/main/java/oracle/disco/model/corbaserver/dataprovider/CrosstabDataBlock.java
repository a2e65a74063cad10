package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.corbaserver.DiscoValueImpl;
import oracle.disco.model.corbaserver.Discoverer;
import oracle.discoverer.corba.DCITableHolder;

/**
 * This class represents a crosstab datablock
 *
 */
public class CrosstabDataBlock extends DataBlock {

  /**
   * Constructor.
   * @param dciTable DCITableHolder representing valid data 
   * @param discoverer Handle to the parent discoverer for this datablock
   */
  public CrosstabDataBlock(DCITableHolder dciTable, Discoverer discoverer) {
    super(dciTable, discoverer);
  } 

  /** @see DataBlock#uncheckedGetDataInfo */
  protected DataInfo uncheckedGetDataInfo(int row, int col) {
    // Each cell's value is built from its label and its non-aggregable flag; a crosstab block
    // gives no row info or query info, so both methods below return null.
    return new DataInfo( new DiscoValueImpl(getLabel(row, col)),
                             isNonAggregable(row, col));
  }

  /** @see DataBlock#uncheckedGetRowInfo */
  protected RowInfo uncheckedGetRowInfo(int row) {
    return null;
  }

  /** @see DataBlock#uncheckedGetQueryInfo */
  protected QueryInfo uncheckedGetQueryInfo() {
    return null;
  }
}
