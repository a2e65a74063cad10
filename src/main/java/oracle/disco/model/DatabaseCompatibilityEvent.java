package oracle.disco.model;

import oracle.disco.model.corbaserver.Discoverer;

/**
 * Event used when current database is not compatible with the Database
 * connection from which a workbook layout was originally created
 */
public class DatabaseCompatibilityEvent extends WorkbookEvent
{
  /**
   * @param source The object on which the Event initially occurred.
   * @param discoverer Used to look up the elements by id
   * @param calculationIds Ids of the calculations
   * @param conditionIds Ids of the conditions
   */
  public DatabaseCompatibilityEvent(Object source, 
                                    Discoverer discoverer,
                                    String [] calculationIds,
                                    String [] conditionIds)
  {
    super(source); 
    _discoverer = discoverer;
    _calculationIds = calculationIds;
    _conditionIds = conditionIds;
  }

  /**
   * Returns calculation elements
   * @return Calculation[]
   */
  public Calculation [] getCalculations()
  {
    // Elements are resolved once on first call; the id array is then cleared so later calls return
    // the cached array.
    if( (_calculations == null) && (_calculationIds != null) )
    {
      _calculations = new Calculation[_calculationIds.length];
      
      for(int i=0;i<_calculationIds.length;i++)
      {
        // Each id must name a Calculation, or the cast throws ClassCastException.
        _calculations[i] = (Calculation)_discoverer.
                             getDiscoElement(_calculationIds[i]);
      }
      _calculationIds = null;
    }
      
    return _calculations;
  }

  /**
   * Returns condition elements 
   * @return Condition[]
   */
  public Condition [] getConditions()
  {
    // Null when no condition ids were given.
    if((_conditions == null) && (_conditionIds != null))
    {
      _conditions = new Condition[_conditionIds.length];
 
      for(int i=0;i<_conditionIds.length;i++)
      {
        _conditions[i] = (Condition)_discoverer.
                           getDiscoElement(_conditionIds[i]);
      }
      _conditionIds = null;
    }

    return _conditions;
  }
  
  
  private String [] _calculationIds;
  private String [] _conditionIds;
  private Calculation [] _calculations;
  private Condition [] _conditions;
  private Discoverer _discoverer;
}
