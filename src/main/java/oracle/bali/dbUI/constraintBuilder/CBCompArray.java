/*
 * Wraps an array of constraint builder components as a data-transfer payload and defines the
 * DataFlavor that identifies it, whose representation class is CBCompArray itself. CBCompTransfer
 * offers instances under that flavor.
 */
package oracle.bali.dbUI.constraintBuilder;

import java.awt.datatransfer.DataFlavor;

class CBCompArray
 
{
  
  /*-----------------------------------------------------------------------------*/
  
  public CBCompArray(ConstraintBuilderComp[] array)
  {
    super();
    // The array reference is stored as given, and getData returns that same array.
    _data = array;
  }
  
  /*-----------------------------------------------------------------------------*/

  static
  Class classForName(
          String  className
          )
  {
    try 
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // A missing class becomes an unchecked NoClassDefFoundError, so the static flavor
      // initializer needs no try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /*-----------------------------------------------------------------------------*/

  public ConstraintBuilderComp[] getData()
  {
    return _data;
  }
  
  //---------------------------------------------------------------------------------
  
  public static final DataFlavor CB_COMP_ARRAY_FLAVOR = 
      new DataFlavor((CBCompArray.cbCompArrayClass != null) ? CBCompArray.cbCompArrayClass : 
      (CBCompArray.cbCompArrayClass = classForName("oracle.bali.dbUI.constraintBuilder.CBCompArray")),
      (CBCompArray.cbCompArrayClass != null) ? CBCompArray.cbCompArrayClass.getName() : 
     (CBCompArray.cbCompArrayClass = classForName("oracle.bali.dbUI.constraintBuilder.CBCompArray")).getName());
  
  //---------------------------------------------------------------------------------
  
  private ConstraintBuilderComp[] _data;
  /**
   * Caches the CBCompArray Class loaded by name. It starts null, so the flavor initializer loads
   * it once and reuses it for the flavor's name.
   */
  static Class cbCompArrayClass;

}
  // end of class CBCompArray
/*----------------------------- END SOURCE ---------------------------------------*/
