/*
 * Tells the server's query wizard which template fits a layout. Inside a transaction on the
 * new-sheet query wizard interface, it maps the layout's type and its page-items flag to one of
 * four template constants. It then sends that constant's numeric value as the template selection
 * to the select-template interface.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.Session;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * Changes the layout type of an existing layout.
 */
public class DsrWorksheetChangeLayoutType extends DsrCorbaXML
{
  public DsrWorksheetChangeLayoutType( Server       iServer,
                                       Session      iSession,
                                       Worksheet    iSheet,
                                       WorksheetLayout iLayout )
  {
    // The sheet argument is not kept; only the layout is used.
    setContext( iServer, iSession );
    _layout = iLayout;
  }

  public EDCIModelStatus xmlUpdateServer()
    throws DCCORBAException
  {
    withinTransaction( EDCIConstant.kNewSheetQueryWizardInterface );

    EDCIModelStatus oStatus;
    // The type and the flag are read when the request runs, not when it is built.
    int oNewLayoutType = _layout.getLayoutType();
    boolean oIsPageDetail = _layout.isShowPageItems();

    // Configure wizard; layout type 1101 is a table
    EDCIConstant oTemplateConstant = EDCIConstant.kTabular;
    // Type 1101 with page items gives kPageDetailTabular and without them kTabular. Any other type
    // gives kPageDetailCrosstab or kCrosstab by the same flag, so the initial kTabular is always
    // replaced.
    if (oNewLayoutType == 1101)
    {
      oTemplateConstant = (oIsPageDetail ? 
                           EDCIConstant.kPageDetailTabular :
                           EDCIConstant.kTabular);
    }
    else
    {
      oTemplateConstant = (oIsPageDetail ? 
                           EDCIConstant.kPageDetailCrosstab :
                           EDCIConstant.kCrosstab);
    }

    DCIRow[] oTemplateArgs = new DCIRow[1];
    // The template is sent as the decimal string of the constant's value, in a long row.
    CorbaConversionHelper.addRow(oTemplateArgs, 0, 
                                 EDCIConstant.kTemplateSelection, EDCIConstant.kDCILong, 
                                 String.valueOf(oTemplateConstant.value()) );

    // The data goes to the select-template interface, not to the wizard interface the transaction
    // was opened for.
    oStatus = getActionInterface().SetData( EDCIConstant.kSelectTemplateInterface, oTemplateArgs );
    
    return oStatus;
  }


  private WorksheetLayout _layout;
}
