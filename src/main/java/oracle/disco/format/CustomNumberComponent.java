/*
 * Builds a Swing panel for choosing a number format mask from a list, editing a mask in a text
 * field, and adding or deleting custom masks. Three parallel vectors are kept index-aligned:
 * _maskList holds the mask strings, _dfltModel holds a formatted sample for each mask, and
 * _listModel holds the displayed rows. initList fills the vectors from a supplied mask vector plus
 * the masks saved in the user properties, and getComponent builds the widgets once. Selection,
 * focus and the Add and Delete buttons fire a "custom" property change through _support. Add and
 * Delete also rewrite the saved mask string in the user properties.
 */
package oracle.disco.format;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.model.DataFormatter;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.FormatMask;
import oracle.disco.model.LocaleInfo;
import oracle.disco.ui.BugfixJScrollPane;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.SingleLineTextField;
import oracle.disco.ui.UIContext;
import oracle.sql.DATE;
import oracle.sql.NUMBER;

public class CustomNumberComponent implements FormatComponent
{

    private UIContext       _context;
 
    // Number of predefined list entries; entries past them can be deleted
    public final int FIXED_LIST_SIZE = 12;

    // The String used to key into the user properties
    public final String REGISTRY_NUMBER_MASK_STRING = "generic Number Masks";  

    // BUNDLE NAME and KEYS
    private static final String _RESOURCE_BUNDLE  = "oracle.disco.resource.DiscoBundle";
    private static final String _ADD_LABEL        = "FORMAT.CUSTOM_ADD";
    private static final String _DELETE_LABEL     = "FORMAT.CUSTOM_DELETE";
    /**
     * Rows 0 and 1 show translated labels, and rows from index 2 show the raw mask strings, so row
     * i always matches _maskList and _dfltModel at index i.
     */
    private DefaultListModel    _listModel;
    private JList	        _list; 
    private PropertyChangeSupport _support;

/**
*    The Panel is the Top Level "Container" of this UI, it is instantiated
*   	by the getComponent() method.
**/
    private JPanel 	        _component; // The parent container of all this stuff
    private String	        _name;    

    /**
     * Held per instance. The list renderer writes it whenever it paints a
     * selected cell, and Delete and Add set it to the row they select.
     */
    private int	   _storeSelectedIndex;

    private Handler 	   _handler;
    private JButton	  _deleteButton;
    private JButton	  _addButton;
    private static final int  _BUTTON_MIN_WIDTH 	= 60;
    private static final int  _BUTTON_MIN_HEIGHT 	= 28;
    private static final int  _PREFERRED_LIST_ROWS 	= 8;
    /**
     * Formatted sample per mask, at the same index as _maskList; getDisplayString returns the
     * entry for the selected row.
     */
    private Vector 	  _dfltModel;
    /**
     * Mask strings supplied through initList and then extended with saved and newly added masks;
     * Delete removes entries from it, keeping it aligned with the other two vectors.
     */
    private Vector 	  _maskList;
    private JTextField 	   _txtField;
    /**
     * Holds the user properties dictionary last read by makeRegistryEntry or removeFromRegistry,
     * which is written back through updateUserProperties.
     */
    private Dictionary	      _properties;

    public CustomNumberComponent(String name, UIContext context)
    {
        _name = name;
        _context = context;
    }

    /**
     * createTheList must run before setModel: it appends the saved masks to _maskList, and
     * setModel then copies them into the displayed list. The vector needs at least two elements,
     * because index 1 is read directly.
     */
    public void initList(Vector m)
    {
      _maskList = m;
      createTheList();
      setModel();
    }

    /**
     * default model of number masks 
    **/

    public void createTheList()
    {
         // An existing vector is reused, so each call appends to whatever samples it already
         // holds.
         if (_dfltModel == null)
         _dfltModel = new Vector();

         String	maskZero	= "";
         String   oneMatch	= "";
         // The first row's sample comes from the empty mask rather than from _maskList element 0.
         String  sampleZero 	= getFormattedString(maskZero);
         _dfltModel.addElement(sampleZero);
         String sampleOne	 	= getFormattedString((String)_maskList.elementAt(1));
         _dfltModel.addElement(sampleOne);

         // From index 2, each mask's sample is added in order, keeping _dfltModel indexes equal to
         // _maskList indexes.
         for (int i = 2; i < _maskList.size(); i++)
         {
          String	tmpString	=   (String)_maskList.elementAt(i);
	  String formattedNumberString = getFormattedString(tmpString);
          _dfltModel.addElement(formattedNumberString);

        }

       // Saved masks are appended last, so they follow the supplied masks in all three vectors.
       createFromRegistryEntries();
   }


   /**
    * Appends the masks stored in the user properties to the mask list
    * and their formatted samples to the default model.
   **/

   public void  createFromRegistryEntries() {

        int flag         = 0;
        String buff      = new String();
        String delim     = "/";        

        Dictionary userProperties = _context.getUser().getUserProperties();
        Enumeration e    = userProperties.keys();


        // Keys are scanned for an exact match with the registry key; if it is absent, flag stays 0
        // and nothing is appended.
        while (e.hasMoreElements() ) {
 
                String key = (String)e.nextElement();
 
                if (key.equals(REGISTRY_NUMBER_MASK_STRING) ){
                                flag   = 1;
                                buff =   (String) userProperties.get(key);
		}
   	}

	if ( flag != 0 ) {

		// Masks are stored as "/"-terminated tokens. StringTokenizer skips empty tokens, so
		// "0.00/9,999/" yields exactly two masks, each appended to _maskList with its sample.
		StringTokenizer st = new StringTokenizer(buff, delim); 

                while( st.hasMoreTokens() ){

                        String  buffOut = st.nextToken();
                        _maskList.addElement( buffOut  );

          		String formattedNumberString = getFormattedString( buffOut );
          		_dfltModel.addElement(formattedNumberString);
		}
          }
	   return;
    }

   /**
    * Add mask to the user profile 
   **/

   public void  makeRegistryEntry( String _mask) {

        // Appends the mask and a "/" to the saved string, creating the entry if it is missing, and
        // then writes the whole dictionary back through the user object.
        int flag         = 0;
        String buff      = new String();
        String delim     = "/";
        Dictionary userProperties = _context.getUser().getUserProperties();
    	_properties      = userProperties;
        Enumeration e    = userProperties.keys();

        while (e.hasMoreElements() ) {
 
                String key = (String)e.nextElement();
 
                if (key.equals(REGISTRY_NUMBER_MASK_STRING) ){
                                flag   = 1;
                                buff =   (String) userProperties.get(key);
        	}
	}

	if ( flag != 0 ) {

    		// Example: a stored value of "0.00/" plus the mask "9,999" gives "0.00/9,999/".
    		StringBuffer sBuff 		= new StringBuffer(buff);

                sBuff.append( _mask ); // THE LATEST MASK FROM THE UI
                sBuff.append(delim);

    		String finStr								= sBuff.toString();

	  		_properties.remove(REGISTRY_NUMBER_MASK_STRING);
			_properties.put(REGISTRY_NUMBER_MASK_STRING, finStr);

                _context.getUser().updateUserProperties(_properties);
        	return;
	   }
           else {

    		// With no saved entry, the new value is just the mask plus "/", for example "0.00/".
    		StringBuffer sBuff 		= new StringBuffer( "" );
                sBuff.append( _mask ); // THE LATEST MASK FROM THE UI
                sBuff.append(delim);

    		String finStr								= sBuff.toString();

	  		_properties.put(REGISTRY_NUMBER_MASK_STRING, finStr);

                _context.getUser().updateUserProperties(_properties);
        	return;
	    }
    }

   /**
    * Removes the mask from database 
   **/

   public void  removeFromRegistry( String _mask ) {

        // Rebuilds the saved string without the mask. If the key is absent, buff stays empty, so
        // the key is stored with an empty value.
        String buff      = new String();
        String delim     = "/";        

    	StringBuffer workbuff 		= new StringBuffer("");

        Dictionary userProperties = _context.getUser().getUserProperties();
    	_properties      = userProperties;
        Enumeration e    = userProperties.keys();

        while (e.hasMoreElements()) {
 
                String key = (String)e.nextElement();
                if (key.equals(REGISTRY_NUMBER_MASK_STRING) ) {
                                buff =   (String) userProperties.get(key);
		}
	}

                // Example: "0.00/9,999/" with the mask "0.00" rebuilds as "9,999/".
                StringTokenizer st = new StringTokenizer(buff, delim); // delim is a / between tokens

                while( st.hasMoreTokens() ){

                        String  buffOut       = st.nextToken();
                        // Every token equal to the mask is dropped, so duplicates are all removed
                        // at once.
                        if ( ! buffOut.equals( _mask ) ) {

                                workbuff.append(buffOut);
                                workbuff.append(delim); // note out from token delimitor 
			}
		}	

    		String finStr								= workbuff.toString();

	  		_properties.remove(REGISTRY_NUMBER_MASK_STRING);
			_properties.put(REGISTRY_NUMBER_MASK_STRING, finStr);

                _context.getUser().updateUserProperties(_properties);
        	return;
	   }

   /**
    * Returns a sample number formatted with the given mask in the
    * session's locale, or an empty string if the mask is rejected.
   **/

    public String getFormattedString (String ns) {

            // Two time masks return fixed text, masks containing EEEE are handed to
            // getFormattedExpString, and any other mask formats the number 1234 through
            // DataFormatter.
            LocaleInfo localeInfo = _context.getSession().getLocaleInfo();
            Format fmt            = null;

                String returnString =   "";

	     // time masks get a fixed sample
		if ( ns.equals("HH:MI:SS") ) {
		    return  "20:34";
                    }
                else 	if ( ns.equals("0HH:MI:SS") ) {
			return  "00:20:34";
	 	       } // else continue
		 

         /**  EDGE CASE:    Number Scientific Format
	   *  Scientific masks get their sample built by a helper.
         **/

                    if ( ns.indexOf("EEEE") != -1) {

		    	return getFormattedExpString( ns ); // logic in helper method   
		    }

                // datatype matters not for this example we use NUMBER
                NUMBER nbr1 = new NUMBER(1234);
                
                // A fresh value and a fresh format mask from the model factory are used for each
                // call, so no state is shared between samples.
                DiscoValue discoValue = _context.getModelFactory().createDiscoValue();

                discoValue.setData(nbr1);
                FormatMask fMask =  _context.getModelFactory().createFormat().getFormatMask();

                   fMask.setValue(ns);
                   // Type 9 is the same type that getFormatMask assigns to rows from index 2.
                   fMask.setType(9);

                   // A mask that DataFormatter rejects with IllegalArgumentException leaves
                   // returnString as "", and that empty string is stored as the sample.
                   try {
                            returnString = DataFormatter.format(discoValue, fMask, localeInfo);
                     }
                     catch (IllegalArgumentException e){
                    }
		    return	returnString;

    }
    /**
     * Formats a value created by the model factory with ds as a type 9 mask. Unlike
     * getFormattedString, it has no fixed cases and does not catch IllegalArgumentException.
     */
    public  String getFormattedDateString (String ds) {

            LocaleInfo   localeInfo = _context.getSession().getLocaleInfo();
            Format fmt        = null;
            String returnString =   "";
            DATE  dt         = new DATE();
            DiscoValue discoValue = _context.getModelFactory().createDiscoValue();
                FormatMask fMask =  _context.getModelFactory().createFormat().getFormatMask();
                       fMask.setValue(ds);
                       fMask.setType(9);
                          returnString = DataFormatter.format(discoValue, fMask, localeInfo);
                return  returnString;

    }

    /**
     * Asks DataFormatter whether the mask is valid for the NUMBER class in the session locale;
     * getFormattedExpString relies on this check.
     */
    public boolean   isValidMask( String mask ) {

             boolean valid	   = false;
             LocaleInfo   localeInfo = _context.getSession().getLocaleInfo();
             NUMBER n         = new NUMBER();
             Class clazz      = n.getClass();
	     valid = DataFormatter.isValid( mask, clazz, localeInfo );
		if ( valid ) 	return   true; else   return   false;
    }

	/**
	 * Maps the selected row to a type: row 0 gives 0, row 1 gives 1, and any other row gives 9.
	 * The value is the mask at that row. A row must be selected, because elementAt(-1) throws.
	 */
	public void getFormatMask(FormatMask formatMask)
	{
	   if (_list.getSelectedIndex() == 0)
	     formatMask.setType(0);
	   else if (_list.getSelectedIndex() == 1)
	     formatMask.setType(1);
	   else
	     formatMask.setType(9);

	   String a     =   (String)_maskList.elementAt( _list.getSelectedIndex() );
	   formatMask.setValue( a );

	}

	/**
	 * Needs getComponent to have run first, because _list is only created there.
	 */
	public void setFormatMask(FormatMask formatMask)
	{
	  String maskString     =  formatMask.getValue();
	   if (formatMask.getType() == 0)
	       _list.setSelectedIndex(0);
	   else if (formatMask.getType() == 1)
	       _list.setSelectedIndex(1);
	   else
           {
            // indexOf selects the first row holding the mask; an unknown mask leaves the current
            // selection unchanged.
            if (  _maskList.contains( maskString )) {

	     int selectedItem = _maskList.indexOf( maskString );
	         _list.setSelectedIndex( selectedItem );
 				}
		}
	}

    public String getName(LocaleInfo localeInfo)
    {
        return _name;
    }

    public Component getComponent()
    {
        // The widget tree is built once and reused on later calls.
        if (_component == null)
        {
            // the top level container of all the components of this UI
            _component = new JPanel();
            _component.setLayout(DiscoUIUtils.createBorderGapLayout());
                JPanel p = new JPanel();
                p.setLayout(new PreferredGridLayout(p, 0, 1, 4, 4,
                               1, 0));
             p.setPreferredSize(new Dimension(183, 193));

            // The list model of number masks
            String   s         =   _context.getTranslatedString(  "FORMAT.CUSTOM_TYPE"); 
            JLabel l         =  new JLabel(StringUtils.stripMnemonic(s));
            JList list         =  new JList();

            // One Listener instance handles both list selection and list focus for this panel.
            Listener listener  =  new Listener(this);
            l.setLabelFor(list);
            l.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString(  "FORMAT.CUSTOM_TYPE")));
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            list.addListSelectionListener(listener);

            list.setVisibleRowCount( 11 );

            list.setBorder(new EmptyBorder(0, 2, 2, 2));
            list.addFocusListener(listener);
            list.setCellRenderer( new myListRenderer( this  ) );

               // use the model if it has already been built
               if ( _listModel != null )
                   list.setModel( _listModel);

 

            l.setLabelFor(list);
            // _list is set only here, so setModel, setFormatMask and the listeners depend on
            // getComponent having run.
            _list = list;

            JComponent comp  =   new BugfixJScrollPane(list);

        		comp.setPreferredSize(new Dimension(183, 40));

            JComponent borderedItem =    new JPanel(new BorderLayout());
            borderedItem.add(BorderLayout.CENTER, comp);

                String editLabel = _context.getTranslatedString(  "FORMAT.CUSTOM_EDIT_TYPE");
                JLabel l1 = new JLabel(StringUtils.stripMnemonic(editLabel));

                    _txtField 		= new SingleLineTextField(18);

		_txtField.addActionListener( new CustomFieldListener() );

		// Any key press or typed key in the field enables Add; selecting a row disables it again.
		_txtField.addKeyListener(   new  CustomKeyListener(  this ) );
                    l1.setLabelFor(_txtField);
                    l1.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(editLabel));

                // Add the custom number edit field //
                Container cpt = new JPanel();
                cpt.setLayout(new PreferredGridLayout(cpt, 1, 2, 4, 4,
                                   -1, 1));
                cpt.add(l1);
                cpt.add( _txtField );

            p.add(l);
            p.add(borderedItem);
                p.add(cpt);

                ///////////////////////////

                Container rightPanel = new JPanel();
                rightPanel.setLayout(new BorderLayout());

                JComponent spacer = new JPanel();
                spacer.setPreferredSize(new Dimension(30, 95));

                rightPanel.add(BorderLayout.CENTER, spacer);

                ButtonBar groupButtonBar = new ButtonBar(1);

                groupButtonBar.setBorder(
                   new EmptyBorder(0, 6, 0, 0));

                _handler   =  new Handler();
                _deleteButton = new MinSizeButton
                   (this, _context.getTranslatedString(  _DELETE_LABEL),_DELETE_LABEL, _handler);
                _deleteButton.getPreferredSize();
                _deleteButton.getMinimumSize();

                // Both buttons start disabled, and the selection listener decides whether Delete
                // is enabled.
                _deleteButton.setEnabled(false);
                groupButtonBar.add(_deleteButton);

                _addButton = new MinSizeButton
                   (this, _context.getTranslatedString(  _ADD_LABEL),_ADD_LABEL, _handler);
                _addButton.setEnabled(  false );
                groupButtonBar.add(_addButton);

                // Add button bar to the right panel.
                rightPanel.add(BorderLayout.SOUTH, groupButtonBar);


                _component.add(BorderLayout.CENTER, p);
                _component.add(BorderLayout.EAST, rightPanel);
	     // This must stay after every field is assigned, because selecting row 0 runs
	     // valueChanged, which reads _maskList, _txtField and both buttons. On an empty model,
	     // JList ignores the call.
	     _list.setSelectedIndex( 0 );
        }

        return _component;
    }

      
    /**
     * The support object is created on the first registration, so _support stays null until a
     * listener is added.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        if (_support == null)
           _support = new PropertyChangeSupport(this);
             _support.addPropertyChangeListener( listener );
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        if (_support != null) {
             _support.removePropertyChangeListener( listener );
        }
    }

    // No need to implement for this one
    public Format getFormat()
    {
        return null;
    }

    /**
     * Returns the formatted sample for the selected mask, or null when
     * nothing is selected.
     */

    public String getDisplayString()
    {
	// Returns null until both the list and its model exist, which requires both initList and
	// getComponent.
	if ( _list == null || _listModel == null ) {                                                                                         
            return null;
	}
                                                                                                                                             
        int selectedIndex = 0;
	try {                                                                                                                                  
            selectedIndex = _list.getSelectedIndex();
	} catch (ArrayIndexOutOfBoundsException aioobe) {
	// value out of range so no selected element return null
	// to be processed later
        }                                                                                                                                        

        if (selectedIndex == -1) {                                                                                                           
            return null;
	}
        Object result = null;

	try {                                                                                                                                
            // Uses the selected row as an index into _dfltModel. A row with no sample gives null
            // through the caught exception.
            result = _dfltModel.elementAt(selectedIndex);                                                                                 
	} catch (ArrayIndexOutOfBoundsException aioobe) {
	// value out of range so no selected element
	// return null the result to be processed later
          }                                                                                                                                  
          if  (result instanceof  String) {
               return (String) result;
	  }
          return null;
    }

    // Set in the custom List Model
    public void setModel() {
        // Replaces the model wholesale. Row 0 is "none", row 1 is "default", and then the masks
        // from index 2 follow, matching the _maskList indexes.
        _listModel = new DefaultListModel();
        _listModel.addElement(  _context.getTranslatedString(  "FORMAT.NONE"));
        _listModel.addElement( _context.getTranslatedString( "FORMAT.DEFAULT"));
        for (int i = 2; i < _maskList.size(); i++)
           _listModel.addElement((String)_maskList.elementAt(i));

        // If getComponent has not run yet, the model is attached later when the list is created.
        if ( _list != null )
		_list.setModel(_listModel);
    }
				
    // returns the current model instance
    public DefaultListModel getModel()
    {
 	 if ( _listModel == null ) {
            return null;
         }
         else{
             return _listModel;
	 }
    }

    /**
     * For a valid mask, builds the text by hand as "1", the locale's decimal separator, one digit
     * per mask character between the '.' and the 'E', and then "E+03". An invalid mask falls back
     * to DataFormatter.
     */
    public String getFormattedExpString (String ns) {


        if ( isValidMask( ns ) ) {
        
                String  one					=  "1";
                // The separator comes from the session locale, so a comma-decimal locale gives
                // "1," rather than "1.".
                String separator				= String.valueOf(
						  new DecimalFormatSymbols( _context.getSession().getLocaleInfo().getLocale()
						  ).getDecimalSeparator()); 
                String startString				= ( one + separator );
                String endString				= ( "E+03" );
                String returnString				=  startString ;  

		String maskString				=   ns;

		String middleString				=  "" ;
		// With no '.', middleString stays empty; for example, "9EEEE" gives "1" + separator +
		// "E+03".
		int index 					= maskString.indexOf('.') ;

		if ( index != -1 ) {

			int edx					= maskString.indexOf('E');

			 // Example: "9.99EEEE" has '.' at index 1 and 'E' at index 4, so tempString is "99"
			 // (length 2) and middleString becomes "23".
			 String tempString			= maskString.substring( index + 1, edx );

			if ( tempString.length() == 1) {

				middleString			= "2";

			  } else if ( tempString.length() == 2) {

				  middleString			= "23";

				} else if ( tempString.length() == 3) {

					middleString			= "234";

			          } else if ( tempString.length() > 3) { // case 4 or greater

					// For lengths above 3, zeros pad "234" to the same length; a length of 5 gives
					// "23400".
					middleString			= "234";
					int difference			= ( tempString.length() - middleString.length() );

					for (int i = 0; i < difference; i++  ) {  
						middleString 		+= '0';
					}
				}
		}


                // Continuing the example: "1" + "." + "23" + "E+03" gives "1.23E+03".
                returnString =  ( ( startString + middleString ) + endString );

			return	returnString;
         } // if

                // datatype matters not for this example we use NUMBER
		LocaleInfo localeInfo = _context.getSession().getLocaleInfo();
		Format fmt            = null;

                String returnString = "";
                NUMBER nbr 	   = new NUMBER(1234);

		// doesn't matter what it is
                DiscoValue discoValue =	_context.getModelFactory().createDiscoValue();
                discoValue.setData(nbr);
                FormatMask fMask =  _context.getModelFactory().createFormat().getFormatMask();

			// The fallback formats 1234 with the mask at _maskList index 1, not with ns.
			fMask.setValue( (String) _maskList.elementAt(1));
			fMask.setType(9);

                          returnString = DataFormatter.format(discoValue, fMask, localeInfo);
		return returnString;
    }

    String _getTranslatedString(String key)
    {
        // The bundle locale is taken from _component, so the result can vary with the panel's
        // locale.
        ResourceBundle rb = ResourceBundle.getBundle
                                (_RESOURCE_BUNDLE,
                                 LocaleUtils.getDefaultableLocale(_component));
        return rb.getString(key);
    }

  ////////////////////////////////////////////////////
    /**
     * Call back handler for actions from the buttons defined on this ui,
    **/
   private class Handler implements    PropertyChangeListener, ActionListener {
        // property changes are not acted on
        public void propertyChange(PropertyChangeEvent pce)
        {
            String propName = pce.getPropertyName();
        }

    // Handles the Add and Delete buttons. Each press keeps the mask list,
    // the model of formatted samples and the displayed list model in step,
    // and updates the masks stored in the user properties.
    /////////////////////////////////////////////////////////////////////
        public void actionPerformed(ActionEvent e) {

	   	 	// The action command is the untranslated bundle key set on each MinSizeButton, so the
	   	 	// comparison does not depend on the label text.
	   	 	String cmdString    =  (e.getActionCommand());

		  	Object  source     =    e.getSource();

			if ( cmdString.equals(  _DELETE_LABEL)  ) {

				   // Delete is enabled only for rows at index FIXED_LIST_SIZE (12) or above, so
				   // index is at least 12 and index - 1 is a valid row.
				   int size 				=  _maskList.size();
				   int index				= _list.getSelectedIndex(); 
				   String 	s				= ( String)(  _maskList.elementAt(index) );
				   _maskList.removeElementAt( index );	 
				   _dfltModel.removeElementAt( index );	  
				   _listModel.removeElementAt( index );
					// The selection moves to the row above; for example, deleting row 12 selects
					// row 11.
					_storeSelectedIndex		=  index - 1;				 
                                     _list.setSelectedIndex( _storeSelectedIndex );
				removeFromRegistry( s );
			        // Unlike fireFormatEvent, this calls _support directly, so a listener must
			        // have been added before a button is pressed. Null old and new values make
			        // PropertyChangeSupport fire every time.
			        _support.firePropertyChange
              			  ("custom", null, null);
			    	return;
			       			
			}
			else if ( cmdString.equals(  _ADD_LABEL)  ) {
				// User pressed the add button to add the mask,
				 int index				=  _maskList.size();
				 // Surrounding spaces are trimmed, and an empty result is ignored without firing
				 // an event.
				 String 	s				= _txtField.getText().trim();
				if ( s.equals( "" )  ) {
					return;
				} 

				 // The mask does exist in the list 
				if (  _maskList.contains( s ) ) {

				   // An existing mask is not added again; its first row is selected instead and
				   // the saved string is left as it is.
				   int selectedItem 	    	   = _maskList.indexOf( s );
					_list.setSelectedIndex( selectedItem );
				    _support.firePropertyChange
              			  ("custom", null, null);
				      return;
				      } else {    // Add the mask to the list 

						    // The mask is appended to all three vectors. Since index was the size
						    // before the append, the new row sits at index.
						    _maskList.addElement( s );
				 		    String	formattedString 	  =  getFormattedString( s );
						    _dfltModel.addElement(  formattedString);	  
						    // note the value of the string itself used for display
	 					    _listModel.addElement( s );
						    // The new row is selected before the event fires, so listeners see the
						    // new mask selected. The mask is saved to the user properties
						    // afterward.
						    _storeSelectedIndex 	 	=  index;
						     _list.setSelectedIndex( index );

				   			 _support.firePropertyChange
              			  		("custom", null, null);

							// add to the user profile
							makeRegistryEntry( s ); 
					          }	
		       }
		    
	}
       } // end private class

       /////////////////////////////////////////////////////
	private static class MinSizeButton extends JButton {
		private CustomNumberComponent     owner; 

		public MinSizeButton(CustomNumberComponent o,  String name, String command,
		            ActionListener listener)	{
        		super();
        		owner      = o;
        		int kc = StringUtils.getMnemonicKeyCode(name);
        		setText(  StringUtils.stripMnemonic(name));
        		setActionCommand(command);
        		setMnemonic(kc);
        		addActionListener(listener);

		}
		/**
		 * Width is the larger of preferred and minimum, and height is the smaller. For example, a
		 * preferred size of 50x32 against a minimum of 60x28 gives 60x28.
		 */
		public Dimension getPreferredSize() {
        		Dimension ps = super.getPreferredSize();
        		Dimension ms = getMinimumSize();
        		return new Dimension( ps.width > ms.width
                		? ps.width
                		: ms.width, ps.height > ms.height
                		? ms.height
                		: ps.height);
		}
		/**
		 * Width is raised to at least 60, and height is capped at 28. For example, 40x30 becomes
		 * 60x28, and 70x20 stays 70x20.
		 */
		public Dimension getMinimumSize() {
        		Dimension ms = super.getMinimumSize();
        		return new Dimension(
                			ms.width < _BUTTON_MIN_WIDTH ? _BUTTON_MIN_WIDTH : ms.width,
                			ms.height < _BUTTON_MIN_HEIGHT ? ms.height : _BUTTON_MIN_HEIGHT);
		}
      } // End private static class 	


     ////////////////////////////////////////////////////////////

	static class myListRenderer extends JLabel implements ListCellRenderer {
    		private CustomNumberComponent  owner;

    		public myListRenderer(CustomNumberComponent  o) {
       			super();
        		owner = o;
        		setOpaque(  true );
    		}

    	       public Component getListCellRendererComponent( JList list, Object value, int index,
       		 		boolean  isSelected, boolean  cellHasFocus) {

       		 		// Every call for a selected cell overwrites the owner's _storeSelectedIndex
       		 		// with that row.
       		 		if (isSelected) {
           			setBackground(Color.blue);
           			setForeground(Color.white);
           			// Records the painted selected row.
           			owner._storeSelectedIndex 		= index; 
       		 	} else {
           			setBackground(Color.white);
           			setForeground(Color.black);
           	     	}

       		 		// Shows the model value as is: translated labels for rows 0 and 1, and raw
       		 		// mask strings after them.
       		 		setText( (value.toString() ));

       		 	return this;

   		 } // getListCellRendererComponent
 
	} // End static class myListRenderer
 
       ///////////////////////////////////////////////////////////

        private   static class Listener extends FocusAdapter
                implements ListSelectionListener {

            private CustomNumberComponent  owner;

        /**
         * When the value is not adjusting, an event fires here. The field and button updates below
         * run for every event, and a second event fires at the end.
         */
        public void valueChanged(ListSelectionEvent e) {

                if(!e.getValueIsAdjusting())  {

                    // force the change event to be fired
                    fireFormatEvent( null,   null );

    		}

	    // Reads the list's selection rather than the event's indexes.
	    int selected =  ( (JList)owner._list)
    		                   .getSelectedIndex();

	    // the selection is empty after the selected entry has been removed
	    if ( selected != -1 ) {

	    // the mask at the selected index
	   String a   =  owner._maskList.elementAt( selected ).toString();

		    // Copying the mask into the field does not go through the key listener, so Add stays
		    // disabled until the user types.
		    owner.  _txtField.setText( a  );
			// we need the delete and the add buttons to change visual state 
                     owner._addButton.setEnabled(false );

		    // the user selected input is available for delete
	    if ( selected > owner.FIXED_LIST_SIZE - 1 ){
                     // Rows at index 12 or above can be deleted. For example, row 11 leaves Delete
                     // disabled, while row 12 enables it.
                     owner._deleteButton.setEnabled(true);
	    }
    	    else {
                    owner._deleteButton.setEnabled(false);
	    }
	    }

               fireFormatEvent( null,   null );
	
    	 } // value changed 

           /**
            * Focus with no selection selects row 0 when the model has rows, which fills the field
            * and button state through valueChanged.
            */
           public void focusGained(FocusEvent e) {

                // If list has no selection, select the first entry.
                if (owner._list.getSelectedIndex() == -1) {
                    DefaultListModel m = owner.getModel();
                    int size = 0;
                    if (m != null)
                        size = m.getSize();
                    if (size > 0)
                       owner._list.setSelectedIndex(0);
                }
                fireFormatEvent(null,  null);
                }
    
        /**
         * Skips firing while no listener has been added. With null values, every call reaches the
         * listeners.
         */
        protected void fireFormatEvent(Format oldFormat,
                                   Format newFormat)
    	    {
	       if ( owner._support != null )
        	{
            		owner._support.firePropertyChange("custom",
                                  oldFormat, newFormat);
        	}
    	    }

            Listener(CustomNumberComponent o) {
                super();
                owner 							=  o;
            }
	 } // End static private Listener

       /////////////////////////////////////////////////////////
       // Action listener of the edit field; it takes no action.
       /////////////////////////////////////////////////////////////////////

    	public class CustomFieldListener implements ActionListener {
              /**
               * Pressing Enter in the field takes no action; masks are added only through the Add
               * button.
               */
              public void actionPerformed(ActionEvent e) {
              }
     	}
                                                                                                                                             
       ////////////////////////////////////////////////////////////


        public static class CustomKeyListener extends  KeyAdapter {

        private CustomNumberComponent  owner;

                /**
                 * Both handlers enable Add, so any key, including navigation keys, makes Add
                 * available.
                 */
                public void keyPressed(KeyEvent ke)  {
   	              owner._addButton.setEnabled( true );

                   }
                public void keyTyped(KeyEvent ke)  {
   	              owner._addButton.setEnabled( true );
                   }
                                                                                                                                             
                public CustomKeyListener(CustomNumberComponent o) {
                        super();
                        owner           =  o;
                    }
                                                                                                                                             
            } // End CustomKeyListener
                                                                                                             
     
}
