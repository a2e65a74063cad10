package oracle.bali.dbUI.db.event;

/**
 * Adapter class to allow you to easily respond to only the column events you're 
 * interested in.
 *
 * @see DynamicRelationship
 * @see DynamicRelationshipEvent
 */
public class DynamicRelationshipAdapter implements DynamicRelationshipListener
{

  /**
   * Adding a column to the dynamic relationship.
   *
   * @param event the relationship event
   */
  public void columnAdded(DynamicRelationshipEvent event)
  {
  }


  /**
   * Removing a column from the dynamic relationship.
   *
   * @param event the relationship event
   */
  public void columnRemoved(DynamicRelationshipEvent event)
  {
  }
}
