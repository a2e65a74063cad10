package oracle.dss.graph.gui;

import java.util.Vector;

/**
 * The Type class contains a description of a chart type and its subtypes.
 */
public class Type
{
  /** 3D flag of the type. */
  public boolean is3D = true;

  /** File name for the type */
  public String fileName;

  /** The name of the type. */
  public String name;

  /** The subtypes of the type. */
  public Vector subtypes;

  /** Type supports 3D */
  public boolean supports3D = false;

  /** Type supports non-3D */
  public boolean supportsNon3D = false;

  /**
   * Constructor.
   * @param name The name of the type.
   * @param fileName File name for the type
   * @param subtypes The subtype of the type.
   * @param supports3D Hint whether this type supports 3D
   * @param supportsNon3D Hint whether this type supports non-3D
   */
  public Type( String name, String fileName, Vector subtypes, boolean supports3D, boolean supportsNon3D)
  {
    // The subtypes vector is stored by reference, not copied, so later add and remove calls change
    // the caller's vector. The vector must not be null, or the subtype methods will throw.
    this.fileName   = fileName;
    this.name       = name;
    this.subtypes   = subtypes;
    this.supports3D = supports3D;
    this.supportsNon3D = supportsNon3D;
  }

  /** Adds a subtype. 
   * @param subtype The Subtype object to add.
   * @param index The position in the list of Subtypes to add to.
   */
  public void addSubtype(Subtype subtype, int index)
  {
    // The index must lie between 0 and the current size. Any other value makes Vector throw
    // ArrayIndexOutOfBoundsException.
    subtypes.insertElementAt(subtype, index);
  }

  /** Adds a subtype. The subtype is added to the end of the list.
   * @param subtype The Subtype object to add.
   */
  public void addSubtype(Subtype subtype)
  {
    subtypes.addElement(subtype);
  }

  /** Removes a subtype at the given position. 
   * @param index The position in the list of Subtypes that will be removed.
   */
  public void removeSubtype(int index)
  {
    // Later subtypes shift down by one, so removing index 2 twice removes the original entries at
    // positions 2 and 3.
    subtypes.removeElementAt(index);
  }
}
