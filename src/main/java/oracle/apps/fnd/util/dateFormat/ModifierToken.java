/*
 * Token for one of the two-letter modifiers FM, FX, SP or TH, holding its type code, the letters
 * as written and its case. Scanner marks FM and FX as allowed for input and SP and TH as not, and
 * takes the case from the first letter alone.
 */
package oracle.apps.fnd.util.dateFormat;

import oracle.apps.fnd.common.VersionInfo;

class ModifierToken extends DateFormatToken
{
  public static final String RCS_ID = "$Header: ModifierToken.java 115.0 2000/01/12 12:24  jdoe shi $";
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.util.dateFormat");
/*
   Types are: FM,FX,SP,TH from DateConstants
   Format is UpperCase,LowerCase or MixedCase
*/
  public ModifierToken(int type, boolean inputAllowed, String theValue, int theCase)
  {
    super(inputAllowed);
    this.type = type;
    value = theValue;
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

  private int type, caseType;
  private String value;
} // end class -- ModifierToken
