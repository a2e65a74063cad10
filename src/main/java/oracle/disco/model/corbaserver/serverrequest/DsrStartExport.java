/*
 * Builds, in the constructor, a parameter table describing one export request, and sends it in
 * xmlUpdateServer to the export interface with SetData. The table always holds six fixed rows
 * (export kind, target type, newline, batch, long queries, purpose) followed by up to four
 * optional rows, one for each non-null array argument. The table is built once and kept in
 * _exportTable, so each call to xmlUpdateServer sends the same rows.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

public class DsrStartExport
	extends DsrCorbaXML
{
	public DsrStartExport(int exportType,
				   String targetType,
				   String newLine,
				   boolean isBatch,
				   boolean longQueries,
				   boolean[] includeData,
				   boolean[] includeTitle,
				   boolean[] includePageItems,
				   String[] fileNames,
				   int purposeFlag)
	{
		// Ten is the six fixed rows plus the four optional ones; each null array drops one. For
		// example, with fileNames and includeTitle both null the table holds 8 rows.
		int noValues = 10;
		boolean isData = true;
		boolean isTitle = true;
		boolean isPageItems = true;
		int numRows = 0;
		if( fileNames == null )
		{
			noValues--;
		}
		if( includeData == null )
		{
			isData = false;
			noValues--;
		}
		if( includeTitle == null )
		{
			isTitle = false;
			noValues--;
		}
		if( includePageItems == null )
		{
			isPageItems = false;
			noValues--;
		}

		// Any exportType other than 1201 exports the whole workbook.
		EDCIConstant exportType_c = EDCIConstant.kExportWorkbook;

		// 1201 selects the active worksheet only
		if( exportType == 1201 )
		{
			exportType_c = EDCIConstant.kExportActiveSheet;
		}

		// Purpose is sent as the text of 459 by default, or of 460 when purposeFlag is exactly 1.
		int purposeValue = 459;
		if( purposeFlag == 1 )
		{
			purposeValue = 460;
		}

		// The array is sized to the exact row count, so the numRows increments below must match
		// the null checks above or addRow will write past the end.
		DCIRow[] table = new DCIRow[noValues];

		// The chosen export constant itself is the row name here, carrying an empty value; the
		// server reads the export kind from the row name rather than from its value.
		CorbaConversionHelper.addRow(table, numRows, exportType_c,
			 EDCIConstant.kDCILong, "");
		numRows++;
		CorbaConversionHelper.addRow(table, numRows,
			 EDCIConstant.kExportTargetType, EDCIConstant.kDCILong,
			 targetType);
		numRows++;
		CorbaConversionHelper.addRow(table, numRows, EDCIConstant.kNewLine,
			 EDCIConstant.kDCIString, newLine);
		numRows++;
		CorbaConversionHelper.addRow(table, numRows,
			 EDCIConstant.kExportBatch, EDCIConstant.kDCIBoolean,
			 new Boolean(isBatch).toString());
		numRows++;
		CorbaConversionHelper.addRow(table, numRows,
			 EDCIConstant.kExportLongQueries, EDCIConstant.kDCIBoolean,
			 new Boolean(longQueries).toString());
		numRows++;
		CorbaConversionHelper.addRow(table, numRows,
			 EDCIConstant.kExportPurpose, EDCIConstant.kDCILong,
			 new Integer(purposeValue).toString());
		numRows++;
		

		// Each boolean array is converted element by element to "true"/"false" strings, keeping
		// its length and order, and sent as one multi-valued boolean row.
		if( isData )
		{
			String[] includeDataTmp = new String[includeData.length];
			for( int i = 0; i < includeDataTmp.length; i++ )
			{
				includeDataTmp[i] = String.valueOf(includeData[i]);
			}
			CorbaConversionHelper.addRow(table, numRows,
				 EDCIConstant.kIncludeData, EDCIConstant.kDCIBoolean,
				 includeDataTmp);
			numRows++;
		}
		if( isTitle )
		{
			String[] includeTitleTmp = new String[includeTitle.length];
			for( int i = 0; i < includeTitleTmp.length; i++ )
			{
				includeTitleTmp[i] = String.valueOf(includeTitle[i]);
			}
			CorbaConversionHelper.addRow(table, numRows,
				 EDCIConstant.kIncludeTitle, EDCIConstant.kDCIBoolean,
				 includeTitleTmp);
			numRows++;
		}
		if( isPageItems )
		{
			String[] includePageItemsTmp = new String[includePageItems.length];
			for( int i = 0; i < includePageItemsTmp.length; i++ )
			{
				includePageItemsTmp[i] = String.valueOf(includePageItems[i]);
			}
			CorbaConversionHelper.addRow(table, numRows,
				 EDCIConstant.kIncludePageItems, EDCIConstant.kDCIBoolean,
				 includePageItemsTmp);
			numRows++;
		}
		// File names go last, after any include-rows, so their position shifts when earlier
		// optional arrays are null.
		if(fileNames != null)
		{
		CorbaConversionHelper.addRow(table, numRows,
			 EDCIConstant.kExportFileNames, EDCIConstant.kDCIString,
			 fileNames);
		numRows++;
		}
		_exportTable = table;
	}

	public EDCIModelStatus xmlUpdateServer()
		throws DCCORBAException
	{
		// The request is registered as inside a transaction on the export interface before the
		// data is sent.
		this.getServer().getServerAPIState().withinTransaction(_IFC_NAME);
		return this.getActionInterface().SetData(_IFC_NAME, _exportTable);
	}

	DCIRow[] _exportTable;

	private static EDCIConstant _IFC_NAME;

	static
	{
		_IFC_NAME = EDCIConstant.kExportInterface;
	}
}
