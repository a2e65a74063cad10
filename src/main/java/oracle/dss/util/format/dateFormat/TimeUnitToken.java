/*
 * Holds one scanned format element: a type code, its source text and a case code, plus TH and SP
 * flags. The two shorter constructors leave the case at 0 and mark the token used by date; the
 * scanner uses type 0 with empty text as its end marker.
 */
package oracle.dss.util.format.dateFormat;

class TimeUnitToken extends DateFormatToken
{
  private int type;

  private String value;
  private int caseType;

  private boolean THSet = false;
  private boolean SPSet = false;

  public TimeUnitToken(int type, String value, int theCase, boolean isUsedbyDate)
  {
    super(isUsedbyDate);
    this.type = type;
    this.value = value;
    caseType = theCase;
  }

  public TimeUnitToken(int type, String value)
  {
    super(true);
    this.type = type;
    this.value = value;
  }

  public TimeUnitToken(int type)
  {
    super(true);
    this.type = type;
    this.value = "";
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


  /**
   * Returns false if TH was already set, so a caller can detect a repeated modifier.
   */
  public boolean setTH()
  {
    if(THSet)
      return false; 

    THSet = true;
    return true;
  }

  public boolean setSP()
  {
    if(SPSet)
      return false; 

    SPSet = true;
    return true;
  }

  public boolean getTH()
  {
    return THSet;
  }

  public boolean getSP()
  {
    return SPSet;
  }
}
