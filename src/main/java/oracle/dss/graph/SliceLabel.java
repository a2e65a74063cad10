package oracle.dss.graph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.DataviewFont;
import oracle.dss.dataView.DataviewFontAttribute;
import oracle.dss.dataView.FontAttribute;
import oracle.dss.dataView.managers.Formattable;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewFormatCallback;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

/**
 * This class defines the font and label data attributes for the graph slice labels.
 */
public class SliceLabel extends BaseGraphComponent
	implements Visible,
		   UISliceLabel,
		   FontAttribute,
		   Formattable,
		   ViewFormatCallback,
		   DataviewFontAttribute {
	/**
	 * Defaults used by getXML: a property is written only when its current value differs from
	 * these, unless all is set.
	 */
	protected static final String	fontTypeface	= "SansSerif";
	protected static final Color	fontColor		= Color.black;
	protected static final int		fontStyle		= Font.PLAIN;
	protected static final int		fontSize		= 12;
	protected static final int		graphProportionalFontSize = 1099;
	protected static final int		textType = 1;
	protected static final boolean	visible = true;
    protected static final int		textRotation = 0;

	/**
	 * Owned by this label and wired back to it through the callback, so any format change forces a
	 * recalculation.
	 */
	protected ViewFormat m_viewFormat;
	protected GraphFont m_font;

	public SliceLabel( Graph graph ){
		super( graph );
		// Every font, rotation and size call on this label targets this PFJ identity; the
		// per-slice selection copies it rather than changing it.
		m_identObj = m_pfj.getPieSliceLabel();
		m_viewFormat = new ViewFormat();
		// The callback must be set before the format is used, or edits to the format would not
		// trigger needRecalc.
		m_viewFormat.setViewFormatCallback( this );
		m_viewFormat.setView(m_graph);
	}

   /**
    * Resets the number format to plain defaults and clears every Used flag, so none of these
    * values override the inherited formatting.
    */
   public void resetToDefault() {
       getViewFormat().setNumberType(0);
       getViewFormat().setThousandSeparator(',');
       getViewFormat().setDecimalSeparator('.');
       getViewFormat().setCurrencySymbol("$");
       getViewFormat().setLeadingZero(true);
       getViewFormat().setDecimalDigit(2);
       getViewFormat().setPosNumFmt(0);
       getViewFormat().setNegNumFmt(0);
       getViewFormat().setPosCurFmt(0);
       getViewFormat().setNegCurFmt(0);
       getViewFormat().setScaleFactor(0);
       getViewFormat().setScaleDownThousands("K");
       getViewFormat().setScaleDownMillions("M");
       getViewFormat().setScaleDownBillions("B");
       getViewFormat().setScaleDownTrillions("T");
       getViewFormat().setScaleDownQuadrillions("Q");
       getViewFormat().setJavaDateFormat(null);
       getViewFormat().setOracleDateFormat("");
       getViewFormat().setNumberTypeUsed(false);
       getViewFormat().setThousandSeparatorUsed(false);
       getViewFormat().setDecimalSeparatorUsed(false);
       getViewFormat().setCurrencySymbolUsed(false);
       getViewFormat().setLeadingZeroUsed(false);
       getViewFormat().setDecimalDigitUsed(false);
       getViewFormat().setPosNumFmtUsed(false);
       getViewFormat().setNegNumFmtUsed(false);
       getViewFormat().setPosCurFmtUsed(false);
       getViewFormat().setNegCurFmtUsed(false);
       getViewFormat().setScaleFactorUsed(false);
       getViewFormat().setScaleDownThousandsUsed(false);
       getViewFormat().setScaleDownMillionsUsed(false);
       getViewFormat().setScaleDownBillionsUsed(false);
       getViewFormat().setScaleDownTrillionsUsed(false);
       getViewFormat().setScaleDownQuadrillionsUsed(false);
       getViewFormat().setJavaDateFormatUsed(false);
       getViewFormat().setOracleDateFormatUsed(false);
   }
	
	/**
	 * Get the font associated with this graph slice label, creating it on first use.
	 * @return the GraphFont associated with this graph slice label.
	 */
	public GraphFont getGraphFont(){
		// The font is created lazily and shared by all font accessors, so every accessor returns
		// the same instance.
		if ( m_font == null ){
			m_font = new GraphFont(m_graph, m_identObj);
		}

		return m_font;
	}

    	/**
     	* Get the font associated with this graph slice label.
     	* @return the DataView font associated with this graph slice label.
     	*/
	public DataviewFont getDataviewFont() {
		// Relies on GraphFont also being a DataviewFont; the cast fails at run time if it is not.
		return (DataviewFont) getGraphFont();
	}

	/**
	 * Get the UI font associated with this graph slice label, creating it on first use.
	 * @return the UIGraphFont associated with this graph slice label.
	 */
	public UIGraphFont getUIGraphFont(){
		if ( m_font == null ){
			m_font = new GraphFont(m_graph, m_identObj);
		}

		// Shares the lazily created m_font with getGraphFont, so both views stay in step.
		return (UIGraphFont)m_font;
	}

	/**
	 * Selects the graph slice label specified by the series and group indices.
	 * Also selects the current object for the corresponding PFJ reference.
	 * @return boolean. Returns true if selected correctly, otherwise returns false.
	 * @param seriesID the series index of the slice label
	 * @param groupID the group index of the slice label
	 */
	public boolean selectObject(int seriesID, int groupID){
		// Negative indices are rejected before the selection is touched, and the current selection
		// stays as it was.
		if ( seriesID < 0 || groupID < 0 ){
			return false;
		}

	    // A copy keeps the shared m_identObj from picking up the series and group IDs.
	    IdentObj identObj = new IdentObj(m_identObj);
	    identObj.setSeriesID(seriesID);
	    identObj.setGroupID(groupID);
	    m_pfj.setSelection(identObj);

	    // Success means the PFJ took this exact identity as its selection; if the PFJ refused or
	    // changed it, false is returned.
	    if (identObj.equals(m_pfj.getSelectionID())){
			return true;
	    }else{
			return false;
	    }
	}

	/**
	 * Check to see if the font size associated with this graph object is absolute or relative.
	 * @return boolean. Returns <strong>true</strong> if the font is absolute, otherwise returns <strong>false</strong>.
	 */
	public boolean isFontSizeAbsolute(){
		return m_pfj.getFontSizeAbsolute(
			m_identObj);
	}

	/**
	 * Set whether the font size of this graph object is absolute or relative.
	 * @param value set to <strong>true</strong> for absolute, <strong>false</strong> for relative
	 */
	public void setFontSizeAbsolute(
		boolean value){
			m_pfj.setFontSizeAbsolute(
				m_identObj, value);

	}

	/**
	 * Set the font for this graph slice label.
	 * @param newFont the font to be associated with this graph slice label.
	 */
	public void setFont(java.awt.Font newFont){
		// Setting a font before any getter still creates the GraphFont first, so it never runs on
		// null.
		if ( m_font == null ){
			m_font = new GraphFont(m_graph, m_identObj);
		}	

		m_font.setFont(newFont);
	}

	/**
	 * Get the Font associated with this graph slice label.
	 * @return the Font associated with this graph slice label.
	 */
	public java.awt.Font getFont(){
		if ( m_font == null ){
			m_font = new GraphFont(m_graph, m_identObj);
		}	

		return m_font.getFont();
	}

	/**
	 * Get the TextType associated with this graph slice label.
	 * @return int - the TextType associated with this graph slice label.
	 */
	public int getTextType(){
		// The text type is stored for the whole pie and not for each label identity.
		return m_pfj.getPieLabelDisplay();

	}

	/**
	 * Set the TextType for this graph slice label.
	 * @param type the text type to be associated with this graph slice label.
	 */
	public void setTextType(int type){
		// Only 0 to 3 are accepted, which match LD_VALUE, LD_PERCENT, LD_TEXT and LD_TEXT_PERCENT
		// in setXML. Other values are logged and ignored.
		if (type >= 0 &&
	 		type <= 3) {
			m_pfj.setPieLabelDisplay(type);
		}
		else {
			m_graph.getErrorHandler().log(
				"invalid text type",
				"oracle.dss.graph.SliceLabel",
				"setTextType(int i)"
			);
		}
	}


    /**
     * Get the text rotation associated with this graph object.
     * @return int. The text rotation associated with this graph object.
     */
    public int getTextRotation(){
        return m_pfj.getTextRotation(m_identObj);
    }

    /**
     * Set the text rotation for the graph object.
     * @param rotate int. The text rotation associated with this graph object.
     */
    public void setTextRotation( int rotate ){
        // Only 0 to 2 are accepted, which match TR_HORIZ, TR_HORIZ_ROTATE_90 and
        // TR_HORIZ_ROTATE_270. Other values are logged and ignored.
        if (rotate >= 0
                && rotate <= 2){

            m_pfj.setTextRotation( m_identObj, rotate );
        }
        else{
    		m_graph.getErrorHandler().log(
        		"invalid value for TextRotation",
        		getClass().getName(),
        		"setTextRotation(int rotate)"
    		);
        }
    }


	/**
	 * Get the ViewFormat associated with this graph slice label.
	 * @return the ViewFormat associated with this graph slice label.
	 */
	public ViewFormat getViewFormat(){
		return m_viewFormat;
		
	}

	/**
	 * Set the ViewFormat for this graph slice label.
	 * @param viewFormat the ViewFormat to be associated with this graph slice label.
	 */
	public void setViewFormat(oracle.dss.dataView.managers.ViewFormat viewFormat){
		// The caller's format is cloned, so later changes to that object do not reach this label.
		// The callback and view are then set again on the clone, and a recalculation is requested
		// because the format may differ.
		m_viewFormat = (ViewFormat) viewFormat.clone();
		m_viewFormat.setViewFormatCallback( this );
		m_viewFormat.setView(m_graph);
		m_pfj.needRecalc();
	}

	/**
	 * A callback from the ViewFormat to let the slice label know that one of the properties
	 * has changed.
	 *
	 * @param type the <code>Formattable</code> property number that was changed
	 * @param usedFlag the name of the boolean used property
	 * @param oldValue the current property value that was changed
	 * @param newValue the new property value that is being set
	 */
	public void formatChanged( int type, String usedFlag, Object oldValue, Object newValue ) {
		// Each change of any format property, whatever it is, marks the graph for recalculation.
		m_pfj.needRecalc();
	}

	/**
	 * Determine if the graph slice label is visible.
	 * @return boolean. Returns <strong>true</strong> if the graph slice label is visible; <strong>false</strong> if it is invisible.
	 */
	public boolean isVisible(){
		// Visibility is taken from the pie feeler text display setting: 0 means hidden and any
		// other value means shown.
		if(m_pfj.getPieFeelerTextDisplay() == 0){
			return false;
		}
		return true;
	}

	/**
	 * Set the visibility status of the graph slice label.
	 * @param value A boolean value specifying the visibility of the graph slice label. Default is <strong>true</strong>.
	 */
	public void setVisible(boolean value){
		if(value){
			m_pfj.setPieFeelerTextDisplay(1);
		}else{
			m_pfj.setPieFeelerTextDisplay(0);
		}
	}

	protected void setXML(ObjectNode oNode){
		ObjectNode oNode_;

		// Child nodes are read before the simple properties. A missing node leaves the current
		// setting as it is.
		oNode_ = oNode.getPropertyValueAsObjectNode("GraphFont", true);
		if (oNode_ != null)
			getGraphFont().setXML(oNode_);

		oNode_ = oNode.getPropertyValueAsObjectNode("ViewFormat", true);
		if (oNode_ != null)
			getViewFormat().setXML(oNode_);

	    PropertyNode pNode = oNode.getProperty("textType");
	    if(pNode != null){
			String value = pNode.getValueAsString();
	    	// Unknown names are ignored silently and the current text type is kept.
	    	if(value.equals("LD_VALUE")){
	    		setTextType(0);
		    }else if(value.equals("LD_PERCENT")){
		    	setTextType(1);
		    }else if(value.equals("LD_TEXT")){
		    	setTextType(2);
		    }else if(value.equals("LD_TEXT_PERCENT")){
		    	setTextType(3);
		    }
		}

	    pNode = oNode.getProperty("fontSizeAbsolute");
	    if(pNode != null){
	    	setFontSizeAbsolute(pNode.getValueAsBoolean());
	    }

	    pNode = oNode.getProperty("textRotation");
	    if(pNode != null){
			String value = pNode.getValueAsString();
	    	// Unknown rotation names are ignored silently and the current rotation is kept.
	    	if(value.equals("TR_HORIZ")){
	    		setTextRotation(0);
		    }else if(value.equals("TR_HORIZ_ROTATE_90")){
		    	setTextRotation(1);
		    }else if(value.equals("TR_HORIZ_ROTATE_270")){
		    	setTextRotation(2);
		    }
		}

	    pNode = oNode.getProperty("visible");
    	if(pNode != null){
    		setVisible(pNode.getValueAsBoolean());
    	}
	}

	protected ObjectNode getXML(boolean all){
	    ObjectNode oNode = new ObjectNode("SliceLabel");
	    boolean newNode = false;

    	// textType defaults to 1 (LD_PERCENT), so with all false a percent label writes no
    	// property.
    	if( all || getTextType() != textType ){
    		int value = getTextType();
    		if(value == 0){
    	    	    oNode.addProperty("textType", "LD_VALUE");
    		}else if(value == 1){
    	    	    oNode.addProperty("textType", "LD_PERCENT");
    		}else if(value == 2){
    	    	    oNode.addProperty("textType", "LD_TEXT");
    		}else if(value == 3){
    	    	    oNode.addProperty("textType", "LD_TEXT_PERCENT");
    		}
	    	newNode = true;
	    }

    	// The implied default is absolute, so only a relative size is written when all is false.
    	if( all || isFontSizeAbsolute() == false ){
	    	oNode.addProperty("fontSizeAbsolute", isFontSizeAbsolute());
	    	newNode = true;
	    }

	    if( all || isVisible() != visible ){
		    oNode.addProperty("visible", isVisible());
	    	newNode = true;
	    }

    	// Any rotation other than 0 or 1 is written as TR_HORIZ_ROTATE_270, since setTextRotation
    	// only lets 0 to 2 through.
    	if( all || getTextRotation() != textRotation ){
    		if(getTextRotation() == 0){
	    	    oNode.addProperty("textRotation", "TR_HORIZ");
		}else if(getTextRotation() == 1){
	    	    oNode.addProperty("textRotation", "TR_HORIZ_ROTATE_90");
	    	}else{
	    	    oNode.addProperty("textRotation", "TR_HORIZ_ROTATE_270");
	    	}
	    	newNode = true;
	    }

    	// The font writes its own node against these defaults and returns null when nothing
    	// differs.
    	ObjectNode fontNode = getGraphFont().getXML(
    		fontTypeface, 
    		fontStyle, 
    		fontSize, 
    		fontColor, 
    		graphProportionalFontSize,
    		all);
		if(fontNode != null){
			oNode.addProperty(fontNode);
			newNode = true;
		}
		
    	ObjectNode viewFormatNode = getViewFormat().getXML(all);
		if(viewFormatNode != null){
			oNode.addProperty(viewFormatNode);
			newNode = true;
		}
     	
	    // Null means every value is at its default, so the caller can leave the element out.
	    if( newNode == true){
			return oNode;
	    }else{
			return null;
	    }
	}
}
