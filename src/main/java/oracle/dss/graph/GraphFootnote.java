/*
 * Wraps the graph's footnote object in the underlying PFJ layer and keeps the identifier from
 * m_pfj.getFootnote(), which every getter and setter here uses to address that object. Text passes
 * through the graph's token substitution before it reaches PFJ. Vertical alignment is converted
 * between Swing-style and PFJ values. The rectangle's y is shifted by its height in each
 * direction. setXML restores properties from an ObjectNode, and getXML writes only those that
 * differ from the static defaults unless saveAll is set, returning null when nothing is written.
 */
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Rectangle;

import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.dataView.VerticalAlignment;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Graph Footnote
 */
public class GraphFootnote extends GraphBaseTitle
	implements VerticalAlignment, Rect
{
   /**
    * getXML and getRectXML compare against these defaults, and a property equal to its default is
    * left out of the saved XML unless saveAll is true.
    */
   protected final static boolean visible          = false;
   protected final static String  text             = "";
   protected final static int     horizontalAlignment = 4;
   protected final static int     verticalAlignment   = 0;
   protected final static String  fontTypeface      = "SansSerif";
   protected final static Color   fontColor         = Color.black;
   protected final static int     fontStyle         = 0;
   protected final static int     fontSize          = 12;
   protected final static int     graphProportionalFontSize = 1099;
   protected final static int     textRotation      = 0;
   /**
    * The rectangle defaults are in the coordinates getRect returns, where y already includes the
    * height shift, so they compare directly with getRect values.
    */
   protected final static int     rect_Height       = 1574;
   protected final static int     rect_Width        = 14709;
   protected final static int     rect_X            = 860;
   protected final static int     rect_Y            = -13852;

   public GraphFootnote(Graph view)
   {
      super(view);
      // The identifier must be set before any accessor runs, since every m_pfj call in this class
      // is keyed by it.
      m_identObj = m_pfj.getFootnote();
      m_text = ""; // Initialize string

      m_graph = view;

      // Initialize footnote attributes
      //
      setVisible(visible);
   }

   public void setText(String text)
   {
      // m_text keeps the text as given, with tokens unresolved, while PFJ receives only the
      // substituted string, so the two can differ.
      m_text = text; // Save original text

      TokenSubstitution ts = m_graph.getTokenSubstitution();
      String parsedText = ts.getParsedString(text);
      m_pfj.setFootnoteString(parsedText);
   }

   /**
    * This method returns the vertical alignment as defined
    * in <i>VerticalAlignment</i>.
    *
    * @return      the vertical alignment as defined in the
    *              <i>VerticalAlignment</i>
    */
   public int getVerticalAlignment()
   {
      //convert PFJ vertical alignment values to Swing values
      return convertPFJVAlignmentToSwing(m_pfj.getTextJustVert(m_identObj));
   }

   /**
    * This method sets the vertical alignment.
    * @param valign  the vertical alignment as defined in
    *                <i>VerticalAlignment</i>
    */
   public void setVerticalAlignment(int valign)
   {
      //convert Swing vertical alignment values to PFJ values
      int newValign;
      newValign = convertSwingVAlignmentToPFJ(valign);

      // An unrecognized value is logged and the current alignment stays as it was; nothing is
      // passed to PFJ.
      if (newValign == -1)
      {
         // Generate an error on bad vertical alignment value.
         m_graph.getErrorHandler().log("invalid vertical aligment",
            "oracle.dss.graph.GraphFootnote",
            "setVerticalAlignment(alignment)");
         return;
      }

      m_pfj.setTextJustVert(m_identObj, newValign);

   }

   /**
    * Gets the size and location of this object.
    *
    * @return      the Rect associated with this object.
    */
   public Rectangle getRect()
   {
      // The returned Rectangle is a new object, so callers may change it freely. Its y is moved
      // down by the height: a PFJ y of 100 with height 20 is returned as y 120.
      Rectangle pfjRect = new Rectangle(m_pfj.getRect(m_identObj));
      pfjRect.y += pfjRect.height;
      return pfjRect;
   }

   /**
    * Sets the size and location of this object.
    *
    * @param rect  size and location of this object
    */
   public void setRect(Rectangle rect)
   {
      // Reverses getRect's shift, so passing getRect's result back stores the same rectangle: y
      // 120 with height 20 becomes 100. The argument itself is modified in place.
      rect.y -= rect.height;
      m_pfj.setRect(m_identObj, rect);
   }

   private void setRectXML(ObjectNode rectNode)
   {
      // Starting from the current rectangle lets any of the four properties be omitted. Only those
      // present in the node replace current values, and they are read in getRect's coordinates.
      Rectangle r = getRect();

      PropertyNode p = rectNode.getProperty("height");
      if (p != null)
         r.height = p.getValueAsInteger();

      p = rectNode.getProperty("width");
      if (p != null)
         r.width = p.getValueAsInteger();

      p = rectNode.getProperty("x");
      if (p != null)
         r.x = p.getValueAsInteger();

      p = rectNode.getProperty("y");
      if (p != null)
         r.y = p.getValueAsInteger();

      setRect(r);
   }

   private ObjectNode getRectXML(boolean saveAll)
   {
      // count records how many properties were added, so an all-default rectangle yields null
      // rather than an empty node. If only x is 900 against the default 860, the Rect node holds x
      // alone.
      int count = 0;
      ObjectNode rectNode = new ObjectNode("Rect");
      Rectangle r = getRect();

      if (saveAll || r.height != rect_Height)
      {
         rectNode.addProperty("height", r.height);
         count++;
      }
      if (saveAll || r.width != rect_Width)
      {
         rectNode.addProperty("width", r.width);
         count++;
      }
      if (saveAll || r.x != rect_X)
      {
         rectNode.addProperty("x", r.x);
         count++;
      }
      if (saveAll || r.y != rect_Y)
      {
         rectNode.addProperty("y", r.y);
         count++;
      }
      if (count != 0)
         return rectNode;

      return null;
   }

   protected void setXML(ObjectNode footnoteNode)
   {
      // Each property is optional, and a missing one leaves the current setting untouched.
      PropertyNode property = footnoteNode.getProperty("text");
      if (property != null)
         setText(property.getValueAsString());

      property = footnoteNode.getProperty("textRotation");
      if (property != null)
         setTextRotation(convertTextRotationToInt(property.getValueAsString()));

      property = footnoteNode.getProperty("visible");
      if (property != null)
         setVisible(property.getValueAsBoolean());

      property = footnoteNode.getProperty("fontSizeAbsolute");
      if (property != null)
         setFontSizeAbsolute(property.getValueAsBoolean());

      property = footnoteNode.getProperty("horizontalAlignment");
      if (property != null)
         setHorizontalAlignment(convertHorizontalAlignmentToInt(property.getValueAsString()));

      property = footnoteNode.getProperty("verticalAlignment");
      if (property != null)
      {
         String verticalAlignment = property.getValueAsString();
         // Any value other than TOP or CENTER, including an unknown one, is treated as BOTTOM.
         if (verticalAlignment.equals("TOP"))
            setVerticalAlignment(0);
         else if (verticalAlignment.equals("CENTER"))
            setVerticalAlignment(1);
         else
            setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
      }

      ObjectNode n = footnoteNode.getPropertyValueAsObjectNode("GraphFont", true);
      if (n != null)
         getGraphFont().setXML(n);

      ObjectNode rectNode = footnoteNode.getPropertyValueAsObjectNode("Rect", true);
      if (rectNode != null)
         setRectXML(rectNode);
   }

   protected ObjectNode getXML(boolean saveAll)
   {
      int count = 0;
      ObjectNode footnoteNode = new ObjectNode("Footnote");

      // Each property is written when saveAll is set or its value differs from its default. count
      // lets the method return null when the footnote matches every default.
      if (saveAll || !GraphFootnote.text.equals(getUnParseText()))
      {
         footnoteNode.addProperty("text", getUnParseText());
         count++;
      }
      if (saveAll || (isVisible() != visible))
      {
         footnoteNode.addProperty("visible", isVisible());
         count++;
      }
      // fontSizeAbsolute is written whenever it is false, so true acts as its default.
      if (saveAll || !isFontSizeAbsolute())
      {
         footnoteNode.addProperty("fontSizeAbsolute", isFontSizeAbsolute());
         count++;
      }
      if (saveAll || (getHorizontalAlignment() != horizontalAlignment))
      {
         footnoteNode.addProperty("horizontalAlignment", convertHorizontalAlignmentToString(getHorizontalAlignment()));
         count++;
      }
      // The alignment is written as a name: 0 as TOP, 1 as CENTER and any other value as BOTTOM.
      // These are the names setXML reads back.
      if (saveAll || (getVerticalAlignment() != verticalAlignment))
      {
         int alignment = getVerticalAlignment();

         if (alignment == 0)
            footnoteNode.addProperty("verticalAlignment", "TOP");
         else if (alignment == 1)
            footnoteNode.addProperty("verticalAlignment", "CENTER");
         else
            footnoteNode.addProperty("verticalAlignment", "BOTTOM");
         count++;
      }
      if (saveAll || (getTextRotation() != textRotation))
      {
         footnoteNode.addProperty("textRotation", convertTextRotationToString(getTextRotation()));
         count++;
      }

      // The font node is built against the footnote's font defaults and is appended only when
      // non-null, counting as one property.
      ObjectNode n = getGraphFont().getXML(fontTypeface,
         fontStyle, fontSize, this.fontColor, graphProportionalFontSize, saveAll);
      if (n != null)
      {
         // append it
         footnoteNode.addProperty(n);
         count++;
      }

      n = getRectXML(saveAll);
      if (n != null)
      {
         // append it
         footnoteNode.addProperty(n);
         count++;
      }

      if (count != 0)
         return footnoteNode;

      return null;
   }
}
