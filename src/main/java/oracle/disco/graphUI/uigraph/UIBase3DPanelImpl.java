package oracle.disco.graphUI.uigraph;

import java.awt.Color;

import oracle.dss.graph.Fill;
import oracle.dss.graph.Graph;
import oracle.dss.graph.UIBase3DPanel;

/**
 * Holds a snapshot of the graph's 3D floor settings: panel sharing, fill color and fill
 * transparency.
 */
public class UIBase3DPanelImpl implements UIBase3DPanel,Fill

{
  public UIBase3DPanelImpl(Graph graphFunctions)
  {
    // Values come from the graph's 3D floor, read once; changes made here do not flow back to the
    // graph.
    if(graphFunctions!=null)
    {
      _shareProperties = graphFunctions.get3DFloor().isSharePanelProperties();
      _fillColor = graphFunctions.get3DFloor().getFillColor();
      _fillTransparent = graphFunctions.get3DFloor().isFillTransparent();
    }
    else
    {
     // Without a graph, panels share properties and the fill is opaque black.
     _shareProperties  = true;
     _fillColor = new Color(0,0,0);
     _fillTransparent = false;
    }
  }

  /**
   * This method determines if the 3D panels share their properties.
   * 
   * @return true if the panels all share the same properties.
   * <br>
   * false if they do not share the same properties.
   * 
   * @see #setSharePanelProperties
   * 
   */
  public boolean isSharePanelProperties()
  {
    return _shareProperties;
  }

   /**
   * This method determines if the 3D panels share their properties.
   * 
   * @param sharePanProperties Pass <em>true</em> if the panels all share the same
   *            properties.
   *            <em>false</em> indicates that they do not share the same
   *            properties.
   * 
   * @see #isSharePanelProperties
   * 
   */
  public void setSharePanelProperties(boolean sharePanProperties)
  {
    _shareProperties = sharePanProperties;
  }

  /**
   * This method returns the background color of the bases object.
   * 
   * @return Color representing the background color of this three dimensional
   *         bases object.
   * 
   * @see #setFillColor
   * 
   */
  public Color getFillColor()
  {
    return _fillColor;
  }

  /**
   * This method sets the background color of the bases object.
   * 
   * @param newFillColor Color representing the new background color.
   * 
   * @see #getFillColor
   * 
   */
  public void setFillColor(Color newFillColor)
  {
    // Any Color, including null, is stored as given.
    _fillColor = newFillColor;
  }

  private Color _fillColor;

  /**
   * This method determines whether the background of the three dimensional base
   * is transparent.
   * 
   * @return true if the bases background is <em>not</em> filled.
   * <br>
   * false if the side is filled.
   * 
   * @see #setFillTransparent
   * 
   */
  public boolean isFillTransparent()
  {
    return _fillTransparent;
  }

  /**
   * This method sets the transparency for the three dimensional base panel.
   * 
   * @param newFillTransparent <em>true</em> means that the three dimensional
   *            base panel fill for the side is transparent.
   *            <br>
   *            A method call with false means that the base panel side is filled.
   * 
   * @see #isFillTransparent
   * 
   */
  public void setFillTransparent(boolean newFillTransparent)
  {
    // Only the flag changes; the fill color is kept, so turning transparency off again restores
    // the earlier fill.
    _fillTransparent = newFillTransparent;
  }

  private boolean _fillTransparent;

  private boolean _shareProperties;

 
  
}
