/*
 * Builds the graph type page from a fixed table of thirteen types, each holding its subtypes with
 * names, descriptions and pictures looked up in GraphTypeResource. refresh reads the graph's type
 * and subtype from its graph type converter, clamps them to the table and selects them in the two
 * lists. valueChanged follows the user's clicks, keeps m_currentType and m_currentSubtype in step
 * and fires the change events. apply writes both indices back through the converter, so the order
 * of m_types is the numbering the converter is given.
 */
package oracle.dss.graph.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.dss.graph.GraphTypeAndSubtype;
import oracle.dss.graph.GraphTypeConverter;
import oracle.dss.graph.UIGraph;

/**
 * The graph type page: the types of graph (bar, horizontal bar, line, point, area,
 * combination, pie, polar, radar, scatter, bubble, stock, 3D) and the subtypes of the chosen
 * one, with its description. Choosing a type or subtype fires "TypeChanged" or
 * "SubtypeChanged"; apply sets the chosen type and subtype on the graph through its graph type
 * converter.
 */
public class GraphType extends BasePanel implements ListSelectionListener {
  /**
   * Type entries in list order; addType and removeType shift the positions that refresh and apply
   * exchange with the converter.
   */
  protected Vector m_types = new Vector();
  protected int m_currentType;
  protected int m_currentSubtype;
  protected JCheckBox m_3DEffect = new JCheckBox();
  protected JList m_typeList = new JList();
  protected JList m_subtypeList = new JList();
  protected JLabel m_description = new JLabel();
  private ResourceBundle m_bundle;
  /**
   * Set while this page itself fills or selects the lists, so valueChanged ignores the selection
   * events that causes instead of reading them as user choices.
   */
  private boolean m_refreshing;

  public GraphType(UIGraph graph) {
    super(graph);
    m_bundle = ResourceBundle.getBundle("oracle.dss.graph.gui.GraphTypeResource", graph.getLocale());
    setTitleText(m_bundle.getString("create graph type"));
    m_3DEffect.setText(m_bundle.getString("3D Effect"));
    // Row t of this table holds the bundle key stems of the subtypes of names[t]; the loop below
    // indexes both arrays by the same t, so they must keep the same length and order.
    String[][] subtypes = {
      { "BAR_VERT_CLUST", "BAR_VERT_CLUST2Y", "BAR_VERT_CLUST_SPLIT2Y", "BAR_VERT_PERCENT",
        "BAR_VERT_STACK", "BAR_VERT_STACK2Y", "BAR_VERT_STACK_SPLIT2Y" },
      { "BAR_HORIZ_CLUST", "BAR_HORIZ_CLUST2Y", "BAR_HORIZ_CLUST_SPLIT2Y", "BAR_HORIZ_PERCENT",
        "BAR_HORIZ_STACK", "BAR_HORIZ_STACK2Y", "BAR_HORIZ_STACK_SPLIT2Y" },
      { "LINE_VERT_ABS", "LINE_VERT_ABS_2Y", "LINE_VERT_ABS_SPLIT2Y", "LINE_VERT_PERCENT",
        "LINE_VERT_STACK", "LINE_VERT_STACK_2Y", "LINE_VERT_STACK_SPLIT2Y" },
      { "POINT_VERT_ABS", "POINT_VERT_ABS_2Y", "POINT_VERT_ABS_SPLIT2Y" },
      { "AREA_VERT_ABS", "AREA_VERT_ABS_SPLIT2Y", "AREA_VERT_PERCENT", "AREA_VERT_STACK",
        "AREA_VERT_STACK_SPLIT2Y" },
      { "COMBO_GRAPH", "COMBO_GRAPH_2Y" },
      { "PIE", "PIE_MULTI", "PIE_BAR", "RING", "RING_MULTI", "RING_BAR" },
      { "POLAR" },
      { "RADAR_LINE" },
      { "SCATTER", "SCATTER_2Y" },
      { "BUBBLE", "BUBBLE_2Y" },
      { "STOCK_HILO_CLOSE", "STOCK_HILO_CLOSE_VOLUME", "STOCK_OHLC_CANDLE", "STOCK_OHLC_CANDLE_VOLUME" },
      { "THREED_BAR", "THREED_CUBE", "THREED_AREA_SERIES", "THREED_RIBBON_SERIES", "THREED_SURFACE" } };
    String[] names = { "Bar", "Horizontal Bar", "Line", "Point", "Area", "Combination", "Pie",
                       "Polar", "Radar", "Scatter", "Bubble", "Stock Market", "ThreeD" };
    for (int t = 0; t < names.length; t++) {
      Vector list = new Vector();
      for (int s = 0; s < subtypes[t].length; s++) {
        // Each stem gives the keys stem_name and stem_desc and the picture images/stem.gif, e.g.
        // POLAR gives POLAR_name, POLAR_desc and images/POLAR.gif.
        list.addElement(new Subtype(string(subtypes[t][s] + "_name"), string(subtypes[t][s] + "_desc"),
                                    "images/" + subtypes[t][s] + ".gif", "images/" + subtypes[t][s] + ".gif"));
      }
      // A type's picture comes from its first subtype, e.g. images/S_BAR_VERT_CLUST.gif for Bar;
      // index 12, the ThreeD row, is the only one passed true then false for the last two
      // arguments.
      m_types.addElement(new Type(m_bundle.getString(names[t]), "images/S_" + subtypes[t][0] + ".gif",
                                  list, t == 12, t != 12));
    }

    m_typeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_subtypeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_typeList.setCellRenderer(new Renderer());
    m_subtypeList.setCellRenderer(new Renderer());
    m_typeList.addListSelectionListener(this);
    m_subtypeList.addListSelectionListener(this);
    JPanel lists = new JPanel(new GridLayout(1, 2, 10, 0));
    lists.add(labelled(m_bundle.getString("Graph type"), m_typeList));
    lists.add(labelled(m_bundle.getString("Graph sub type"), m_subtypeList));
    m_mainPanel.setLayout(new BorderLayout(0, 6));
    m_mainPanel.add(lists, BorderLayout.CENTER);
    JPanel south = new JPanel(new BorderLayout());
    south.add(m_description, BorderLayout.CENTER);
    south.add(m_3DEffect, BorderLayout.SOUTH);
    m_mainPanel.add(south, BorderLayout.SOUTH);
    // Selects the graph's current type and subtype before the page is shown.
    refresh();
  }

  private String string(String key) {
    // the horizontal bar subtypes share the bar subtypes' names and descriptions
    if (key.startsWith("BAR_HORIZ")) {
      // For example, BAR_HORIZ_STACK2Y is looked up as BAR_VERT_STACK2Y.
      key = "BAR_VERT" + key.substring("BAR_HORIZ".length());
    }
    return m_bundle.getString(key);
  }

  private JPanel labelled(String label, JList list) {
    JPanel panel = new JPanel(new BorderLayout());
    // Drops the ampersand mnemonic markers from the bundle text.
    JLabel title = new JLabel(label.replace("&", ""));
    title.setLabelFor(list);
    panel.add(title, BorderLayout.NORTH);
    JScrollPane scroll = new JScrollPane(list);
    scroll.setPreferredSize(new Dimension(180, 220));
    panel.add(scroll, BorderLayout.CENTER);
    return panel;
  }

  public Type getType(int index) {
    return (Type)m_types.elementAt(index);
  }

  public void addType(Type type) {
    m_types.addElement(type);
  }

  public void removeType(int index) {
    m_types.removeElementAt(index);
  }

  public int getCurrentType() {
    return m_currentType;
  }

  public int getCurrentSubtype() {
    return m_currentSubtype;
  }

  /**
   * Shows the types and subtypes again, with the graph's type and subtype chosen as its graph
   * type converter gives them.
   */
  public void refresh() {
    m_refreshing = true;
    // Without a converter the previous indices stay and are only clamped.
    GraphTypeConverter converter = m_graph.getGraphTypeConverter();
    if (converter != null) {
      GraphTypeAndSubtype tst = converter.getTypeAndSubtype();
      m_currentType = tst.type;
      m_currentSubtype = tst.subtype;
    }
    // Clamps into the table, e.g. a converter type of 15 with 13 types gives 12, and -1 gives 0.
    m_currentType = Math.max(0, Math.min(m_currentType, m_types.size() - 1));
    m_typeList.setListData(m_types);
    m_typeList.setSelectedIndex(m_currentType);
    showSubtypes();
    m_refreshing = false;
  }

  private void showSubtypes() {
    Vector subtypes = getType(m_currentType).subtypes;
    // Clamps the subtype to the chosen type, e.g. subtype 5 on Point, which has three subtypes,
    // becomes 2; with no subtypes it is 0 and the description keeps its old text.
    m_currentSubtype = Math.max(0, Math.min(m_currentSubtype, subtypes.size() - 1));
    m_subtypeList.setListData(subtypes);
    m_subtypeList.setSelectedIndex(m_currentSubtype);
    if (subtypes.size() > 0) {
      m_description.setText(((Subtype)subtypes.elementAt(m_currentSubtype)).description);
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    // Skips events raised by refresh or showSubtypes and the intermediate events of a drag, so
    // each user choice is handled once.
    if (m_refreshing || e.getValueIsAdjusting()) {
      return;
    }
    // Reselecting the current type or subtype, or a cleared selection (index -1), changes nothing
    // and fires no event.
    if (e.getSource() == m_typeList && m_typeList.getSelectedIndex() >= 0
        && m_typeList.getSelectedIndex() != m_currentType) {
      Integer old = new Integer(m_currentType);
      m_currentType = m_typeList.getSelectedIndex();
      // A new type always starts at its first subtype; only TypeChanged is fired for this, not
      // SubtypeChanged.
      m_currentSubtype = 0;
      // setListData on the subtype list fires selection events; the flag keeps them from being
      // taken as a subtype choice.
      m_refreshing = true;
      showSubtypes();
      m_refreshing = false;
      firePropertyChange("TypeChanged", old, new Integer(m_currentType));
    } else if (e.getSource() == m_subtypeList && m_subtypeList.getSelectedIndex() >= 0
               && m_subtypeList.getSelectedIndex() != m_currentSubtype) {
      Integer old = new Integer(m_currentSubtype);
      m_currentSubtype = m_subtypeList.getSelectedIndex();
      m_description.setText(((Subtype)getType(m_currentType).subtypes.elementAt(m_currentSubtype)).description);
      firePropertyChange("SubtypeChanged", old, new Integer(m_currentSubtype));
    }
  }

  /** Sets the chosen type and subtype on the graph. */
  public void apply() {
    GraphTypeConverter converter = m_graph.getGraphTypeConverter();
    if (converter != null) {
      // The list positions go to the converter unchanged.
      converter.setTypeAndSubtype(new GraphTypeAndSubtype(m_currentType, m_currentSubtype));
    }
  }

  /** Shows a type or subtype by its name and small picture, where there is one. */
  private static class Renderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean selected, boolean focus) {
      String text = (value instanceof Type) ? ((Type)value).name : ((Subtype)value).name;
      String file = (value instanceof Type) ? ((Type)value).fileName : ((Subtype)value).fileName;
      // Passes the name rather than the entry to the default renderer, which sets the text and
      // selection colours; the icon is set here afterwards.
      super.getListCellRendererComponent(list, text, index, selected, focus);
      // The picture is read again for each painted cell; a missing file leaves the cell without an
      // icon.
      Image image = ImageUtils.getImageResource(GraphType.class, file);
      setIcon((image == null) ? null : new ImageIcon(image));
      return this;
    }
  }
}
