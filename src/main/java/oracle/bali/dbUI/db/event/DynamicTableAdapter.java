package oracle.bali.dbUI.db.event;

/**
 * Adapter class to allow you to easily implement this listener interface
 * by only implementing the methods you are interested in.
 * 
 *
 * @see DynamicTable
 * @see DynamicTableEvent
 */
public class DynamicTableAdapter implements DynamicTableListener
{

  /**
   * Adding a column to the table.
   *
   * @param event the table event
   */
  public void columnAdded(DynamicTableEvent event)
  {
  }


  /**
   * Removing a column from the table.
   *
   * @param event the table event
   */
  public void columnRemoved(DynamicTableEvent event)
  {
  }


  /**
   * Adding a foreign key column to the table.
   *
   * @param event the table event
   */
  public void foreignKeyAdded(DynamicTableEvent event)
  {
  }


  /**
   * Removing a foreign key column from the table.
   *
   * @param event the table event
   */
  public void foreignKeyRemoved(DynamicTableEvent event)
  {
  }


  /**
   * Adding a primary key column to the table.
   *
   * @param event the table event
   */
  public void primaryKeyAdded(DynamicTableEvent event)
  {
  }


  /**
   * Removing a primary key column from the table.
   *
   * @param event the table event
   */
  public void primaryKeyRemoved(DynamicTableEvent event)
  {
  }


  /**
   * Adding a unique key column to the table.
   *
   * @param event the table event
   */
  public void uniqueKeyAdded(DynamicTableEvent event)
  {
  }


  /**
   * Removing a unique key column from the table.
   *
   * @param event the table event
   */
  public void uniqueKeyRemoved(DynamicTableEvent event)
  {
  }
}
