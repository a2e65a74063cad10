/*
 * Writes a worksheet layout to the server inside a transaction on the layout interface, and
 * chooses the rows by the layout's class. A crosstab layout sends data point, X, Y and Z axis item
 * ids plus the show-page-items flag, five rows in all. A table layout sends X and Z axis ids, show
 * page items and hide duplicates, four rows in all. Item ids come from each element's id on the
 * server, and any other layout class throws.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.CrossTabLayout;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Session;
import oracle.disco.model.TableLayout;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.DiscoElementImpl;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrWorksheetSetLayout
  extends DsrCorbaXML
{
  public DsrWorksheetSetLayout( Server        iServer,
                                Session       iSession,
                                Worksheet     iSheet,
                                WorksheetLayout iLayout )
  {
    setContext( iServer, iSession );
    _layout = iLayout;
  }

  public EDCIModelStatus xmlUpdateServer()
    throws DCCORBAException
  {
    // The transaction is opened before the layout class is checked, so an unknown layout throws
    // after it has been opened.
    withinTransaction( EDCIConstant.kLayoutInterface );

    EDCIModelStatus oStatus = EDCIModelStatus.kDCIModelUnchanged; // Unnecessary initialization but prevents warning

    // CrossTabLayout is tested first, so a layout that is also a TableLayout takes the crosstab
    // path.
    if( _layout instanceof CrossTabLayout )
    {
      oStatus = _updateCrosstabLayout();
    }
    else if( _layout instanceof TableLayout )
    {
      oStatus = _updateTableLayout();
    }
    else
    {
      throw new IllegalStateException("Unknown Layout Type in DsrUpdateLayout");
    }



    return oStatus;
  }

  private EDCIModelStatus _updateTableLayout()
    throws DCCORBAException
  {
    TableLayout oLayout = (TableLayout)_layout;

    // Row order: X axis ids, Z axis ids, show page items, hide duplicates; a table layout has no Y
    // axis or data point rows.
    DCIRow[] oArgs = new DCIRow[4];
    String[] oIDList = null;
    
    oIDList = _getItemIds( oLayout.getXAxisItems() );
    CorbaConversionHelper.addRow(oArgs,0, EDCIConstant.kXAxisItemIds, EDCIConstant.kDCILong, oIDList );

    oIDList = _getItemIds( oLayout.getZAxisItems() );
    CorbaConversionHelper.addRow(oArgs,1, EDCIConstant.kZAxisItemIds, EDCIConstant.kDCILong, oIDList );

    // Booleans are sent as "1" for true and "0" for false.
    CorbaConversionHelper.addRow( oArgs, 2, EDCIConstant.kShowPageItems, EDCIConstant.kDCIBoolean,
                     oLayout.isShowPageItems()?"1":"0");

    CorbaConversionHelper.addRow( oArgs, 3, EDCIConstant.kHideDuplicates, EDCIConstant.kDCIBoolean,
                     oLayout.isHideDuplicateRows()?"1":"0");

    return getActionInterface().SetData( EDCIConstant.kLayoutInterface, oArgs );
  }

  private EDCIModelStatus _updateCrosstabLayout()
    throws DCCORBAException
  {
    CrossTabLayout oLayout = (CrossTabLayout)_layout;

    // Five rows: data points, X, Y and Z axis ids, then show page items.
    DCIRow[] oArgs = new DCIRow[5];
    String[] oIDList = null;

    oIDList = _getItemIds( oLayout.getDataPointItems() );
    CorbaConversionHelper.addRow(oArgs, 0, EDCIConstant.kDataPointIds, EDCIConstant.kDCILong, oIDList );

    oIDList = _getItemIds( oLayout.getXAxisItems() );
    CorbaConversionHelper.addRow(oArgs, 1, EDCIConstant.kXAxisItemIds, EDCIConstant.kDCILong, oIDList );

    oIDList = _getItemIds( oLayout.getYAxisItems() );
    CorbaConversionHelper.addRow(oArgs, 2, EDCIConstant.kYAxisItemIds, EDCIConstant.kDCILong, oIDList );

    oIDList = _getItemIds( oLayout.getZAxisItems() );
    CorbaConversionHelper.addRow(oArgs, 3, EDCIConstant.kZAxisItemIds, EDCIConstant.kDCILong, oIDList );

    CorbaConversionHelper.addRow(oArgs, 4, EDCIConstant.kShowPageItems, EDCIConstant.kDCIBoolean,
                     oLayout.isShowPageItems()?"1":"0");

    return getActionInterface().SetData(EDCIConstant.kLayoutInterface, oArgs);
  }

  /**
   * A null array throws DiscoModelException, while an empty array gives an empty id list. The ids
   * keep the element order, and each element must be a DiscoElementImpl or the cast throws
   * ClassCastException.
   */
  private String[] _getItemIds( WorksheetLayoutElement[] iElements )
  {
    if( iElements == null )
    {
      throw new DiscoModelException("null items");
    }

    String[] oIds = new String[iElements.length];
    for( int i = 0; i < iElements.length; i++ )
    {
      oIds[i] = ((DiscoElementImpl)iElements[i]).getIdOnServer();
    }
    return oIds;
  }

  
  private WorksheetLayout _layout;
}
