package oracle.bali.dbUI.db.event;

import java.awt.AWTEvent;

import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.db.DynamicTable;
import oracle.bali.dbUI.db.Relationship;

/**
 * This event indicates that a change has occurred to the DynamicTable.
 *
 * @see DynamicTableListener
 */
public class DynamicTableEvent extends AWTEvent {

  /*
   * The starting range of the types.
   */
  private static final int _ID_START = 100;

  /**
   * A column has been added to the table.
   */
  public static final int COLUMN_ADDED     = _ID_START;

  /**
   * A column has been removed from the table.
   */
  public static final int COLUMN_REMOVED   = _ID_START + 1;

  /**
   * A primary key has been added to the table.
   */
  public static final int PRIMARY_KEY_ADDED = _ID_START + 2;

  /**
   * A primary key has been removed from the table.
   */
  public static final int PRIMARY_KEY_REMOVED = _ID_START + 3;

  /**
   * A foreign key has been added to the table.
   */
  public static final int FOREIGN_KEY_ADDED = _ID_START + 4;

  /**
   * A foreign key has been removed from the table.
   */
  public static final int FOREIGN_KEY_REMOVED = _ID_START + 5;

  /**
   * A unique key has been added to the table.
   */
  public static final int UNIQUE_KEY_ADDED = _ID_START + 6;

  /**
   * A unique key has been removed from the table.
   */
  public static final int UNIQUE_KEY_REMOVED = _ID_START + 7;

  /*
   * The affected column.
   */
  private Column _column;

  /*
   * The affected key.
   */
  private Relationship _key;

  /*
   * The index of the column/key.
   */
  private int _index;



/**
 * Create an instance of this event.
 * @param table the table
 * @param id type of the event
 * @param column the affected column
 */
  public DynamicTableEvent(
    DynamicTable table,
    int          id,
    Column       column,
    int          index
    ) {

    // The table is the AWT event source, and getTable casts it back, so the source must always be
    // a DynamicTable.
    super((Object) table, id);

    // Column events leave _key null, so getForeignKey returns null for events built here.
    _column = column;
    _index = index;
  }


/**
 * Create an instance of this event.
 * @param table the table
 * @param id type of the event
 * @param key the affected foreign/unique key
 */
  public DynamicTableEvent(
    DynamicTable table,
    int          id,
    Relationship key,
    int          index
    ) {

    // Key events use the same source and id layout as column events; only the payload field
    // differs.
    super((Object) table, id);

    // Key events leave _column null, so getColumn returns null for events built here.
    _key = key;
    _index = index;
  }


  /**
   * Get the column.  Whether this is interesting or not depends on the
   * event type.
   */
  public Column getColumn() {

    return _column;
  }


  /**
   * Get the foreign key.  Whether this is interesting or not depends on the
   * event type.
   */
  public Relationship getForeignKey() {

    // This returns the key from any key event, unique or foreign, and is null for column events.
    return _key;
  }


  /**
   * Get the index of the column/key.
   *
   * @return the index
   */
  public int getIndex() {

    // For column events this is a column position; for key events it is a key position, so callers
    // must read the event id first.
    return _index;
  }


  /**
   * Get the table.
   *
   * @return the table
   */
  public DynamicTable getTable() {

    // This cast matches the constructors, which always pass a DynamicTable as the source.
    return (DynamicTable) getSource();
  }
}
