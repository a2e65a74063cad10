package oracle.dss.graph;

/**
 * The legend area: where it lies and how its entries run.
 */
public interface UILegendArea extends Visible, Fill, Border {
  /**
   * Orientation codes for the legend entries, from 0 to 2.
   */
  int LO_VERTICAL = 0;

  int LO_HORIZONTAL = 1;

  int LO_AUTOMATIC = 2;

  /**
   * Position codes from 0 to 4.
   */
  int LAP_AUTO = 0;

  int LAP_TOP = 1;

  int LAP_RIGHT = 2;

  int LAP_BOTTOM = 3;

  int LAP_LEFT = 4;

  int getPosition();

  void setPosition(int position);

  java.awt.Rectangle getRect();
}
