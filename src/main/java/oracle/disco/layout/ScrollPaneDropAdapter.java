/*
 * Lets pivot items be dropped onto the crosstab's scroll pane, its main viewport and its column
 * and row header viewports and views, all sharing this one listener. A drag is rejected unless it
 * offers the pivot transfer flavor; while an accepted drag is over the pane, drop location 0 is
 * set on the scroll pane, and dragExit and drop reset it to -1. A drop pulls the PivotTransfer's
 * source and index and fires a pivot event on the crosstab with the main viewport's view as
 * target. cleanup must be called to deactivate and detach every target and clear the held
 * references.
 */
package oracle.disco.layout;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JViewport;

import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;
import oracle.bali.ewt.pivot.PivotTransfer;
import oracle.bali.share.datatransfer.TransferUtils;

class ScrollPaneDropAdapter
  implements DropTargetListener
{
  public          ScrollPaneDropAdapter(CrosstabScrollPane scrollPane,
                                        Crosstab crosstab)
  {
    _scrollPane = scrollPane;
    _crosstab = crosstab;

    _paneViewTarget = new DropTarget(_scrollPane, this);

    // get/set the component for all the viewports we work on
    JViewport viewport = _scrollPane.getViewport();
    _paneViewportTarget = new DropTarget(viewport, this);

    Component view = viewport.getView();

    viewport = _scrollPane.getColumnHeader();
    // The header viewports and their views may be absent, so their targets can stay null.
    if (viewport != null)
    {
      _columnViewportTarget = new DropTarget(viewport, this);

      view = viewport.getView();
      if (view != null)
      {
        _columnViewTarget = new DropTarget(view, this);
      }
    }

    viewport = _scrollPane.getRowHeader();
    if (viewport != null)
    {
      _rowViewportTarget = new DropTarget(viewport, this);

      view = viewport.getView();
      if (view != null)
      {
        _rowViewTarget = new DropTarget(view, this);
      }
    }
  }

  public void     cleanup()
  {
    // Each target is made inactive before its component is cleared; null targets are skipped.
    if (_paneViewTarget != null)
    {
      _paneViewTarget.setActive(false);
      _paneViewTarget.setComponent(null);
    }

    if (_paneViewportTarget != null)
    {
      _paneViewportTarget.setActive(false);
      _paneViewportTarget.setComponent(null);
    }

    if (_columnViewTarget != null)
    {
      _columnViewTarget.setActive(false);
      _columnViewTarget.setComponent(null);
    }

    if (_columnViewportTarget != null)
    {
      _columnViewportTarget.setActive(false);
      _columnViewportTarget.setComponent(null);
    }

    if (_rowViewTarget != null)
    {
      _rowViewTarget.setActive(false);
      _rowViewTarget.setComponent(null);
    }

    if (_rowViewportTarget != null)
    {
      _rowViewportTarget.setActive(false);
      _rowViewportTarget.setComponent(null);
    }

    _paneViewTarget = null;
    _paneViewportTarget = null;
    _columnViewTarget = null;
    _columnViewportTarget = null;
    _rowViewTarget = null;
    _rowViewportTarget = null;

    _scrollPane = null;
    _crosstab = null;

  }

  public void     dragEnter(DropTargetDragEvent dtde)
  {
  }

  public void     dragOver(DropTargetDragEvent dtde)
  {
    // Rejection is checked on every dragOver, and a rejected drag leaves the drop location
    // unchanged.
    if (!_acceptDrag(dtde))
    {
      dtde.rejectDrag();
      return;
    }

    _setDropLocation(0);
  }

  public void     dragScroll(DropTargetDragEvent dtde)
  {
  }

  public void     dragExit(DropTargetEvent dte)
  {
    _setDropLocation(-1);
  }

  public void     dropActionChanged(DropTargetDragEvent dtde)
  {
  }

  public void     drop(DropTargetDropEvent dtde)
  {
    // just accept all drops
    dtde.acceptDrop(1);

    _setDropLocation(-1);

    // get the transfer, if fail, then just complete the drop
    Transferable transfer = dtde.getTransferable();
    Object transferData = null;
    // A missing flavor or an I/O failure leaves transferData null, and the drop then completes as
    // unsuccessful.
    try
    {
      transferData = transfer.getTransferData(PivotTransfer.DATA_FLAVOR);
    }
    catch (UnsupportedFlavorException e)
    {
    }
    catch (IOException io)
    {
    }

    if (transferData != null && transferData instanceof PivotTransfer)
    {
      PivotTransfer pt = (PivotTransfer)transferData;

      Object source = pt.getSource();
      int index = pt.getIndex();

      Component view = _scrollPane.getViewport().getView();

      // The pivot event targets the main viewport's view, whichever of the registered components
      // was hit.
      _crosstab.firePivotEvent(source, index, view, 0);
    }

    dtde.dropComplete(transferData != null);
  }

  private void    _setDropLocation(int location)
  {
    _scrollPane.setDropLocation(location);
  }

  private boolean _acceptDrag(DropTargetDragEvent dtde)
  {
    // Go through the transfer flavors
    DataFlavor[] flavors = dtde.getCurrentDataFlavors();

    // If no flavors, return false
    if (flavors == null)
    {
      return false;
    }

    // Go through each flavor, if found, it's supported
    for (int i = 0; i < flavors.length; i++)
    {
      // TransferUtils.supportsDataFlavor decides whether each offered flavor matches the pivot
      // transfer flavor; one match is enough.
      if (TransferUtils.supportsDataFlavor(flavors[i],
                                           PivotTransfer.DATA_FLAVOR))
      {
        return true;
      }
    }

    return false;
  }


  private CrosstabScrollPane
                        _scrollPane;
  private Crosstab      _crosstab;
  private DropTarget    _paneViewTarget;
  private DropTarget    _paneViewportTarget;

  private DropTarget    _columnViewTarget;
  private DropTarget    _columnViewportTarget;

  private DropTarget    _rowViewTarget;
  private DropTarget    _rowViewportTarget;

}
