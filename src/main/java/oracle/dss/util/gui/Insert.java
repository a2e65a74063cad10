package oracle.dss.util.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.bali.ewt.util.StringUtils;
import oracle.dss.util.UtilResources;

/** A combo-box that shows the <b>Insert</b> string as its label.
    The <b>Insert</b> may be the default, &quot;S&quot; or &quot;R&quot; type,
    which selects the label and mnemonic that are used.
*/
public class Insert extends JComboBox
{

  protected ListCellRenderer m_origRenderer;
 
 // Resource bundles used for translation our strings
  private ResourceBundle   rBundle;


  private int m_type;
  public static final int DEFAULT_TYPE = 0;
  public static final int S_TYPE = 1;
  public static final int R_TYPE = 2;

    /** Creates and initializes a combo-box.
        @param items The list of items to put into the combobox.
    */
    public Insert( Object [] items )
    {
      super( items );
      // The bundle must be loaded before sizing and mnemonic registration, which both read it.
      updateResourceBundle(null);

      if ( UIManager.getLookAndFeel() instanceof OracleLookAndFeel )
      {
         setBorder( UIManager.getBorder("Button.border") );
      }
      m_origRenderer = this.getRenderer();
      setRenderer( new CellRenderer(this) );
      this._setBoxSize( items);

      // m_type is still 0 here, so type != m_type is false and no earlier actions are reset.
      setType( m_type );

      // Use lightweight keyboard navigation for the combobox
      this.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");

	// accessible name without the mnemonic marker
	getAccessibleContext().setAccessibleName(StringUtils.stripMnemonic(UtilResources.getResourceString("Insert",rBundle)));
    }


    /** Internal action listener.
        Used to activate the combobox when the appropriate mnemonic is keyed.
    */
    class Listener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
          requestFocus();
          showPopup();
        }
    }

    /** Sets the type of <b>Insert</b> that is to be used.
        Sensible values are the constants: <code>DEFAULT_TYPE</code>,
        <code>S_TYPE</code> and <code>R_TYPE</code>.
    */
    public void setType( int type )
    {
      // Changing type clears all registered keyboard actions before the new mnemonic is
      // registered.
      if ( type != m_type )
      {
        resetKeyboardActions();
      }
      m_type = type;

      /*
      * Install a listener that pops up the list when the mnemonic of the type is keyed.
      */
      Listener listener = new Listener();
      String resource = "";
      if( m_type == DEFAULT_TYPE)
      {
	 resource = "Insert";
      }
      else if( m_type == S_TYPE)
      {
       resource = "Insert-S";
      }
      else if( m_type == R_TYPE)
      {
       resource = "Insert-R";
      }
      else
      {
        resource = "Insert";
      }

      // ALT plus the mnemonic of the selected label, active anywhere in the focused window,
      // focuses the box and opens its popup.
      registerKeyboardAction(listener,
	    KeyStroke.getKeyStroke(
	    StringUtils.getMnemonicKeyCode(UtilResources.getResourceString(resource, rBundle)), Event.ALT_MASK ),
            JComponent.WHEN_IN_FOCUSED_WINDOW );

    }

    
    /** Sets the locale.
        This overrides the Javalang version to ensure the correct resource
	bundle is in use.
	@param locale <code>java.util.Locale</code> The locale settings.
    */
    public void setLocale( Locale locale )
    {
      super.setLocale(locale);

      updateResourceBundle(locale);
    }


    /**
     * A null locale selects the bundle for the default locale.
     */
    protected void updateResourceBundle(Locale locale)
    {
      if ( locale != null )
      {
        rBundle = ResourceBundle.getBundle("oracle.dss.util.gui.UIResource", locale);
      }
      else
      {
        rBundle = ResourceBundle.getBundle("oracle.dss.util.gui.UIResource");
      }

    }

    /**
     * Width is the widest of the Insert label and all items; every item must be a String or the
     * cast fails. Height is fixed at 26 and minimum and maximum equal the preferred size.
     */
    private void _setBoxSize( Object [] items )
    {
      int boxWidth = this.getToolkit().
        getFontMetrics( this.getFont() ).stringWidth(StringUtils.stripMnemonic(UtilResources.getResourceString("Insert",rBundle)));

      int itemWidth;

      for ( int i=0; i < items.length; i++ )
      {
        itemWidth = this.getToolkit().
          getFontMetrics( this.getFont() ).stringWidth( (String)items[i] );

        if ( boxWidth < itemWidth )
        {
          boxWidth = itemWidth;
        }
      }

      this.setPreferredSize( new Dimension( boxWidth,26 ) );
      this.setMinimumSize( this.getPreferredSize() );
      this.setMaximumSize( this.getPreferredSize() );
    }

  static class CellRenderer extends JLabel implements ListCellRenderer
  {
      private Insert insert;

      public CellRenderer( Insert insert )
      {
        super();
        this.insert = insert;
        this.insert = insert;
        setOpaque( true );
      }

      public Component getListCellRendererComponent(
          JList list,
          Object value,
          int index,
          boolean isSelected,
          boolean cellHasFocus )
      {
        // Index -1 is the closed box's display area, which always shows the type's label instead
        // of the selected item; list rows use the original renderer.
        if ( index == -1 )
        {
           String resource = "";
        
    	  if( insert.m_type == DEFAULT_TYPE)
    	  {
    	    resource = "Insert";
    	  }
    	  else if( insert.m_type == S_TYPE)
    	  {
    	   resource = "Insert-S";
    	  }
    	  else if( insert.m_type == R_TYPE)
    	  {
    	   resource = "Insert-R";
    	  }
    	  else
    	  {
    	    resource = "Insert";
    	  }
    	  
    	    String label = UtilResources.getResourceString(resource, insert.rBundle);
    
    	    setText( StringUtils.stripMnemonic(label) );
    	    setDisplayedMnemonic( StringUtils.getMnemonicKeyCode(label));
          return CellRenderer.this;
        }
        else
        {
          return insert.m_origRenderer.getListCellRendererComponent(list,
           value, index,isSelected, cellHasFocus);
        }

      }
  }
}
