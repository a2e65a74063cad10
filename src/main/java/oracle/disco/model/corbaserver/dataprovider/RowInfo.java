/*
 * Pairs a row's break information, which TableDataBlock passes as null when the block has no break
 * levels, with whether the row is a total row.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.dataprovider.BreakInfo;

public class RowInfo
{

  public boolean isTotalRow()
  {
    return _isTotalRow;
  }

  public BreakInfo getBreakInfo()
  {
    return _breakInfo;
  }

  public RowInfo(BreakInfo breakInfo, boolean isTotalRow)
  {
    _breakInfo = breakInfo;
    _isTotalRow = isTotalRow;
  }

  private BreakInfo _breakInfo;
  private boolean _isTotalRow;

}
