package oracle.disco.model;

/**
 * DimensionValue
 */
public interface DimensionValue
{
  /**
   * Get the layout element associated with this dimension value.
   * @return the WorksheetLayoutElement associated with this
   *         dimension value
   * @throws DiscoModelException
   */
  public WorksheetLayoutElement getLayoutElement() throws DiscoModelException;

  /**
   * Get the value of this dimension value.
   *
   * @return String representing member value for this dimension value.
   */
  public String getValue();

  /**
   * Set the layout element associated with this dimension value.
   * @param layoutElement the WorksheetLayoutElement associated with 
   *                      this dimension value
   * @throws IllegalArgumentException if the layout element is not valid
   * @throws DiscoModelException
   */
  public void setLayoutElement(WorksheetLayoutElement layoutElement)
       throws IllegalArgumentException,
              DiscoModelException;

  /**
   * Set the value of this dimension value.
   *
   * @param value A member value for this dimension value
   * @throws IllegalArgumentException if the dimension value cannot be set
   *         with that value
   * @throws DiscoModelException
   */
  public void setValue(String value)
      throws IllegalArgumentException,
             DiscoModelException;

  /**
   * Create a copy of this dimension value.
   *
   * @return A copy of this dimension value
   */
  public Object copy();
}
