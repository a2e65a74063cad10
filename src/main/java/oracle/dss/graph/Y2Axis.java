/*
 * Makes the second value axis answer the calls that Y1Axis defines, by reading and writing Y2
 * properties on the shared m_pfj object. The constructor first lets Y1Axis set up, then retargets
 * the inherited axis, line and label identifiers to their Y2 counterparts. Reads of the automatic
 * maximum and tick step trigger the graph's placement when m_pfj is not calculated. The XML
 * written is Y1's property list under a Y2 name.
 */
package oracle.dss.graph;

import java.util.Enumeration;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * The second value axis: the Y1 axis' properties, kept on the Y2 elements of the chart.
 */
public class Y2Axis extends Y1Axis {
  public Y2Axis(Graph graph) {
    super(graph);
    // Set after super(graph) so inherited methods that use these fields act on the Y2 axis, its
    // line and its label.
    m_identObj = m_pfj.getY2Axis();
    m_identObj2 = m_pfj.getY2AxisLine();
    m_labelIdentObj = m_pfj.getY2Label();
    m_id = 47;
  }

  public boolean isAxisAutoScaledFromZero() {
    return m_pfj.getY2MustIncludeZero();
  }

  public void setAxisAutoScaledFromZero(boolean value) {
    m_pfj.setY2MustIncludeZero(value);
  }

  public boolean isAxisMaxAutoScaled() {
    return m_pfj.getY2ScaleMaxAuto();
  }

  public void setAxisMaxAutoScaled(boolean value) {
    m_pfj.setY2ScaleMaxAuto(value);
  }

  public boolean isAxisMinAutoScaled() {
    return m_pfj.getY2ScaleMinAuto();
  }

  public void setAxisMinAutoScaled(boolean value) {
    m_pfj.setY2ScaleMinAuto(value);
  }

  public double getAxisMaxAutoValue() {
    // The automatic maximum is produced by placement, so it runs first on an uncalculated chart.
    if (!m_pfj.isCalculated()) {
      m_graph.calculatePlacement();
    }
    return m_pfj.getY2ScaleMaxAutoValue();
  }

  public double getAxisMaxValue() {
    return m_pfj.getY2ScaleMax();
  }

  public void setAxisMaxValue(double value) {
    m_pfj.setY2ScaleMax(value);
  }

  public double getAxisMinValue() {
    return m_pfj.getY2ScaleMin();
  }

  public void setAxisMinValue(double value) {
    m_pfj.setY2ScaleMin(value);
  }

  public double getMajorTickStep() {
    // Placement runs first for the same reason, so the step returned is the computed one.
    if (!m_pfj.isCalculated()) {
      m_graph.calculatePlacement();
    }
    return m_pfj.getY2MajorGridStep();
  }

  public void setMajorTickStep(double step) {
    // Negative steps are logged with the class and method name and leave the stored step as it
    // was; 0.0 is accepted.
    if (step < 0.0) {
      m_graph.getErrorHandler().log("invalid major tick step", getClass().getName(),
        "setMajorTickStep (double value)");
      return;
    }
    m_pfj.setY2MajorGridStep(step);
  }

  public boolean isMajorTickStepAutomatic() {
    return m_pfj.getY2MajorGridStepAuto();
  }

  public void setMajorTickStepAutomatic(boolean value) {
    m_pfj.setY2MajorGridStepAuto(value);
  }

  public void setVisible(boolean value) {
    // Showing or hiding affects the axis line, the Y2 labels and the Y2 major gridlines in one
    // call.
    m_pfj.setDisplay(m_identObj2, value);
    m_pfj.setY2LabelDisplay(value);
    m_pfj.setY2MajorGridDisplay(value);
  }

  /** The properties that the Y1 axis writes, under this axis' own name. */
  protected ObjectNode getXML(boolean synch) {
    ObjectNode y1 = super.getXML(synch);
    // No Y1 node means no Y2 node either.
    if (y1 == null) {
      return null;
    }
    // Copies each property of the Y1 node into a fresh node named "Y2Axis", discarding the
    // Y1-named one.
    ObjectNode node = new ObjectNode("Y2Axis");
    for (Enumeration e = y1.getProperties(); e.hasMoreElements(); ) {
      node.addProperty((PropertyNode)e.nextElement());
    }
    return node;
  }
}
