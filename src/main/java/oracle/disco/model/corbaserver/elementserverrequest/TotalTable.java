package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.corbaserver.DiscoElementImpl;
import oracle.disco.model.corbaserver.FunctionIdMap;
import oracle.disco.model.corbaserver.WorksheetTotalImpl;
import oracle.disco.model.corbaserver.tablepackutility.PackableTableData;
import oracle.discoverer.corba.EDCIConstant;

/**
 * Base for tables that pack one worksheet total's properties into a PackableTableData; subclasses
 * choose the table type and which parts to add.
 */
public abstract class TotalTable 
{
  /**
   * the total that is being created
   * @link aggregation
   */
  private WorksheetTotalImpl _wsTotalImpl;


  /**
   * Creates the table for the given total.
   * 
   * @param wsTotalImpl the total whose properties are packed
   * @param wsTotalImplCorba not used
   */
  public TotalTable(WorksheetTotalImpl wsTotalImpl, WorksheetTotalImpl wsTotalImplCorba) {
      // Only the first argument is kept; the second is accepted and never read.
      _wsTotalImpl = wsTotalImpl;
  }


  /**
   * Adds the total id to the packable table data
   *
   * @param rData the table data
   */
  public void addTotalId(PackableTableData rData) 
  {
    // The server id is appended as a long, so it must be a string the server reads as a long.
    rData.append( EDCIConstant.kDCILong, EDCIConstant.kTotalId, _wsTotalImpl.getIdOnServer() );
  } 


  /**
   * Adds the common table properties to data 
   *
   * @param data The table data
   *
   * @return void
   */
  public void addCommonProperties(PackableTableData data) 
  {
    // Read once so the item id check and the flag written after it always agree.
    boolean bIsAllDataPoints = _wsTotalImpl.isAllDataPoints();

    // item
    if ( !bIsAllDataPoints )
    {
      // An item id is packed only when the total is not over all data points; otherwise the flag
      // alone says so. The item must be a DiscoElementImpl or the cast throws.
      data.append( EDCIConstant.kDCILong, EDCIConstant.kItemId, ((DiscoElementImpl)_wsTotalImpl.getItem()).getIdOnServer() );
    }
    // The flag is written on both paths, after the item id when there is one.
    data.append( EDCIConstant.kDCIBoolean, EDCIConstant.kIsAllDataPoints, String.valueOf(bIsAllDataPoints) );

    // active
    data.append( EDCIConstant.kDCIBoolean, EDCIConstant.kIsActive, String.valueOf( _wsTotalImpl.isActive() ) );

    // caption
    data.append( EDCIConstant.kDCIString, EDCIConstant.kDisplayName, _wsTotalImpl.getDisplayName() );

    // description
    data.append( EDCIConstant.kDCIString, EDCIConstant.kDescription, _wsTotalImpl.getDescription() );

    // heading
    data.append( EDCIConstant.kDCIString, EDCIConstant.kHeading, _wsTotalImpl.getLabel() );

    // function
    int nFuncType = Integer.decode(((DiscoElementImpl)_wsTotalImpl.getFunction()).getIdOnServer()).intValue();
    // The function's server id is decoded with Integer.decode, so "0x1F" or "010" parse as hex or
    // octal; a non-numeric id throws NumberFormatException before anything more is appended.
    data.append( EDCIConstant.kDCIConstant, EDCIConstant.kFunction, MapFunctionType(nFuncType) );

    // is distinct
    data.append( EDCIConstant.kDCIBoolean, EDCIConstant.kIsDistinct, String.valueOf(FunctionIdMap.isDistinct(nFuncType)) );

    // placement type
    data.append( EDCIConstant.kDCIConstant, EDCIConstant.kPlacement, MapPlacementType(_wsTotalImpl.getTotalType()) );

    // break item (sub totals only)
    if ( _wsTotalImpl.getTotalType() == 4 )
    {
      // Break item data is packed only for subtotals (placement type 4, the same code
      // MapPlacementType maps to kSubTotal).
      boolean bIsAllGroupItems = _wsTotalImpl.isAllGroupSortedItems();
      if ( !bIsAllGroupItems )
      {
        // A specific break item is sent as its server id; the all-group-items flag is then left
        // out.
        data.append( EDCIConstant.kDCILong, EDCIConstant.kBreakItemId, ((DiscoElementImpl)_wsTotalImpl.getBreakdown()).getIdOnServer() );
      }
      else
      {
        // When every group-sorted item breaks, only the flag is sent, never a break item id.
        data.append( EDCIConstant.kDCIBoolean, EDCIConstant.kIsAllGroupItems, String.valueOf(true) );
      }
    }

    // suppress for only one row
    data.append( EDCIConstant.kDCIBoolean, EDCIConstant.kSuppressSingleRow, String.valueOf(_wsTotalImpl.isSuppressedForSingleRow()) );

    // all pages
    data.append( EDCIConstant.kDCIBoolean, EDCIConstant.kCalcAllPages, String.valueOf(_wsTotalImpl.isAcrossAllPageItems()) );

  }

  // private methods

  /**
   * Maps the function type in the corba server to to client
   *
   * @param func function id from the interface tree
   *
   * @return the function type in the CORBA server
   */
  private String MapFunctionType(int func)
  {
    // Translates the function id through FunctionIdMap and sends the result as its decimal string.
    return String.valueOf(FunctionIdMap.dceToDci(func));
  }


  /**
   * Maps the placement Type in the interface tree to the coba server
   *
   * @param placement the placement type in the total model
   *
   * @return  the total placement type in the CORBA server
   */
  private String MapPlacementType(int placement )
  {
    // Placement codes: 1 is grand total at bottom, 2 is grand total at right, 4 is subtotal; 3 and
    // any other value throw, stopping the packing partway.
    switch( placement )
    {
      case 1:
        return String.valueOf(EDCIConstant.kGrandBottom.value());
      case 2:
        return String.valueOf(EDCIConstant.kGrandRight.value());
      case 4:
        return String.valueOf(EDCIConstant.kSubTotal.value());
      default:
        // shouldn't be able to happen if server is maintaining correct data
        throw new IllegalArgumentException("TotalTable::MapPlacementType(): Unknown placement type");
    }
  }

}
