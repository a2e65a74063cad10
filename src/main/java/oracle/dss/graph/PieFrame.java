/*
 * Holds the defaults for a pie chart's surrounding frame and converts its settings to and from XML
 * nodes. setXML applies an SFX container, colors, transparency flags and a Rect node through the
 * inherited setters. getXML writes only values that differ from the defaults unless saveAll is
 * set, and returns null when nothing was written so the caller can leave the element out.
 */
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Rectangle;

import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

/**
 * This class represents the frame which surrounds all of the graphical
 * components of a pie chart.
 */
public class PieFrame extends BaseFrame {

  /**
   * Default fill color; getXML omits fillColor while the fill equals it.
   */
  private static final Color   color                  = Color.white;

  /** Defined default values for the PieFrame attributes used on the PFJ side */

  private static final int     borderColor            = 0xFF000000;

  /**
   * Both transparency defaults are true, so getXML writes these flags only when they are false.
   */
  private static final boolean borderTransparent      = true;

  private static final boolean fillTransparent        = true;

  /**
   * getRectXML compares against these four numbers written again as literals, so a changed default
   * must be changed in both places.
   */
  protected static final int rect_Height              = 21742;

  protected static final int rect_Width               = 25251;

  protected static final int rect_X                   = -15393;

  protected static final int rect_Y                   = 12378;

  /**
   * Create a new PieFrame.
   *
   * @param g the Graph that this frame will belong to.
   * @param id the IdentObj that identifies pertinent information about this
   * object.
   */
  public PieFrame( Graph g, IdentObj id ) {
    super(g, id);
  }

  /**
   * Starts from the current rectangle and overwrites only the fields present, so a Rect node
   * holding just width keeps the current x, y and height; one setRect call applies the result.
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
    // Example: at the defaults except x = -15000 the node holds only x; at all defaults with
    // saveAll false the method returns null.
    if (saveAll || r.height != 21742) {
      objectNode.addProperty("height", r.height);
      hasChange = true;
    }
    if (saveAll || r.width != 25251) {
      objectNode.addProperty("width", r.width);
      hasChange = true;
    }
    if (saveAll || r.x != -15393) {
      objectNode.addProperty("x", r.x);
      hasChange = true;
    }
    if (saveAll || r.y != 12378) {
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
      // Color(int) uses only the low 24 bits of the parsed value, so the color loads fully opaque
      // whatever alpha was saved.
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
    if (n != null){
      setRectXML(n);
    }
  }
  protected ObjectNode getXML(boolean saveAll) {
    ObjectNode objectNode = new ObjectNode("PieFrame");
    boolean hasChange = false;

    if (saveAll || !color.equals(getFillColor())) {
      objectNode.addProperty("fillColor", toHexString(getFillColor().getRGB()));
      hasChange = true;
    }
    // The default border is opaque black, compared as a packed ARGB value.
    if (saveAll || getBorderColor().getRGB() != 0xFF000000) {
      objectNode.addProperty("borderColor", toHexString(getBorderColor().getRGB()));
      hasChange = true;
    }

    if (saveAll || !isBorderTransparent()) {
      objectNode.addProperty("borderTransparent", isBorderTransparent());
      hasChange = true;
    }
    if (saveAll || !isFillTransparent()) {
      objectNode.addProperty("fillTransparent", isFillTransparent());
      hasChange = true;
    }

    ObjectNode n = getRectXML(saveAll);
    if (n != null) {
      objectNode.addProperty(n);
      hasChange = true;
    }

    // SFX settings are nested as a container, not a property, matching how setXML reads them with
    // getContainer.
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
