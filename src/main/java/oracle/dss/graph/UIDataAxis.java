/*
 * Reads and sets a value axis's scale for the graph's dialog pages: each end can be auto-scaled or
 * fixed, the major tick step automatic or fixed, and the scale linear or logarithmic with a chosen
 * base, alongside the Visible and Line settings it inherits.
 */
package oracle.dss.graph;

/**
 * A value axis and its scale.
 */
public interface UIDataAxis extends Visible, Line {
  boolean isAxisMaxAutoScaled();

  void setAxisMaxAutoScaled(boolean auto);

  boolean isAxisMinAutoScaled();

  void setAxisMinAutoScaled(boolean auto);

  double getAxisMaxValue();

  void setAxisMaxValue(double max);

  double getAxisMinValue();

  void setAxisMinValue(double min);

  double getAxisMaxAutoValue();

  DataEndPoints getDataEndPoints();

  double getMajorTickStep();

  void setMajorTickStep(double step);

  boolean isMajorTickStepAutomatic();

  void setMajorTickStepAutomatic(boolean auto);

  boolean isScaledLogarithmic();

  void setScaledLogarithmic(boolean logarithmic);

  double getLogarithmicBase();

  void setLogarithmicBase(double base);
}
