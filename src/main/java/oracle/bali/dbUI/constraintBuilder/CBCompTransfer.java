/*
 * Offers one CBCompArray through AWT data transfer under the single CB_COMP_ARRAY_FLAVOR, so only
 * a request for that flavor returns the components. The supported flavor list and the support
 * check both rest on that one constant.
 */
package oracle.bali.dbUI.constraintBuilder;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

// ---------------------------------------------------------------------------------

class CBCompTransfer
  implements Transferable
{
 // ---------------------------------------------------------------------------------
 
 public CBCompTransfer(CBCompArray data)
  {
    super();
    _data = data;
  }
  
 // ---------------------------------------------------------------------------------
 
  public Object getTransferData(
           DataFlavor flavor
           )
     throws UnsupportedFlavorException, 
            IOException
 {
    // Any other flavor is rejected with UnsupportedFlavorException; the supported flavor returns
    // the stored CBCompArray object itself.
    if (!isDataFlavorSupported(flavor))
    {
      throw new UnsupportedFlavorException(flavor);
    }
    return _data;
  }
  
 // ---------------------------------------------------------------------------------
 
  public DataFlavor[] getTransferDataFlavors()
  {
    // A new one-element array is built on each call, so a caller changing it cannot affect later
    // calls.
    return new DataFlavor[]{CBCompArray.CB_COMP_ARRAY_FLAVOR};
  }
  
 // ---------------------------------------------------------------------------------
 
  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return CBCompArray.CB_COMP_ARRAY_FLAVOR.equals(flavor);
  }
  
 // ---------------------------------------------------------------------------------
  
  private Object _data;

}
  // end of class CBCompTransfer
// ---------------------------------------------------------------------------------
