/*
 * Common base of the scanner's tokens: subclasses report a DateConstants type code, the text the
 * token came from and a case code, while the input-allowed flag is fixed here at construction.
 */
package oracle.apps.fnd.util.dateFormat;

import oracle.apps.fnd.common.VersionInfo;

abstract class DateFormatToken  
{
  public static final String RCS_ID = "$Header: DateFormatToken.java 115.0 2000/01/12 12:24  jdoe shi $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util.dateFormat");
  private boolean inputAllowed;

/**
 * Constructor
 */
  public DateFormatToken(boolean inputAllowed)
  {
    this.inputAllowed = inputAllowed;
  }

  public boolean getInputAllowed()
  {
    return inputAllowed;
  }

  public abstract int getType();
  public abstract String getValue();
  public abstract int getCase();

} // end class -- DateFormatToken
