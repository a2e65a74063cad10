/*
 * Shows a combo box of fixed font sizes that follows and edits the font size of what the
 * controller reports as selected in a dataview. selectedAction records the dataview, object and
 * handle in shared fields, enables the box only for editable targets and moves it to the target's
 * current size. actionPerformed then writes the user's choice back through setFontSize. Reads and
 * writes go through a grid view style when the dataview offers one, otherwise through the selected
 * object's Font.
 */
package oracle.dss.dataView.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JToolBar;

import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.FontAttribute;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * A font size tool for use with a ToolBar.
 */
public class FontSizeTool extends JToolBar implements DataviewTool, ActionListener
{
   /**
    * False only while selectedAction moves the selection, because setSelectedIndex fires action
    * events that would otherwise write a size back to the target.
    */
   boolean m_flag = true;
   JComboBox m_fontSize;
   private static final Insets insets = new Insets(0,0,0,0);
   /**
    * Must stay in ascending order: selectedAction takes the first and last entries as its range
    * and stops scanning at the first larger entry. Index 4 holds 12.
    */
   private Object[] _SIZES = new Object[] {new Integer(8), 
					   new Integer(9), 
					   new Integer(10),
					   new Integer(11),
					   new Integer(12),
					   new Integer(14),
					   new Integer(16),
					   new Integer(18),
					   new Integer(20),
					   new Integer(22),
					   new Integer(24),
					   new Integer(26),
					   new Integer(28),
					   new Integer(36),
					   new Integer(48),
					   new Integer(72)};
   private ResourceBundle rBundle;

   //-----------------------------------------------------------------------------
   /**
    * Creates a new FontSizeTool object.
    */
   public FontSizeTool()
   {
      m_fontSize = new JComboBox();
      for( int i = 0; i < _SIZES.length; i++ )
	 m_fontSize.addItem( _SIZES[i] );
      // Stays disabled until selectedAction finds a target whose font size can be edited.
      m_fontSize.setEnabled(false);
      m_fontSize.setMinimumSize(new Dimension(45, 28));
      m_fontSize.setMaximumSize(new Dimension(45, 28));
      m_fontSize.setPreferredSize(new Dimension(45, 28));
      m_fontSize.addActionListener(this);
      setMinimumSize(new Dimension(50, 28));
      setMaximumSize(new Dimension(50, 28));
      setPreferredSize(new Dimension(50, 28));
      this.add(m_fontSize);
      setBorder(null);
   }

   //-----------------------------------------------------------------------------
   // INTERFACE-REF: DataviewTool.java
   public void selectedAction( ControllerEvent event,
			       Dataview m_currentDataview,
			       ToolBar bar )

   {
      if( m_currentDataview == null )
	 return;

      this.m_currentDataview = m_currentDataview;

      if( event == null )
	 return;

      // A selection with no component disables the box and clears the object, but still keeps the
      // handle the event carried.
      if( event.getComponentHandle() == null ||
	  event.getComponentHandle().getComponent() == null )
      {
	 m_selectedObject = null;
	 m_selectedComponentHandle = event.getComponentHandle();
	 m_fontSize.setEnabled(false);
	 return;
      }

      // Suppress action events while the combo box selection is synchronized
      m_flag = false;

      Object component = event.getComponentHandle().getComponent();

      if( isEnabled( event.getComponentHandle() ) )
      {
	 // Reloaded on each enabled selection so the tooltip follows the dataview's current locale.
	 updateResourceBundle(m_currentDataview.getLocale());
	 m_fontSize.setToolTipText(
	    rBundle.getString("FontSize") );
	 // Set before getFontSize, which reads these fields.
	 m_selectedObject = component;
	 m_selectedComponentHandle = event.getComponentHandle();
	 m_fontSize.setEnabled(true);
	 int value = getFontSize();
	 int min = ((Number)_SIZES[0]).intValue();
	 int max = ((Number)_SIZES[_SIZES.length-1]).intValue();
	 // Picks the largest listed size not above the current one: a 13 point font stops the scan at
	 // 14 and leaves 12 selected. A size below 8 keeps index 4 because the scan breaks at once,
	 // while a size above 72 ends on 72 because every entry passes.
	 if( value < min || value > max )
	    m_fontSize.setSelectedIndex(4);
	 for( int i = 0; i < _SIZES.length; i++ )
	 {
	    int size = ((Number)_SIZES[i]).intValue();
	    if( size > value )
	       break;
	    else
	       m_fontSize.setSelectedIndex(i);
	 }
      }
      else
      {
	 m_fontSize.setEnabled(false);
	 m_selectedObject = null;
	 m_selectedComponentHandle = null;
      }

      m_flag = true;
   }

   /**
    * Takes action in response to a command according to the ActionListener interface.
    *
    * @param event an event object defining the event that triggered this member function.
    */
   public void actionPerformed(ActionEvent event)
   {
      if( !m_flag )
	 return;
      if( event==null )
	 return;
      // Applies the size to the target recorded by the last selectedAction.
      if( event.getSource() == m_fontSize )
      {
	 Object item = m_fontSize.getSelectedItem();
	 if( item instanceof Number )
	 {
	    int size = ((Number)item).intValue();
	    setFontSize(size);
	 }
      }
   }

   //-------------------------------------------------------------------------
   private void updateResourceBundle( Locale locale )
   {
      String resourceBundleName;

      if( locale != null )
      {
	 resourceBundleName = "oracle.dss.dataView.gui.ToolBarResources";
	 rBundle =
	    ResourceBundle.getBundle(
	       resourceBundleName, locale );
      }
      else
      {
	 rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.ToolBarResources");
      }
   }

   /**
    * Updates the tool to changes in the Java environment such as changes in Locale.
    */
   public void update()
   {
   }

   /**
    * Takes action before this tool is destroyed.
    */
   public void cleanUp()
   {
   }

   /**
    * Selection state written by selectedAction and read by getFontSize and setFontSize.
    */
   Object m_selectedObject;
   ComponentHandle m_selectedComponentHandle;
   Dataview m_currentDataview;

//-----------------------------------------------------------------------------

   private boolean isEnabled(ComponentHandle handle)
   {
      // A handle is editable when the grid view has a view style for it, or failing that when its
      // component is a FontAttribute.
      if (m_currentDataview instanceof GridViewAttribute
	 && ((GridViewAttribute)m_currentDataview).getComponentViewStyle(handle)!=null)
          return true;

      if (handle.getComponent() instanceof FontAttribute)
           return true;
      else
	return false;
   }

   private int getFontSize()
   {
      // Reads the size from the same sources, in the same order, that isEnabled accepts.
      if (m_currentDataview instanceof GridViewAttribute
	 && ((GridViewAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle)!=null)
           return ((GridViewAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle).getFontSize();
      else if (m_selectedObject instanceof FontAttribute)
      {
           Font f = ((FontAttribute)m_selectedObject).getFont();
           return f.getSize();
      }
      else
        return 0;        // will never happen.
   }


   private void setFontSize(int size)
   {
      // Any GridViewAttribute dataview takes this path, even when isEnabled accepted the handle
      // only as a FontAttribute; the ViewStyle gets only its font size set here.
      if (m_currentDataview instanceof GridViewAttribute)
      {
           ViewStyle vs = new ViewStyle();
           vs.setFontSize(size);
           ((GridViewAttribute)m_currentDataview).applyViewStyle(m_selectedComponentHandle, vs);
      }
      else if (m_selectedObject instanceof FontAttribute)
      {
           // The new Font keeps name and style and swaps in the size, so a bold 10 point font
           // becomes bold 14 when 14 is chosen.
           Font f = ((FontAttribute)m_selectedObject).getFont();
           ((FontAttribute)m_selectedObject).setFont(new Font(f.getName(), f.getStyle(), size));
      }
   }
//-----------------------------------------------------------------------------
}
