/*
 * Reads one chunk of exported text from the export interface, outside any transaction. The
 * criteria ask for up to 65536 units of data from the current offset, optionally for one sheet. In
 * the returned table, row 0 holds a status and the rows from index 1 hold the text lines. These
 * are wrapped into a TextExport together with an end-of-data flag, which getTextExport returns
 * after xmlUpdateServer has run.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiTextExport;
import oracle.disco.model.export.TextExport;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

public class DsrTextExport
	extends DsrCorbaXML implements DsiTextExport
{
	public DsrTextExport(int sheetId, int readOffset)
	{
		this._sheetId = sheetId;
		this._readOffset = readOffset;
	}

	public EDCIModelStatus xmlUpdateServer()
		throws DCCORBAException
	{
		this.getServer().getServerAPIState().outsideTransaction();
		DCICriterion[] criterions = this._getTextDataCriteria(this._sheetId,this._readOffset);

		DCITableHolder table = new DCITableHolder();

		EDCIModelStatus ret = this.getActionInterface().GetData(this._IFC_NAME,criterions,table);

		String[] text = CorbaConversionHelper.getTextDataArray(table.value,1);

		String status = CorbaConversionHelper.getTextData(table.value,0,0);
		boolean eof = false;
		// Any status other than "1" marks the end of the data.
		if( !status.equals("1") )
		{
			eof = true;
		}

		this._textExport = new TextExport(text,eof);


		return ret;
	}

	public TextExport getTextExport()
	{
		return this._textExport;
	}

	private DCICriterion[] _getTextDataCriteria(int sheetId, int readOfsset)
	{
		DCICriterion[] criterions = null;

		Any av0 = this.createAny();
		// The offset is taken from the field set in the constructor.
		av0.insert_long(this._readOffset);
		// A sheetId of -1 sends three criteria with no sheet; any other value adds the sheet id as
		// a fourth criterion in slot 3.
		if (sheetId == -1)
		{
			criterions = new DCICriterion[3];
		}
		else
		{
			criterions = new DCICriterion[4];

			Any av3 = this.createAny();
			av3.insert_long(sheetId);
			criterions[3] = new DCICriterion(EDCIConstant.kSheetID, av3);

		}

		Any av4 = this.createAny();
		av4.insert_long(_READ_SIZE);
		criterions[0] = new DCICriterion(EDCIConstant.kSuggestedDataSize, av4);

		Any av5 = this.createAny();
		av5.insert_long(0);
		criterions[1] = new DCICriterion(EDCIConstant.kExportData, av5);

		// The read offset travels under the values-received key.
		criterions[2] = new DCICriterion(EDCIConstant.kNumValuesRecieved, av0);

		return criterions;
	}

	private int _sheetId;
	private int _readOffset;
	private TextExport _textExport;

	private static EDCIConstant _IFC_NAME;
	private static final int _READ_SIZE = 65536;


	static
	{
		_IFC_NAME = EDCIConstant.kExportInterface;
	}


}
