/*
 * Holds one two-letter format modifier as the scanner builds it: a type code (100, 200, 300 or
 * 400), the text as written, a case code and the date-use flag.
 */
package oracle.dss.util.format.dateFormat;

class ModifierToken extends DateFormatToken
{
  private int type;
  private int caseType;
  private String value;

  public ModifierToken(int type, boolean isUsedbyDate, String value, int theCase)
  {
    super(isUsedbyDate);
    this.type = type;
    this.value = value;
    caseType = theCase;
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

}
