/*
 * Keeps a twelve-entry icon combo box in step with the type of the active Graph, and applies the
 * user's choice back to that graph. selectedAction binds the tool to a Graph and toolbar, and
 * update re-reads the bound graph. Both map the graph type to a combo index while m_enable is
 * false, so the listener does not take that programmatic selection for a user choice.
 * actionPerformed turns the chosen index into a graph type through m_graphTypes and adjusts the
 * data-row, group and tick-label rotation settings. It then writes the graph's XML into a copy of
 * the worksheet graph layout and stores it back. GraphTypeCellRenderer paints each entry from a
 * normal or selected icon.
 */
package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.disco.DiscoApplet;
import oracle.disco.graphUI.GraphDataUI;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.gui.DataviewTool;
import oracle.dss.dataView.gui.ToolBar;
import oracle.dss.graph.Graph;
import oracle.dss.graph.O1TickLabel;
import oracle.dss.graph.X1TickLabel;
import oracle.dss.graph.Y1TickLabel;
import oracle.dss.graph.Y2TickLabel;

/**
 * Graph tool to select various types of Graph.
 */
public class WizardGraphTypeTool extends GraphTypeTool implements DataviewTool, ActionListener
{
	/**
	 * Graph toolbar resources for the bound graph's locale. This is null until selectedAction
	 * first receives a Graph, and that call loads it before reading the tooltip text.
	 */
	private java.util.ResourceBundle rBundle;

public WizardGraphTypeTool()
{
  // The superclass builds m_graphTypes and the m_graphType combo box that this constructor
  // rewrites. Indices 0 to 5 and 11 keep the superclass values.
  super();

  // graph types for choices 6 to 10
  m_graphTypes[6] = 61;
  m_graphTypes[7] = 89;
  m_graphTypes[8] = 76;
  // Each entry here round-trips with the type-to-index switch in selectedAction and update. For
  // example, index 9 applies type 4 and type 4 selects index 9 again, so a choice is still shown
  // after the refresh that follows it.
  m_graphTypes[9] = 4;
  m_graphTypes[10] = 12;


  // icons 0-11 are the normal images, 12-23 the selected ones
  ImageIcon icons[] = new ImageIcon[26];

  // Entries 9, 10, 21 and 22 are loaded through _getImageIcon and the rest through makeImage. Only
  // slots 0 to 23 are filled.
  icons[0] = makeImage("images/es_bar_vert_clust.gif");
  icons[1] = makeImage("images/es_bar_horiz_clust.gif");
  icons[2] = makeImage("images/es_line_vert_abs.gif");
  icons[3] = makeImage("images/es_area_vert_abs.gif");
  icons[4] = makeImage("images/es_pie.gif");
  icons[5] = makeImage("images/es_polar.gif");
  icons[6] = makeImage("images/es_scatter.gif");
  icons[7] = makeImage("images/es_bubble.gif");
  icons[8] = makeImage("images/es_stock_hilo_close.gif");
  icons[9] =   _getImageIcon("image/es_THREED_CUBE_small.gif");
  icons[10] =   _getImageIcon("image/es_THREED_SURFACE_small.gif");
  icons[11] = makeImage("images/es_point_vert_abs.gif");
  icons[12] = makeImage("images/S_BAR_VERT_CLUST.gif");
  icons[13] = makeImage("images/S_BAR_HORIZ_CLUST.gif");
  icons[14] = makeImage("images/S_LINE_VERT_ABS.gif");
  icons[15] = makeImage("images/S_AREA_VERT_ABS.gif");
  icons[16] = makeImage("images/S_PIE.gif");
  icons[17] = makeImage("images/S_POLAR.gif");
  icons[18] = makeImage("images/S_SCATTER.gif");
  icons[19] = makeImage("images/S_BUBBLE.gif");
  icons[20] = makeImage("images/S_STOCK_HILO_CLOSE.gif");
  icons[21] =   _getImageIcon("image/THREED_CUBE_small.gif");
  icons[22] =   _getImageIcon("image/THREED_SURFACE_small.gif");
  icons[23] = makeImage("images/S_POINT_VERT_ABS.gif");

  // The items are the 12 normal icons. The renderer picks what to paint from the row index, not
  // the item, so the selected index alone identifies the choice.
  m_graphType.removeAllItems();
  for (int i=0; i < 12; i++)
  m_graphType.addItem(icons[i]);
  GraphTypeCellRenderer cellRenderChoice = new GraphTypeCellRenderer(this, icons);
  m_graphType.setRenderer(cellRenderChoice);
  // The combo stays disabled until selectedAction binds a Graph. The listener is added after the
  // items, so these setup changes do not reach actionPerformed.
  m_graphType.setEnabled(false);
  m_graphType.addActionListener(this);
}

/**
 * For a Graph, this loads the bundle for its locale, sets the tooltip, enables the combo and
 * stores the dataview and toolbar that actionPerformed uses later; it then selects the entry for
 * the current graph type. For any other dataview it clears m_currentDataView, so later combo
 * events are ignored.
 */
public void selectedAction(ControllerEvent cEvent, Dataview dataview, ToolBar toolBar)
{
    if (dataview instanceof Graph) {
            updateResourceBundle(dataview.getLocale());
            m_graphType.setToolTipText(rBundle.getString("GraphType"));
            m_graphType.setEnabled(true);
            m_currentDataView = dataview;
            m_toolBar = toolBar;
            // -1 marks a graph type with no entry. Such types go through the default case and end
            // up showing index 0.
            int iSelected = -1;
            switch ( ((Graph)m_currentDataView).getGraphType() )
            {
                case 0 :
                case 17 :
                case 18 :
                case 19 :
                case 20 :
                case 23 :
                iSelected = 0;
                break;

                case 4 :
                iSelected = 9;
                break;

                case 6 :
                case 31 :
                case 32 :
                case 35 :
                iSelected = 3;
                break;

                // Type 41 is shared by two entries: index 11 when isPointType() reports true,
                // otherwise index 2, like the types listed under it.
                case 41 :
                if (this.isPointType()) {
                    iSelected = 11;
                    break;
                }
                iSelected = 2;
                break;

                case 7 :
                case 42 :
                case 43 :
                case 44 :
                case 47 :
                iSelected = 2;
                break;

                case 12 :
                iSelected = 10;
                break;

                case 24 :
                case 25 :
                case 26 :
                case 27 :
                case 30 :
                iSelected = 1;
                break;

                case 55 :
                iSelected = 4;
                break;

                case 61 :
                case 62 :
                iSelected = 6;
                break;

                case 65 :
                iSelected = 5;
                break;

                case 76 :
                iSelected = 8;
                break;

                case 89 :
                case 91 :
                iSelected = 7;
                break;

                default:
                break;
	    }

        // While m_enable is false, the action event fired by setSelectedIndex returns at once in
        // actionPerformed, so showing the current type never re-applies it to the graph.
        m_enable = false;
        if(iSelected>=12||iSelected<0)
            m_graphType.setSelectedIndex(0);
        else
          m_graphType.setSelectedIndex(iSelected);
        m_enable = true;
      }
      else
      {
        m_currentDataView = null;
      }
}

/**
 * Applies the chosen entry to the bound graph and saves it. It returns early while m_enable is
 * false, when no Graph is bound, or for events from other sources.
 */
public void actionPerformed(ActionEvent actionevent)
{
  if(!m_enable ||actionevent==null)
    return;
  if(m_currentDataView == null)
  {
     return;
  }

  if(actionevent.getSource() != m_graphType)
  {
     // only the graph type choice is handled here
     return;
  }
  try
  {
             // The active worksheet's graph data UI and a copy of its layout are fetched first.
             // The copy receives the graph XML at the end and replaces the layout, and the same
             // XML is stored as a user preference.
             GraphDataUI uiData = (GraphDataUI)DiscoApplet.getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getDataUI(200);
             oracle.disco.model.GraphLayout discoLayout = (oracle.disco.model.GraphLayout) uiData.getLayout().copy();
              // Example: selecting index 7 applies m_graphTypes[7], which the constructor set to
              // 89.
              int graph_typeChoiceC = m_graphTypes[m_graphType.getSelectedIndex()];

              // Index 11 takes its own path: _setPointType(true) sets type 41 and hides the data
              // line. The same data-row, rotation and save steps then run, but setDisplayGroups is
              // not called.
              if (m_graphType.getSelectedIndex() == 11)
              {
                 _setPointType(true);
                 m_toolBar.update();
                 _setRotationAngle();
                 if((((Graph)m_currentDataView).getGraphType())==55) {
                    ((Graph)m_currentDataView).setDataRowShownAsASeries(false);
                 }
                 else {
                    ((Graph)m_currentDataView).setDataRowShownAsASeries(true);
                 }
                  String xml = ((Graph)m_currentDataView).getXML(false);
                  discoLayout.setGraphXMLProperties(xml);
                  uiData.setLayout(discoLayout);
                  uiData.updateUserPreference(xml);
                 return;
              }

              // Every other entry first turns point mode off, which shows the data line again,
              // before the type from m_graphTypes is applied.
              _setPointType(false);

              ((Graph)m_currentDataView).setGraphType(graph_typeChoiceC);
              // Type 55 is the one type set with data rows not shown as series and with display
              // groups 1. Every other type gets true and 0.
              if((((Graph)m_currentDataView).getGraphType())==55) {
                 ((Graph)m_currentDataView).setDataRowShownAsASeries(false);
              }
              else {
                 ((Graph)m_currentDataView).setDataRowShownAsASeries(true);
              }
              m_toolBar.update();
              if((((Graph)m_currentDataView).getGraphType())==55)
                 ((Graph)m_currentDataView).setDisplayGroups(1);
              else
                 ((Graph)m_currentDataView).setDisplayGroups(0);
              // The rotation is set after the type change because _setRotationAngle reads the new
              // graph type.
              _setRotationAngle();

              // getXML(false) is taken after all changes, so the saved layout and preference match
              // what the graph shows.
              String xml = ((Graph)m_currentDataView).getXML(false);
              discoLayout.setGraphXMLProperties(xml);
              uiData.setLayout(discoLayout);
              uiData.updateUserPreference(xml);

              return;

  }
  catch (NullPointerException e)
  {

     // A null anywhere in the lookup chain, such as a null worksheet UI from the applet context,
     // ends the handler without saving. Changes already made to the graph stay in place.
     return;
  }
}

/**
 * Re-reads the bound graph's type and reselects the matching entry, using the same mapping and
 * m_enable guard as selectedAction. It does nothing when no Graph is bound.
 */
public void update()
{
  if(m_currentDataView instanceof Graph) {
          m_graphType.setEnabled(true);
          int iSelected = -1;
          switch ( ((Graph)m_currentDataView).getGraphType() )
          {
                case 0 :
                case 17 :
                case 18 :
                case 19 :
                case 20 :
                case 23 :
                iSelected = 0;
                break;

                case 4 :
                iSelected = 9;
                break;

                case 6 :
                case 31 :
                case 32 :
                case 35 :
                iSelected = 3;
                break;

                case 41 :
                  if (this.isPointType()) {
                     iSelected = 11;
                     break;
                  }
                  iSelected = 2;
                  break;

                case 7 :
                case 42 :
                case 43 :
                case 44 :
                case 47 :
                iSelected = 2;
                break;

                case 12 :
                iSelected = 10;
                break;

                case 24 :
                case 25 :
                case 26 :
                case 27 :
                case 30 :
                iSelected = 1;
                break;

                case 55 :
                iSelected = 4;
                break;

                case 61 :
                case 62 :
                iSelected = 6;
                break;

                case 65 :
                iSelected = 5;
                break;

                case 76 :
                iSelected = 8;
                break;

                case 89 :
                case 91 :
                iSelected = 7;
                break;

                default:
                break;
               }

            m_enable = false;
            if(iSelected>=12||iSelected<0)
               m_graphType.setSelectedIndex(0);
            else
               m_graphType.setSelectedIndex(iSelected);
            m_enable = true;

  }
  return;
}

/**
* Sets the text rotation of the tick labels depending on the
* current graph type.
*/
private void _setRotationAngle()
{
    // Requires m_currentDataView to be a Graph. Types 24, 25 and 30 set Y1 rotation to 1 with Y2
    // and O1 at 0. Types 26 and 27 set both Y1 and Y2 to 1. Types 61 and 89 set X1 to 1 and Y1 to
    // 0. Type 65 sets Y1 to 1 and X1 to 0. Every other type sets O1 to 1 and Y1 and Y2 to 0.
    Graph graph = (Graph)m_currentDataView;
    if ((graph.getGraphType()==24) || (graph.getGraphType()==25) || (graph.getGraphType()==30))
    {
        Y1TickLabel yAxis = graph.getY1TickLabel();
        graph.getY1TickLabel();
        yAxis.setTextRotation(1);
        Y2TickLabel y2Axis = graph.getY2TickLabel();
        graph.getY2TickLabel();
        y2Axis.setTextRotation(0);
        O1TickLabel xAxis = graph.getO1TickLabel();
        graph.getO1TickLabel();
        xAxis.setTextRotation(0);

    }
    else if ((graph.getGraphType()==26) || (graph.getGraphType()==27))
    {
        Y1TickLabel yAxis = graph.getY1TickLabel();
        graph.getY1TickLabel();
        yAxis.setTextRotation(1);
        Y2TickLabel y2Axis = graph.getY2TickLabel();
        graph.getY2TickLabel();
        y2Axis.setTextRotation(1);
        O1TickLabel xAxis = graph.getO1TickLabel();
        graph.getO1TickLabel();
        xAxis.setTextRotation(0);

    }

    else if ((graph.getGraphType()==61) || (graph.getGraphType()==89))
    {
        Y1TickLabel yAxis = graph.getY1TickLabel();
        graph.getY1TickLabel();
        yAxis.setTextRotation(0);
        X1TickLabel xAxis = graph.getX1TickLabel();
        graph.getX1TickLabel();
        xAxis.setTextRotation(1);

    }

    else if (graph.getGraphType()==65)
    {
        X1TickLabel xAxis = graph.getX1TickLabel();
        graph.getY1TickLabel();
        xAxis.setTextRotation(0);
        Y1TickLabel yAxis = graph.getY1TickLabel();
        graph.getX1TickLabel();
        yAxis.setTextRotation(1);


    }
    else {

        O1TickLabel xAxis = graph.getO1TickLabel();
        graph.getO1TickLabel();
        xAxis.setTextRotation(1);
        Y1TickLabel yAxis = graph.getY1TickLabel();
        graph.getY1TickLabel();
        yAxis.setTextRotation(0);
        Y2TickLabel y2Axis =  graph.getY2TickLabel();
        graph.getY2TickLabel();
        y2Axis.setTextRotation(0);


    }
}



/**
 * This tool never reports a combination type.
 */
public boolean isCombinationType ()
{
  return false;
}

/**
 * Builds an icon from an image resource located through GraphTypeTool.class.
 */
private ImageIcon makeImage(String fname)
{
  return new ImageIcon(ImageUtils.getImageResource(GraphTypeTool.class, fname));
}

/**
 * Paints combo rows by index rather than by item value. Row i uses icons[i] on a gray background,
 * or icons[i+12] on white when selected.
 */
static class GraphTypeCellRenderer extends JLabel implements ListCellRenderer
{
  protected ImageIcon m_graphTypeIcons[];
  /**
   * Gives the renderer the tool's bound dataview and point-type state for rows outside the list
   * range.
   */
  private WizardGraphTypeTool tool;
  public GraphTypeCellRenderer(WizardGraphTypeTool tool, ImageIcon icons[])
  {
    super();
    this.tool = tool;
    m_graphTypeIcons = icons;
    setOpaque(true);
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
      int selind = 0;
      if (index >= 0 && index <= 12) {
          if (isSelected) {
              setIcon(m_graphTypeIcons[index+12]);
              setBackground(Color.white);
          } else {
              setIcon(m_graphTypeIcons[index]);
              setBackground(Color.gray);
          }
      } else {
          // Indices outside 0 to 12, such as the -1 a combo box uses for its closed value, take
          // the entry from the bound graph's type. This table covers more types than
          // selectedAction; for example, type 93 shows entry 4, that is icons[4] or icons[16].
          // With no bound graph or a null getPFJ(), the first entry is shown.
          if (tool.m_currentDataView != null && ((Graph)tool.m_currentDataView).getPFJ() != null) {
              switch (((Graph)tool.m_currentDataView).getGraphType())
              {
                  case 0:
                  case 17:
                  case 18:
                  case 19:
                  case 20:
                  case 21:
                  case 22:
                  case 23:
                      selind=0;
                      break;

                  case 4:
                      selind=9;
                      break;

                  case 6:
                  case 31:
                  case 32:
                  case 33:
                  case 34:
                  case 35:
                      selind=3;
                      break;

                  case 7:
                  case 42:
                  case 43:
                  case 44:
                  case 45:
                  case 46:
                  case 47:
                      selind=2;
                      break;

                  case 12:
                      selind=10;
                      break;

                  case 24:
                  case 25:
                  case 26:
                  case 27:
                  case 28:
                  case 29:
                  case 30:
                      selind=1;
                      break;

                  case 41:
                      if (tool.isPointType()) {
                          selind=11;
                          break;
                      }
                      selind=2;
                      break;

                  case 55:
                  case 56:
                  case 57:
                  case 58:
                  case 93:
                  case 94:
                      selind=4;
                      break;

                  case 61:
                  case 62:
                  case 63:
                  case 64:
                      selind=6;
                      break;

                  case 65:
                      selind=5;
                      break;

                  case 70:
                  case 71:
                  case 76:
                  case 88:
                      selind=8;
                      break;

                  case 89:
                  case 91:
                      selind=7;
                      break;

                  default:
                      break;

              }
          } else {
              selind = 0;
          }



          if (isSelected) {
              setIcon(m_graphTypeIcons[selind+12]);
              setBackground(Color.white);
          } else {
              setIcon(m_graphTypeIcons[selind]);
              setBackground(Color.gray);
          }
      }

    return this;
  }

}

/**
 * Called on every selectedAction, so the tooltip follows the graph's locale. A null locale loads
 * the bundle for the default locale.
 */
private void updateResourceBundle(Locale locale)
{
    if(locale != null)
        rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.GraphToolBarResources", locale);
    else
        rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.GraphToolBarResources");
}
private void _setCombinationType(boolean combo) {
  return;
}
/**
 * Same as makeImage, but resolves the path through DiscoApplet.class.
 */
private ImageIcon _getImageIcon(String path)
{
  return new ImageIcon(ImageUtils.getImageResource
                        (DiscoApplet.class,path));
}
/**
 * Requires m_currentDataView to be a Graph. True switches the graph to type 41 and hides the data
 * line; false only shows the data line again and leaves the type to the caller.
 */
private void _setPointType(boolean isPoint)
{
	if (isPoint)
             ((Graph) m_currentDataView).setGraphType(41);

         ((Graph) m_currentDataView).setLineDataLineDisplayed(!isPoint);

}
}
