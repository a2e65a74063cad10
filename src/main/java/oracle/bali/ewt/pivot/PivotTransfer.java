package oracle.bali.ewt.pivot;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import oracle.bali.share.datatransfer.ObjectTransferable;
import oracle.bali.share.datatransfer.TransferUtils;

/**
 * What is dragged when an item is pivoted: the component it comes from and
 * its index there.
 */
public class PivotTransfer
{
  /**
   * The flavor both the drag and the drop targets check; data of other flavors is refused.
   */
  public static final DataFlavor DATA_FLAVOR =
    TransferUtils.getDataFlavor(PivotTransfer.class);

  /**
   * Made only through createTransferable.
   */
  private PivotTransfer(Object source, int index)
  {
    _source = source;
    _index = index;
  }

  /**
   * Returns the Transferable of the item, in DATA_FLAVOR.
   */
  public static Transferable createTransferable(Object source, int index)
  {
    // A PivotHeader drop takes the data read in DATA_FLAVOR only if it is a PivotTransfer.
    return ObjectTransferable.createTransferable(new PivotTransfer(source, index));
  }

  public Object getSource()
  {
    return _source;
  }

  public int getIndex()
  {
    return _index;
  }

  private Object _source;
  private int _index;
}
