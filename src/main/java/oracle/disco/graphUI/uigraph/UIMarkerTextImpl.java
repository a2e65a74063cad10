package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.graph.Graph;
import oracle.dss.graph.UIGraphFont;
import oracle.dss.graph.UIGraphFontAttribute;
import oracle.dss.graph.UIMarkerText;
import oracle.dss.graph.Visible;

/**
 * This class allows the developer to modify the format of the text of the
 * marker (that can be applied to any marker on the graph).
 * 
 * 
 */
class UIMarkerTextImpl implements Visible, UIMarkerText, UIGraphFontAttribute
{

  public UIMarkerTextImpl(Graph graphFunctions)
  {
    if(graphFunctions!=null)
     {
      // Values are copied once from the graph's marker text; the font settings go into a fresh
      // UIGraphFontImpl.
      _markerTextPlace = graphFunctions.getUIMarkerText().getMarkerTextPlace();
      _visible = graphFunctions.getUIMarkerText().isVisible();
      _graphFont = new UIGraphFontImpl(graphFunctions.getUIMarkerText().getUIGraphFont().getGraphFontTypeface(),
                                       graphFunctions.getUIMarkerText().getUIGraphFont().getGraphFontSize(),
                                       graphFunctions.getUIMarkerText().getUIGraphFont().getGraphFontStyle(),
                                       graphFunctions.getUIMarkerText().getUIGraphFont().getGraphFontColor(),
                                       graphFunctions.getUIMarkerText().getUIGraphFont().getFont());
      
      // These calls discard their results; their only effect is whatever the graph's getters do
      // when called.
      graphFunctions.getUIMarkerText().getUIGraphFont().getGraphFontTypeface();
      graphFunctions.getUIMarkerText().getUIGraphFont().getGraphFontSize();
      graphFunctions.getUIMarkerText().getUIGraphFont().getGraphFontStyle();
      graphFunctions.getUIMarkerText().getUIGraphFont().getGraphFontColor();
      graphFunctions.getUIMarkerText().getUIGraphFont().getFont();
      _font = graphFunctions.getUIMarkerText().getFont();
      
    }
    else
    {
      _markerTextPlace = 1;
      // Graph-less marker text is hidden by default, with place code 1.
      _visible = false;
      
      _graphFont  = new UIGraphFontImpl("SansSerif",
                                        12,
                                        UIO1TickLabelImpl.TR_HORIZ_ROTATE_270,
                                        new Color(0,0,0),
                                        new Font("SansSerif",Font.PLAIN,12));
      _font = new Font("SansSerif",Font.PLAIN,12);                                      

    }
  }


  //
  // Rotation Modes for this object's text, use to set rotation mode.
  //
  public static final int TR_HORIZ = 0;

  public static final int TR_HORIZ_ROTATE_90 = 1;

  public static final int TR_HORIZ_ROTATE_270 = 2;
  

  /**
   * This method sets where you want to display the marker text.
   * 
   * @param place Integer that tells the application where to display the
   *            marker text relative to the point.
   * 
   * @see #getMarkerTextPlace
   * 
   * 
   */
  public void setMarkerTextPlace(int place)
  {
    // Any int is stored without a range check.
    _markerTextPlace = place;
  }

  /**
   * This method retrieves where you want to display the marker text.
   * 
   * @return Integer stating where you want the application to display the marker
   *         text relative to the point.
   * 
   * @see #setMarkerTextPlace
   * 
   */
  public int getMarkerTextPlace()
  {
    return _markerTextPlace;
  }

  private int _markerTextPlace;

  /**
   * This method determines if the markers are displayed.
   * 
   * @return true if you want the system to visible the markers.
   * <br>
   * false if you do not.
   * 
   * @see #setVisible
   * 
   */
  public boolean isVisible()
  {
    return _visible;
  }

  /**
   * This method determines if the markers are displayed.
   * 
   * @param newVisible Pass <em>true</em> to visible the markers around the
   *            labels.
   *            <br>
   *            Pass <em>false</em> if you do not want the markers shown.
   * 
   * @see #isVisible
   * 
   */
  public void setVisible(boolean newVisible)
  {
    _visible = newVisible;
  }

  private boolean _visible;


  /**
   * This method gets the font object of the current object.
   * 
   * @return UIGraphFont object representing the font of the current object.
   */
  public UIGraphFont getUIGraphFont()
  {
    return _graphFont;
  }

  private UIGraphFont _graphFont;
  
  
  /**
   * This method sets the font for the current selected graph object/legend.
   * @param font Represents the font.
   */
  public void setFont( Font font )
  {
    _font = font;
  }

  /**
   * This method gets the font of the current object.
   * 
   * @return java.awt.Font object representing the font of the current object.
   * This can be null.
   */
  public Font getFont()
  {
    return _font;
  }

  private Font _font;



}
