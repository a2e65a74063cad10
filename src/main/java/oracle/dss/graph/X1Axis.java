/*
 * Maps the value-axis calls that Y1Axis defines onto the X1 properties of the shared m_pfj object.
 * The constructor points the inherited identifier fields at the X1 axis, axis line and label. Each
 * getter or setter then reads or writes one X1 property. Getters of computed values run the
 * graph's placement first when m_pfj is not yet calculated. getXML reuses the Y1 output and
 * renames the node.
 */
package oracle.dss.graph;

import java.util.Enumeration;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * The X value axis of scatter and bubble graphs: the Y1 axis' properties, kept on the X1
 * elements of the chart.
 */
public class X1Axis extends Y1Axis {
  public X1Axis(Graph graph) {
    super(graph);
    // These run after super(graph), so the X1 identifiers replace whatever the Y1 constructor left
    // in these inherited fields. Inherited code that uses m_identObj, m_identObj2 or
    // m_labelIdentObj then acts on the X1 elements.
    m_identObj = m_pfj.getX1Axis();
    m_identObj2 = m_pfj.getX1AxisLine();
    m_labelIdentObj = m_pfj.getX1Label();
    m_id = 37;
  }

  public boolean isAxisAutoScaledFromZero() {
    return m_pfj.getX1MustIncludeZero();
  }

  public void setAxisAutoScaledFromZero(boolean value) {
    m_pfj.setX1MustIncludeZero(value);
  }

  public boolean isAxisMaxAutoScaled() {
    return m_pfj.getX1ScaleMaxAuto();
  }

  public void setAxisMaxAutoScaled(boolean value) {
    m_pfj.setX1ScaleMaxAuto(value);
  }

  public boolean isAxisMinAutoScaled() {
    return m_pfj.getX1ScaleMinAuto();
  }

  public void setAxisMinAutoScaled(boolean value) {
    m_pfj.setX1ScaleMinAuto(value);
  }

  public double getAxisMaxAutoValue() {
    // The automatic maximum exists only after placement, so an uncalculated chart is laid out
    // before the value is read.
    if (!m_pfj.isCalculated()) {
      m_graph.calculatePlacement();
    }
    return m_pfj.getX1ScaleMaxAutoValue();
  }

  public double getAxisMaxValue() {
    return m_pfj.getX1ScaleMax();
  }

  public void setAxisMaxValue(double value) {
    m_pfj.setX1ScaleMax(value);
  }

  public double getAxisMinValue() {
    return m_pfj.getX1ScaleMin();
  }

  public void setAxisMinValue(double value) {
    m_pfj.setX1ScaleMin(value);
  }

  public double getMajorTickStep() {
    // The step is read after placement, for the same reason as the automatic maximum.
    if (!m_pfj.isCalculated()) {
      m_graph.calculatePlacement();
    }
    return m_pfj.getX1MajorGridStep();
  }

  public void setMajorTickStep(double step) {
    // A negative step is logged and ignored, keeping the current step; zero is stored, so -1.0
    // logs but 0.0 is set.
    if (step < 0.0) {
      m_graph.getErrorHandler().log("invalid major tick step", getClass().getName(),
        "setMajorTickStep (double value)");
      return;
    }
    m_pfj.setX1MajorGridStep(step);
  }

  public boolean isMajorTickStepAutomatic() {
    return m_pfj.getX1MajorGridStepAuto();
  }

  public void setMajorTickStepAutomatic(boolean value) {
    m_pfj.setX1MajorGridStepAuto(value);
  }

  public void setVisible(boolean value) {
    // Visibility switches three elements together: the axis line through m_identObj2, the X1
    // labels and the X1 major gridlines.
    m_pfj.setDisplay(m_identObj2, value);
    m_pfj.setX1LabelDisplay(value);
    m_pfj.setX1MajorGridDisplay(value);
  }

  /** The properties that the Y1 axis writes, under this axis' own name. */
  protected ObjectNode getXML(boolean synch) {
    ObjectNode y1 = super.getXML(synch);
    // A null Y1 node is passed on as null, with no X1 node built.
    if (y1 == null) {
      return null;
    }
    // Only the Y1 node's properties are copied, under the name "X1Axis"; the Y1-named node itself
    // is dropped.
    ObjectNode node = new ObjectNode("X1Axis");
    for (Enumeration e = y1.getProperties(); e.hasMoreElements(); ) {
      node.addProperty((PropertyNode)e.nextElement());
    }
    return node;
  }
}
