package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.HorizontalAlignment;
import oracle.dss.dataView.Titles;
import oracle.dss.graph.Graph;
import oracle.dss.graph.UIGraphFont;
import oracle.dss.graph.UIGraphFontAttribute;
import oracle.dss.graph.UITitle;

/**
 * This class allows the developer to view and modify the properties of the
 * O1 axis title for the current graph.
 * 
 * 
 */
public class UIO1TitleImpl implements Titles,
        UITitle,
        HorizontalAlignment,
        UIGraphFontAttribute

{

    private Graph _graph;

    public UIO1TitleImpl(Graph graphFunctions)
    {

        // The graph is kept, even when null, because getText needs it later for token
        // substitution.
        _graph = graphFunctions;
        if (graphFunctions != null)
        {

            // Copies the graph's O1 title settings once; changes here stay local.
            _horizAlignment = graphFunctions.getUIO1Title()
                    .getHorizontalAlignment();
            _graphFont = new UIGraphFontImpl(graphFunctions.getUIO1Title()
                    .getUIGraphFont()
                    .getGraphFontTypeface(),
                    graphFunctions.getUIO1Title()
                            .getUIGraphFont()
                            .getGraphFontSize(),
                    graphFunctions.getUIO1Title()
                            .getUIGraphFont()
                            .getGraphFontStyle(),
                    graphFunctions.getUIO1Title()
                            .getUIGraphFont()
                            .getGraphFontColor(),
                    graphFunctions.getUIO1Title().getUIGraphFont().getFont());
            _font = graphFunctions.getUIO1Title().getFont();
            _text = graphFunctions.getUIO1Title().getUnParseText();
            _visible = graphFunctions.getUIO1Title().isVisible();
            // Rotation is always 0 at construction and is not read from the graph, unlike the
            // other fields.
            _rotationAngle = 0;

        } else
        {
            _horizAlignment = 0;
            _graphFont = new UIGraphFontImpl("SansSerif",
                    12,
                    TR_HORIZ,
                    new Color(0, 0, 0),
                    new Font("SansSerif", Font.PLAIN, 12));
            _font = new Font("SansSerif", Font.PLAIN, 12);
            _rotationAngle = 0;
            // An empty title that is hidden is the graph-less default.
            _text = "";

            _visible = false;
        }
    }

    /**
     * This method retrieves the original text string of the title, before
     * token substitution.
     * 
     * @return String representing the original text string for the O1 axis.
     * 
     * @see #setText
     * 
     */

    public String getUnParseText()
    {
        // Returns the raw text with its tokens still in place.
        return _text;
    }

    /**
     * This method sets the text string of the title of this O1 axis
     * title to a new string value.
     * 
     * @param newText New text string to replace the original string. It may
     *            contain tokens that are substituted when the text is read.
     * 
     * @see #getUnParseText
     * 
     */
    public void setText(String newText)
    {
        // Stores raw text; tokens are resolved only when getText is called.
        _text = newText;
    }

    /**
     * This method gets the text string of the title of the O1 axis
     * title (after token substitution).
     * 
     * @return String representing the actual parsed text string for the O1 axis.
     * 
     * @see #setText
     * 
     */
    public String getText()
    {
        // Parses on every call. When constructed without a graph, the raw text is returned
        // unparsed.
        if (_graph == null)
        {
            return _text;
        }
        return _graph.getTokenSubstitution().getParsedString(_text);
    }

    
    
    
    private String _text;

   
    /**
     * This method sets the visibility of the O1 axis title.
     * 
     * @param isVisible A boolean indicating whether the O1 axis
     * title is displayed:
     * <br>true:  Display the O1 axis title.
     * <br>false: Do not display the O1 axis title.
     * 
     * @see #isVisible
     * 
     */
    public void setVisible(boolean isVisible)
    {
        _visible = isVisible;
    }

    /**
     * This method determines whether the O1 axis title is visible.
     * 
     * @return boolean indicating whether the O1 axis title is visible:
     * <br>true:  O1 axis title is visible.
     * <br>false: O1 axis title is not visible.
     * 
     * @see #setVisible
     * 
     */
    public boolean isVisible()
    {
        return _visible;
    }

    private boolean _visible;

     /**
     * This method sets the horizontal alignment.
     * 
     * @param anAlign int representing the horizontal alignment 
     * you want to assign.
     * 
     * @see #getHorizontalAlignment
     * 
     */
    public void setHorizontalAlignment(int anAlign)
    {
        _horizAlignment = anAlign;
    }

    /**
     * This method returns the horizontal alignment that is currently set for
     * the title.
     * 
     * @return Integer representing the current horizontal alignment.
     * 
     * @see #setHorizontalAlignment
     * 
     */
    public int getHorizontalAlignment()
    {
        return _horizAlignment;
    }

    private int _horizAlignment;

    /**
     * This method gets the font object of the current object.
     * 
     * @return UIGraphFont object representing the font of the current object.
     */
    public UIGraphFont getUIGraphFont()
    {
        return _graphFont;
    }

    /**
     * This method sets the font for the current selected graph object/legend.
     * @param font Represents the font.
     */
    public void setFont(Font font)
    {
        _font = font;
    }

    /**
     * This method gets the font of the current object.
     * 
     * @return java.awt.Font object representing the font of the current object.
     * This can be null.
     */
    public Font getFont()
    {
        return _font;
    }

    private UIGraphFont _graphFont;

    private Font _font;
    
   
    /*
     * The following three constants are used for the return type of
     * getting/setting
     * text-rotation and for to regulate the input value of set text-rotation
     */

    public static final int TR_HORIZ = 0;

    public static final int TR_HORIZ_ROTATE_90 = 1;

    public static final int TR_HORIZ_ROTATE_270 = 2;


    /**
     * This method retrieves rotation mode for this object's text.
     * 
     * @return int mode the rotation mode of this object's text,
     * and can be one of:
     * <br> 
     * <li>TR_HORIZ
     * <li> TR_HORIZ_ROTATE_90
     * <li> TR_HORIZ_ROTATE_270 
     * 
     * 
     */
    public int getTextRotation()
    {
        return _rotationAngle;
    }

    /**
     * This method rotates the object's text in the given rotation mode.
     * 
     * @param mode int the rotation mode of this object's text, and
     * can be one of:
     * <br>
     * <li> TR_HORIZ
     * <li> TR_HORIZ_ROTATE_90
     * <li> TR_HORIZ_ROTATE_270
     * 
     * 
     */
    public void setTextRotation(int mode)
    {
        // Any int is stored unchecked.
        _rotationAngle = mode;
    }

    private int _rotationAngle;
    
    
}
