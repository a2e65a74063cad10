package oracle.dss.graph.gui;

import oracle.disco.graphUI.GraphDataUI;
import oracle.disco.graphUI.uigraph.UIGraphImpl;
import oracle.dss.graph.Graph;
import oracle.dss.graph.GraphTypeAndSubtype;
import oracle.dss.graph.GraphTypeConverter;
import oracle.dss.graph.UIGraph;

/**
 * This class handles the translation between the type and subtype and a 
 * graph type.
 */
public class WizardGraphTypeConverterAdapter implements GraphTypeConverter
{
  /** The graph. */

  protected UIGraph m_graph;

  /** The type. */

  protected int m_type;

  /** The subtype. */

  protected int m_subtype;

  /** The graph type. */

  protected int m_graphType;

  /** The bar type. */

  private int BAR = 0;

  /** The horizontal bar type. */

  private int HORIZONTAL_BAR = BAR + 1;

  /** The line type. */

  private int LINE = HORIZONTAL_BAR + 1;

  /** The point type. */

  private int POINT = LINE + 1;

  /** The area type. */

  private int AREA = POINT + 1;

  /** The combination type. */

  private int COMBINATION = AREA + 1;

  /** The pie type. */

  private int PIE = AREA + 1;

  /** The polar type. */

  private int POLAR = PIE + 1;

  /** The scatter type. */

  private int SCATTER = POLAR + 1;

  /** The bubble type. */

  private int BUBBLE = SCATTER + 1;

  /** The stock type. */

  private int STOCK = BUBBLE + 1;

  /** The three-d cube type. */

  private int THREE_D_CUBE = STOCK + 1;

  /** The surface type. */

  private int SURFACE = THREE_D_CUBE + 1;

  /** The 3d overlap graphs */
  private int THREED = SURFACE + 1;
  
  /** Whether graph type was selected from 3D graphs or 2 Dimensional which
   * differs in overlap graphs
   */
  private boolean _selectedFrom3DGraphs = false;

  /** GraphDataUI Object */
  private GraphDataUI _graphDataUI;
  /**
   * Constructs a GraphTypeConverterAdapter.
   * @param m_graph The graph.
   * @param graphDataUI Implementation of GraphDataUI
   */

  public WizardGraphTypeConverterAdapter( UIGraph m_graph, GraphDataUI graphDataUI)
  {
    // The adapter keeps its own copy of the 3D group flag. _apply writes it back to graphDataUI.
    this.m_graph = m_graph;
    _graphDataUI    = graphDataUI;
    _selectedFrom3DGraphs      = _graphDataUI.get3DGraphTypeSelection();
    m_graphType = m_graph.getGraphType();
    // The graph type must be read before _initialize, because that method converts it into m_type
    // and m_subtype.
    _initialize();
  }

  /**
   * Gets the type and subtype as an int.
   * @return The type and subtype as an int.
   */

  public GraphTypeAndSubtype getTypeAndSubtype()
  {
    return new GraphTypeAndSubtype(m_type, m_subtype);
  }

  /**
   * Sets the type and subtype as an int.
   * @param subtype The type and subtype as an int.
   */

  public void setTypeAndSubtype(GraphTypeAndSubtype subtype)
  {
    m_type = subtype.type;
    m_subtype = subtype.subtype;
    _apply( );
  }

  /**
   * Gets the graph type.
   * @return The graph type.
   */

  public int getGraphType()
  {
    return m_graphType;
  }


  /**
   * Gets the point type.
   * @return True if the point type.
   */

  public boolean isPointType()
  {
    // A line graph with its data line hidden counts as a point graph.
    if ( m_graph.isLineDataLineDisplayed())
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Sets the point type.
   * @param val The point type.
   */

  private void _setPointType(boolean val)
  {
    m_graph.setLineDataLineDisplayed(!val);
  }

  /**
   * Gets the combination type.
   * @return True if the combination type.
   */

  public boolean isCombinationType()
  {
    return false;
  }

  /**
   * Initialization method.  Converts the graph type to a type and subtype.
   */

  private void _initialize()
  {
    switch ( m_graphType )
    {
      // Graph types 0, 4, 7 and 12 can each be reached two ways. The stored flag decides whether
      // to select the combined 3D group, THREED, or the single-type list.
      case 0:
        if ( !_selectedFrom3DGraphs )
        {
          m_type = BAR;
          m_subtype = 5;
        }
        else
        {
          m_type = THREED;
          m_subtype = 0;
        }
        break;

      case 4:
        if ( !_selectedFrom3DGraphs )
        {
          m_type = THREE_D_CUBE;
          m_subtype = 0;
        }
        else
        {
          m_type = THREED;
          m_subtype = 1;
        }
        break;

      case 7:
        if ( !_selectedFrom3DGraphs )
        {
          m_type = LINE;
          m_subtype = 2;
        }
        else
        {
          m_type = THREED;
          m_subtype = 2;
        }
        break;

      case 12:
        if ( !_selectedFrom3DGraphs )
        {
          m_type = SURFACE;
          m_subtype = 0;
        }
        else
        {
          m_type = THREED;
          m_subtype = 3;
        }
        break;

      case 17:
        m_type    = BAR;
        m_subtype = 0;
        break;

      case 18:
        m_type    = BAR;
        m_subtype = 3;
        break;

      case 19:
        m_type    = BAR;
        m_subtype = 1;
        break;

      case 20:
        m_type    = BAR;
        m_subtype = 4;
        break;

      case 23:
        m_type    = BAR;
        m_subtype = 2;
        break;

      case 24:
       m_type    = HORIZONTAL_BAR;
       m_subtype = 0;
       break;

      case 25:
        m_type    = HORIZONTAL_BAR;
        m_subtype = 3;
        break;

      case 26:
        m_type    = HORIZONTAL_BAR;
        m_subtype = 1;
        break;

      case 27:
        m_type    = HORIZONTAL_BAR;
        m_subtype = 4;
        break;

      case 30:
        m_type    = HORIZONTAL_BAR;
        m_subtype = 2;
        break;

     case 31:
       m_type = AREA;
       m_subtype = 0;
       break;

     case 32:
       m_type = AREA;
       m_subtype = 2;
       break;

     case 35:
       m_type = AREA;
       m_subtype = 1;
       break;

      // Graph types 41 and 43 are shared by the line and point types. Whether the data line is
      // shown decides which one is selected.
      case 41:
        if ( isPointType() )
        {
          m_type = POINT;
        }
        else
        {
          m_type = LINE;
        }
        m_subtype = 0;
        break;

      case 43:
        if ( isPointType() )
        {
          m_type = POINT;
        }
        else
        {
          m_type = LINE;
        }
        m_subtype = 1;
        break;

     case 55:
       m_type = PIE;
       m_subtype = 0;
       break;

     case 61:
       m_type  = SCATTER;
       m_subtype = 0;
       break;

     case 65:
       m_type = POLAR;
       m_subtype = 0;
       break;

     case 76:
       m_type  = STOCK;
       m_subtype = 0;
       break;

     case 89:
       m_type  = BUBBLE;
       m_subtype = 0;
       break;

      // For an unknown graph type, m_type and m_subtype keep their default values of 0, which
      // selects the first bar subtype.
      default:
        break;
    }

  }

  /**
   * Applies the changes.
   */

  private void _apply()
  {
    // This mirrors WizardGraphType.getGraphType, and the two tables must stay identical. An
    // unmatched subtype leaves m_graphType as it was.
    switch ( m_type )
    {
      case 0:
      {
        switch ( m_subtype )
        {
          case 0:
            m_graphType = 17;
            break;
          case 1:
            m_graphType = 19;
            break;
          case 2:
            m_graphType = 23;
            break;
          case 3:
            m_graphType = 18;
            break;
          case 4:
            m_graphType = 20;
            break;
         case 5:
            m_graphType = 0;
            _selectedFrom3DGraphs = false;
            break;
        } // end switch m_subtype
      } // end case 0.
       break;
       
      case 1:
      {
         switch ( m_subtype )
         {
            case 0:
              m_graphType = 24;
              break;
            case 1:
              m_graphType = 26;
              break;
            case 2:
              m_graphType = 30;
              break;
            case 3:
              m_graphType =
              25;
              break;
            case 4:
              m_graphType =
              27;
              break;
         }    
      } 
      break;

    case 2:
      switch(m_subtype)
      {
        case 0:
          m_graphType = 41;
          break;
        case 1:
          m_graphType = 43;
          break;
        case 2:
          m_graphType = 7;
          _selectedFrom3DGraphs = false;
          break;
      }
      // Line and point share graph types, so the data-line setting has to be stored to tell them
      // apart when the type is read back.
      _setPointType(false);
      break;

     case 3:
      switch(m_subtype)
      {
        case 0:
          m_graphType = 41;
          break;
      }
      _setPointType(true);
      break;

     case 4:
      switch(m_subtype)
      {
        case 0:
          m_graphType = 31;
          break;
        case 1:
          m_graphType = 35;
          break;
        case 2:
          m_graphType = 32;
          break;
      }
      break;

    case 5:
      switch(m_subtype)
      {
        case 0:
           m_graphType = 55;
           break;
      }
      break;

    case 6:
      m_graphType = 65;
      break;

    case 7:
      switch(m_subtype)
      {
        case 0:
          m_graphType = 61;
          break;
      }
      break;

    case 8:
      switch(m_subtype)
      {
        case 0:
          m_graphType = 89;
          break;
      }
      break;

    case 9:
      switch(m_subtype)
      {
        case 0:
          m_graphType = 76;
          break;
      }
      break;

    case 10:
      switch(m_subtype)
      {
        case 0:
          m_graphType = 4;
          _selectedFrom3DGraphs = false;
          break;
      }
      break;

       /* surface */
    case 11:
      switch(m_subtype)
      {
        case 0:
          m_graphType = 12;
          _selectedFrom3DGraphs = false;
          break;
      }
      break;

    //  3D
     case 12:
      switch(m_subtype)
      {
        case 0:
          m_graphType = 0;
          _selectedFrom3DGraphs = true;
          break;
        case 1:
          m_graphType = 4;
          _selectedFrom3DGraphs = true;
          break;
        case 2:
          m_graphType = 7;
          _selectedFrom3DGraphs = true;
          break;
        case 3:
          m_graphType = 12;
          _selectedFrom3DGraphs = true;
          break;
      }
      break;

    }  // end switch m_type;
         
    // The graph type is set only when it differs, so choosing the same type again does not reset
    // the graph.
    if( m_graph.getGraphType() != m_graphType )
    {
      m_graph.setGraphType( m_graphType );
    }

    // Pie graphs do not show data rows as series; all other types do.
    if( m_graph.getGraphType() == 55 )
    {
      if(m_graph instanceof UIGraphImpl)
      {
        ((UIGraphImpl)m_graph).setDataRowShownAsASeries( false );
      }
      else if(m_graph instanceof Graph)
      {
        ((Graph)m_graph).setDataRowShownAsASeries( false );
      }
    }
    else
    {
      if(m_graph instanceof UIGraphImpl)
      {
        ((UIGraphImpl)m_graph).setDataRowShownAsASeries( true );
      }
      else if(m_graph instanceof Graph)
      {
        ((Graph)m_graph).setDataRowShownAsASeries( true );
      }
    }
  
    // The flag is written back so that a later adapter or page built from graphDataUI reopens the
    // same group.
    _graphDataUI.set3DGraphTypeSelection(_selectedFrom3DGraphs);
  }
}
