package tdg.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import tdg.Perspective;

import org.junit.Test;

/**
 * The chart lays out its legend and its pies as its attributes say: a legend along the bottom
 * wraps its long labels into rows, at a readable size; pies stand in rows of the pies per row;
 * values beyond an axis' scale are hidden where that axis says so.
 */
public class ChartLayoutTest
{
  /** A chart of the series and groups, drawn at 585 by 759 pixels; returns its drawn objects. */
  private static Vector draw(Perspective chart, int series, int groups)
  {
    chart.setUseSampleData(false);
    chart.clearDataStorage();
    for (int s = 0; s < series; s++)
    {
      chart.setSeriesLabel(s, "Product number " + s + ", SUM Amount");
      for (int g = 0; g < groups; g++)
        chart.setData(s, g, (double) (10 + s + g), false);
    }
    chart.setDataRange(series - 1, groups - 1);
    chart.setSize(585, 759);
    chart.sendPNGToStream(new ByteArrayOutputStream());
    return chart.getDetectiv().getVectorList();
  }

  /** The rows that the legend's labels stand in, each label at least the smallest size given. */
  private static Set legendRows(Rectangle legend, int smallest)
  {
    Perspective chart = new Perspective();
    chart.setLegendRect(legend);
    Vector objects = draw(chart, 6, 3);
    Set rows = new HashSet();
    for (int s = 0; s < 6; s++)
      for (int i = 0; i < objects.size(); i++)
        if (chart.getLegendText(s).equals(((DetObj) objects.get(i)).getIdentID()))
        {
          DetLabel label = (DetLabel) objects.get(i);
          rows.add(new Integer(label.getBounds().y));
          assertTrue(label.m_tso.getFontSizeDC(chart.getVC()) >= smallest);
        }
    return rows;
  }

  @Test
  public void bottomLegendWrapsItsLabelsIntoRows()
  {
    assertEquals(3, legendRows(new Rectangle(-14180, -13600, 25072, 2063), 10).size());
    // a legend at the right stands in one column
    assertEquals(6, legendRows(new Rectangle(10141, -10832, 5535, 19991), 2).size());
  }

  @Test
  public void piesStandInRowsOfThePiesPerRow()
  {
    Perspective chart = new Perspective();
    chart.setGraphType(55);
    chart.setPiesPerRow(2);
    Vector objects = draw(chart, 3, 6);
    // each pie's box, the union of its slices
    Map pies = new HashMap();
    for (int i = 0; i < objects.size(); i++)
    {
      DetObj slice = (DetObj) objects.get(i);
      Rectangle pie = (Rectangle) pies.get(new Integer(slice.getGroupID()));
      if (slice instanceof DetPolygon && slice.getIdentID().isRiser())
        pies.put(new Integer(slice.getGroupID()), (pie == null) ? slice.getBounds() : pie.union(slice.getBounds()));
    }
    // the pies' centres stand at three heights, two at each
    Map rows = new HashMap();
    for (Object pie : pies.values())
    {
      Integer row = new Integer((int) Math.round(((Rectangle) pie).getCenterY() / 2000));
      rows.put(row, new Integer(rows.containsKey(row) ? ((Integer) rows.get(row)).intValue() + 1 : 1));
    }
    assertEquals(6, pies.size());
    assertEquals(3, rows.size());
    assertTrue(rows.toString(), !rows.containsValue(new Integer(1)));
  }

  @Test
  public void offScaleValuesHideOnTheAxisThatSaysSo()
  {
    // a dual-Y bar chart, series 1 on the Y2 axis, whose values all stand above its maximum
    Perspective chart = new Perspective();
    chart.setGraphType(19);
    chart.setY2ScaleMinAuto(false);
    chart.setY2ScaleMin(0);
    chart.setY2ScaleMaxAuto(false);
    chart.setY2ScaleMax(5);
    chart.setY2OffScaleDisplay(false);
    Vector objects = draw(chart, 2, 3);
    int[] risers = new int[2];
    for (int i = 0; i < objects.size(); i++)
    {
      IdentObj id = ((DetObj) objects.get(i)).getIdentID();
      if (id.isRiser())
        risers[id.getSeriesID()]++;
    }
    // the Y1 series is drawn, the off-scale Y2 series is not
    assertEquals(3, risers[0]);
    assertEquals(0, risers[1]);
  }
}
