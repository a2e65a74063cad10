package oracle.dss.graph;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Selecting one series or slice of a graph part leaves the part itself as it was: its later
 * calls still address the whole part, not the one series or slice.
 */
public class SelectObjectTest
{
  @Test
  public void selectingOneSeriesOrSliceKeepsThePartWhole()
  {
    Graph graph = new Graph();
    PFJ pfj = graph.getPFJ();

    ZTickLabel label = new ZTickLabel(graph);
    boolean absolute = !label.isFontSizeAbsolute();
    label.selectObject(1, 0);
    label.setFontSizeAbsolute(absolute);
    // the setting reaches the whole Z tick label
    assertEquals(absolute, pfj.getFontSizeAbsolute(pfj.getO2Label()));

    PieFeeler feeler = new PieFeeler(graph);
    feeler.selectObject(1, 2);
    assertEquals(pfj.getPieFeelerLine(), feeler.m_identObj);

    RingTotalLabel total = new RingTotalLabel(graph);
    total.selectObject(0, 2);
    assertEquals(pfj.getPieRingLabel(), total.m_identObj);
  }
}
