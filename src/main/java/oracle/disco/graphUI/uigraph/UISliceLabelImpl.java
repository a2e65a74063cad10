/*
 * Holds an editable copy of a graph's slice label font settings and text type. With a graph, it
 * builds a new UIGraphFontImpl from the five values of the slice label's UIGraphFont and copies
 * the label's Font and text type. With a null graph it uses SansSerif, plain, size 12, black, and
 * TR_HORIZ. The graph is not stored, so later changes here never reach it.
 */
package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.graph.Graph;
import oracle.dss.graph.UIGraphFont;
import oracle.dss.graph.UIGraphFontAttribute;
import oracle.dss.graph.UISliceLabel;

public class UISliceLabelImpl implements UISliceLabel, UIGraphFontAttribute
{
    /**
     * Text type values; TR_HORIZ is the one used when no graph is given.
     */
    public static final int TR_HORIZ                =    0x00000000;                 // horizontal
    public static final int TR_HORIZ_ROTATE_90      =    0x00000001;                 // rotate 90 deg
    public static final int TR_HORIZ_ROTATE_270     =    0x00000002;                 // rotate 270 deg
    
    private UIGraphFont _graphFont;
    private Font        _font;
    private int         _textType;

    public UISliceLabelImpl(Graph itsGraph)
    {
        super();
        if (itsGraph != null)
        {
            _graphFont = new UIGraphFontImpl(itsGraph.getUISliceLabel().getUIGraphFont().getGraphFontTypeface(),
                                itsGraph.getUISliceLabel().getUIGraphFont().getGraphFontSize(),
                                itsGraph.getUISliceLabel().getUIGraphFont().getGraphFontStyle(),
                                itsGraph.getUISliceLabel().getUIGraphFont().getGraphFontColor(),
                                itsGraph.getUISliceLabel().getUIGraphFont().getFont());
               _font       = itsGraph.getUISliceLabel().getFont();
            _textType      = itsGraph.getUISliceLabel().getTextType();
        }
        else
        {
        
            _graphFont = new UIGraphFontImpl("SansSerif", 12, Font.PLAIN, new Color(0, 0, 0), new Font("SansSerif", Font.PLAIN, 12));
            
            _font = new Font("SansSerif", Font.PLAIN, 12);
            _textType      = TR_HORIZ;
        }
    }

    public void setTextType(int textType)
    {
        _textType = textType;
    }
    
    public int getTextType()
    {
        return _textType;
    }
    
    public UIGraphFont getUIGraphFont()
    {
        return _graphFont;
    }
    
    /**
     * Replaces only _font. The UIGraphFont returned by getUIGraphFont keeps the Font it was built
     * with, so the two can differ after this call.
     */
    public void setFont(Font font)
    {
           _font = font;
    }
       
    public Font getFont()
    {
        return _font;
    }
}
