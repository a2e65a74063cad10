/*
 * Toolbar holding one colour-choice button that edits the fill colour of the graph element the
 * controller reports as selected. selectedAction turns the selection into a target and loads that
 * target's colour into the button, then enables the button. For data items and series the target
 * is the graph's Series plus a series index; for anything else it is the handle's component.
 * propertyChange writes the button's newly chosen colour back to that same target. The two paths
 * share the m_enable flag and the m_selectedObject/m_selectedSeries pair.
 */
package oracle.dss.graph.gui;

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
import oracle.dss.dataView.Background;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.dss.dataView.gui.DataviewTool;
import oracle.dss.dataView.gui.ToolBar;
import oracle.dss.graph.Fill;
import oracle.dss.graph.Graph;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.SeriesOutOfRangeException;

public class FillColorTool extends JToolBar implements DataviewTool, PropertyChangeListener {
   /**
    * Current edit target, which is a Series, Background or Fill, or null when nothing editable is
    * selected; propertyChange writes only to this object.
    */
   Object m_selectedObject;
   /**
    * Series index passed to getColor and setColor when the target is a Series.
    */
   int m_selectedSeries;
   protected NewColorChoice1 m_fillColor;
   private Image m_fillColorImage;
   private ResourceBundle rBundle;
   /**
    * Cleared while selectedAction loads a selection's colour into the button, so colour changes
    * reported during that load are not written back; propertyChange ignores every event while it
    * is false.
    */
   protected boolean m_enable = true;
   /**
    * Optional error handler; when null, series range errors are printed as stack traces instead.
    */
   protected ErrorHandler m_eh;
   /**
    * Lazily resolved ToolBar class, used as the anchor for loading image resources in makeImage.
    */
   static Class toolBarClass;

  public FillColorTool() {
      //set up icons for the ColorChoice pop-ups
      m_fillColor = new NewColorChoice1();

      // The normal icon comes from the button's own getColorIcon, while the rollover and selected
      // states share one ImageIcon loaded relative to ToolBar.
      Icon tempIcon = m_fillColor.getColorIcon("images/fillcolorwitharrow.gif");
      ImageIcon selectedTempIcon = makeImage("images/l_fillcolorwitharrow.gif");

      m_fillColor.setIcon(tempIcon);
      m_fillColor.setRolloverIcon(selectedTempIcon);
      m_fillColor.setRolloverSelectedIcon(selectedTempIcon);
      m_fillColor.setSelectedIcon(selectedTempIcon);
      // Neutral grey starting colour until a selection supplies a real one.
      m_fillColor.setSelectedColor( new Color( 153, 153, 153 ) );

      tempIcon = m_fillColor.getColorIcon("images/fillcolorwitharrow.gif");
      m_fillColor.setDisabledIcon(tempIcon);

      m_fillColor.addPropertyChangeListener(this);
      // Stays disabled until selectedAction finds an editable target.
      m_fillColor.setEnabled(false);
      add( m_fillColor );

      setBorder(null);
   }

   /**
    * Example: a data item in series 3 of a Graph gives select=3 and to=the graph's Series, while a
    * Background selection gives select=0 and to=the component itself. After that, an unchanged
    * selection returns early, and otherwise the target's type picks how its colour is read.
    */
   public void selectedAction(ControllerEvent e,Dataview dv, ToolBar parent) {
      if (e==null) return;
      ComponentHandle ch = e.getComponentHandle();      
      Object to = null;
      int select = 0;
      if (ch==null) {
          m_selectedObject =null;
          setEnabled(false);
          return;
      } else if (ch instanceof DataComponentHandle) {
          // Data item selected: edit the colour of its series.
          select = ((DataComponentHandle)ch).getSeries();
          // The cast assumes dv is a Graph whenever a data or series handle arrives.
          to = ((Graph)dv).getSeries();
      } else if (ch instanceof SeriesComponentHandle) {
          // Series selected: edit its colour.
          select = ((SeriesComponentHandle)ch).getSeries();
          to = ((Graph)dv).getSeries();
      } else {
          to = e.getComponentHandle().getComponent();
      }
      // Same target and series index as last time, so there is nothing to reload.
      if ((to==m_selectedObject) && (select==m_selectedSeries)) return;

      // A handle without a component disables the button and forgets the target.
      if (to==null) {
          m_selectedObject = null;
          m_fillColor.setEnabled(false);
          return;
      }

      m_enable = false;
      // The bundle is reloaded for the dataview's locale on each new selection, so the tooltip
      // follows locale changes.
      updateResourceBundle(dv.getLocale());
      m_fillColor.setToolTipText(rBundle.getString("FillColor"));
      if (to instanceof Background) {
          m_selectedObject = to;
          // The button shows the value getClosestColor returns for the background colour, which
          // need not be the exact colour.
          m_fillColor.setSelectedColor(m_fillColor.getClosestColor( ((Background)m_selectedObject).getBackground()));
          m_fillColor.setEnabled(true);
          m_fillColor.updateIconColor(); 
          m_enable = true;
      } else if (to instanceof oracle.dss.graph.Series) {
          m_selectedObject = to;
          m_selectedSeries = select;
          try {
              // A null series colour leaves the button's previous colour in place, though the
              // target still switches.
              if (((oracle.dss.graph.Series)m_selectedObject).getColor(m_selectedSeries)!=null) {
                 m_fillColor.setSelectedColor(m_fillColor.getClosestColor(((oracle.dss.graph.Series)m_selectedObject).getColor(m_selectedSeries)));
                 m_fillColor.updateIconColor();
              }
          } catch (SeriesOutOfRangeException soore) {
              // An out-of-range index is reported, but the button is still enabled for this series
              // below.
              if (m_eh!=null) {
                  m_eh.error(soore, this.getClass().getName(), "propertyChange");
              }
              else {
                  soore.printStackTrace();
              }
          }
          m_fillColor.setEnabled(true);
          m_enable = true;
      } else if (to instanceof Fill) {
         m_selectedObject = to;
         Color c = ((Fill)m_selectedObject).getFillColor();
         // An IllegalArgumentException here is dropped and the button keeps its prior colour, but
         // it is still enabled for the new target.
         try {
             m_fillColor.setSelectedColor(m_fillColor.getClosestColor(c));
         } catch (IllegalArgumentException iae) {
             // ignored
         }
         m_fillColor.setEnabled(true);
         m_fillColor.updateIconColor();
         m_enable = true;
      } else {
         // Any other component type cannot be coloured by this tool.
         m_fillColor.setEnabled(false);
         m_selectedObject = null;
         m_selectedSeries=0;
      }
   }

   /**
    * Only "selectedColor" events from the button itself count; the icon is refreshed after each
    * successful write.
    */
   public void propertyChange( PropertyChangeEvent e) {
     if(null == e || m_enable==false) return;

     if(e.getSource().equals(m_fillColor) && e.getPropertyName().equals("selectedColor")) {

        if(m_selectedObject==null) return;
        // Series is checked first; if setColor throws, the error is reported and control falls
        // through to the Background and Fill checks.
        if(m_selectedObject instanceof oracle.dss.graph.Series) {
            try {
                ((oracle.dss.graph.Series)m_selectedObject).setColor(m_fillColor.getSelectedColor(),m_selectedSeries);
                m_fillColor.updateIconColor(); 
                return;
            } catch (oracle.dss.util.SeriesOutOfRangeException soore) {
                if (m_eh!=null) {
                    m_eh.error(soore, this.getClass().getName(), "propertyChange");
                }
                else {
                    soore.printStackTrace();
                }
            }
        }
        if (m_selectedObject instanceof Background)  {
             ((Background)m_selectedObject).setBackground(m_fillColor.getSelectedColor());
             m_fillColor.updateIconColor(); 
             return;
        }
        if(m_selectedObject instanceof Fill) {
          ((Fill)m_selectedObject).setFillColor(m_fillColor.getSelectedColor());
          m_fillColor.updateIconColor();
          return;
        }

     }
   }
   /**
    * Left empty: the button's state is refreshed only through selectedAction.
    */
   public void update() {

   }

   public void setErrorHandler(ErrorHandler eh) {
      m_eh = eh;
   }

   public ErrorHandler getErrorHandler() {
      return m_eh;
   }

   private ImageIcon makeImage(String imageName) {
      // Resolves and caches the ToolBar class on first use, then loads the named image relative to
      // it.
      return new ImageIcon(ImageUtils.getImageResource((toolBarClass != null ? toolBarClass : (toolBarClass = classForName("oracle.dss.dataView.gui.ToolBar"))), imageName));
   }

   private void updateResourceBundle(Locale loc) {
      if (loc!=null) {
          // Without a locale, the bundle for the default locale is used.
          rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.GraphToolBarResources",loc);
      } else {
          rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.GraphToolBarResources");
      }
   }

   /**
    * Detaches and drops the button and its filter; selectedAction must not be called afterwards,
    * since it uses m_fillColor directly.
    */
   public void cleanUp() {
       m_fillColor.removePropertyChangeListener(this);
       this.remove(m_fillColor);
       m_fillColor._filter=null;
       m_fillColor = null;
       rBundle = null;
   }

   /**
    * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no try
    * block.
    */
   static Class classForName(String className) {
      Class newClass = null;
      try {
         newClass = Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }

      return newClass;
   }
}
