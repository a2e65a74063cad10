package oracle.dss.graph;

import java.awt.Color;
import java.util.Enumeration;

import oracle.dss.util.xml.BaseObjectNode;
import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Quadrant lines drawn across the plot. This class keeps no line state of its own; every getter
 * and setter reads or writes m_pfj, keyed by m_identObj.
 */
public class QuadrantLine extends BaseGraphComponent implements Line, Visible
{
  /**
   * Default visibility of lines
   */
  protected static final boolean visible = true;

  /**
   * Default line color for quadrant lines
   */
  protected static final String lineColor = "#64ff";

  /**
   * Default line width for quadrant lines
   */
  protected static final int lineWidth = 3;

  /**
   * Default count of horizontal lines
   */
  protected static final int quadrantLineCountX = 1;

  /**
   * Default count of vertical lines
   */
  protected static final int quadrantLineCountY = 1;

  /**
   * Default X axis value of horizontal lines
   */
  protected static final double quadrantLineValueX = 1234567.0e+295;

  /**
   * Default Y axis value of vertical lines
   */
  protected static final double quadrantLineValueY = 1234567.0e+295;

  /**
   * Default constructor
   *
   * @param graph parent Graph object
   */
  public QuadrantLine(Graph graph)
  {
    super(graph);
    // Every accessor below passes m_identObj as the key, so it has to be set here before any
    // property is read or written.
    m_identObj = m_pfj.getQuadrantLine();
  }

  /**
   * Implementation of {@link GraphComponent#selectObject(int, int) }
   */
  public boolean selectObject(int selType, int objID)
  {
      // selType is ignored. The selection is requested and then read back, so the result is true
      // only if m_pfj actually took this object as the selection.
      m_pfj.setSelection(m_identObj);
      if( m_identObj.equals(m_pfj.getSelectionID()) )
          return true;
      else
          return false;
  }

  /**
   * Gets line color for quadrant lines
   *
   * @return line color
   */
  public Color getLineColor()
  {
    return m_pfj.getBorderColor(m_identObj);
  }

  /**
   * Set line color for quadrant lines
   *
   * @param newColor new line color
   */
  public void setLineColor(Color newColor)
  {
    // A null color is logged and dropped, and the current color stays in place.
    if (newColor == null)
    {
      m_graph.getErrorHandler().log("invalid Color value",
                                    getClass().toString(),
                                    "setLineColor( Color newColor)");
      return;
    }
    m_pfj.setBorderColor(m_identObj, newColor);
  }

  /**
   * Gets line width for quadrant lines
   *
   * @return line width
   */
  public int getLineWidth()
  {
    return m_pfj.getLineWidth(m_identObj);
  }

  /**
   * Sets line width for quadrant lines
   *
   * @param newWidth new line width
   */
  public void setLineWidth(int newWidth)
  {
    // Only negative widths are rejected, so a width of zero is accepted.
    if (newWidth < 0)
    {
      m_graph.getErrorHandler().log("invalid line width",
                                    getClass().getName(),
                                    "setLineWidth (int width)");
      return;
    }
    m_pfj.setLineWidth(m_identObj, newWidth);
  }

  /**
   * Gets count of horizontal lines in quadrant lines
   *
   * @return count of horizontal lines
   */
  public int getQuadrantLineCountX()
  {
    return m_pfj.getQuadrantLineCountX();
  }

  /**
   * Sets count of horizontal lines in quadrant lines
   *
   * @param count count of horizontal lines
   */
  public void setQuadrantLineCountX(int count)
  {
    // Counts outside 1..10 are logged and ignored, and the previous count is kept.
    if (count < 1 || count > 10)
    {
      m_graph.getErrorHandler().log("invalid count of quadrant lines",
                                    getClass().getName(),
                                    "setQuadrantLineCountX (int count)");
      return;
    }
    m_pfj.setQuadrantLineCountX(count);
  }

  /**
   * Gets count of vertical lines in quadrant lines
   *
   * @return count of vertical lines
   */
  public int getQuadrantLineCountY()
  {
    return m_pfj.getQuadrantLineCountY();
  }

  /**
   * Sets count of vertical lines in quadrant lines
   *
   * @param count count of vertical lines
   */
  public void setQuadrantLineCountY(int count)
  {
    if (count < 1 || count > 10)
    {
      m_graph.getErrorHandler().log("invalid count of quadrant lines",
                                    getClass().getName(),
                                    "setQuadrantLineCountY (int count)");
      return;
    }
    m_pfj.setQuadrantLineCountY(count);
  }

  /**
   * Gets X axis value of horizontal line in quadrant lines
   *
   * @param lineNo line index
   * @return X axis value of horizontal line
   */
  public double getQuadrantLineValueX(int lineNo)
  {
    return m_pfj.getQuadrantLineValueX(lineNo);
  }

  /**
   * Sets X axis value of horizontal line in quadrant lines
   *
   * @param lineNo line index
   * @param value of horizontal line
   */
  public void setQuadrantLineValueX(int lineNo, double value)
  {
    // Indexes 0..9 are accepted whatever the current count is. For example, index 5 can be stored
    // while the count is 1, but getXML will not write it.
    if (lineNo < 0 || lineNo >= 10)
    {
      m_graph.getErrorHandler().log("invalid quadrant line",
                                    getClass().getName(),
                                    "setQuadrantLineValueX (int count, position)");
      return;
    }
    m_pfj.setQuadrantLineValueX(lineNo, value);
  }

  /**
   * Gets Y axis value of vertical line in quadrant lines
   *
   * @param lineNo line index
   * @return Y axis value of vertical line
   */
  public double getQuadrantLineValueY(int lineNo)
  {
    return m_pfj.getQuadrantLineValueY(lineNo);
  }

  /**
   * Sets Y axis value of vertical line in quadrant lines
   *
   * @param lineNo line index
   * @param value of vertical line
   */
  public void setQuadrantLineValueY(int lineNo, double value)
  {
    if (lineNo < 0 || lineNo >= 10)
    {
      m_graph.getErrorHandler().log("invalid quadrant line",
                                    getClass().getName(),
                                    "setQuadrantLineValueY (int count, position)");
      return;
    }
    m_pfj.setQuadrantLineValueY(lineNo, value);
  }

  /**
   * Gets the visibility of quadrant lines
   *
   * @return <code>true</code> if quadrant lines are visible,
   * <code>false</code> otherwise
   */
  public boolean isVisible()
  {
    return m_pfj.getDisplay(m_identObj);
  }

  /**
   * Sets the visibility of quadrant lines
   *
   * @param newVisible new visibility of quadrant lines
   */
  public void setVisible(boolean newVisible)
  {
    m_pfj.setDisplay(m_identObj, newVisible);
  }

  /**
   * Sets the state of this object from XML Object node. <br>
   *
   * @see Graph#setXML(ContainerNode)
   *
   * @param obj XML Object node.
   */
  protected void setXML(ContainerNode obj)
  {
    // Get properties

    // Get line color property
    PropertyNode p;
    // Every property goes through the public setters, so an out-of-range value is logged and
    // skipped instead of stopping the load. A missing property leaves the current value unchanged.
    p = obj.getProperty("lineColor");
    if (p != null)
      setLineColor(new Color(hexStringToInt(p.getValueAsString())));

    // Get line width property
    p = obj.getProperty("lineWidth");
    if (p != null)
      setLineWidth(p.getValueAsInteger());

    // Get quadrant line horizontal count
    p = obj.getProperty("quadrantLineCountX");
    if (p != null)
      setQuadrantLineCountX(p.getValueAsInteger());

    // Get quadrant line vertical count
    p = obj.getProperty("quadrantLineCountY");
    if (p != null)
      setQuadrantLineCountY(p.getValueAsInteger());

    // Get visibility of quadrant lines
    p = obj.getProperty("visible");
    if (p != null)
      setVisible(p.getValueAsBoolean());

    // Get contained objects

    // Get object QuadrantLineValueX
    Enumeration e = obj.getContainedObject("QuadrantLineValueX");
    // An entry with no lineIndex or no position is skipped. Entries are applied in document order,
    // so a repeated index is set more than once.
    while (e.hasMoreElements())
    {
      // The cast assumes every contained QuadrantLineValueX entry is an ObjectNode. Any other node
      // type throws ClassCastException.
      BaseObjectNode subobj = (ObjectNode) e.nextElement();

      p = subobj.getProperty("lineIndex");
      if (p != null)
      {
        int subIndex = p.getValueAsInteger();
        p = subobj.getProperty("position");
        if (p != null)
          setQuadrantLineValueX(subIndex, p.getValueAsDouble());
      }
    }

    // Get object QuadrantLineValueY
    e = obj.getContainedObject("QuadrantLineValueY");
    while (e.hasMoreElements())
    {
      BaseObjectNode subobj = (ObjectNode) e.nextElement();

      p = subobj.getProperty("lineIndex");
      if (p != null)
      {
        int subIndex = p.getValueAsInteger();
        p = subobj.getProperty("position");
        if (p != null)
          setQuadrantLineValueY(subIndex, p.getValueAsDouble());
      }
    }
  }

  /**
   * Gets the state of the this object into XML Object node. <br>
   *
   * @see Graph#getXML(boolean)
   *
   * @param writeDefault if <code>true</code>, the defaults will be written.
   */
  protected ContainerNode getXML(boolean writeDefault)
  {
    // Create container object QuadrantLine
    ContainerNode obj = new ContainerNode("QuadrantLine");
    // This stays false unless something differs from the defaults or writeDefault is set. In that
    // case the method returns null so the caller can leave the element out.
    boolean wroteAnything = false;

    // Write property lineColor
    if (writeDefault || !toHexString(getLineColor().getRGB()).equals(lineColor))
    {
      obj.addProperty("lineColor", toHexString(getLineColor().getRGB()));
      wroteAnything = true;
    }

    // Write property lineWidth
    if (writeDefault || getLineWidth() != lineWidth)
    {
      obj.addProperty("lineWidth", getLineWidth());
      wroteAnything = true;
    }

    // Write property quadrantLineCountX
    if (writeDefault || getQuadrantLineCountX() != quadrantLineCountX)
    {
      obj.addProperty("quadrantLineCountX", getQuadrantLineCountX());
      wroteAnything = true;
    }

    // Write property quadrantLineCountY
    if (writeDefault || getQuadrantLineCountY() != quadrantLineCountY)
    {
      obj.addProperty("quadrantLineCountY", getQuadrantLineCountY());
      wroteAnything = true;
    }

    // Write property visible
    if (writeDefault || !isVisible())
    {
      obj.addProperty("visible", isVisible());
      wroteAnything = true;
    }

    // Write contained object QuadrantLineValueX
    for (int i = 0; i < getQuadrantLineCountX(); i++)
    {
      boolean wroteObjQ = false;
      BaseObjectNode objQ = new ObjectNode("QuadrantLineValueX");
      // lineIndex is added before it is known whether a position will be written. objQ is
      // discarded unless it gets a position, so an index is never written on its own.
      objQ.addProperty("lineIndex", i);
      // This is an exact double comparison against the default value. Any other value, even one
      // very close to the default, gets written.
      if (writeDefault ||
          (getQuadrantLineValueX(i) != quadrantLineValueX))
      {
        objQ.addProperty("position", getQuadrantLineValueX(i));
        wroteObjQ = true;
      }
      if (wroteObjQ)
      {
        obj.addContainedObject(objQ);
        wroteAnything = true;
      }
    }

    // Write contained object QuadrantLineValueY
    for (int i = 0; i < getQuadrantLineCountY(); i++)
    {
      boolean wroteObjQ = false;
      BaseObjectNode objQ = new ObjectNode("QuadrantLineValueY");
      objQ.addProperty("lineIndex", i);
      if (writeDefault ||
          (getQuadrantLineValueY(i) != quadrantLineValueY))
      {
        objQ.addProperty("position", getQuadrantLineValueY(i));
        wroteObjQ = true;
      }
      if (wroteObjQ)
      {
        obj.addContainedObject(objQ);
        wroteAnything = true;
      }
    }

    // Return <code>QuadrantLine</code> object,
    // only when necessary
    if (wroteAnything == false)
      obj = null;
    return obj;
  }
}
