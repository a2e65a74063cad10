/*
 * Frame for the region that holds the plotted data, tied to two extra drawing objects: the frame
 * side and the frame bottom. Each border and fill setter passes the value to the inherited frame
 * and then applies it to both pieces, so the three surfaces stay in step. XML handling follows the
 * pie frame's pattern, but both transparency defaults are false. setXML goes through the
 * overriding setters, so loaded colors and flags also reach the side and bottom.
 */
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Rectangle;

import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

/**
 * This class represents the area of the graph in which the majority of the
 * information of the graph is displayed (axes, bars, plot lines, etc...).
 */
public class PlotArea extends BaseFrame {

  /**
   * Default fill color; getXML writes fillColor only when the fill differs from it.
   */
  private static final Color color = Color.white;

  /** Defined default values for the PlotArea attributes used on the PFJ side */

  private static final int borderColor                = 0xFF000000;

  /**
   * With false defaults, getXML writes a transparency flag only when it is true.
   */
  private static final boolean borderTransparent      = false;

  private static final boolean fillTransparent        = false;

  /**
   * getRectXML repeats these four numbers as literals, so a default has to be changed in both
   * places.
   */
  protected static final int rect_Height = 17106;

  protected static final int rect_Width = 20800;

  protected static final int rect_X = -10391;

  protected static final int rect_Y = 9518;

  /**
   * Instance initializers run after the superclass constructor returns, so these read m_pfj as
   * that constructor left it.
   */
  protected IdentObj m_frameSide = m_pfj.getFrameSide();

  protected IdentObj m_frameBottom = m_pfj.getFrameBottom();

  /**
   * Creates a new PlotArea.
   *
   * @param g the Graph that this object will belong to.
   * @param id IdentObj used to identify particular subgraph type components.
   */
  public PlotArea(Graph g, IdentObj id) {
    super(g, id);
  }

  public void setBorderColor(Color newColor) {
    // A null color is only logged; none of the three surfaces changes.
    if (newColor != null) {
      super.setBorderColor(newColor);
      m_pfj.setBorderColor(m_frameSide, newColor);
      m_pfj.setBorderColor(m_frameBottom, newColor);
    }
    else {
      m_graph.getErrorHandler().log("invalid Color value", this.getClass().toString(),
                                    "setBorderColor( Color newColor)");
    }
  }

  /**
   * Transparency for the side and bottom is set through separate transparent-color calls rather
   * than an inherited setter.
   */
  public void setBorderTransparent(boolean b) {
    super.setBorderTransparent(b);
    m_pfj.setTransparentBorderColor(m_frameSide, b);
    m_pfj.setTransparentBorderColor(m_frameBottom, b);
  }

  public void setFillColor(Color newColor) {
    if (newColor != null) {
      super.setFillColor(newColor);
      m_pfj.setFillColor(m_frameSide, newColor);
      m_pfj.setFillColor(m_frameBottom, newColor);
    }
    else {
      m_graph.getErrorHandler().log("invalid Color value", this.getClass().toString(),
                                    "setFillColor( Color newColor)");
    }
  }

  public void setFillTransparent(boolean b) {
    super.setFillTransparent(b);
    m_pfj.setTransparentFillColor(m_frameSide, b);
    m_pfj.setTransparentFillColor(m_frameBottom, b);
  }

  /**
   * Only fields present in the node are overwritten; for example, a node with just y = 9000 moves
   * the area vertically and keeps its size and x.
   */
  private void setRectXML(ObjectNode node) {
    Rectangle r = getRect();
    PropertyNode pn = node.getProperty("height");
    if (pn != null) {
      r.height = pn.getValueAsInteger();
    }
    pn = node.getProperty("width");
    if (pn != null) {
      r.width = pn.getValueAsInteger();
    }
    pn = node.getProperty("x");
    if (pn != null) {
      r.x = pn.getValueAsInteger();
    }
    pn = node.getProperty("y");
    if (pn != null) {
      r.y = pn.getValueAsInteger();
    }
    setRect(r);
  }

  private ObjectNode getRectXML(boolean saveAll) {
    ObjectNode objectNode = new ObjectNode("Rect");
    boolean hasChange = false;
    Rectangle r = getRect();
    // Each field is written when it differs from its default; a 17106 by 20800 rectangle at
    // -10391, 9518 yields null unless saveAll is set.
    if (saveAll || r.height != 17106) {
      objectNode.addProperty("height", r.height);
      hasChange = true;
    }
    if (saveAll || r.width != 20800) {
      objectNode.addProperty("width", r.width);
      hasChange = true;
    }
    if (saveAll || r.x != -10391) {
      objectNode.addProperty("x", r.x);
      hasChange = true;
    }
    if (saveAll || r.y != 9518) {
      objectNode.addProperty("y", r.y);
      hasChange = true;
    }
    if (hasChange) {
      return objectNode;
    }
    else return null;
  }

  protected void setXML(ObjectNode objectNode) {
    ContainerNode cn = objectNode.getContainer("SFX");
    if (cn != null) getSFX().setXML(cn);

    PropertyNode pn = objectNode.getProperty("fillColor");
    if (pn != null) {
      // Color(int) ignores the alpha byte of the parsed value, so loaded colors are opaque.
      setFillColor(new Color(hexStringToInt(pn.getValueAsString())));
    }

    pn = objectNode.getProperty("borderColor");
    if (pn != null) {
      setBorderColor(new Color(hexStringToInt(pn.getValueAsString())));
    }

    pn = objectNode.getProperty("borderTransparent");
    if (pn != null) {
      setBorderTransparent(pn.getValueAsBoolean());
    }

    pn = objectNode.getProperty("fillTransparent");
    if (pn != null) {
      setFillTransparent(pn.getValueAsBoolean());
    }

    ObjectNode n = objectNode.getPropertyValueAsObjectNode("Rect", true);
    if (n != null) {
      setRectXML(n);
    }
  }
  protected ObjectNode getXML(boolean saveAll) {
    ObjectNode objectNode = new ObjectNode("PlotArea");
    boolean hasChange = false;

    if (saveAll || !color.equals(getFillColor())) {
      objectNode.addProperty("fillColor", toHexString(getFillColor().getRGB()));
      hasChange = true;
    }
    if (saveAll || getBorderColor().getRGB() != 0xFF000000) {
      objectNode.addProperty("borderColor", toHexString(getBorderColor().getRGB()));
      hasChange = true;
    }

    // saveAll forces the flag out even at its false default.
    if (saveAll || isBorderTransparent()) {
      objectNode.addProperty("borderTransparent", isBorderTransparent());
      hasChange = true;
    }

    if (saveAll || isFillTransparent()) {
      objectNode.addProperty("fillTransparent", isFillTransparent());
      hasChange = true;
    }

    ObjectNode n = getRectXML(saveAll);
    if (n != null) {
      objectNode.addProperty(n);
      hasChange = true;
    }

    // SFX goes in as a container, matching getContainer in setXML.
    ContainerNode cn = getSFX().getXML(saveAll);
    if (cn != null) {
      objectNode.addContainer(cn);
      hasChange = true;
    }

    if (hasChange) {
      return objectNode;
    }
    else {
      return null;
    }

  }

}
