package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.dss.graph.Graph;
import oracle.dss.graph.UIGraph;
import oracle.dss.graph.UISeries;
import oracle.dss.util.SeriesOutOfRangeException;

/**
 * The series options of the plot area page: pick a series, then its color, line width, marker
 * shape and (when offered) the Y axis it is drawn against. Edits are kept per series and written
 * to the graph's series by {@link #apply}.
 */
public class Series extends JPanel implements ItemListener, PropertyChangeListener
{
  /** Bit of the items mask that offers the Y1/Y2 axis choice. */
  public static final int Y_AXIS_ITEM = 64;

  /** Marker shapes in the order of the marker list: square, circle, diamond, plus, triangles. */
  private static final int[] SHAPES = {1, 2, 3, 4, 5, 6};
  /**
   * Names of the marker list entries, in the same order as SHAPES. List index i stands for shape
   * SHAPES[i], so the two arrays must keep the same length and order.
   */
  private static final String[] SHAPE_KEYS =
    {"Square", "Circle", "Diamond", "Plus", "Triangle Up", "Triangle Down"};

  protected UIGraph m_graph;
  protected ResourceBundle rBundle;
  protected int m_items;

  protected JComboBox m_seriesChoice;
  protected ColorChoice m_color;
  protected LineWidth m_lineWidth;
  protected JComboBox m_marker;
  protected JComboBox m_yAxis;

  /**
   * Edits per series, indexed by series number and sized to the series count of the last _load.
   * Each _load replaces them and drops edits not yet applied.
   */
  private Color[] m_colors;
  private int[] m_widths;
  private int[] m_shapes;
  private boolean[] m_y2;
  /** Set while the controls are filled from the stored values, so that does not count as an edit. */
  private boolean m_loading;

  /**
   * @param graph the graph whose series are edited
   * @param items mask of the optional items; {@link #Y_AXIS_ITEM} offers the axis choice
   */
  public Series(UIGraph graph, int items)
  {
    this(graph, items, null);
  }

  /**
   * @param name accessible name of the panel, the text of the label that points to it
   */
  public Series(UIGraph graph, int items, String name)
  {
    m_graph = graph;
    m_items = items;
    // With no graph locale, the bundle of the default locale is used.
    rBundle = graph.getLocale() == null
      ? ResourceBundle.getBundle("oracle.dss.graph.gui.SeriesResource")
      : ResourceBundle.getBundle("oracle.dss.graph.gui.SeriesResource", graph.getLocale());
    if (name != null)
      getAccessibleContext().setAccessibleName(name);
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    m_seriesChoice = new JComboBox();
    m_color = new ColorChoice();
    m_lineWidth = new LineWidth();
    String[] shapes = new String[SHAPE_KEYS.length];
    for (int i = 0; i < shapes.length; i++)
      shapes[i] = rBundle.getString(SHAPE_KEYS[i]);
    m_marker = new JComboBox(shapes);
    m_yAxis = new JComboBox(new String[] {rBundle.getString("Y1"), rBundle.getString("Y2")});

    JPanel seriesRow = _row();
    _add(seriesRow, rBundle.getString("Item"), m_seriesChoice, 200);
    JPanel optionsRow = _row();
    _add(optionsRow, rBundle.getString("Color"), m_color, 40);
    _add(optionsRow, rBundle.getString("Line"), m_lineWidth, 70);
    _add(optionsRow, rBundle.getString("Marker"), m_marker, 90);
    // The axis list is built and listened to either way; only its place on the panel depends on
    // the mask bit.
    if ((items & Y_AXIS_ITEM) != 0)
      _add(optionsRow, rBundle.getString("Y-Axis"), m_yAxis, 50);
    add(seriesRow);
    add(Box.createRigidArea(new Dimension(0, 4)));
    add(optionsRow);

    m_seriesChoice.addItemListener(this);
    m_lineWidth.addItemListener(this);
    m_marker.addItemListener(this);
    m_yAxis.addItemListener(this);
    m_color.addPropertyChangeListener(this);
    // Runs after the listeners are added. m_loading keeps the events that filling the controls
    // fires from being taken as edits.
    _load();
  }

  public void setGraph(UIGraph graph)
  {
    // A null graph keeps the current one, but the panel still reloads from it, so unapplied edits
    // are lost.
    if (graph != null)
      m_graph = graph;
    _load();
  }

  public void setForeground(Color color)
  {
    super.setForeground(color);
    for (int i = 0; i < getComponentCount(); i++)
    {
      Component row = getComponent(i);
      if (row instanceof JPanel)
      {
        for (int j = 0; j < ((JPanel) row).getComponentCount(); j++)
          ((JPanel) row).getComponent(j).setForeground(color);
      }
    }
  }

  /**
   * Writes the edited values of every series to the graph.
   */
  public void apply()
  {
    UISeries series = m_graph.getUISeries();
    try
    {
      // Runs over the series counted at the last load. A null color leaves the graph's color
      // unchanged.
      for (int i = 0; i < m_colors.length; i++)
      {
        if (m_colors[i] != null)
          series.setColor(m_colors[i], i);
        series.setLineWidth(m_widths[i], i);
        series.setMarkerShape(m_shapes[i], i);
        // The axis is written only when the choice was offered.
        if ((m_items & Y_AXIS_ITEM) != 0)
          series.setAssignedToY2(m_y2[i], i);
      }
    }
    catch (SeriesOutOfRangeException e)
    {
      // The graph lost series since the panel was loaded; the remaining ones were written.
    }
  }

  public void itemStateChanged(ItemEvent e)
  {
    // A combo box fires DESELECTED for the old item and SELECTED for the new one; only the latter
    // is handled, so each change is stored once.
    if (m_loading || e.getStateChange() != ItemEvent.SELECTED)
      return;
    int s = m_seriesChoice.getSelectedIndex();
    if (s < 0)
      return;
    if (e.getSource() == m_seriesChoice)
      _show(s);
    else if (e.getSource() == m_lineWidth)
      m_widths[s] = m_lineWidth.getLineWidth();
    else if (e.getSource() == m_marker)
      m_shapes[s] = SHAPES[m_marker.getSelectedIndex()];
    else if (e.getSource() == m_yAxis)
      m_y2[s] = m_yAxis.getSelectedIndex() == 1;
  }

  public void propertyChange(PropertyChangeEvent e)
  {
    int s = m_seriesChoice.getSelectedIndex();
    // Only selectedColor changes count as edits; other property events of the color chooser are
    // ignored.
    if (!m_loading && s >= 0 && "selectedColor".equals(e.getPropertyName()))
      m_colors[s] = m_color.getSelectedColor();
  }

  private void _load()
  {
    // A negative series count is taken as no series.
    int count = Math.max(0, m_graph.getSeriesObjectCount());
    m_colors = new Color[count];
    m_widths = new int[count];
    m_shapes = new int[count];
    m_y2 = new boolean[count];
    UISeries series = m_graph.getUISeries();
    // Set before the items are removed and added, since those changes fire selection events on
    // m_seriesChoice.
    m_loading = true;
    try
    {
      m_seriesChoice.removeAllItems();
      for (int i = 0; i < count; i++)
      {
        try
        {
          m_colors[i] = series.getColor(i);
          m_widths[i] = series.getLineWidth(i);
          m_shapes[i] = series.getMarkerShape(i);
          m_y2[i] = series.isAssignedToY2(i);
        }
        catch (SeriesOutOfRangeException e)
        {
          // Values read before the failure stay. The rest keep their defaults (null color, width
          // 0, Y1), and the shape falls back to the first entry.
          m_shapes[i] = SHAPES[0];
        }
        m_seriesChoice.addItem(_label(i));
      }
    }
    finally
    {
      m_loading = false;
    }
    // Adding the first item already selects it while m_loading is set, so setSelectedIndex(0) may
    // fire nothing; _show is called directly.
    if (count > 0)
    {
      m_seriesChoice.setSelectedIndex(0);
      _show(0);
    }
  }

  private String _label(int series)
  {
    String label = null;
    if (m_graph instanceof Graph)
      label = ((Graph) m_graph).getSeriesLabel(series);
    // Without a graph label the name is one-based: series 0 becomes the Item text followed by 1.
    return label != null ? label : rBundle.getString("Item") + " " + (series + 1);
  }

  private void _show(int s)
  {
    m_loading = true;
    try
    {
      // The chooser shows the closest color it offers, while the stored color stays exact until
      // the user picks another.
      if (m_colors[s] != null)
        m_color.setSelectedColor(m_color.getClosestColor(m_colors[s]));
      m_lineWidth.setLineWidth(m_widths[s]);
      // A stored shape not in SHAPES shows as the first entry; the stored value is left unchanged.
      int shape = 0;
      for (int i = 0; i < SHAPES.length; i++)
      {
        if (SHAPES[i] == m_shapes[s])
          shape = i;
      }
      m_marker.setSelectedIndex(shape);
      m_yAxis.setSelectedIndex(m_y2[s] ? 1 : 0);
    }
    finally
    {
      m_loading = false;
    }
  }

  private JPanel _row()
  {
    JPanel row = new JPanel();
    row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
    row.setAlignmentX(Component.LEFT_ALIGNMENT);
    return row;
  }

  private void _add(JPanel row, String text, Component c, int width)
  {
    JLabel label = new JLabel(text);
    label.setLabelFor(c);
    row.add(label);
    row.add(Box.createRigidArea(new Dimension(4, 0)));
    // Maximum and preferred size are both set so the box layout cannot stretch the control past
    // its width.
    c.setMaximumSize(new Dimension(width, 25));
    c.setPreferredSize(new Dimension(width, 25));
    row.add(c);
    row.add(Box.createRigidArea(new Dimension(8, 0)));
  }
}
