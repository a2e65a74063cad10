package oracle.bali.dbUI.db.event;

import java.awt.AWTEvent;

import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.db.DynamicRelationship;

/**
 * This event indicates that a change has occurred to the Dynamic Relationship.
 *
 * @see DynamicRelationshipListener
 */
public class DynamicRelationshipEvent extends AWTEvent {

  /*
   * The starting range of the types.
   */
  private static final int _ID_START = 100;

  /**
   * A column has been added to the Dynamic Relationship.
   */
  public static final int COLUMN_ADDED     = _ID_START;

  /**
   * A column has been removed from the Dynamic Relationship.
   */
  public static final int COLUMN_REMOVED   = _ID_START + 1;

  /*
   * The affected column.
   */
  private Column _column;

  /*
   * The index of the column.
   */
  private int _index;

  /*
   * The parent column (if applicable).
   */
  private Column _parent;

/**
 * Create an instance of this event.
 * @param relationship the Relationship
 * @param id type of the event
 */
  public DynamicRelationshipEvent(
    DynamicRelationship relationship,
    int                 id,
    Column              column,
    Column              referencedColumn,
    int                 index
    ) {

    // The relationship becomes the AWT event source, so getRelationship casts it back; passing any
    // other source would make that cast fail.
    super((Object) relationship, id);

    // No check is made on column, referencedColumn or index; they are stored exactly as the firing
    // code passed them.
    _column = column;
    _parent = referencedColumn;
    _index = index;
  }


  /**
   * Get the column.  Whether this is interesting or not depends on the
   * event type.
   */
  public Column getColumn() {

    // The column that was added or removed, as given by the firing code.
    return _column;
  }


  /**
   * Get the index of the column in the relationship.
   *
   * @return the index
   */
  public int getIndex() {

    return _index;
  }


  /**
   * Get the parent column in the relationship.
   *
   * @return the parent column
   */
  public Column getReferencedColumn() {

    return _parent;
  }


  /**
   * Get the DynamicRelationship.
   *
   * @return the Dynamic Relationship
   */
  public DynamicRelationship getRelationship() {

    // Safe only because the constructor always passes a DynamicRelationship as the source.
    return (DynamicRelationship) getSource();
  }
}
