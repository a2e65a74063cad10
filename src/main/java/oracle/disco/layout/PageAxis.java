/*
 * Shows a translated label beside an arrow-scrolled paging control, and fills that control with
 * one page item per worksheet layout element. setItems rebuilds the items through the protected
 * removeAllItems and addItem hooks, and the index methods read and set the control's selection by
 * position. Each item keeps its source element, so getItem can map a position back to the element.
 */
package oracle.disco.layout;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.pivot.PageItem;
import oracle.bali.ewt.pivot.PagingComponent;
import oracle.bali.ewt.scrolling.ArrowBox;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.ui.UIContext;

/**
 * axis for the crosstab containing the top
 * level pages.
 */
class PageAxis extends JPanel implements LayoutElementContainer
{
  public          PageAxis(UIContext context)
  {
    // The label text comes from the context's translation of _PAGE_LABEL_KEY.
    _label = new JLabel(context.getTranslatedString(_PAGE_LABEL_KEY));

    _pagingControl = new PagingComponent();

    // The paging control sits inside the arrow box, and the box is what is added to the panel.
    ArrowBox arrowBox = new ArrowBox(_pagingControl);

    setLayout(new BorderLayout(5, 0));

    add(BorderLayout.WEST, _label);
    add(BorderLayout.CENTER, arrowBox);

    setBorder(new EmptyBorder(5, 10, 5, 2));
  }

  public void     setItems(WorksheetLayoutElement[] items)
  {
    // The focus owner is read before the items are removed, because removing the focused item
    // would lose it.
    Component focusComponent = SwingUtilities.findFocusOwner(this);

    removeAllItems();

    if (items != null)
    {
      for (int i = 0; i < items.length; i++)
      {
        // Null elements are skipped, so positions in the control can differ from indexes in the
        // given array.
        if (items[i] != null)
        {
          addItem(new ExtendedPageItem(this, items[i]));
        }
      }
    }

    // If a page item held focus, focus moves to the paging control so it is not left on a removed
    // item.
    if (focusComponent instanceof PageItem)
    {
      _pagingControl.requestFocus();
    }
  }

  public WorksheetLayoutElement getItem(int index)
  {
    // The cast holds for items added by setItems; a PageItem added another way through addItem
    // would throw here.
    return ((ExtendedPageItem)_pagingControl.getItem(index)).getItem();
  }

  public int      getSelectedIndex()
  {
    PageItem pageItem = _pagingControl.getSelectedItem();
    if (pageItem == null)
    {
      // -1 means no page is selected.
      return -1;
    }

    return _pagingControl.getIndex(pageItem);
  }

  public void     setSelectedIndex(int index)
  {
    _pagingControl.setSelectedItem(_pagingControl.getItem(index));
  }

  public void     clearSelection()
  {
    _pagingControl.setSelectedItem(null);
  }

  public PagingComponent getPagingComponent()
  {
    return _pagingControl;
  }

  protected void  removeAllItems()
  {
    _pagingControl.removeAll();
  }

  protected void  addItem(PageItem item)
  {
    _pagingControl.add(item);
  }

  private JLabel  _label;
  private PagingComponent
                        _pagingControl;

  private static class ExtendedPageItem extends PageItem
  {
    public ExtendedPageItem(PageAxis pageAxis, WorksheetLayoutElement item)
    {
      super(item.getDisplayName());

      this.pageAxis = pageAxis;
      _item = item;
    }

    public WorksheetLayoutElement
                        getItem()
    {
      return _item;
    }

    /**
     * The element shown by this item, returned to PageAxis.getItem.
     */
    private WorksheetLayoutElement  _item;
    private PageAxis pageAxis;
  }

  /**
   * Key looked up through UIContext.getTranslatedString for the label text.
   */
  private static final String _PAGE_LABEL_KEY = "PAGINGCONTROL.LABEL";
}
