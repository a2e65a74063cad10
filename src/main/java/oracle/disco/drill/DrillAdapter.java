package oracle.disco.drill;

import java.util.Vector;

import oracle.disco.model.Session;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.bcapi.BCSession;
import oracle.disco.model.corbaserver.bcapi.PassThru;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;

import org.omg.CORBA.Any;
import org.omg.CORBA.SystemException;

/**
 * DrillAdapter Class to handle the drill specific semantics for set and get
 * drill
 */
public class DrillAdapter
{
  /**
   * Set once in the constructor; every getData and setData call goes through this pass-through of
   * the BC session.
   */
  private PassThru _passThru;

  /**
   * Constuctor for DrillAdapter
   * 
   * @param session
   */
  public DrillAdapter(Session session)
  {
    // Only a BCSession can supply the PassThru, so any other Session is rejected here rather than
    // failing later on the first call.
    if (!(session instanceof BCSession))
    {
      throw new IllegalArgumentException("session is not a BCSession");
    }
    _passThru = ((BCSession)session).getPassThru();
  }

  // DrillBC API to get the drill list
  // IN Criterion = [kDrillFromItem]
  // OUT RowTypes = [stringarray, intarray, intarray]
  // OUT ColumnNames = [titlestringarray, idintarray, posintarray]
  // OUT RowData = [{name array}, {name's id}, {position of from}]
  //
  // Column 1 type string array (RowType = 147)
  // Column 2 type int array (RowType = 146)
  // Column 3 type int array (RowType = 146)
  // ColumnNames for above 3 in the same order are
  // kDrillItemNames, kDrillItemIds & kDrillFromItemIndex
  
  /**
   *  Function Name    : getDrillList
   *  Description      : This function takes a string for which the drill list
   *                   : is required and calls the getData API of the BC. 
   *                   : The BC returns the drill list. This data is stored in
   *                   : return parameter DCITableHolder holder.
   *                   : This function call "parseInitialDrillValue()" to parse
   *                   : the drill list and stores it in appropriate
   *                   : data structure. 
   *  Parameters       : 1. fromItem   - input string.
   *                   : 2. drillItemNames - parameter in which item names are returned.
   *                   : 3. drillItemIds   - parameter in which item ids are returned.
   *                   : 4. drillFromItemPositions - parameter to store from items.
   */
  public void getDrillList(String fromItem, Vector drillItemNames,
                           Vector drillItemIds,
                           Vector drillFromItemPositions)
  {
    // The only criterion of the call is the item to drill from.
    DCICriterion[] independentVars = new DCICriterion[1];
    // The criterion name tells the BC which input this value is; the drill list is keyed by the
    // item being drilled from.
    EDCIConstant constName = EDCIConstant.kDrillFromItem;
    Any anyValue = _passThru.createAny();
    // The item is sent as a wide string, so non-ASCII item names are carried as they are.
    anyValue.insert_wstring(fromItem);
    independentVars[0] = new DCICriterion(constName, anyValue);
    DCITableHolder holder = new DCITableHolder();
    try
    {
      // On success the BC fills holder.value with the three rows described above; parsing only
      // runs if this call did not throw.
      _passThru.getData(EDCIConstant.kBCDrillInterface, independentVars,
                              holder);
      parseInitialDrillValue(holder, drillItemNames, drillItemIds,
                               drillFromItemPositions);
    }
    catch (SystemException e)
    {
      // Failures are only logged and the caller's vectors are emptied, so the caller must check for
      // that instead of expecting an exception.
      drillItemNames.clear();
      drillItemIds.clear();
      drillFromItemPositions.clear();
      System.err.println("DrillAdapter::getDrillList : "
                         + "Caught system exception" + e);
    }
    catch (DCCORBAException e)
    {
      drillItemNames.clear();
      drillItemIds.clear();
      drillFromItemPositions.clear();
      System.err.println("DrillAdapter::getDrillList : "
                         + "Caught DCCORBAException" + e);
    }
  }

  /**
   *  Function Name    : setDrill
   *  Description      : This function takes item id as as input and set the 
   *                   : drill value. It creates DCIRow array which contains
   *                   : the item id. Finally it calls the setData() method
   *                   : of the BC.
   *  Parameter        : 1. itemID     - input int item id.
   */
  public void setDrill(int itemID)
  {
    // A single row carries the target item id; the id goes over as text with the long row type.
    DCIRow outRow[] = new DCIRow[1];
    CorbaConversionHelper.addRow(outRow, 0, EDCIConstant.kDrillToItemId,
                                 EDCIConstant.kDCILong, String
                                     .valueOf(itemID));
    DCITableHolder holder = new DCITableHolder();
    try
    {
      // The drill is applied on the BC side through the same drill interface that getData uses.
      _passThru.setData(EDCIConstant.kBCDrillInterface, outRow);
    }
    catch (SystemException e)
    {
      // As in getDrillList, errors are logged and swallowed, so the caller cannot tell whether the
      // drill took effect.
      System.err.println("DrillAdapter::setDrill : " + "Caught system exception"
                         + e);
    }
    catch (DCCORBAException e)
    {
      System.err.println("DrillAdapter::setDrill : " + "Caught DCCORBAException"
                         + e);
    }
  }

  /**
   * <b>parseInitialDrillValue - to parse the row values returned from getData
   * method</b>
   */
  private final void parseInitialDrillValue
    (
      DCITableHolder holder, 
      Vector drillItemNames, 
      Vector drillItemIds, 
      Vector drillFromItemPositions)
  {
    // Row for DrillItemNames
    int rowIndex = CorbaConversionHelper.getRowNumber(holder.value,
                 EDCIConstant.kDrillItemNames);
    // A negative row number means the BC table has no such row; that is logged and the vector is
    // left untouched.
    if (rowIndex >= 0)
    {
      if (CorbaConversionHelper.getRowType(holder.value, rowIndex).value() == EDCIConstant._kDCIString)
      {
        String[] s = CorbaConversionHelper.getTextDataArray(holder.value,
                                                               rowIndex);
        // The whole array is stored as a single element at index 0, which is where DrillController
        // reads it.
        drillItemNames.insertElementAt(s, 0);
      }
      // Just for debug purpose
      String[] dis = (String[])drillItemNames.elementAt(0);
      // This reads element 0 even when the row type did not match and nothing was inserted, so it
      // relies on the BC returning the expected type.
      System.out.println("Drill Adapter: Drill item name size = " + dis.length);
      for (int j = 0; j < dis.length ; j++)
      {
        System.out.println("Drill Adapter: Drill item name = " + dis[j] );
      }
    }
    else
    {
      System.out.println("Drill Adapter:"
          + " parseInitialDrillValue unable to find DrillItemNames in "
          + "DCITable");
    }
    // Row for DrillItemIds
    int rowIndex1 = CorbaConversionHelper.getRowNumber(holder.value, 
                                                          EDCIConstant.kDrillItemIds);
    if (rowIndex1 >= 0)
    {
      if (CorbaConversionHelper.getRowType(holder.value, rowIndex1).value() == EDCIConstant._kDCILong)
      {
        // Int array rows arrive as text and are converted to int values before storing.
        String[] t = CorbaConversionHelper.getTextDataArray(holder.value, rowIndex1);
        int[] itemIds = CorbaConversionHelper.stringToInt(t);
        drillItemIds.insertElementAt(itemIds, 0);
      }
     int[] did = (int[])drillItemIds.elementAt(0);
     System.out.println("Drill Adapter: Drill item id size = " + did.length);
     for (int j = 0; j < did.length ; j++)
     {
       System.out.println("Drill Adapter: Drill item id = " + did[j] );
     }
    }
    else
    {
      System.out.println("Drill Adapter:"
          + " parseInitialDrillValue unable to find DrillItemIds in DCITable");
    }
    // Row for DrillFromItemIndex
    int rowIndex2 = CorbaConversionHelper.getRowNumber(holder.value, 
                                                          EDCIConstant.kDrillFromItemIndex);
    if (rowIndex2 >= 0)
    {
      if (CorbaConversionHelper.getRowType(holder.value, rowIndex2).value() == EDCIConstant._kDCILong)
      {
        String[] t = CorbaConversionHelper.getTextDataArray(holder.value, rowIndex2);
        int[] itemPosition = CorbaConversionHelper.stringToInt(t);
        // Each entry is the position of the from item within the drill list; DrillController uses
        // the first entry as the current position.
        drillFromItemPositions.insertElementAt(itemPosition, 0);
      }
     int[] dfip = (int[])drillFromItemPositions.elementAt(0);
     System.out.println("Drill Adapter: Drill item pos size = " + dfip.length);
     for (int j = 0; j < dfip.length ; j++)
     {
       System.out.println("Drill Adapter: Drill item pos = " + dfip[j] );
     }
    }
    else
    {
      System.out.println("Drill Adapter:"
          + " parseInitialDrillValue unable to find DrillFromItemIndex in DCITable");
    }
  }
}
