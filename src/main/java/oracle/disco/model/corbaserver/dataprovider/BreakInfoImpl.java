/*
 * Holds the break levels and begin-break flag for one position, with an end break level of -1
 * meaning there is no end break.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.dataprovider.BreakInfo;

public class BreakInfoImpl implements BreakInfo {
  private int _breakLevel;
  
  private int _endBreakLevel;
  
  private boolean _isBeginBreak;

  public BreakInfoImpl(int bl, int bel, boolean bb) {
    _breakLevel = bl;
    _endBreakLevel = bel;
    _isBeginBreak = bb;
  }

  public int getBreakLevel() {
    return _breakLevel;
  }

  public boolean isBeginBreak() {
    return _isBeginBreak;
  }

  public boolean isEndBreak() {
    // -1 is the only value that marks "no end break"; any other level, including 0, counts as an
    // end break.
    if (_endBreakLevel == -1) {
      return false; 
      } else {
      return true;
    } 
  }

  public int getEndBreakLevel() {
    return _endBreakLevel;
  }
}
