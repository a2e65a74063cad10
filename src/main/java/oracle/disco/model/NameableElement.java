package oracle.disco.model;

/**
* Indicates that the element is capable of being renamed by the user or
* internationalized by the application. Renaming includes the capability to
* change both the name and the description (sometimes called a comment)
* of a nameable element.
**/

public interface NameableElement
{
  /**
  * Sets the display name of this element.
  * @param name the new name of this element.
  **/
  public void setDisplayName(String name);

  /**
  * Sets the description of this element.
  * @param description is the description of this element.
  **/
  public void setDescription(String description);
}
