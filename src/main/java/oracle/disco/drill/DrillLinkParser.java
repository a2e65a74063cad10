package oracle.disco.drill;

public class DrillLinkParser
{
  /** decsribe type of drill link */
  public static final int DRILL_TYPE_FILTERED = 1;
  /** decsribe type of drill link */
  public static final int DRILL_TYPE_ITEM = 2;
  /** decsribe type of drill link */
  public static final int DRILL_TYPE_OTHER = 3;

  /** decsribe axis for drill */
  public static final int X_AXIS = 1;
  /** decsribe axis for drill */
  public static final int Y_AXIS = 2;
  /** decsribe axis for drill */
  public static final int OTHER_AXIS = 3;

  /*
   * Not to be instantiated.
   */
  private DrillLinkParser()
  {
  }

  /**
   *  Function Name    : getDrillType
   *  Description      : This function returns the drill type i.e.
   *                   : either of DRILL_TYPE_ITEM or DRILL_TYPE_FILTERED or
   *                   : DRILL_TYPE_OTHER.
   *  Parameter        : 1. link - input string
   */
  public static int getDrillType(String link)
  {
    // Null links, links shorter than three characters, and links not starting with '@' are all
    // treated as other.
    if (link == null || link.length() < 3 || link.charAt(0) != '@')
    {
      return DRILL_TYPE_OTHER;
    }

    // Upper-case 'F' and 'I' are the only type letters recognised, and case matters.
    if (link.charAt(1) == 'F')
    {
      return DRILL_TYPE_FILTERED;
    }
    else if (link.charAt(1) == 'I')
    {
      return DRILL_TYPE_ITEM;
    }
    else
    {
      return DRILL_TYPE_OTHER;
    }
  }

  /**
   *  Function Name    : getDrillAxis
   *  Description      : This function returns the drill axis i.e.
   *                   : either of X_AXIS, Y_AXIS or OTHER_AXIS
   *  Parameter        : 1. link - input string
   */
  public static int getDrillAxis(String link)
  {
    if (link == null || link.length() < 3 || link.charAt(0) != '@')
    {
      return OTHER_AXIS;
    }

    // Only lower-case 'x' and 'y' in the third character are recognised as axes.
    if (link.charAt(2) == 'x')
    {
      return X_AXIS;
    }
    else if (link.charAt(2) == 'y')
    {
      return Y_AXIS;
    }
    else
    {
      return OTHER_AXIS;
    }
  }

}
