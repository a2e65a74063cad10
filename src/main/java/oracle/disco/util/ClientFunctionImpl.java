package oracle.disco.util;

import oracle.disco.model.Function;

public class ClientFunctionImpl extends ClientDiscoElementImpl implements Function {
  
  public ClientFunctionImpl(String displayName, 
                      String description,
                      String pasteString,
                      int functionType,
                      int minArgs,
                      int maxArgs) {
    _description = description;
    _displayName = displayName;
    _pasteString = pasteString;
    _ftype = functionType;
    _minArgs = minArgs;
    _maxArgs = maxArgs;
  }

  public Class[] getArguments() { return null; }

  /** 
   * Returns the display name of this DiscoElement
   * 
   * @return the display name
   */
  public String getDisplayName() { 
    return _displayName;
  }
  
  /**
   * Returns an internationalized description of this DiscoElement
   * 
   * @return the description
   */
  public String getDescription() {
    return _description; 
  }
  
  
  public String getId() {
    return "";
  }
  
  /**
   * The function type.
   */
  public int getFunctionType() {
    return _ftype;
  }

  // Get the display string that appears in the formula popup
  public String getFormulaDisplayString() {
    // The formula popup shows the paste string, not the display name.
    return getPasteString();
  }

  /**
   * A String to paste into the formula to call this function.
   */
  public String getPasteString() {
    return _pasteString;
  }


  /**
   * The function return type.
   */
  public Class getReturnType() { return null; }

  /**
   * The minimum number of arguments taken by the function.
   */
  public int getMinimumArgCount() {
    return _minArgs;
  }

  /**
   * The maximum number of arguments taken by the function.
   */
  public int getMaximumArgCount() {
    return _maxArgs;
  }
  
  public String getTotalDisplayName() {
    return _displayName;
  }

  public boolean isIdUndefined() {
    return false;
  }
  
  private String _displayName = "";
  private String _description = "";
  private String _pasteString = "";
  private int _ftype;
  private int _minArgs;
  private int _maxArgs;
}
