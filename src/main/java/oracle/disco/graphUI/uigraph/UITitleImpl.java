/*
 * Keeps an editable copy of a graph's main title (alignment, fonts, unparsed text, visibility and
 * rotation), plus the graph itself for token parsing. Alignment, Font and visibility come from the
 * graph's Title, while the UIGraphFont values and raw text come from its UITitle. Setters change
 * only these fields. getText is the one method that still calls the graph, running the stored raw
 * text through its token substitution each time, while getUnParseText returns the text as stored.
 * A null graph gives SansSerif 12 plain black, empty text, hidden, and alignment 0.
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

public class UITitleImpl implements Titles, UITitle, HorizontalAlignment, UIGraphFontAttribute
{
    public static final int TR_HORIZ                =    0x00000000;                 // horizontal
    public static final int TR_HORIZ_ROTATE_90      =    0x00000001;                 // rotate 90 deg
    public static final int TR_HORIZ_ROTATE_270     =    0x00000002;                 // rotate 270 deg
    
    /**
     * After construction this is TR_HORIZ in both branches; only setTextRotation changes it.
     */
    private int         _rotationAngle;
    private UIGraphFont _graphFont;
    private Font        _font;
    private int         _horizAlignment;
    private String      _text;
    private boolean     _visible;
    private Graph       _graph;

    public UITitleImpl(Graph itsGraph)
    {
        super();

        // Kept for getText. It stays null when no graph was given, and getText uses that null to
        // skip parsing.
        _graph = itsGraph;
        
        // If an api call is made with a null graph, set default font
        if (itsGraph != null)
        {
            _horizAlignment = itsGraph.getTitle().getHorizontalAlignment();
            
            _graphFont = new UIGraphFontImpl(itsGraph.getUITitle().getUIGraphFont().getGraphFontTypeface(),
                                itsGraph.getUITitle().getUIGraphFont().getGraphFontSize(),
                                itsGraph.getUITitle().getUIGraphFont().getGraphFontStyle(),
                                itsGraph.getUITitle().getUIGraphFont().getGraphFontColor(),
                                itsGraph.getUITitle().getUIGraphFont().getFont());

            _font = itsGraph.getTitle().getFont();
               _rotationAngle  = TR_HORIZ;
               _text  = itsGraph.getUITitle().getUnParseText();
               _visible = itsGraph.getTitle().isVisible();
        }
        else
        {
            // TR_HORIZ is 0, so the default alignment stored is 0.
            _horizAlignment = TR_HORIZ;
        
            _graphFont = new UIGraphFontImpl("SansSerif",
                                12,
                                Font.PLAIN,
                                new Color(0, 0, 0),
                                new Font("SansSerif", Font.PLAIN, 12));
            _font = new Font("SansSerif", Font.PLAIN, 12);
            _rotationAngle  = TR_HORIZ;
            _text = "";
            _visible = false;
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
     * Built with a null graph, this returns the raw text unparsed. Changing _text via setText
     * affects the next call.
     */
    public String getText()
    {
        if (_graph == null)
        {
            return _text;
        }
        // Parsing runs on every call, so the result follows the current _text and whatever the
        // graph's token substitution yields at that moment.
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
