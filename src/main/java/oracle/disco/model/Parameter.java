package oracle.disco.model;

/**
* Represents a parameter.
**/

public interface Parameter extends WorkbookElement, FormulaDisplayString,
  NameableElement, ExpressionComponent
{
  /**
  * Property constants.
  */
  public static final String PC_PROMPT = "prompt";
  public static final String PC_ITEM = "item";
  public static final String PC_DEFAULT_VALUES = "defaultValues";
  public static final String PC_MULTIVALUED = "multivalued";
  public static final String PC_SCOPE = "scope";
    
  /**
  * Lower bound constant for testing range of scopes
  **/
  public static final int SCOPE_LOWER_BOUND = 940;

  /**
  * Constant indicates that this parameter is scoped to the entire workbook.
  **/
  public static final int SCOPE_WORKBOOK = 941;
  
  /**
  * Constant indicates that this parameter is scoped only to this worksheet.
  **/
  public static final int SCOPE_WORKSHEET = 942;
  
  /**
  * Upper bound constant for testing range of scopes
  **/
  public static final int SCOPE_UPPER_BOUND = 943;

  /**
  * Returns the prompt for this parameter.
  @return the prompt.
  */
  public String getPrompt();

  /**
  * Returns the associated item of this parameter.
  @return the associated item.
  **/
  public Item getItem();

  /**
  * Returns an array of the default values, expressed in string form.
  * @return an array of default values.
  */
  public String[] getDefaultValueStrings();

  /**
  * Returns true if this parameter is of multi-valued type.
  @return true if this parameter is multi-valued.
  */
  public boolean isMultivalued();
  
  /**
   * Maps this parameter to a new item.
   * @param item is the new item.
   */ 
  public void setItem(Item item);

  /**
   * Specifies if a parameter is multi-selection
   */
  public void setMultivalued(boolean multi);
  
  /**
   * Specify default values
   */
  public void setDefaultValueStrings(String[] s);
     
  /**
   * Returns true if the value of the parameter is a wildcard.
  */
  public boolean isWildcardParameter();
           
  /**
  * Returns the scope of this parameter.
  @return the scope of this parameter.
  */
  public int getScope();

  /**
  * Sets the prompt for this parameter.
  @param s is the new prompt for this parameter.
  */
  public void setPrompt(String s);
  
  /**
  * Set the scope of this parameter
  @param scope identifies the scope of this parameter
  */
  public void setScope(int scope);


          	
}
