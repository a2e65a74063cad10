/*
 * Abstract base for the tokens of a date format mask: each token fixes at construction whether
 * input is allowed, and reports its type, value and case.
 */
package oracle.dss.util.format.dateFormat;

abstract class DateFormatToken  
{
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
