package oracle.bali.dbUI.constraintBuilder;

import oracle.bali.share.sort.Comparator;

/**
  * An implementation of the @see Comparator interface used to sort two lists
  * of ConstraintBuilderComp objects according to their parent-specific index.
  * This comparator produces an integer result based on the two objects' index 
  * values.
  */
class CBCompComparator
  implements Comparator
{


  /**
   * Returns a comparator object of this class.
   */
  public static Comparator getComparator()
  {
    // Created lazily, with no synchronisation.
    if (_sComparator == null)
    {
      _sComparator = new CBCompComparator();
    }
    return _sComparator;
  }

  /**
   * Returns the result of comparing the indexes of the  two specified
   * ConstraintBuilderComp objects.
   */
  public int compare(Object o1, Object o2)
  {  
    ConstraintBuilderComp comp1 = (ConstraintBuilderComp)o1;
    ConstraintBuilderComp comp2 = (ConstraintBuilderComp)o2;
    
    // Sorts components in ascending order of their index within their parent.
    return comp1.getIndex() - comp2.getIndex();
  }

  //-------------------------------------------------------------------------------

  private static CBCompComparator _sComparator;

  //-------------------------------------------------------------------------------

  private CBCompComparator()
  {
    super();
  }

}
  // end of class CBCompComparator
/*----------------------------- END SOURCE ---------------------------------------*/
