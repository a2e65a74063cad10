package oracle.apps.fnd.util;

import java.text.DateFormat;

/**
 * This is a helper Date format class. It allows
 * get the original format string used for the format
 * conversion.
 * Note:
 * This is an abstract class that extends the abstract class
 * java.text.DateFormat
 */

public abstract class StringBasedDateFormat extends DateFormat
{
   /**
    * Subclasses must return the pattern they were built from; that is the only thing this class
    * adds to DateFormat.
    */
   public final static String RCS_ID="$Header: StringBasedDateFormat.java 115.3 99/10/13 16:54:52 porting sh $";
  
  /**
   * Constructor
   */
  public StringBasedDateFormat() {}
  
  /**
   * Get the format string
   * 
   * @return the pattern for formatting dates and times.
   */
  public abstract String getFormatString();
  
} // end class -- StringBasedDateFormat
