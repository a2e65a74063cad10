package oracle.bali.dbUI.db.impl;

import java.util.Locale;

import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.db.DynamicRelationship;
import oracle.bali.dbUI.db.event.DynamicRelationshipEvent;
import oracle.bali.share.util.IntegerUtils;

/**
 * A Relationship that may change.
 */
public final class DynamicRelationshipImpl extends DynamicRelationship {

  /*
   * The name of the Relationship.
   */
  private String _name;

  /*
   * The type of Relationship.
   */
  private int _type;

  /*
   * The columns that make up the Relationship.
   */
  private Column[] _children;

  /*
   * The corresponding parents of the _children columns.
   */
  private Column[] _referenced;



  /**
   * Create a new Relationship -- should only be called by a constructor
   * of Table.
   *
   * @param child  the child column
   * @param referenced  the referenced column
   * @param name the name of the Relationship
   */
  public DynamicRelationshipImpl(
    Column child,
    Column referenced,
    String name
    ) {

    this(
      child,
      referenced,
      name,
      0
      );
  }


  /**
   * Create a new Relationship -- should only be called by a constructor
   * of Table.
   *
   * @param child  the child column
   * @param referenced  the referenced column
   * @param name the name of the Relationship
   * @param type the relationship type
   */
  public DynamicRelationshipImpl(
    Column child,
    Column referenced,
    String name,
    int    type
    ) {

    // The type is checked before any field is set, so a bad type throws before anything is stored;
    // _type starts at 0, so type 0 fires no change.
    setRelationshipType(type);

    _children = new Column[1];
    _children[0] = child;

    _referenced = new Column[1];
    _referenced[0] = referenced;

    _name = name;
  }


  /**
   * Create a new Relationship -- should only be called by a constructor
   * of Table.
   *
   * @param children  the columns that make up the Relationship
   * @param referenced  the referenced columns
   * @param name the name of the Relationship
   */
  public DynamicRelationshipImpl(
    Column[] children,
    Column[] referenced,
    String   name
    ) {

    this(
      children,
      referenced,
      name,
      0
      );
  }


  /**
   * Create a new Relationship -- should only be called by a constructor
   * of Table.
   *
   * @param children  the columns that make up the Relationship
   * @param referenced  the referenced columns
   * @param name the name of the Relationship
   * @param type the relationship type
   */
  public DynamicRelationshipImpl(
    Column[] children,
    Column[] referenced,
    String   name,
    int      type
    ) {

    // An empty relationship is refused, since the other methods assume at least one column pair.
    if ((children == null) || (children.length == 0)) {
      throw new IllegalArgumentException("children is empty");
    }

    // The two lengths are not compared; the pairing between children and referenced assumes they
    // match.
    if ((referenced == null) || (referenced.length == 0)) {
      throw new IllegalArgumentException("referenced is empty");
    }

    setRelationshipType(type);

    // The arrays are copied so later changes to the caller's arrays do not affect this
    // relationship.
    _children = new Column[children.length];
    System.arraycopy(children, 0, _children, 0, children.length);

    _referenced = new Column[referenced.length];
    System.arraycopy(referenced, 0, _referenced, 0, referenced.length);

    _name = name;
  }


  /**
   * Add a column to the table -- should only be called by a mutator
   * of Table.
   *
   * @param child the column that makes up the Relationship
   * @param referenced the referenced column
   * @param index where to insert the column in the list of columns
   */
  public void addColumn(
    Column child,
    Column referenced,
    int    index
    ) {

    // Both sides must be non-null so the pair can be matched by identity in removeColumn later.
    if ((child == null) || (referenced == null)) {
      throw new IllegalArgumentException();
    }

    // add the column (clone technique)
    int columnCount = getColumnCount();

    // Any index out of range, negative or too large, appends. For example, with 3 columns, an
    // index of 7 or -1 becomes 3.
    if ((index < 0) || (index >= columnCount)) {
      index = columnCount;   // append the column
    }

    // New arrays are built instead of changing the old ones in place, so any array read earlier
    // still holds its old contents.
    Column[] newChild = new Column[columnCount + 1];
    Column[] newReferenced = new Column[columnCount + 1];

    // copy beginning

    if (index != 0) {
      System.arraycopy(_children, 0, newChild, 0, index);
      System.arraycopy(_referenced, 0, newReferenced, 0, index);
    }

    // copy end

    if (index != columnCount) {
      // The tail moves right by one slot. With 3 columns and index 1, old slots 1 and 2 become new
      // slots 2 and 3.
      System.arraycopy(
        _children,
        index,
        newChild,
        index + 1,
        columnCount - index
        );

      System.arraycopy(
        _referenced,
        index,
        newReferenced,
        index + 1,
        columnCount - index
        );
    }

    // save the arrays

    _children = newChild;
    _referenced = newReferenced;

    // set the new values

    _children[index] = child;
    // The listeners are told only after both arrays hold the new pair, so they always see a
    // complete state.
    _referenced[index] = referenced;

    // notify users of the new column

    fireRelationshipEvent(
      DynamicRelationshipEvent.COLUMN_ADDED,
      child,
      referenced,
      index
      );
  }


  /**
   * Get a specific column that of the Relationship.
   *
   * @param index index of the column
   * @return the column specified by the index
   */
  public Column getColumn(int index) {

    return _children[index];
  }


  /**
   * Get the number of columns that make up this relationship.
   *
   * @return number of columns
   */
  public int getColumnCount() {

    return _children.length;
  }


  /**
   * Get the display name of the relationship.
   *
   * @param locale the locale in which the name is requested
   *
   * @return the display name of the relationship
   */
  public String getDisplayName(Locale locale) {

    return getName();
  }


  /**
   * Get the name of the relationship.  The name may not be user-friendly
   * and should be used under caution when being displayed to the user. The
   * user-friendly version is returned from getDisplayName().
   *
   * @return the name of the relationship
   */
  public String getName() {

    return _name;
  }


  /**
   * Get the specific referenced column.
   *
   * @param index index of the column
   * @return the referenced column specified by the index
   */
  public Column getReferencedColumn(int index) {

    return _referenced[index];
  }


  /**
   * Get the relationship type.
   *
   * @return the relationship type
   */
  public int getRelationshipType() {

    return _type;
  }

  
  /**
   * Remove a column from the table -- should only be called by a mutator
   * of Table.
   *
   * @param child the column in the Relationship
   * @param referenced the corresponding column in the Relationship
   */
  public void removeColumn(
    Column child,
    Column referenced
    ) {

    // figure out the index

    int index = -1;

    int columnCount = getColumnCount();

    for (int i = 0 ; i < columnCount ; i++) {

      // The pair is matched by reference, not equals, and only the first match is removed if the
      // same pair appears twice.
      if ((getColumn(i) == child) &&
          (getReferencedColumn(i) == referenced)) {
        index = i;
        break;
      }
    }

    // An unmatched pair throws before anything changes, so the relationship stays as it was.
    if (index == -1) {
      throw new IllegalArgumentException("columns not found");
    }

    // do the clone

    Column[] newChild = new Column[columnCount - 1];
    Column[] newReferenced = new Column[columnCount - 1];

    // copy beginning

    if (index != 0) {
      System.arraycopy(_children, 0, newChild, 0, index);
      System.arraycopy(_referenced, 0, newReferenced, 0, index);
    }

    // copy end

    if (index != columnCount - 1) {
      // The tail moves left by one slot. With 4 columns and index 1, old slots 2 and 3 become new
      // slots 1 and 2.
      System.arraycopy(
        _children,
        index + 1,
        newChild,
        index,
        columnCount - index - 1
        );

      System.arraycopy(
        _referenced,
        index + 1,
        newReferenced,
        index,
        columnCount - index - 1
        );
    }

    // save the arrays

    _children = newChild;
    _referenced = newReferenced;

    // notify users of column removal

    fireRelationshipEvent(
      DynamicRelationshipEvent.COLUMN_REMOVED,
      child,
      referenced,
      index
      );
  }


  /**
   * Set the name of the relationship.
   *
   * @param name the relationship name
   */
  public void setName(String name) {

    _name = name;
  }


  /**
   * Set the relationship type.
   *
   * @param type the relationship type
   */
  public void setRelationshipType(int type) {

    // Only types 0 to 5 are allowed; others throw and leave _type unchanged.
    if ((type < 0) ||
        (type > 5)) {
      throw new IllegalArgumentException("type is incorrect");
    }

    // The property change fires only on a real change, so setting the same value again is silent.
    if (_type != type) {
      Integer oldValue = IntegerUtils.getInteger(_type);
      _type = type;

      firePropertyChange(
        "relationshipType",
        oldValue,
        IntegerUtils.getInteger(_type)
        );
    }
  }


  /**
   * Gets the string representation of this relationship.
   *
   * @return a string representation of this relationship
   */
  public String toString() {

    return new StringBuffer("DynamicRelationshipImpl: ")
      .append(getName()).toString();
  }
}
