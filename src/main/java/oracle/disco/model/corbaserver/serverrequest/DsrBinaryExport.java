/*
 * Requests one chunk of binary export data from the export interface, outside any transaction. It
 * wraps the returned bytes and flag in a BinaryExport, which callers read through getBinaryExport.
 * The criteria always carry the running count of bytes received, and carry the sheet id only when
 * it is not -1.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.corbaserver.serverrequestinterface.DsiBinaryExport;
import oracle.disco.model.export.BinaryExport;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIBinaryDataHolder;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

/**
 * Fetches the next chunk of binary export data from the server.
 */
public class DsrBinaryExport extends DsrCorbaXML implements DsiBinaryExport
{

    /**
     * sheetId of -1 means no sheet criterion is sent.
     */
    public DsrBinaryExport(int sheetId, int totalBytesReceived)
    {
        _sheetId = sheetId;
        _totalBytesReceived = totalBytesReceived;
    }

    public EDCIModelStatus xmlUpdateServer()
        throws DCCORBAException
    {
        this.getServer().getServerAPIState().outsideTransaction();

        // Example: sheetId -1 gives a one-element array, while sheetId 5 gives two elements with
        // the sheet id at index 1.
        DCICriterion [] argCrit = new DCICriterion[_sheetId == -1 ? 1 : 2];
        {
            Any numBytesRcvd = this.createAny();
            argCrit[0] = new DCICriterion(EDCIConstant.kNumValuesRecieved, numBytesRcvd);
            numBytesRcvd.insert_long(_totalBytesReceived);
            
            if (_sheetId != -1)
            {
                Any sheetId = this.createAny();
                sheetId.insert_long(_sheetId);
                argCrit[1] = new DCICriterion(EDCIConstant.kSheetID, sheetId);
            }
        }
        
        DCIBinaryDataHolder exportedData = new DCIBinaryDataHolder();
        EDCIModelStatus retVal;
        
        boolean atEnd;
        byte [] dataBytes;
        
        retVal = getActionInterface().GetBinaryData(_IFC_NAME, argCrit, exportedData);
        // atEnd is the negation of the boolean held in the first data-info entry of the result.
        atEnd = !exportedData.value.mDataInfo[0].mValue.extract_boolean();
        dataBytes = exportedData.value.mBinaryStream;

        _binaryExport = new BinaryExport(dataBytes, atEnd);
        
        return retVal;
    }

    /**
     * Returns null until xmlUpdateServer has completed.
     */
    public BinaryExport getBinaryExport()
    {
        return _binaryExport;
    }

    private BinaryExport           _binaryExport;
    private int                    _sheetId;
    private int                    _totalBytesReceived;
    /**
     * Shared by all instances; every request targets the export interface.
     */
    private static EDCIConstant    _IFC_NAME = EDCIConstant.kExportInterface;
}
