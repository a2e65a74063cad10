package oracle.disco.model;

/**
 * Disco object with the red, green and blue components of a color.
 */
public interface DiscoColor
{
  /**
   * The getters are declared red, blue, green, not in RGB order.
   */
  public int getRed();

  public int getBlue();

  public int getGreen();
}
