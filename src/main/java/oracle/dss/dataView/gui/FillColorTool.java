/*
 * A toolbar holding one color-choice button that shows the fill color of the component the
 * controller has selected and writes the user's new pick back to it. selectedAction sorts the
 * selection into a grid view style, a graph series object fetched by reflection, a background, a
 * stock marker, a series color or a plain fill color. It stores that target in m_selectedObject,
 * with the series index or component handle where needed, and presets the button. propertyChange
 * later applies "selectedColor" changes from the button to the stored target, checking the same
 * kinds. m_enable is cleared while selectedAction updates the button, so that the button's own
 * setup events are not written back.
 */
package oracle.dss.dataView.gui;

import java.awt.Color;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.dss.dataView.Background;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.dss.dataView.UIFillColor;
import oracle.dss.dataView.UISeriesColor;
import oracle.dss.dataView.UIStockMarker;
import oracle.dss.dataView.UITransparentFillColor;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.util.SeriesOutOfRangeException;

/**
 * Tool that allows user to select fill color for graph elements.
 */
public class FillColorTool extends JToolBar implements DataviewTool ,PropertyChangeListener{
  /*
  **
  ** implementation of dataviw tool and property changed event.
  ** 
  ** retrieve current selected Dataview
  ** user defined graph attribute object
  ** and graph component type from controller event.
  ** 
  ** action occurs when user select from color button.
  */
  Object m_selectedObject;
  /**
   * Series index taken from the handle; only the stock-marker and series-color paths read it.
   */
  int m_selectedSeries;
  /**
   * Kept for grid views, where applyViewStyle addresses the component by its handle rather than by
   * the component object.
   */
  ComponentHandle	m_selectedComponentHandle;
  Dataview m_currentDataview;
  protected NewColorChoice1 	m_fillColor;
  private java.awt.Image  m_fillColorImage;
  private ResourceBundle 	rBundle;
  /**
   * Gate for propertyChange: false while selectedAction updates the button, and it stays false
   * whenever no editable target was found.
   */
  protected boolean         m_enable = true;

  public FillColorTool() {
	m_fillColor = new NewColorChoice1();
	Icon icon=m_fillColor.getColorIcon("images/fillcolorwitharrow.gif"); 
	ImageIcon iconSelected = makeImage("images/l_fillcolorwitharrow.gif");
	m_fillColor.setIcon(icon);
	m_fillColor.setRolloverIcon(iconSelected);
	m_fillColor.setRolloverSelectedIcon(iconSelected);
	m_fillColor.setSelectedIcon(iconSelected);
	// default color
	java.awt.Color rgb = new java.awt.Color(153, 153, 153);
	// Neutral gray (153,153,153) is shown until a real selection supplies a color.
	m_fillColor.setSelectedColor(rgb);
	Icon icon1=m_fillColor.getColorIcon("images/fillcolorwitharrow.gif"); 
	m_fillColor.setDisabledIcon(icon1);
	// color change listener
	m_fillColor.addPropertyChangeListener(this);
	// The button stays disabled until selectedAction finds a target whose color can be edited.
	m_fillColor.setEnabled(false);
	add(m_fillColor);
	setBorder(null);

  }

  /**
  * Selection made in the Controller is reflected in this
  * Tool: Attach this tool to panel.
  */
  public void selectedAction(ControllerEvent ce, Dataview dv, ToolBar tb){
	Object selectedObject=null;
	int series=0;
    // A null event or view returns early and keeps the previous selection state.
    if(ce == null) {
      return;
    }
    if(dv == null){
		return;
    }
    m_currentDataview = dv;
  	ComponentHandle chandle = ce.getComponentHandle();
    if(chandle == null) {
	  m_selectedObject = null;
	  m_selectedComponentHandle = null;
      setEnabled(false);
	  return;
    }
	// Cleared before any setSelectedColor call below; each branch that finds a target sets it back
	// to true.
	m_enable = false;
	updateResourceBundle(dv.getLocale());
	m_fillColor.setToolTipText(rBundle.getString("FillColor"));
	if(dv instanceof GridViewAttribute)
	{
		// For grid views, only components that have a view style are editable. The method returns
		// here even when the style is null, so graph logic is never reached for grids.
		ViewStyle viewStyle = ((GridViewAttribute)dv).getComponentViewStyle(ce.getComponentHandle());
		if(viewStyle != null)
		{
			m_selectedObject = ce.getComponentHandle().getComponent();
			m_selectedComponentHandle = ce.getComponentHandle();
			m_fillColor.setSelectedColor(m_fillColor.getClosestColor(viewStyle.getBackground()));
			m_fillColor.setEnabled(true);
			m_fillColor.updateIconColor();
			m_enable = true;
		}
		return;
	}	
	// for series components (graph only) the series object is fetched by reflection
	String graphPack = "oracle.dss.graph.";
	// Both series handle kinds call getSeries on the graph class by reflection. Any failure, such
	// as the class or method being absent, yields null and disables the button below.
	if(chandle instanceof DataComponentHandle && ((DataComponentHandle)chandle).isSeriesComponent()){
		series = ((DataComponentHandle)chandle).getSeries();
		try{
			Class c_graph = (Class.forName(graphPack+"Graph"));
			Method m_graphGetSeries = c_graph.getMethod("getSeries", new Class[]{});
			selectedObject = m_graphGetSeries.invoke(dv, new Object[]{});
		} catch(Exception e){
			selectedObject = null;		
		}			
    } else if(chandle instanceof SeriesComponentHandle){
		series = ((SeriesComponentHandle)chandle).getSeries();
		try{
			Class c_graph = (Class.forName(graphPack+"Graph"));
			Method m_graphGetSeries = c_graph.getMethod("getSeries", new Class[]{});
			selectedObject = m_graphGetSeries.invoke(dv, new Object[]{});
		} catch(Exception e){
			selectedObject = null;		
		}
	} else {
	  selectedObject = ce.getComponentHandle().getComponent();
	}
	if(selectedObject==null){
		m_fillColor.setEnabled(false); 
		return;
	}	

	// the stock marker is the selected component itself, not the series object
	Object component = ce.getComponentHandle().getComponent();
	if(selectedObject instanceof Background){
		m_selectedObject = selectedObject;
		java.awt.Color rgb = ((Background)m_selectedObject).getBackground();
		m_fillColor.setSelectedColor(m_fillColor.getClosestColor(rgb));
		m_fillColor.setEnabled(true);
		m_fillColor.updateIconColor();
		m_fillColor.setTransparentAllowed(false);
		m_enable = true;
	}
	else if(component instanceof UIStockMarker && ((UIStockMarker)component).getStockMarkerType(series)!=3){
		m_selectedObject = component;
		m_selectedSeries = series;
		java.awt.Color rgb=null;
		if(((UIStockMarker)m_selectedObject).getStockMarkerType(m_selectedSeries)==1)
			rgb = ((UIStockMarker)m_selectedObject).getRisingColor();
		else if(((UIStockMarker)m_selectedObject).getStockMarkerType(m_selectedSeries)==0)
			rgb = ((UIStockMarker)m_selectedObject).getFallingColor();
		else{		
			m_fillColor.setEnabled(false); 
			return;
		}
		// If getClosestColor rejects the color, the exception is swallowed and the button keeps
		// its previous color.
		try{
			m_fillColor.setSelectedColor(m_fillColor.getClosestColor(rgb));
		}
		catch(IllegalArgumentException ex){
		}
		m_fillColor.setEnabled(true);
		m_enable = true;
		m_fillColor.updateIconColor();
	}
	else if(selectedObject instanceof UISeriesColor){
		m_selectedObject = selectedObject;
		m_selectedSeries = series;
		try{
			// A null series color leaves the button's current color and icon unchanged.
			if(((UISeriesColor)m_selectedObject).getColor(m_selectedSeries) != null) {
				m_fillColor.setSelectedColor(m_fillColor.getClosestColor(((UISeriesColor)m_selectedObject).getColor(m_selectedSeries)));
				m_fillColor.updateIconColor();
			}
		}
		catch(SeriesOutOfRangeException ex) {
			ex.printStackTrace();
		}
	   m_fillColor.setEnabled(true);
	   m_fillColor.setTransparentAllowed(false);
	   m_enable = true;
	}
	else if(selectedObject instanceof UIFillColor) {
	  m_selectedObject = selectedObject;
	  // A transparent fill is shown as a null selected color instead of a palette match.
	  if(m_selectedObject instanceof UITransparentFillColor){
		  if(((UITransparentFillColor)m_selectedObject).isFillTransparent()){
				m_fillColor.setSelectedColor(null);
			  }
			  else{
				java.awt.Color rgb = ((UIFillColor)m_selectedObject).getFillColor();
				try{
					m_fillColor.setSelectedColor(m_fillColor.getClosestColor(rgb));
				}
				catch(IllegalArgumentException ex){
				}
			  }
			}
	 	else{
			java.awt.Color rgb = ((UIFillColor)m_selectedObject).getFillColor();
			try{
				m_fillColor.setSelectedColor(m_fillColor.getClosestColor(rgb));
			}
			catch(IllegalArgumentException ex){
			}
		}
		m_fillColor.setEnabled(true);
 	  	m_fillColor.updateIconColor();
	  	// The transparent choice is offered only for targets that implement
	  	// UITransparentFillColor.
	  	if(selectedObject instanceof UITransparentFillColor)
			m_fillColor.setTransparentAllowed(true);
	    else{
			m_fillColor.setTransparentAllowed(false);
	    }
		m_enable = true;
	}
	else{
		// Unrecognized selections clear all stored targets; m_enable stays false, so stray button
		// events are ignored.
		m_fillColor.setEnabled(false);
		m_selectedObject = null;
		m_selectedComponentHandle = null;
		m_selectedSeries=0;
	}
  }

  /**
  * Method to implement that listens for events from the
  * ColorChoice button and determines if the new color should be
  * applied to the selected graph attribute object.
  */

  public void propertyChange(PropertyChangeEvent pe) {
    if(pe == null || m_enable == false) {
      return;
    }
    // Only "selectedColor" changes coming from this tool's own button are applied.
    if (pe.getSource().equals(m_fillColor) && pe.getPropertyName().equals("selectedColor")) {
      if(m_selectedObject == null){
        return;
      }
	  	// Grid views get a fresh ViewStyle with only the background set, applied through the
	  	// stored handle.
	  	if(m_currentDataview instanceof GridViewAttribute){
			ViewStyle viewStyle = new ViewStyle();
			viewStyle.setBackground(m_fillColor.getSelectedColor());
			((GridViewAttribute)m_currentDataview).applyViewStyle(m_selectedComponentHandle,viewStyle);
			m_fillColor.updateIconColor();
			return;		
		}
		// The order of these checks decides which interface receives the color when an object
		// implements several. The marker type is read again at change time, and types other than 0
		// or 1 change nothing.
		if(m_selectedObject instanceof UIStockMarker){
			if(((UIStockMarker)m_selectedObject).getStockMarkerType(m_selectedSeries)==0)
				((UIStockMarker)m_selectedObject).setFallingColor(m_fillColor.getSelectedColor());
			else if(((UIStockMarker)m_selectedObject).getStockMarkerType(m_selectedSeries)==1)
				((UIStockMarker)m_selectedObject).setRisingColor(m_fillColor.getSelectedColor());
			m_fillColor.updateIconColor();
			return;
		}
      // On SeriesOutOfRangeException there is no return, so the Background and UIFillColor checks
      // below still get a chance.
      if (m_selectedObject instanceof UISeriesColor){
		  try {
			((UISeriesColor)m_selectedObject).setColor(m_fillColor.getSelectedColor(), m_selectedSeries);
			m_fillColor.updateIconColor();
			return;
		   }
		   catch(SeriesOutOfRangeException ex) {
			 ex.printStackTrace();
		  }
	  }
	  if(m_selectedObject instanceof Background){
		  ((Background)m_selectedObject).setBackground(m_fillColor.getSelectedColor());
	 	  m_fillColor.updateIconColor();
		  return;
	  }
      	if(m_selectedObject instanceof UIFillColor){
			((UIFillColor)m_selectedObject).setFillColor(m_fillColor.getSelectedColor());
	 	  	m_fillColor.updateIconColor();
	  	}
    }
  }

  /**
   *  Implement Updatable
   */
  public void update() {

  }//end update

  /**
   * A null locale falls back to the default-locale bundle.
   */
  private void updateResourceBundle(Locale lc) {
	  if(lc!=null)
	  	rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.ToolBarResources",
                                      	  lc);
	  else
	  	rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.ToolBarResources");
  }//updateResourceBundle

  /**
   * Detaches and drops the button. selectedAction and propertyChange both dereference m_fillColor,
   * so they must not run after this.
   */
  public void cleanUp() {
    m_fillColor.removePropertyChangeListener(this);
	remove(m_fillColor);
	m_fillColor._filter=null;
	m_fillColor = null;
	rBundle = null;
  }//end cleanUp
  private ImageIcon makeImage(String image_file)
  {
     // Image paths are resolved relative to the ToolBar class, not this class.
     Image image = ImageUtils.getImageResource(ToolBar.class, image_file);
 	ImageIcon img = new ImageIcon(image);
     return img;

  }//makeImage

}//class FillColorTool
