/*
 * Wraps one object for a data transfer. The constructor builds a single flavor from the object's
 * runtime class. getTransferData returns that same object for any flavor TransferUtils accepts,
 * such as one asking for a superclass with the same MIME type.
 */
package oracle.bali.share.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Transferable of one object, offered in the flavor of its class.
 */
public class ObjectTransferable implements Transferable
{
  /**
   * Creates a Transferable of the object.
   */
  public static Transferable createTransferable(Object data)
  {
    return new ObjectTransferable(data);
  }

  protected ObjectTransferable(Object data)
  {
    _data = data;
    // data.getClass() makes a null object fail here with a NullPointerException.
    _flavors = new DataFlavor[]
                 { TransferUtils.getDataFlavor(data.getClass()) };
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    return (DataFlavor[])_flavors.clone();
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return TransferUtils.supportsDataFlavor(_flavors, flavor);
  }

  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException
  {
    if (!isDataFlavorSupported(flavor))
      throw new UnsupportedFlavorException(flavor);

    return _data;
  }

  private Object       _data;
  private DataFlavor[] _flavors;
}
