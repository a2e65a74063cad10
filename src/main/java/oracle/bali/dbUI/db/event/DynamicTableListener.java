package oracle.bali.dbUI.db.event;

import java.util.EventListener;

/**
 * Listens for events that occur in a <code>DynamicTable</code>.
 *
 * @see DynamicTable
 * @see DynamicTableEvent
 */
public interface DynamicTableListener extends EventListener {

  /**
   * Adding a column to the table.
   *
   * @param event the table event
   */
  void columnAdded(DynamicTableEvent event);


  /**
   * Removing a column from the table.
   *
   * @param event the table event
   */
  void columnRemoved(DynamicTableEvent event);


  /**
   * Adding a foreign key column to the table.
   *
   * @param event the table event
   */
  void foreignKeyAdded(DynamicTableEvent event);


  /**
   * Removing a foreign key column from the table.
   *
   * @param event the table event
   */
  void foreignKeyRemoved(DynamicTableEvent event);


  /**
   * Adding a primary key column to the table.
   *
   * @param event the table event
   */
  void primaryKeyAdded(DynamicTableEvent event);


  /**
   * Removing a primary key column from the table.
   *
   * @param event the table event
   */
  void primaryKeyRemoved(DynamicTableEvent event);


  /**
   * Adding a unique key column to the table.
   *
   * @param event the table event
   */
  void uniqueKeyAdded(DynamicTableEvent event);


  /**
   * Removing a unique key column from the table.
   *
   * @param event the table event
   */
  void uniqueKeyRemoved(DynamicTableEvent event);
}
