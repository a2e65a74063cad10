package oracle.disco.model;

/**
 * Thrown when a calculation fails validation
 */
public class DiscoCalcsValidationException extends DiscoValidationException
{
  /**
   * LowerBound reason code for the Discoverer Calcs validation Exception
   */
  public final static int CALCS_EXCEPTION_LOWER_BOUND = 200;

  /**
   * Indicates the calc's definition references an item not
   * related to this sheet. 
   */
  public final static int CALCS_EXCEPTION_UNRELATED_TO_SHEET = 201;

  /**
   * Indicates the calc's definition breaks the aggregation rules.
   */
  public final static int CALCS_EXCEPTION_INCONSISTENT_AGGREGATION = 202;

  /**
   * Indicates the calc's definition has an invalid formula.
   */
  public final static int CALCS_EXCEPTION_INVALID_FORMULA = 203;

  /**
   * Indicates the calc has an invalid name.
   */
  public final static int CALCS_EXCEPTION_INVALID_NAME = 204;

  /**
   * Indicates the calc has already been defined.
   */
  public final static int CALCS_EXCEPTION_DUPLICATE_NAME = 205;
  
  /**
   * UpperBound reason code for the Discoverer Calcs validation Exception
   */
  public final static int CALCS_EXCEPTION_UPPER_BOUND = 206;

  /**
   * Creates a DiscoCalcsValidationException
   *
   * @param reason Reason for this exception
   */
  public DiscoCalcsValidationException(int reason)
  {
    // Constructed with an empty message; only the reason code carries meaning.
    super(new String());

    checkDiscoCalcsValidationException(reason);

    _reason = reason;
  }

  /**
   * Creates a DiscoCalcsValidationException
   *
   * @param reason Reason for this exception
   * @param msg Exception message
   */
  public DiscoCalcsValidationException(int reason, String msg)
  {
    super(msg);

    checkDiscoCalcsValidationException(reason);

    _reason = reason;
  }

  /**
   * Creates a DiscoCalcsValidationException
   *
   * @param reason Reason for this exception
   * @param msg Exception message
   * @param offset Offset position from beginning of string to where exception
   * occured.
   */
  public DiscoCalcsValidationException(int reason, String msg, int offset)
  {
    super(msg);

    checkDiscoCalcsValidationException(reason);

    _reason = reason;
    // Without this constructor the offset stays -1, which hasOffset reports as no offset.
    _offset = offset;
  }

  /**
   * Get the reason for this exception
   *
   * @return the reason for this exception
   */
  public int getReason()
  {
    return _reason;
  }

  /**
   * Check that the reason passed in is a valid value; otherwise, throw an
   * IllegalArgumentException.
   *
   * @param reason int
   */
  public static void checkDiscoCalcsValidationException(int reason)
  {
    // Both bounds are exclusive, so only 201 to 205 are accepted; 200 or 206 throw
    // IllegalArgumentException.
    if ((reason <= CALCS_EXCEPTION_LOWER_BOUND) ||
        (reason >= CALCS_EXCEPTION_UPPER_BOUND))
    {
      StringBuffer msg = new StringBuffer("DiscoCalcsValidationException Reason ");
      msg.append(reason).append(" out of range");
      throw new IllegalArgumentException(msg.toString());
    }
  }

  /**
   * Whether this validation has an offset property set.
   * 
   * @return boolean <code>true</code> if this validation has an offset property set,
   * <code>false</code> otherwise.
   */
  public boolean hasOffset()
  {
    return (_offset != -1);
  }

  /**
   * Gets the offset position from beginning of string to where exception
   * occured.
   * 
   * @return int The offset position from beginning of string to where exception
   * occured.
   */
  public int getOffset()
  {
    return _offset;
  }

  private int _reason;
  private int _offset = -1;
}
