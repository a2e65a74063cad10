/*
 * Toolbar with one colour-choice button that edits the font colour of a selected graph element.
 * selectedAction accepts only components implementing UIGraphFontAttribute, loads their
 * UIGraphFont colour into the button and enables it. propertyChange writes the button's chosen
 * colour back through the same font object. m_enable blocks write-back while a selection is being
 * loaded, and m_selectedObject holds the target between the two calls.
 */
package oracle.dss.graph.gui;

import java.awt.Color;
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
import oracle.dss.dataView.gui.DataviewTool;
import oracle.dss.dataView.gui.ToolBar;
import oracle.dss.graph.UIGraphFontAttribute;

public class FontColorTool extends JToolBar implements DataviewTool, PropertyChangeListener {
   /**
    * Either null or a UIGraphFontAttribute, which lets propertyChange cast it without a check.
    */
   Object m_selectedObject;
   protected NewColorChoice m_fontColor;
   private ResourceBundle rBundle;
   protected boolean m_enable = true;

   public FontColorTool() {
      m_fontColor = new NewColorChoice();

      Icon tempIcon = m_fontColor.getColorIcon();

      m_fontColor.setIcon(tempIcon);
      m_fontColor.setDisabledIcon(tempIcon);

      // Only the rollover states use the ImageIcon loaded relative to ToolBar; the normal and
      // disabled states share the button's own colour icon.
      ImageIcon selectedTempIcon = makeImage("images/l_fontcolorwitharrow.gif");
      m_fontColor.setRolloverIcon(selectedTempIcon);
      m_fontColor.setRolloverSelectedIcon(selectedTempIcon);

      m_fontColor.setSelectedColor( new Color( 153, 153, 153 ) );

      m_fontColor.addPropertyChangeListener(this);
      m_fontColor.setEnabled(false);
      add( m_fontColor );

      setBorder(null);
   }

   /**
    * Unlike the fill tool, this compares the component alone, with no series index.
    */
   public void selectedAction(ControllerEvent e, Dataview dv, ToolBar parent) {
      if (e==null) return;
      ComponentHandle ch = e.getComponentHandle();
      if (ch==null) {
          m_selectedObject=null;
          setEnabled(false);
          return;
      }
      Object to=e.getComponentHandle().getComponent();
      // A handle with no component returns without disabling the button, so the previous target
      // stays editable.
      if (to==null) return;
      if (to==m_selectedObject) return;
      m_enable = false;
      // The bundle and tooltip are refreshed only when an editable font target is found.
      if (to instanceof UIGraphFontAttribute) {
         updateResourceBundle(dv.getLocale());
         m_fontColor.setToolTipText(rBundle.getString("FontColor"));
         m_selectedObject = to;
         m_fontColor.setEnabled(true);
         Color c = ((UIGraphFontAttribute)m_selectedObject).getUIGraphFont()
                                                           .getGraphFontColor();
         // The button shows the match getClosestColor returns rather than the font's exact colour.
         m_fontColor.setSelectedColor(m_fontColor.getClosestColor(c));
         m_fontColor.updateIconColor();
      } else {
         m_fontColor.setEnabled(false);
         m_selectedObject = null;
      }
      // Write-back is re-enabled after both branches.
      m_enable = true;
   }

   public void propertyChange(PropertyChangeEvent e ) {
     if(null == e || m_enable==false) return;

     if(e.getSource().equals(m_fontColor) && e.getPropertyName().equals("selectedColor")) {
        // With no target, a change made while nothing is selected is not applied anywhere.
        if(m_selectedObject==null)
        return;
        ((UIGraphFontAttribute)m_selectedObject).getUIGraphFont()
                                                .setGraphFontColor(m_fontColor.getSelectedColor() );
        m_fontColor.updateIconColor();
     }
   }
   public void update() {

   }

   private ImageIcon makeImage(String imageName) {
      return new ImageIcon(ImageUtils.getImageResource((toolBarClass != null ? toolBarClass : (toolBarClass = classForName("oracle.dss.dataView.gui.ToolBar"))), imageName));
   }

   private void updateResourceBundle(Locale loc) {
      if (loc!=null) {
          rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.GraphToolBarResources",loc);
      } else {
          rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.GraphToolBarResources");
      }
   }

   /**
    * Releases the button and its filter; the tool must not receive selections after this.
    */
   public void cleanUp() {
       m_fontColor.removePropertyChangeListener(this);
       this.remove(m_fontColor);
       m_fontColor._filter=null;
       m_fontColor = null;
       rBundle = null;
   }

   static Class classForName(String className) {
      Class newClass = null;
      try {
         newClass = Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }

      return newClass;
   }

   /**
    * Shared cache for the ToolBar class used by makeImage, set on the first image load.
    */
   static Class toolBarClass;

}
