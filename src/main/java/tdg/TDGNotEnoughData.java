package tdg;

/**
 * The rows and columns of data a chart has and needs, sent when it has too few.
 */
public class TDGNotEnoughData {
	/**
	 * The flags say which dimension is short. The counts give what is present and what is needed.
	 */
	public boolean bEnoughRowsOfData;
	public boolean bEnoughColsOfData;
	public int nNumActualRowsOfData;
	public int nNumActualColsOfData;
	public int nNumNeededRowsOfData;
	public int nNumNeededColsOfData;
}
