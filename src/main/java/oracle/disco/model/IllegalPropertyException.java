package oracle.disco.model;

import java.util.Dictionary;

/**
* This <code>DiscoException</code> is thrown when an invalid property is
* detected during model construction.
**/

public class IllegalPropertyException extends DiscoException
{
  /**
   * The options map given by the caller is held as is, without a copy, so later changes to it show
   * through getInvalidOptions.
   */
  private Dictionary _invalidOptions;

  /**
  * Creates an <code>IllegalPropertyException</code> with the specified
  * detail message.
  * @param message the detail message.
  * @param invalidOptions the registry options that are not valid.
  **/
  public IllegalPropertyException(String message, Dictionary invalidOptions)
  {
    super(message);
    _invalidOptions = invalidOptions;
  }

  /**
  * Returns a data dictionary of Key = (String) Value = (Object) pairs for
  * properties that are not valid options.
  * @return the registry options that are not valid.
  **/
  public Dictionary getInvalidOptions()
  {
    // May be null if the constructor was given null.
    return _invalidOptions;
  }
}
