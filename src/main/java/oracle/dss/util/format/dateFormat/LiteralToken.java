package oracle.dss.util.format.dateFormat;

/**
 * Text copied unchanged from the format, either quoted or a run of punctuation; it is always
 * accepted for input.
 */
class LiteralToken extends DateFormatToken
{
/**
 * Constructor
 */
  public LiteralToken(String theValue, int theType)
  {
    // Passing true makes getInputAllowed true for every literal, quoted or not.
    super(true);
    value = theValue;
    // The code is kept as given; nothing here checks it against the two literal codes.
    type = theType;
  }

  public String getValue()
  {
    return value;
  }

  public int getType()
  {
    return type;
  }

  public int getCase()
  {
    // Literals carry no case, so 0 is returned, which matches none of UPPERCASE, LOWERCASE or
    // MIXEDCASE.
    return 0;
  }

  private String value;
  int type; // == 1000, Literal String, In a quote, otherwise type = 2000
} // end class -- LiteralToken
