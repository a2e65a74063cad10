package oracle.disco.model;

/**
* Represents a category of functions, such as conversion functions.
**/
public interface FunctionCategory extends DiscoElement
{
  /* Constants for property change */

  public static final String PC_FUNCTION_TYPE = "functionType";
  /**
   * These are property names for change notifications, matched by exact string.
   */
  public static final String PC_FUNCTIONS = "functions";

  /* Type constants. The returned <code>int</code> from <code>getFunctionType</code> 
     will be one of these constants. */
  public static final int FUNCTION_TYPE_LOWER_BOUND = 600;
  /**
   * FUNCTION_TYPE_ALL matches every function rather than one kind, so it is suited to filters more
   * than to a single function's type.
   */
  public static final int FUNCTION_TYPE_ALL = 601;                  // All functions
  public static final int FUNCTION_TYPE_COMPARISON = 602;           // >,<,=,=>,=< ...
  public static final int FUNCTION_TYPE_ARITHMETIC = 603;           // +,-,*,/ ...
  public static final int FUNCTION_TYPE_LOGICALOP = 604;            // AND, OR, NOT
  public static final int FUNCTION_TYPE_AGGREGATE = 605;            // Column based functions COUNT, MAX, MIN, AVG
  public static final int FUNCTION_TYPE_SINGLEROWCHAR = 606;        // Character functions
  public static final int FUNCTION_TYPE_CONVERSION = 607;           // Conversion functions: to_date...
  public static final int FUNCTION_TYPE_OTHERSYSTEM = 608;          // Other system functions
  public static final int FUNCTION_TYPE_USERDEFINED = 609;          // User defined functions
  public static final int FUNCTION_TYPE_SINGLEROWDATE = 610; 
  public static final int FUNCTION_TYPE_SINGLEROWNUMBER = 611;
  public static final int FUNCTION_TYPE_2PASSTOTAL = 612;
  public static final int FUNCTION_TYPE_TOTAL = 613;
  public static final int FUNCTION_TYPE_UNKNOWN = 614;
  public static final int FUNCTION_TYPE_NPASS = 615;
  /**
   * Adding a type means raising this bound, or the new value fails the range check.
   */
  public static final int FUNCTION_TYPE_UPPER_BOUND = 616;

  
  /* String IDs for the function Categories */

  public static final String FUNCTION_CATEGORY_COMPARISON = "fc200";
  public static final String FUNCTION_CATEGORY_CONVERSION = "fc202";
  public static final String FUNCTION_CATEGORY_DATABASE = "fc204";
  public static final String FUNCTION_CATEGORY_DATE = "fc206";
  public static final String FUNCTION_CATEGORY_GROUP = "fc208";
  public static final String FUNCTION_CATEGORY_LOGICAL = "fc210";
  public static final String FUNCTION_CATEGORY_NUMERIC = "fc212";
  public static final String FUNCTION_CATEGORY_OTHERS = "fc214";
  public static final String FUNCTION_CATEGORY_STRING = "fc216";
  public static final String FUNCTION_CATEGORY_NPASS = "fc218";

  
  /**
  * Returns the associated type.
  * @return the function type.
  */
  public int getFunctionType();
  
  /**
  * Returns the functions that are categorized by this category.
  * @return an array of functions categorized by this category.
  */
  public Function[] getFunctions();
}
