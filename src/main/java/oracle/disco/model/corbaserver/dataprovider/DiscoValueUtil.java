package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.FileLocation;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.DiscoValueImpl;
import oracle.discoverer.corba.DCITableHolder;
import oracle.sql.DATE;
import oracle.sql.NUMBER;

/**
 * Utility to help with DiscoValue generation and types.
 */
public class DiscoValueUtil
{
  /**
   * Get a DiscoValue for a given row type and column value. 
   */
  public static DiscoValue getDiscoValue(DCITableHolder queryData, int rowIndex, int columnIndex)
  {
    Object val = null;
    // The row's type code selects how each cell in that row is decoded; an unknown code throws
    // DiscoModelException.
    int type = CorbaConversionHelper.getRowType(queryData.value, rowIndex).value();
    switch (type)
    {
      // null row
      case 662:
        break;
      // number row
      case 153:
        byte[] numberbytes = _getBinary(queryData, rowIndex, columnIndex);
        // Missing or empty bytes give a null value rather than an empty NUMBER.
        val = (numberbytes == null ? null : new NUMBER(numberbytes));
        break;
      // file row
      case 155:
        val = _getFileLocation(queryData, rowIndex, columnIndex);
        break;
      // text row
      case 147:
        val = _getText(queryData, rowIndex, columnIndex);
        break;
      // date row
      case 154:
        byte[] datebytes = _getBinary(queryData, rowIndex, columnIndex);
        val = (datebytes == null ? null : new DATE(datebytes));
        break;
      default:
        throw new DiscoModelException("Invalid Type in DataBlock: " +
            CorbaConversionHelper.getRowType(queryData.value, rowIndex).value());
    }
    
    // Always returns a wrapper, even for null-type rows and empty cells, so callers get a
    // DiscoValue holding null rather than null itself.
    return new DiscoValueImpl(val);
  }
  
  
  
  private static FileLocation _getFileLocation(DCITableHolder queryData, int rowIndex, int columnIndex)
  {
    String url = CorbaConversionHelper.getTextData(queryData.value, rowIndex, columnIndex);

    // Return a null reference if the length of the URL is zero.
    // Zero length URL indicates missing/null image/file etc.
    if (url.length() == 0)
    {
      // Zero-length text maps to null so an absent file is not built as a FileLocation.
      return null;
    }

    return new FileLocation(url);
  }


  private static String _getText(DCITableHolder queryData, int rowIndex, int columnIndex)
  {
    String text = CorbaConversionHelper.getTextData(queryData.value, rowIndex, columnIndex);

    // Return a null reference if the length is zero.
    if (text.length() == 0)
    {
      // Empty text is treated as null, so empty and missing strings read the same.
      return null;
    }

    return text;
  }


  private static byte[] _getBinary(DCITableHolder queryData, int rowIndex, int columnIndex)
  {
    byte[] bytes = CorbaConversionHelper.getBinaryData(queryData.value, rowIndex, columnIndex);

    // Return a null reference if the data is missing or empty.
    if (bytes == null || bytes.length == 0)
    {
      return null;
    }

    return bytes;
  }
}
