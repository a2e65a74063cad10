package oracle.dss.dataView.managers;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import oracle.dss.dataView.Dataview;
import oracle.dss.rules.Mergeable;
import oracle.dss.rules.MergeableXML;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.format.dateFormat.OracleDateFormat;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/** @hidden 
 * The ViewFormat class is used to store information about formating data values in a dataview.
 * For instance, the ViewFormat contains information about the users preference for the number of 
 * decimal digits or whether a thousand separator is used. Developers can use this information
 * to format the data according to a users preferences and locale or may choose to override these user settings.
 * <br>
 * ViewFormat objects are usually not created directly by developers.
 * Instead, a ViewFormat is retrieved from a Dataview and then set based on differing formatting needs.
 * Changes to the ViewFormat should be applied back into the Dataview through one of the Dataview's 
 * setViewFormat methods. The default ViewFormat objects for a particular Dataview will format numbers, dates,
 * and times using locale-based settings. The following code 
*  shows how to get the default ViewFormat: 
*  <br>
 * <pre>
*  <pre><code>ViewFormat vf = dv.getViewFormat();</code></pre> 
 * </pre>
 * <br>
 * The ViewFormat object can also be set to non locale based values. The following code shows how to set this: 
 * <pre><code>	  vf.setThousandSeparator('('); 
*	  vf.setCurrencySymbol("euro"); 
*	  vf.setDecimalSeparator(':'); 
* 	  vf.setDecimalDigit(3); 
* 	  vf.setLeadingZero(false); 
* 	  vf.setNumberType(ViewFormat.NUMTYPE_CURRENCY); 
* 	  vf.setScaleFactor(ViewFormat.SCALEFACTOR_QUADRILLIONS); 
* 	  vf.setNegNumFmt(ViewFormat.NEG_NUMFMT_OP_NUM_CP); 
* 	  vf.setJavaDateFormat("MM/dd/yyyy"); 
*	  vf.setOracleDateFormat("YYYY-MM-DD"); </code></pre> 
* <br>
 * Furthermore, developers can parse or format the data according to the settings in a ViewFormat object directly
 * by using the parse and format methods of the different ViewFormat objects.
 * Cube data may be in the form of Long, Integer, Double, Short, or Float values. the ViewFormat object has different
 * methods to format these different number types.</br>
 * Specifically, the following methods will format these number types:
 *<pre>
 * public String LongToString(long value); 
 * public String IntToString(int value); 
 * public String DoubleToString(double value); 
 * public String ShortToString(short value); 
 * public String FloatToString(float value); 
 *</pre>
 * Dimension data may be in the form of Date, Time or Timestamp values OR they may be Strings. 
 * The ViewFormat object has methods to convert between Strings and these Object types. 
 * For dates, it also provides methods to format Date, Time or Timestamp values into Strings ready for
 * display.
 * <br>For example the following methods will format dates:</br>
 *<pre>
 * 	public String DateToString(java.sql.Date date); 
 * 	public String TimeToString(java.sql.Time time); 
 * 	public String TimestampToString(java.sql.Timestamp stamp); 
 *</pre>
 * Additional methods are provided to convert from Strings to Long, Integer, or Date, Time, and Timestamp values.
 * 
 * It also supports parsing the string for double, float, and boolean values. 
 * <pre> 
 * public long StringToLong(String dateString); 
 * public int StringToInt(String dateString); 
 * public double StringToDouble(String dateString); 
 * public short StringToShort(String dateString); 
 * public float StringToFloat(String dateString); 
 * public Boolean StringToBoolean(String dateString); 
 * 
 * public Date StringToDate(String dateString); 
 * public Time StringToTime(String dateString); 
 * public Timestamp StringToTimestamp(String dateString); 
 *</pre>
 * <br>
 * For most cases, these conversions will occur between Strings and Date-Time Objects. 
 * Developers should also note that all format information stored in this object is live.
 * That is, changes made to the ViewFormat object will be reflected in the formatting
 * immediately (without the need to be reapplied or set back into a Dataview).
 * <br>
 * For example, in some cases, the developer may want to set a ViewFormat which uses
 * locale-based formatting except for a couple of values. The following code shows
 * how this can be done: 
 * <pre>
 * <code>public String[] GetString(Object[] objList){
 *  ...
 *  Dataview dv = getDataView();
 * 	ViewFormat vf = dv.getViewFormat();
 * 	vf.setCurrencySymbol("euro");
 * 	
 *  for (int i=0;i<objList.length;i++){
 * 		if( objList[i] instanceof Date){
 * 			results[i] = vf.DateToString((Date)objList[i]);
 * 		} else if (objList[i] instanceof Integer){
 * 			results[i] = vf.IntToString((Integer) objList[i]);
 *  	} else{
 * 			results[i] = objList[i].toString();
 * 		}
 * 	}//end for loop
 * 	vf.setCurrencySymbol(null);
 *  return results;
 * } <code></pre> </br></br>
 */
public class ViewFormat implements MergeableXML {

  private static final boolean DEBUG = false;
  private static String VIEWFORMAT = "ViewFormat";
  private String m_sJavaDateFormat;
  private String m_sOracleDateFormat;

  // Number types used by this ViewFormat
  private int m_iNumberType = DEFAULT_NUM_TYPE; // NUMTYPE_GENERAL
  private char m_cThousandSeparator; // Thousand separator
  private char m_cDecimalSeparator; // Decimal separator
  private String m_sCurrencySymbol = DEFAULT_CURRENCY_SYMBOL; // Currency symbol
  private boolean m_bLeadingZero = DEFAULT_LEADING_ZERO; // Include leading 0 in value if value less than 1
  private int m_iDecimalDigit; // Number of decimal digit to display
  private int m_iPosNumFmt = DEFAULT_POS_NUM_FMT; // Positive number format
  private int m_iNegNumFmt = DEFAULT_NEG_NUM_FMT; // Negative number format
  private int m_iPosCurFmt = DEFAULT_POS_CUR_FMT; // Positive Currency format
  private int m_iNegCurFmt = DEFAULT_NEG_CUR_FMT; // Negative Currency format
  private int m_iScaleFactor = DEFAULT_SCALE_FACTOR; // Scale Factor (divide by thousand etc.)
  private String m_sScaleDownThousands = DEFAULT_SCALE_DOWN_THOUSANDS_STRING; // Thousands string
  private String m_sScaleDownMillions = DEFAULT_SCALE_DOWN_MILLIONS_STRING; // Millions string
  private String m_sScaleDownBillions = DEFAULT_SCALE_DOWN_BILLIONS_STRING; // Billions string
  private String m_sScaleDownTrillions = DEFAULT_SCALE_DOWN_TRILLIONS_STRING; // Trillions string
  private String m_sScaleDownQuadrillions = DEFAULT_SCALE_DOWN_QUADRILLIONS_STRING; // Quadrillions string

  /**
   * Holds one bit per property, indexed by the *_BIT constants. A set bit means the property was
   * set explicitly and overrides the locale default. merge, equals and getXML all depend on these
   * bits.
   */
  private BitSet m_formatUsedFlags;

  // "Cached" Formatter instances
  private NumberFormat m_oNumberInstance;
  private NumberFormat m_oCurrencyInstance;
  private NumberFormat m_oPercentInstance;
  private SimpleDateFormat m_oJavaDateInstance;
  private OracleDateFormat m_oOracleDateInstance;
  private String m_oCurrencySymbol;

  /**
   * These caches are static and keyed by Locale, so every ViewFormat shares one default formatter
   * per locale. Code that changes a formatter always works on a clone, so the shared defaults stay
   * unchanged.
   */
  private static Hashtable m_hDefNumberInstances = new Hashtable();
  private static Hashtable m_hDefCurrencyInstances = new Hashtable();
  private static Hashtable m_hDefPercentInstances = new Hashtable();
  private static Hashtable m_hDefJavaDateInstances = new Hashtable();
  private static Hashtable m_hDefOracleDateInstances = new Hashtable();

  // Callback notification (optional)
  protected ViewFormatCallback m_vfCallback;
  protected boolean m_bUseCallback = true;
  protected Dataview m_view;

  // Locale info
  private Locale m_locale;

  /**
   * The character '\000' is used throughout as a "no separator" marker for both the decimal and
   * the thousands separator.
   */
  private static final char EMPTY_CHARACTER = '\000';

  /** @hidden 
   * Default NumberType - NUMTYPE_GENERAL 
   */
  public static final int DEFAULT_NUM_TYPE = 0;
  /** @hidden 
   * Default CurrencySymbol - $ 
   */
  public static final String DEFAULT_CURRENCY_SYMBOL = "$";
  /** @hidden 
   * Default LeadingZero - TRUE 
   */
  public static final boolean DEFAULT_LEADING_ZERO = true;
  /** @hidden 
   * Default PosNumFmt - POS_NUMFMT_NUM 
   */
  public static final int DEFAULT_POS_NUM_FMT = 0;
  /** @hidden 
   * Default NegNumFmt - NEG_NUMFMT_OP_NUM_CP 
   */
  public static final int DEFAULT_NEG_NUM_FMT = 0;
  /** @hidden 
   * Default PosCurFmt - POS_CURFMT_CUR_NUM 
   */
  public static final int DEFAULT_POS_CUR_FMT = 0;
  /** @hidden 
   * Default NegCurFmt - NEG_CURFMT_OP_CUR_NUM_CP 
   */
  public static final int DEFAULT_NEG_CUR_FMT = 0;
  /** @hidden 
   * Default ScaleFactor - SCALEFACTOR_NONE 
   */
  public static final int DEFAULT_SCALE_FACTOR = 0;
  /** @hidden 
   * Default ScaleDownThousandsString - K 
   */
  public static final String DEFAULT_SCALE_DOWN_THOUSANDS_STRING = "K";
  /** @hidden 
   * Default ScaleDownMillionsString - M 
   */
  public static final String DEFAULT_SCALE_DOWN_MILLIONS_STRING = "M";
  /** @hidden 
   * Default ScaleDownBillionsString - B 
   */
  public static final String DEFAULT_SCALE_DOWN_BILLIONS_STRING = "B";
  /** @hidden 
   * Default ScaleDownTrillionsString - T 
   */
  public static final String DEFAULT_SCALE_DOWN_TRILLIONS_STRING = "T";
  /** @hidden 
   * Default ScaleDownQuadrillionsString - Q 
   */
  public static final String DEFAULT_SCALE_DOWN_QUADRILLIONS_STRING = "Q";
  /** @hidden 
   * Default IntlString - Empty 
   */
  public static final String DEFAULT_NULL_STRING = "";

  /**
   * Minimum data type id
   */
  public static final int MIN_DATATYPE = 1;

  /**
   * Boolean data type id
   */
  public static final int DATATYPE_BOOLEAN = 1;

  /**
   * Short data type id
   */
  public static final int DATATYPE_SHORT = 2;

  /**
   * Integer data type id
   */
  public static final int DATATYPE_INT = 3;

  /**
   * Long data type id
   */
  public static final int DATATYPE_LONG = 4;

  /**
   * Double data type id
   */
  public static final int DATATYPE_DOUBLE = 5;

  /**
   * Float data type id
   */
  public static final int DATATYPE_FLOAT = 6;

  /**
   * String data type id
   */
  public static final int DATATYPE_STRING = 7;

  /**
   * Date data type id
   */
  public static final int DATATYPE_DATE = 8;

  /**
   * Time data type id
   */
  public static final int DATATYPE_TIME = 10;

  /**
   * Time stamp data type id
   */
  public static final int DATATYPE_TIMESTAMP = 11;

  /**
   * Max data type id
   */
  public static final int MAX_DATATYPE = 11;

  /**
   * Min number type id.
   */
  public static final int MIN_NUMTYPE = 0;

  /**
   * General number type id.
   */
  public static final int NUMTYPE_GENERAL = 0;

  /**
   * Currency number type id.
   */
  public static final int NUMTYPE_CURRENCY = 1;

  /**
   * Percent number type id.
   */
  public static final int NUMTYPE_PERCENT = 2;

  protected static final String numtype_general = "NUMTYPE_GENERAL";
  protected static final String numtype_currency = "NUMTYPE_CURRENCY";
  protected static final String numtype_percent = "NUMTYPE_PERCENT";

  /**
   * Max number type id.
   */
  public static final int MAX_NUMTYPE = 2;

  /**
   * Min positive number format id.
   */
  public static final int MIN_POS_NUMFMT = 0;

  /**
   * Positive number format id: [NUMBER].
   */
  public static final int POS_NUMFMT_NUM = 0;

  /**
   * Positive number format id: [+NUMBER].
   */
  public static final int POS_NUMFMT_POS_NUM = 1;

  /**
   * Positive number format id: [NUMBER+].
   */
  public static final int POS_NUMFMT_NUM_POS = 2;

  /**
   * Oracle positive number format id.
   */
  public static final int ORACLE_POS_NUM_CONST = 3;

  protected static final String pos_numfmt_num = "POS_NUMFMT_NUM";
  protected static final String pos_numfmt_pos_num = "POS_NUMFMT_POS_NUM";
  protected static final String pos_numfmt_num_pos = "POS_NUMFMT_NUM_POS";
  protected static final String oracle_pos_num_const = "ORACLE_POS_NUM_CONST";

  /**
   * Max positive number format id.
   */
  public static final int MAX_POS_NUMFMT = 3;

  /**
   * Min negative number format id.
   */
  public static final int MIN_NEG_NUMFMT = 0;

  /**
   * Negative number format id: [(NUMBER)].
   */
  public static final int NEG_NUMFMT_OP_NUM_CP = 0;

  /**
   * Negative number format id: [-NUMBER].
   */
  public static final int NEG_NUMFMT_NEG_NUM = 1;

  /**
   * Negative number format id: [NUMBER-].
   */
  public static final int NEG_NUMFMT_NUM_NEG = 2;

  /**
   * Negative number format id: [NUMBER].
   */
  public static final int NEG_NUMFMT_NUM = 3;

  /**
   * Oracle negative number format id.
   */
  public static final int ORACLE_NEG_NUM_CONST = 4;

  protected static final String neg_numfmt_op_num_cp = "NEG_NUMFMT_OP_NUM_CP";
  protected static final String neg_numfmt_neg_num = "NEG_NUMFMT_NEG_NUM";
  protected static final String neg_numfmt_num_neg = "NEG_NUMFMT_NUM_NEG";
  protected static final String neg_numfmt_num = "NEG_NUMFMT_NUM";
  protected static final String oracle_neg_num_const = "ORACLE_NEG_NUM_CONST";

  /**
   * Max negative number format id.
   */
  public static final int MAX_NEG_NUMFMT = 4;

  /**
   * Min positive currency format id.
   */
  public static final int MIN_POS_CURFMT = 0;

  /**
   * Positive currency format id: [$NUMBER].
   */
  public static final int POS_CURFMT_CUR_NUM = 0;

  /**
   * Positive currency format id: [NUMBER$].
   */
  public static final int POS_CURFMT_NUM_CUR = 1;

  /**
   * Positive currency format id: [$ NUMBER].
   */
  public static final int POS_CURFMT_CUR_SPAC_NUM = 2;

  /**
   * Positive currency format id: [NUMBER $].
   */
  public static final int POS_CURFMT_NUM_SPAC_CUR = 3;

  /**
   * Positive currency format id: [+$NUMBER].
   */
  public static final int POS_CURFMT_POS_CUR_NUM = 4;

  /**
   * Positive currency format id: [$NUMBER+].
   */
  public static final int POS_CURFMT_CUR_NUM_POS = 5;

  /**
   * Positive currency format id: [+NUMBER$].
   */
  public static final int POS_CURFMT_POS_NUM_CUR = 6;

  /**
   * Positive currency format id: [NUMBER+$].
   */
  public static final int POS_CURFMT_NUM_POS_CUR = 7;

  /**
   * Positive currency format id: [NUMBER$+].
   */
  public static final int POS_CURFMT_NUM_CUR_POS = 8;

  /**
   * Positive currency format id: [+NUMBER $].
   */
  public static final int POS_CURFMT_POS_NUM_SPAC_CUR = 9;

  /**
   * Positive currency format id: [+$ NUMBER].
   */
  public static final int POS_CURFMT_POS_CUR_SPAC_NUM = 10;

  /**
   * Positive currency format id: [NUMBER $+].
   */
  public static final int POS_CURFMT_NUM_SPAC_CUR_POS = 11;

  /**
   * Oracle positive currency format id.
   */
  public static final int ORACLE_POS_CUR_CONST = 12;

  protected static final String pos_curfmt_cur_num = "POS_CURFMT_CUR_NUM";
  protected static final String pos_curfmt_num_cur = "POS_CURFMT_NUM_CUR";
  protected static final String pos_curfmt_cur_spac_num = "POS_CURFMT_CUR_SPAC_NUM";
  protected static final String pos_curfmt_num_spac_cur = "POS_CURFMT_NUM_SPAC_CUR";
  protected static final String pos_curfmt_cur_num_pos = "POS_CURFMT_CUR_NUM_POS";
  protected static final String pos_curfmt_pos_num_cur = "POS_CURFMT_POS_NUM_CUR";
  protected static final String pos_curfmt_num_pos_cur = "POS_CURFMT_NUM_POS_CUR";
  protected static final String pos_curfmt_pos_cur_num = "POS_CURFMT_POS_CUR_NUM";
  protected static final String pos_curfmt_num_cur_pos = "POS_CURFMT_NUM_CUR_POS";
  protected static final String pos_curfmt_pos_num_spac_cur = "POS_CURFMT_POS_NUM_SPAC_CUR";
  protected static final String pos_curfmt_pos_cur_spac_num = "POS_CURFMT_POS_CUR_SPAC_NUM";
  protected static final String pos_curfmt_num_spac_cur_pos = "POS_CURFMT_NUM_SPAC_CUR_POS";

  /**
   * Max positive currency format id.
   */
  public static final int MAX_POS_CURFMT = 12;

  /**
   * Min negative currency format id.
   */
  public static final int MIN_NEG_CURFMT = 0;

  /**
   * Negative currency format id: [($NUMBER)].
   */
  public static final int NEG_CURFMT_OP_CUR_NUM_CP = 0;

  /**
   * Negative currency format id: [-$NUMBER].
   */
  public static final int NEG_CURFMT_NEG_CUR_NUM = 1;

  /**
   * Negative currency format id: [$-NUMBER].
   */
  public static final int NEG_CURFMT_CUR_NEG_NUM = 2;

  /**
   * Negative currency format id: [$NUMBER-].
   */
  public static final int NEG_CURFMT_CUR_NUM_NEG = 3;

  /**
   * Negative currency format id: [(NUMBER$)].
   */
  public static final int NEG_CURFMT_OP_NUM_CUR_CP = 4;

  /**
   * Negative currency format id: [-NUMBER$].
   */
  public static final int NEG_CURFMT_NEG_NUM_CUR = 5;

  /**
   * Negative currency format id: [NUMBER-$].
   */
  public static final int NEG_CURFMT_NUM_NEG_CUR = 6;

  /**
   * Negative currency format id: [NUMBER$-].
   */
  public static final int NEG_CURFMT_NUM_CUR_NEG = 7;

  /**
   * Negative currency format id: [-NUMBER $].
   */
  public static final int NEG_CURFMT_NEG_NUM_SPAC_CUR = 8;

  /**
   * Negative currency format id: [-$ NUMBER].
   */
  public static final int NEG_CURFMT_NEG_CUR_SPAC_NUM = 9;

  /**
   * Negative currency format id: [NUMBER $-].
   */
  public static final int NEG_CURFMT_NUM_SPAC_CUR_NEG = 10;

  /**
   * Oracle negative currency format id.
   */
  public static final int ORACLE_NEG_CUR_CONST = 11;

  protected static final String neg_curfmt_op_cur_num_cp = "NEG_CURFMT_OP_CUR_NUM_CP";
  protected static final String neg_curfmt_neg_cur_num = "NEG_CURFMT_NEG_CUR_NUM";
  protected static final String neg_curfmt_cur_neg_num = "NEG_CURFMT_CUR_NEG_NUM";
  protected static final String neg_curfmt_cur_num_neg = "NEG_CURFMT_CUR_NUM_NEG";
  protected static final String neg_curfmt_op_num_cur_cp = "NEG_CURFMT_OP_NUM_CUR_CP";
  protected static final String neg_curfmt_neg_num_cur = "NEG_CURFMT_NEG_NUM_CUR";
  protected static final String neg_curfmt_num_neg_cur = "NEG_CURFMT_NUM_NEG_CUR";
  protected static final String neg_curfmt_num_cur_neg = "NEG_CURFMT_NUM_CUR_NEG";
  protected static final String neg_curfmt_neg_num_spac_cur = "NEG_CURFMT_NEG_NUM_SPAC_CUR";
  protected static final String neg_curfmt_neg_cur_spac_num = "NEG_CURFMT_NEG_CUR_SPAC_NUM";
  protected static final String neg_curfmt_num_spac_cur_neg = "NEG_CURFMT_NUM_SPAC_CUR_NEG";
  protected static final String oracle_neg_cur_const = "ORACLE_NEG_CUR_CONST";

  /**
   * Max negative currency format id.
   */
  public static final int MAX_NEG_CURFMT = 11;

  /**
   * Min scale factor id.
   */
  public static final int MIN_SCALEFACTOR = 0;

  /**
   * None scale factor id: display unscaled values.
   */
  public static final int SCALEFACTOR_NONE = 0;

  /**
   * Thousands scale factor id: display values scaled to thousands.
   */
  public static final int SCALEFACTOR_THOUSANDS = 1;

  /**
   * Millions scale factor id: display values scaled to millions.
   */
  public static final int SCALEFACTOR_MILLIONS = 2;

  /**
   * Billions scale factor id: display values scaled to billions.
   */
  public static final int SCALEFACTOR_BILLIONS = 3;

  /**
   * Trillions scale factor id: display values scaled to trillions.
   */
  public static final int SCALEFACTOR_TRILLIONS = 4;

  /**
   * Quadrillions scale factor id: display values scaled to quadrillions.
   */
  public static final int SCALEFACTOR_QUADRILLIONS = 5;

  protected static final String scalefactor_none = "SCALEFACTOR_NONE";
  protected static final String scalefactor_thousands = "SCALEFACTOR_THOUSANDS";
  protected static final String scalefactor_millions = "SCALEFACTOR_MILLIONS";
  protected static final String scalefactor_billions = "SCALEFACTOR_BILLIONS";
  protected static final String scalefactor_trillions = "SCALEFACTOR_TRILLIONS";
  protected static final String scalefactor_quadrillions = "SCALEFACTOR_QUADRILLIONS";

  /**
   * Max scale factor id.
   */
  public static final int MAX_SCALEFACTOR = 5;

  /**
   * OEO pattern string type.
   */
  public static final int OEO_PATTERN_STR = 0;

  /**
   * Oracle number mask pattern string type.
   */
  public static final int ORACLE_PATTERN_STR = 1;

  private static final int NUMBER_TYPE_BIT = 0;
  private static final int THOUSAND_SEPARATOR_BIT = 1;
  private static final int DECIMAL_SEPARATOR_BIT = 2;
  private static final int CURRENCY_SYMBOL_BIT = 3;
  private static final int LEADING_ZERO_BIT = 4;
  private static final int DECIMAL_DIGIT_BIT = 5;
  private static final int POS_NUMFMT_BIT = 6;
  private static final int NEG_NUMFMT_BIT = 7;
  private static final int POS_CURFMT_BIT = 8;
  private static final int NEG_CURFMT_BIT = 9;
  private static final int SCALEFACTOR_BIT = 10;
  private static final int SCALEDOWN_THOUSANDS_BIT = 11;
  private static final int SCALEDOWN_MILLIONS_BIT = 12;
  private static final int SCALEDOWN_BILLIONS_BIT = 13;
  private static final int SCALEDOWN_TRILLIONS_BIT = 14;
  private static final int SCALEDOWN_QUADRILLIONS_BIT = 15;
  /**
   * The Java date format and getDateFormat/setDateFormat share this single bit.
   */
  private static final int DATE_FORMAT_BIT = 16;
  private static final int ORACLE_DATE_FORMAT_BIT = 17;
  private static final int NUMBER_OF_FORMAT_BITS = 18;

  /**
   * This shared set has all bits clear. It serves both as the mask for clearing the used flags and
   * as the comparison value in isAnythingOverridden.
   */
  private static BitSet NoBitsSet = new BitSet(NUMBER_OF_FORMAT_BITS);

  static {
    // Clear Bit set
    for (int n = 0; n < NUMBER_OF_FORMAT_BITS; n++) {
      NoBitsSet.clear(n);
    }
  }

  // Public constants for various properties of ViewFormat
  public static final int CURRENCYSYMBOL = 0;
  public static final int DATEFORMAT = 1;
  public static final int DECIMALDIGIT = 2;
  public static final int DECIMALSEPARATOR = 3;
  public static final int LEADINGZERO = 4;
  public static final int NEGCURFMT = 5;
  public static final int NEGNUMFMT = 6;
  public static final int NUMBERTYPE = 7;
  public static final int POSCURFMT = 8;
  public static final int POSNUMFMT = 9;

  public static final int SCALEDOWNBILLIONS = 10;
  public static final int SCALEDOWNMILLIONS = 11;
  public static final int SCALEDOWNQUADRILLIONS = 12;
  public static final int SCALEDOWNTHOUSANDS = 13;
  public static final int SCALEDOWNTRILLIONS = 14;
  public static final int SCALEFACTOR = 15;
  public static final int THOUSANDSEPARATOR = 16;
  public static final int ORACLEDATEFORMAT = 17;

  protected static final int VIEWFORMAT_END = 18;

  protected ErrorHandler m_eh;

  /** @hidden */
  protected static final String a_numberType = "numberType";

  /** @hidden */
  protected static final String a_thousandSeparator = "thousandSeparator";

  /** @hidden */
  protected static final String a_decimalSeparator = "decimalSeparator";

  /** @hidden */
  protected static final String a_currencySymbol = "currencySymbol";

  /** @hidden */
  protected static final String a_leadingZero = "leadingZero";

  /** @hidden */
  protected static final String a_decimalDigit = "decimalDigit";

  /** @hidden */
  protected static final String a_posNumFmt = "posNumFmt";

  /** @hidden */
  protected static final String a_negNumFmt = "negNumFmt";

  /** @hidden */
  protected static final String a_posCurFmt = "posCurFmt";

  /** @hidden */
  protected static final String a_negCurFmt = "negCurFmt";

  /** @hidden */
  protected static final String a_scaleFactor = "scaleFactor";

  /** @hidden */
  protected static final String a_scaleDownThousands = "scaleDownThousands";

  /** @hidden */
  protected static final String a_scaleDownMillions = "scaleDownMillions";

  /** @hidden */
  protected static final String a_scaleDownBillions = "scaleDownBillions";

  /** @hidden */
  protected static final String a_scaleDownTrillions = "scaleDownTrillions";

  /** @hidden */
  protected static final String a_scaleDownQuadrillions = "scaleDownQuadrillions";

  /** @hidden */
  protected static final String a_javaDateFormat = "javaDateFormat";

  /** @hidden */
  protected static final String a_oracleDateFormat = "oracleDateFormat";

  // Masks

  /** @hidden */
  protected static final String a_numberTypeUsed = "numberTypeUsed";

  /** @hidden */
  protected static final String a_thousandSeparatorUsed = "thousandSeparatorUsed";

  /** @hidden */
  protected static final String a_decimalSeparatorUsed = "decimalSeparatorUsed";

  /** @hidden */
  protected static final String a_currencySymbolUsed = "currencySymbolUsed";

  /** @hidden */
  protected static final String a_leadingZeroUsed = "leadingZeroUsed";

  /** @hidden */
  protected static final String a_decimalDigitUsed = "decimalDigitUsed";

  /** @hidden */
  protected static final String a_posNumFmtUsed = "posNumFmtUsed";

  /** @hidden */
  protected static final String a_negNumFmtUsed = "negNumFmtUsed";

  /** @hidden */
  protected static final String a_posCurFmtUsed = "posCurFmtUsed";

  /** @hidden */
  protected static final String a_negCurFmtUsed = "negCurFmtUsed";

  /** @hidden */
  protected static final String a_scaleFactorUsed = "scaleFactorUsed";

  /** @hidden */
  protected static final String a_scaleDownThousandsUsed = "scaleDownThousandsUsed";

  /** @hidden */
  protected static final String a_scaleDownMillionsUsed = "scaleDownMillionsUsed";

  /** @hidden */
  protected static final String a_scaleDownBillionsUsed = "scaleDownBillionsUsed";

  /** @hidden */
  protected static final String a_scaleDownTrillionsUsed = "scaleDownTrillionsUsed";

  /** @hidden */
  protected static final String a_scaleDownQuadrillionsUsed = "scaleDownQuadrillionsUsed";

  /** @hidden */
  protected static final String a_javaDateFormatUsed = "javaDateFormatUsed";

  /** @hidden */
  protected static final String a_oracleDateFormatUsed = "oracleDateFormatUsed";

  /** @hidden 
   * Default values that getXML compares against */
  protected static final int numberType = 0;
  /** @hidden */
  protected static final char thousandSeparator = ',';
  /** @hidden */
  protected static final char decimalSeparator = '.';
  /** @hidden */
  protected boolean	leadingZero = true;
  /** @hidden */
  protected static final String currencySymbol = "$";
  /** @hidden */
  protected static final int decimalDigit = 2;
  /** @hidden */
  protected static final int posNumFmt = 0;
  /** @hidden */
  protected static final int negNumFmt = 0;
  /** @hidden */
  protected static final int posCurFmt = 0;
  /** @hidden */
  protected static final int negCurFmt = 0;
  /** @hidden */
  protected static final int scaleFactor = 0;
  /** @hidden */
  protected static final String scaleDownThousands = "K";
  /** @hidden */
  protected static final String scaleDownMillions = "M";
  /** @hidden */
  protected static final String scaleDownBillions = "B";
  /** @hidden */
  protected static final String scaleDownTrillions = "T";
  /** @hidden */
  protected static final String scaleDownQuadrillions = "Q";
  /** @hidden */
  protected static final String dateFormat = "";
// Masks

  /** @hidden */
  protected static final boolean numberTypeUsed = false;
  /** @hidden */
  protected static final boolean thousandSeparatorUsed = false;
  /** @hidden */
  protected static final boolean decimalSeparatorUsed = false;
  /** @hidden */
  protected static final boolean currencySymbolUsed = false;
  /** @hidden */
  protected boolean	leadingZeroUsed = false;
  /** @hidden */
  protected boolean	decimalDigitUsed = false;
  /** @hidden */
  protected static final boolean posNumFmtUsed = false;
  /** @hidden */
  protected static final boolean negNumFmtUsed = false;
  /** @hidden */
  protected static final boolean posCurFmtUsed = false;
  /** @hidden */
  protected static final boolean negCurFmtUsed = false;
  /** @hidden */
  protected static final boolean scaleFactorUsed = false;
  /** @hidden */
  protected static final boolean scaleDownThousandsUsed = false;
  /** @hidden */
  protected static final boolean scaleDownMillionsUsed = false;
  /** @hidden */
  protected static final boolean scaleDownBillionsUsed = false;
  /** @hidden */
  protected static final boolean scaleDownTrillionsUsed = false;
  /** @hidden */
  protected static final boolean scaleDownQuadrillionsUsed = false;
  /** @hidden */
  protected static final boolean dateFormatUsed = false;

  /**
   * Method name for dateToString.
   */
  private static final String m_method_dateToString = "DateToString";

  /**
   * Method name for timeToString.
   */
  private static final String m_method_timeToString = "TimeToString";

  /**
   * Method name for timestampToString.
   */
  private static final String m_method_timestampToString = "TimestampToString";

  /**
   * Method name for StringToDate.
   */
  private static final String m_method_stringToDate = "StringToDate";

  /**
   * Method name for StringToTime.
   */
  private static final String m_method_stringToTime = "StringToTime";

  /**
   * Method name for StringToTimestamp.
   */
  private static final String m_method_stringToTimestamp = "StringToTimestamp";

  /**
   * Method name for StringToObject.
   */
  private static final String m_method_stringToObject = "StringToObject";

  /**
   * Method name for setScaleFactor.
   */
  private static final String m_method_setScaleFactor = "setScaleFactor";

  /** @hidden */
  public boolean isAnythingOverridden() {
    // Returns true as soon as any property carries an explicit override bit.
    if (m_formatUsedFlags.equals(NoBitsSet)) {
      return false;
    }
    return true;
  }

  /** @hidden */
  public Object clone() {
    // The constructor copies the values but starts with every used bit clear. merge(this) then
    // sets those bits again for every property this instance had overridden.
    ViewFormat vf = new ViewFormat(m_iNumberType, m_cThousandSeparator,
        m_cDecimalSeparator, m_sCurrencySymbol, m_bLeadingZero, m_iDecimalDigit,
        m_iPosNumFmt, m_iNegNumFmt, m_iPosCurFmt, m_iNegCurFmt, m_iScaleFactor,
        m_sScaleDownThousands, m_sScaleDownMillions, m_sScaleDownBillions,
        m_sScaleDownTrillions, m_sScaleDownQuadrillions, m_sOracleDateFormat);
    vf.merge(this); // do this first so that various parameters below already have values correctly set
    vf.m_view = m_view;
    vf.m_eh = m_eh;
    vf.m_locale = m_locale;
    // The Java date format is applied after the merge. Its setter creates the per-instance date
    // formatter and applies the pattern to it.
    if (m_sJavaDateFormat != null) {
      vf.setJavaDateFormat(m_sJavaDateFormat); // this call will call getJavaDateInstance which will init classes we need
    }
    return vf;
  }

  /*
   * Merge only bits which have been set
   */
  /** @hidden */
  public void merge(Mergeable obj) {
    ViewFormat viewFormat = null;
    try {
      viewFormat = (ViewFormat) obj;
    } catch (ClassCastException cce) {
      return;
    }
    // Callbacks are off while merging, so one merge does not raise a separate notification for
    // every property. They are switched back on at the end.
    m_bUseCallback = false;
    // Check mask, if bit set, copy values
    if (viewFormat.isNumberTypeUsed()) {
      setNumberType(viewFormat.getNumberType());
    }
    if (viewFormat.isThousandSeparatorUsed()) {
      setThousandSeparator(viewFormat.getThousandSeparator());
    }
    if (viewFormat.isDecimalSeparatorUsed()) {
      setDecimalSeparator(viewFormat.getDecimalSeparator());
    }
    if (viewFormat.isCurrencySymbolUsed()) {
      setCurrencySymbol(viewFormat.getCurrencySymbol());
    }
    if (viewFormat.isLeadingZeroUsed()) {
      setLeadingZero(viewFormat.isLeadingZero());
    }
    if (viewFormat.isDecimalDigitUsed()) {
      setDecimalDigit(viewFormat.getDecimalDigit());
    }
    if (viewFormat.isPosNumFmtUsed()) {
      setPosNumFmt(viewFormat.getPosNumFmt());
    }
    if (viewFormat.isNegNumFmtUsed()) {
      setNegNumFmt(viewFormat.getNegNumFmt());
    }
    if (viewFormat.isPosCurFmtUsed()) {
      setPosCurFmt(viewFormat.getPosCurFmt());
    }
    if (viewFormat.isNegCurFmtUsed()) {
      setNegCurFmt(viewFormat.getNegCurFmt());
    }
    if (viewFormat.isScaleFactorUsed()) {
      setScaleFactor(viewFormat.getScaleFactor());
    }
    if (viewFormat.isScaleDownThousandsUsed()) {
      setScaleDownThousands(viewFormat.getScaleDownThousands());
    }
    if (viewFormat.isScaleDownMillionsUsed()) {
      setScaleDownMillions(viewFormat.getScaleDownMillions());
    }
    if (viewFormat.isScaleDownBillionsUsed()) {
      setScaleDownBillions(viewFormat.getScaleDownBillions());
    }
    if (viewFormat.isScaleDownTrillionsUsed()) {
      setScaleDownTrillions(viewFormat.getScaleDownTrillions());
    }
    if (viewFormat.isScaleDownQuadrillionsUsed()) {
      setScaleDownQuadrillions(viewFormat.getScaleDownQuadrillions());
    }
    if (viewFormat.isJavaDateFormatUsed()) {
      setJavaDateFormat(viewFormat.getJavaDateFormat());
    }
    if (viewFormat.isOracleDateFormatUsed()) {
      setOracleDateFormat(viewFormat.getOracleDateFormat());
    }
    m_bUseCallback = true;
  }

  /** @hidden */
  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    ViewFormat vf;
    try {
      vf = (ViewFormat) other;
    } catch (ClassCastException cce) {
      return false;
    }

    // Two formats with the same values but different override bits are not equal.
    if (!m_formatUsedFlags.equals(vf.m_formatUsedFlags)) {
      return false;
    }

    if ((getNumberType() != vf.getNumberType()) || (getThousandSeparator() != vf.getThousandSeparator())
        || (getDecimalSeparator() != vf.getDecimalSeparator())
        || (!getCurrencySymbol().equals(vf.getCurrencySymbol()))
        || (isLeadingZero() != vf.isLeadingZero())
        || (getDecimalDigit() != vf.getDecimalDigit()) || (getPosNumFmt() != vf.getPosNumFmt())
        || (getNegNumFmt() != vf.getNegNumFmt()) || (getPosCurFmt() != vf.getPosCurFmt())
        || (getNegCurFmt() != vf.getNegCurFmt()) || (getScaleFactor() != vf.getScaleFactor())
        || (!getScaleDownThousands().equals(vf.getScaleDownThousands()))
        || (!getScaleDownMillions().equals(vf.getScaleDownMillions()))
        || (!getScaleDownBillions().equals(vf.getScaleDownBillions()))
        || (!getScaleDownTrillions().equals(vf.getScaleDownTrillions()))
        || (!getScaleDownQuadrillions().equals(vf.getScaleDownQuadrillions()))) {
      return false;
    }

    if (m_sJavaDateFormat != null) { // Note: this is a String
      if (!getJavaDateFormat().equals(vf.getJavaDateFormat()))
       {
        return false;
      }
    }

    if (m_sOracleDateFormat != "") {
      if (!getOracleDateFormat().equals(vf.getOracleDateFormat())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Create a ViewFormat that reflects the default locale settings.
   */
  public ViewFormat() {
    this(DEFAULT_NUM_TYPE, ',', '.', DEFAULT_CURRENCY_SYMBOL, DEFAULT_LEADING_ZERO,
        2, DEFAULT_POS_NUM_FMT, DEFAULT_NEG_NUM_FMT, DEFAULT_POS_CUR_FMT,
        DEFAULT_NEG_CUR_FMT, DEFAULT_SCALE_FACTOR, DEFAULT_SCALE_DOWN_THOUSANDS_STRING,
        DEFAULT_SCALE_DOWN_MILLIONS_STRING, DEFAULT_SCALE_DOWN_BILLIONS_STRING,
        DEFAULT_SCALE_DOWN_TRILLIONS_STRING, DEFAULT_SCALE_DOWN_QUADRILLIONS_STRING,
        DEFAULT_NULL_STRING);

/*
 * Now, sync ourselves to the default locale
 */
    m_cThousandSeparator =  getDefDecimalFormatSymbols().getGroupingSeparator();
    m_cDecimalSeparator = getDefDecimalFormatSymbols().getDecimalSeparator();

    // Make sure the number of decimal digits is valid for the default formatter.
    if (m_iDecimalDigit > getDefNumberFormatInstance().getMaximumFractionDigits()) {
      m_iDecimalDigit = getDefNumberFormatInstance().getMaximumFractionDigits();
    }
    if (m_iDecimalDigit < getDefNumberFormatInstance().getMinimumFractionDigits()) {
      m_iDecimalDigit = getDefNumberFormatInstance().getMinimumFractionDigits();
    }
 }

  /**
   * ViewFormat constructor comment.
   * @param newNumberType int
   * @param newThousandSeparator char
   * @param newDecimalSeparator char
   * @param newCurrencySymbol java.lang.String
   * @param newLeadingZero boolean
   * @param newDecimalDigit int
   * @param newPosNumFmt int
   * @param newNegNumFmt int
   * @param newPosCurFmt int
   * @param newNegCurFmt int
   * @param newScaleFactor int
   * @param newScaleDownThousands java.lang.String
   * @param newScaleDownMillions java.lang.String
   * @param newScaleDownBillions java.lang.String
   * @param newScaleDownTrillions java.lang.String
   * @param newScaleDownQuadrillions java.lang.String
   * @param newOracleDateFormat java.lang.String
   */
  public ViewFormat(int newNumberType, char newThousandSeparator, char newDecimalSeparator,
      String newCurrencySymbol, boolean newLeadingZero, int newDecimalDigit, int newPosNumFmt,
      int newNegNumFmt, int newPosCurFmt, int newNegCurFmt, int newScaleFactor,
      String newScaleDownThousands, String newScaleDownMillions, String newScaleDownBillions,
      String newScaleDownTrillions, String newScaleDownQuadrillions, String newOracleDateFormat) {
    super();

    // Initialize the BitSet to indicate that
    // no valid paramters have been set:
    m_formatUsedFlags = new BitSet(NUMBER_OF_FORMAT_BITS);
    m_formatUsedFlags.and(NoBitsSet);

    m_iNumberType = newNumberType;
    m_cThousandSeparator = newThousandSeparator;
    m_cDecimalSeparator = newDecimalSeparator;
    m_sCurrencySymbol = newCurrencySymbol;
    m_bLeadingZero = newLeadingZero;
    m_iDecimalDigit = newDecimalDigit;
    m_iPosNumFmt = newPosNumFmt;
    m_iNegNumFmt = newNegNumFmt;
    m_iPosCurFmt = newPosCurFmt;
    m_iNegCurFmt = newNegCurFmt;
    m_iScaleFactor = newScaleFactor;
    m_sScaleDownThousands = newScaleDownThousands;
    m_sScaleDownMillions = newScaleDownMillions;
    m_sScaleDownBillions = newScaleDownBillions;
    m_sScaleDownTrillions = newScaleDownTrillions;
    m_sScaleDownQuadrillions = newScaleDownQuadrillions;
    m_sOracleDateFormat = newOracleDateFormat;
  }

  /**
   * Create a ViewFormat from a format string.
   * @param szOracleMask format string
   * @param type OEO_PATTERN_STR or ORACLE_PATTERN_STR
   */
  public ViewFormat(String szOracleMask, int type) {
    // The locale defaults are set up first, so any setting the format string leaves unmentioned
    // keeps its locale value.
    this();
    
    this.initWithString(szOracleMask, type);
  }

  private void initWithString(String szOeoFormat) {
    // Callbacks are suppressed while the string is parsed, so listeners are not told about each
    // intermediate setter call. They are switched back on at the end of parsing.
    m_bUseCallback = false;
    // clear bits
    clearUsedBits();

    String format = null;
    // The format string is split on ';', and the ';' characters are returned as tokens. An empty
    // clause therefore shows up as a bare ";" and is skipped. The clauses are, in order: number,
    // positive format, negative format, then the scale clause and any "characters to use" clauses
    // in either order. Worked example: "0.00;$1;($1);/6" sets leading zero on, 2 decimal digits,
    // currency type with positive format CUR_NUM and negative format OP_CUR_NUM_CP, and a millions
    // scale.
    StringTokenizer st = new StringTokenizer(szOeoFormat, ";", true);
    try {
      // Number format.
      format = st.nextToken();

      if (!format.equals(";")) {
        initNumberFormat(format);
        if (!st.nextToken().equals(";")) {
          throw new NoSuchElementException();
        }
      }

      // Positive Format
      format = st.nextToken();

      if (!format.equals(";")) {
        initPositiveFormat(format);
        if (!st.nextToken().equals(";")) {
          throw new NoSuchElementException();
        }
      }

      // Negative format.
      format = st.nextToken();

      if (!format.equals(";")) {
        initNegativeFormat(format);
        if (!st.nextToken().equals(";")) {
          throw new NoSuchElementException();
        }
      }

      // Scale format & Character To Use format[OPTIONAL].
      format = st.nextToken();
      if (format.equals(";")) {
        format = st.nextToken();
      }
      // A "characters to use" clause may come before or after the scale clause. Whichever one
      // comes first, the other is read next.
      if (isCharsToUseClause(format)) {
        format = initCharsToUse(format, st);
        initScaleClause(format);
      } else {
        initScaleClause(format);
        if (!st.nextToken().equals(";")) {
          throw new NoSuchElementException();
        }
        format = st.nextToken();
        format = initCharsToUse(format, st);
      }
    } catch (NoSuchElementException e) {
    }
    m_bUseCallback = true;
  }

  
  /**
   * @hidden
   * Initialize this ViewFormat from a format string of the given pattern type.
   * @param szStyleFormat format string
   * @param iStyleFormat OEO_PATTERN_STR or ORACLE_PATTERN_STR
   */
  public void initWithString(String szStyleFormat, int iStyleFormat) {
    switch (iStyleFormat) {
    case ViewFormat.OEO_PATTERN_STR:
      // Initialize default setting - depend on locale
      initWithString(szStyleFormat);
      return;
    case ViewFormat.ORACLE_PATTERN_STR:
      // Okay to continue
      break;
    }

    m_bUseCallback = false;
    // clear bits
    clearUsedBits();

    // Translate the Oracle number mask into the equivalent Java DecimalFormat pattern
    String tempStr = szStyleFormat;
    String sResultStr = "";
    String sDefaultSuffix = " ";
    String sDefaultNegPrefix = "-";
    String sPositiveSuffix = "";
    String sNegativePrefix = "";
    boolean bDecimal = false;
    boolean bFill = false;
    boolean bCurrencyUsed = false;
    boolean bLeadingZero = false;
    // Each pass of this loop strips at least one recognised token from the front of the mask. The
    // loop ends when the whole mask has been consumed.
    while (tempStr.length() > 0) {
      // The Oracle number mask is translated into a DecimalFormat pattern. The tokenizer is
      // rebuilt on every pass of the outer loop, and the first listed token that matches the head
      // of the mask is consumed before the inner loop breaks. So the order of this list decides
      // which token wins when two could match. Worked example: "FM999G990D00" becomes
      // "###,##0.00;-###,##0.00". FM trims the default prefix, each 9 before D becomes '#', G
      // becomes ',', 0 becomes '0' and sets the leading zero, D becomes '.', and the digits after
      // D become '0'.
      StringTokenizer st = new StringTokenizer(", . $ 0 9 B C D EEEE FM G L MI PR RN rn S TM U V X");
      while (st.hasMoreTokens()) {
        String k = st.nextToken();
        // The tokens and the mask both use U.S. English pattern characters,
        // independent of the locale.
        char grouping =  ',';
        char decimal  =  '.';
        if (k.compareTo(String.valueOf(grouping)) == 0 || k.compareTo("G") == 0) {
          if (tempStr.length() <= 0) {
            break;
          }
          if (tempStr.substring(0, 1).compareTo(k) == 0) {
            // A mask whose first translated character would be a grouping separator is rejected
            // outright. Before returning, the used bits have already been cleared and the callback
            // is switched back on, so the object is left with no overrides at all.
            if (sResultStr.length() == 0) {
              // A mask may not start with a grouping separator
              m_bUseCallback = true;
              return;
            }
            sResultStr += ",";
            tempStr = tempStr.substring(1);
            break;
          }
        } else if (k.compareTo(String.valueOf(decimal)) == 0 || k.compareTo("D") == 0) {
          if (tempStr.length() > 0) {
            if (tempStr.substring(0, 1).compareTo(k) == 0) {
              sResultStr += ".";
              tempStr = tempStr.substring(1);
              bDecimal = true;
              break;
            }
          } else {
            break;
          }
        } else if (k.compareTo("$") == 0) {
          if (tempStr.length() > 0) {
            if (tempStr.substring(0, 1).compareTo(k) == 0) {
              // A '$' in the mask is placed in the default positive prefix and the negative prefix
              // rather than in the digit pattern. For example, "$999" gives the prefixes " $" and
              // "-$".
              sDefaultSuffix += "$";
              sDefaultNegPrefix += "$";
              bCurrencyUsed = true;
              tempStr = tempStr.substring(1);
              break;
            }
          } else {
            break;
          }
        } else if (k.compareTo("0") == 0) {
          if (tempStr.length() > 0) {
            if (tempStr.substring(0, 1).compareTo(k) == 0) {
              sResultStr += k;
              // A 0 before the decimal point marks the mask as wanting a leading zero for values
              // below 1. A 0 after the decimal point does not affect that setting.
              if (!bDecimal) {
                bLeadingZero = true;
              }
              tempStr = tempStr.substring(1);
              break;
            }
          } else {
            break;
          }
        } else if (k.compareTo("9") == 0) {
          if (tempStr.length() > 0) {
            if (tempStr.substring(0, 1).compareTo(k) == 0) {
              // After the decimal point a 9 becomes a fixed '0' digit, so "9D99" always shows two
              // fraction digits. Under FM (bFill) it becomes an optional '#' digit instead, so
              // trailing zeros are dropped.
              if (bDecimal && !bFill) {
                sResultStr += "0";
              } else {
                sResultStr += "#";
              }
              tempStr = tempStr.substring(1);
              break;
            }
          } else {
            break;
          }
        } else if (k.compareTo("B") == 0) {
          if (tempStr.length() > 0) {
            if (tempStr.substring(0, 1).compareTo(k) == 0) {
              tempStr = tempStr.substring(1);
              break;
            }
          } else {
            break;
          }
        } else if (k.compareTo("C") == 0 || k.compareTo("L") == 0 || k.compareTo("U") == 0) {
          if (tempStr.length() > 0) {
            if (tempStr.substring(0, 1).compareTo(k) == 0) {
              // C, L and U all map to the DecimalFormat currency sign, so the locale's currency
              // symbol appears where the mask places it.
              sResultStr += "\u00a4";
              bCurrencyUsed = true;
              tempStr = tempStr.substring(1);
              break;
            }
          } else {
            break;
          }
        } else if (k.compareTo("EEEE") == 0) {
          if (tempStr.length() >= 4) {
            tempStr.substring(0, 4).compareTo(k);
          }
        } else if (k.compareTo("FM") == 0) {
          if (tempStr.length() >= 2 && tempStr.substring(0, 2).compareTo(k) == 0) {
            // FM removes the single blank that the default positive prefix reserves for a sign.
            // That keeps positive values the same width as their digits alone.
            sDefaultSuffix = sDefaultSuffix.trim();
            tempStr = tempStr.substring(2);
            bFill = true;
            break;
          }
        } else if (k.compareTo("MI") == 0) {
          if (tempStr.length() >= 2 && tempStr.substring(0, 2).compareTo(k) == 0) {
            // MI moves the minus sign after the number. Positive values get a trailing blank so
            // that positive and negative strings line up in width.
            sPositiveSuffix = " ";
            sNegativePrefix = "-";
            tempStr = tempStr.substring(2);
            break;
          }
        } else if (k.compareTo("PR") == 0) {
          if (tempStr.length() >= 2 && tempStr.substring(0, 2).compareTo(k) == 0) {
            tempStr = tempStr.substring(2);
            if (tempStr != null) {
              // PR wraps negative values in angle brackets. Positive values get a trailing blank
              // to keep the widths aligned.
              sDefaultNegPrefix = "<";
              sNegativePrefix = ">";
              sPositiveSuffix = " ";
              break;
            }
          }
        } else if (k.compareTo("RN") == 0 || k.compareTo("rn") == 0 || k.compareTo("TM") == 0) {
          if (tempStr.length() >= 2) {
            tempStr.substring(0, 2).compareTo(k);
          }
        } else if (k.compareTo("X") == 0 || k.compareTo("V") == 0) {
          if (tempStr.length() > 0) {
            tempStr.substring(0, 1).compareTo(k);
          } else {
            break;
          }
        } else if (k.compareTo("S") == 0) {
          if (tempStr.length() > 0) {
            if (tempStr.substring(0, 1).compareTo(k) == 0) {
              // An S after some digits puts the sign after the number, as "+" or "-". The leading
              // blank or '-' in the default prefixes is removed, so the sign is not shown twice.
              // An S at the start keeps the sign as a prefix and adds a "+" to the positive
              // prefix.
              if (sResultStr.length() > 0) {
                sPositiveSuffix = "+";
                sNegativePrefix = "-";
                sDefaultSuffix = sDefaultSuffix.trim();
                if (sDefaultNegPrefix.length() > 1) {
                  sDefaultNegPrefix = sDefaultNegPrefix.substring(1);
                } else {
                  sDefaultNegPrefix = "";
                }
              } else {
                sDefaultSuffix = sDefaultSuffix.trim() + "+";
              }
              tempStr = tempStr.substring(1);
              break;
            }
          } else {
            break;
          }
        } else {
          return;
        }
      }

    }

    // The pattern is assembled as positive prefix + digits + positive suffix + ";" + negative
    // prefix + digits + negative suffix. The negative subpattern repeats the digits because
    // DecimalFormat takes its affixes from that part.
    sResultStr = sDefaultSuffix + sResultStr + sPositiveSuffix + ";" + sDefaultNegPrefix
        + sResultStr + sNegativePrefix;

    DecimalFormat decimalFormat = new DecimalFormat();
    decimalFormat.applyPattern(sResultStr);
    DecimalFormatSymbols dfs = decimalFormat.getDecimalFormatSymbols();

    // A separator of '\000' is this class's marker for "no grouping". setTSeparator turns grouping
    // off when it sees that marker.
    if (decimalFormat.isGroupingUsed()) {
      setThousandSeparator(dfs.getGroupingSeparator());
    } else {
      setThousandSeparator('\000');
    }

    setDecimalSeparator(dfs.getDecimalSeparator());
    // The decimal digit count is taken from the translated pattern. For example, "###,##0.00"
    // gives 2.
    setDecimalDigit(decimalFormat.getMaximumFractionDigits());
    setLeadingZero(bLeadingZero);

    if (bCurrencyUsed) {
      // The translated formatter replaces the cached per-instance formatter. The ORACLE_*_CONST
      // formats tell the prefix/suffix setters to leave this pattern's own affixes untouched.
      m_oCurrencyInstance = decimalFormat;
      setNumberType(NUMTYPE_CURRENCY);
      setNegCurFmt(ORACLE_NEG_CUR_CONST);
      setPosCurFmt(ORACLE_POS_CUR_CONST);
    } else {
      m_oNumberInstance = decimalFormat;
      setNumberType(NUMTYPE_GENERAL);
      setNegNumFmt(ORACLE_NEG_NUM_CONST);
      setPosNumFmt(ORACLE_POS_NUM_CONST);

    }
    m_bUseCallback = true;
  }

  /**
   * Clear all bits for used flags .
   */
  public void clearUsedBits() {
    // and() with the all-clear set resets every override bit. The stored values themselves stay as
    // they are.
    m_formatUsedFlags.and(NoBitsSet);
  }

  /**
   * 
   * Initialize number format set.
   */
  private void initNumberFormat(String szNumFmt) {
    // Only these fixed patterns are recognised, with zero to six fraction digits and '#' or '0' in
    // front. Any other number clause changes nothing.
    if (szNumFmt.equals("#")) {
      setLeadingZero(false);
      setDecimalDigit(0);
    } else if (szNumFmt.equals("0")) {
      setLeadingZero(true);
      setDecimalDigit(0);
    } else if (szNumFmt.equals("#.0")) {
      setLeadingZero(false);
      setDecimalDigit(1);
    } else if (szNumFmt.equals("0.0")) {
      setLeadingZero(true);
      setDecimalDigit(1);
    } else if (szNumFmt.equals("#.00")) {
      setLeadingZero(false);
      setDecimalDigit(2);
    } else if (szNumFmt.equals("0.00")) {
      setLeadingZero(true);
      setDecimalDigit(2);
    } else if (szNumFmt.equals("#.000")) {
      setLeadingZero(false);
      setDecimalDigit(3);
    } else if (szNumFmt.equals("0.000")) {
      setLeadingZero(true);
      setDecimalDigit(3);
    } else if (szNumFmt.equals("#.0000")) {
      setLeadingZero(false);
      setDecimalDigit(4);
    } else if (szNumFmt.equals("0.0000")) {
      setLeadingZero(true);
      setDecimalDigit(4);
    } else if (szNumFmt.equals("#.00000")) {
      setLeadingZero(false);
      setDecimalDigit(5);
    } else if (szNumFmt.equals("0.00000")) {
      setLeadingZero(true);
      setDecimalDigit(5);
    } else if (szNumFmt.equals("#.000000")) {
      setLeadingZero(false);
      setDecimalDigit(6);
    } else if (szNumFmt.equals("0.000000")) {
      setLeadingZero(true);
      setDecimalDigit(6);
    }
  }

  /**
   * 
   * Initialize positive format set.
   */
  private void initPositiveFormat(String szPosFmt) {
    // Each positive format string also fixes the number type. General formats contain no '$' and
    // currency formats do. This type then decides whether initNegativeFormat accepts the negative
    // clause.
    if (szPosFmt.equals("1")) {
      setNumberType(NUMTYPE_GENERAL);
      setPosNumFmt(POS_NUMFMT_NUM);

    } else if (szPosFmt.equals("+1")) {
      setNumberType(NUMTYPE_GENERAL);
      setPosNumFmt(POS_NUMFMT_POS_NUM);

    } else if (szPosFmt.equals("1+")) {
      setNumberType(NUMTYPE_GENERAL);
      setPosNumFmt(POS_NUMFMT_NUM_POS);

    } else if (szPosFmt.equals("$1")) {
      setNumberType(NUMTYPE_CURRENCY);
      setPosCurFmt(POS_CURFMT_CUR_NUM);

    } else if (szPosFmt.equals("1$")) {
      setNumberType(NUMTYPE_CURRENCY);
      setPosCurFmt(POS_CURFMT_NUM_CUR);

    } else if (szPosFmt.equals("$ 1")) {
      setNumberType(NUMTYPE_CURRENCY);
      setPosCurFmt(POS_CURFMT_CUR_SPAC_NUM);

    } else if (szPosFmt.equals("1 $")) {
      setNumberType(NUMTYPE_CURRENCY);
      setPosCurFmt(POS_CURFMT_NUM_SPAC_CUR);

    } else if (szPosFmt.equals("+$1")) {
      setNumberType(NUMTYPE_CURRENCY);
      setPosCurFmt(POS_CURFMT_POS_CUR_NUM);

    } else if (szPosFmt.equals("$1+")) {
      setNumberType(NUMTYPE_CURRENCY);
      setPosCurFmt(POS_CURFMT_CUR_NUM_POS);

    } else if (szPosFmt.equals("+1$")) {
      setNumberType(NUMTYPE_CURRENCY);
      setPosCurFmt(POS_CURFMT_POS_NUM_CUR);

    } else if (szPosFmt.equals("1+$")) {
      setNumberType(NUMTYPE_CURRENCY);
      setPosCurFmt(POS_CURFMT_NUM_POS_CUR);

    } else if (szPosFmt.equals("1$+")) {
      setNumberType(NUMTYPE_CURRENCY);
      setPosCurFmt(POS_CURFMT_NUM_CUR_POS);

    } else if (szPosFmt.equals("+1 $")) {
      setNumberType(NUMTYPE_CURRENCY);
      setPosCurFmt(POS_CURFMT_POS_NUM_SPAC_CUR);

    } else if (szPosFmt.equals("+$ 1")) {
      setNumberType(NUMTYPE_CURRENCY);
      setPosCurFmt(POS_CURFMT_POS_CUR_SPAC_NUM);

    } else if (szPosFmt.equals("1 $+")) {
      setNumberType(NUMTYPE_CURRENCY);
      setPosCurFmt(POS_CURFMT_NUM_SPAC_CUR_POS);

    }
  }

  /**
   * 
   * Initialize negative format set.
   */
  private void initNegativeFormat(String szNegFmt) {
    // The negative clause only takes effect when its kind matches the number type already set by
    // the positive clause. A '$' clause needs the currency type, and any other clause needs the
    // general type. So the positive clause has to be applied first.
    if (szNegFmt.indexOf('$') != -1) {
      if (getNumberType() != NUMTYPE_CURRENCY) {
        return;
      }
    } else {
      if (getNumberType() != NUMTYPE_GENERAL) {
        return;
      }
    }

    if (szNegFmt.equals("(1)")) {
      setNegNumFmt(NEG_NUMFMT_OP_NUM_CP);
    } else if (szNegFmt.equals("-1")) {
      setNegNumFmt(NEG_NUMFMT_NEG_NUM);
    } else if (szNegFmt.equals("1-")) {
      setNegNumFmt(NEG_NUMFMT_NUM_NEG);
    } else if (szNegFmt.equals("1")) {
      setNegNumFmt(NEG_NUMFMT_NUM);
    } else if (szNegFmt.equals("($1)")) {
      setNegCurFmt(NEG_CURFMT_OP_CUR_NUM_CP);
    } else if (szNegFmt.equals("-$1")) {
      setNegCurFmt(NEG_CURFMT_NEG_CUR_NUM);
    } else if (szNegFmt.equals("$-1")) {
      setNegCurFmt(NEG_CURFMT_CUR_NEG_NUM);
    } else if (szNegFmt.equals("$1-")) {
      setNegCurFmt(NEG_CURFMT_CUR_NUM_NEG);
    } else if (szNegFmt.equals("(1$)")) {
      setNegCurFmt(NEG_CURFMT_OP_NUM_CUR_CP);
    } else if (szNegFmt.equals("-1$")) {
      setNegCurFmt(NEG_CURFMT_NEG_NUM_CUR);
    } else if (szNegFmt.equals("1-$")) {
      setNegCurFmt(NEG_CURFMT_NUM_NEG_CUR);
    } else if (szNegFmt.equals("1$-")) {
      setNegCurFmt(NEG_CURFMT_NUM_CUR_NEG);
    } else if (szNegFmt.equals("-1 $")) {
      setNegCurFmt(NEG_CURFMT_NEG_NUM_SPAC_CUR);
    } else if (szNegFmt.equals("-$ 1")) {
      setNegCurFmt(NEG_CURFMT_NEG_CUR_SPAC_NUM);
    } else if (szNegFmt.equals("1 $-")) {
      setNegCurFmt(NEG_CURFMT_NUM_SPAC_CUR_NEG);
    }

  }

  /**
   * 
   * Initialize characters to use clause: return next format clause.
   */
  private String initCharsToUse(String szCharsToUse, StringTokenizer st)
      throws NoSuchElementException {
    // Each clause has the form key '=' value, for example ".=," or "$=EUR". substring(2) skips the
    // key and the '='. An empty value for '.' or ',' stores '\000', which turns off fraction
    // digits or grouping respectively. For '$' the whole remainder becomes the currency symbol.
    String current = szCharsToUse;
    String substr = null;
    do {
      try {
        substr = current.substring(2);
      } catch (StringIndexOutOfBoundsException ex) {
        substr = "";
      }

      if (current.indexOf('.', 0) == 0) {
        if (substr.equals("")) {
          setDecimalSeparator('\000');
        } else {
          setDecimalSeparator(substr.charAt(0));
        }
      } else if (current.indexOf(',', 0) == 0) {
        if (substr.equals("")) {
          setThousandSeparator('\000');
        } else {
          setThousandSeparator(substr.charAt(0));
        }
      } else if (current.indexOf('$', 0) == 0) {
        setCurrencySymbol(substr);
      }

      // get next format clause.
      if (!st.nextToken().equals(";")) {
        throw new NoSuchElementException();
      }
      current = st.nextToken();
    } while (isCharsToUseClause(current));
    return current;
  }

  /**
   * 
   * Check if the format clause is characters to use clause.
   */
  private boolean isCharsToUseClause(String format) {
    // A clause counts as "characters to use" only when '=' is its second character. For example
    // ".=," qualifies but "/3" does not.
    if (format.indexOf('=', 1) != 1) {
      return false;
    }
    return true;
  }

  /**
   * 
   * Initialize scale clause.
   */
  private void initScaleClause(String format) {
    // Only these exact divisors are recognised. Any other scale clause leaves the scale factor
    // unchanged.
    if (format.equals("/0")) {
      setScaleFactor(SCALEFACTOR_NONE);
    } else if (format.equals("/3")) {
      setScaleFactor(SCALEFACTOR_THOUSANDS);
    } else if (format.equals("/6")) {
      setScaleFactor(SCALEFACTOR_MILLIONS);
    } else if (format.equals("/9")) {
      setScaleFactor(SCALEFACTOR_BILLIONS);
    } else if (format.equals("/12")) {
      setScaleFactor(SCALEFACTOR_TRILLIONS);
    } else if (format.equals("/15")) {
      setScaleFactor(SCALEFACTOR_QUADRILLIONS);
    }
  }

  /** @hidden */
  public String toString() {
    return new String("[VIEW_FORMAT - " + this.m_formatUsedFlags.toString() + "]");
  }

  /**
 * Format a boolean value into String.
 * @param value value
 * @return String
 */
public String BooleanToString(boolean value) {
    return new Boolean(value).toString();
  }

  /**
   * Format a Date value into String according to pre-defined date format.
   * @param date Data value
   * @return String date
   */
  public String DateToString(java.sql.Date date) {
    SimpleDateFormat dateFormatter = null;
    OracleDateFormat oracleDateFormatter = getOracleDateInstance();
    String dateString = null;
    // A non-empty Oracle date format takes precedence. If it fails, the error is logged and the
    // Java formatter is tried next.
    if (oracleDateFormatter.getFormatString() != "") {
      try {
        return oracleDateFormatter.format(date);
      } catch (Exception e) {
        if (m_eh != null) {
          m_eh.log("fail to format the date to oracle date format", this.getClass().getName(),
              m_method_dateToString);
        } else {
          e.printStackTrace();
        }
      }
    }

    dateFormatter = getJavaDateInstance();
    try {
      dateString = dateFormatter.format(date);
    } catch (Exception e) {
      if (m_eh != null) {
        m_eh.log("fail to format the date to java date format", this.getClass().getName(),
            m_method_dateToString);
      } else {
        e.printStackTrace();
      }
      // If the per-instance Java pattern fails, the shared locale default formatter is used, so a
      // string is still returned.
      dateString = getDefJavaDateInstance().format(date); //restore to default one
    }
    return dateString;
  }

  /**
   * Format the double value into String round to different digit.
   * @param value double
   */
  public String DoubleToString(double value) {
    NumberFormat numFormatter = getNumberFormatInstance();

    // Update the pre/suf
    setTSeparator(numFormatter);
    setDecimal(numFormatter);

    // Values between -1 and 1 temporarily get their integer digits adjusted for the leading zero setting
    boolean savevals = false;
    int savminint = numFormatter.getMinimumIntegerDigits();
    int savmaxint = numFormatter.getMaximumIntegerDigits();
    if( (value < +1.0) && (value > -1.0)) {
      if(isLeadingZero())
        numFormatter.setMinimumIntegerDigits(1);
      else {
        numFormatter.setMinimumIntegerDigits(0);
        numFormatter.setMaximumIntegerDigits(0);
      }
      savevals = true;
    }

    setPrefSuff(numFormatter);
    // The value is divided by the scale before formatting. For example, 2,500,000 at the millions
    // scale becomes 2.5, which appendSFString turns into "2.5M".
    double temp = value / ((double) getScaleValue());

    if (temp == 0.0) {
      numFormatter.format(temp);
    }

    String szValue = numFormatter.format(temp);

    if( savevals) {
      numFormatter.setMinimumIntegerDigits(savminint);
      numFormatter.setMaximumIntegerDigits(savmaxint);
    }

    return appendSFString(szValue);
  }

  /**
   * Format the float value into String round to different digit.
   * @param value float
   */
  public String FloatToString(float value) {
    NumberFormat numFormatter = getNumberFormatInstance();

    // Update the pre/suf

    setTSeparator(numFormatter);
    setDecimal(numFormatter);

    // Values between -1 and 1 temporarily get their integer digits adjusted for the leading zero setting
    boolean savevals = false;
    int savminint = numFormatter.getMinimumIntegerDigits();
    int savmaxint = numFormatter.getMaximumIntegerDigits();
    if( (value < +1.0) && (value > -1.0)) {
      if(isLeadingZero())
        numFormatter.setMinimumIntegerDigits(1);
      else {
        numFormatter.setMinimumIntegerDigits(0);
        numFormatter.setMaximumIntegerDigits(0);
      }
      savevals = true;
    }

    setPrefSuff(numFormatter);
    // The float is divided by a float form of the scale. Large scales therefore lose precision
    // sooner than in DoubleToString.
    String szValue = numFormatter.format(value / (float) getScaleValue());

    if( savevals) {
      numFormatter.setMinimumIntegerDigits(savminint);
      numFormatter.setMaximumIntegerDigits(savmaxint);
    }

    return appendSFString(szValue);
  }

  /**
   * 
   * Format the int value into String according to different digit.
   * @param value int
   */
  public String IntToString(int value) {
    NumberFormat numFormatter = getNumberFormatInstance();

    // Update the pre/suf
    setTSeparator(numFormatter);
    setDecimal(numFormatter);
    setPrefSuff(numFormatter);
    // The division is done on whole numbers, so any fraction is dropped. For example, 2,500 at the
    // thousands scale formats as "2", which becomes "2K".
    String szValue = numFormatter.format((int) (value / getScaleValue()));

    return appendSFString(szValue);
  }

  /**
   * Format the Time value into String according to pre-defined date format.
   * @param time Time value
   */
  public String TimeToString(java.sql.Time time) {
    SimpleDateFormat dateFormatter = null;
    OracleDateFormat oracleDateFormatter = getOracleDateInstance();
    String dateString = null;
    if (oracleDateFormatter.getFormatString() != "") {
      try {
        return oracleDateFormatter.format(time);
      } catch (Exception e) {
        if (m_eh != null) {
          m_eh.log("fail to format time to oracle date format", this.getClass().getName(),
              m_method_timeToString);
        } else {
          e.printStackTrace();
        }
      }
    }

    dateFormatter = getJavaDateInstance();
    try {
      dateString = dateFormatter.format(time);
    } catch (Exception e) {
      if (m_eh != null) {
        m_eh.log("fail to format time to java date format", this.getClass().getName(),
            m_method_timeToString);
      } else {
        e.printStackTrace();
      }
      dateString = getDefJavaDateInstance().format(time); //restore to default one
    }
    return dateString;
  }

  /**
   * Format the Timestamp value into String according to pre-defined date format.
   * @param stamp Data value
   * @return String date
   */
  public String TimestampToString(java.sql.Timestamp stamp) {
    SimpleDateFormat dateFormatter = null;
    OracleDateFormat oracleDateFormatter = getOracleDateInstance();
    String dateString = null;
    if (oracleDateFormatter.getFormatString() != "") {
      try {
        return oracleDateFormatter.format(stamp);
      } catch (Exception e) {
        if (m_eh != null) {
          m_eh.log("fail to format the timestamp to oracle date format",
              this.getClass().getName(), m_method_timestampToString);
        } else {
          e.printStackTrace();
        }
      }
    }

    dateFormatter = getJavaDateInstance();
    try {
      dateString = dateFormatter.format(stamp);
    } catch (Exception e) {
      if (m_eh != null) {
        m_eh.log("fail to format the timestamp to java date format", this.getClass().getName(),
            m_method_timestampToString);
      } else {
        e.printStackTrace();
      }
      dateString = getDefJavaDateInstance().format(stamp); //restore to default one
    }
    return dateString;
  }

  /*
   * Getter functions:
   */

  /**
   * 
   * Get Currency symbol.
   * @return java.lang.String
   */
  public String getCurrencySymbol() {
    return m_sCurrencySymbol;
  }

  /**
   * 
   * Get number of digit after decimal point.
   * @return int
   */
  public int getDecimalDigit() {
    return m_iDecimalDigit;
  }

  /**
   * 
   * get the date format.
   * @return java.lang.String
   */
  public String getDateFormat() {
    return getJavaDateFormat();
  }

  /**
   * 
   * get the date format.
   * @return java.lang.String
   */
  public String getJavaDateFormat() {
    return m_sJavaDateFormat;
  }

  /**
   * get the date format.
   * @return java.lang.String
   */
  public String getOracleDateFormat() {
    return m_sOracleDateFormat;
  }

  /**
   * 
   * get decimal symbol.
   * @return char
   */
  public char getDecimalSeparator() {
    return m_cDecimalSeparator;
  }

  /**
   * 
   * get leading zero switch.
   * @return boolean
   */
  public boolean isLeadingZero() {
    return m_bLeadingZero;
  }

  /**
   * 
   * Get negative currency format.
   * @return int
   */
  public int getNegCurFmt() {
    return m_iNegCurFmt;
  }

  /**
   * 
   * Get negative number format.
   * @return int
   */
  public int getNegNumFmt() {
    return m_iNegNumFmt;
  }

  /**
   * 
   * Get Number Type.
   * @return int
   */
  public int getNumberType() {
    return m_iNumberType;
  }

  /**
   * 
   * Get positive currency format.
   * @return int
   */
  public int getPosCurFmt() {
    return m_iPosCurFmt;
  }

  /**
   * 
   * Get positive number format.
   * @return int
   */
  public int getPosNumFmt() {
    return m_iPosNumFmt;
  }

  /**
   * 
   * Get scale down billions factor.
   * @return java.lang.String
   */
  public String getScaleDownBillions() {
    return m_sScaleDownBillions;
  }

  /**
   * 
   * Get scale down millions factor.
   * @return java.lang.String
   */
  public String getScaleDownMillions() {
    return m_sScaleDownMillions;
  }

  /**
   * 
   * Get scale down quadrillions factor.
   * @return java.lang.String
   */
  public String getScaleDownQuadrillions() {
    return m_sScaleDownQuadrillions;
  }

  /**
   * 
   * Get scale down thousands factor.
   * @return java.lang.String
   */
  public String getScaleDownThousands() {
    return m_sScaleDownThousands;
  }

  /**
   * 
   * Get scale down trillions factor.
   * @return java.lang.String
   */
  public String getScaleDownTrillions() {
    return m_sScaleDownTrillions;
  }

  /**
   * 
   * Get scale down factor.
   * @return int
   */
  public int getScaleFactor() {
    return m_iScaleFactor;
  }

  /**
   * 
   * Get thousands separator.
   * @return char
   */
  public char getThousandSeparator() {
    return m_cThousandSeparator;
  }

  /**
   * Is currency symbol modified.
   * @return boolean
   */
  public boolean isCurrencySymbolUsed() {
    return m_formatUsedFlags.get(CURRENCY_SYMBOL_BIT);
  }

  /**
   * Is decimal digit modified.
   * @return boolean
   */
  public boolean isDecimalDigitUsed() {
    return m_formatUsedFlags.get(DECIMAL_DIGIT_BIT);
  }

  /**
   * Is date format modified.
   * @return boolean
   */
  public boolean isDateFormatUsed() {
    return m_formatUsedFlags.get(DATE_FORMAT_BIT);
  }

  /**
   * Is oracle date format modified.
   * @return boolean
   */
  public boolean isOracleDateFormatUsed() {
    return m_formatUsedFlags.get(ORACLE_DATE_FORMAT_BIT);
  }

  /**
   * Is java date format modified.
   * @return boolean
   */
  public boolean isJavaDateFormatUsed() {
    return m_formatUsedFlags.get(DATE_FORMAT_BIT);
  }

  /**
   * Is decimal separator modified.
   * @return boolean
   */
  public boolean isDecimalSeparatorUsed() {
    return m_formatUsedFlags.get(DECIMAL_SEPARATOR_BIT);
  }

  /**
   * Is leading zero modified.
   * @return boolean
   */
  public boolean isLeadingZeroUsed() {
    return m_formatUsedFlags.get(LEADING_ZERO_BIT);
  }

  /**
   * Is negative currency format modified.
   * @return boolean
   */
  public boolean isNegCurFmtUsed() {
    return m_formatUsedFlags.get(NEG_CURFMT_BIT);
  }

  /**
   * Is negative number format modified.
   * @return boolean
   */
  public boolean isNegNumFmtUsed() {
    return m_formatUsedFlags.get(NEG_NUMFMT_BIT);
  }

  /**
   * Is number type modified.
   * @return boolean
   */
  public boolean isNumberTypeUsed() {
    return m_formatUsedFlags.get(NUMBER_TYPE_BIT);
  }

  /**
   * Is positive currency format modified.
   * @return boolean
   */
  public boolean isPosCurFmtUsed() {
    return m_formatUsedFlags.get(POS_CURFMT_BIT);
  }

  /**
   * Is positive number format modified.
   * @return boolean
   */
  public boolean isPosNumFmtUsed() {
    return m_formatUsedFlags.get(POS_NUMFMT_BIT);
  }

  /**
   * Is billions scale down format modified.
   * @return boolean
   */
  public boolean isScaleDownBillionsUsed() {
    return m_formatUsedFlags.get(SCALEDOWN_BILLIONS_BIT);
  }

  /**
   * Is millions scale down format modified.
   * @return boolean
   */
  public boolean isScaleDownMillionsUsed() {
    return m_formatUsedFlags.get(SCALEDOWN_MILLIONS_BIT);
  }

  /**
   * Is quadrillions scale down format modified.
   * @return boolean
   */
  public boolean isScaleDownQuadrillionsUsed() {
    return m_formatUsedFlags.get(SCALEDOWN_QUADRILLIONS_BIT);
  }

  /**
   * Is thousands scale down format modified.
   * @return boolean
   */
  public boolean isScaleDownThousandsUsed() {
    return m_formatUsedFlags.get(SCALEDOWN_THOUSANDS_BIT);
  }

  /**
   * Is trillions scale down format modified.
   * @return boolean
   */
  public boolean isScaleDownTrillionsUsed() {
    return m_formatUsedFlags.get(SCALEDOWN_TRILLIONS_BIT);
  }

  /**
   * Is scale factor modified.
   * @return boolean
   */
  public boolean isScaleFactorUsed() {
    return m_formatUsedFlags.get(SCALEFACTOR_BIT);
  }

  /**
   * Is thousands delimiter modified.
   * @return boolean
   */
  public boolean isThousandSeparatorUsed() {
    return m_formatUsedFlags.get(THOUSAND_SEPARATOR_BIT);
  }

  /**
   * 
   * Format the long value into String round to different digit.
   * @param value
   * @return String
   */
  public String LongToString(long value) {
    NumberFormat numFormatter = getNumberFormatInstance();
    setTSeparator(numFormatter);
    setDecimal(numFormatter);

    // Update the pre/suf
    setPrefSuff(numFormatter);
    // The long division drops the fraction. For example, 1,999,999 at the millions scale shows as
    // "1M".
    String szValue = numFormatter.format(value / getScaleValue());

    return appendSFString(szValue);
  }

  /**
   * Format the given Object into String.
   * @param obj Object value
   */
  public String ObjectToString(Object obj) {
    if (obj instanceof Boolean)
      return BooleanToString(((Boolean) obj).booleanValue());
    else if (obj instanceof Double)
      return DoubleToString(((Double) obj).doubleValue());
    else if (obj instanceof Float)
      return FloatToString(((Float) obj).floatValue());
    else if (obj instanceof Integer)
      return IntToString(((Integer) obj).intValue());
    else if (obj instanceof Long)
      return LongToString(((Long) obj).longValue());
    else if (obj instanceof Short)
      return ShortToString(((Short) obj).shortValue());
    else if (obj instanceof Date)
      return DateToString((Date) obj);
    else if (obj instanceof Time)
      return TimeToString((Time) obj);
    else if (obj instanceof Timestamp)
      return TimestampToString((Timestamp) obj);
    else if (obj instanceof String)
      return StringToString((String) obj);

    // Unrecognised objects fall back to toString(), and null becomes the empty default string.
    if (obj != null) {
      return obj.toString();
    } else {
      String sNullString = DEFAULT_NULL_STRING;
      return sNullString;
    }
  }

  /*
   * Setter functions:
   */
/**
 * Set the currency symbol.
 * @param newCurrencySymbol java.lang.String
 */
public void setCurrencySymbol(String newCurrencySymbol) {
    setCurrencySymbolUsed(true);

    if (m_sCurrencySymbol != newCurrencySymbol) {
      String oldCurrencySymbol = m_sCurrencySymbol;
      m_sCurrencySymbol = newCurrencySymbol;

      // Notify client of change.
      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(CURRENCYSYMBOL, "CurrencySymbol", oldCurrencySymbol,
            newCurrencySymbol);
      }
    }
  }

  /**
   * 
   * Set Currency symbol is modified.
   * @param bValid boolean
   */
  public void setCurrencySymbolUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(CURRENCY_SYMBOL_BIT);
    } else {
      m_formatUsedFlags.clear(CURRENCY_SYMBOL_BIT);
    }
  }

  /**
   * 
   * Set number of digit after decimal point in the format of the value.
   * @param iDigit int
   */
  public void setDecimalDigit(int iDigit) {
    setDecimalDigitUsed(true);

    // Notify client of change.
    if (m_iDecimalDigit != iDigit) {
      int iOldDecimalDigit = m_iDecimalDigit;
      m_iDecimalDigit = iDigit;

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(DECIMALDIGIT, "DecimalDigit",
            new Integer(iOldDecimalDigit), new Integer(iDigit));
      }
    }
  }

  /**
   * 
   * Set Decimal digit is modified.
   * @param bValid boolean
   */
  public void setDecimalDigitUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(DECIMAL_DIGIT_BIT);
    } else {
      m_formatUsedFlags.clear(DECIMAL_DIGIT_BIT);
    }
  }

  /**
   * 
   * Set date format.
   * @param szDateFormat java.lang.String
   */
  public void setDateFormat(String szDateFormat) {
    setJavaDateFormat(szDateFormat);
  }

  /**
   * 
   * Set java date format.
   * @param szJavaDateFormat java.lang.String
   */
  public void setJavaDateFormat(String szJavaDateFormat) {
    boolean s = isJavaDateFormatUsed();
    setJavaDateFormatUsed(true);

    // Strings are compared by reference, so an equal but distinct string still counts as a change
    // and triggers the callback.
    if (m_sJavaDateFormat != szJavaDateFormat) {
      String oldJavaFormat = m_sJavaDateFormat;

      m_sJavaDateFormat = szJavaDateFormat;
      // A null or empty format resets the formatter to a clone of the locale default. That reset
      // only happens when a format had been set before this call.
      if (m_sJavaDateFormat != null && m_sJavaDateFormat.length() > 0) {
        getJavaDateInstance().applyPattern(m_sJavaDateFormat);
      } else if (s) {
        m_oJavaDateInstance = (SimpleDateFormat) getDefJavaDateInstance().clone();
      }

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(DATEFORMAT, "JavaDateFormat", oldJavaFormat,
            szJavaDateFormat);
      }
    }
  }

  /**
   * 
   * Set oracle date format.
   * @param szOracleDateFormat java.lang.String
   */
  public void setOracleDateFormat(String szOracleDateFormat) {
    boolean s = isOracleDateFormatUsed();
    setOracleDateFormatUsed(true);

    if (m_sOracleDateFormat != szOracleDateFormat) {
      String oldOracleFormat = m_sOracleDateFormat;
      m_sOracleDateFormat = szOracleDateFormat;

      if (m_sOracleDateFormat != null && m_sOracleDateFormat.length() > 0) {
        getOracleDateInstance().setFormatString(m_sOracleDateFormat);
        // If the formatter does not report back the same string object, the previous format is
        // kept. The callback still reports the requested format.
        if (m_sOracleDateFormat != getOracleDateInstance().getFormatString()) {
          m_sOracleDateFormat = oldOracleFormat; //recover
        }
      } else if (s) {
        m_oOracleDateInstance = (OracleDateFormat) getDefOracleDateInstance().clone();
      }

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(ORACLEDATEFORMAT, "OracleDateFormat", oldOracleFormat,
            szOracleDateFormat);
      }
    }
  }

/**
 * Set the flag indicating that date format has been used.
 * @param bValid boolean
 */
public void setDateFormatUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(DATE_FORMAT_BIT);
    } else {
      m_formatUsedFlags.clear(DATE_FORMAT_BIT);
    }
  }

  /**
   * 
   * Set the flag indicating that java date format has been used.
   * @param bValid boolean
   */
  public void setJavaDateFormatUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(DATE_FORMAT_BIT);
    } else {
      m_formatUsedFlags.clear(DATE_FORMAT_BIT);
    }
  }

  /**
   * 
   * Set the flag indicating that oracle date format has been used.
   * @param bValid boolean
   */
  public void setOracleDateFormatUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(ORACLE_DATE_FORMAT_BIT);
    } else {
      m_formatUsedFlags.clear(ORACLE_DATE_FORMAT_BIT);
    }
  }

/**
 * Set the decimal separator.
 * @param newDecimalSeparator char
 */
public void setDecimalSeparator(char newDecimalSeparator) {
    setDecimalSeparatorUsed(true);

    // Notify client of change.
    if (m_cDecimalSeparator != newDecimalSeparator) {
      char oldDecimalSeparator = m_cDecimalSeparator;
      m_cDecimalSeparator = newDecimalSeparator;

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(DECIMALSEPARATOR, "DecimalSeparator", new Character(
            oldDecimalSeparator), new Character(newDecimalSeparator));
      }
    }
  }

  /**
   * 
   * Set decimal separator is used.
   * @param bValid boolean
   */
  public void setDecimalSeparatorUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(DECIMAL_SEPARATOR_BIT);
    } else {
      m_formatUsedFlags.clear(DECIMAL_SEPARATOR_BIT);
    }
  }

/**
 * Set leading zero is used.
 * @param newLeadingZero boolean
 */
public void setLeadingZero(boolean newLeadingZero) {
    setLeadingZeroUsed(true);

    // Notify client of change.
    if (m_bLeadingZero != newLeadingZero) {
      boolean oldLeadingZero = m_bLeadingZero;
      m_bLeadingZero = newLeadingZero;

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(LEADINGZERO, "LeadingZero", new Boolean(oldLeadingZero),
            new Boolean(newLeadingZero));
      }
    }
  }

  /**
   * 
   * Set leading zero is modified.
   * @param bValid boolean
   */
  public void setLeadingZeroUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(LEADING_ZERO_BIT);
    } else {
      m_formatUsedFlags.clear(LEADING_ZERO_BIT);
    }
  }

  /**
   * 
   * Set negative currency format .
   * @param newNegCurFmt int
   */
  public void setNegCurFmt(int newNegCurFmt) {
    setNegCurFmtUsed(true);

    // Notify client of change.
    if (m_iNegCurFmt != newNegCurFmt) {
      int oldNegCurFmt = m_iNegCurFmt;

      // An out-of-range format falls back to the default. The callback still reports the requested
      // value, not the stored one.
      if ((newNegCurFmt <= MAX_NEG_CURFMT) && (newNegCurFmt >= MIN_NEG_CURFMT)) {
        m_iNegCurFmt = newNegCurFmt;
      } else {
        m_iNegCurFmt = DEFAULT_NEG_CUR_FMT;
      }

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(NEGCURFMT, "NegCurFmt", new Integer(oldNegCurFmt),
            new Integer(newNegCurFmt));
      }
    }
  }

  /**
   * 
   * Set negative currency format is modified.
   * @param bValid boolean
   */
  public void setNegCurFmtUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(NEG_CURFMT_BIT);
    } else {
      m_formatUsedFlags.clear(NEG_CURFMT_BIT);
    }
  }

/**
 * Set negative number format.
 * @param newNegNumFmt int
 */
public void setNegNumFmt(int newNegNumFmt) {
    setNegNumFmtUsed(true);

    // Notify client of change.
    if (m_iNegNumFmt != newNegNumFmt) {
      int oldNegNumFmt = m_iNegNumFmt;

      if ((newNegNumFmt <= MAX_NEG_NUMFMT) && (newNegNumFmt >= MIN_NEG_NUMFMT)) {
        m_iNegNumFmt = newNegNumFmt;
      } else {
        m_iNegNumFmt = DEFAULT_NEG_NUM_FMT;
      }

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(NEGNUMFMT, "NegNumFmt", new Integer(oldNegNumFmt),
            new Integer(newNegNumFmt));
      }
    }
  }

  /**
   * 
   * Set negative number format is modified.
   * @param bValid boolean
   */
  public void setNegNumFmtUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(NEG_NUMFMT_BIT);
    } else {
      m_formatUsedFlags.clear(NEG_NUMFMT_BIT);
    }
  }

/**
 * Set number type.
 * @param newNumberType int
 */
public void setNumberType(int newNumberType) {
    setNumberTypeUsed(true);

    if (m_iNumberType != newNumberType) {
      int oldNumberType = m_iNumberType;

      // An unknown number type falls back to NUMTYPE_GENERAL. The callback still reports the
      // requested value.
      if ((newNumberType >= MIN_NUMTYPE) && (newNumberType <= MAX_NUMTYPE)) {
        m_iNumberType = newNumberType;
      } else {
        m_iNumberType = DEFAULT_NUM_TYPE;
      }

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(NUMBERTYPE, "NumberType", new Integer(oldNumberType),
            new Integer(newNumberType));
      }
    }

  }

/**
 * Set number type is modified.
 * @param bValid boolean
 */
public void setNumberTypeUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(NUMBER_TYPE_BIT);
    } else {
      m_formatUsedFlags.clear(NUMBER_TYPE_BIT);
    }
  }

/**
 * Set positive currency format.
 * @param newPosCurFmt int
 */
public void setPosCurFmt(int newPosCurFmt) {
    setPosCurFmtUsed(true);

    // Notify client of change.
    if (m_iPosCurFmt != newPosCurFmt) {
      int oldPosCurFmt = m_iPosCurFmt;

      if ((newPosCurFmt <= MAX_POS_CURFMT) && (newPosCurFmt >= MIN_POS_CURFMT)) {
        m_iPosCurFmt = newPosCurFmt;
      } else {
        m_iPosCurFmt = DEFAULT_POS_CUR_FMT;
      }

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(POSCURFMT, "PosCurFmt", new Integer(oldPosCurFmt),
            new Integer(newPosCurFmt));
      }
    }
  }

/**
 * Set positive currency format is modified.
 * @param bValid boolean
 */
public void setPosCurFmtUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(POS_CURFMT_BIT);
    } else {
      m_formatUsedFlags.clear(POS_CURFMT_BIT);
    }
  }

/**
 * Set positive number format.
 * @param newPosNumFmt int
 */
public void setPosNumFmt(int newPosNumFmt) {
    setPosNumFmtUsed(true);

    // Notify client of change.
    if (m_iPosNumFmt != newPosNumFmt) {
      int oldPosNumFmt = m_iPosNumFmt;

      if ((newPosNumFmt <= MAX_POS_NUMFMT) && (newPosNumFmt >= MIN_POS_NUMFMT)) {
        m_iPosNumFmt = newPosNumFmt;
      } else {
        m_iPosNumFmt = DEFAULT_POS_NUM_FMT;
      }

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(POSNUMFMT, "PosNumFmt", new Integer(oldPosNumFmt),
            new Integer(newPosNumFmt));
      }
    }
  }

  /**
   * 
   * Set positive number format is modified.
   * @param bValid boolean
   */
  public void setPosNumFmtUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(POS_NUMFMT_BIT);
    } else {
      m_formatUsedFlags.clear(POS_NUMFMT_BIT);
    }
  }

/**
 * Set billions scale down format.
 * @param szScaleDownBillions java.lang.String
 */
public void setScaleDownBillions(String szScaleDownBillions) {
    setScaleDownBillionsUsed(true);

    // Notify client of change.
    if (m_sScaleDownBillions != szScaleDownBillions) {
      String oldScaleDownBillions = m_sScaleDownBillions;
      m_sScaleDownBillions = szScaleDownBillions;

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(SCALEDOWNBILLIONS, "ScaleDownBillions",
            oldScaleDownBillions, szScaleDownBillions);
      }
    }
  }

  /**
   * 
   * Set billions scale down format is modified.
   * @param bValid boolean
   */
  public void setScaleDownBillionsUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(SCALEDOWN_BILLIONS_BIT);
    } else {
      m_formatUsedFlags.clear(SCALEDOWN_BILLIONS_BIT);
    }
  }

/**
 * Set millions scale down format.
 * @param szScaleDownMillions java.lang.String
 */
public void setScaleDownMillions(String szScaleDownMillions) {
    setScaleDownMillionsUsed(true);

    // Notify client of change.
    if (m_sScaleDownMillions != szScaleDownMillions) {
      String oldScaleDownMillions = m_sScaleDownMillions;
      m_sScaleDownMillions = szScaleDownMillions;

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(SCALEDOWNMILLIONS, "ScaleDownMillions",
            oldScaleDownMillions, szScaleDownMillions);
      }
    }
  }

  /**
   * 
   * Set millions scale down format is modified.
   * @param bValid boolean
   */
  public void setScaleDownMillionsUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(SCALEDOWN_MILLIONS_BIT);
    } else {
      m_formatUsedFlags.clear(SCALEDOWN_MILLIONS_BIT);
    }
  }

/**
 * Set quadrillions scale down format.
 * @param szScaleDownQuadrillions java.lang.String
 */
public void setScaleDownQuadrillions(String szScaleDownQuadrillions) {
    setScaleDownQuadrillionsUsed(true);

    // Notify client of change.
    if (m_sScaleDownQuadrillions != szScaleDownQuadrillions) {
      String oldScaleDownQuadrillions = m_sScaleDownQuadrillions;
      m_sScaleDownQuadrillions = szScaleDownQuadrillions;

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(SCALEDOWNQUADRILLIONS, "ScaleDownQuadrillions",
            oldScaleDownQuadrillions, szScaleDownQuadrillions);
      }
    }
  }

  /**
   * 
   * Set quadrillions scale down format is modified.
   * @param bValid boolean
   */
  public void setScaleDownQuadrillionsUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(SCALEDOWN_QUADRILLIONS_BIT);
    } else {
      m_formatUsedFlags.clear(SCALEDOWN_QUADRILLIONS_BIT);
    }
  }

/**
 * Set thousands scale down format.
 * @param szScaleDownThousands java.lang.String
 */
public void setScaleDownThousands(String szScaleDownThousands) {
    setScaleDownThousandsUsed(true);

    // Notify client of change.
    if (m_sScaleDownThousands != szScaleDownThousands) {
      String oldScaleDownThousands = m_sScaleDownThousands;
      m_sScaleDownThousands = szScaleDownThousands;

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(SCALEDOWNTHOUSANDS, "ScaleDownThousands",
            oldScaleDownThousands, szScaleDownThousands);
      }

    }

  }

  /**
   * 
   * Set thousands scale down format is modified.
   * @param bValid boolean
   */
  public void setScaleDownThousandsUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(SCALEDOWN_THOUSANDS_BIT);
    } else {
      m_formatUsedFlags.clear(SCALEDOWN_THOUSANDS_BIT);
    }
  }

/**
 * Set trillions scale down format.
 * @param szScaleDownTrillions java.lang.String
 */
public void setScaleDownTrillions(String szScaleDownTrillions) {
    setScaleDownTrillionsUsed(true);

    // Notify client of change.
    if (m_sScaleDownTrillions != szScaleDownTrillions) {
      String oldScaleDownTrillions = m_sScaleDownTrillions;
      m_sScaleDownTrillions = szScaleDownTrillions;

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(SCALEDOWNTRILLIONS, "ScaleDownTrillions",
            oldScaleDownTrillions, szScaleDownTrillions);
      }
    }
  }

  /**
   * 
   * Set trillions scale down format is modified.
   * @param bValid boolean
   */
  public void setScaleDownTrillionsUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(SCALEDOWN_TRILLIONS_BIT);
    } else {
      m_formatUsedFlags.clear(SCALEDOWN_TRILLIONS_BIT);
    }
  }

/**
 * Set new scale factor.
 * @param newScaleFactor int
 */
public void setScaleFactor(int newScaleFactor) {

    boolean bUsed = isScaleFactorUsed();
    setScaleFactorUsed(true);

    // The first explicit call always notifies listeners, even when the value is unchanged.
    if ((m_iScaleFactor != newScaleFactor) || (!bUsed)) {
      int oldScaleFactor = m_iScaleFactor;

      // An out-of-range factor is logged and the current factor is kept. The used bit has already
      // been set at this point.
      if ((newScaleFactor > MAX_SCALEFACTOR) || (newScaleFactor < MIN_SCALEFACTOR)) {
        if (m_eh != null) {
          m_eh.log("Invalid scale factor", this.getClass().getName(), m_method_setScaleFactor);
        } else {
          System.out.println("Invalid scale factor in: " + this.getClass().getName() + "::"
              + m_method_setScaleFactor);
        }
        return;
      } else {
        m_iScaleFactor = newScaleFactor;
      }

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(SCALEFACTOR, "ScaleFactor",
            new Integer(oldScaleFactor), new Integer(newScaleFactor));
      }
    }
  }

  /**
   * 
   * Set scale down factor is modified.
   * @param bValid boolean
   */
  public void setScaleFactorUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(SCALEFACTOR_BIT);
    } else {
      m_formatUsedFlags.clear(SCALEFACTOR_BIT);
    }
  }

/**
 * Set thousands delimiter.
 * @param newThousandSeparator char
 */
public void setThousandSeparator(char newThousandSeparator) {
    setThousandSeparatorUsed(true);

    // Notify client of change.
    if (m_cThousandSeparator != newThousandSeparator) {
      char oldThousandSeparator = m_cThousandSeparator;
      m_cThousandSeparator = newThousandSeparator;

      if (m_bUseCallback && m_vfCallback != null) {
        m_vfCallback.formatChanged(THOUSANDSEPARATOR, "ThousandSeparator",
            new Character(oldThousandSeparator), new Character(newThousandSeparator));
      }
    }
  }

  /**
   * 
   * Set thousands delimiter is modified.
   * @param bValid boolean
   */
  public void setThousandSeparatorUsed(boolean bValid) {
    if (bValid) {
      m_formatUsedFlags.set(THOUSAND_SEPARATOR_BIT);
    } else {
      m_formatUsedFlags.clear(THOUSAND_SEPARATOR_BIT);
    }
  }

  /**
   * 
   * Format the short value into String round to different digit.
   * @param sValue short
   * @return String
   */
  public String ShortToString(short sValue) {
    NumberFormat numFormatter = getNumberFormatInstance();

    // Update the pre/suf
    setTSeparator(numFormatter);
    setDecimal(numFormatter);
    setPrefSuff(numFormatter);
    // As with ints, the division truncates. For example, 1,500 at the thousands scale formats as
    // "1K".
    String szValue = numFormatter.format((short) (int) (sValue / getScaleValue()));
    return appendSFString(szValue);
  }

  /**
   * 
   * Parse String object into a Boolean.
   * @param szValue String
   */
  public Boolean StringToBoolean(String szValue) {
    return new Boolean(szValue);
  }

  /**
   * 
   * Parse String object and return a Date object according to pre-defined date format.
   * @param szValue String
   */
  public java.sql.Date StringToDate(String szValue) {
    SimpleDateFormat dateFormatter = null;
    OracleDateFormat oracleDateFormatter = null;
      java.sql.Date sqlDate = null;
    try {
      oracleDateFormatter = getOracleDateInstance();
      // With an Oracle format the string is parsed only with that format; there is no Java
      // fallback. A parse failure is logged and the method returns null.
      if (oracleDateFormatter.getFormatString() != "") {
        sqlDate = new java.sql.Date(oracleDateFormatter.parse(szValue).getTime());
      } else {
        dateFormatter = getJavaDateInstance();
        sqlDate = new java.sql.Date(dateFormatter.parse(szValue).getTime());
      }
    } catch (java.text.ParseException e) {
      if (m_eh != null) {
        m_eh.log("fail to parse string to date", this.getClass().getName(),
            m_method_stringToDate);
      } else {
        e.printStackTrace();
      }
    }
    return sqlDate;
  }

  /**
   * 
   * Parse String object according to double round to different digit.
   * @param szValue String
   * @exception java.text.ParseException
   */
  public double StringToDouble(String szValue) throws java.text.ParseException {
    double dRet = 0.0;
    String szString;

    szString = removeSFString(szValue);

    NumberFormat numFormatter = getNumberFormatInstance();
    // The parsed number is multiplied back by the scale. For example, "2.5M" becomes 2.5 ×
    // 1,000,000 = 2,500,000.
    dRet = numFormatter.parse(szString).doubleValue() * (double) getScaleValue();

    return dRet;
  }

/**
 * Parse String object according to float round to different digit.
 * @param szValue String
 * @exception java.text.ParseException The exception description.
 */
public float StringToFloat(String szValue) throws java.text.ParseException {
    float fRet = 0;
    String szString;
    szString = removeSFString(szValue);

    NumberFormat numFormatter = getNumberFormatInstance();
    fRet = numFormatter.parse(szString).floatValue() * (float) getScaleValue();

    return fRet;
  }

  /**
   * 
   * Parse String object according to int object  round to different digit.
   * @param szValue String
   * @return int
   * @exception java.text.ParseException The exception description.
   */
  public int StringToInt(String szValue) throws java.text.ParseException {
    int iRet = 0;
    String szString;
    szString = removeSFString(szValue);

    NumberFormat numFormatter = getNumberFormatInstance();
    // The fraction is kept until the scale is applied. For example, "2.5K" becomes 2.5 ×
    // 1000 = 2500.
    iRet = (int)(numFormatter.parse(szString).doubleValue() * getScaleValue());

    return iRet;
  }

  /**
   * 
   * Parse String object according to long object round to different digit.
   * @param szValue String
   * @return long
   * @exception java.text.ParseException The exception description.
   */
  public long StringToLong(String szValue) throws java.text.ParseException {
    long lRet = 0;
    String szString;
    szString = removeSFString(szValue);

    NumberFormat numFormatter = getNumberFormatInstance();
    Number nParsed = numFormatter.parse(szString);
    lRet = (nParsed instanceof Long) ? nParsed.longValue() * getScaleValue()
        : (long) (nParsed.doubleValue() * getScaleValue());

    return lRet;
  }

  /**
   * 
   * Parse String object according to given data type.
   * @param szValue String
   * @return Object
   */
  public Object StringToObject(String szValue, int iDataType) {
    Object objResult = null;

    // Type ids outside 1 to 11 are logged and give null. Id 9 is inside the range but has no case
    // below, so it also gives null.
    if ((iDataType > MAX_DATATYPE) || (iDataType < MIN_DATATYPE)) {
      if (m_eh != null) {
        m_eh.log("invalid data type", this.getClass().getName(), m_method_stringToObject);
      } else {
        System.out.println("invalid data type in " + this.getClass().getName() + "::"
            + m_method_stringToObject);
      }
      return objResult;
    }

    switch (iDataType) {
    case DATATYPE_BOOLEAN:
      objResult = StringToBoolean(szValue);
      break;

    case DATATYPE_SHORT:
      try {
        short anShort;
        anShort = StringToShort(szValue);
        objResult = new Short(anShort);
      } catch (java.text.ParseException e) {
        if (m_eh != null) {
          m_eh.log("fail to parse string to DATATYPE_SHORT", this.getClass().getName(),
              m_method_stringToObject);
        } else {
          e.printStackTrace();
        }
      }
      break;

    case DATATYPE_INT:
      try {
        int anInt;
        anInt = StringToInt(szValue);
        objResult = new Integer(anInt);
      } catch (java.text.ParseException e) {
        if (m_eh != null) {
          m_eh.log("fail to parse string to DATATYPE_INT", this.getClass().getName(),
              m_method_stringToObject);
        } else {
          e.printStackTrace();
        }
      }
      break;

    case DATATYPE_LONG:
      try {
        long aLong;
        aLong = StringToLong(szValue);
        objResult = new Long(aLong);
      } catch (java.text.ParseException e) {
        if (m_eh != null) {
          m_eh.log("fail to parse string to DATATYPE_LONG", this.getClass().getName(),
              m_method_stringToObject);
        } else {
          e.printStackTrace();
        }
      }
      break;

    case DATATYPE_DOUBLE:
      try {
        double aDouble;
        aDouble = StringToDouble(szValue);
        objResult = new Double(aDouble);
      } catch (java.text.ParseException e) {
        if (m_eh != null) {
          m_eh.log("fail to parse string to DATATYPE_DOUBLE", this.getClass().getName(),
              m_method_stringToObject);
        } else {
          e.printStackTrace();
        }
      }
      break;

    case DATATYPE_FLOAT:
      try {
        float aFloat;
        aFloat = StringToFloat(szValue);
        objResult = new Float(aFloat);
      } catch (java.text.ParseException e) {
        if (m_eh != null) {
          m_eh.log("fail to parse string to DATATYPE_FLOAT", this.getClass().getName(),
              m_method_stringToObject);
        } else {
          e.printStackTrace();
        }
      }
      break;

    case DATATYPE_STRING:
      objResult = StringToString(szValue);
      break;

    case DATATYPE_DATE:
      objResult = StringToDate(szValue);
      break;

    case DATATYPE_TIME:
      objResult = StringToTime(szValue);
      break;

    case DATATYPE_TIMESTAMP:
      objResult = StringToTimestamp(szValue);
      break;
    }
    return objResult;
  }

  /**
   * 
   * Parse String object according to short object round to different digit.
   * @param szValue String
   * @return short
   * @exception java.text.ParseException
   */
  public short StringToShort(String szValue) throws java.text.ParseException {
    int iRet = 0;
    String szString;
    szString = removeSFString(szValue);

    NumberFormat numFormatter = getNumberFormatInstance();
    // As with ints, the fraction is kept until the scale is applied. The final cast keeps only the
    // low 16 bits of the product.
    iRet = (int) (numFormatter.parse(szString).doubleValue() * getScaleValue());

    return (short) iRet;
  }

  /**
   * 
   * Parse the String as a date and return the string form of that date.
   * @param szValue String
   * @return String
   */
  public String StringToString(String szValue) {
    java.sql.Date date = StringToDate(szValue);
    return (date != null) ? date.toString() : szValue;
  }

  /**
   * 
   * Parse String object according to java.sql.Time object round to different digit.
   * @param szValue String
   * @return java.sql.Time
   */
  public java.sql.Time StringToTime(String szValue) {
    SimpleDateFormat dateFormatter = null;
    OracleDateFormat oracleDateFormatter = null;

    java.sql.Time sqlTime = null;

    try {
      oracleDateFormatter = getOracleDateInstance();
      if (oracleDateFormatter.getFormatString() != "") {
        sqlTime = new java.sql.Time(oracleDateFormatter.parse(szValue).getTime());
      } else {
        dateFormatter = getJavaDateInstance();
        sqlTime = new java.sql.Time(dateFormatter.parse(szValue).getTime());
      }
    } catch (java.text.ParseException e) {
      if (m_eh != null) {
        m_eh.log("fail to parse string to time", this.getClass().getName(),
            m_method_stringToTime);
      } else {
        e.printStackTrace();
      }
    }
    return sqlTime;
  }
/**
 * Parse String object according to java.sql.Timestamp object round to different digit.
 * @param szValue String
 * @return java.sql.Timestamp
 */
public java.sql.Timestamp StringToTimestamp(String szValue) {
    SimpleDateFormat dateFormatter = null;
    OracleDateFormat oracleDateFormatter = null;

    java.sql.Timestamp sqlStamp = null;

    try {
      oracleDateFormatter = getOracleDateInstance();
      if (oracleDateFormatter.getFormatString() != "") {
        sqlStamp = new java.sql.Timestamp(oracleDateFormatter.parse(szValue).getTime());
      } else {
        dateFormatter = getJavaDateInstance();
        sqlStamp = new java.sql.Timestamp(dateFormatter.parse(szValue).getTime());
      }
    } catch (java.text.ParseException e) {
      if (m_eh != null) {
        m_eh.log("fail to parse string to timestamp", this.getClass().getName(),
            m_method_stringToTimestamp);
      } else {
        e.printStackTrace();
      }
    }
    return sqlStamp;
  }

  /**
   * Set view format call back information
   * @param fsCallback the callback to set
   */
  public void setViewFormatCallback(ViewFormatCallback fsCallback) {
    m_vfCallback = fsCallback;
  }

  /**
   * 
   * Sets the dataview that is using this ViewFormat.
   * @param newDataView oracle.dss.dataView.Dataview
   */
  public void setView(Dataview newDataView) {
    m_view = newDataView;
    if (m_view != null) {
      // Attaching a view always replaces the scale-down strings with the view's localized ones,
      // even if they were set explicitly.
      m_sScaleDownThousands = m_view.getIntlString("K");
      m_sScaleDownMillions = m_view.getIntlString("M");
      m_sScaleDownBillions = m_view.getIntlString("B");
      m_sScaleDownTrillions = m_view.getIntlString("T");
      m_sScaleDownQuadrillions = m_view.getIntlString("Q");

    m_eh = m_view.getErrorHandler();
    }
  }

  /**
   * 
   * Gets the dataview that is using this ViewFormat.
   * @return oracle.dss.dataView.Dataview
   */
  public Dataview getView() {
    return m_view;
  }

  /**
   * 
   * Sets the locale that this ViewFormat should use for defaults.
   * @param newLocale java.util.Locale
   */
  public void setLocale(Locale newLocale) {
    m_locale = newLocale;

    // A locale change discards every per-instance formatter. They are rebuilt on demand from the
    // new locale's shared defaults.
    m_oNumberInstance = null;
    m_oCurrencyInstance = null;
    m_oCurrencySymbol = null;
    m_oPercentInstance = null;
    m_oJavaDateInstance = null;
    m_oOracleDateInstance = null;

    // Only properties that were never set explicitly follow the new locale. Explicit overrides
    // survive the locale change.
    if (!isThousandSeparatorUsed()) {
      m_cThousandSeparator =  getDefDecimalFormatSymbols().getGroupingSeparator();
    }
    if (!isDecimalSeparatorUsed()) {
      m_cDecimalSeparator = getDefDecimalFormatSymbols().getDecimalSeparator();
    }
    if (!isDecimalDigitUsed()) {
      if (m_iDecimalDigit > getDefNumberFormatInstance().getMaximumFractionDigits()) {
        m_iDecimalDigit = getDefNumberFormatInstance().getMaximumFractionDigits();
      }
      if (m_iDecimalDigit < getDefNumberFormatInstance().getMinimumFractionDigits()) {
        m_iDecimalDigit = getDefNumberFormatInstance().getMinimumFractionDigits();
      }
    }
    if (m_view != null) {
      if (!isScaleDownThousandsUsed()) {
        m_sScaleDownThousands = m_view.getIntlString("K");
      }
      if (!isScaleDownMillionsUsed()) {
        m_sScaleDownMillions = m_view.getIntlString("M");
      }
      if (!isScaleDownBillionsUsed()) {
        m_sScaleDownBillions = m_view.getIntlString("B");
      }
      if (!isScaleDownTrillionsUsed()) {
        m_sScaleDownTrillions = m_view.getIntlString("T");
      }
      if (!isScaleDownQuadrillionsUsed()) {
        m_sScaleDownQuadrillions = m_view.getIntlString("Q");
      }
    }
  }

  /**
   * 
   * Gets the locale that this ViewFormat should use for defaults.
   * @return java.util.Locale
   */
  public Locale getLocale() {
    return m_locale;
  }
/**
 * 
 * Set ErrorHandler.
 * @param eh oracle.dss.util.ErrorHandler
 */
public void setErrorHandler(ErrorHandler eh) {
    m_eh = eh;
    if (m_oOracleDateInstance != null) {
      m_oOracleDateInstance.setErrorHandler(m_eh);
    }
  }

  /**
   * 
   * This routine is used to append the scale factor to a value at the right place.
   * @param szBaseString java.lang.String
   * @return java.lang.String
   */
  private String appendSFString(String szBaseString) {
    // The scaling factor is inserted right after the last digit in the string.

    String scalefactorString = getSFString();
    String szResult = szBaseString;
    if (scalefactorString != null) {

      StringBuffer buffer = new StringBuffer(szBaseString);
      int nIndex = -1; // Position of last digit
      int nIndexNum = -1;
      int nIndexTemp = -1;

      // Find the last index position where we have a digit
      for (int i = 0; i < 10; i++) {
        nIndexTemp = szBaseString.lastIndexOf('0' + i);
        if (nIndexTemp > nIndexNum) {
          nIndexNum = nIndexTemp;
        }
      }

      nIndex = nIndexNum;

      buffer.insert(nIndex + 1, scalefactorString);
      szResult = buffer.toString();
    }
    return szResult;
  }

  /**
   * Return current currency formatter by locale.
   * @return NumberFormat
   */
  private NumberFormat getCurrencyInstance() {
    if (m_oCurrencyInstance == null) {
      m_oCurrencyInstance = (NumberFormat) getDefCurrencyInstance().clone();
    }
    return m_oCurrencyInstance;
  }

  /**
   * Return current java date formatter by locale.
   * @return SimpleDateFormat
   */
  private SimpleDateFormat getJavaDateInstance() {
    if (m_oJavaDateInstance == null) {
      // The formatter is cloned from the shared default so that applying a pattern never changes
      // the cached instance.
      m_oJavaDateInstance = (SimpleDateFormat) getDefJavaDateInstance().clone();
      String dateFormat = getJavaDateFormat();
      if (dateFormat != null && dateFormat.length() > 0) {
        m_oJavaDateInstance.applyPattern(dateFormat);
      }
    }
    return m_oJavaDateInstance;
  }

  /**
   * Return current oracle date formatter by locale.
   * @return OracleDateformat
   */
  private OracleDateFormat getOracleDateInstance() {
    if (m_oOracleDateInstance == null) {
      m_oOracleDateInstance = (OracleDateFormat) getDefOracleDateInstance().clone();
      String oracleDateFormat = getOracleDateFormat();
      if (oracleDateFormat != null && oracleDateFormat.length() > 0) {
        m_oOracleDateInstance.setFormatString(m_sOracleDateFormat);
      }
    }
    return m_oOracleDateInstance;
  }

  /**
   * Return decimal format symbol.
   * @return DecimalFormatSymbols
   */
  private DecimalFormatSymbols getDecimalFormatSymbols() {
    return ((DecimalFormat) getNumberFormatInstance()).getDecimalFormatSymbols();
  }

  /**
   * Return def current currency formatter by locale.
   * @return NumberFormat
   */
  private NumberFormat getDefCurrencyInstance() {
    NumberFormat result = null;
    Locale thisLoc = getLocale();
    if (thisLoc == null) {
      thisLoc = Locale.getDefault();
    }

    Object item = m_hDefCurrencyInstances.get(thisLoc);
    if (item == null) {
      result = NumberFormat.getCurrencyInstance(thisLoc);
      m_hDefCurrencyInstances.put(thisLoc, result);
    } else {
      result = (NumberFormat) item;
    }
    return result;
  }

  /**
   * Return def current java date formatter by locale.
   * @return SimpleDateFormat
   */
  private SimpleDateFormat getDefJavaDateInstance() {
    SimpleDateFormat result = null;
    Locale thisLoc = getLocale();
    if (thisLoc == null) {
      thisLoc = Locale.getDefault();
    }

    Object item = m_hDefJavaDateInstances.get(thisLoc);
    if (item == null) {
      DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.SHORT, thisLoc);
      if (dateInstance instanceof SimpleDateFormat) {
        result = (SimpleDateFormat) dateInstance;
      } else {
        result = new SimpleDateFormat();
      }
      m_hDefJavaDateInstances.put(thisLoc, result);
    } else {
      result = (SimpleDateFormat) item;
    }
    return result;
  }

  /**
   * Return def current oracle date formatter by locale.
   * @return OracleDateFormat
   */
  private OracleDateFormat getDefOracleDateInstance() {
    OracleDateFormat result = null;
    Locale thisLoc = getLocale();
    if (thisLoc == null) {
      thisLoc = Locale.getDefault();
    }

    Object item = m_hDefOracleDateInstances.get(thisLoc);
    if (item == null) {
      result = new OracleDateFormat(thisLoc);
      m_hDefOracleDateInstances.put(thisLoc, result);
    } else {
      result = (OracleDateFormat) item;
    }
    // The shared per-locale formatter receives this instance's error handler, so the handler set
    // by the last caller applies to every user of that locale.
    result.setErrorHandler(m_eh);
    return result;
  }

  /**
   * Return def decimal format symbol.
   * @return DecimalformatSymbols
   */
  private DecimalFormatSymbols getDefDecimalFormatSymbols() {
    return ((DecimalFormat) getDefNumberFormatInstance()).getDecimalFormatSymbols();
  }

  /**
   * Return def number formatter by locale.
   * @return NumberFormat
   */
  private NumberFormat getDefNumberFormatInstance() {
    NumberFormat nf = null;
    switch (getNumberType()) {
    case NUMTYPE_CURRENCY:
      nf = getDefCurrencyInstance();
      break;

    case NUMTYPE_PERCENT:
      nf = getDefPercentInstance();
      break;

    default:
      nf = getDefNumberInstance();
      break;
    }
    return nf;
  }

  /**
   * Return def general number formatter by locale.
   * @return NuberFormat
   */
  private NumberFormat getDefNumberInstance() {
    NumberFormat result = null;
    Locale thisLoc = getLocale();
    if (thisLoc == null) {
      thisLoc = Locale.getDefault();
    }

    Object item = m_hDefNumberInstances.get(thisLoc);
    if (item == null) {
      result = NumberFormat.getInstance(thisLoc);
      m_hDefNumberInstances.put(thisLoc, result);
    } else {
      result = (NumberFormat) item;
    }
    
    return result;
  }

  /**
   * Return def percent number formatter by locale.
   * @return NumberFormat
   */
  private NumberFormat getDefPercentInstance() {
    NumberFormat result = null;
    Locale thisLoc = getLocale();
    if (thisLoc == null) {
      thisLoc = Locale.getDefault();
    }

    Object item = m_hDefPercentInstances.get(thisLoc);
    if (item == null) {
      result = NumberFormat.getPercentInstance(thisLoc);
      m_hDefPercentInstances.put(thisLoc, result);
    } else {
      result = (NumberFormat) item;
    }
    
    return result;
  }

  /**
   * Return current number formatter by locale.
   * @return NumberFormat
   */
  private NumberFormat getNumberFormatInstance() {
    NumberFormat nf = null;
    switch (getNumberType()) {
    case NUMTYPE_CURRENCY:
      nf = getCurrencyInstance();
      break;

    case NUMTYPE_PERCENT:
      nf = getPercentInstance();
      break;

    default:
      nf = getNumberInstance();
      break;
    }
    return nf;
  }

  /**
   * Return current number formatter by locale.
   * @return NumberFormat
   */
  private NumberFormat getNumberInstance() {
    if (m_oNumberInstance == null) {
      m_oNumberInstance = (NumberFormat) getDefNumberInstance().clone();
    }
    
    return m_oNumberInstance;
  }

  /**
   * Return current percent number formatter by locale.
   * @return NumberFormat
   */
  private NumberFormat getPercentInstance() {
    if (m_oPercentInstance == null) {
      m_oPercentInstance = (NumberFormat) getDefPercentInstance().clone();
    }
    return m_oPercentInstance;
  }

  /**
   * 
   * Return the current scale value.
   * @return long
   */
  private long getScaleValue() {
    // Each step multiplies by 1000. Quadrillions is 10^15, which still fits in a long.
    long result = 1;
    getScaleFactor();
    switch (getScaleFactor()) {
    case SCALEFACTOR_THOUSANDS:
      result = 1000L;
      break;

    case SCALEFACTOR_MILLIONS:
      result = 1000L * 1000L;
      break;

    case SCALEFACTOR_BILLIONS:
      result = 1000L * 1000L * 1000L;
      break;

    case SCALEFACTOR_TRILLIONS:
      result = 1000L * 1000L * 1000L * 1000L;
      break;

    case SCALEFACTOR_QUADRILLIONS:
      result = 1000L * 1000L * 1000L * 1000L * 1000L;
      break;
    }
    return result;
  }

  /**
   * 
   * Return the scale down factor for current scale factor.
   * @return java.lang.String
   */
  private String getSFString() {
    String s = null;
    switch (this.getScaleFactor()) {
    case SCALEFACTOR_THOUSANDS:
      s = this.getScaleDownThousands();
      break;

    case SCALEFACTOR_MILLIONS:
      s = this.getScaleDownMillions();
      break;

    case SCALEFACTOR_BILLIONS:
      s = this.getScaleDownBillions();
      break;

    case SCALEFACTOR_TRILLIONS:
      s = this.getScaleDownTrillions();
      break;

    case SCALEFACTOR_QUADRILLIONS:
      s = this.getScaleDownQuadrillions();
      break;

    default:
      break;
    }
    return s;
  }

  /**
   * 
   * This method removes the scale factor substring from the parsed value.
   * @param szValue java.lang.String
   * @return java.lang.String
   */
  private String removeSFString(String szValue) {

    String szScale = getSFString();
    String szString;

    if (szScale != null) {
      // Everything from the last occurrence of the scale string to the end is cut off before
      // parsing. For example, "2.5M" becomes "2.5". A value without the scale string is parsed
      // unchanged.
      int nIndex = szValue.lastIndexOf(szScale);
      if (nIndex != -1) {
        szString = szValue.substring(0, nIndex);
      } else {
        szString = szValue;
      }
    } else {
      szString = szValue;
    }

    return szString;
  }

  /**
   * 
   * This method sets the decimal prec from the viewformat to   a give instance of NumberFormat.
   * @param numFormatter java.text.NumberFormat
   */
  private void setDecimal(NumberFormat numFormatter) {
    // An explicit separator of '\000' means no fraction digits. An explicit digit count is applied
    // last, so it wins over the separator setting when both are used. When only the digit count is
    // used, fraction digits are first reset to 0 and then set to that count.
    if ((!isDecimalSeparatorUsed()) && (!isDecimalDigitUsed())) {
      return;
    }

    if (isDecimalSeparatorUsed()) {
      if (getDecimalSeparator() == '\000') {
        numFormatter.setMinimumFractionDigits(0);
        numFormatter.setMaximumFractionDigits(0);
      } else {
        DecimalFormatSymbols dfs = ((DecimalFormat) numFormatter).getDecimalFormatSymbols();
        dfs.setDecimalSeparator(getDecimalSeparator());
        ((DecimalFormat) numFormatter).setDecimalFormatSymbols(dfs);
      }
    } else {
      numFormatter.setMinimumFractionDigits(0);
      numFormatter.setMaximumFractionDigits(0);
    }

    if (isDecimalDigitUsed()) {
      numFormatter.setMinimumFractionDigits(getDecimalDigit());
      numFormatter.setMaximumFractionDigits(getDecimalDigit());
    }
  }

  /**
   * 
   * Returns the currency symbol for the locale
   * @return java.lang.String
   */
  private String getLocaleCurrencySymbol() {
    // The locale symbol is cached per instance and taken from the default currency formatter's
    // positive prefix, or else its suffix. If both are empty, this object's own symbol is used.
    // setLocale clears the cache.
    if (m_oCurrencySymbol == null) {
      DecimalFormat ndf = (DecimalFormat) getDefCurrencyInstance();
      String ppref = ndf.getPositivePrefix().trim();
      String psuff = ndf.getPositiveSuffix().trim();

      if (ppref != null && ppref.length() > 0) {
        m_oCurrencySymbol = ppref;
      } else if (psuff != null && psuff.length() > 0) {
        m_oCurrencySymbol = psuff;
      } else {
        m_oCurrencySymbol = getCurrencySymbol();
      }
    }
    return m_oCurrencySymbol;
  }

  /**
   * 
   * Returns the currency symbol for the locale or the currency specified by the user.
   * @return java.lang.String
   */
  private String getCurrentCurrencySymbol() {
    String result = null;
    if (isCurrencySymbolUsed()) {
      result = getCurrencySymbol();
    } else {
      result = getLocaleCurrencySymbol();
    }
    return result;
  }

  /**
   * 
   * Replaces the substring with a newSubstring within the given string object.
   * @return java.lang.String
   * @param aString java.lang.String
   * @param substring java.lang.String
   * @param newSubstring java.lang.String
   */
  private String replaceSubString(String aString, String substring, String newSubstring) {

    // Only the first occurrence is replaced. For example, replacing "$" with "EUR" in "$-$" gives
    // "EUR-$".
    int indexSubstring = aString.indexOf(substring);
    if (indexSubstring >= 0) // substring is found
    {
      String firstStr = new String();
      if (indexSubstring != 0) {
        firstStr = aString.substring(0, indexSubstring);
      }

      String resultStr = firstStr + newSubstring;

      int index2Sub = indexSubstring + substring.length();
      if (index2Sub < aString.length()) {
        resultStr = resultStr + aString.substring(index2Sub);
      }
      return resultStr;
    }
    return aString;

  }

  /**
   * 
   * Set the prefix and suffix for the positive currency.
   * @param decimalFormat java.text.DecimalFormat
   */
  private void setPosCurSymbolPref(DecimalFormat decimalFormat) {
    String prefix = decimalFormat.getPositivePrefix();
    String suffix = decimalFormat.getPositiveSuffix();

    // Get local currency.
    String strLocalCurr = getLocaleCurrencySymbol();
    // Get current currency symbol.
    String strCurr = getCurrencySymbol(); // Note: this may be the same as strLocalCurr

    prefix = replaceSubString(prefix, strLocalCurr, strCurr);
    suffix = replaceSubString(suffix, strLocalCurr, strCurr);
    decimalFormat.setPositivePrefix(prefix);
    decimalFormat.setPositiveSuffix(suffix);
  }

  /**
   * 
   * Set the prefix and suffix for the negative currency.
   * @param decimalFormat java.text.DecimalFormat
   */
  private void setNegCurSymbolPref(DecimalFormat decimalFormat) {
    String prefix = decimalFormat.getNegativePrefix();
    String suffix = decimalFormat.getNegativeSuffix();

    // Get local currency.
    String strLocalCurr = getLocaleCurrencySymbol();
    // Get current currency symbol.
    String strCurr = getCurrencySymbol(); // Note: this may be the same as strLocalCurr

    prefix = replaceSubString(prefix, strLocalCurr, strCurr);
    suffix = replaceSubString(suffix, strLocalCurr, strCurr);
    decimalFormat.setNegativePrefix(prefix);
    decimalFormat.setNegativeSuffix(suffix);

  }

  /**
   * 
   * Set the negative currency prefix/suffix to a givem instance of NumberFormat.
   * @param numFormatter java.text.NumberFormat
   */
  private void setNegCurPrefSuff(NumberFormat numFormatter) {

    // Without an explicit negative currency format, the formatter keeps its locale affixes. The
    // only change is that an explicitly set symbol replaces the locale symbol inside them.
    if (!isNegCurFmtUsed()) {
      if (isCurrencySymbolUsed()) {
        setNegCurSymbolPref((DecimalFormat) numFormatter);
      }
      return;
    }

    switch (m_iNegCurFmt) {
    case NEG_CURFMT_OP_CUR_NUM_CP: // (CURRENCY_SYMBOL NUMBER)
      String strPrefix = "(" + getCurrentCurrencySymbol();
      ((DecimalFormat) numFormatter).setNegativePrefix(strPrefix);
      ((DecimalFormat) numFormatter).setNegativeSuffix(")");
      break;

    case NEG_CURFMT_NEG_CUR_NUM: // -CURRENCY_SYMBOL NUMBER
      ((DecimalFormat) numFormatter).setNegativePrefix("-" + getCurrentCurrencySymbol());
      ((DecimalFormat) numFormatter).setNegativeSuffix("");
      break;

    case NEG_CURFMT_CUR_NEG_NUM: // CURRENCY_SYMBOL -NUMBER
      ((DecimalFormat) numFormatter).setNegativePrefix(getCurrentCurrencySymbol() + "-");
      ((DecimalFormat) numFormatter).setNegativeSuffix("");
      break;

    case NEG_CURFMT_CUR_NUM_NEG: // CURRENCY_SYMBOL NUMBER-
      ((DecimalFormat) numFormatter).setNegativePrefix(getCurrentCurrencySymbol());
      ((DecimalFormat) numFormatter).setNegativeSuffix("-");
      break;

    case NEG_CURFMT_OP_NUM_CUR_CP: // (NUMBER CURRENCY_SYMBOL)
      ((DecimalFormat) numFormatter).setNegativePrefix("(");
      ((DecimalFormat) numFormatter).setNegativeSuffix(getCurrentCurrencySymbol() + ")");
      break;

    case NEG_CURFMT_NEG_NUM_CUR: // -NUMBER CURRENCY_SYMBOL
      ((DecimalFormat) numFormatter).setNegativePrefix("-");
      ((DecimalFormat) numFormatter).setNegativeSuffix(getCurrentCurrencySymbol());
      break;

    case NEG_CURFMT_NUM_NEG_CUR: // NUMBER- CURRENCY_SYMBOL
      ((DecimalFormat) numFormatter).setNegativeSuffix("-" + getCurrentCurrencySymbol());
      ((DecimalFormat) numFormatter).setNegativePrefix("");
      break;

    case NEG_CURFMT_NUM_CUR_NEG: // NUMBER CURRENCY_SYMBOL-
      ((DecimalFormat) numFormatter).setNegativeSuffix(getCurrentCurrencySymbol() + "-");
      ((DecimalFormat) numFormatter).setNegativePrefix("");
      break;

    case NEG_CURFMT_NEG_NUM_SPAC_CUR: // -NUMBER CURRENCY_SYMBOL
      ((DecimalFormat) numFormatter).setNegativePrefix("-");
      ((DecimalFormat) numFormatter).setNegativeSuffix(" " + getCurrentCurrencySymbol());
      break;

    case NEG_CURFMT_NEG_CUR_SPAC_NUM: // -CURRENCY_SYMBOL NUMBER
      ((DecimalFormat) numFormatter).setNegativePrefix("-" + getCurrentCurrencySymbol() + " ");
      ((DecimalFormat) numFormatter).setNegativeSuffix("");
      break;

    case NEG_CURFMT_NUM_SPAC_CUR_NEG: // NUMBER CURRENCY_SYMBOL-
      ((DecimalFormat) numFormatter).setNegativeSuffix(" " + getCurrentCurrencySymbol() + "-");
      ((DecimalFormat) numFormatter).setNegativePrefix("");
      break;

    case ORACLE_NEG_CUR_CONST: // keep the prefix/suffix of the Oracle pattern
      break;

    default:
      ((DecimalFormat) numFormatter).setNegativePrefix("-" + getCurrentCurrencySymbol());
      ((DecimalFormat) numFormatter).setNegativeSuffix("");
      break;
    }
  }

  /**
   * 
   * Set the negative prefix/suffix to given instance of NumberFormat.
   * @param numFormatter java.text.NumberFormat
   */
  private void setNegNumPrefSuff(NumberFormat numFormatter) {
    if (!isNegNumFmtUsed()) {
      return;
    }

    switch (m_iNegNumFmt) {
    case NEG_NUMFMT_OP_NUM_CP: // (NUMBER)
      ((DecimalFormat) numFormatter).setNegativePrefix("(");
      ((DecimalFormat) numFormatter).setNegativeSuffix(")");
      break;

    case NEG_NUMFMT_NEG_NUM: // -NUMBER
      ((DecimalFormat) numFormatter).setNegativePrefix("-");
      ((DecimalFormat) numFormatter).setNegativeSuffix("");
      break;

    case NEG_NUMFMT_NUM_NEG: // NUMBER-
      ((DecimalFormat) numFormatter).setNegativeSuffix("-");
      ((DecimalFormat) numFormatter).setNegativePrefix("");
      break;

    case ORACLE_NEG_NUM_CONST: // keep the prefix/suffix of the Oracle pattern
      break;

    case NEG_NUMFMT_NUM:
    default:
      ((DecimalFormat) numFormatter).setNegativePrefix("");
      ((DecimalFormat) numFormatter).setNegativeSuffix("");
      break;
    }

    return;
  }

  /**
   * 
   * Set the positive currency prefix/suffix.
   * @param numFormatter java.text.NumberFormat
   */
  private void setPosCurPrefSuff(NumberFormat numFormatter) {
    // Without an explicit positive currency format, the formatter keeps its locale affixes. The
    // only change is that an explicitly set symbol replaces the locale symbol inside them.
    if (!isPosCurFmtUsed()) {
      if (isCurrencySymbolUsed()) {
        setPosCurSymbolPref((DecimalFormat) numFormatter);
      }
      return;
    }

    switch (m_iPosCurFmt) {
    case POS_CURFMT_NUM_CUR: // NUMBER CURRENCY_SYMBOL
      ((DecimalFormat) numFormatter).setPositiveSuffix(getCurrentCurrencySymbol());
      ((DecimalFormat) numFormatter).setPositivePrefix("");
      break;

    case POS_CURFMT_CUR_SPAC_NUM: // CURRENCY-SYMBOL NUMBER
      ((DecimalFormat) numFormatter)
          .setPositivePrefix(getCurrentCurrencySymbol() + " ");
      ((DecimalFormat) numFormatter).setPositiveSuffix("");
      break;

    case POS_CURFMT_NUM_SPAC_CUR: // NUMBER CURRENCY-SYMBOL
      ((DecimalFormat) numFormatter).setPositiveSuffix(" " + getCurrentCurrencySymbol());
      ((DecimalFormat) numFormatter).setPositivePrefix("");
      break;

    case POS_CURFMT_POS_CUR_NUM: // +CURRENCY SYMBOL NUMBER
      ((DecimalFormat) numFormatter).setPositivePrefix("+" + getCurrentCurrencySymbol());
      ((DecimalFormat) numFormatter).setPositiveSuffix("");
      break;

    case POS_CURFMT_CUR_NUM_POS: // CURRENCY_SYMBOL NUMBER+
      ((DecimalFormat) numFormatter).setPositivePrefix(getCurrentCurrencySymbol());
      ((DecimalFormat) numFormatter).setPositiveSuffix("+");
      break;

    case POS_CURFMT_POS_NUM_CUR: // +NUMBER CURRENCY_SYMBOL
      ((DecimalFormat) numFormatter).setPositivePrefix("+");
      ((DecimalFormat) numFormatter).setPositiveSuffix(getCurrentCurrencySymbol());
      break;

    case POS_CURFMT_NUM_POS_CUR: // NUMBER+ CURRENCY_SYMBOL
      ((DecimalFormat) numFormatter).setPositiveSuffix("+" + getCurrentCurrencySymbol());
      ((DecimalFormat) numFormatter).setPositivePrefix("");
      break;

    case POS_CURFMT_NUM_CUR_POS: // NUMBER CURRENCY_SYMBOL +
      ((DecimalFormat) numFormatter).setPositiveSuffix(getCurrentCurrencySymbol() + "+");
      ((DecimalFormat) numFormatter).setPositivePrefix("");
      break;

    case POS_CURFMT_POS_NUM_SPAC_CUR: // +NUMBER CURRENCY_SYMBOL
      ((DecimalFormat) numFormatter).setPositivePrefix("+");
      ((DecimalFormat) numFormatter).setPositiveSuffix(" " + getCurrentCurrencySymbol());
      break;

    case POS_CURFMT_POS_CUR_SPAC_NUM: // +CURRENCY-SYMBOL NUMBER
      ((DecimalFormat) numFormatter).setPositivePrefix("+" + getCurrentCurrencySymbol() + " ");
      ((DecimalFormat) numFormatter).setPositiveSuffix("");
      break;

    case POS_CURFMT_NUM_SPAC_CUR_POS: // NUMBER CURRENCY_SYMBOL+
      ((DecimalFormat) numFormatter).setPositiveSuffix(" " + getCurrentCurrencySymbol() + "+");
      ((DecimalFormat) numFormatter).setPositivePrefix("");
      break;

    case ORACLE_POS_CUR_CONST: // keep the prefix/suffix of the Oracle pattern
      break;

    case POS_CURFMT_CUR_NUM:
    default:
      ((DecimalFormat) numFormatter).setPositivePrefix(getCurrentCurrencySymbol());
      ((DecimalFormat) numFormatter).setPositiveSuffix("");
      break;
    }

    return;
  }

  /**
   * 
   * Set the positive number prefix/suffix to the given number formatter.
   * @param numFormatter java.text.NumberFormat
   */
  private void setPosNumPrefSuff(NumberFormat numFormatter) {
    if (!isPosNumFmtUsed()) {
      return;
    }

    switch (m_iPosNumFmt) {
    case POS_NUMFMT_POS_NUM: // +NUMBER
      ((DecimalFormat) numFormatter).setPositivePrefix("+");
      ((DecimalFormat) numFormatter).setPositiveSuffix("");
      break;

    case POS_NUMFMT_NUM_POS: // NUMBER+
      ((DecimalFormat) numFormatter).setPositiveSuffix("+");
      ((DecimalFormat) numFormatter).setPositivePrefix("");
      break;

    case ORACLE_POS_NUM_CONST: // keep the prefix/suffix of the Oracle pattern
      break;

    case POS_NUMFMT_NUM: // NUMBER
    default:
      ((DecimalFormat) numFormatter).setPositivePrefix("");
      ((DecimalFormat) numFormatter).setPositiveSuffix("");
      break;
    }
  }

  /**
   * 
   * Set the prefixes/suffixes to given number formatter.
   * @param numFormatter java.text.NumberFormat
   */
  private void setPrefSuff(NumberFormat numFormatter) {
    // Only the currency and general types get prefixes and suffixes set here. The percent type
    // keeps the formatter's own affixes.
    if (m_iNumberType == NUMTYPE_CURRENCY) {
      setPosCurPrefSuff(numFormatter);
      setNegCurPrefSuff(numFormatter);
    }

    if (m_iNumberType == NUMTYPE_GENERAL) {
      setPosNumPrefSuff(numFormatter);
      setNegNumPrefSuff(numFormatter);
    }
  }

  /**
   * 
   * Set the thousand separator to the given instance of NumberFormat.
   * @param numFormatter java.text.NumberFormat
   */
  private void setTSeparator(NumberFormat numFormatter) {
    if (!isThousandSeparatorUsed()) {
      return;
    }

    // '\000' turns grouping off. The character is still stored as the grouping symbol.
    if (getThousandSeparator() == '\000') {
      numFormatter.setGroupingUsed(false);
    } else {
      numFormatter.setGroupingUsed(true);
    }
    DecimalFormatSymbols dfs = ((DecimalFormat) numFormatter).getDecimalFormatSymbols();
    dfs.setGroupingSeparator(getThousandSeparator());
    ((DecimalFormat) numFormatter).setDecimalFormatSymbols(dfs);
  }

  /** @hidden */
  public boolean setXML(ObjectNode node) {
    PropertyNode p;
    
    // Values are read first and the used masks afterwards. Each setter marks its property as used,
    // and the masks read afterwards reset those bits to the saved state.
    p = node.getProperty(a_numberType);
    if (p != null) {
      String s = p.getValueAsString();
      if (s.equals( numtype_general )) {
        setNumberType(NUMTYPE_GENERAL);
      } else if (s.equals( numtype_currency )) {
        setNumberType(NUMTYPE_CURRENCY);
      } else if (s.equals( numtype_percent )) {
        setNumberType(NUMTYPE_PERCENT);
      }
    }

    p = node.getProperty(a_thousandSeparator);
    if (p != null) {
      setThousandSeparator((char)p.getValueAsInteger());
    }

    p = node.getProperty(a_decimalSeparator);
    if (p != null) {
      setDecimalSeparator((char)p.getValueAsInteger());
    }

    p = node.getProperty(a_currencySymbol);
    if (p != null) {
      setCurrencySymbol(p.getValueAsString());
    }

    p = node.getProperty(a_leadingZero);
    if (p != null) {
      setLeadingZero(p.getValueAsBoolean());
    }

    p = node.getProperty(a_decimalDigit);
    if (p != null) {
      setDecimalDigit(p.getValueAsInteger());
    }

    p = node.getProperty(a_posNumFmt);
    if (p != null) {
      String s = p.getValueAsString();
      if (s.equals( pos_numfmt_num )) {
        setPosNumFmt(POS_NUMFMT_NUM);
      } else if (s.equals( pos_numfmt_pos_num )) {
        setPosNumFmt(POS_NUMFMT_POS_NUM);
      } else if (s.equals( pos_numfmt_num_pos )) {
        setPosNumFmt(POS_NUMFMT_NUM_POS);
      }
    }

    p = node.getProperty(a_negNumFmt);
    if (p != null) {
      String s = p.getValueAsString();
      if (s.equals( neg_numfmt_op_num_cp )) {
        setNegNumFmt(NEG_NUMFMT_OP_NUM_CP);
      } else if (s.equals( neg_numfmt_neg_num )) {
        setNegNumFmt(NEG_NUMFMT_NEG_NUM);
      } else if (s.equals( neg_numfmt_num_neg )) {
        setNegNumFmt(NEG_NUMFMT_NUM_NEG);
      } else if (s.equals( neg_numfmt_num )) {
        setNegNumFmt(NEG_NUMFMT_NUM);
      }
    }

    p = node.getProperty(a_posCurFmt);
    if (p != null) {
      String s = p.getValueAsString();
      if (s.equals( pos_curfmt_cur_num )) {
        setPosCurFmt(POS_CURFMT_CUR_NUM);
      } else if (s.equals( pos_curfmt_num_cur )) {
        setPosCurFmt(POS_CURFMT_NUM_CUR);
      } else if (s.equals( pos_curfmt_cur_spac_num )) {
        setPosCurFmt(POS_CURFMT_CUR_SPAC_NUM);
      } else if (s.equals( pos_curfmt_num_spac_cur )) {
        setPosCurFmt(POS_CURFMT_NUM_SPAC_CUR);
      } else if (s.equals( pos_curfmt_cur_num_pos )) {
        setPosCurFmt(POS_CURFMT_CUR_NUM_POS);
      } else if (s.equals( pos_curfmt_pos_cur_num )) {
        setPosCurFmt(POS_CURFMT_POS_CUR_NUM);
      } else if (s.equals( pos_curfmt_num_pos_cur )) {
        setPosCurFmt(POS_CURFMT_NUM_POS_CUR);
      } else if (s.equals( pos_curfmt_pos_num_cur )) {
        setPosCurFmt(POS_CURFMT_POS_NUM_CUR);
      } else if (s.equals( pos_curfmt_pos_num_spac_cur )) {
        setPosCurFmt(POS_CURFMT_POS_NUM_SPAC_CUR);
      } else if (s.equals( pos_curfmt_num_cur_pos )) {
        setPosCurFmt(POS_CURFMT_NUM_CUR_POS);
      } else if (s.equals( pos_curfmt_num_spac_cur_pos )) {
        setPosCurFmt(POS_CURFMT_NUM_SPAC_CUR_POS);
      } else if (s.equals( pos_curfmt_pos_cur_spac_num )) {
        setPosCurFmt(POS_CURFMT_POS_CUR_SPAC_NUM);
      }
    }

    p = node.getProperty(a_negCurFmt);
    if (p != null) {
      String s = p.getValueAsString();
      if (s.equals( neg_curfmt_op_cur_num_cp )) {
        setNegCurFmt(NEG_CURFMT_OP_CUR_NUM_CP);
      } else if (s.equals( neg_curfmt_neg_cur_num )) {
        setNegCurFmt(NEG_CURFMT_NEG_CUR_NUM);
      } else if (s.equals( neg_curfmt_cur_neg_num )) {
        setNegCurFmt(NEG_CURFMT_CUR_NEG_NUM);
      } else if (s.equals( neg_curfmt_cur_num_neg )) {
        setNegCurFmt(NEG_CURFMT_CUR_NUM_NEG);
      } else if (s.equals( neg_curfmt_neg_num_cur )) {
        setNegCurFmt(NEG_CURFMT_NEG_NUM_CUR);
      } else if (s.equals( neg_curfmt_op_num_cur_cp )) {
        setNegCurFmt(NEG_CURFMT_OP_NUM_CUR_CP);
      } else if (s.equals( neg_curfmt_num_neg_cur )) {
        setNegCurFmt(NEG_CURFMT_NUM_NEG_CUR);
      } else if (s.equals( neg_curfmt_num_cur_neg )) {
        setNegCurFmt(NEG_CURFMT_NUM_CUR_NEG);
      } else if (s.equals( neg_curfmt_neg_num_spac_cur )) {
        setNegCurFmt(NEG_CURFMT_NEG_NUM_SPAC_CUR);
      } else if (s.equals( neg_curfmt_neg_cur_spac_num )) {
        setNegCurFmt(NEG_CURFMT_NEG_CUR_SPAC_NUM);
      } else if (s.equals( neg_curfmt_num_spac_cur_neg )) {
        setNegCurFmt(NEG_CURFMT_NUM_SPAC_CUR_NEG);
      }
    }

    p = node.getProperty(a_scaleFactor);
    if (p != null) {
      String s = p.getValueAsString();
      if (s.equals( scalefactor_none )) {
        setScaleFactor(SCALEFACTOR_NONE);
      } else if (s.equals( scalefactor_thousands )) {
        setScaleFactor(SCALEFACTOR_THOUSANDS);
      } else if (s.equals( scalefactor_millions )) {
        setScaleFactor(SCALEFACTOR_MILLIONS);
      } else if (s.equals( scalefactor_billions )) {
        setScaleFactor(SCALEFACTOR_BILLIONS);
      } else if (s.equals( scalefactor_trillions )) {
        setScaleFactor(SCALEFACTOR_TRILLIONS);
      } else if (s.equals( scalefactor_quadrillions )) {
        setScaleFactor(SCALEFACTOR_QUADRILLIONS);
      }
    }

    p = node.getProperty(a_scaleDownThousands);
    if (p != null) {
      setScaleDownThousands(p.getValueAsString());
    }

    p = node.getProperty(a_scaleDownMillions);
    if (p != null) {
      setScaleDownMillions(p.getValueAsString());
    }

    p = node.getProperty(a_scaleDownBillions);
    if (p != null) {
      setScaleDownBillions(p.getValueAsString());
    }

    p = node.getProperty(a_scaleDownTrillions);
    if (p != null) {
      setScaleDownTrillions(p.getValueAsString());
    }

    p = node.getProperty(a_scaleDownQuadrillions);
    if (p != null) {
      setScaleDownQuadrillions(p.getValueAsString());
    }

    p = node.getProperty(a_javaDateFormat);
    if (p != null) {
      setJavaDateFormat(p.getValueAsString());
    }

    p = node.getProperty(a_oracleDateFormat);
    if (p != null) {
      setOracleDateFormat(p.getValueAsString());
    }

    // masks

    p = node.getProperty(a_numberTypeUsed);
    if (p != null) {
      setNumberTypeUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_thousandSeparatorUsed);
    if (p != null) {
      setThousandSeparatorUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_decimalSeparatorUsed);
    if (p != null) {
      setDecimalSeparatorUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_currencySymbolUsed);
    if (p != null) {
      setCurrencySymbolUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_leadingZeroUsed);
    if (p != null) {
      setLeadingZeroUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_decimalDigitUsed);
    if (p != null) {
      setDecimalDigitUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_posNumFmtUsed);
    if (p != null) {
      setPosNumFmtUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_negNumFmtUsed);
    if (p != null) {
      setNegNumFmtUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_posCurFmtUsed);
    if (p != null) {
      setPosCurFmtUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_negCurFmtUsed);
    if (p != null) {
      setNegCurFmtUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_scaleFactorUsed);
    if (p != null) {
      setScaleFactorUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_scaleDownThousandsUsed);
    if (p != null) {
      setScaleDownThousandsUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_scaleDownMillionsUsed);
    if (p != null) {
      setScaleDownMillionsUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_scaleDownBillionsUsed);
    if (p != null) {
      setScaleDownBillionsUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_scaleDownTrillionsUsed);
    if (p != null) {
      setScaleDownTrillionsUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_scaleDownQuadrillionsUsed);
    if (p != null) {
      setScaleDownQuadrillionsUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_javaDateFormatUsed);
    if (p != null) {
      setJavaDateFormatUsed(p.getValueAsBoolean());
    }

    p = node.getProperty(a_oracleDateFormatUsed);
    if (p != null) {
      setOracleDateFormatUsed(p.getValueAsBoolean());
    }

    return true;
  }
/**
 * Get XML object representation of ViewFormat.
 * @param bIncludeAll include every property, not only the non-default ones
 * @return ObjectNode
 */
public ObjectNode getXML(boolean bIncludeAll) {
    return getXML(bIncludeAll, false);
  }

  /**
   * 
   * Get XML object representation of ViewFormat.
   * @return ObjectNode
   */
  public ObjectNode getXML(boolean bIncludeAll,
                           boolean leadingZero, boolean leadingZeroUsed, boolean decimalDigitUsed) {
    // These instance fields are the baseline that getXML compares against for leading zero and its
    // masks. Setting them here changes what counts as a default for this and every later call on
    // this object.
    this.leadingZero = leadingZero;
    this.leadingZeroUsed = leadingZeroUsed;
    this.decimalDigitUsed = decimalDigitUsed;
    return getXML(bIncludeAll);
  }
  
  /**
   * 
   * Get XML object representation of ViewFormat.
   * @return ObjectNode, or null when nothing differs from the defaults
   */
  public ObjectNode getXML(boolean bIsObject, boolean unused) {
    // When bIsObject is false, only properties that differ from the defaults are written, and the
    // method returns null if nothing differs. When it is true, every property is written.
    boolean isNonDefault = false;
    ObjectNode on = new ObjectNode(VIEWFORMAT);

    if (bIsObject || getNumberType() != numberType) {
      int i = getNumberType();
      if (i == NUMTYPE_GENERAL) {
        on.addProperty(a_numberType, numtype_general);
      } else if (i == NUMTYPE_CURRENCY) {
        on.addProperty(a_numberType, numtype_currency);
      } else if (i == NUMTYPE_PERCENT) {
        on.addProperty(a_numberType, numtype_percent);
      }
      isNonDefault = true;
    }

    if (bIsObject || getThousandSeparator() != thousandSeparator) {
      on.addProperty(a_thousandSeparator, getThousandSeparator());
      isNonDefault = true;
    }

    if (bIsObject || getDecimalSeparator() != decimalSeparator) {
      on.addProperty(a_decimalSeparator, getDecimalSeparator());
      isNonDefault = true;
    }

    if (bIsObject || !currencySymbol.equals( getCurrencySymbol() )) {
      on.addProperty(a_currencySymbol, getCurrencySymbol());
      isNonDefault = true;
    }

    if (bIsObject || leadingZero != isLeadingZero()) {
      on.addProperty(a_leadingZero, isLeadingZero());
      isNonDefault = true;
    }

    if (bIsObject || getDecimalDigit() != decimalDigit) {
      on.addProperty(a_decimalDigit, getDecimalDigit());
      isNonDefault = true;
    }

    if (bIsObject || getPosNumFmt() != posNumFmt) {
      int i = getPosNumFmt();
      if (i == POS_NUMFMT_NUM) {
        on.addProperty(a_posNumFmt, pos_numfmt_num);
      } else if (i == POS_NUMFMT_POS_NUM) {
        on.addProperty(a_posNumFmt, pos_numfmt_pos_num);
      } else if (i == POS_NUMFMT_NUM_POS) {
        on.addProperty(a_posNumFmt, pos_numfmt_num_pos);
      }
      isNonDefault = true;
    }

    if (bIsObject || getNegNumFmt() != negNumFmt) {
      int i = getNegNumFmt();
      if (i == NEG_NUMFMT_OP_NUM_CP) {
        on.addProperty(a_negNumFmt, neg_numfmt_op_num_cp);
      } else if (i == NEG_NUMFMT_NEG_NUM) {
        on.addProperty(a_negNumFmt, neg_numfmt_neg_num);
      } else if (i == NEG_NUMFMT_NUM_NEG) {
        on.addProperty(a_negNumFmt, neg_numfmt_num_neg);
      } else if (i == NEG_NUMFMT_NUM) {
        on.addProperty(a_negNumFmt, neg_numfmt_num);
      }
      isNonDefault = true;
    }

    if (bIsObject || getPosCurFmt() != posCurFmt) {
      int i = getPosCurFmt();
      if (i == POS_CURFMT_CUR_NUM) {
        on.addProperty(a_posCurFmt, pos_curfmt_cur_num);
      } else if (i == POS_CURFMT_NUM_CUR) {
        on.addProperty(a_posCurFmt, pos_curfmt_num_cur);
      } else if (i == POS_CURFMT_CUR_SPAC_NUM) {
        on.addProperty(a_posCurFmt, pos_curfmt_cur_spac_num);
      } else if (i == POS_CURFMT_NUM_SPAC_CUR) {
        on.addProperty(a_posCurFmt, pos_curfmt_num_spac_cur);

      } else if (i == POS_CURFMT_CUR_NUM_POS) {
        on.addProperty(a_posCurFmt, pos_curfmt_cur_num_pos);

      } else if (i == POS_CURFMT_POS_CUR_NUM) {
        on.addProperty(a_posCurFmt, pos_curfmt_pos_cur_num);
      } else if (i == POS_CURFMT_NUM_POS_CUR) {
        on.addProperty(a_posCurFmt, pos_curfmt_num_pos_cur);
      } else if (i == POS_CURFMT_POS_NUM_CUR) {
        on.addProperty(a_posCurFmt, pos_curfmt_pos_num_cur);    
      } else if (i == POS_CURFMT_POS_NUM_SPAC_CUR) {
        on.addProperty(a_posCurFmt, pos_curfmt_pos_num_spac_cur);      
      } else if (i == POS_CURFMT_NUM_CUR_POS) {
        on.addProperty(a_posCurFmt, pos_curfmt_num_cur_pos);

      } else if (i == POS_CURFMT_NUM_SPAC_CUR_POS) {
        on.addProperty(a_posCurFmt, pos_curfmt_num_spac_cur_pos);
      } else if (i == POS_CURFMT_POS_CUR_SPAC_NUM) {
        on.addProperty(a_posCurFmt, pos_curfmt_pos_cur_spac_num);
      }
      isNonDefault = true;
    }

    if (bIsObject || getNegCurFmt() != negCurFmt) {
      int i = getNegCurFmt();
      if (i == NEG_CURFMT_OP_CUR_NUM_CP) {
        on.addProperty(a_negCurFmt, neg_curfmt_op_cur_num_cp);
      } else if (i == NEG_CURFMT_NEG_CUR_NUM) {
        on.addProperty(a_negCurFmt, neg_curfmt_neg_cur_num);
      } else if (i == NEG_CURFMT_CUR_NEG_NUM) {
        on.addProperty(a_negCurFmt, neg_curfmt_cur_neg_num);
      } else if (i == NEG_CURFMT_CUR_NUM_NEG) {
        on.addProperty(a_negCurFmt, neg_curfmt_cur_num_neg);
        
      } else if (i == NEG_CURFMT_OP_NUM_CUR_CP) {
        on.addProperty(a_negCurFmt, neg_curfmt_op_num_cur_cp);
      } else if (i == NEG_CURFMT_NEG_NUM_CUR) {
        on.addProperty(a_negCurFmt, neg_curfmt_neg_num_cur);
      } else if (i == NEG_CURFMT_NUM_NEG_CUR) {
        on.addProperty(a_negCurFmt, neg_curfmt_num_neg_cur);
      } else if (i == NEG_CURFMT_NUM_CUR_NEG) {
        on.addProperty(a_negCurFmt, neg_curfmt_num_cur_neg);
      } else if (i == NEG_CURFMT_NEG_NUM_SPAC_CUR) {
        on.addProperty(a_negCurFmt, neg_curfmt_neg_num_spac_cur);
      } else if (i == NEG_CURFMT_NEG_CUR_SPAC_NUM) {
        on.addProperty(a_negCurFmt, neg_curfmt_neg_cur_spac_num);
      } else if (i == NEG_CURFMT_NUM_SPAC_CUR_NEG) {
        on.addProperty(a_negCurFmt, neg_curfmt_num_spac_cur_neg);
      }

      isNonDefault = true;
    }

    if (bIsObject || getScaleFactor() != scaleFactor) {
      int i = getScaleFactor();
      if (i == SCALEFACTOR_NONE) {
        on.addProperty(a_scaleFactor, scalefactor_none);
      } else if (i == SCALEFACTOR_THOUSANDS) {
        on.addProperty(a_scaleFactor, scalefactor_thousands);
      } else if (i == SCALEFACTOR_MILLIONS) {
        on.addProperty(a_scaleFactor, scalefactor_millions);
      } else if (i == SCALEFACTOR_BILLIONS) {
        on.addProperty(a_scaleFactor, scalefactor_billions);
      } else if (i == SCALEFACTOR_TRILLIONS) {
        on.addProperty(a_scaleFactor, scalefactor_trillions);
      } else if (i == SCALEFACTOR_QUADRILLIONS) {
        on.addProperty(a_scaleFactor, scalefactor_quadrillions);
      }
      isNonDefault = true;
    }

    if (bIsObject || !scaleDownThousands.equals( getScaleDownThousands() )) {
      on.addProperty(a_scaleDownThousands, getScaleDownThousands());
      isNonDefault = true;
    }

    if (bIsObject || !scaleDownMillions.equals( getScaleDownMillions() )) {
      on.addProperty(a_scaleDownMillions, getScaleDownMillions());
      isNonDefault = true;
    }

    if (bIsObject || !scaleDownBillions.equals( getScaleDownBillions() )) {
      on.addProperty(a_scaleDownBillions, getScaleDownBillions());
      isNonDefault = true;
    }

    if (bIsObject || !scaleDownTrillions.equals( getScaleDownTrillions() )) {
      on.addProperty(a_scaleDownTrillions, getScaleDownTrillions());
      isNonDefault = true;
    }

    if (bIsObject || !scaleDownQuadrillions.equals( getScaleDownQuadrillions() )) {
      on.addProperty(a_scaleDownQuadrillions, getScaleDownQuadrillions());
      isNonDefault = true;
    }

    String dateFormat = getJavaDateFormat();
    // A Java date format is written whenever one is set at all, because its default is null.
    if (bIsObject || dateFormat != null) {
      on.addProperty(a_javaDateFormat, getJavaDateFormat());
      isNonDefault = true;
    }

    String oracleDateFormat = getOracleDateFormat();
    if (bIsObject || !oracleDateFormat.equals("")) {
      on.addProperty(a_oracleDateFormat, getOracleDateFormat());
      isNonDefault = true;
    }

    // masks

    if (bIsObject || isNumberTypeUsed()) {
      on.addProperty(a_numberTypeUsed, isNumberTypeUsed());
      isNonDefault = true;
    }

    if (bIsObject || isThousandSeparatorUsed()) {
      on.addProperty(a_thousandSeparatorUsed, isThousandSeparatorUsed());
      isNonDefault = true;
    }

    if (bIsObject || isDecimalSeparatorUsed()) {
      on.addProperty(a_decimalSeparatorUsed, isDecimalSeparatorUsed());
      isNonDefault = true;
    }

    if (bIsObject || isCurrencySymbolUsed()) {
      on.addProperty(a_currencySymbolUsed, isCurrencySymbolUsed());
      isNonDefault = true;
    }

    if (bIsObject || leadingZeroUsed != isLeadingZeroUsed()) {
      on.addProperty(a_leadingZeroUsed, isLeadingZeroUsed());
      isNonDefault = true;
    }

    if (bIsObject || decimalDigitUsed != isDecimalDigitUsed()) {
      on.addProperty(a_decimalDigitUsed, isDecimalDigitUsed());
      isNonDefault = true;
    }

    if (bIsObject || isPosNumFmtUsed()) {
      on.addProperty(a_posNumFmtUsed, isPosNumFmtUsed());
      isNonDefault = true;
    }

    if (bIsObject || isNegNumFmtUsed()) {
      on.addProperty(a_negNumFmtUsed, isNegNumFmtUsed());
      isNonDefault = true;
    }

    if (bIsObject || isPosCurFmtUsed()) {
      on.addProperty(a_posCurFmtUsed, isPosCurFmtUsed());
      isNonDefault = true;
    }

    if (bIsObject || isNegCurFmtUsed()) {
      on.addProperty(a_negCurFmtUsed, isNegCurFmtUsed());
      isNonDefault = true;
    }

    if (bIsObject || isScaleFactorUsed()) {
      on.addProperty(a_scaleFactorUsed, isScaleFactorUsed());
      isNonDefault = true;
    }

    if (bIsObject || isScaleDownThousandsUsed()) {
      on.addProperty(a_scaleDownThousandsUsed, isScaleDownThousandsUsed());
      isNonDefault = true;
    }

    if (bIsObject || isScaleDownMillionsUsed()) {
      on.addProperty(a_scaleDownMillionsUsed, isScaleDownMillionsUsed());
      isNonDefault = true;
    }

    if (bIsObject || isScaleDownBillionsUsed()) {
      on.addProperty(a_scaleDownBillionsUsed, isScaleDownBillionsUsed());
      isNonDefault = true;
    }

    if (bIsObject || isScaleDownTrillionsUsed()) {
      on.addProperty(a_scaleDownTrillionsUsed, isScaleDownTrillionsUsed());
      isNonDefault = true;
    }

    if (bIsObject || isScaleDownQuadrillionsUsed()) {
      on.addProperty(a_scaleDownQuadrillionsUsed, isScaleDownQuadrillionsUsed());
      isNonDefault = true;
    }

    if (bIsObject || isJavaDateFormatUsed()) {
      on.addProperty(a_javaDateFormatUsed, isJavaDateFormatUsed());
      isNonDefault = true;
    }

    if (bIsObject || isOracleDateFormatUsed()) {
      on.addProperty(a_oracleDateFormatUsed, isOracleDateFormatUsed());
      isNonDefault = true;
    }

    if (isNonDefault) {
      return on;
    }

    return null;
  }
}
