/*
 * Turns a table block received over CORBA into per-row and per-cell data, total and break
 * information. The constructor copies the total-row flags and the cell-to-total-ID mapping into
 * two hashtables, then drops the source string arrays, so later lookups go only through those
 * hashtables. The unchecked getters read the remaining attribute rows of the table. Each attribute
 * row is located with CorbaConversionHelper.getRowNumber, where a negative result means the row is
 * absent.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.util.Hashtable;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.ReducedRowsException;
import oracle.disco.model.Total;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.DiscoPoint;
import oracle.disco.model.corbaserver.DiscoValueImpl;
import oracle.disco.model.corbaserver.Discoverer;
import oracle.disco.model.dataprovider.BreakInfo;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;

/**
 * For most of the methods, we look up the body cell value (not label
 * or model of the axis cell), and then assume that the correct axis index
 * can be called to lookup the same cell.
 */
public class TableDataBlock extends DataBlock
{
  public TableDataBlock(DCITableHolder table, Discoverer discoverer) {
    super(table, discoverer);

    int totalRowIndex =
      CorbaConversionHelper.getRowNumber(_table.value, EDCIConstant.kDataProviderTotalRows);
    // A negative index means the block has no total-rows attribute, and every row is then treated
    // as a non-total row.
    if(totalRowIndex >= 0)
    {
      int totalRows =
        CorbaConversionHelper.getTextDataArray(_table.value, totalRowIndex).length;
      for(int i = 0; i < totalRows; i++)
      {
        // Each value in the total-rows attribute is a row number. Storing it as a key makes the
        // total-row test a single lookup, and duplicates collapse to one entry.
        _totalRowsHashtable.put(new Integer(getLong(totalRowIndex, i)),
          Boolean.TRUE);
      }
      // Remove the data to reduce memory, it's in the hashtables.
      _table.value[totalRowIndex].mValues.stringValues(null);
    }

    // Created before the early return below, so lookups on blocks without total attributes find an
    // empty table rather than a null field.
    _totalIdHashtable = new Hashtable();
    int totalIdRowRow = CorbaConversionHelper.getRowNumber(_table.value, EDCIConstant.kDataProviderTotalIdRow);
    int totalIdCol = CorbaConversionHelper.getRowNumber(_table.value, EDCIConstant.kDataProviderTotalIdColumn);
    int totalId = CorbaConversionHelper.getRowNumber(_table.value, EDCIConstant.kDataProviderTotalId);

    // An entry needs all three parallel attribute rows, so if any one is missing no total IDs are
    // recorded.
    if(totalIdRowRow < 0 ||  totalIdCol < 0 || totalId < 0)
    {
      // Not all tables have the attributes for totals.
      return;
    }
    int totalIds = CorbaConversionHelper.getTextDataArray(_table.value, totalId).length;
    for(int i = 0; i < totalIds; i++)
    {
      // Entry i pairs the row number, column number and total ID string at position i, and the
      // count comes from the total ID row alone.
      _totalIdHashtable.put(new DiscoPoint(
        getLong(totalIdRowRow, i),
        getLong(totalIdCol, i)),
        getString(totalId, i));
    }
    // Remove the data to reduce memory, it's in the hashtables.
    _table.value[totalIdRowRow].mValues.stringValues(null);
    _table.value[totalIdCol].mValues.stringValues(null);
    _table.value[totalId].mValues.stringValues(null);
  }


  protected DataInfo uncheckedGetDataInfo(int row, int col)
  {
    DiscoPoint point = new DiscoPoint(row, col);
    // A row is a total row only if the constructor recorded its number.
    boolean isTotalRow = (_totalRowsHashtable.get(new Integer(row)) != null);
    Total total = (Total)getDiscoElement((String)_totalIdHashtable.get(
      point));
    // With no total for the exact cell, the lookup falls back to the key with column -1; for
    // example, cell (5, 2) with no entry uses (5, -1).
    if(total == null)
    {
      point = new DiscoPoint(row, -1);
      total = (Total)getDiscoElement((String)_totalIdHashtable.get(
        point));
    }
    DiscoValueImpl labelValue = new DiscoValueImpl(getLabel(row, col));
    // The first flag is the negation of the total-row flag.
    return new DataInfo(!isTotalRow, isTotalRow, total, labelValue,
      isNonAggregable(row, col));
  }


  protected RowInfo uncheckedGetRowInfo(int row)
  {
    return new RowInfo(_getBreakInfo(row), (_totalRowsHashtable.get(new Integer(
      row)) != null));
  }

  protected QueryInfo uncheckedGetQueryInfo()
  {
    int isFetchCompleteIndex = CorbaConversionHelper.getRowNumber(_table.value, 
      EDCIConstant.kDataProviderIsFetchComplete);
    // Require kDataProviderIsFetchComplete.
    if(isFetchCompleteIndex < 0)
    {
      // The fetch-complete and display-row-count attributes are required, so a block without them
      // fails here instead of returning a partial QueryInfo.
      throw new DiscoModelException(
        "Can't find kDataProviderIsFetchComplete in DataBlock");
    }
    // Only entry 0 of each of these attribute rows is read.
    boolean isFetchComplete = getBoolean(isFetchCompleteIndex, 0);

    int numDisplayRowsIndex = CorbaConversionHelper.getRowNumber(_table.value, 
      EDCIConstant.kDataProviderNumDisplayRows);
    // Require kDataProviderNumDisplayRows.
    if(numDisplayRowsIndex < 0)
    {
      throw new DiscoModelException(
        "Can't find kDataProviderNumDisplayRows in DataBlock");
    }
    int numDisplayRows = getLong(numDisplayRowsIndex, 0);
    
    // Look for a reduced rows exception
    ReducedRowsException rowsException = null;
    int wMIndex = CorbaConversionHelper.getRowNumber(_table.value, 
      EDCIConstant.kWarningMessages);
    // Warning messages are read only when the attribute row exists and has the expected row type;
    // otherwise rowsException stays null.
    if ( (wMIndex >= 0) &&
         (CorbaConversionHelper.getRowType(_table.value, wMIndex).value() == 
            151) ) 
    {
      String[] messages = 
        CorbaConversionHelper.getTextDataArray(_table.value, wMIndex);
      // Every message is checked, and a later match overwrites an earlier one, so the last
      // recognized message decides the exception.
      for (int i = 0; i < messages.length; i++)
      {
        if (messages[i].equals((new Integer(281)).toString()))
        {
           rowsException = new ReducedRowsException(1351, "");
        }
        else if (messages[i].equals((new Integer(58)).toString()))
        {
          rowsException = new ReducedRowsException(1352, "");
        }
      }
    }
    return new QueryInfo(isFetchComplete, numDisplayRows, rowsException);
  }

  private BreakInfo _getBreakInfo(int row)
  {
    int breakLevelIndex = CorbaConversionHelper.getRowNumber(_table.value, 
      EDCIConstant.kDataProviderBreakLevel);
    // Without kDataProviderBreakLevel there is no break info.
    if(breakLevelIndex < 0 ||
       CorbaConversionHelper.getTextDataArray(_table.value, breakLevelIndex).length <= 0)
    {
      // A break-level row that is present but empty is treated the same as an absent one.
      return null;
    }
    // Get breakLevel
    int breakLevel = getLong(breakLevelIndex, row);

    // Get endBreakItem
    int endBreakItemIndex = CorbaConversionHelper.getRowNumber(_table.value, 
      EDCIConstant.kDataProviderEndBreakLevel);
    // Once break levels exist, the end-break-level and break-begin attributes must also exist, and
    // a missing one throws naming the row.
    if(endBreakItemIndex < 0)
    {
      throw new DiscoModelException("Missing endBreakItem for row " + row);
    }
    int endBreakLevel = getLong(endBreakItemIndex, row);

    // Get isBreakBegin
    int isBreakBeginIndex = 0;
    isBreakBeginIndex = CorbaConversionHelper.getRowNumber(_table.value, 
      EDCIConstant.kDataProviderIsBreakBegin);
    if(isBreakBeginIndex < 0)
    {
      throw new DiscoModelException("Missing isBreakBegin for row " + row);
    }
    boolean isBreakBegin = getBoolean(isBreakBeginIndex, row);

    return new BreakInfoImpl(breakLevel, endBreakLevel, isBreakBegin);
  }

  /**
   * Keyed by the Integer row number with Boolean.TRUE as the value; only the presence of a key is
   * used.
   */
  private Hashtable _totalRowsHashtable = new Hashtable();
  private static final int ENTIRE_ROW_COLUMN = -1;
  /**
   * Keyed by a DiscoPoint of row and column, with column -1 as the row-level fallback key, and
   * mapping to a total ID string resolved through getDiscoElement.
   */
  private Hashtable _totalIdHashtable;
}
