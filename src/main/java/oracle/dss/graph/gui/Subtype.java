package oracle.dss.graph.gui;

/**
 * The Subtype class contains information about a chart sub-type.
 */
public class Subtype
{
  /** File name for the subtype */
  public String fileName = "images/BarCl.gif";

  /** File name for the subtype in 2D */
  public String non_3D_fileName = "images/BarCl.gif";
  
  /** The name of the subtype. */

  public String name;

  /** The description of the subtype. */

  public String description;

  /**
   * Constructor.  Creates a subtype with the passed name and description.
   * @param name The name of the sub-type.
   * @param description The description of the sub-type.
   */

  public Subtype( String name, String description )
  {
    // Both image file names keep their field defaults here, so a subtype built this way shows the
    // "images/BarCl.gif" picture in both 3D and 2D.
    this.name = name;
    this.description = description;
  }

  /**
   * Constructor.  Creates a subtype with the passed name, description
   * and file name.
   * @param name The name of the sub-type.
   * @param description The description of the sub-type.
   * @param fileName File name for the subytpe in 3D
   * @param non_3D_fileName File name for the subtype in 2D
   */

  public Subtype( String name, String description, String fileName, String non_3D_fileName )
  {
    // The 3D and 2D image names are stored separately, so a caller that has only one image must
    // pass it twice, as the wizard does.
    this.name = name;
    this.description = description;
    this.fileName = fileName;
    this.non_3D_fileName = non_3D_fileName; 
  }

}
