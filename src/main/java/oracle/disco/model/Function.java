/*
 * Describes, as a read-only contract, a function that can appear in expressions and formulas: its
 * category type, return class, argument classes, allowed argument counts and the strings used to
 * paste and display it. Each built-in function is named by a short string ID such as "fn1", which
 * getId returns and which can be compared against the FUNCTION_ constants below. Property-change
 * events about a function use the PC_ names. getFunctionType yields one of the FUNCTION_TYPE
 * values declared in FunctionCategory, whose getFunctions groups Function objects by that type. An
 * argument count n fits when n >= getMinimumArgCount() and either getMaximumArgCount() equals
 * MAX_NUM_FUNCTION_ARGS or n <= that maximum.
 */
package oracle.disco.model;

/**
* Represents a function and its properties.
**/
public interface Function extends DiscoElement, FormulaDisplayString, ExpressionComponent
{
   /* Property Constants */

   public static final String PC_FUNCTION_TYPE = "functionType";
   /**
    * Property names for change events, each pairing with one getter: functionType with
    * getFunctionType, returnType with getReturnType, the two count names with the min and max
    * count getters, arguments with getArguments, and pasteString with getPasteString; a listener
    * matches the event's property name against these strings.
    */
   public static final String PC_RETURN_TYPE = "returnType";
   public static final String PC_MINIMUM_ARG_COUNT = "minimumArgCount";
   public static final String PC_MAXIMUM_ARG_COUNT = "maximumArgCount";
   public static final String PC_ARGUMENTS = "arguments";
   public static final String PC_PASTE_STRING = "pasteString";

   /* String IDs for the functions */

   public static final String FUNCTION_SUM = "fn1";
   /**
    * IDs are plain strings, so they compare and sort as text, not by their numeric suffix: "fn10"
    * sorts before "fn2", and a lookup has to match the whole ID with equals rather than a parsed
    * number.
    */
   public static final String FUNCTION_CEIL = "fn2";
   public static final String FUNCTION_COS = "fn3";
   public static final String FUNCTION_COSH = "fn4";
   public static final String FUNCTION_EXP = "fn5";
   public static final String FUNCTION_FLOOR = "fn6";
   public static final String FUNCTION_LN = "fn7";
   public static final String FUNCTION_LOG = "fn8";
   public static final String FUNCTION_MOD = "fn9";
   public static final String FUNCTION_POWER = "fn10";
   /**
    * Rounding and truncation each have two IDs, one named for numbers and one for dates (fn11 and
    * fn47, fn18 and fn49), so choosing one by ID also chooses which argument classes getArguments
    * reports.
    */
   public static final String FUNCTION_ROUND_NUMBER = "fn11";
   public static final String FUNCTION_SIGN = "fn12";
   public static final String FUNCTION_SIN = "fn13";
   public static final String FUNCTION_SINH = "fn14";
   public static final String FUNCTION_SQRT = "fn15";
   public static final String FUNCTION_TAN = "fn16";
   public static final String FUNCTION_TANH = "fn17";
   public static final String FUNCTION_TRUNC_NUMBER = "fn18";

   public static final String FUNCTION_CHR = "fn19";
   public static final String FUNCTION_CONCAT = "fn20";
   public static final String FUNCTION_INITCAP = "fn21";
   public static final String FUNCTION_LOWER = "fn22";
   public static final String FUNCTION_LPAD = "fn23";
   public static final String FUNCTION_LTRIM = "fn24";
   public static final String FUNCTION_NLS_INITCAP = "fn25";
   public static final String FUNCTION_NLS_LOWER = "fn26";
   public static final String FUNCTION_NLS_UPPER = "fn27";
   public static final String FUNCTION_REPLACE = "fn28";
   public static final String FUNCTION_RPAD = "fn29";
   public static final String FUNCTION_RTRIM = "fn30";
   public static final String FUNCTION_SOUNDEX = "fn31";
   public static final String FUNCTION_SUBSTR = "fn32";
   public static final String FUNCTION_SUBSTRB = "fn33";
   public static final String FUNCTION_TRANSLATE = "fn34";
   public static final String FUNCTION_UPPER = "fn35";
   public static final String FUNCTION_ASCII = "fn36";
   public static final String FUNCTION_INSTR = "fn37";
   public static final String FUNCTION_INSTRB = "fn38";
   public static final String FUNCTION_LENGTH = "fn39";
   public static final String FUNCTION_LENGTHB = "fn40";
   public static final String FUNCTION_NLSSORT = "fn41";

   public static final String FUNCTION_ADD_MONTHS = "fn42";
   public static final String FUNCTION_LAST_DAY = "fn43";
   public static final String FUNCTION_MONTHS_BETWEEN = "fn44";
   public static final String FUNCTION_NEW_TIME = "fn45";
   public static final String FUNCTION_NEXT_DAY = "fn46";
   public static final String FUNCTION_ROUND_DATE = "fn47";
   public static final String FUNCTION_SYSDATE = "fn48";
   public static final String FUNCTION_TRUNC_DATE = "fn49";

   public static final String FUNCTION_CHARTOROWID = "fn50";
   public static final String FUNCTION_CONVERT = "fn51";
   public static final String FUNCTION_HEXTORAW = "fn52";
   public static final String FUNCTION_RAWTOHEX = "fn53";
   public static final String FUNCTION_ROWIDTOCHAR = "fn54";
   /**
    * TO_CHAR is split across three IDs, fn55, fn56 and fn57, one per named input kind; code that
    * checks for "any TO_CHAR" by ID has to test all three.
    */
   public static final String FUNCTION_TO_CHAR_DATE = "fn55";
   public static final String FUNCTION_TO_CHAR_NUMBER = "fn56";
   public static final String FUNCTION_TO_CHAR_LABEL = "fn57";
   public static final String FUNCTION_TO_DATE = "fn58";
   public static final String FUNCTION_TO_LABEL = "fn59";
   public static final String FUNCTION_TO_MULTI_BYTE = "fn60";
   public static final String FUNCTION_TO_NUMBER = "fn61";
   public static final String FUNCTION_TO_SINGLE_BYTE = "fn62";

   public static final String FUNCTION_DUMP = "fn63";
   /**
    * GREATEST and GREATEST_LB, like LEAST and LEAST_UB below, are distinct IDs, so matching one
    * never matches the other.
    */
   public static final String FUNCTION_GREATEST = "fn64";
   public static final String FUNCTION_GREATEST_LB = "fn65";
   public static final String FUNCTION_LEAST = "fn66";
   public static final String FUNCTION_LEAST_UB = "fn67";
   public static final String FUNCTION_NVL = "fn68";
   public static final String FUNCTION_UID = "fn69";
   public static final String FUNCTION_USER = "fn70";
   public static final String FUNCTION_USERENV = "fn71";
   public static final String FUNCTION_VSIZE = "fn72";

   public static final String FUNCTION_COUNT = "fn73";
   public static final String FUNCTION_GLB = "fn74";
   public static final String FUNCTION_LUB = "fn75";
   public static final String FUNCTION_MAX = "fn76";
   public static final String FUNCTION_MIN = "fn77";
   public static final String FUNCTION_STDDEV = "fn78";
   public static final String FUNCTION_ABS = "fn79";
   public static final String FUNCTION_VARIANCE = "fn80";

   /**
    * Each comparison operator has its own ID from fn81 to fn93, with negated forms such as NOTIN
    * and NOTBET kept as separate IDs rather than built from NOT (fn101) plus the positive form.
    */
   public static final String FUNCTION_EQ = "fn81";
   public static final String FUNCTION_NOTEQ = "fn82";
   public static final String FUNCTION_GT = "fn83";
   public static final String FUNCTION_LT = "fn84";
   public static final String FUNCTION_LTEQ = "fn85";
   public static final String FUNCTION_GTEQ = "fn86";
   public static final String FUNCTION_LIKE = "fn87";
   public static final String FUNCTION_IN = "fn88";
   public static final String FUNCTION_IS = "fn89";
   public static final String FUNCTION_ISNOT = "fn90";
   public static final String FUNCTION_NOTIN = "fn91";
   public static final String FUNCTION_BET = "fn92";
   public static final String FUNCTION_NOTBET = "fn93";

   /**
    * getPasteString is specified to return the operator itself for infix functions such as + and
    * -, so pasting these yields text like a + b, whereas a normal function such as SUM pastes the
    * same text as its toString form.
    */
   public static final String FUNCTION_PLUS = "fn94";
   public static final String FUNCTION_MINUS = "fn95";
   public static final String FUNCTION_MULT = "fn96";
   public static final String FUNCTION_DIV = "fn97";
   
   public static final String FUNCTION_AND = "fn98";
   public static final String FUNCTION_OR = "fn99";   
   public static final String FUNCTION_NOTLIKE = "fn100";
   public static final String FUNCTION_NOT = "fn101";
   
   public static final String FUNCTION_DECODE = "fn102";
   public static final String FUNCTION_CONCATOP = "fn103";
   /**
    * Not-equal has three IDs, fn82, fn104 and fn105; a test for not-equal by ID only matches the
    * one ID it names.
    */
   public static final String FUNCTION_NOTEQ2 = "fn104";
   public static final String FUNCTION_NOTEQ3 = "fn105";
   public static final String FUNCTION_PARENTHESES = "fn106";
   public static final String FUNCTION_AVG = "fn107";
   public static final String FUNCTION_EUL_DATE_TRUNC = "fn108";
   public static final String FUNCTION_SUM_SQUARES = "fn109";
   public static final String FUNCTION_NONE = "fn110";
   
   public static final String FUNCTION_ROWCOUNT = "fn111";
   public static final String FUNCTION_ROWNUM = "fn112";
   public static final String FUNCTION_ROWID = "fn113";
   public static final String FUNCTION_UMINUS = "fn114";   
   public static final String FUNCTION_NULL = "fn115";

   /**
    * Each DISTINCT aggregate has an ID separate from its plain form, for example AVG is fn107 but
    * AVG_DISTINCT is fn116, and COUNT is fn73 but COUNT_DISTINCT is fn117.
    */
   public static final String FUNCTION_AVG_DISTINCT = "fn116";
   public static final String FUNCTION_COUNT_DISTINCT = "fn117";
   public static final String FUNCTION_MAX_DISTINCT = "fn118";
   public static final String FUNCTION_MIN_DISTINCT = "fn119";
   public static final String FUNCTION_STDDEV_DISTINCT = "fn120";
   public static final String FUNCTION_SUM_DISTINCT = "fn121";
   public static final String FUNCTION_VARIANCE_DISTINCT = "fn122";

   public static final String FUNCTION_EXISTS = "fn123";
   public static final String FUNCTION_ANY = "fn124";
   public static final String FUNCTION_ALL = "fn125";
   public static final String FUNCTION_2PASSPERCENT = "fn126";

 
   /**
    * These two follow fn126, so fn127 names no constant in this interface; iterating fn1 through
    * fn129 by counting would produce one ID that matches nothing here.
    */
   public static final String FUNCTION_TIMESTAMPADD = "fn128";
   public static final String FUNCTION_TIMESTAMPDIFF = "fn129";
 
   /**
    * Sentinel returned by getMaximumArgCount when a function accepts any number of arguments.
    * Because it is -1, a plain check n <= getMaximumArgCount() would reject every count n >= 0 for
    * such a function, so test for this value first: with min 1 and max -1, n = 5 is valid.
    */
   public static final int MAX_NUM_FUNCTION_ARGS = -1;


   /**
   * Returns the type of the function class using one of the
   * <code>FUNCTION_TYPE</code> constants defined in
   * <code>FunctionCategory</code>.
   **/
   public int getFunctionType();

   /**
   * Returns the return class of this function.
   **/
   public Class getReturnType();

   /**
   * Returns the minimum number of arguments allowed for this function.
   **/
   public int getMinimumArgCount();

   /**
   * Returns the maximum number of arguments allowed for this function.
   * If this function accepts an unlimited number of arguments, the
   * constant <code>MAX_NUM_FUNCTION_ARGS</code> is returned instead.
   **/
   public int getMaximumArgCount();

   /**
   * Returns an array of argument types for this function.
   **/
   public Class[] getArguments();

    /**
     * Returns a string for the Function element that can be used in the paste 
     * expression to display the function in the spreadsheet.
     * <P>For infix functions (such as +, -),and functions with keywords (such as AS, PRIORTO), this string 
     * contains the corresponding operator or keyword.
     * <P>For other normal functions (such as SUM, ABS) this string is the same as what the toString() method 
     * returns.
     **/
    public String getPasteString();

   /**
   * Returns the string form of this function.
   **/
   public String toString();

   /**
   * Returns the display name of this function when used as a total.
   **/
   public String getTotalDisplayName();

   /**
   * Returns the string ID of this function.
   **/
   public String getId();

}
