/*
 * Checked exception with an optional message and no state of its own; when the class is
 * initialised, its RCS_ID and package name are passed to VersionInfo.recordClassVersion.
 */
package oracle.apps.fnd.util.dateFormat;

import oracle.apps.fnd.common.VersionInfo;

public class BadOracleDateFormatException extends Exception
{
  public static final String RCS_ID = "$Header: BadOracleDateFormatException.java 115.0 2000/01/12 12:24  jdoe shi $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util.dateFormat");
  public BadOracleDateFormatException()
  {
    super();
  }

  public BadOracleDateFormatException(String s)
  {
    super(s);
  }
}
