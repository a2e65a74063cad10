/*
 * A button that edits a stored font, foreground and background colors, underline flag and
 * alignments through a FontPane modal dialog. Pressing it copies the stored values into the pane
 * and shows the dialog titled with the button's text. Unless the dialog is cancelled, it then
 * copies the pane's values back; either way it fires fontDialogCancelled with the outcome. While
 * the dialog is open, property changes from the pane are relayed as this button's own, with
 * alignment codes turned into SwingConstants values. The stored values are only read and written
 * through the accessors and are not applied to the button itself.
 */
package oracle.dss.util.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import oracle.bali.ewt.chooser.font.FontPane;

/**
 * FontButton, a button that opens a FontPane dialog to edit a font, its
 * colors and its alignment.
 */
public class FontButton extends JButton implements ActionListener,
        PropertyChangeListener {
    private ResourceBundle rBundle = ResourceBundle.getBundle("oracle.dss.util.gui.UIResource");;
    protected JButton m_fontButton;
    protected Font m_font; // current font
    protected int m_horizontalAlignment; // current horizontal alignment
    protected int m_verticalAlignment; // current vertical alignment
    protected FontPane m_fontPane; // font pane
    protected boolean m_underline = false; // is underlined
    protected Color m_foreground = Color.black; // current foreground color
    protected Color m_background = Color.white; // current background color
    /**
     * Mask values handed to the pane's setStyleButtonMask, setAlignmentButtonMask and
     * setColorComponentMask on each open; the setters below change them for later opens.
     */
    protected int m_visibleStyle = 15; // style buttons on
                                       // FontPane
    protected int m_visibleAlignment = 463; // visible alignment
    protected int m_visibleColor = 7; // visible
    // color
    protected Locale m_locale;
    /**
     * Boolean property fired after each dialog: false to true when cancelled, true to false when
     * accepted.
     */
    public static final String PROPERTY_CANCELLED = "fontDialogCancelled";
    /**
     * Title for the dialog; setText stores the caller's text here without the ellipsis pattern.
     */
    private String m_dialogTitle = "";
    private boolean panelShow = false;

    /**
     * A null text leaves an icon-only button; every constructor registers the button as its own
     * action listener, so a click opens the dialog.
     */
    public FontButton(ImageIcon icon, String text) {
        super(icon);
        if (text != null)
            setText(text);
        this.addActionListener(this);
    }

    /**
     * Delegating to this() first registers the listener, then setText applies the ellipsis
     * pattern.
     */
    public FontButton(String text) {
        this();
        setText(text);
    }

    public FontButton() {
        this.addActionListener(this);
    }

    /**
     * Turns a pane horizontal code into a SwingConstants value: 2 gives LEFT, 4 gives RIGHT, and
     * any other code, such as 0, gives CENTER. _initFontPane does the reverse, so LEFT goes to 2
     * and back to LEFT.
     */
    protected int convertBaliHAlignmentToSwing(int alignment) {
        int ret = SwingConstants.CENTER;
        switch (alignment) {
        case 2:
            ret = SwingConstants.LEFT;
            break;
        case 4:
            ret = SwingConstants.RIGHT;
            break;
        }
        return ret;
    }

    /**
     * Same scheme vertically: 1 gives TOP, 3 gives BOTTOM, and anything else gives CENTER.
     */
    protected int convertBaliVAlignmentToSwing(int alignment) {
        int ret = SwingConstants.CENTER;
        switch (alignment) {
        case 1:
            ret = SwingConstants.TOP;
            break;
        case 3:
            ret = SwingConstants.BOTTOM;
            break;
        }
        return ret;
    }

    /**
     * Sets the label through the bundle's ellipses pattern, so with the default bundle "Font"
     * shows as "Font...", while the dialog title keeps "Font".
     */
    public void setText(String text)
    {
        super.setText(MessageFormat.format(rBundle.getString("ellipses"),
                                          new String[]{text}));
        this.m_dialogTitle = text;
    }

    public FontPane getFontPane() {
        return this.m_fontPane;
    }

    public void actionPerformed(ActionEvent e) {
        if (panelShow)
            // the event may be fired again while the modal dialog is open;
            // do not show the dialog a second time
            return;
        panelShow = true;

        // The pane is created once and reused, so it keeps its own state between opens;
        // _initFontPane overwrites the fields it sets from this button's values.
        if (m_fontPane == null) {
            m_fontPane = new FontPane();
        }

        m_fontPane.setStyleButtonMask(m_visibleStyle);
        m_fontPane.setAlignmentButtonMask(m_visibleAlignment);
        m_fontPane.setColorComponentMask(m_visibleColor);
        if (m_locale != null) {
            m_fontPane.setLocale(m_locale);
        }
        // The listener is added only for the dialog's lifetime and removed once it closes, so pane
        // changes are relayed only while the dialog is shown.
        m_fontPane.addPropertyChangeListener(this);
        this._initFontPane();
        // 2 means the dialog was cancelled
        if (FontPane.showDialog(this, m_fontPane, m_dialogTitle, false) == 2) {
            this.firePropertyChange(PROPERTY_CANCELLED, false, true);

        } else {
            // Values are copied back only on acceptance and before the event, so listeners
            // handling it see the new font and colors through the getters.
            applyFontPane();
            this.firePropertyChange(PROPERTY_CANCELLED, true, false);
        }
        m_fontPane.removePropertyChangeListener(this);
        panelShow = false;
    }

    /**
     * Alignment changes carry the pane's old code unchanged and the new code converted;
     * firePropertyChange with ints sends nothing when both are equal, for example old 2 and new 2,
     * since LEFT is also 2.
     */
    public void propertyChange(PropertyChangeEvent e) {
        String propertyName = e.getPropertyName();
        if (propertyName == "fontHorizontalAlignment") {
            this.firePropertyChange(propertyName,
                    ((Integer) e.getOldValue()).intValue(),
                    convertBaliHAlignmentToSwing(((Integer) e.getNewValue())
                            .intValue()));
        }

        else if (propertyName == "fontVerticalAlignment") {
            this.firePropertyChange(propertyName,
                    ((Integer) e.getOldValue()).intValue(),
                    convertBaliVAlignmentToSwing(((Integer) e.getNewValue())
                            .intValue()));
        } else {
            this.firePropertyChange(propertyName, e.getOldValue(), e
                    .getNewValue());
        }
    }

    public void setStyleButtonMask(int s) {
        m_visibleStyle = s;
    }

    public void setAlignmentButtonMask(int a) {
        m_visibleAlignment = a;
    }

    public void setColorComponentMask(int c) {
        m_visibleColor = c;
    }

    public Color getComponentForeground() {
        return m_foreground;
    }

    public void setComponentForeground(Color foreground) {
        m_foreground = foreground;
    }

    public Color getComponentBackground() {
        return m_background;
    }

    public void setComponentBackground(Color background) {
        m_background = background;

    }

    public Font getComponentFont() {
        return m_font;
    }

    public void setComponentFont(Font font) {
        m_font = font;
    }

    public boolean isUnderlineStyle() {
        return m_underline;
    }

    public void setUnderlineStyle(boolean underline) {
        m_underline = underline;
    }

    public int getHorizontalAlignment() {
        return m_horizontalAlignment;
    }

    public void setHorizontalAlignment(int hAlignment) {
        m_horizontalAlignment = hAlignment;
    }

    public int getVerticalAlignment() {
        return m_verticalAlignment;
    }

    public void setVerticalAlignment(int vAlignment) {

        m_verticalAlignment = vAlignment;
    }

    /**
     * Copies the pane's values into the stored fields. It reads m_fontPane, so an earlier
     * actionPerformed must have created the pane. The m_font null check lets the first apply adopt
     * the pane's font.
     */
    public void applyFontPane() {
        if (!m_foreground.equals(m_fontPane.getFontColor()))
            m_foreground = m_fontPane.getFontColor();
        if (!m_background.equals(m_fontPane.getFontBackgroundColor()))
            m_background = m_fontPane.getFontBackgroundColor();
        if (m_font == null || !m_font.equals(m_fontPane.getCurrentFont()))
            m_font = m_fontPane.getCurrentFont();
        m_horizontalAlignment = convertBaliHAlignmentToSwing(m_fontPane
                .getFontHorizontalAlignment());
        m_verticalAlignment = convertBaliVAlignmentToSwing(m_fontPane
                .getFontVerticalAlignment());
        // Underlined if the pane's style adds the underline bit (4) to the
        // font's style.
        if ((m_fontPane.getFontStyle() - m_font.getStyle()) == 4) {
            // Example: a bold font (style 1) with pane style 5 gives 4, so it is underlined; pane
            // style 1 gives 0, so it is not.
            m_underline = true;
        } else {
            m_underline = false;
        }
    }

    public void setLocale(Locale locale) {
        m_locale = locale;
    }

    /**
     * Loads the stored values into the pane before it is shown; a null font leaves the pane's
     * name, style and size as they were.
     */
    private void _initFontPane() {
        if (this.m_font != null) {
            // Helvetica is shown as SansSerif
            if (this.m_font.getName().equals("Helvetica"))
                this.m_fontPane.setFontName("SansSerif");
            else
                this.m_fontPane.setFontName(this.m_font.getName());

            // Underline is encoded by OR-ing 4 into the style, the inverse of the subtraction in
            // applyFontPane.
            if (m_underline) {
                this.m_fontPane.setFontStyle(m_font.getStyle() | 4);
            } else {
                this.m_fontPane.setFontStyle(m_font.getStyle());
            }
            this.m_fontPane.setFontSize(this.m_font.getSize());
        }
        if (this.m_foreground != null)
            this.m_fontPane.setFontColor(m_foreground);
        if (this.m_background != null)
            this.m_fontPane.setFontBackgroundColor(m_background);
        // SwingConstants LEFT and RIGHT map to codes 2 and 4, TOP and BOTTOM to 1 and 3; CENTER
        // and any other value map to 0.
        int orientation;
        switch (this.m_horizontalAlignment) {
        case SwingConstants.LEFT:
            orientation = 2;
            break;
        case SwingConstants.RIGHT:
            orientation = 4;
            break;
        default:
            orientation = 0;
            break;
        }
        this.m_fontPane.setFontHorizontalAlignment(orientation);
        switch (this.m_verticalAlignment) {
        case SwingConstants.TOP:
            orientation = 1;
            break;
        case SwingConstants.BOTTOM:
            orientation = 3;
            break;
        default:
            orientation = 0;
            break;
        }

        this.m_fontPane.setFontVerticalAlignment(orientation);
    }

}
