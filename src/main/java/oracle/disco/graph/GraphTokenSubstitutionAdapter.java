/*
 * Converts text between three forms using seven substitution slots, each pairing a menu list item,
 * a user-facing token and a fixed key such as __WSN__. getKeyString turns tokens into keys,
 * getTokenString turns keys into tokens, and getParsedString expands keys into live worksheet,
 * workbook, date, time, page item and axis values through getParsedKey. Each of the three
 * conversions, and getToken, first rebuilds the parallel lists with _createLists. The slot 4
 * (__PGI__) entry is included only while the worksheet layout has Z axis items, so list positions
 * depend on the current layout.
 */
package oracle.disco.graph;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import oracle.disco.model.CrossTabLayout;
import oracle.disco.model.TableLayout;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPageItemData;
import oracle.disco.model.WorksheetPercentage;
import oracle.dss.dataView.TokenSubstitution;

/************************************************************************
 *
 * @Class Name - GraphTokenSubstitutionAdapter
 *
 * @Description -
 *             This class encapsulates the  GraphTokenSubstitutionAdapter object
 *
 *
 ***************************************************************************/
public class GraphTokenSubstitutionAdapter implements TokenSubstitution {

   private static final String _RESOURCE_BUNDLE = "oracle.disco.resource.DiscoBundle";

	//Labels for __PGI__
   private static final String _PAGE_ITEM_LABEL_FORMAT = "{0}:";

   /**
    * One substitution slot: listItem is the menu text, token is the string written into user text,
    * and key is the fixed placeholder the slot stands for.
    */
   class Variable {

      public String listItem;
      public String token;
      public String key;
   }

// Data	Members
   protected Variable[] m_variable;
   /**
    * Parallel vectors: index i in m_listItems, m_Keys and m_tokens describes the same slot. They
    * are rebuilt from m_variable by _createLists, so they hold 6 or 7 entries depending on page
    * items.
    */
   protected Vector m_listItems;
   protected Vector m_Keys;
   protected Vector m_tokens;
   private Workbook _workbook;
   private Worksheet _worksheet;
   /**
    * One-character separator appended after every value that getParsedKey expands; its final
    * occurrence is cut off before returning.
    */
   private String _comma;
   private String _colon;
   /**
    * Locale for the date and time formats in getParsedKey; it does not affect _comma.
    */
   private Locale _locale;

   /**
    * @param Worksheet The worksheet
    * @param Workbook The workbook
    * @param String[][] The menu list items and their tokens (can be null)
    * @param Locale The locale used for dates and times
    */
   public GraphTokenSubstitutionAdapter(Worksheet worksheet, Workbook workbook,
	String menuItems[][], Locale locale) {

		_workbook = workbook;
		_worksheet = worksheet;

		// The no-argument constructor uses the default locale, not the locale parameter, so the
		// separator can differ from the date and time locale.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();

		// Appending the char to an empty String turns the grouping separator into a one-character
		// string.
		_comma = new String();
		_comma += symbols.getGroupingSeparator();

		_colon = ":";
		_locale = locale;

		// Number of menu items in the menu
		m_variable = new Variable[7];

		// Every slot is allocated before menuItems is checked, so each m_variable entry exists
		// even when no menu items are given.
		for (int i = 0; i < 7; i++) {
			m_variable[i] = new Variable();
		}

		// With no menu items, every slot keeps a null list item and token and only its key is set
		// below.
		if (menuItems == null) {
			for (int i = 0; i < 7; i++) {
				m_variable[i].listItem = null;
				m_variable[i].token = null;
			}
		} else {
			// Set the list items and tokens
			m_variable[0].listItem = menuItems[0][0];
			// menuItems must have at least seven rows of at least two entries each; row i gives
			// slot i its list item (column 0) and token (column 1). A shorter array throws
			// ArrayIndexOutOfBoundsException.
			m_variable[0].token = menuItems[0][1];
			m_variable[1].listItem = menuItems[1][0];
			m_variable[1].token = menuItems[1][1];
			m_variable[2].listItem = menuItems[2][0];
			m_variable[2].token = menuItems[2][1];
			m_variable[3].listItem = menuItems[3][0];
			m_variable[3].token = menuItems[3][1];
			m_variable[4].listItem = menuItems[4][0];
			m_variable[4].token = menuItems[4][1];
			m_variable[5].listItem = menuItems[5][0];
			m_variable[5].token = menuItems[5][1];
			m_variable[6].listItem = menuItems[6][0];
			m_variable[6].token = menuItems[6][1];
		}

		// getParsedKey selects its expansion by slot: 0 worksheet name, 1 workbook name, 2 date, 3
		// time, 4 page items, 5 axis item names, 6 data point names.
		m_variable[0].key = "__WSN__";
		m_variable[1].key = "__WBN__";
		m_variable[2].key = "__DTM__";
		m_variable[3].key = "__TIM__";
		m_variable[4].key = "__PGI__";
		m_variable[5].key = "__DIM__";
		m_variable[6].key = "__MDI__";

		// Initialize the list item, key and token vectors
		_createLists();
	}

    /**
     * Copies the lists left by the most recent _createLists call and does not rebuild them itself,
     * so the page item entry matches the layout as it was at that call.
     */
    public String[] getListItems() {

    	String[] listItems = new String[m_listItems.size()];

    	for (int i = 0; i < m_listItems.size(); i++) {
    		listItems[i] = (String) m_listItems.elementAt(i);
    	}

    	return listItems;
    }

	/**
	*
	* @param String The list item whose token is returned
	*/
   public String getToken(String listItem) {

   	String token;
	  // Rebuilds the lists so the page item entry is searched only while page items exist.
	  _createLists();
   	token = new String();

   	for (int i = 0; i < m_listItems.size(); i++) {
   		// Stored list items are trimmed before comparison but the argument is not, and null
   		// entries are skipped. The first match returns its token; if nothing matches, the result
   		// is null.
   		if (m_listItems.elementAt(i) != null && m_listItems.elementAt(i).toString().trim().equals(listItem)) {
   			token = (String) m_tokens.elementAt(i);

   			return token;
   		}
   	}

   	return null;
   }

  /**
   *
   * @param Locale The new Locale
   */
   public void setLocale(Locale locale) {

   	// Only the date and time text changes; _comma keeps the default locale's separator.
   	_locale = locale;
   }

   /**
    *
    *
    * @param String The String whose tokens are converted to keys
    */
   public String getKeyString(String str) {

   	// Replaces every occurrence of each token with its key. For example, with token "<t>" and key
   	// "__WSN__", the string "A<t>B<t>" becomes "A__WSN__B__WSN__".
   	_createLists();
   	String temp, firstPart, secondPart, pgiString;
   	temp = "";

   	int pos = 0;
   	int cnt = 0;
   	firstPart = "";
   	String retStr = str;
   	secondPart = "";
   	String newString = str;
   	boolean noKey = false;

	 	// Check if any page items are present, if not then can't keep a set of
	 	// labels with no data after them
	 	if ( !_checkIfPageItemsPresent() ) {

	   	// Without page items the slot 4 token is not in the lists, so only its first occurrence is
	   	// cut out here to avoid leaving a label with no data after it.
	   	int pgiPos = 0;
	 		pgiString = m_variable[4].token ;

	 		if ((pgiPos = newString.indexOf(pgiString,0)) != -1) {

	 			firstPart = firstPart + newString.substring(0, pgiPos);
	 			secondPart = secondPart + newString.substring(pgiPos + pgiString.length());
	 			newString = firstPart + secondPart;
	 			retStr = newString;
	 		}
	 	}

   	// Tokens are processed in list order, and each pass works on the output of the previous one.
   	for (int ii = 0; ii < m_tokens.size(); ii++) {

   		String currentTokenString = m_tokens.elementAt(ii).toString();
   		firstPart = "";
   		int buffpos = 0;

   		// buffpos stays 0 because newString is cut just past each match. Text before the match is
   		// collected in firstPart; in the example, firstPart becomes "A__WSN__", then
   		// "A__WSN__B__WSN__".
   		while((pos = newString.indexOf(currentTokenString,buffpos)) != -1) {

   			if (pos != buffpos) {
   				firstPart = firstPart + newString.substring(buffpos,pos);
   			}

   			retStr = newString.substring(pos, pos + currentTokenString.length());

   			if (retStr.equals(currentTokenString)) {
   			  firstPart = firstPart + m_Keys.elementAt(ii).toString();
   			} else {
   			   firstPart = firstPart + retStr;
 			}

   			// Dropping the consumed part lets the next indexOf search the rest of the string.
   			newString = newString.substring(pos + currentTokenString.length());
   			noKey = true;
   		}

   		// noKey is set only when a match occurred; prefix and remainder are rejoined and retStr
   		// takes the new string. If no token matches anywhere, retStr stays the input or the
   		// page-stripped text.
   		if (noKey) {
   			newString = firstPart + newString;
   			retStr = newString;
   			noKey = false;
   		}
   	}

   	return retStr;
   }

   /**
    *
    * @param String The String to be converted to tokens
    */
   public String getTokenString(String str) {

     // Mirror of getKeyString: each key found in str is replaced by its token, with the same scan
     // and rejoin steps.
     _createLists();
   	String temp, firstPart, secondPart,pgiString;
   	temp = "";
   	int pos = 0;
   	int cnt = 0;
   	firstPart = "";
   	String retStr = str;
   	secondPart = "";
   	String newString = str;
   	boolean noKey = false;

 	// Check if any page items are present, if not then can't keep a set of
 	// labels with no data after them
 	if ( !_checkIfPageItemsPresent() ) {

 		int pgiPos = 0;
 		// Here the literal __PGI__ key is cut out when no page items exist, again only at its
 		// first occurrence.
 		pgiString = m_variable[4].key;

 		if ((pgiPos = newString.indexOf(pgiString,0)) != -1) {

 			firstPart = firstPart + newString.substring(0, pgiPos);
 			secondPart = secondPart + newString.substring(pgiPos + pgiString.length());
 			newString = firstPart + secondPart;
 			retStr = newString;
 		}
 	}

   	for (int ii = 0; ii < m_Keys.size(); ii++) {

   		String currentTokenString = m_Keys.elementAt(ii).toString();
   		firstPart = "";
   		int buffpos = 0;

   		while((pos = newString.indexOf(currentTokenString,buffpos)) != -1) {

   			if (pos != buffpos) {
   				firstPart = firstPart + newString.substring(buffpos,pos);
   			}

   			retStr = newString.substring(pos, pos + currentTokenString.length());

   			if (retStr.equals(currentTokenString)) {
   			   firstPart = firstPart + m_tokens.elementAt(ii).toString();
   			} else {
   			   firstPart = firstPart + retStr;
 			}

   			newString = newString.substring(pos + currentTokenString.length());
   			noKey = true;
   		}

   		if (noKey) {
   			newString = firstPart +  newString;
   			retStr = newString;
   			noKey = false;
   		}
   	}
  	return retStr;
   }

   /**
    *
    *
    * @param String The String in which all the keys will be substituted with their liter(s)
    */
   public String getParsedString(String str) {

     	// Expands each key into live text through getParsedKey, called once per occurrence, so
     	// each __DTM__ or __TIM__ occurrence reads the clock when it is replaced.
     	_createLists();
   	String temp, firstPart, secondPart;
   	temp = "";
   	int pos = 0;
   	int cnt = 0;
   	firstPart = "";
   	String retStr = str;
   	secondPart = "";
   	String newString = str;
   	int ii = 0;
   	boolean noKey = false;

 	// Check if any page items are present, if not then can't keep a set of
 	// labels with no data after them
 	if ( !_checkIfPageItemsPresent() ) {

 		int pgiPos = 0;
 		String pgiString = m_variable[4].key;

 		if ((pgiPos = newString.indexOf(pgiString,0)) != -1) {

 			firstPart = firstPart + newString.substring(0, pgiPos);
 			secondPart = secondPart + newString.substring(pgiPos + pgiString.length());
 			newString = firstPart + secondPart;
 			retStr = newString;
 		}
 	}

   	for (ii = 0; ii < m_Keys.size(); ii++) {

   		String currentTokenString = m_Keys.elementAt(ii).toString();
   		firstPart = "";
   		int buffpos = 0;

   		while ((pos = newString.indexOf(currentTokenString,buffpos)) != -1) {

   			if (pos != buffpos) {
   				firstPart = firstPart + newString.substring(buffpos,pos);
   			}

   			retStr = newString.substring(pos, pos + currentTokenString.length());

   			if (retStr.equals(currentTokenString)) {
   			  firstPart = firstPart + getParsedKey(retStr);
   			} else {
   			  firstPart = firstPart + retStr;
 			}

   			newString = newString.substring(pos + currentTokenString.length());
   			noKey = true;
   		}

   		if (noKey) {
   			newString = firstPart + newString;
   			retStr = newString;
   			noKey = false;
   		}
   	}

   	return retStr;
   }

   /**
    * Returns an empty string for any argument.
    */
   public String getKey(String str) {
      return "";
   }

   /**
    * _checkIfPageItemsPresent
    *   This method just checks if any page items are present so that
    *   the substitution methods can avoid trying to substitute non-existant
    *   page item information.
    * @return boolean         Returns whether page items are defined or not.
    *
    */
   private boolean _checkIfPageItemsPresent() {

   	// _worksheet must be non-null. Any layout that is not a TableLayout is cast to CrossTabLayout,
   	// so another layout type throws ClassCastException.
   	int numPgItems = 0;

   	if ( _worksheet.getLayout() instanceof TableLayout ) {
		 numPgItems = ((TableLayout)_worksheet.getLayout()).getZAxisItems().length ;
	} else { // else it is a crosstab
		 numPgItems = ((CrossTabLayout)_worksheet.getLayout()).getZAxisItems().length ;
	}

   	if ( numPgItems > 0 ) {
         return true ;
   	} else {
          return false ;
   	}

   }

   /**
    * Entries are added in slot order 0–3, then slot 4 if page items exist, then 5–6, so slot 5
    * sits at index 4 or 5 depending on page items.
    */
   private void _createLists() {

 	// __PGI__ is only included when page items are present
 		m_listItems = new Vector();
   		m_Keys = new Vector();
   		m_tokens = new Vector();

	int ij = 0;
   	for ( ij = 0; ij < 4; ij++) {
   		m_listItems.addElement(m_variable[ij].listItem);
   		m_Keys.addElement(m_variable[ij].key);
   		m_tokens.addElement(m_variable[ij].token);
   	}

 	if ( _checkIfPageItemsPresent() ) {
 		m_listItems.addElement(m_variable[4].listItem);
 		m_Keys.addElement(m_variable[4].key);
 		m_tokens.addElement(m_variable[4].token);
 	}

   	for ( ij = 5; ij < 7; ij++) {
   		m_listItems.addElement(m_variable[ij].listItem);
   		m_Keys.addElement(m_variable[ij].key);
   		m_tokens.addElement(m_variable[ij].token);
   	}

}

   /**
    * Each branch appends _comma after every value, and the trailing separator is removed at the
    * end; a key matching no slot yields "".
    */
   private String getParsedKey(String key){

   	String result = "";

   	if (key.equals(m_variable[0].key)) {
   		result = _worksheet.getDisplayName();
   		result += _comma;
   	} else if (key.equals(m_variable[1].key)) {
   		result = _workbook.getDisplayName();
   		result += _comma;
   	} else if (key.equals(m_variable[2].key)) {
   		// SHORT date style and, below, MEDIUM time style, both taken from the current clock in
   		// _locale.
   		result = DateFormat.getDateInstance(DateFormat.SHORT, _locale).format(new Date());
   		result += _comma;
   	} else if (key.equals(m_variable[3].key)) {
   		result = DateFormat.getTimeInstance(DateFormat.MEDIUM, _locale).format(new Date());
   		result += _comma;
   	} else if (key.equals(m_variable[4].key)) {
   		// pgItems[i] is paired by position with the i-th Z axis element, so pgItems needs at least
   		// as many entries as there are page items.
   		WorksheetLayout wsLayout = _worksheet.getLayout();
   		WorksheetPageItemData[] pgItems = _worksheet.getWorksheetPageItemData();
   		WorksheetLayoutElement[] elements = wsLayout.getZAxisItems();
   		String retStr = "";
   		String lastStr = "";

   		if ( _worksheet.getLayout() instanceof TableLayout ) {
  		       elements = ((TableLayout)_worksheet.getLayout()).getZAxisItems();

			for (int i=0; i < elements.length; i++) {
	            WorksheetPageItemData data = pgItems[i];
	            String[] paStrs = data.getAvailableValues();
	            // Shows the value at the current index of the available values. For example, page
	            // items Region=East and Year=Q1 give "Region:East,Year:Q1," before the final trim.
	            lastStr += elements[i].getDisplayName() + _colon + paStrs[data.getCurrentIndex()];
	            lastStr += _comma;
	            retStr = lastStr;
			}
		} else {
  		    elements = ((CrossTabLayout)_worksheet.getLayout()).getZAxisItems();

			for (int i=0; i < elements.length; i++) {
	            WorksheetPageItemData data = pgItems[i] ;
	            String[] paStrs = data.getAvailableValues();
	            lastStr += elements[i].getDisplayName() + _colon + paStrs[data.getCurrentIndex()];
	            lastStr += _comma;
				retStr = lastStr;
			}
		}

		result = retStr;
   	} else if (key.equals(m_variable[5].key)) {

		String retStr = "";
		WorksheetLayoutElement[] elements;
		String lastStr = "";

		// Table layout lists the display name of every X axis item.
		if ( _worksheet.getLayout() instanceof TableLayout ) {
		    elements = ((TableLayout)_worksheet.getLayout()).getXAxisItems();

			for (int i = 0; i < elements.length; i++) {
				lastStr += elements[i].getDisplayName();
				lastStr += _comma;
				retStr = lastStr;
			}

		} else {
		    // Crosstab layout lists all Y axis names first, then the X axis names.
		    CrossTabLayout crossTabLayout =	(CrossTabLayout) _worksheet.getLayout();
		    WorksheetLayoutElement[] yElements =	crossTabLayout.getYAxisItems();
		    elements = crossTabLayout.getXAxisItems();

			for (int i=0; i < yElements.length; i++) {
				lastStr += yElements[i].getDisplayName();
				lastStr += _comma;
				retStr = lastStr;
			}

			// The X axis loop starts at 1, so the first X axis element of a crosstab is left out.
			for (int i = 1; i < elements.length; i++) {
				lastStr += elements[i].getDisplayName();
				lastStr += _comma;
				retStr = lastStr;
			}
		}

		result = retStr;
	} else if (key.equals(m_variable[6].key)) {
		String retStr = "";
		WorksheetLayoutElement[] elements;
		String lastStr = "";

		// Table layout keeps only WorksheetItem elements flagged as data points and
		// WorksheetPercentage elements used as measures; other element types are skipped.
		if ( _worksheet.getLayout() instanceof TableLayout ) {
			elements = ((TableLayout)_worksheet.getLayout()).getXAxisItems();

			for (int i = 0; i < elements.length; i++) {

				if (elements[i] instanceof WorksheetItem) {

					if (((WorksheetItem) elements[i]).isDataPoint()) {
						lastStr += elements[i].getDisplayName();
						lastStr += _comma;
						retStr = lastStr;
					}

				} else if (elements[i] instanceof WorksheetPercentage) {

				if (((WorksheetPercentage) elements[i]).isUsedAsMeasure()) {
				lastStr += elements[i].getDisplayName();
				lastStr += _comma;
				retStr = lastStr;
					}
				}
			}

		} else {
			CrossTabLayout crossTabLayout =	(CrossTabLayout) _worksheet.getLayout();
			// Crosstab layout lists every data point item without filtering.
			elements = crossTabLayout.getDataPointItems();

			for (int i = 0; i < elements.length; i++) {
				lastStr += elements[i].getDisplayName();
				lastStr += _comma;
				retStr = lastStr;
			}
		}

		result = retStr;
	}

	// Drop the trailing separator
	StringBuffer stbuff = new StringBuffer(result);
	// Removes exactly one character, which relies on the separator being a single character. For
	// example, "Sales,Profit," becomes "Sales,Profit", and an empty result is returned unchanged.
	if(stbuff.length() != 0){
		stbuff.setLength(stbuff.length()-1);
		}

	return stbuff.toString();

	}
}
