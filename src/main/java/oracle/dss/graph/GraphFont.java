package oracle.dss.graph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

import tdg.draw.IdentObj;

/**
 * This class implements the font settings of a graph object.
 */
public class GraphFont implements UIGraphFont
{
   /**
    * Wraps the font settings of one graph object, identified by its IdentObj, with range checks
    * before the values reach the PFJ.
    */
   protected static final int graphHeightInVC = 32000;
   protected static final int pointsPerInch = 72;
   protected Graph m_graph;
   protected PFJ m_pfj;
   protected IdentObj m_identObj;
   protected static final String a_name = "name";
   protected static final String a_style = "style";
   protected static final String a_size = "size";
   protected static final String a_fontColor = "fontColor";
   protected static final String a_graphProportionalFontSize = "graphProportionalFontSize";
   
   // Maximum Proportional font size in Full Screen Mode
   private static final int    MaxFontSizeinFullScreen = 5300;   
   /**
    * Constructor for the font of the given graph object.
    */
   public GraphFont(Graph graph, IdentObj identObj)
   {
     m_graph = graph;
     m_pfj = m_graph.getPFJ();
     m_identObj = identObj;

   }

    /**
    * Gets the height of the graph so that proportional font sizing
    * can be handled correctly.
    */
   private int _getGraphHeight()
   {
      int height = m_pfj.getSize().height;
      if ( height <= 0 )
      {
         // A fallback of 500 is used when the viewer has no size yet, for example before layout,
         // so sizes are never scaled by zero or a negative height.
         height = 500;
      }
      return height;
   }
    /**
    * Gets the screen resolution of the screen for computing proportional font
    * sizes.
    */
    private int _getScreenResolution()
    {
       int res = m_pfj.getToolkit().getScreenResolution();
       if( res <= 0 )
       {
          // A fallback of 96 dpi is used when the toolkit reports no valid resolution.
          res = 96;
       }
       return res;
    }
   /**
     * Returns the color of the main font in the graph.
     *
     *
     * @return Color of graph font object
     */
    public Color getGraphFontColor( ){
        return m_pfj.getFillColor(m_identObj);
    }

   /**
    * Sets the color of the main font in the graph.
    *
    * <p>If the newColor argument is null, an error is logged and the color
    * is left unchanged.
    *
    * @param newColor New color for general graph font.
    */
    public void setGraphFontColor( Color newColor ){
        if ( newColor == null ) {
           m_graph.getErrorHandler().log("invalid Color value",
                                         getClass().toString(),
                                         "setGraphFontColor( Color newColor)");
           return;
        }
        m_pfj.setFillColor(m_identObj, newColor);
    }


    /**
     *  Returns the main font size in the graph.
     *
     *
     * @return int  Size of main font in graph
     */
    public int getGraphFontSize( ){
        return m_pfj.getFontSize(m_identObj);
    }
    
    /**
     *  Returns the main proportional font size in the graph.
     *
     *
     * @return int  Size of main proportional font in graph
     */
    public int getGraphProportionalFontSize( ){
        return m_pfj.getFontSizeVC(m_identObj);
    }    


    /**
     *  Sets the main font size in the graph.
     *  Note that the max font size allowed is 128.
     *
     *
     * @param newSize New font size for main graph font.
     */
    public void setGraphFontSize( int newSize )
    {
        // Sizes outside 1 to 128 are logged and the current size is kept.
        if ( newSize < 1 || newSize > 128 ) {
           m_graph.getErrorHandler().log("invalid graph font size",
                                         getClass().getName(),
                                         "setGraphFontSize(int size)");
        	return;
        }
        m_pfj.setFontSize(m_identObj, newSize);
    }
    
    /**
     * Sets the proportional font size in the graph.
     *
     * @param newSize New proportional font size for general graph font.
     */
    public void setGraphProportionalFontSize( int newSize )
    {
      
        // Zero, negative values and values above MaxFontSizeinFullScreen are logged and ignored.
        if ( newSize > 0 && newSize <= MaxFontSizeinFullScreen) {
            
        	m_pfj.setFontSizeVC(m_identObj, newSize);
        } else {        
        	m_graph.getErrorHandler().log("invalid graph font size",
                                          getClass().getName(),
                                          "setGraphProportionalFontSize(int size)");
        }
    }

    /**
     * Returns the main font style in the graph.
     *
     *
     * @return font style for general font
     */
    public int getGraphFontStyle(){
        return m_pfj.getFontStyle(m_identObj);
    }



    /**
     *   Sets the main font style in the graph.
     *
     *   If style is not between 0 and 7, an error is logged.
     *
     * @param style  style Style of general graph font
     */
   public void setGraphFontStyle( int style ){

       // Unlike the other setters, an out-of-range style is logged but still passed to the PFJ.
       if( style < 0 || style > 7){
           m_graph.getErrorHandler().log("invalid graph font size",
                                         getClass().getName(), 
                                         "setGraphFontStyle( int style )");
       }
       m_pfj.setFontStyle( m_identObj, style );
   }



    /**
     * Returns the typeface of the main font in the graph.
     *
     *
     * @return typeface for general font
     */
    public String getGraphFontTypeface( ){
        return m_pfj.getFontName(m_identObj);
    }



    /**
     * Sets the typeface of the main font in the graph.
     *
     *
     * @param tf New typeface
     */
    public void setGraphFontTypeface( String tf ){
        m_pfj.setFontName(m_identObj,tf);
    }

   public void setFont(Font font)
   {

      //FontStyle is in the lowest two bits, PROPORTIONAL is in bit 2
      int style = 0;

      switch(font.getStyle())
      {
        case 0:
        style = 0;
        break;
        case 1:
        style = 2;
        break;
        case 2:
        style = 1;
        break;
        case 3:
        style = 3;
        break;
        default:
        break;
      }

      // Bit 4, the underline bit, is kept from the current style because AWT fonts carry no
      // underline; for example, current 6 with an AWT italic font gives 4|1 = 5.
      style = (getGraphFontStyle() & 4) | style;

      m_pfj.setFontName(m_identObj,font.getName());
      m_pfj.setFontStyle(m_identObj, style );
      // The size goes through the range check, so a Font with a size outside 1 to 128 still sets
      // its name and style but keeps the old size.
      setGraphFontSize(font.getSize());
   }

    public Font getFont()
    {
       int style = 0;
       // Bit 4, underline, is dropped because AWT has no underline style; for example, 6 maps to
       // BOLD.
       switch( m_pfj.getFontStyle(m_identObj) )
       {
         case 0:
         case 4:
         style = Font.PLAIN;
         break;
         case 7:
         case 3:
         style = Font.BOLD + Font.ITALIC;
         break;
         case 6:
         case 2:
         style = Font.BOLD;
         break;
         case 5:
         case 1:
         style = Font.ITALIC;
         break;
         default:
       }

       return new Font(m_pfj.getFontName(m_identObj), style, m_pfj.getFontSize(m_identObj));
    }


  
  /*
   * Convert style to a string.
   */
protected String convertStyleToString(int style)
  {
    String stringStyle = "";
    switch(style)
      {
      case 1:
        stringStyle = "FS_ITALIC";
        break;
      case 2:
        stringStyle = "FS_BOLD";
        break;
      case 3:
        stringStyle = "FS_ITALIC_BOLD";
        break;
      case 0:
        stringStyle = "FS_PLAIN";
        break;
      case 4:       
        stringStyle = "FS_UNDERLINE";
        break;
      case 5:        
        stringStyle = "FS_ITALIC_UNDERLINE";
        break;
      case 6:        
        stringStyle = "FS_BOLD_UNDERLINE";
        break;
      case 7:        
        stringStyle = "FS_BOLD_ITALIC_UNDERLINE";
        break;
      // Unknown values are written as FS_PLAIN, so they read back as 0.
      default:
        stringStyle = "FS_PLAIN";
        break;
      }
    return stringStyle;
  }

/*
 * Convert the string to a style
 */
protected int convertStyleToInt(String value)
  {
    // Unknown strings give plain (0); a null value throws a NullPointerException.
    int intStyle = 0;
    if (value.equals("FS_PLAIN"))
      {
        intStyle = 0;
      }
    else if (value.equals("FS_ITALIC"))
      {
        intStyle = 1;
      }
    else if (value.equals("FS_BOLD"))
      {
        intStyle = 2;
      }
    else if (value.equals("FS_ITALIC_BOLD"))
      {
        intStyle = 3;
      }
    else if (value.equals("FS_UNDERLINE"))
    {
      intStyle = 4;
    }
    else if (value.equals("FS_ITALIC_UNDERLINE"))
    {
      intStyle = 5;
    }
    else if (value.equals("FS_BOLD_UNDERLINE"))
    {
      intStyle = 6;
    }
    else if (value.equals("FS_BOLD_ITALIC_UNDERLINE"))
    {
      intStyle = 7;
    }
    return intStyle;
  }

  /*
   * Set the Graph Font properties from an ObjectNode.
   *
   * @param objectNode The ObjectNode containing the Graph Font information
   * @see #getXML
   */
protected void setXML(ObjectNode objectNode)
  {
   
      // Font properties
      PropertyNode propertyNode = objectNode.getProperty(a_name);
      if (propertyNode != null)
        {
          setGraphFontTypeface(propertyNode.getValueAsString());
        }

      propertyNode = objectNode.getProperty(a_style);
      if (propertyNode != null)
        {
          // The properties are applied in this order; each one present passes through its setter's
          // range check, and an absent property leaves that setting unchanged.
          setGraphFontStyle(convertStyleToInt(propertyNode.getValueAsString()));
        }

      propertyNode = objectNode.getProperty(a_size);
      if (propertyNode != null)
        {
          setGraphFontSize(propertyNode.getValueAsInteger());
        }
      // proportionalSize
      propertyNode = objectNode.getProperty(a_graphProportionalFontSize);
      if( propertyNode != null )
        {
          setGraphProportionalFontSize( propertyNode.getValueAsInteger() );
        }
      // color
      propertyNode = objectNode.getProperty(a_fontColor);
      if (propertyNode != null)
        {
          setGraphFontColor(new Color(BaseGraphComponent.hexStringToInt(propertyNode.getValueAsString())));
        }
  }

  /*
   * Obtain the Graph Font properties as an ObjectNode.
   * Compare the style, typeface, size, color and proportional size
   * given with the current ones.
   * For each one that is different, add it to the ObjectNode.
   * @param typeface     The typeface to compare with the current Font Typeface
   * @param styles       The font style to compare with the current font styles
   * @param fontSize     The font size to compare with the current font size
   * @param fontColor    The font color to compare with the current font color.
   * @param graphProportionalFontSize The proportional font size to compare with the current one
   * @param forced       Whether to add all properties regardless of differences
   * @see #setXML
   */
protected ObjectNode getXML(String typeface, int styles, int fontSize, 
                              Color fontColor, int graphProportionalFontSize, 
                              boolean forced)
  {
    // typeface and fontColor must not be null, or equals throws a NullPointerException.
    ObjectNode objectNode = new ObjectNode("GraphFont");
    boolean addProperties = false;

    if(forced || (!typeface.equals(getGraphFontTypeface())))
      {
        objectNode.addProperty(a_name, getGraphFontTypeface());
        addProperties = true;
      }

    if(forced || (styles != getGraphFontStyle()))
      {
        objectNode.addProperty(a_style, convertStyleToString(getGraphFontStyle()));
        addProperties = true;
      }

    if (forced ||(fontSize != getGraphFontSize()))
      {
        objectNode.addProperty(a_size, getGraphFontSize());
        addProperties = true;
      }

    if(forced ||(!fontColor.equals(getGraphFontColor())))
      {        
        objectNode.addProperty(a_fontColor, BaseGraphComponent.toHexString(getGraphFontColor().getRGB()));
        addProperties = true;   
      }
    if(forced ||(graphProportionalFontSize != getGraphProportionalFontSize()))
      {  
        objectNode.addProperty(a_graphProportionalFontSize,getGraphProportionalFontSize());
        addProperties = true;
      }

    if (addProperties)
      {
        return objectNode;
      }
    else
      {
        // Null means every current value matches the given defaults and forced is false, so there
        // is nothing to write.
        return null;
      }
  }

}
