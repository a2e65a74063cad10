/*
 * Image that acts as a submit control. A click records the coordinates, submits the form and then
 * clears them, so only during that submission does the entry report three values: name.x, name.y
 * and name. At any other time it reports just name with its default value.
 */
package oracle.bali.ice;

class BoxInputImage extends BoxImage implements FormEntry
{
  protected FormInfo form;

  private String name;
  private String defaultValue;

  transient int click_x = -1;
  transient int click_y;


  // Methods:

  BoxInputImage(DocContainer c, FormInfo form, String name, String value,
                String imageName, int width, int height)
  {
    super(c, imageName, width, height);
    this.form = form;
    this.name = name;
    this.defaultValue = value;
  }


  public String getName(int valNum)
  {
    // With name "go" and a click at (5,7), values 1 and 2 give "go.x"=5 and "go.y"=7, and value 0
    // gives "go" with the default value; a null name yields plain "x" and "y".
    if (valNum == 1)
      if (name != null)
        return name + ".x";
      else
        return "x";
    else if (valNum == 2)
      if (name != null)
        return name + ".y";
      else
        return "y";
    else
      return name;
  }


  public int getNumValues()
  {
    return ((click_x != -1) ?  3 : 1);
  }


  public String getValue(int valNum)
  {
    if (valNum == 1)
      return String.valueOf(click_x);
    else if (valNum == 2)
      return String.valueOf(click_y);
    else
      return defaultValue;
  }


  Box mouseClicked(int x, int y)
  {
    click_x = x;
    click_y = y;

    form.submit();

    // Setting click_x back to -1 makes later submissions from other controls report only the
    // single value.
    click_x = -1;
    return null;
  }


  Box mouseMoved(int x, int y, boolean inside)
  {
    // Unlike BoxImage, hovering does not call mouseClicked, which here would submit the form.
    return inside ?  null : this;
  }


  public void reset()
  {
  }

}
