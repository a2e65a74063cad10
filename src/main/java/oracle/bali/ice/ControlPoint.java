package oracle.bali.ice;

/**
 * A box of a laid out document and its index in the box list, from which
 * painting and hit tests start instead of the first box.
 */
final class ControlPoint
{
  /**
   * The box and its index are kept together and never change once made.
   */
  ControlPoint(Box box, int boxIndex)
  {
    _box = box;
    _boxIndex = boxIndex;
  }

  Box getBox()
  {
    return _box;
  }

  int getBoxIndex()
  {
    return _boxIndex;
  }

  private Box _box;
  private int _boxIndex;
}
