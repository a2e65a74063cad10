/*
 * A worksheet element that can appear in a layout: it has a heading, a hidden flag, heading and
 * data format repositories, and an admin default format mask.
 */
package oracle.disco.model;

public interface WorksheetLayoutElement extends WorksheetElement
{
  /**
   * Property change names for the heading, the two format repositories, hidden and position.
   * Position has a change name but no getter or setter in this type.
   */
  public static final String PC_HEADING = "heading";
  public static final String PC_DATA_REPOSITORY = "dataRepository";
  public static final String PC_HEADING_REPOSITORY =
                         "headingRepository";
  public static final String PC_HIDDEN = "hidden";
  public static final String PC_POSITION = "position";

  public boolean isDataPointsElement();

  public boolean isUsedAsMeasure();

  public FormatRepository getHeadingFormatRepository();

  public FormatRepository getDataFormatRepository();

  public void setHeading(String heading);

  public String getHeading();

  public void setHidden(boolean hidden);

  public boolean isHidden();

  public String getAdminDefaultFormatMask();
}
