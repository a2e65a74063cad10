/*
 * Token for a date or time element, for BAD_FORMAT or for the end of the format. Besides type,
 * text, case and input flag it carries TH and SP flags that start false. setTH and setSP set their
 * flag and return true on the first call only, and later calls return false and change nothing.
 * The shorter constructors allow input and leave the case at 0, and the one-argument form has
 * empty text.
 */
package oracle.apps.fnd.util.dateFormat;

import oracle.apps.fnd.common.VersionInfo;

class TimeUnitToken  extends DateFormatToken
{
  public static final String RCS_ID = "$Header: TimeUnitToken.java 115.0 2000/01/12 12:24  jdoe shi $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util.dateFormat");

  public TimeUnitToken(int type, String theValue, int theCase, boolean theInputAllowed)
  {
    super(theInputAllowed);
    this.type = type;
    value = theValue;
    caseType = theCase;
  }

  public TimeUnitToken(int type, String theValue)
  {
    super(true);
    this.type = type;
    value = theValue;
  }

  public TimeUnitToken(int type)
  {
    super(true);
    this.type = type;
    value = "";
  }

  public int getType()
  {
    return type;
  }

  public String getValue()
  {
    return value;
  }

  public int getCase()
  {
   return caseType;
  }

  public void setCase(int theCase)
  {
    caseType = theCase;
  }

  public boolean setTH()
  {
    if (!THSet)
    {
      THSet = true;
      return true;
    }
    else
      return false;
  }

  public boolean setSP()
  {
    if (!SPSet)
    {
      SPSet = true;
      return true;
    }
    else
      return false;
  }

  public boolean getTH()
  {
    return THSet;
  }

  public boolean getSP()
  {
    return SPSet;
  }

  private boolean SPSet = false, THSet = false;
  private int type;
  private String value;
  private int caseType;
} // end class -- TimeUnitToken
