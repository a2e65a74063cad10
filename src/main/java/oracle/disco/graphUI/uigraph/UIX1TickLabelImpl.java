/*
 * Holds an editable copy of the X1 tick label font settings and text rotation taken from a graph.
 * With a graph, it builds a new UIGraphFontImpl from the UIX1TickLabel font's typeface, size,
 * style, color and Font, and also copies the label's own Font. Without a graph it uses SansSerif
 * plain 12 in black with horizontal rotation. Getters and setters then work on these fields only,
 * and the graph is not kept.
 */
package oracle.disco.graphUI.uigraph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.graph.Graph;
import oracle.dss.graph.UIGraphFont;
import oracle.dss.graph.UIGraphFontAttribute;

public class UIX1TickLabelImpl implements UIGraphFontAttribute
{
    public static final int TR_HORIZ                =    0x00000000;                 // horizontal
    public static final int TR_HORIZ_ROTATE_90      =    0x00000001;                 // rotate 90 deg
    public static final int TR_HORIZ_ROTATE_270     =    0x00000002;                 // rotate 270 deg
    
    /**
     * Holds TR_HORIZ when defaulted; with a graph it holds whatever value the graph reports,
     * unchecked against the TR_ constants.
     */
    private int         _rotationAngle;
    private UIGraphFont _graphFont;
    private Font        _font;

    public UIX1TickLabelImpl(Graph itsGraph)
    {
        super();
        if (itsGraph != null)
        {
            _graphFont = new UIGraphFontImpl(itsGraph.getUIX1TickLabel().getUIGraphFont().getGraphFontTypeface(),
                                itsGraph.getUIX1TickLabel().getUIGraphFont().getGraphFontSize(),
                                itsGraph.getUIX1TickLabel().getUIGraphFont().getGraphFontStyle(),
                                itsGraph.getUIX1TickLabel().getUIGraphFont().getGraphFontColor(),
                                itsGraph.getUIX1TickLabel().getUIGraphFont().getFont());
               _font       = itsGraph.getUIX1TickLabel().getFont();
               // The rotation is read from the X1 tick label.
               _rotationAngle  = itsGraph.getX1TickLabel().getTextRotation();
        }
        else
        {
            _graphFont = new UIGraphFontImpl("SansSerif",
                                12,
                                Font.PLAIN,
                                new Color(0, 0, 0),
                                new Font("SansSerif", Font.PLAIN, 12));
            
            _font = new Font("SansSerif", Font.PLAIN, 12);
            _rotationAngle  = TR_HORIZ;
        }
    }
    
    public UIGraphFont getUIGraphFont()
    {
        return _graphFont;
    }
    
    /**
     * Replaces only _font. The UIGraphFont from getUIGraphFont keeps the Font it was built with.
     */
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
