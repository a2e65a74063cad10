package oracle.dss.dataView.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JToolBar;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.FontAttribute;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * Tool to change a Dataview's font name. 
 */
public class FontNameTool extends JToolBar implements DataviewTool,  ActionListener {
  /*
  **
  ** implementation of dataviw tool and action event
  ** implemenet method to change font name for any user defined dataview 
  ** attribute object.
  **
  ** retrieve current selected Dataview
  ** font attribute object and graph component type from controller event.
  ** 
  ** action occurs when user select from the font name combo box.
  */

  Object 			m_selectedObject;
  ComponentHandle	m_selectedComponentHandle;

  Dataview			m_currentDataview;

  /**
   * While false, combo box action events raised by setting the selection in code are ignored.
   */
  boolean 			m_flag; 
  JComboBox 		m_fontName;
  private static final Insets insets0 = new Insets(0,0,0,0);
  private ResourceBundle 	rBundle;

  public FontNameTool() {
	m_flag = true;
	m_fontName = new JComboBox();
	// The toolkit font list can hold logical names only, not every installed family.
	String[] fontNamesList = getToolkit().getFontList();
	int fontNumber = 0;
	// Array.getLength throws IllegalArgumentException for a null array, leaving the combo empty.
	try {
	   fontNumber = Array.getLength(fontNamesList);
	} catch(IllegalArgumentException iae) {
	}
	for(int fIndex=0; fIndex < fontNumber; fIndex++) {
    	m_fontName.addItem(fontNamesList[fIndex]);
    }
    m_fontName.setEditable(false);
	m_fontName.setEnabled(false);
    m_fontName.setMinimumSize(new Dimension(90,28));
    m_fontName.setMaximumSize(new Dimension(90,28));
    m_fontName.setPreferredSize(new Dimension(90,28));
    m_fontName.addActionListener(this);
	setMinimumSize(new Dimension(95,28));
    setMaximumSize(new Dimension(95,28));
    setPreferredSize(new Dimension(95,28));
    add(m_fontName);
	setBorder(null);
  }

  /**
  * Selection made in the Controller is reflected in this
  * Tool: Attach this tool to panel.
  */
  public void selectedAction(ControllerEvent ce, Dataview dv, ToolBar tb){
	if(dv == null){
	  return;
	}
    m_currentDataview = dv;
    if(ce == null){
	  return;
	}
    if(ce.getComponentHandle()==null || ce.getComponentHandle().getComponent() == null){
	  m_selectedObject = null;
	  m_selectedComponentHandle = null;
	  m_fontName.setEnabled(false); 
	  return;
    }
	// setSelectedIndex fires actionPerformed; clearing the flag keeps the font name from being
	// rewritten while the combo is synced.
	m_flag = false; 
	Object selectedObject=ce.getComponentHandle().getComponent();
 	if(isEnabled(ce.getComponentHandle())){
		updateResourceBundle(dv.getLocale());
		m_fontName.setToolTipText(rBundle.getString("FontName"));
		m_selectedObject = selectedObject;
		m_selectedComponentHandle = ce.getComponentHandle();
		m_fontName.setEnabled(true);
		//font change
		String fontN = getFontName();
		int chldCount = m_fontName.getItemCount();
		int i=0;
		// Exact, case-sensitive match on the font name; a null name matches nothing.
		for(;i<chldCount;i++){
			if(m_fontName.getItemAt(i).equals(fontN)){
				m_fontName.setSelectedIndex(i);
				break;
			}
		}
		// An unlisted name falls back to index 1, the second entry, which throws if the list has
		// fewer than two fonts.
		if(i==chldCount)
			m_fontName.setSelectedIndex(1);
	}	
	else{
		m_fontName.setEnabled(false); 
 		m_selectedObject = null;
		m_selectedComponentHandle = null;
	}
	m_flag = true; 
  }

  /**
  * Method to implement that listens for events from the
  * font name Choice box and determines if the new font
  * should be applied to the selected graph attribute object.
  */
  public void actionPerformed(ActionEvent ae) {
    if(m_flag == false){
	   return;
    }

    if(ae == null){
      return;
    }

    // The combo is not editable, so the selected item is one of the listed font name strings.
    if(ae.getSource() == m_fontName) {
	  setFontName((String)m_fontName.getSelectedItem());
    }
  }

  /**
   *  Implement Updatable
   */
  public void update() {

  }//end update

  private ImageIcon makeImage(String image_file) 
  {
     Image image = ImageUtils.getImageResource(ToolBar.class, image_file);
	 ImageIcon img = new ImageIcon(image);
     return img;
  }

  private void updateResourceBundle(Locale lc) {
	  if(lc!=null)
	  	rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.ToolBarResources",
                                      	  lc);
	  else
	  	rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.ToolBarResources");
  }//updateResourceBundle

  public void cleanUp() {
  }//end cleanUp 

 private boolean isEnabled(ComponentHandle componentHandle){
	// Grid views qualify only when the component has a view style; otherwise a FontAttribute
	// component is needed.
	if(m_currentDataview instanceof GridViewAttribute && ((GridViewAttribute)m_currentDataview).getComponentViewStyle(componentHandle)!=null)
		return true;
	if(componentHandle.getComponent() instanceof FontAttribute)
		return true;
	return false;
 }//isEnabled
 private String getFontName(){
	if(m_currentDataview instanceof GridViewAttribute && ((GridViewAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle)!=null)
		return ((GridViewAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle).getFontName();
	if(m_selectedObject instanceof FontAttribute)
		return ((FontAttribute)m_selectedObject).getFont().getName();
	// A null name leaves the fallback in selectedAction to pick the combo entry.
	return null;
 }//getFontName
 private void setFontName(String fontname){
	if(m_currentDataview instanceof GridViewAttribute){
		ViewStyle viewStyle = new ViewStyle();
		viewStyle.setFontName(fontname);
		((GridViewAttribute)m_currentDataview).applyViewStyle(m_selectedComponentHandle,viewStyle);
		return;
	}
	if(m_selectedObject instanceof FontAttribute){
		Font nFont = ((FontAttribute)m_selectedObject).getFont();
		((FontAttribute)m_selectedObject).setFont(new Font(fontname,nFont.getStyle(),nFont.getSize()));
	}
 }//setFontName
}//class FontNameTool
