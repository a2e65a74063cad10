/*
 * Provides a word-wrapped text area, inside a scroll pane, into which string items from a shuttle
 * or from drag-and-drop are inserted at the selection. Shuttle items arrive through
 * addSelectedItems, and drops are routed by drop into the same method, so both paths end in
 * addText. While a drag hovers, _handleDrag moves the selection to the character under the
 * pointer, extending it from the saved anchor while Shift is held, which keyPressed and
 * keyReleased track. On focus loss the selection range is saved and painted with a highlight, and
 * focusGained removes that highlight again.
 */
package oracle.disco.calculations;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.JTextArea;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import oracle.bali.ewt.dnd.DropTarget;
import oracle.bali.ewt.dnd.DropTargetDragEvent;
import oracle.bali.ewt.dnd.DropTargetDropEvent;
import oracle.bali.ewt.dnd.DropTargetEvent;
import oracle.bali.ewt.dnd.DropTargetListener;
import oracle.bali.ewt.shuttle.ItemPicker;
import oracle.bali.share.datatransfer.TransferUtils;
import oracle.disco.ui.BugfixJScrollPane;

/**
 * Text area for typing a new calculation expression, implementing ItemPicker
 * to provide drag-and-drop of items from the shuttle.
 */
public class TextShuttleSource
  implements ItemPicker,
             DropTargetListener, KeyListener, FocusListener
{
  public TextShuttleSource()
  {
    // The area is given this object as owner; FormulaArea drops Enter key events, and word
    // wrapping lets a long expression stay on screen as one logical line.
    _text = new FormulaArea(this);
    _text.addKeyListener(this);
    _text.addFocusListener(this);
    _text.setLineWrap(true);
    _text.setWrapStyleWord(true);
    // getComponent returns this scroller rather than the bare text area, so callers place the
    // scrollable view.
    _scroller = new BugfixJScrollPane(_text);
    // enable drag-and-drop
    new DropTarget(_text, this);
  }

  public JTextArea getTextArea()
  {
    return _text;
  }

  public void focusGained(FocusEvent focusEvent)
  {
    // Save selected text.
    _selectStart = getTextArea().getSelectionStart();
    _selectEnd = getTextArea().getSelectionEnd();

    // remove highlight of selected text when we return (if we put
    // one in on the focusLost().
    Highlighter hl = getTextArea().getHighlighter();
    // _tag is only set once focusLost has added a highlight, so before the first focus loss
    // nothing is removed.
    if (hl != null && _tag != null)
      hl.removeHighlight(_tag);
  }

  public void focusLost(FocusEvent focusEvent)
  {
    // Save selected text and keep it visible with a highlight while
    // focus is elsewhere.
    _selectStart = getTextArea().getSelectionStart();
    _selectEnd = getTextArea().getSelectionEnd();

    // no selection to highlight
    if (_selectStart == -1 || _selectEnd == -1) return;

    Highlighter hl = getTextArea().getHighlighter();

    try
    {
      // highlighter may be null
      if (hl == null) return;

      // The painter uses the area's own selection color, so the saved range looks selected while
      // another component holds focus; the returned tag is what focusGained later removes.
      _tag = hl.addHighlight(  _selectStart,
                               _selectEnd,
                               new DefaultHighlighter.
                                 DefaultHighlightPainter(
                                   getTextArea().getSelectionColor()
                                 )
                            );
    }
    catch (Exception e)
    {
      // highlighting is optional; ignore failures
    }
  }

  public void keyPressed(KeyEvent e)
  {
    // Shift state drives _handleDrag and dragExit: while it is held, a drag extends the selection
    // from the saved start instead of collapsing it to a single point.
    if (e.getKeyCode() == KeyEvent.VK_SHIFT)
      _isShifting = true;
  }

  public void keyReleased(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_SHIFT)
      _isShifting = false;
  }

  public void keyTyped(KeyEvent e)
  {
  }

  // overridden from oracle.bali.ewt.shuttle.ItemPicker
  public void addActionListener(ActionListener a)
  {
  }

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
  }

  /**
   * Each item is asked for its plain-string form; an item that cannot provide one or throws while
   * doing so is skipped and the rest are still inserted. Each string replaces the current
   * selection in turn, so items "a" and "b" with the caret at 0 give "ab". Returns true even when
   * nothing was inserted.
   */
  public boolean addSelectedItems(Transferable [] items)
  {
    int length = items.length;
    for (int i = 0; i < length; i++)
    {
      Object data = null;
      try
      {
        data = items[i].getTransferData(DataFlavor.stringFlavor);
      }
      catch (UnsupportedFlavorException e)
      {
      }
      catch (IOException e)
      {
      }
      catch (Exception e)
      {
      }

      if ((data != null) && (data instanceof String))
        addText((String) data);
    }
    return true;
  }

  public void    addText(String text)
  {
    // Inserts at the caret or replaces the selected range, which during a drop is the range
    // _handleDrag last set.
    getTextArea().replaceSelection(text);
    getTextArea().requestFocus();
  }

  public boolean canAcceptFlavors(DataFlavor[] flavors)
  {
    // Only plain strings are accepted; this one check gates both the drag feedback and the drop.
    return TransferUtils.supportsDataFlavor(flavors, DataFlavor.stringFlavor);
  }

  // overridden from oracle.bali.ewt.shuttle.ItemPicker
  public void deselectAll()
  {
  }

  /**
   * The area offers no items back to the shuttle, so this and the selection queries below report
   * nothing, as null or false.
   */
  public Transferable [] getAllSelectableItems()
  {
    return null;
  }

  public Component getComponent()
  {
    return _scroller;
  }

  public Transferable [] getSelectedItems()
  {
    return null;
  }

  public DataFlavor[] getSelectionDataFlavors()
  {
    return null;
  }

  public boolean isItemSelected()
  {
    return false;
  }

  public boolean isSelectableItemPresent()
  {
    return false;
  }

  public void removeActionListener(ActionListener a)
  {
  }

  public void removeAllSelectableItems()
  {
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
  }

  public void removeSelectedItems()
  {
  }

  public void dragEnter(DropTargetDragEvent dtde)
  {
    // Focus is taken on entry so the moving selection set below is shown while the drag hovers.
    getTextArea().requestFocus();
    _handleDrag(dtde);
  }

  public void dragOver(DropTargetDragEvent dtde)
  {
    _handleDrag(dtde);
  }

  public void dropActionChanged(DropTargetDragEvent dtde)
  {
  }

  public void dragExit(DropTargetEvent dte)
  {
    // Leaving resets the end to offset 0; without Shift the start also becomes 0, giving an empty
    // selection at the top, while with Shift the range from the anchor back to 0 is selected.
    _selectEnd = 0;
    if (!_isShifting) _selectStart = 0;
    if (_selectEnd >= _selectStart)
      getTextArea().select(_selectStart, _selectEnd);
    else
      getTextArea().select(_selectEnd, _selectStart);
  }

  public void drop(DropTargetDropEvent dtde)
  {
    // The transferable is wrapped as a one-element array so drops reuse the shuttle insertion
    // path, and its text lands at the selection set during the drag.
    if (canAcceptFlavors(dtde.getCurrentDataFlavors()))
    {
      Transferable[] arr = new Transferable[1];
      arr[0] = dtde.getTransferable();
      addSelectedItems(arr);
      dtde.dropComplete(true);
    }
    else
    {
      dtde.rejectDrop();
    }
  }

  private void _handleDrag(DropTargetDragEvent dtde)
  {
    if (!canAcceptFlavors(dtde.getCurrentDataFlavors()))
    {
      dtde.rejectDrag();
    } 
    else
    {
      // viewToModel maps the pointer location to the nearest character offset in the document.
      _selectEnd = _text.viewToModel(dtde.getLocation());
      // Without Shift the anchor follows the pointer, leaving an empty selection there; with Shift
      // the anchor stays put and the range grows.
      if (!_isShifting) _selectStart = _selectEnd;   
      // The range is ordered before selecting, so a drag back past the anchor still works: anchor
      // 10 and pointer 4 select 4 to 10.
      if (_selectEnd >= _selectStart)
        getTextArea().select(_selectStart, _selectEnd);
      else
        getTextArea().select(_selectEnd, _selectStart);
    }
  }

  private JTextArea _text;
  private BugfixJScrollPane _scroller;

  private boolean _isShifting = false;

  // selection preservation variables
  private int _selectStart, _selectEnd;
  /**
   * Handle of the highlight added on the last focus loss, used to remove it when focus returns.
   */
  private Object _tag;

  /**
   * Text area that reports it does not manage focus, so Tab moves focus on, and that stops Enter
   * key events in its own key handling.
   */
  private static class FormulaArea extends JTextArea {
    FormulaArea(TextShuttleSource owner)
    {
      this.owner = owner;
    }

    public boolean isManagingFocus()
    {
      return false;
    }

    // Enter does not insert a line break
    protected void processComponentKeyEvent(KeyEvent e)
    {
      // Enter events of every kind stop here instead of passing to the inherited handling; all
      // other keys go on as usual.
      if (e.getKeyCode () == KeyEvent.VK_ENTER) return;
      super.processComponentKeyEvent(e);
    }

    private TextShuttleSource owner;
  }
}
