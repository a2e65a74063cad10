/*
 * Shows a toolbar combo box of 13 graph type icons that both displays and changes the type of the
 * Graph currently selected in a dataview. selectedAction binds the tool to a Graph and its
 * toolbar, and selectedAction and update map the graph's type code onto a combo index.
 * actionPerformed turns a user's choice back into a graph type, or into point or combination mode,
 * and then refreshes the toolbar. The nested renderer draws each entry from a shared icon array
 * whose second half holds the selected versions. Programmatic selections are made with m_enable
 * cleared so that they do not write back to the graph.
 */
package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.gui.DataviewTool;
import oracle.dss.dataView.gui.ToolBar;
import oracle.dss.graph.Graph;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.SeriesOutOfRangeException;

/**
  *  This subclass of a JToolBar implements a Graph Type component as a combo box of graph type icons
  */
  
public class GraphTypeTool extends JToolBar
  implements DataviewTool, ActionListener
{
  Object m_selectedObject;
  /**
   * Graph type written to the graph when the combo entry at the same index is chosen; the
   * constructor fills all 13 slots.
   */
  protected int[] m_graphTypes;
  /**
   * Dataview the tool acts on, assigned only in selectedAction and there only to a Graph or to
   * null; the casts to Graph elsewhere rely on that.
   */
  protected Dataview m_currentDataView;
  /**
   * Toolbar passed to selectedAction together with the dataview; actionPerformed calls its update
   * after every change, and its early return on a null dataview keeps this from being used before
   * it is set.
   */
  protected ToolBar m_toolBar;
  /**
   * Cleared while selectedAction and update set the selection themselves, so the ActionEvent the
   * combo box fires for that change does not write a graph type back to the graph.
   */
  protected boolean m_enable = true;

  protected JComboBox m_graphType = new JComboBox();

  private static final Insets insets0 = new Insets(0, 0, 0, 0);

  private ResourceBundle rBundle;

  /**
   * Cache of this class object, filled on first use by makeImage.
   */
  static Class graphToolClass;

  public GraphTypeTool()
  {
    // Entries 0 to 12 are the list icons and 13 to 25 the icons for the same entries when
    // selected, so an entry's selected icon sits at its index plus 13; the renderer depends on
    // this offset.
    ImageIcon[] m_graphTypeIcons = new ImageIcon[26];
    m_graphTypes = new int[13];
        // icons and graph type values for each combo box entry
        m_graphTypeIcons[0] = makeImage("images/es_bar_vert_clust.gif");
        m_graphTypes[0] = 17;
        m_graphTypeIcons[1] = makeImage("images/es_bar_horiz_clust.gif");
        m_graphTypes[1] = 24;
        m_graphTypeIcons[2] = makeImage("images/es_line_vert_abs.gif");
        m_graphTypes[2] = 41;
        m_graphTypeIcons[3] = makeImage("images/es_area_vert_abs.gif");
        m_graphTypes[3] = 31;
        m_graphTypeIcons[4] = makeImage("images/es_pie.gif");
        m_graphTypes[4] = 55;
        m_graphTypeIcons[5] = makeImage("images/es_polar.gif");
        m_graphTypes[5] = 65;
        m_graphTypeIcons[6] = makeImage("images/es_radar_line.gif");
        m_graphTypes[6] = 67;
        m_graphTypeIcons[7] = makeImage("images/es_scatter.gif");
        m_graphTypes[7] = 61;
        m_graphTypeIcons[8] = makeImage("images/es_bubble.gif");
        m_graphTypes[8] = 89;
        m_graphTypeIcons[9] = makeImage("images/es_stock_hilo_close.gif");
        m_graphTypes[9] = 76;
        m_graphTypeIcons[10] = makeImage("images/es_threed_bar.gif");
        m_graphTypes[10] = 0;
        m_graphTypeIcons[11] = makeImage("images/es_point_vert_abs.gif");
        m_graphTypes[11] = 52;
        m_graphTypeIcons[12] = makeImage("images/es_combo_graph.gif");
        // Entries 11 and 12 share this value, which actionPerformed never reads for them because
        // both indices take their own branches.
        m_graphTypes[12] = 52;

    // icons shown for the selected entry
        m_graphTypeIcons[13] = makeImage("images/S_BAR_VERT_CLUST.gif");
        m_graphTypeIcons[14] = makeImage("images/S_BAR_HORIZ_CLUST.gif");
        m_graphTypeIcons[15] = makeImage("images/S_LINE_VERT_ABS.gif");
        m_graphTypeIcons[16] = makeImage("images/S_AREA_VERT_ABS.gif");
        m_graphTypeIcons[17] = makeImage("images/S_PIE.gif");
        m_graphTypeIcons[18] = makeImage("images/S_POLAR.gif");
        m_graphTypeIcons[19] = makeImage("images/S_RADAR_LINE.gif");
        m_graphTypeIcons[20] = makeImage("images/S_SCATTER.gif");
        m_graphTypeIcons[21] = makeImage("images/S_BUBBLE.gif");
        m_graphTypeIcons[22] = makeImage("images/S_STOCK_HILO_CLOSE.gif");
        m_graphTypeIcons[23] = makeImage("images/S_THREED_BAR.gif");
        m_graphTypeIcons[24] = makeImage("images/S_POINT_VERT_ABS.gif");
        m_graphTypeIcons[25] = makeImage("images/S_COMBO_GRAPH.gif");


        // Only the 13 list icons become items; the selected versions are reached only through the
        // renderer.
        for (int i=0; i<13; i++)
          {
          m_graphType.addItem(m_graphTypeIcons[i]);
          }
        m_graphType.setMinimumSize(new Dimension(40, 32));
        m_graphType.setMaximumSize(new Dimension(40, 32));
        m_graphType.setPreferredSize(new Dimension(40, 32));
        // The renderer keeps a reference to this tool so it can read the current graph when
        // drawing the closed combo.
        GraphTypeCellRenderer renderer = new GraphTypeCellRenderer(this, m_graphTypeIcons);
        m_graphType.setRenderer(renderer);
        m_graphType.addActionListener(this);
        // Stays disabled until selectedAction receives a Graph.
        m_graphType.setEnabled(false);
        add(m_graphType);

    setMinimumSize(new Dimension(55, 32));
    setMaximumSize(new Dimension(55, 32));
    setPreferredSize(new Dimension(55, 32));
    setMargin(new Insets(0, 0, 0, 0));
    setBorderPainted(false);
  }

  /**
   * Binds the tool to the selected dataview: for a Graph it loads the localized tooltip, enables
   * the combo, stores the dataview and toolbar, and selects the entry matching the graph's type.
   * For any other dataview it drops the reference, so later combo actions return at once.
   */
  public void selectedAction(ControllerEvent controllerevent, Dataview dataview, ToolBar toolbar)
  {
    // load the resources for the dataview's locale, or the default ones
    if (dataview instanceof Graph)
      {
      updateResourceBundle(dataview.getLocale());
      m_graphType.setToolTipText(rBundle.getString("GraphType"));
      m_graphType.setEnabled(true);
      m_currentDataView = dataview;
      m_toolBar = toolbar;
      int gt = -1;
      // Maps the graph type code onto a combo index. Example: type 25 gives index 1; type 41 gives
      // 11 when the line data line is hidden and 2 otherwise; type 17 gives 12 when any series has
      // a nonzero marker type. Codes not listed leave gt at -1.
      switch (((Graph)m_currentDataView).getGraphType())
        {
        case 0:
        case 4:
        case 6:
        case 7:
        case 12:
          gt = 10;
          break;
        case 17:
          if (isCombinationType())
            gt = 12;
          else
            gt = 0;
          break;
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
          gt = 0;
          break;
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
          gt = 1;
          break;
        case 31:
        case 32:
        case 33:
        case 34:
        case 35:
          gt = 3;
          break;
        case 41:
          if (isPointType())
            gt = 11;
          else
            gt = 2;
          break;
        case 42:
        case 43:
        case 44:
        case 45:
        case 46:
        case 47:
          gt = 2;
          break;
        case 55:
        case 56:
        case 57:
        case 58:
        case 93:
        case 94:
          gt = 4;
          break;
        case 61:
        case 62:
        case 63:
        case 64:
          gt = 7;
          break;
        case 65:
          gt = 5;
          break;
        case 67:
          gt = 6;
          break;
        case 70:
        case 71:
        case 76:
        case 88:
          gt = 9;
          break;
        case 89:
          gt = 8;
          break;
        default:
          break;
        }
      // Off only around the selection call below and set again right after it.
      m_enable = false;
      // An unmatched code (-1) falls back to entry 0.
      if ( gt < 13 && gt >=0)
        m_graphType.setSelectedIndex(gt);
      else
        m_graphType.setSelectedIndex(0);

      m_enable = true;
      }    
    else
      {
      m_currentDataView = null;
      }
  }
  
  /**
   * Applies the user's combo choice to the bound graph, ignoring events fired while m_enable is
   * false, events with no bound dataview, and events from other sources.
   */
  public void actionPerformed(ActionEvent ae)
  {
    if (m_enable == true && ae != null)
    {
      if (m_currentDataView == null)
        {
        return ;
        }
      if (ae.getSource() == m_graphType)
        {
        // Read before the branches, though indices 11 and 12 do not use it.
        int type = m_graphTypes[m_graphType.getSelectedIndex()];
        // Combination entry: point style is undone first, then _setCombinationType switches the
        // graph to type 17 and assigns markers.
        if (m_graphType.getSelectedIndex() == 12)
          {
          _setPointType(false);
          _setCombinationType(true);
          m_toolBar.update();
          return;
          }
        // Point entry: markers are cleared, then _setPointType switches the graph to type 41 and
        // hides the line data line.
        if (m_graphType.getSelectedIndex() == 11)
          {
          _setCombinationType(false);
          _setPointType(true);
          m_toolBar.update();
          return;
          }
        // Any other entry clears both modes before applying its stored type, so markers are reset
        // to 0 and the line data line is shown again.
        _setCombinationType(false);
        _setPointType(false);
        ((Graph)m_currentDataView).setGraphType(type);
        m_toolBar.update();
        return;
        }
    }
  }

  /**
   * Re-syncs the combo with the stored graph without touching the tooltip or the stored toolbar.
   * It uses the same mapping as selectedAction, except that code 91 also maps to entry 8 here.
   */
  public void update()
  {
    if (m_currentDataView instanceof Graph) 
      {
      m_graphType.setEnabled(true);
      int gt = -1;
      switch (((Graph)m_currentDataView).getGraphType())
        {
        case 0:
        case 4:
        case 6:
        case 7:
        case 12:
          gt = 10;
          break;
        case 17:
          if (isCombinationType())
            gt = 12;
          else
            gt = 0;
          break;
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
          gt = 0;
          break;
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
            gt = 1;
          break;
        case 31:
        case 32:
        case 33:
        case 34:
        case 35:
          gt = 3;
          break;
        case 41:
          if (isPointType())
            gt = 11;
          else
            gt = 2;
          break;
        case 42:
        case 43:
        case 44:
        case 45:
        case 46:
        case 47:
          gt = 2;
          break;
        case 55:
        case 56:
        case 57:
        case 58:
        case 93:
        case 94:
          gt = 4;
          break;
        case 61:
        case 62:
        case 63:
        case 64:
          gt = 7;
          break;
        case 65:
          gt = 5;
          break;
        case 67:
          gt = 6;
          break;
        case 70:
        case 71:
        case 76:
        case 88:
          gt = 9;
          break;
        case 89:
        case 91:
          gt = 8;
          break;
        default:
          break;
        }
      m_enable = false;
      if ( gt < 13 && gt >=0)
        m_graphType.setSelectedIndex(gt);
      else
        m_graphType.setSelectedIndex(0);
      m_enable = true;
      }
  }

  /**
   * Resolves the icon resource name against this class, loading and caching the class object on
   * first call.
   */
  private ImageIcon makeImage(String iconName)
    {
    return new ImageIcon(ImageUtils.getImageResource((graphToolClass != null ? graphToolClass : (graphToolClass = loadClass("oracle.dss.graph.gui.GraphTypeTool"))), iconName));
    }

  /**
   * Reports point style as the line data line being hidden; it does not look at the graph type, so
   * callers only consult it for type 41. It returns false when no dataview is bound.
   */
  public boolean isPointType()
    {
    if (m_currentDataView == null)
      {
      return false;
      }
    if (((Graph)m_currentDataView).isLineDataLineDisplayed())
      {
      return false;
      }
    else
      {
    return true;
      }
    }

  /**
   * True when any series up to the row count has a nonzero marker type, false when there is no
   * dataview.
   */
  public boolean isCombinationType()
    {
    if (m_currentDataView == null)
      {
      return false;
      }
    try
      {
      // With zero rows the loop never runs and the result is false.
      for (int i=0; i< ((Graph)m_currentDataView).getRowCount(); i++ )
        if (((Graph)m_currentDataView).getUISeries().getMarkerType(i) != 0)
          return true;
      return false;
      } 
        catch (SeriesOutOfRangeException ex) 
          {
          // Either out-of-range exception is treated as having no markers.
          return false;
	  }
    catch (EdgeOutOfRangeException ee)
      {
      return false;
      }
    }
  /**
   * Turning this on sets type 41 and hides the line data line; turning it off only shows the line
   * again and leaves the graph type unchanged. It assumes a bound Graph, which actionPerformed
   * checks first.
   */
  private void _setPointType(boolean flag)
    {
    if (flag)
      {
      ((Graph)m_currentDataView).setGraphType(41);
      }
    ((Graph)m_currentDataView).setLineDataLineDisplayed(!flag);
    return;
    }

  /**
   * Turning this on switches to type 17 and gives series markers unless some already have them;
   * turning it off resets every nonzero marker to 0.
   */
  private void _setCombinationType(boolean flag)
    {
    if (flag)
      {
      ((Graph)m_currentDataView).setGraphType(17);
      // Markers already present are kept as they are.
      if (isCombinationType())
        return;
      try
        {
        // cycle the series through marker types 1, 2 and 3
        for (int i=0; i< ((Graph)m_currentDataView).getRowCount(); i+=3)
          {
          ((Graph)m_currentDataView).getUISeries().setMarkerType(1, i);
          ((Graph)m_currentDataView).getUISeries().setMarkerType(2, i+1);
          ((Graph)m_currentDataView).getUISeries().setMarkerType(3, i+2);
          }
        return;    
        }
      catch(SeriesOutOfRangeException e){return;}
      catch(EdgeOutOfRangeException ee){return;}
      }
    // Reached only when flag is false, since every path for true returns above.
    try
      {
      for (int i=0; i< ((Graph)m_currentDataView).getRowCount(); i++)
        if (((Graph)m_currentDataView).getUISeries().getMarkerType(i) != 0)
          {
          ((Graph)m_currentDataView).getUISeries().setMarkerType(0, i);
          }
      }
    catch(SeriesOutOfRangeException e){return;}
    catch(EdgeOutOfRangeException ee){return;}
    }
  /**
   * A null locale falls back to the bundle for the default locale.
   */
  private void updateResourceBundle(Locale locale)
  {
    if (locale != null)
      rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.GraphToolBarResources", locale);
    else
      rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.GraphToolBarResources");
  }
  /**
   * Releases nothing; the dataview and toolbar references stay until the next selectedAction.
   */
  public void cleanUp(){}

  /**
   * Draws combo entries as icons only, with a white background for the selected entry and gray
   * otherwise.
   */
  static class GraphTypeCellRenderer extends JLabel implements ListCellRenderer
    {
    private GraphTypeTool tool;
    protected ImageIcon[] m_graphTypeIcons;

    public GraphTypeCellRenderer(GraphTypeTool gt, ImageIcon[] icons)
      {
      this.tool = gt;
      tool = gt; 
      m_graphTypeIcons = icons;
      setOpaque(true);
      }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
      // Rows 0 to 12 of the open list use their own index; any other index, such as the closed
      // combo's display, goes to the branch below.
      if (index >= 0 && index <= 12)
        {
        if (isSelected)
          {
          setIcon(m_graphTypeIcons[index + 13]);
          setBackground(Color.white);
          }
        else
          {
          setIcon(m_graphTypeIcons[index]);
          setBackground(Color.gray);
          }
        }
      else
        {
        // no list index: show the icon for the current graph type
        int type = 0;
        // Same mapping as update, so the closed combo shows the current graph's entry whatever
        // value is passed in.
        if (tool.m_currentDataView != null)
          {    
          switch (((Graph)tool.m_currentDataView).getGraphType())
            {
            case 0:
            case 4:
            case 6:
            case 7:
            case 12:
              type = 10;
              break;
            case 17:
              if (tool.isCombinationType())
                type = 12;
              else
                type = 0;
              break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
              type = 0;
              break;
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
	      type = 1;
	      break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
              type = 3;
              break;
            case 41:
              if (tool.isPointType())
                type = 11;
              else
                type = 2;
              break;
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
              type = 2;
              break;
            case 55:
            case 56:
            case 57:
            case 58:
            case 93:
            case 94:
              type = 4;
              break;
            case 61:
            case 62:
            case 63:
            case 64:
              type = 7;
              break;
            case 65:
	      type = 5;
	      break;
            case 67:
              type = 6;
              break;
            case 70:
            case 71:
            case 76:
            case 88:
              type = 9;
              break;
            case 89:
            case 91:
              type = 8;
              break;
            default:
              break;
            }
          }
        else
          {
          type = 0;
          }
        // Example: a graph of type 65 gives type 5, drawn with icon 18 when selected and icon 5
        // otherwise.
        if (isSelected)
          {
          setIcon(m_graphTypeIcons[type + 13]);
          setBackground(Color.white);
          }
        else
          {
          setIcon(m_graphTypeIcons[type]);
          setBackground(Color.gray);
          }
        }
      return this;
      }
    }

    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError carrying its message, so
     * makeImage needs no checked exception handling.
     */
    static Class loadClass(String s)
    {
        try
	{
	    return Class.forName(s);
        }
	catch(ClassNotFoundException e)
	{
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
