package oracle.bali.ice;

/**
 * The list open at one indent level: its type (-1 for none, 0 for a bullet
 * list, 1 for a numbered one), its marker subtype, and the number of its
 * next item.
 */
final class ListInfo
{
  ListInfo()
  {
    init();
  }

  int getType()
  {
    return _type;
  }

  /**
   * Closes the list.
   */
  void init()
  {
    _type = -1;
    _subType = 0;
    // Numbering restarts at 1 for the next list opened at this level.
    _count = 1;
  }

  /**
   * The marker of the next item, which takes the next number.
   */
  BoxListItem newBoxListItem(DocContainer doc, int font_idx)
  {
    // The count goes up after each marker, so a list numbered from 1 gives its items 1, 2 and 3.
    return new BoxListItem(doc, font_idx, _type, _subType, _count++);
  }

  void setCount(int count)
  {
    _count = count;
  }

  void setSubType(int subType)
  {
    _subType = subType;
  }

  void setType(int type)
  {
    _type = type;
  }

  private int _type;
  private int _subType;
  private int _count;
}
