package oracle.bali.ewt.header;

/**
 * An AutoScroller that also grows the selection to each item scrolled to.
 */
class SelectionAutoScroller extends AutoScroller
{
  static SelectionAutoScroller getSelectionAutoScroller()
  {
    if (_sScroller == null)
      _sScroller = new SelectionAutoScroller();

    return _sScroller;
  }

  /**
   * The selection grows after the scroll, so each item reached while autoscrolling joins it.
   */
  void scrolledTo(Header header, int item)
  {
    super.scrolledTo(header, item);
    header.growItemSelection(item);
  }

  private static SelectionAutoScroller _sScroller;
}
