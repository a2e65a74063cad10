/*
 * Keeps an editable copy of a graph's X1 axis title and holds the graph so getText can run the raw
 * text through the graph's token substitution. With a graph, alignment, both fonts, visibility and
 * unparsed text are all read from the graph's UIX1Title. Without a graph it uses alignment 0,
 * SansSerif plain 12 in black, hidden, and empty text. Setters only change fields, so nothing is
 * written back to the graph.
 */
package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.HorizontalAlignment;
import oracle.dss.dataView.Titles;
import oracle.dss.graph.Graph;
import oracle.dss.graph.UIGraphFont;
import oracle.dss.graph.UIGraphFontAttribute;
import oracle.dss.graph.UITitle;

public class UIX1TitleImpl implements Titles, UITitle, HorizontalAlignment, UIGraphFontAttribute
{
    public static final int TR_HORIZ                =    0x00000000;                 // horizontal
    public static final int TR_HORIZ_ROTATE_90      =    0x00000001;                 // rotate 90 deg
    public static final int TR_HORIZ_ROTATE_270     =    0x00000002;                 // rotate 270 deg
    
    /**
     * Assigned only in the null-graph branch. With a graph it keeps Java's default 0, which equals
     * TR_HORIZ, so both branches start horizontal.
     */
    private int         _rotationAngle;
    private UIGraphFont _graphFont;
    private Font        _font;
    private int         _horizAlignment;
    private String      _text;
    private boolean     _visible;
    private Graph       _graph;

    public UIX1TitleImpl(Graph itsGraph)
    {
        super();
        
        // A null value here makes getText return _text unparsed.
        _graph = itsGraph;
        
        // If an api call is made with a null graph, set default font
        if (itsGraph != null)
        {
            _horizAlignment = itsGraph.getUIX1Title().getHorizontalAlignment();
            
            _graphFont = new UIGraphFontImpl(itsGraph.getUIX1Title().getUIGraphFont().getGraphFontTypeface(),
                                itsGraph.getUIX1Title().getUIGraphFont().getGraphFontSize(),
                                itsGraph.getUIX1Title().getUIGraphFont().getGraphFontStyle(),
                                itsGraph.getUIX1Title().getUIGraphFont().getGraphFontColor(),
                                itsGraph.getUIX1Title().getUIGraphFont().getFont());
            _font = itsGraph.getUIX1Title().getFont();
               _visible = itsGraph.getUIX1Title().isVisible();
               _text = itsGraph.getUIX1Title().getUnParseText();
        }
        else
        {
            _horizAlignment = TR_HORIZ;
            _graphFont = new UIGraphFontImpl("SansSerif", 12, Font.PLAIN, new Color(0, 0, 0), new Font("SansSerif", Font.PLAIN, 12));
            _font = new Font("SansSerif", Font.PLAIN, 12);
            _rotationAngle  = TR_HORIZ;
            _visible = false;
            _text = "";
        }
    }

    public String getUnParseText()
    {
        return _text;
    } 

    public void setText(String text)
    {
        _text = text;
    }

    /**
     * Built with a null graph, this returns the raw text unparsed.
     */
    public String getText()
    {
        if (_graph == null)
        {
            return _text;
        }
        // Parsed on each call from the current _text, so a setText is reflected by the next
        // getText.
        return _graph.getTokenSubstitution().getParsedString(_text);
    }
    
    public void setVisible(boolean visible)
    {
        _visible = visible;
    }

    public boolean isVisible()
    {
        return _visible;
    }

    public void setHorizontalAlignment(int alignment)
    {
        _horizAlignment = alignment;
    }
    
    public int getHorizontalAlignment()
    {
        return _horizAlignment;
    }
    
    public UIGraphFont getUIGraphFont()
    {
        return _graphFont;
    }
    
    public void setFont(Font font)
    {
           _font = font;
    }
       
    public Font getFont()
    {
        return _font;
    }

    public int getTextRotation()
    {
        return _rotationAngle;
    }
    
    public void setTextRotation(int rotationAngle)
    {
        _rotationAngle = rotationAngle;
    }
}
