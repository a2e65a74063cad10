/*
 * Identifies a sheet by its ID string so it can serve as one key dimension of a cache index, with
 * equality and hashing based on that ID.
 */
package oracle.disco.model.corbaserver.dataprovider;

public class SheetIndexDimension implements CacheIndexDimension
{


  public SheetIndexDimension(String sheetID)
  {
    _sheetID = sheetID;
  }


  public int hashCode()
  {
    return _sheetID.hashCode();
  }


  public boolean equals(Object obj)
  {
    if(obj instanceof SheetIndexDimension)
    {
      SheetIndexDimension otherDimension = (SheetIndexDimension)obj;
      // Two null IDs compare equal; any other pair must match by String.equals.
      if(_sheetID == null ? otherDimension._sheetID != null
                          : !_sheetID.equals(otherDimension._sheetID))
      {
        return false;
      }
      return true;
    }
    return false;
  }

  public String getSheetID()
  {
    return _sheetID;
  }

  private String _sheetID;

}
