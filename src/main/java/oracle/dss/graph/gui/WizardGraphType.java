/*
 * Wizard page built on GraphType that trims the inherited chart type and subtype lists and adds 3D
 * entries to them. It installs a WizardGraphTypeConverterAdapter on the graph, and it maps the
 * page's current type and subtype indexes to a numeric graph type. Graph types 0, 4, 7 and 12 can
 * be reached both from their own list and from the combined 3D list. The flag
 * _selectedFrom3DGraphs, seeded from GraphDataUI, records which of the two lists the choice came
 * from.
 */
package oracle.dss.graph.gui;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.DiscoApplet;
import oracle.disco.graphUI.GraphDataUI;
import oracle.disco.ui.UIContext;
import oracle.dss.graph.UIGraph;

/**
* This is the "Graph Type" page that is displayed by the Graph Wizard.
*/
public class WizardGraphType extends GraphType
{
  /**
   * Resource bundle name
   */
  private static final String _RESOURCE_BUNDLE =
    "oracle.disco.resource.DiscoBundle";

  /**
   * Resource bundle
   */
  private ResourceBundle _rBundle;

  /**
   * Whether graph type was selected from 3D graphs or 2 Dimensional which
   * differs in overlap graphs
   */
  private boolean _selectedFrom3DGraphs = false;
  
  /**
   * Constructor.
   * @param m_graph The graph.
   * @param graphDataUI GraphDataUI Object
   */
  public WizardGraphType( UIGraph m_graph, GraphDataUI graphDataUI )
  {
    super( m_graph );
    // Use the translated label without its mnemonic marker.
    String s = _getTranslatedString("GRAPH.WIZARD_GRAPHTYPE_3D_EFFECT");
    m_3DEffect.setText(StringUtils.stripMnemonic(s));
    this.m_graph = m_graph;
    // Seeding the flag from GraphDataUI lets a graph type offered in both lists resolve back to
    // the list the user chose before.
    _selectedFrom3DGraphs = graphDataUI.get3DGraphTypeSelection();
    // The converter translates between type and subtype indexes and graph types, and it writes the
    // 3D choice back to graphDataUI when a selection is applied.
    m_graph.setGraphTypeConverter( new WizardGraphTypeConverterAdapter(
                                        m_graph, graphDataUI ) );
    // Must run before the Subtype constructions below, which read names and descriptions from
    // _rBundle; while _rBundle is null those getString calls would throw a NullPointerException.
    updateResourceBundle(m_graph.getLocale());
    // Remove the subtypes that the wizard does not offer.
    getType(0).removeSubtype(2);
    // Each removal shifts later subtypes down one place, so this index 5, run after index 2 was
    // removed, takes what was originally position 6.
    getType(0).removeSubtype(5);
    getType(1).removeSubtype(2);
    getType(1).removeSubtype(5);
    // These five removals at index 2 together take out original positions 2 through 6.
    getType(2).removeSubtype(2);
    getType(2).removeSubtype(2);
    getType(2).removeSubtype(2);
    getType(2).removeSubtype(2);
    getType(2).removeSubtype(2);
    // Two removals at index 1 take out original positions 1 and 2.
    getType(3).removeSubtype(1);
    getType(3).removeSubtype(1);
    getType(4).removeSubtype(1);
    // Run after index 1 was removed, index 3 here takes original position 4.
    getType(4).removeSubtype(3);
    getType(6).removeSubtype(1);
    getType(6).removeSubtype(1);
    getType(6).removeSubtype(1);
    getType(6).removeSubtype(1);
    getType(6).removeSubtype(1);
    getType(9).removeSubtype(1);
    getType(10).removeSubtype(1);
    getType(11).removeSubtype(1);
    getType(11).removeSubtype(1);
    getType(11).removeSubtype(1);
    // Appended after the removals so that it becomes bar subtype 5, which getGraphType maps to
    // graph type 0.
    getType(0).addSubtype(new Subtype(_rBundle.getString("THREED_BAR_name"),
                          _rBundle.getString("THREED_BAR_desc"),
                          "images/THREED_BAR.gif",
                          "images/THREED_BAR.gif"));
    // Appended as line subtype 2, which getGraphType maps to graph type 7.
    getType(2).addSubtype(new Subtype(
                          _rBundle.getString("THREED_RIBBON_SERIES_name"),
                          _rBundle.getString("THREED_RIBBON_SERIES_desc"),
                          "images/THREED_RIBBON_SERIES.gif",
                          "images/THREED_RIBBON_SERIES.gif"));
    removeType(5);
    removeType(7);
    removeType(10);
    Vector threeD_Surface = new Vector();
    threeD_Surface.addElement(
      new Subtype(_rBundle.getString("THREED_SURFACE_name"), 
                  _rBundle.getString("THREED_SURFACE_desc"), 
                  "images/THREED_SURFACE.gif",
                  "images/THREED_SURFACE.gif"));
    Vector threeD_Cube = new Vector();
    threeD_Cube.addElement(
      new Subtype(_rBundle.getString("THREED_CUBE_name"), 
                  _rBundle.getString("THREED_CUBE_desc"), 
                  "images/THREED_CUBE.gif",
                  "images/THREED_CUBE.gif"));
    // The order bar, cube, ribbon, surface must match subtypes 0 to 3 of case 12 in getGraphType,
    // which give graph types 0, 4, 7 and 12.
    Vector threeD_Bar = new Vector();
    threeD_Bar.addElement(
      new Subtype(_rBundle.getString("THREED_BAR_name"), 
                  _rBundle.getString("THREED_BAR_desc"), 
                  "images/THREED_BAR.gif",
                  "images/THREED_BAR.gif"));
    threeD_Bar.addElement(
      new Subtype(_rBundle.getString("THREED_CUBE_name"), 
                  _rBundle.getString("THREED_CUBE_desc"), 
                  "images/THREED_CUBE.gif",
                  "images/THREED_CUBE.gif"));
    threeD_Bar.addElement(
      new Subtype(_rBundle.getString("THREED_RIBBON_SERIES_name"), 
                  _rBundle.getString("THREED_RIBBON_SERIES_desc"), 
                  "images/THREED_RIBBON_SERIES.gif",
                  "images/THREED_RIBBON_SERIES.gif"));
    threeD_Bar.addElement(
      new Subtype(_rBundle.getString("THREED_SURFACE_name"), 
                  _rBundle.getString("THREED_SURFACE_desc"), 
                  "images/THREED_SURFACE.gif",
                  "images/THREED_SURFACE.gif"));
    // Added in the order cube, surface, combined 3D list, which getGraphType expects to be type
    // indexes 10, 11 and 12. All three are marked as supporting 3D only.
    addType(new Type(_getTranslatedString("GRAPH.WIZARD_GRAPHTYPE_3D_CUBE"),
            "images/THREED_CUBE_small.gif", threeD_Cube, true, false));
    addType(new Type(_getTranslatedString("GRAPH.WIZARD_GRAPHTYPE_SURFACE"),
            "images/THREED_SURFACE_small.gif", threeD_Surface, true, false));
    addType(new Type(_getTranslatedString("GRAPH.WIZARD_GRAPHTYPE_3D_GRAPHS"), 
                "images/S_THREED_BAR.gif", threeD_Bar, true, false));
    // Called once, after all type and subtype changes, so the page is rebuilt from the final
    // lists.
    refresh();
  }
  
  /**
   * Enable or disable the 3D effect button depending upon graph type.
   * 
   */
  public void update3DEffect( int graphType )
  {
    /*
     * update which graphs support 3D;
     */
    if ( ( ( ( graphType <= 14 ) ) &&  
                        ( graphType >= 0 ) ) ||
         ( graphType == 76 ) )
    {
      /* disable 3Deffect */
      m_3DEffect.setEnabled( false );
    }
    else
    {
      // For example, 17 (bar subtype 0) lies outside 0–14 and is not 76, so the checkbox is
      // enabled, while 12 (surface) disables it.
      m_3DEffect.setEnabled( true );
    }
  }

  /**
   * Get the graph type depending upon what is selected.
   */
  public int getGraphType()
  {
    // Returned whenever no case matches, such as an out-of-range subtype, so such a choice behaves
    // like bar subtype 0.
    int graphType = 17;

    // Both indexes refer to the trimmed lists built in the constructor, so they shift whenever
    // that list editing changes.
    switch ( m_currentType )
    {
       case 0:
       {
         /* Bar graph types */
         switch( m_currentSubtype )
         {
            case 0:
               graphType = 17;
               break;

            case 1:
               graphType = 19;
               break;

             case 2:
               graphType = 23;
               break;

             case 3:
               graphType = 18;
               break;

             case 4:
               graphType = 20;
               break;

            // The appended 3D bar shares graph type 0 with case 12 subtype 0; clearing the flag
            // marks the choice as coming from the bar list.
            case 5:
               graphType = 0;
               _selectedFrom3DGraphs = false;              
               break;

         } // end switch m_currentSubtype
         
       } // end case 0.
       break;

       // Horizontal Bar Graph types.
       case 1:
       {
         switch( m_currentSubtype )
         {
           case 0:
             graphType = 24;
             break;

           case 1:
             graphType = 26;
             break;

           case 2:
             graphType = 30;
             break;

           case 3:
             graphType =
               25;
             break;

           case 4:
             graphType =
               27;
			break;
         }
       } // end case 1.
       break;

      // Line graph types.
      case 2:
      {
        switch( m_currentSubtype )
        {
          case 0:
             graphType = 41;
             break;

          case 1:
             graphType = 43;
             break;

            case 2:
             graphType = 7;
             _selectedFrom3DGraphs = false;
             break;
        }

      } // end case 2.
      break;

      // Point graph has only one.
      case 3:
      {
        // Gives the same graph type as line subtype 0; the converter tells them apart by whether
        // the line is displayed.
        switch ( m_currentSubtype )
        {
          case 0:
            graphType = 41;
            break;
        }
      
      } // end case 3.
      break;
      
      // Area graph types.
      case 4:
      {
        switch ( m_currentSubtype )
        {
          case 0:
            graphType = 31;
            break;

          case 1:
            graphType = 35;
            break;
          
         case 2:
            graphType = 32;
            break;

        }
      } // end case 4.
      break;

      // Pie graph has only one.
      case 5:
      {
        switch ( m_currentSubtype )
        {
          case 0:
            graphType = 55;
            break;
        }

      } // end case 5.
      break;

       // Takes no notice of the subtype, so every polar subtype gives 65.
       case 6:
         graphType = 65;
         break;

       case 7:
       {
         switch ( m_currentSubtype )
         {
           case 0:
             graphType = 61;
             break;
         }
       } // end case 7.
       break;

       case 8:
       {
         switch ( m_currentSubtype )
         {
           case 0:
             graphType = 89;
             break;
         }
       } // end case 8
       break;
       
       case 9:
       {
         switch ( m_currentSubtype )
         {
           case 0:
             graphType = 76;
         }
       }
       break;

       // Cube and surface give the same graph types as 3D subtypes 1 and 3; the cleared flag is
       // what separates them.
       case 10:
       {
         switch ( m_currentSubtype )
         {
           case 0:
             graphType = 4;
             _selectedFrom3DGraphs = false;
             break;
         }
       }
       break;

       case 11:
       {
         switch ( m_currentSubtype )
         {
           case 0:
             graphType = 12;
             _selectedFrom3DGraphs = false;
             break;
         }
       }
       break;

       /*
        * 3D graphs
        */
       case 12:
       {
         // Setting the flag lets the converter's initialisation map these four graph types back to
         // the combined 3D list instead of their own types.
         switch ( m_currentSubtype )
         {
           case 0:
             graphType = 0;
             _selectedFrom3DGraphs = true;
             break;

           case 1:
             graphType = 4;
             _selectedFrom3DGraphs = true;
             break;

           case 2:
             graphType = 7;
             _selectedFrom3DGraphs = true;
             break;

           case 3:
             graphType = 12;
             _selectedFrom3DGraphs = true;
             break;

         }
       } // end case 12.
       break;

    } // end switch 0.
    
    // The flag changes only in the cases above that share a graph type with the 3D list; every
    // other choice leaves it as it was.
    return graphType;
  }

  
  /**
   * Utility function to retrieve translated strings based on the UIContext.
   **/
  private String _getTranslatedString(String key)
  {
    // Keys are resolved through the applet-wide UIContext, not through _rBundle.
    return getUIContext().getTranslatedString(key);
  }

  /**
   * Updates the resource bundle with the corresponing localized bundle.
   */
  private void updateResourceBundle(java.util.Locale loc)
  {
    // With a null locale, getBundle falls back to the JVM default locale.
    if (loc != null)
    {
      _rBundle =
        ResourceBundle.getBundle("oracle.dss.graph.gui.GraphTypeResource", loc);
    }
    else
    {
      _rBundle =
        ResourceBundle.getBundle("oracle.dss.graph.gui.GraphTypeResource");
    }
  }

  
  /**
   * The image name is resolved relative to the DiscoApplet class, not this class.
   */
  private ImageIcon _getImageIcon(String imageName)
  {
    return new ImageIcon( 
               ImageUtils.getImageResource(DiscoApplet.class, imageName) );
  }

  /**
   * Returns the static context held by DiscoApplet, so every instance shares the same
   * translations.
   */
  public UIContext getUIContext()
  {
    return DiscoApplet.getUIContext();
  }
}
