package oracle.dss.dataView.gui;

import java.awt.Color;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.DataviewFontAttribute;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * Tool to change a Dataview's font color.
 */

public class FontColorTool extends JToolBar implements DataviewTool, PropertyChangeListener {
  /*
  **
  ** implementation of dataviw tool and property changed event.
  ** modify font color for any user defined dataview attribute object.
  **
  ** retrieve current selected Dataview
  ** font attribute object and graph component type from controller event.
  ** 
  ** action occurs when user select from color button.
  */
  Object m_selectedObject;
  ComponentHandle	m_selectedComponentHandle;

  Dataview    m_currentDataview;
  protected NewColorChoice m_fontColor;
  private ResourceBundle 	rBundle;
  protected boolean         m_enable = true;

  public FontColorTool() {
	m_fontColor = new NewColorChoice();
	Icon icon = m_fontColor.getColorIcon();
	m_fontColor.setIcon(icon);
	m_fontColor.setDisabledIcon(icon);

	ImageIcon iconSelected = makeImage("images/l_fontcolorwitharrow.gif");

	m_fontColor.setRolloverIcon(iconSelected);
	m_fontColor.setRolloverSelectedIcon(iconSelected);
	// default color
	java.awt.Color rgb = new java.awt.Color(153, 153, 153);
	m_fontColor.setSelectedColor(rgb);
	// color change listener
	m_fontColor.addPropertyChangeListener(this);

	m_fontColor.setEnabled(false);
	add(m_fontColor);

	setBorder(null);
  }

  /**
  * Selection made in the Controller is reflected in this
  * Tool. Attach this tool to panel.
  */
  public void selectedAction(ControllerEvent ce, Dataview dv, ToolBar tb){
	Object selectedObject=null;
    // Stored before the null check, so a null dv still replaces the previous Dataview.
    m_currentDataview = dv;
    if(ce == null){
      return;
    }
  	ComponentHandle chandle = ce.getComponentHandle();
    if(chandle == null) {
      m_selectedObject = null;
      setEnabled(false);
      return;
    }
	selectedObject=chandle.getComponent();
 	// A handle with no component returns before m_enable is cleared, keeping the earlier selection
 	// active.
 	if(selectedObject == null){
      return;
    }
	// Suppresses writes back to the model while the button is set from the selection's current
	// color.
	m_enable = false;

	if(isEnabled(ce.getComponentHandle())){
		updateResourceBundle( dv.getLocale());
		m_fontColor.setToolTipText(rBundle.getString("FontColor"));
		m_selectedObject = selectedObject;
		m_selectedComponentHandle = ce.getComponentHandle();
		m_fontColor.setEnabled(true);
		java.awt.Color rgb = getFontColor();
		m_fontColor.setSelectedColor(m_fontColor.getClosestColor(rgb));	  	
		m_fontColor.updateIconColor();
	}
	else{
		m_fontColor.setEnabled(false);
		m_selectedObject = null;
		m_selectedComponentHandle = null;
	}
	m_enable = true;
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
    if (pe.getSource().equals(m_fontColor) && pe.getPropertyName().equals("selectedColor")) {
      if(m_selectedObject == null){
        return;
      }
	  // Without a stored handle the model is not updated, but the icon still shows the picked
	  // color.
	  if(m_selectedComponentHandle!=null)
			setFontColor(m_fontColor.getSelectedColor());
      m_fontColor.updateIconColor(); 
    }
  }

  /** 
   *  Implement Updatable
  */
  public void update() {

  }//end update

  private void updateResourceBundle(Locale lc) {
	  if(lc!=null)
	  	rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.ToolBarResources",
                                      	  lc);
	  else
	  	rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.ToolBarResources");
  }//updateResourceBundle

  public void cleanUp() {
    m_fontColor.removePropertyChangeListener(this);
	remove(m_fontColor);
	m_fontColor._filter=null;
	m_fontColor = null;
	rBundle = null;
  }//end cleanUp
  private ImageIcon makeImage(String image_file)
  {
     Image image = ImageUtils.getImageResource(ToolBar.class, image_file);
 	ImageIcon img = new ImageIcon(image);
     return img;

  }//makeImage

 private boolean isEnabled(ComponentHandle componentHandle){
	// Grid views qualify only when the component has a view style; otherwise a
	// DataviewFontAttribute component is needed.
	if(m_currentDataview instanceof GridViewAttribute && ((GridViewAttribute)m_currentDataview).getComponentViewStyle(componentHandle)!=null)
		return true;
	if(componentHandle.getComponent() instanceof DataviewFontAttribute)
		return true;
	return false;
 }//isEnabled
 private java.awt.Color getFontColor(){
	if(m_currentDataview instanceof GridViewAttribute && ((GridViewAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle)!=null)
		return ((GridViewAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle).getForeground();
	if(m_selectedObject instanceof DataviewFontAttribute)
		return ((DataviewFontAttribute)m_selectedObject).getDataviewFont().getGraphFontColor();
	// White is the fallback for selections with neither a grid style nor a font attribute.
	return java.awt.Color.white;
 }//getFontColor
 private void setFontColor(java.awt.Color rgb){
	if(m_currentDataview instanceof GridViewAttribute){
		ViewStyle viewStyle = new ViewStyle();
		viewStyle.setForeground(rgb);
		((GridViewAttribute)m_currentDataview).applyViewStyle(m_selectedComponentHandle,viewStyle);
		return;
	}
	if(m_selectedObject instanceof DataviewFontAttribute)
		((DataviewFontAttribute)m_selectedObject).getDataviewFont().setGraphFontColor(rgb);
 }//setFontColor
}//class FontColorTool
