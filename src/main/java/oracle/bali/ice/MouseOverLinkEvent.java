package oracle.bali.ice;

/**
 * A link event of a Document. The id is 1 for a click, 2 for a move, 3 when
 * the mouse enters the link and 4 when it leaves; the link is an absolute
 * URL, and the output string is the body of a form that is posted, or null.
 */
public class MouseOverLinkEvent
{
  /**
   * x and y, the document position of the mouse, are not kept: no listener
   * reads them.
   */
  public MouseOverLinkEvent(int id, String link, String targetFrame,
                            String outputString, int x, int y)
  {
    _id = id;
    _link = link;
    _targetFrame = targetFrame;
    _outputString = outputString;
  }

  /**
   * One of 1 to 4 as listed above; the constructor stores whatever id it is given.
   */
  public int getID()
  {
    return _id;
  }

  public String getLink()
  {
    return _link;
  }

  /**
   * The value is the one given to the constructor, null for a plain link.
   */
  public String getOutputString()
  {
    return _outputString;
  }

  public String getTargetFrame()
  {
    return _targetFrame;
  }

  private int _id;
  private String _link;
  private String _targetFrame;
  private String _outputString;
}
