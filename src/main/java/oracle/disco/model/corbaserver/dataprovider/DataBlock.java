package oracle.disco.model.corbaserver.dataprovider;

import java.util.Hashtable;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.DiscoPoint;
import oracle.disco.model.corbaserver.DiscoValueImpl;
import oracle.disco.model.corbaserver.Discoverer;
import oracle.disco.model.dataprovider.InvalidLocationException;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.sql.NUMBER;

/**
 *	<p><b>DataBlock</b> represents a block of Query Result data from the </p>
 *	<p>underlying RDBMS table constrained as that of the Associated Worksheet.</p>
 *  <p>Access APIs permit flexible access to</p>
 *      the data values
 *      meta-data regarding the data elements
 *      meta-data regarding the rows and columns.
 *
 *	@see oracle.disco.model.corbaserver.dataprovider.TableDataBlock
 *	@see oracle.disco.model.corbaserver.dataprovider.CrosstabDataBlock
 *	@see oracle.disco.model.corbaserver.dataprovider.CachedData
 */
public abstract class DataBlock implements CachedData
{
	/**
	 * Both the constructor and the getters index into this table by row number, so it is held for
	 * the life of the block; the label, non-aggregable and total rows have their string values
	 * cleared once they have been copied into the hashtables.
	 */
	protected DCITableHolder 		_table;
	private Hashtable    			_labelHashtable;
	private Hashtable				_nonAggregableHashtable;
    private Hashtable				_nonNumTotalValueHashtable;
	private Discoverer           	_discoverer;
	private boolean					_isDataTransposed;
	private int						_dataOffset;
	private int						_endDataRow;
	private int						_endDataColumn;



	/**
	 *	<p>Get a DataBlock</p>
	 *  <pre>
	 *  @param table the table from the Server
	 *  @param discoverer the Discoverer
	 *  @return DataBlock
	 *  @exception DiscoModelException this method throws a DiscoModelException.
	 *  </pre>
	 */
	static public DataBlock create(DCITableHolder table, Discoverer discoverer)
	{
      	int row = CorbaConversionHelper.getRowNumber(table.value,
													 EDCIConstant.kDataProviderBlockType);
		// Every path either assigns a subclass or throws, so this method never returns null.
		DataBlock dataBlock = null;

		if ((row < 0) || (CorbaConversionHelper.getRowType(table.value, row).value() !=
                            EDCIConstant._kDCIConstant))
		{
			throw new DiscoModelException("Can't find kDataProviderBlockType in DataBlock");
		}


        // The type is read as decimal text from column 0 of the block type row, so non-numeric
        // text fails with a NumberFormatException rather than a DiscoModelException.
        int dataBlockType = Integer.parseInt(CorbaConversionHelper.getTextData(table.value, row, 0));
        switch (dataBlockType)
		{
        	case 322: // table data block
                dataBlock = new TableDataBlock(table, discoverer);
                break;
        	case 324: // crosstab data block
                dataBlock = new CrosstabDataBlock(table, discoverer);
                break;
            default:
                throw new DiscoModelException("Unrecognized type of DataBlock: " +
                                              dataBlockType);

        }

		return dataBlock;
    }



	/**
	  * <p>Load data from a <code>DataBlock</code> table.</p>
	  *
	  * @param table	The <code>DataBlock</code> table from the Server.
	  * @param discoverer	The <code>Discoverer</code>.
	  */

	protected DataBlock(DCITableHolder table, Discoverer discoverer)
	{

		_labelHashtable = new Hashtable();
		_nonAggregableHashtable = new Hashtable();
        _nonNumTotalValueHashtable = new Hashtable();

		_table = table;
		_discoverer = discoverer;

		// The transposed flag, data offset, end row and end column are required, and the
		// constructor throws if any one is missing; the label, non-aggregable and total rows below
		// are optional.
		int row = CorbaConversionHelper.getRowNumber(_table.value,
													 EDCIConstant.kDataProviderIsDataTransposed);
		if (row < 0)
			throw new DiscoModelException("Can't find kDataProviderIsDataTransposed in DataBlock");
		_isDataTransposed = getBoolean(row, 0);

		row = CorbaConversionHelper.getRowNumber(_table.value, EDCIConstant.kDataProviderDataOffset);
		if (row < 0)
			throw new DiscoModelException("Can't find kDataProviderDataOffset in DataBlock");
		_dataOffset = getLong(row, 0);

		row = CorbaConversionHelper.getRowNumber(_table.value, EDCIConstant.kDataProviderEndRow);
		if (row < 0)
			throw new DiscoModelException("Can't find kDataProviderEndRow in DataBlock");
		_endDataRow = getLong(row, 0);

		row = CorbaConversionHelper.getRowNumber(_table.value, EDCIConstant.kDataProviderEndColumn);
		if (row < 0)
			throw new DiscoModelException("Can't find kDataProviderEndColumn in DataBlock");
		_endDataColumn = getLong(row, 0);

		int rowRow = CorbaConversionHelper.getRowNumber(_table.value,
														EDCIConstant.kDataProviderLabelRow);
 		int columnRow = CorbaConversionHelper.getRowNumber(_table.value,
														   EDCIConstant.kDataProviderLabelColumn);
		int labelRow = CorbaConversionHelper.getRowNumber(_table.value,
														EDCIConstant.kDataProviderLabel);
 		// Labels are read only when all three parallel rows exist; entry i of the row, column and
 		// label rows together form one label cell.
 		if ((rowRow >= 0) && (columnRow >= 0) && (labelRow >= 0))
		{
			// The count comes from the label row alone, so the row and column rows must hold at
			// least as many entries or getLong fails.
			int count = CorbaConversionHelper.getTextDataArray(_table.value, labelRow).length;
			for ( int i = 0; i < count; i++)
			{
				String label = getString(labelRow, i);
				if (label != null)
					_labelHashtable.put(new DiscoPoint(getLong(rowRow, i),
																getLong(columnRow, i)),
															  label);
			}
			// The parallel rows are cleared after copying so their strings are no longer held by
			// the table; nothing may read them through getText afterwards.
			_table.value[rowRow].mValues.stringValues(null);
			_table.value[columnRow].mValues.stringValues(null);
			_table.value[labelRow].mValues.stringValues(null);
		}

 		rowRow = CorbaConversionHelper.getRowNumber(_table.value,
																 EDCIConstant.kDataProviderNonAggregableValueRow);
 		columnRow = CorbaConversionHelper.getRowNumber(_table.value,
																	EDCIConstant.kDataProviderNonAggregableValueColumn);
 		if ((rowRow >= 0) && (columnRow >= 0))
		{
			// Any point present in this table counts as non-aggregable; the stored Boolean itself
			// is never read.
			int count = CorbaConversionHelper.getTextDataArray(_table.value, rowRow).length;
			for ( int i = 0; i < count; i++)
			{
				_nonAggregableHashtable.put(new DiscoPoint(getLong(rowRow, i), getLong(columnRow, i)), Boolean.TRUE);
			}
			_table.value[rowRow].mValues.stringValues(null);
			_table.value[columnRow].mValues.stringValues(null);
		}

	 	rowRow = CorbaConversionHelper.getRowNumber(_table.value,
															     EDCIConstant.kDataProviderTotalDataRow);
 		columnRow = CorbaConversionHelper.getRowNumber(_table.value,
																	EDCIConstant.kDataProviderTotalDataColumn);
		int totalRow = CorbaConversionHelper.getRowNumber(_table.value,
																EDCIConstant.kDataProviderTotalDataValue);
 		// Totals are keyed by point and stored as Oracle NUMBER values built from the binary row;
 		// getData returns these before it looks at the cell data.
 		if ((rowRow >= 0) && (columnRow >= 0) && (totalRow >= 0))
		{
			int count = CorbaConversionHelper.getTextDataArray(_table.value, rowRow).length;
			for ( int i = 0; i < count; i++)
			{
				// getBinary returns null for an empty array, so an empty total entry reaches the
				// NUMBER constructor as null.
				_nonNumTotalValueHashtable.put(new DiscoPoint(getLong(rowRow, i),
															  getLong(columnRow, i)),
                                               new NUMBER(getBinary(totalRow, i)));
			}

			_table.value[rowRow].mValues.stringValues(null);
			_table.value[columnRow].mValues.stringValues(null);
			_table.value[totalRow].mValues.stringValues(null);
		}
	}



	/**
	  * <p>Return the data at an X,Y location.</p>
	  *
	  * @param x	The X position.
	  * @param y	The Y position.
	  * @return	The DiscoValue of the data (possibly <code>null</code>) at the location.
	  * @throws InvalidLocationException	Thrown if the location is invalid.
	  */
	public DiscoValue getData(int x, int y) 
		throws InvalidLocationException
	{
		// Both bounds are inclusive: with _endDataRow 9 the valid x values are 0 through 9.
		if ((x < 0) || (x > _endDataRow) || (y < 0) || (y > _endDataColumn))
		{
			throw new InvalidLocationException();
		}

		// if it's a total cell, then return the NUMBER
		NUMBER totalValue = getTotalValue(x,y);
		if (totalValue != null)
		{
			return new DiscoValueImpl(totalValue);
		}

		// Swap ROW and COLUMN if data is Transposed
		int aX,aY;
		if (_isDataTransposed)
		{
			aX = y;
			aY = x;
		}
		else
		{
			aX = x;
			aY = y;
		}

		// Only the row index is shifted by the data offset, after the swap: with offset 5,
		// transposed, and (x, y) = (2, 3), the cell read is row 8, column 2.
		return DiscoValueUtil.getDiscoValue(_table, _dataOffset + aX, aY);
	}


    /**
     * Bounds are checked here so that subclasses may implement the unchecked form without
     * repeating the check.
     */
    final public DataInfo getDataInfo(int rowIdx, int colIdx)
        throws InvalidLocationException
    {    	
    	if ((rowIdx < 0) || (rowIdx > _endDataRow) || (colIdx < 0) || (colIdx > _endDataColumn))
    	{
    		throw new InvalidLocationException();
    	}

        return uncheckedGetDataInfo(rowIdx, colIdx);
    }

    protected abstract DataInfo uncheckedGetDataInfo(int rowIdx, int colIdx);



    final public RowInfo getRowInfo(int rowIdx)
        throws InvalidLocationException
    {
    	if ((rowIdx < 0) || (rowIdx > _endDataRow))
    	{
    		throw new InvalidLocationException();
    	}

        return uncheckedGetRowInfo(rowIdx);
    }

    protected abstract RowInfo uncheckedGetRowInfo(int rowIdx);


    final public QueryInfo getQueryInfo()
    {
        return uncheckedGetQueryInfo();
    }

    protected abstract QueryInfo uncheckedGetQueryInfo();



	/**
	  * <p>Utility that checks a type and returns a Boolean.</p>
	  *
	  *	@param row	The row.
	  *	@param column	The column.
	  *	@return Boolean true or false.
	  * @throws DiscoModelException	Thrown if the type does not match the data.
	  */
	protected boolean getBoolean(int row, int column)
	{
		if (CorbaConversionHelper.getRowType(_table.value, row).value() != EDCIConstant._kDCIBoolean)
		{
			// The type is checked before the text is read, so a row of the wrong type fails even
			// when its value would parse.
			throw new DiscoModelException("Boolean excepted at " + row + "," + column	+ " in DataBlock");
		}
		String aValue = getText(row, column);
		return CorbaConversionHelper.stringToBoolean(aValue);
	}



	/**
	  * <p>Utility that checks a type and returns a Long.</p>
	  *
	  *	@param row	The row.
	  *	@param column	The column.
	  *	@return Long.
	  * @throws DiscoModelException	Thrown if the type does not match the data.
	  */
	protected int getLong(int row, int column)
	{
		if (CorbaConversionHelper.getRowType(_table.value, row).value() != EDCIConstant._kDCILong)
		{
			throw new DiscoModelException("Long excepted at " + row + "," + column	+ " in DataBlock");
		}
		String aValue = getText(row, column);
		return CorbaConversionHelper.stringToInt(aValue);
	}



	/**
	  * <p>Utility that checks a type and returns a String.</p>
	  *
	  *	@param row	The row.
	  *	@param column	The column.
	  *	@return String.
	  * @throws DiscoModelException	Thrown if the type does not match the data.
	  */
	protected String getString(int row, int column)
	{
		if (CorbaConversionHelper.getRowType(_table.value, row).value() != EDCIConstant._kDCIString)
		{
			throw new DiscoModelException("String excepted at " + row + "," + column	+ " in DataBlock");
		}
		String aValue = getText(row, column);
		return aValue;
	}



	/**
	  * <p>Utility that returns a String or <code>null</code> for a zero-length String.</p>
	  *
	  *	@param row	The row.
	  *	@param column	The column.
	  *	@return String
	  */
	protected String getText(int row, int column)
	{
		String aValue = CorbaConversionHelper.getTextData(_table.value, row, column);
		// Empty text becomes null, so getLong and getBoolean receive null for empty cells.
		if (aValue.length() == 0) return null;
		return aValue;
    }



	/**
	  * <p>Utility that returns binary data or <code>null</code> for no data
	  * (zero-length byte array).</p>
	  *
	  *	@param row	The row.
	  *	@param column	The column.
	  *	@return byte[]
	  */
	protected byte[] getBinary(int row, int column)
	{
		byte[] value = CorbaConversionHelper.getBinaryData(_table.value, row, column);
		if (value == null || value.length == 0) return null;
		return value;
    }



	/**
	  * <p>Get a DiscoElement.
	  * '0' codes and codes whose third character is '0' map to <code>null</code>.</p>
	  *
	  *	@param code	A string representing the DiscoElement code.
	  *	@return DiscoElement (possibly <code>null</code>)
	  */
	protected DiscoElement getDiscoElement(String code)
	{
		// For example "AB0x" has '0' as its third character and maps to null, while "AB1x" is
		// looked up.
		if ((code == null)
			 || code.equals("0")
			 || ((code.length() >= 3) && code.substring(2,3).equals("0"))) return null;
		return _discoverer.getDiscoElement(code);
	}


	/**
	  * <p>Get a label represented by the "label" column and "labelRow" and "labelColumn" rows.</p>
	  *
	  *	@param row	The row.
	  *	@param column	The column.
	  * @return A label string (possibly <code>null</code>).
	  */
	protected String getLabel(int row, int column)
	{
		// Lookups depend on DiscoPoint equality and hashing by value, since a new point is built
		// on every call.
		DiscoPoint point = new DiscoPoint(row, column);
		return (String) (_labelHashtable.get(point));
	}


	protected boolean isNonAggregable(int row, int column)
	{
		DiscoPoint point = new DiscoPoint(row, column);
		if (_nonAggregableHashtable.get(point) == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}


    protected NUMBER getTotalValue(int row, int column)
    {
		DiscoPoint point = new DiscoPoint(row, column);
        return (NUMBER) (_nonNumTotalValueHashtable.get(point));
    }
}
