/*
 * Merges several Transferables into one. getTransferDataFlavors gathers every flavor the parts
 * offer. isDataFlavorSupported and getTransferData both go through _getTransferable, which asks
 * the parts in array order, so an earlier part wins when two parts support the same flavor.
 */
package oracle.bali.share.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Vector;

/**
 * Transferable offering the flavors of several Transferables; data of a
 * flavor comes from the first one that supports it.
 */
public class CompoundTransferable implements Transferable
{
  public CompoundTransferable(Transferable[] transferables)
  {
    _transferables = transferables;
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    Vector flavors = new Vector();

    for (int i = 0; i < _transferables.length; i++)
    {
      DataFlavor[] own = _transferables[i].getTransferDataFlavors();

      for (int j = 0; j < own.length; j++)
      {
        // Vector.contains uses DataFlavor.equals, so a flavor offered by two parts is listed once,
        // in the place of the first part that offers it.
        if (!flavors.contains(own[j]))
          flavors.addElement(own[j]);
      }
    }

    DataFlavor[] result = new DataFlavor[flavors.size()];
    flavors.copyInto(result);
    return result;
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return (_getTransferable(flavor) != null);
  }

  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException, IOException
  {
    Transferable transferable = _getTransferable(flavor);

    // No part supports the flavor; an empty array also ends here.
    if (transferable == null)
      throw new UnsupportedFlavorException(flavor);

    return transferable.getTransferData(flavor);
  }

  private Transferable _getTransferable(DataFlavor flavor)
  {
    for (int i = 0; i < _transferables.length; i++)
    {
      if (_transferables[i].isDataFlavorSupported(flavor))
        return _transferables[i];
    }

    return null;
  }

  private Transferable[] _transferables;
}
