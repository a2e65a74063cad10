/*
 * Horizontal rule box: its height comes from size, its width is recomputed on each layout, and it
 * is drawn either filled or as a sunken 3D rectangle.
 */
package oracle.bali.ice;

import java.awt.Color;
import java.awt.Graphics;

//
//  horizontal rule.
//
class BoxHorRule extends BoxLineBreak {

    private boolean flagNoShade = false;
    private int rule_width = 0;

    BoxHorRule(DocContainer g_doc, int rule_width, int size, boolean flagNoShade) {
        super(g_doc);
        this.flagNoShade = flagNoShade;
        this.rule_width = rule_width;
        resize( 0, size );
    }

    void layout(int width, boolean debug) {
        int w = width;
        // A negative width is a percentage of the available width, e.g. -50 of 600 gives 300; zero
        // fills the whole width.
        if (rule_width < 0) {
            w = -width * rule_width / 100;
        } else if (rule_width > 0) {
            w = rule_width;
        }
        resize( w, height );
    }

    void paint(Graphics g) {
        g.setColor(color);
        if (flagNoShade)
            g.fillRect(0, 0, width-1, height-1);
        else
            g.draw3DRect(0, 0, width-1, height-1, false);
    }

    void setColor(Color color) {
        // White is darkened twice and black becomes white, so neither is drawn unchanged.
        if (color.equals(Color.white))
            color = color.darker().darker();
        if (color.equals(Color.black)) {
            color = Color.white;
        }
        super.setColor(color);
    }

}
