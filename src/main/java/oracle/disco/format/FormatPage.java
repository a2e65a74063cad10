/*
 * Builds a Swing panel for choosing text formatting (font name and size, style toggles,
 * superscript or subscript, width, three colors, and horizontal and vertical alignment) with a
 * live preview, and can show a page inside a modal OK/Cancel/Help dialog. Every control reports to
 * one shared UIListener, which refreshes the preview font and then calls fireEvent; fireEvent
 * pushes the changed attribute to the preview component and fires the matching named property
 * change. The getters read values straight back from the widgets, so the widgets themselves hold
 * the state, and bit masks decide which widgets are visible. Label, tooltip and mnemonic texts
 * come from resource bundles and are loaded only in addNotify and setLocale. showDialog wraps a
 * page in a FontDialog and turns its cancelled flag into BUTTON_OK or BUTTON_CANCEL.
 */
package oracle.disco.format;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.border.GrayPane;
import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.graphics.IconStrip;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.help.HelpUnavailableException;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.util.WindowUtils;

/**
 * Lightweight formatting panel that also supplies its own accessible context, which reports a
 * fixed list of controls as children instead of the Swing component tree.
 */
public class FormatPage extends LWComponent
                                     implements Accessible
{


    /**
     * Property names passed to firePropertyChange by fireEvent and by the three color setters; a
     * listener added for property changes on this page receives them with the new value, and often
     * with null or -1 as the old value.
     */
    public static final String PROPERTY_FONT_NAME = "fontName";
    public static final String PROPERTY_FONT_SIZE = "fontSize";
    public static final String PROPERTY_FONT_STYLE = "fontStyle";
    public static final String PROPERTY_FONT_BASELINE_STYLE = "fontBaselineStyle";
    public static final String PROPERTY_FONT_WIDTH = "fontWidth";
    public static final String PROPERTY_FONT_HORIZONTAL_ALIGNMENT = "fontHorizontalAlignment";
    public static final String PROPERTY_FONT_VERTICAL_ALIGNMENT = "fontVerticalAlignment";
    public static final String PROPERTY_ACTUAL_FONT_SIZE_USED = "actualFontSizeUsed";
    public static final String PROPERTY_FONT_COLOR = "fontColor";
    public static final String PROPERTY_FONT_BACKGROUND_COLOR = "fontBackgroundColor";
    public static final String PROPERTY_BORDER_COLOR = "borderColor";

    /**
     * Style bits combine with bitwise OR: setFontStyle decodes them into the four toggle buttons
     * and getFontStyle rebuilds them, so bold plus underline is 1 | 4 = 5.
     */
    public static final int STYLE_BOLD            = 1;
    public static final int STYLE_ITALIC          = 2;
    public static final int STYLE_UNDERLINE       = 4;
    public static final int STYLE_STRIKETHROUGH   = 8;


    /**
     * Baseline values are exclusive codes, not bits, matched one by one in setFontBaselineStyle.
     */
    public static final int BASELINE_STYLE_REGULAR = 1;
    public static final int BASELINE_STYLE_SUPERSCRIPT = 2;
    public static final int BASELINE_STYLE_SUBSCRIPT = 3;

    /**
     * These values are used directly as indexes into the width combo box by setFontWidth and
     * getFontWidth, so the combo's items must run condensed, semi-condensed, normal,
     * semi-extended, extended at indexes 0 to 4.
     */
    public static final int WIDTH_NORMAL          = 2;
    public static final int WIDTH_CONDENSED       = 0;
    public static final int WIDTH_SEMI_CONDENSED  = 1;
    public static final int WIDTH_EXTENDED        = 4;
    public static final int WIDTH_SEMI_EXTENDED   = 3;

    /**
     * Horizontal alignment codes are plain values chosen by a switch, not bits; a code that
     * matches none of them leaves the selected button unchanged.
     */
    public static final int HORIZONTAL_ALIGNMENT_FULL    = 100;
    public static final int HORIZONTAL_ALIGNMENT_LEFT    = 2;
    public static final int HORIZONTAL_ALIGNMENT_CENTER  = 0;
    public static final int HORIZONTAL_ALIGNMENT_RIGHT   = 4;
    public static final int HORIZONTAL_ALIGNMENT_START   = 10;
    public static final int HORIZONTAL_ALIGNMENT_END     = 11;

    /**
     * Vertical alignment codes are matched the same way; MIDDLE is 0 and is also the fallback
     * returned when no vertical button is selected.
     */
    public static final int VERTICAL_ALIGNMENT_TOP     = 1;
    public static final int VERTICAL_ALIGNMENT_MIDDLE  = 0;
    public static final int VERTICAL_ALIGNMENT_BOTTOM  = 3;



    /**
     * Visibility bits for setStyleButtonMask and getStyleButtonMask; the first four have the same
     * values as the STYLE_ constants, and superscript (16) and subscript (32) exist only as button
     * bits.
     */
    public static final int BUTTON_STYLE_BOLD            = 1;
    public static final int BUTTON_STYLE_ITALIC          = 2;
    public static final int BUTTON_STYLE_UNDERLINE       = 4;
    public static final int BUTTON_STYLE_STRIKETHROUGH   = 8;
    public static final int BUTTON_STYLE_SUPERSCRIPT     = 16;
    public static final int BUTTON_STYLE_SUBSCRIPT       = 32;

    /**
     * Visibility bits for the alignment buttons, one bit per button: the six horizontal ones use 1
     * to 32 and the three vertical ones use 64 to 256, so a single int covers all nine.
     */
    public static final int BUTTON_ALIGNMENT_FULL    = 1;
    public static final int BUTTON_ALIGNMENT_LEFT    = 2;
    public static final int BUTTON_ALIGNMENT_CENTER  = 4;
    public static final int BUTTON_ALIGNMENT_RIGHT   = 8;
    public static final int BUTTON_ALIGNMENT_START   = 16;
    public static final int BUTTON_ALIGNMENT_END     = 32;

    public static final int BUTTON_ALIGNMENT_TOP     = 64;
    public static final int BUTTON_ALIGNMENT_MIDDLE  = 128;
    public static final int BUTTON_ALIGNMENT_BOTTOM  = 256;

    /**
     * Visibility bits for the three color choosers used by setColorComponentMask; the border bit
     * also toggles the border drawn by the preview.
     */
    public static final int COLOR_COMPONENT_FOREGROUND = 1;
    public static final int COLOR_COMPONENT_BACKGROUND = 2;
    public static final int COLOR_COMPONENT_BORDER     = 4;


    /**
     * BUTTON_OK and BUTTON_CANCEL are the results of showDialog. MAX_FONT_SIZE is the cap applied
     * in getFontSize, getCurrentFont and NumberEditor.setItem, so a typed 96 is reported as 72.
     */
    public static final int BUTTON_OK = 1;
    public static final int MAX_FONT_SIZE = 72;
    public static final int BUTTON_CANCEL = 2;


   /**
    * Must equal the number of slots filled in AccessibleFormatPage; a larger value leaves null
    * slots, and the loop that sets accessible parents would then throw a NullPointerException.
    */
   static final int _sACCESSIBLE_CHILD_COUNT = 22; // 21 + FontSize Check Box


    /**
     * Convenience form: no explicit title and a dialog of fixed size.
     */
    public int showDialog(final Component centerOver, FormatPage formatPage)
    {
        return showDialog(centerOver, formatPage, null/*title*/, false/*resizable*/);
    }

    /**
     * The page passed in, not this one, is the panel placed in the dialog; this page is recorded
     * only as the dialog's owner. Because the dialog is modal, runDialog blocks until OK, Cancel,
     * Escape or a title-bar close hides it.
     */
    public int showDialog(final Component centerOver, FormatPage formatPage, String title, boolean resizable)
    {
        // Fail early, before any window is created, because the dialog's constructor would
        // otherwise dereference the null page when setting its border.
        if(formatPage==null)
        {
            throw new IllegalArgumentException("FormatPage must be non-null");
        }

        FontDialog fontDialog = new FontDialog(this, formatPage, title, centerOver);
        fontDialog.setResizable(resizable);

        // runDialog returns false only when the dialog was dismissed as cancelled, which is the
        // case for Cancel, Escape and the window close box.
        if(fontDialog.runDialog())
        {
            return BUTTON_OK;
        }
        else
        {
            return BUTTON_CANCEL;
        }
    }

    /**
     * Creates all controls, attaches the shared listener, builds the layout and then applies
     * defaults. The order matters: selecting the default alignment buttons already runs the
     * listener, which reads the font combos, the bold and italic buttons and the preview, so those
     * must exist first.
     */
    public FormatPage()
    {
        UIListener listener = new UIListener();

        // The preview component is created first because nearly every listener path writes to it.
        _exampleComponent = new DiscoFontPreviewArea();

        _fontNames = new JComboBox();

        _fontNames.setEditable(false);
        _fontNames.addItemListener(listener);
        // Starts with the AWT toolkit's font list; setFontNames falls back to the same list
        // whenever it is given null or an empty array.
        setFontNames(Toolkit.getDefaultToolkit().getFontList());

        _fontLabel = new JLabel();
        _fontLabel.setLabelFor(_fontNames);

        // The size combo starts with the preset sizes but is editable through a NumberEditor, so a
        // user may type any unsigned whole number; values above 72 are capped when read.
        _sizes = new JComboBox(_SIZES);
        _sizes.setEditor(new NumberEditor());
        _sizes.setEditable(true);
        _sizes.addItemListener(listener);

        _sizeLabel = new JLabel();
        // The label targets the editor's text field rather than the combo, so the label's mnemonic
        // moves focus straight into the place where a size is typed.
        _sizeLabel.setLabelFor(_sizes.getEditor().getEditorComponent());

        _styleLabel = new JLabel();

        _bold = new JToggleButton();
        // Each toggle takes its icon from a shared icon strip by index, and its disabled icon from
        // a second strip cut from the same image.
        _bold.setIcon(_createIcon(_ICON_BOLD));
        _bold.setDisabledIcon(_createDisabledIcon(_ICON_BOLD));
        _bold.addItemListener(listener);

        _italic = new JToggleButton();
        _italic.setIcon(_createIcon(_ICON_ITALIC));
        _italic.setDisabledIcon(_createDisabledIcon(_ICON_ITALIC));
        _italic.addItemListener(listener);

        _underline = new JToggleButton();
        _underline.setIcon(_createIcon(_ICON_UNDERLINE));
        _underline.setDisabledIcon(_createDisabledIcon(_ICON_UNDERLINE));
        _underline.addItemListener(listener);

        _strikeThrough = new JToggleButton();
        _strikeThrough.setIcon(_createIcon(_ICON_STRIKETHROUGH));
        _strikeThrough.setDisabledIcon(_createDisabledIcon(_ICON_STRIKETHROUGH));
        _strikeThrough.addItemListener(listener);

        _superscript = new JToggleButton();
        _superscript.setIcon(_createIcon(_ICON_SUPERSCRIPT));
        _superscript.setDisabledIcon(_createDisabledIcon(_ICON_SUPERSCRIPT));
        _superscript.addItemListener(listener);

        _subscript = new JToggleButton();
        _subscript.setIcon(_createIcon(_ICON_SUBSCRIPT));
        _subscript.setDisabledIcon(_createDisabledIcon(_ICON_SUBSCRIPT));
        _subscript.addItemListener(listener);

        // The width combo gets a listener here but no items; setFontWidth selects by index, so it
        // depends on items being present.
        _widths = new JComboBox();
        _widths.addItemListener(listener);

        _widthLabel = new JLabel();
        _widthLabel.setLabelFor(_widths);

        _colorComponent = new TitledPane();

        // Color choosers report through property changes, and UIListener acts only on the
        // "selectedColor" property, ignoring the others.
        _textColor = new ColorChoice();
        _textColor.addPropertyChangeListener(listener);

        _textColorLabel = new JLabel();
        _textColorLabel.setLabelFor(_textColor);

        _backgroundColor = new ColorChoice();
        _backgroundColor.addPropertyChangeListener(listener);

        _backgroundColorLabel = new JLabel();
        _backgroundColorLabel.setLabelFor(_backgroundColor);

        _borderColor = new ColorChoice();
        _borderColor.addPropertyChangeListener(listener);

        _borderColorLabel = new JLabel();
        _borderColorLabel.setLabelFor(_borderColor);

        _alignmentComponent = new TitledPane();
        _fullJustify = new JToggleButton();
        _fullJustify.setIcon(_createIcon(_ICON_FULL_JUSTIFY));
        _fullJustify.setDisabledIcon(_createDisabledIcon(_ICON_FULL_JUSTIFY));
        _fullJustify.addItemListener(listener);

        _leftJustify = new JToggleButton();
        _leftJustify.setIcon(_createIcon(_ICON_LEFT_JUSTIFY));
        _leftJustify.setDisabledIcon(_createDisabledIcon(_ICON_LEFT_JUSTIFY));
        _leftJustify.addItemListener(listener);

        _centerJustify = new JToggleButton();
        _centerJustify.setIcon(_createIcon(_ICON_CENTER_JUSTIFY));
        _centerJustify.setDisabledIcon(_createDisabledIcon(_ICON_CENTER_JUSTIFY));
        _centerJustify.addItemListener(listener);

        _rightJustify = new JToggleButton();
        _rightJustify.setIcon(_createIcon(_ICON_RIGHT_JUSTIFY));
        _rightJustify.setDisabledIcon(_createDisabledIcon(_ICON_RIGHT_JUSTIFY));
        _rightJustify.addItemListener(listener);

        _startJustify = new JToggleButton();
        _startJustify.setIcon(_createIcon(_ICON_START_JUSTIFY));
        _startJustify.setDisabledIcon(_createDisabledIcon(_ICON_START_JUSTIFY));
        _startJustify.addItemListener(listener);

        _endJustify = new JToggleButton();
        _endJustify.setIcon(_createIcon(_ICON_END_JUSTIFY));
        _endJustify.setDisabledIcon(_createDisabledIcon(_ICON_END_JUSTIFY));
        _endJustify.addItemListener(listener);

        {
            // The group makes the six horizontal buttons mutually exclusive, so choosing one fires
            // a DESELECTED event on the old one and a SELECTED event on the new one.
            ButtonGroup group = new ButtonGroup();
            group.add(_fullJustify);
            group.add(_leftJustify);
            group.add(_centerJustify);
            group.add(_rightJustify);
            group.add(_startJustify);
            group.add(_endJustify);

            // default
            _leftJustify.setSelected(true);
        }

        _topJustify = new JToggleButton();
        _topJustify.setIcon(_createIcon(_ICON_TOP_JUSTIFY));
        _topJustify.setDisabledIcon(_createDisabledIcon(_ICON_TOP_JUSTIFY));
        _topJustify.addItemListener(listener);

        _middleJustify = new JToggleButton();
        _middleJustify.setIcon(_createIcon(_ICON_MIDDLE_JUSTIFY));
        _middleJustify.setDisabledIcon(_createDisabledIcon(_ICON_MIDDLE_JUSTIFY));
        _middleJustify.addItemListener(listener);

        _bottomJustify = new JToggleButton();
        _bottomJustify.setIcon(_createIcon(_ICON_BOTTOM_JUSTIFY));
        _bottomJustify.setDisabledIcon(_createDisabledIcon(_ICON_BOTTOM_JUSTIFY));
        _bottomJustify.addItemListener(listener);

        {
            // Same exclusivity for the three vertical buttons; selecting middle here fires the
            // listener, which reads all three buttons, so all three are created before this block.
            ButtonGroup group = new ButtonGroup();
            group.add(_topJustify);
            group.add(_middleJustify);
            group.add(_bottomJustify);

            // default
            _middleJustify.setSelected(true);
        }

        _exampleLabel = new JLabel();

        // Checked by default so that the preview shows the real chosen size; it is checked before
        // its listener is attached, so this setup fires no event.
        _showFontSize = new JCheckBox();
        _showFontSize.setSelected(true);
        _showFontSize.addItemListener(listener);

        // build the left panel
        {
            JPanel panel = new JPanel();

            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            panel.setLayout(layout);

            // row #0 label
            c.gridwidth = GridBagConstraints.REMAINDER-1;
            // GridBagConstraints.REMAINDER is 0, so REMAINDER-1 equals GridBagConstraints.RELATIVE
            // (-1), which marks the label as the next-to-last component of its row.
            c.insets = _sLABEL_INSETS;
            c.anchor = GridBagConstraints.WEST;
            layout.setConstraints(_fontLabel, c);
            panel.add(_fontLabel);

            // row #1 font names, sizes
            {
                JPanel subpanel = new JPanel();
                // A 10-pixel gap separates the font-name combo from the size label and combo,
                // which sit together in their own panel on the right.
                subpanel.setLayout(new BorderLayout(10,0));
                subpanel.add("West", _fontNames);

                JPanel sizePanel = new JPanel();
                sizePanel.setLayout(new BorderLayout(3,0));
                sizePanel.add("West", _sizeLabel);
                sizePanel.add("East", _sizes);

                subpanel.add("East", sizePanel);

                c.gridwidth = GridBagConstraints.REMAINDER;
                c.insets = _sDEFAULT_INSETS;
                layout.setConstraints(subpanel, c);
                panel.add(subpanel);
            }

            // row #2 label
            c.gridwidth = GridBagConstraints.REMAINDER-1;
            c.insets = _sLABEL_INSETS;
            layout.setConstraints(_styleLabel, c);
            panel.add(_styleLabel);

            // row #3 style options
            {
                JPanel subpanel = new JPanel();
                GridBagLayout subLayout = new GridBagLayout();
                GridBagConstraints subC = new GridBagConstraints();
                subC.insets = _sDEFAULT_INSETS;
                subC.anchor = GridBagConstraints.WEST;
                subpanel.setLayout(subLayout);

                subLayout.setConstraints(_bold, subC);
                subpanel.add(_bold);
                subLayout.setConstraints(_italic, subC);
                subpanel.add(_italic);
                subLayout.setConstraints(_underline, subC);
                subpanel.add(_underline);
                subLayout.setConstraints(_strikeThrough, subC);
                subpanel.add(_strikeThrough);


                // The separator insets add 6 pixels on the left, setting superscript and subscript
                // apart from the four plain style buttons; the default insets are restored for the
                // last button, which ends the row.
                subC.insets = _sSEPARATOR_INSETS;
                subLayout.setConstraints(_superscript, subC);
                subpanel.add(_superscript);
                subC.insets = _sDEFAULT_INSETS;
                subC.gridwidth = GridBagConstraints.REMAINDER;
                subLayout.setConstraints(_subscript, subC);
                subpanel.add(_subscript);

                c.gridwidth = GridBagConstraints.REMAINDER;
                c.insets = _sDEFAULT_INSETS;
                layout.setConstraints(subpanel, c);
                panel.add(subpanel);
            }

            // row #4 label
            c.gridwidth = GridBagConstraints.REMAINDER-1;
            c.insets = _sLABEL_INSETS;
            layout.setConstraints(_widthLabel, c);
            panel.add(_widthLabel);

            // row #5 width combo box
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.insets = _sDEFAULT_INSETS;
            layout.setConstraints(_widths, c);
            panel.add(_widths);

            // row #6 color options
            c.gridwidth = GridBagConstraints.REMAINDER;
            // Horizontal fill set here stays in the shared constraints, so the alignment pane
            // added later stretches across the panel as well.
            c.fill = GridBagConstraints.HORIZONTAL;
            layout.setConstraints(_colorComponent, c);
            panel.add(_colorComponent);


            // build color component
            {
                GridBagLayout subLayout = new GridBagLayout();
                JPanel subpanel = new JPanel(subLayout);
                GridBagConstraints subc = new GridBagConstraints();

                subc.insets = _sLABEL_INSETS;
                subc.anchor = GridBagConstraints.WEST;
                subLayout.setConstraints(_textColorLabel, subc);
                subpanel.add(_textColorLabel);
                subc.insets = _sDEFAULT_INSETS;
                subLayout.setConstraints(_textColor, subc);
                subpanel.add(_textColor);

                // The border color label and chooser share one small panel, placed to the right of
                // the text color on the first row with a 10-pixel left inset.
                JPanel borderPanel = new JPanel(new BorderLayout(3,3));
                borderPanel.add("West", _borderColorLabel);
                borderPanel.add("East", _borderColor);

                subc.insets = _sBORDER_COLOR_INSETS;
                subc.gridwidth = GridBagConstraints.REMAINDER;
                subLayout.setConstraints(borderPanel, subc);
                subpanel.add(borderPanel);

                // gridwidth goes back to 1 so that the background label starts a new row under the
                // text color label, and the background chooser then ends that row.
                subc.insets = _sLABEL_INSETS;
                subc.gridwidth = 1;
                subLayout.setConstraints(_backgroundColorLabel, subc);
                subpanel.add(_backgroundColorLabel);
                subc.gridwidth = GridBagConstraints.REMAINDER;
                subc.insets = _sDEFAULT_INSETS;
                subLayout.setConstraints(_backgroundColor, subc);
                subpanel.add(_backgroundColor);

                JPanel container = new JPanel(new BorderLayout());
                container.add("West", subpanel);
                _colorComponent.setContent(container);
            }


            // This container holds the word-wrap checkbox in its center and at most one
            // caller-supplied component on its west side; getExtraComponent finds that component
            // by skipping the checkbox.
            _clientContainer = new JPanel();
            _clientContainer.setLayout(new BorderLayout());

            _wrapWords = new JCheckBox();
            // A separate listener keeps _isWrapWord in step with the checkbox; it is not the
            // shared UIListener, so toggling word wrap fires no property change and leaves the
            // preview alone.
            _wrapWords.addItemListener(new ItemListener() {
                                         public void itemStateChanged(ItemEvent ie)
                                         {
                                           if (ie.getStateChange() == ItemEvent.DESELECTED)
                                             _isWrapWord = false;
                                           if (ie.getStateChange() == ItemEvent.SELECTED)
                                             _isWrapWord = true;
                                         }
                                       });

            _clientContainer.add(_wrapWords, BorderLayout.CENTER);


            // row #7 alignment options
            {
                GridBagLayout subLayout = new GridBagLayout();
                JPanel subpanel = new JPanel();
                subpanel.setLayout(subLayout);
                subpanel.setBorder(new EmptyBorder(3,0,0,0));

                GridBagConstraints subc = new GridBagConstraints();
                subc.insets = _sDEFAULT_INSETS;
                subc.anchor = GridBagConstraints.WEST;

                subLayout.setConstraints(_fullJustify, subc);
                subpanel.add(_fullJustify);
                subLayout.setConstraints(_leftJustify, subc);
                subpanel.add(_leftJustify);
                subLayout.setConstraints(_centerJustify, subc);
                subpanel.add(_centerJustify);
                subLayout.setConstraints(_rightJustify, subc);
                subpanel.add(_rightJustify);
                subLayout.setConstraints(_startJustify, subc);
                subpanel.add(_startJustify);
                subLayout.setConstraints(_endJustify, subc);
                subpanel.add(_endJustify);

                // The same 6-pixel separator splits the vertical alignment buttons from the
                // horizontal ones within a single row.
                subc.insets = _sSEPARATOR_INSETS;
                subLayout.setConstraints(_topJustify, subc);
                subpanel.add(_topJustify);
                subc.insets = _sDEFAULT_INSETS;
                subLayout.setConstraints(_middleJustify, subc);
                subpanel.add(_middleJustify);
                subLayout.setConstraints(_bottomJustify, subc);
                subpanel.add(_bottomJustify);


                JPanel container = new JPanel(new BorderLayout());
                container.add("West", subpanel);
                _alignmentComponent.setContent(container);
            }

            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.HORIZONTAL;
            layout.setConstraints(_alignmentComponent, c);
            panel.add(_alignmentComponent);


            // Final stacking: style controls on top, the client container in the middle and the
            // preview area at the bottom.
            JPanel leftPanel = new JPanel();
            leftPanel.setLayout(new BorderLayout(0,3));

            JPanel container = new JPanel();
            container.setLayout(new BorderLayout(0, 3));
            container.add("West", panel);

            leftPanel.add("North", container);
            leftPanel.add("Center", _clientContainer);

            _exampleArea = new JPanel();
            // The preview asks for 275 by 50 pixels; the area's 75-pixel right border keeps it
            // away from the panel's right edge.
            _exampleComponent.setPreferredSize(new Dimension(275, 50));
            _exampleArea.setLayout(new BorderLayout(0,3));
            _exampleArea.setBorder(new EmptyBorder(3,1,0,75));
            _exampleArea.add("North", _exampleLabel);
            _exampleArea.add("Center", _exampleComponent);
            _exampleArea.add("South", _showFontSize);

            leftPanel.add("South", _exampleArea);

            leftPanel.setBorder(new EmptyBorder(0,3,0,0));

            setLayout(new BorderLayout());
            add("Center", leftPanel);
        }

        // initial selection from the component's font
        setCurrentFont(getFont());

        // default buttons depend on the JDK version (1.1 or 1.2)
        String version = System.getProperty("java.version");
        // A missing java.version property counts as not 1.2; any version string that does not
        // start with "1.2" takes the reduced defaults below.
        boolean is12 = (version==null) ? false : version.startsWith("1.2");

        // For a version such as "1.2.2" all six style bits are set (63); for any other version
        // only bold and italic are requested (3), which hides superscript and subscript.
        int buttonMask = is12
      ? BUTTON_STYLE_BOLD | BUTTON_STYLE_ITALIC | BUTTON_STYLE_UNDERLINE | BUTTON_STYLE_STRIKETHROUGH |
        BUTTON_STYLE_SUPERSCRIPT | BUTTON_STYLE_SUBSCRIPT
      : BUTTON_STYLE_BOLD | BUTTON_STYLE_ITALIC;

        // END is left out, so the end-alignment button is hidden by default; the sum is
        // 1+2+4+8+16+64+128+256 = 479.
        int alignmentMask = BUTTON_ALIGNMENT_FULL | BUTTON_ALIGNMENT_LEFT | BUTTON_ALIGNMENT_CENTER |
    BUTTON_ALIGNMENT_RIGHT | BUTTON_ALIGNMENT_START;
        alignmentMask |= BUTTON_ALIGNMENT_TOP | BUTTON_ALIGNMENT_MIDDLE | BUTTON_ALIGNMENT_BOTTOM;

        // Foreground and background only (3), so the border chooser is hidden and
        // setColorComponentMask turns the preview border off.
        int colorComponentMask = COLOR_COMPONENT_FOREGROUND | COLOR_COMPONENT_BACKGROUND;
        setStyleButtonMask(buttonMask);
        setAlignmentButtonMask(alignmentMask);
        setColorComponentMask(colorComponentMask);
        // The width row is shown only under the 1.2 check, matching the style buttons above.
        setWidthVisible(is12);
        // Runs after setCurrentFont, so the initial size is 12 whatever size the component's font
        // had.
        setFontSize(12);
    }


    /**
     * Returns the flag kept by the checkbox listener; it starts false and changes only when the
     * checkbox actually changes state.
     */
    public boolean isWordWrap()
    {
      return _isWrapWord;
    }

    /**
     * JToggleButton fires an item event only when the state really changes, so setting the current
     * value leaves _isWrapWord untouched.
     */
    public void setWordWrap(boolean word_wrap)
    {
      _wrapWords.setSelected(word_wrap);
    }

    /**
     * Copies the model's items as strings, in model order; an empty model gives an empty array.
     */
    public String[] getFontNames()
    {
        int count = _fontNames.getItemCount();
        String[] names = new String[count];
        for(int i=0;i<count;i++)
        {
            names[i] = _fontNames.getItemAt(i).toString();
        }
        return names;
    }

    /**
     * A new DefaultComboBoxModel selects its first name, so replacing the list also resets the
     * selected font name to the first entry.
     */
    public void setFontNames(String[] names)
    {
        if(names==null || names.length==0)
        {
            names = Toolkit.getDefaultToolkit().getFontList();
        }

        _fontNames.setModel(new DefaultComboBoxModel(names));
    }

    public String getFontName()
    {
        // Throws NullPointerException if nothing is selected, for example when the model is empty.
        return _fontNames.getSelectedItem().toString();
    }

    /**
     * Linear search using equals on each item; an unknown name raises IllegalArgumentException
     * that includes the name, instead of silently keeping the old selection the way
     * setSelectedItem alone would on a non-editable combo.
     */
    public void setFontName(String fontName)
    {
        boolean exists = false;
        int count = _fontNames.getItemCount();
        for(int i=0;i<count;i++)
        {
            Object item = _fontNames.getItemAt(i);
            if(item.equals(fontName))
            {
                exists = true;
                break;
            }
        }
        if(!exists)
        {
            StringBuffer buffer = new StringBuffer("font name not found: ");
            buffer.append(fontName);
            throw new IllegalArgumentException(buffer.toString());
        }
        _fontNames.setSelectedItem(fontName);
    }

    /**
     * The editable combo may hold an Integer from the preset list or whatever Number the
     * NumberEditor produced; anything that is not a Number, such as null after emptied text,
     * yields 0. A typed 96 returns 72.
     */
    public int getFontSize()
    {
        int fontSize = 0;
        Object item = _sizes.getSelectedItem();
        if(item instanceof Number)
        {
            fontSize = ((Number)item).intValue();
            if(fontSize > MAX_FONT_SIZE)
            fontSize = MAX_FONT_SIZE;
        }

        return fontSize;
    }

    /**
     * The boxed value is stored as given, so setFontSize(100) keeps 100 in the combo while
     * getFontSize reports 72. The explicit preview refresh covers the case where the size does not
     * change and therefore no item event fires.
     */
    public void setFontSize(int fontSize)
    {
        _sizes.setSelectedItem(new Integer(fontSize));
        updateExampleFont();
    }

  /**
   * Each button whose state changes fires the shared listener, so one call can refresh the preview
   * and fire PROPERTY_FONT_STYLE up to four times; style 5 selects bold and underline and clears
   * italic and strikethrough.
   */
  public void setFontStyle(int style)
    {
        _bold.setSelected((style & STYLE_BOLD)!=0);
        _italic.setSelected((style & STYLE_ITALIC)!=0);
        _underline.setSelected((style & STYLE_UNDERLINE)!=0);
        _strikeThrough.setSelected((style & STYLE_STRIKETHROUGH)!=0);
    }


    public int getFontStyle()
    {
        // Rebuilds the bits from the four buttons; bold and italic selected gives 1 | 2 = 3.
        int style = 0;
        if(_bold.isSelected())
        {
            style |= STYLE_BOLD;
        }
        if(_italic.isSelected())
        {
            style |= STYLE_ITALIC;
        }
        if(_underline.isSelected())
        {
            style |= STYLE_UNDERLINE;
        }
        if(_strikeThrough.isSelected())
        {
            style |= STYLE_STRIKETHROUGH;
        }

        return style;
    }


    /**
     * Codes other than the three baseline constants are ignored. Selecting one baseline button
     * also fires the listener, whose fireEvent clears the other button, so the pair stays
     * exclusive either way.
     */
    public void setFontBaselineStyle(int style)
    {
        switch (style)
        {
            case BASELINE_STYLE_REGULAR:
            {
                _superscript.setSelected(false);
                _subscript.setSelected(false);
                // For a regular baseline the preview's baseline guide stays on only while at least
                // one of the two baseline buttons is visible.
                _exampleComponent.setBaselineVisible(_superscript.isVisible() |
                                                     _subscript.isVisible());
                break;

            }

            case BASELINE_STYLE_SUPERSCRIPT:
            {
                _superscript.setSelected(true);
                _subscript.setSelected(false);
                _exampleComponent.setBaselineVisible(true);
                break;
            }

            case BASELINE_STYLE_SUBSCRIPT:
            {
                _subscript.setSelected(true);
                _superscript.setSelected(false);
                _exampleComponent.setBaselineVisible(true);
                break;
            }
        }
    }

    /**
     * Superscript is tested first, so if both were ever selected the result would be superscript.
     */
    public int getFontBaselineStyle()
    {
        if(_superscript.isSelected())
        {
            return BASELINE_STYLE_SUPERSCRIPT;
        }
        else if(_subscript.isSelected())
        {
            return BASELINE_STYLE_SUBSCRIPT;
        }
        else
        {
            return BASELINE_STYLE_REGULAR;
        }
    }


    /**
     * Out-of-range values fall back to normal width: setFontWidth(7) selects index 2.
     */
    public void setFontWidth(int width)
    {
        if(width<0 || width>WIDTH_EXTENDED)
        {
            width = WIDTH_NORMAL;
        }

        _widths.setSelectedIndex(width);
    }

    public int getFontWidth()
    {
        // Returns -1 when nothing is selected, which is not one of the WIDTH_ constants.
        return _widths.getSelectedIndex();
    }

    public void setFontColor(Color color)
    {
        // The old color is read before the chooser changes so that the event carries both values;
        // the color actually stored may differ from the argument.
        Color oldColor = getFontColor();
        // If the chooser refuses the exact color, the closest color it offers is used, and that
        // same color goes to the preview and into the event.
        Color newColor = _trySetColorChoice(_textColor, color);
        _exampleComponent.setFontColor(newColor);
        // Component.firePropertyChange sends nothing when the old and new colors are equal and
        // non-null.
        firePropertyChange(FormatPage.PROPERTY_FONT_COLOR, oldColor, newColor);
    }

    public Color getFontColor()
    {
        return _textColor.getSelectedColor();
    }


    public void setFontBackgroundColor(Color color)
    {
        Color old = getFontBackgroundColor();
        // Same pattern as setFontColor: use the nearest allowed color, mirror it in the preview
        // and report the old and new values.
        Color newColor = _trySetColorChoice(_backgroundColor, color);
        _exampleComponent.setFontBackgroundColor(newColor);
        firePropertyChange(FormatPage.PROPERTY_FONT_BACKGROUND_COLOR, old, newColor);
    }

    public Color getFontBackgroundColor()
    {
        return _backgroundColor.getSelectedColor();
    }

    public void setBorderColor(Color color)
    {
        Color old = getBorderColor();
        // Works even while the border chooser is hidden; the color still reaches the preview.
        Color newColor = _trySetColorChoice(_borderColor, color);

        _exampleComponent.setFontBorderColor(newColor);
        firePropertyChange(FormatPage.PROPERTY_BORDER_COLOR, old, newColor);
    }

    public Color getBorderColor()
    {
        return _borderColor.getSelectedColor();
    }

    public void setFontHorizontalAlignment(int alignment)
    {
        // Selecting one button in the group deselects the others, and the listener then pushes the
        // new alignment to the preview and fires the property change.
        switch(alignment)
        {
            case HORIZONTAL_ALIGNMENT_FULL: _fullJustify.setSelected(true); break;
            case HORIZONTAL_ALIGNMENT_LEFT : _leftJustify.setSelected(true); break;
            case HORIZONTAL_ALIGNMENT_RIGHT : _rightJustify.setSelected(true); break;
            case HORIZONTAL_ALIGNMENT_CENTER : _centerJustify.setSelected(true); break;
            case HORIZONTAL_ALIGNMENT_START : _startJustify.setSelected(true); break;
            case HORIZONTAL_ALIGNMENT_END : _endJustify.setSelected(true); break;
        }
    }

    public int getFontHorizontalAlignment()
    {
        // Buttons are tested in group order; if none is selected the method falls back to center,
        // which is 0.
        if(_fullJustify.isSelected()){
            return HORIZONTAL_ALIGNMENT_FULL;
        }
        else if(_leftJustify.isSelected())
        {
            return HORIZONTAL_ALIGNMENT_LEFT;
        }
        else if (_centerJustify.isSelected())
        {
            return HORIZONTAL_ALIGNMENT_CENTER;
        }
        else if(_rightJustify.isSelected()){
            return HORIZONTAL_ALIGNMENT_RIGHT;
        }
        else if(_startJustify.isSelected()){
            return HORIZONTAL_ALIGNMENT_START;
        }
        else if(_endJustify.isSelected()){
            return HORIZONTAL_ALIGNMENT_END;
        }

        return HORIZONTAL_ALIGNMENT_CENTER;
    }

    public void setFontVerticalAlignment(int alignment)
    {
        // Unknown codes leave the vertical selection unchanged.
        switch(alignment)
        {
            case VERTICAL_ALIGNMENT_TOP: _topJustify.setSelected(true); break;
            case VERTICAL_ALIGNMENT_BOTTOM : _bottomJustify.setSelected(true); break;
            case VERTICAL_ALIGNMENT_MIDDLE : _middleJustify.setSelected(true); break;
        }
    }

    public int getFontVerticalAlignment()
    {
        // Falls back to middle (0) if no vertical button is selected.
        if(_topJustify.isSelected())
        {
            return VERTICAL_ALIGNMENT_TOP;
        }
        else if(_middleJustify.isSelected())
        {
            return VERTICAL_ALIGNMENT_MIDDLE;
        }
        else if(_bottomJustify.isSelected())
        {
            return VERTICAL_ALIGNMENT_BOTTOM;
        }

        return VERTICAL_ALIGNMENT_MIDDLE;
    }

    /**
     * The first four buttons are set from the mask but then made visible again, so in effect only
     * the superscript and subscript bits change visibility. The style label is hidden only when
     * the whole mask is 0.
     */
    public void setStyleButtonMask(int buttonMask)
    {
        _bold.setVisible((buttonMask & BUTTON_STYLE_BOLD) !=0 );
        _italic.setVisible((buttonMask & BUTTON_STYLE_ITALIC) !=0 );
        _underline.setVisible((buttonMask & BUTTON_STYLE_UNDERLINE) !=0 );
        _strikeThrough.setVisible((buttonMask & BUTTON_STYLE_STRIKETHROUGH) !=0 );

        boolean isSuperVisible = (buttonMask & BUTTON_STYLE_SUPERSCRIPT) !=0;
        boolean isSubVisible = (buttonMask & BUTTON_STYLE_SUBSCRIPT) !=0;
        _superscript.setVisible(isSuperVisible);
        _subscript.setVisible(isSubVisible);

        _bold.setVisible(true);
        _italic.setVisible(true);
        _underline.setVisible(true);
        _strikeThrough.setVisible(true);
        // The preview keeps its baseline guide while either baseline button is visible or
        // selected, so hiding a selected superscript button still shows the shifted baseline.
        _exampleComponent.setBaselineVisible(isSuperVisible | isSubVisible | _superscript.isSelected() | _subscript.isSelected());

        _styleLabel.setVisible(buttonMask != 0);
        revalidate();
    }

    public int getStyleButtonMask()
    {
        // Reads visibility back from the buttons, so after setStyleButtonMask(3) this returns
        // 1+2+4+8 = 15, not 3.
        int mask = 0x0;
        if(_bold.isVisible())
        {
            mask |= BUTTON_STYLE_BOLD;
        }
        if(_italic.isVisible())
        {
            mask |= BUTTON_STYLE_ITALIC;
        }
        if(_underline.isVisible())
        {
            mask |= BUTTON_STYLE_UNDERLINE;
        }
        if(_strikeThrough.isVisible())
        {
            mask |= BUTTON_STYLE_STRIKETHROUGH;
        }
        if(_superscript.isVisible())
        {
            mask |= BUTTON_STYLE_SUPERSCRIPT;
        }
        if(_subscript.isVisible())
        {
            mask |= BUTTON_STYLE_SUBSCRIPT;
        }

        return mask;
    }

    public void setWidthVisible(boolean visible)
    {
        // The label is hidden together with the combo so that no orphan "Width" label remains in
        // the layout.
        _widths.setVisible(visible);
        _widthLabel.setVisible(visible);
        revalidate();
    }

    public boolean isWidthVisible()
    {
        return _widths.isVisible();
    }


    // color component visibility methods
    public void setColorComponentMask(int buttonMask)
    {
        // Each bit shows or hides one chooser together with its label; mask 4, for example, shows
        // only the border chooser and turns on the preview border.
        boolean fgvisible = (buttonMask & COLOR_COMPONENT_FOREGROUND) !=0;
        boolean bgvisible = (buttonMask & COLOR_COMPONENT_BACKGROUND) !=0;
        boolean borderVisible = (buttonMask & COLOR_COMPONENT_BORDER) !=0;
        _textColor.setVisible(fgvisible);
        _textColorLabel.setVisible(fgvisible);

        _backgroundColor.setVisible(bgvisible);
        _backgroundColorLabel.setVisible(bgvisible);

        _borderColor.setVisible(borderVisible);
        _borderColorLabel.setVisible(borderVisible);

        _exampleComponent.setFontBorderVisible(borderVisible);

        // The titled color pane is hidden only when all three choosers are hidden.
        boolean visible = fgvisible || bgvisible || borderVisible;

        _colorComponent.setVisible(visible);
        revalidate();
    }

    public int getColorComponentMask()
    {
        int mask = 0x0;
        // Derived from the choosers' visibility, so it matches the last mask given to
        // setColorComponentMask.
        if(_textColor.isVisible())
        {
            mask |= COLOR_COMPONENT_FOREGROUND;
        }
        if(_backgroundColor.isVisible())
        {
            mask |= COLOR_COMPONENT_BACKGROUND;
        }
        if(_borderColor.isVisible())
        {
            mask |= COLOR_COMPONENT_BORDER;
        }
        return mask;
    }


    public void setAlignmentButtonMask(int buttonMask)
    {
        // Hiding a button does not deselect it, so getFontHorizontalAlignment can still report a
        // hidden alignment.
        _fullJustify.setVisible((buttonMask & BUTTON_ALIGNMENT_FULL) !=0 );
        _leftJustify.setVisible((buttonMask & BUTTON_ALIGNMENT_LEFT) !=0);
        _centerJustify.setVisible((buttonMask & BUTTON_ALIGNMENT_CENTER) !=0);
        _rightJustify.setVisible((buttonMask & BUTTON_ALIGNMENT_RIGHT) !=0);
        _startJustify.setVisible((buttonMask & BUTTON_ALIGNMENT_START) !=0);
        _endJustify.setVisible((buttonMask & BUTTON_ALIGNMENT_END) !=0);

        _topJustify.setVisible((buttonMask & BUTTON_ALIGNMENT_TOP) !=0 );
        _middleJustify.setVisible((buttonMask & BUTTON_ALIGNMENT_MIDDLE) !=0);
        _bottomJustify.setVisible((buttonMask & BUTTON_ALIGNMENT_BOTTOM) !=0);

        // The titled alignment pane is hidden only when the mask is 0; mask 448 shows just the
        // three vertical buttons.
        _alignmentComponent.setVisible(buttonMask != 0);
        revalidate();
    }


    public int getAlignmentButtonMask()
    {
        // After construction this returns 479, since the end button starts hidden.
        int mask = 0x0;

        if(_fullJustify.isVisible())
        {
            mask |= BUTTON_ALIGNMENT_FULL;
        }
        if(_leftJustify.isVisible())
        {
            mask |= BUTTON_ALIGNMENT_LEFT;
        }
        if(_centerJustify.isVisible())
        {
            mask |= BUTTON_ALIGNMENT_CENTER;
        }
        if(_rightJustify.isVisible())
        {
            mask |= BUTTON_ALIGNMENT_RIGHT;
        }
        if(_startJustify.isVisible())
        {
            mask |= BUTTON_ALIGNMENT_START;
        }
        if(_endJustify.isVisible())
        {
            mask |= BUTTON_ALIGNMENT_END;
        }
        if(_topJustify.isVisible())
        {
            mask |= BUTTON_ALIGNMENT_TOP;
        }
        if(_middleJustify.isVisible())
        {
            mask |= BUTTON_ALIGNMENT_MIDDLE;
        }
        if(_bottomJustify.isVisible())
        {
            mask |= BUTTON_ALIGNMENT_BOTTOM;
        }
        return mask;
    }


    /**
     * Replaces the caller's component in the west slot; passing null just removes the old one. The
     * new component takes this page's enabled state so it matches the other controls.
     */
    public void setExtraComponent(Component component)
    {
        Component old = getExtraComponent();
        if(old!=null)
        {
            _clientContainer.remove(old);
        }

        if(component!=null)
        {
            _clientContainer.add("West", component);
            component.setEnabled(isEnabled());
        }
        revalidate();
    }

    public Component getExtraComponent()
    {
        // Returns the first child that is not the word-wrap checkbox, so this relies on the
        // container holding at most one such child, which setExtraComponent maintains.
        int count = _clientContainer.getComponentCount();
        for(int i=0;i<count;i++)
        {
            Component child = _clientContainer.getComponent(i);
            if(child!=_wrapWords)
            {
                return child;
            }
        }

        return null;
    }

    public void setPreviewAreaVisible(boolean visible)
    {
        // Revalidate recomputes the layout without the preview; repaint clears the area it used to
        // occupy.
        _exampleArea.setVisible(visible);
        revalidate();
        repaint();
    }

    public boolean isPreviewAreaVisible()
    {
        return _exampleArea.isVisible();
    }


    /**
     * Builds an AWT Font from the selected name, the size and the bold and italic toggles only;
     * underline, strikethrough, baseline and width travel to the preview by separate calls. For
     * "Dialog", 14, bold and italic the result is new Font("Dialog", 3, 14).
     */
    public Font getCurrentFont()
    {
        // check for max size

        String fontName = getFontName();
        int fontSize = getFontSize();
        // getFontSize has already capped the size at 72, so this check changes nothing; a size of
        // 0 passes through unchanged.
        if(fontSize > MAX_FONT_SIZE)
        {
            fontSize = MAX_FONT_SIZE;
        }

        boolean bold = _bold.isSelected();
        boolean italic = _italic.isSelected();

        int style = 0;

        if(bold)
        {
            style |= Font.BOLD;
        }
        if(italic)
        {
            style |= Font.ITALIC;
        }


        Font f = new Font(fontName, style, fontSize);

        return f;
    }


  /**
   * A null argument falls back to the component's own font, and if that is null too nothing
   * changes. Only name, size, bold and italic are copied from the font; the other toggles keep
   * their states.
   */
  public void setCurrentFont(Font font)
    {
        Font currentFont = font;
        if(currentFont==null)
        {
            currentFont = getFont();
        }

        if(currentFont!=null)
        {
            // select the font's name
            String fontFamily = currentFont.getName();
            // On the non-editable name combo a family that is not in the list leaves the current
            // selection in place, with no exception, unlike setFontName.
            _fontNames.setSelectedItem(fontFamily);


            int size = currentFont.getSize();
            // The size is stored uncapped; every selection change here fires the listener, so the
            // preview may be rebuilt several times before the final direct update below.
            _sizes.setSelectedItem(new Integer(size));


            int attrs = currentFont.getStyle();
            _bold.setSelected( (attrs & Font.BOLD) != 0 );
            _italic.setSelected( (attrs & Font.ITALIC) != 0 );

            // Now update the example font
            _setExampleFont(currentFont);
        }

    }

  public void setActualFontSizeUsed(boolean b)
    {
      // Acts only on a real change; setSelected then fires the listener, which refreshes the
      // preview and fires PROPERTY_ACTUAL_FONT_SIZE_USED, and the preview is refreshed once more
      // here.
      if (b != _showFontSize.isSelected()) {
        _showFontSize.setSelected(b);
        updateExampleFont();
      }
    }
    public boolean isActualFontSizeUsed() {
      // The constructor's default alignment selections run the listener before the checkbox
      // exists; reporting true then matches the checkbox's default checked state.
      if (_showFontSize == null)
        return true;
      return _showFontSize.isSelected();
    }

    /**
     * Returns the live chooser; a color chosen through it reaches the preview and listeners via
     * the "selectedColor" property change.
     */
    public ColorChoice getFontColorChoice()
    {
        return _textColor;
    }


    public ColorChoice getFontBackgroundColorChoice()
    {
        return _backgroundColor;
    }

    public ColorChoice getBorderColorChoice()
    {
        return _borderColor;
    }


    public boolean updateDataType(String dataType)
      {
      // Passes the data type to the preview and returns the preview's answer unchanged.
      return _exampleComponent.updateDataType(dataType);
      }


    public void setIsNumericData(boolean b)
      {
           _exampleComponent.setIsNumericData(b);
      }

    /**
     * Package-private so the listener and setFontSize share one path: the current font, resized to
     * 12 when the actual-size box is unchecked, goes to the preview.
     */
    void updateExampleFont()
    {
        _setExampleFont(getCurrentFont());
    }


    /**
     * Routes a change by comparing the source with each control by identity. stateChange is true
     * for an item SELECTED event and is always passed as true for color changes; combos and radio
     * groups send both a DESELECTED and a SELECTED event, so testing it keeps to one property
     * event per change.
     */
    void fireEvent(Object src, boolean stateChange)
    {
        if(src ==  _fontNames)
        {
            if(stateChange)
            {
                // The old value is null, so a listener receives the name on every new selection
                // even when it matches the previous one.
                firePropertyChange(PROPERTY_FONT_NAME, null, getFontName());
            }
        }
        else if(src == _sizes)
        {
            if(stateChange)
            {
                // The old value -1 never equals a real size, so the int form of firePropertyChange
                // does not suppress the event, even for a size of 0.
                firePropertyChange(PROPERTY_FONT_SIZE, -1, getFontSize());
            }
        }
        else if(src==_bold || src==_italic || src==_underline || src==_strikeThrough)
        {
            // Style toggles are handled on both select and deselect, since turning bold off
            // matters as much as turning it on.
            int style = getFontStyle();
            _exampleComponent.setFontStyle(style);
            firePropertyChange(PROPERTY_FONT_STYLE, -1, style);
        }
        else if(src == _superscript || src == _subscript)
        {
            // superscript and subscript are exclusive
            if(stateChange)
            {
                // Clearing the other button fires a nested DESELECTED event that re-enters here;
                // turning superscript on while subscript is on therefore fires
                // PROPERTY_FONT_BASELINE_STYLE with 2 twice, once nested and once here.
                if(src == _superscript)
                {
                    _subscript.setSelected(false);
                }
                else
                {
                    _superscript.setSelected(false);
                }
            }
            int style = getFontBaselineStyle();
            _exampleComponent.setFontBaselineStyle(style);
            firePropertyChange(PROPERTY_FONT_BASELINE_STYLE, -1, style);
        }
        else if(src == _widths)
        {
            if(stateChange)
            {
                // Reports the index, which matches the WIDTH_ constant as long as the combo's
                // items keep that order.
                firePropertyChange(PROPERTY_FONT_WIDTH, -1, getFontWidth());
            }
        }
        else if(src==_fullJustify
            || src==_leftJustify
            || src==_rightJustify
            || src==_centerJustify
            || src==_startJustify
            || src==_endJustify)
        {
            // radio buttons
            if(stateChange)
            {
                // Only the newly selected button's event passes the stateChange test, so each
                // alignment change updates the preview and fires once.
                int alignment = getFontHorizontalAlignment();
                _exampleComponent.setFontHorizontalAlignment(alignment);
                firePropertyChange(PROPERTY_FONT_HORIZONTAL_ALIGNMENT, -1, alignment);
            }
        }
        else if(src==_topJustify
            || src==_bottomJustify
            || src==_middleJustify)
        {
            // radio buttons
            if(stateChange)
            {
                int alignment = getFontVerticalAlignment();
                _exampleComponent.setFontVerticalAlignment(alignment);
                firePropertyChange(PROPERTY_FONT_VERTICAL_ALIGNMENT, -1, alignment);
            }
        }
        else if(src==_showFontSize)
        {
            // The old value is the negation of the new one, so the event always fires; the preview
            // was already refreshed by UIListener before this call.
            firePropertyChange(PROPERTY_ACTUAL_FONT_SIZE_USED,!isActualFontSizeUsed(), isActualFontSizeUsed());
        }
        else if(src==_textColor)
        {
            // The color is read back from the chooser rather than from the event, and the old
            // value is null, so the event is not suppressed.
            Color newColor = _textColor.getSelectedColor();
            _exampleComponent.setFontColor(newColor);
            firePropertyChange(PROPERTY_FONT_COLOR, null, newColor);
        }
        else if(src==_borderColor)
        {
            Color newColor = _borderColor.getSelectedColor();
            _exampleComponent.setFontBorderColor(newColor);
            firePropertyChange(PROPERTY_BORDER_COLOR, null, newColor);
        }
        else if(src==_backgroundColor)
        {
            Color newColor = _backgroundColor.getSelectedColor();
            _exampleComponent.setFontBackgroundColor(newColor);
            firePropertyChange(PROPERTY_FONT_BACKGROUND_COLOR, null, newColor);
        }
    }

    public void addNotify()
    {
        // The labels are filled only once the component has a native peer, which is why a page
        // that has never been displayed shows empty labels until setLocale is called.
        super.addNotify();

        // refresh labels
        Locale locale = getLocale();
        _updateLabels(locale);

        // sync the color choices with the preview
        _trySetColorChoice(_textColor, _exampleComponent.getFontColor());
        _trySetColorChoice(_backgroundColor, _exampleComponent.getFontBackgroundColor());
        _trySetColorChoice(_borderColor, _exampleComponent.getFontBorderColor());
    }

    public void setLocale(Locale locale)
    {
        // Unlike addNotify this reloads the labels at once, even before the page is displayed.
        super.setLocale(locale);
        // refresh labels
        _updateLabels(locale);
    }


    public AccessibleContext getAccessibleContext()
    {
        // Created lazily on first request and then reused, so the child array is built only once.
        if(accessibleContext==null) accessibleContext = new AccessibleFormatPage();
        return accessibleContext;
    }

    public void setEnabled(boolean enabled)
    {
        // Enablement is pushed down explicitly to the controls, labels, titled-pane titles,
        // preview and extra component, since disabling this container alone would leave its
        // children active.
        super.setEnabled(enabled);

        _fontNames.setEnabled(enabled);
        _sizes.setEnabled(enabled);
        _bold.setEnabled(enabled);
        _italic.setEnabled(enabled);
        _underline.setEnabled(enabled);
        _strikeThrough.setEnabled(enabled);
        _superscript.setEnabled(enabled);
        _subscript.setEnabled(enabled);
        _widths.setEnabled(enabled);

        _textColor.setEnabled(enabled);
        _backgroundColor.setEnabled(enabled);
        _borderColor.setEnabled(enabled);

        _fullJustify.setEnabled(enabled);
        _leftJustify.setEnabled(enabled);
        _centerJustify.setEnabled(enabled);
        _rightJustify.setEnabled(enabled);
        _startJustify.setEnabled(enabled);
        _endJustify.setEnabled(enabled);
        _topJustify.setEnabled(enabled);
        _middleJustify.setEnabled(enabled);
        _bottomJustify.setEnabled(enabled);

      _showFontSize.setEnabled(enabled);
      if(getExtraComponent()!=null)
      {
        getExtraComponent().setEnabled(enabled);
      }
      _styleLabel.setEnabled(enabled);
      _widthLabel.setEnabled(enabled);
      _fontLabel.setEnabled(enabled);
      _sizeLabel.setEnabled(enabled);

      // The titles read here are the labels created by _updateLabels.
      _alignmentComponent.getTitle().setEnabled(enabled);
      _colorComponent.getTitle().setEnabled(enabled);

      _textColorLabel.setEnabled(enabled);
      _backgroundColorLabel.setEnabled(enabled);
      _borderColorLabel.setEnabled(enabled);

      _exampleComponent.setEnabled(enabled);
      _exampleLabel.setEnabled(enabled);
    }

    /**
     * One listener instance is shared by all the item-driven controls and the three color
     * choosers.
     */
    private class UIListener implements ItemListener, PropertyChangeListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            // The preview font is rebuilt before routing, on every item event including
            // deselections and changes to non-font controls such as alignment.
            updateExampleFont();
            boolean _stateChanged = e.getStateChange() == ItemEvent.SELECTED;
            fireEvent(e.getSource(), _stateChanged);
        }

        public void propertyChange(PropertyChangeEvent pevent)
        {
            // Other properties fired by the choosers are ignored; a color change is always treated
            // as a state change.
            if("selectedColor".equals(pevent.getPropertyName()))
                fireEvent(pevent.getSource(), true);
        }
    }


    /**
     * Both strips are cut from one image that is looked up as a resource next to the applet class,
     * loaded once and shared by all instances; IconStrip splits it into _ICON_COUNT (16) icons,
     * and index picks one.
     */
    private static Icon _createIcon(int index)
    {
        if(_sIconStrip==null)
        {
            // The class is cached in a static field after the first lookup; loadClass throws
            // NoClassDefFoundError if the class is missing.
            Image image = ImageUtils.getImageResource(discoAppletClass != null ? discoAppletClass : (discoAppletClass = loadClass("oracle.disco.DiscoApplet")), "image/fontstrip.gif");
            _sIconStrip = new IconStrip(image, _ICON_COUNT, false);
        }

        return _sIconStrip.getIcon(index);
    }

    private static Icon _createDisabledIcon(int index)
    {
        if(_sDisabledIconStrip==null)
        {
            Image image = ImageUtils.getImageResource(discoAppletClass != null ? discoAppletClass : (discoAppletClass = loadClass("oracle.disco.DiscoApplet")), "image/fontstrip.gif");
            // Same image and icon count as the enabled strip; only the last IconStrip argument
            // differs, true here and false there.
            _sDisabledIconStrip = new IconStrip(image, _ICON_COUNT, true );
        }

        return _sDisabledIconStrip.getIcon(index);
    }

    /**
     * First tries the exact color; when the chooser rejects it with IllegalArgumentException, the
     * nearest color the chooser offers is selected instead. The color actually selected is
     * returned so callers pass that same value to the preview and to events.
     */
    private static Color _trySetColorChoice(ColorChoice colorChoice, Color color)
    {
        try
        {
            colorChoice.setSelectedColor(color);
        }
        catch(IllegalArgumentException e)
        {
            color = colorChoice.getClosestColor(color);
            colorChoice.setSelectedColor(color);
        }
        return color;
    }

    /**
     * Icon-only buttons get their text as a tooltip and as the accessible name. Removing the
     * button's Escape binding lets that key reach actions registered further up, such as the
     * dialog's Cancel on its root pane.
     */
    private static void _setText(JToggleButton b, String text)
    {
        b.setToolTipText(text);
        b.getAccessibleContext().setAccessibleName(text);
        b.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
    }

    /**
     * With the actual-size box unchecked the preview keeps name and style but uses size 12, so a
     * bold 48-point font previews as bold 12; a null font is passed on unchanged.
     */
    private void _setExampleFont(Font font)
    {
      int defaultSize = 12;
      if (!isActualFontSizeUsed() && font != null)
        font = new Font(font.getName(),
                        font.getStyle(),
                        defaultSize);
        _exampleComponent.setCurrentFont(font);
    }

    /**
     * A null locale falls back to the JVM default. A missing bundle or key makes ResourceBundle
     * throw MissingResourceException, which escapes from addNotify or setLocale.
     */
    private void _updateLabels(Locale locale)
    {
        if(locale==null)
        {
            locale = Locale.getDefault();
        }

        ResourceBundle bundle = ResourceBundle.getBundle(_RESOURCE, locale);
        {
            String temp = bundle.getString(_KEY_FONT);
            // The bundle text carries a mnemonic marker; the marker is stripped for display and
            // the key code is set separately as the label's mnemonic.
            _fontLabel.setText(StringUtils.stripMnemonic(temp));
            _fontLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(temp));


            temp = bundle.getString(_KEY_SIZE);
            _sizeLabel.setText(StringUtils.stripMnemonic(temp));
            _sizeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(temp));


            _styleLabel.setText(bundle.getString(_KEY_STYLE));
            _setText(_bold, bundle.getString(_KEY_BOLD));
            _setText(_italic, bundle.getString(_KEY_ITALIC));
            _setText(_underline, bundle.getString(_KEY_UNDERLINE));
            _setText(_strikeThrough, bundle.getString(_KEY_STRIKETHRU));
            _setText(_superscript, bundle.getString(_KEY_SUPERSCRIPT));
            _setText(_subscript, bundle.getString(_KEY_SUBSCRIPT));


            {
                int index = _widths.getSelectedIndex();
                if(index== -1)
                {
                    index = WIDTH_NORMAL;
                }
            }

            temp = bundle.getString(_KEY_WIDTH);
            _widthLabel.setText(StringUtils.stripMnemonic(temp));
            _widthLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(temp));

            // A new title label is created on each call, so a locale change replaces the old title
            // rather than editing it.
            _colorComponent.setTitle(new JLabel(bundle.getString(_KEY_COLOR)));

            temp = bundle.getString(_KEY_TEXT_COLOR);
            _textColorLabel.setText(StringUtils.stripMnemonic(temp));
            _textColorLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(temp));


            temp = bundle.getString(_KEY_BACKGROUND_COLOR);
            _backgroundColorLabel.setText(StringUtils.stripMnemonic(temp));
            _backgroundColorLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(temp));

            {
                temp = bundle.getString(_KEY_BORDER_COLOR);
                _borderColorLabel.setText(StringUtils.stripMnemonic(temp));
                _borderColorLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(temp));
            }

            _alignmentComponent.setTitle(new JLabel(bundle.getString(_KEY_ALIGNMENT)));

            _setText(_fullJustify, bundle.getString(_KEY_JUSTIFY_FULL));
            _setText(_leftJustify, bundle.getString(_KEY_JUSTIFY_LEFT));
            _setText(_centerJustify, bundle.getString(_KEY_JUSTIFY_CENTER));
            _setText(_rightJustify, bundle.getString(_KEY_JUSTIFY_RIGHT));
            _setText(_endJustify, bundle.getString(_KEY_JUSTIFY_END));

            _setText(_topJustify, bundle.getString(_KEY_JUSTIFY_TOP));
            _setText(_middleJustify, bundle.getString(_KEY_JUSTIFY_MIDDLE));
            _setText(_bottomJustify, bundle.getString(_KEY_JUSTIFY_BOTTOM));

            _exampleLabel.setText(bundle.getString(_KEY_EXAMPLE));

            // The second bundle supplies the start-button tooltip and the two checkbox texts,
            // which are not in the first bundle.
            bundle = ResourceBundle.getBundle("oracle.disco.resource.DiscoBundle", locale);

            _setText(_startJustify, bundle.getString("FORMAT.DEFAULT"));

            temp = bundle.getString("FORMAT.FONTPANE_FONT_SIZE");

            _showFontSize.setText(StringUtils.stripMnemonic(temp));
            _showFontSize.setMnemonic(StringUtils.getMnemonicKeyCode(temp));
            temp = bundle.getString("FORMAT.FONTPANE_WRAP");

            _wrapWords.setText(StringUtils.stripMnemonic(temp));
            _wrapWords.setMnemonic(StringUtils.getMnemonicKeyCode(temp));
        }
    }

    /**
     * Cached applet class used as the anchor for loading the icon image; left null until the first
     * icon is made.
     */
    static Class discoAppletClass;

    /**
     * Turns the checked ClassNotFoundException into an Error so that it can be used inside
     * expressions without a try block.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // accessible context
    private class AccessibleFormatPage extends JComponent.AccessibleJComponent
    {
        /**
         * Fixed order: font name, size, the six style toggles, width, the three color choosers,
         * the nine alignment buttons and the actual-size checkbox, 22 in all.
         */
        private Accessible[] _children;
        public AccessibleFormatPage()
        {
            _children = new Accessible[_sACCESSIBLE_CHILD_COUNT];

            _children[0] = _fontNames;
            _children[1] = _sizes;

            _children[2] = _bold;
            _children[3] = _italic;
            _children[4] = _underline;
            _children[5] = _strikeThrough;
            _children[6] = _superscript;
            _children[7] = _subscript;
            _children[8] = _widths;
            _children[9] = _textColor;
            _children[10] = _backgroundColor;
            _children[11] = _borderColor;

            _children[12] = _fullJustify;
            _children[13] = _leftJustify;
            _children[14] = _centerJustify;
            _children[15] = _rightJustify;
            _children[16] = _startJustify;
            _children[17] = _endJustify;
            _children[18] = _topJustify;
            _children[19] = _middleJustify;
            _children[20] = _bottomJustify;
            _children[21] = _showFontSize;

            // Each child's accessible parent is set to this page, so assistive technology moving
            // upward from a control reaches the page and not the intermediate panels.
            for(int i=0;i<_sACCESSIBLE_CHILD_COUNT;i++)
            {
                AccessibleContext context = _children[i].getAccessibleContext();
                context.setAccessibleParent(FormatPage.this);
            }
        }

        public Accessible getAccessibleChild(int i)
        {
            // Indexes outside 0 to 21 return null instead of throwing.
            if(i<0 || i>= _sACCESSIBLE_CHILD_COUNT)
            {
                return null;
            }

            return _children[i];
        }


        public int getAccessibleChildrenCount()
        {
            // The count is constant, so hidden controls are still reported as children.
            return _sACCESSIBLE_CHILD_COUNT;
        }
    }


    /**
     * Numeric text field used as the size combo's editor; it accepts only unsigned whole numbers.
     */
    private static class NumberEditor extends NumberTextField
                                      implements ComboBoxEditor
    {
        public NumberEditor()
        {
            // No border, so the field blends into the combo's own frame.
            setBorder(null);
            setSigned(false);
            setDecimal(false);
        }

        public Component getEditorComponent()
        {
            return this;
        }

        /**
         * The combo calls this to show its selected item. Values above 72 display as "72", for
         * example 96 shows "72", but only the text changes, not the combo's stored item. Text that
         * is not an integer would make parseInt throw NumberFormatException.
         */
        public void setItem(Object item)
        {
            String size = item==null ? null : item.toString();

            if(size != null && Integer.parseInt(size) > MAX_FONT_SIZE)
            {
                Integer val = new Integer(MAX_FONT_SIZE);
                setText(val.toString());
            }
            else
                setText(size);
        }

        public Object getItem()
        {
            // The combo reads this when an edit is committed, so the typed number becomes the
            // selected item that getFontSize accepts as a Number.
            return getNumber();
        }

        public void selectAll()
        {
            // Also requests focus, so selecting the text places the caret in the field.
            super.selectAll();
            requestFocus();
        }

        /**
         * Satisfies ComboBoxEditor by forwarding to the text field's own listener list, which is
         * how the combo learns that an edit was committed.
         */
        public void addActionListener(ActionListener listener)
        {
            super.addActionListener(listener);
        }

        public void removeActionListener(ActionListener listener)
        {
            super.removeActionListener(listener);
        }
    }



    /**
     * Two-column layout manager: the component added under the "left" constraint fills the left
     * side and the preview area takes the right side, 10 pixels away.
     */
    private class FontPaneLayout implements LayoutManager
    {
        private final int _OFFSET = 10;
        private Component _left;

        public void addLayoutComponent(String constraint, Component component)
        {
            // Only the component added with "left" is tracked; the preview area is read from its
            // field directly.
            if(_LEFT_CONSTRAINT.equals(constraint))
            {
                _left = component;
            }
        }

        public void removeLayoutComponent(Component component)
        {
            if(_left==component)
            {
                _left = null;
            }
        }

        public Dimension preferredLayoutSize(Container parent)
        {
            // Requires a left component to be registered. For a left size of 300 by 200 and a
            // preview width of 150, the preview is widened to 200 (the left height), giving 300 +
            // 10 + 200 = 510 wide and 200 high before insets.
            Dimension ps = _left.getPreferredSize();

            if(isPreviewAreaVisible())
            {
                // add in width for the example area, if visible
                ps.width += _OFFSET;
                Dimension xs = _exampleArea.getPreferredSize();

                if(xs.width < ps.height)
                {
                    xs.width = ps.height;
                }

                ps.width += xs.width;
                ps.height = Math.max(ps.height, xs.height);
            }

            // add in the parent's insets
            Insets insets = parent.getInsets();
            ps.width += (insets.left + insets.right);
            ps.height += (insets.top + insets.bottom);
            return ps;
        }

        public Dimension minimumLayoutSize(Container parent)
        {
            // Same arithmetic as the preferred size, using minimum sizes.
            Dimension ps = _left.getMinimumSize();
            if(isPreviewAreaVisible())
            {
                // add in width for the example area, if visible
                ps.width += _OFFSET;
                Dimension xs = _exampleArea.getMinimumSize();

                if(xs.width < ps.height)
                {
                    xs.width = ps.height;
                }

                ps.width += xs.width;
                ps.height = Math.max(ps.height, xs.height);
            }
            // add in the parent's insets
            Insets insets = parent.getInsets();
            ps.width += (insets.left + insets.right);
            ps.height += (insets.top + insets.bottom);
            return ps;
        }

        public void layoutContainer(Container panel)
        {
            // get the dimensions and insets
            Dimension bounds = panel.getSize();
            Insets insets = panel.getInsets();
            bounds.width -= (insets.left + insets.right);
            bounds.height -= (insets.top + insets.bottom);

            // The left side wants its preferred width, but it gives way so that the preview keeps
            // its minimum width.
            Dimension left = _left.getPreferredSize();

            Dimension right;

            if(isPreviewAreaVisible())
            {
                right = _exampleArea.getMinimumSize();
            }
            else
            {
                right = new Dimension(0,0);
            }

            // With an inner width of 500, a left preferred width of 400 and a preview minimum of
            // 150, the left side shrinks to 350.
            if((left.width + right.width) > bounds.width)
            {
                left.width = bounds.width - right.width;
            }

            _left.setBounds(insets.left, insets.top, left.width, bounds.height);
            if(isPreviewAreaVisible())
            {
                // Continuing with zero insets: x = 360 and the preview gets 500 - 360 = 140
                // pixels, because the gap comes out of the space left over.
                int x = insets.left + left.width + _OFFSET;
                int width = bounds.width - x;
                _exampleArea.setBounds(x, insets.top, width, bounds.height);
            }
            else
            {
                // A hidden preview is given zero bounds so that it takes no space.
                _exampleArea.setBounds(0, 0, 0, 0);
            }
        }

        FontPaneLayout() { }
    }

    private JLabel _fontLabel;
    private JLabel _sizeLabel;
    private JLabel _exampleLabel;

    /**
     * The font names combo is not editable, so its selection can only be one of the listed names.
     */
    private JComboBox _fontNames;
    /**
     * The size combo is editable, so its selected item may be a preset Integer or a Number typed
     * into the NumberEditor.
     */
    private JComboBox _sizes;
    private JComboBox _widths;
    private JLabel _widthLabel;
    private JLabel _styleLabel;

    private JToggleButton _bold;
    private JToggleButton _italic;
    private JToggleButton _underline;
    private JToggleButton _strikeThrough;
    private JToggleButton _superscript;
    private JToggleButton _subscript;

    private TitledPane _colorComponent;
    private ColorChoice _textColor;
    private JLabel _textColorLabel;
    private ColorChoice _backgroundColor;
    private JLabel _backgroundColorLabel;

    private ColorChoice _borderColor;
    private JLabel _borderColorLabel;

    private TitledPane _alignmentComponent;
    private JToggleButton _fullJustify;
    private JToggleButton _leftJustify;
    private JToggleButton _centerJustify;
    private JToggleButton _rightJustify;
    private JToggleButton _startJustify;
    private JToggleButton _endJustify;
    private JToggleButton _topJustify;
    private JToggleButton _middleJustify;
    private JToggleButton _bottomJustify;

    private JCheckBox _showFontSize;
    private JPanel _exampleArea;
    /**
     * Receives every formatting change as it happens; addNotify reads its colors back into the
     * choosers.
     */
    private DiscoFontPreviewArea _exampleComponent;
    /**
     * Holds the word-wrap checkbox plus an optional caller-supplied component.
     */
    private JPanel _clientContainer;

    /**
     * Mirrors the word-wrap checkbox; it is kept up to date by the anonymous listener only.
     */
    private boolean _isWrapWord;
    private JCheckBox _wrapWords;

   /**
    * Modal dialog that holds one FormatPage above OK, Cancel and Help buttons; runDialog blocks
    * while it is shown and reports whether it was cancelled.
    */
   public static class FontDialog extends JDialog
   {

      /**
       * Instance copies of the outer result codes; runDialog itself returns a boolean, and
       * showDialog turns that into the outer constants.
       */
      public final int BUTTON_OK = 1;
      public final int BUTTON_CANCEL = 2;
      private final int _BORDER_INSET = 6;
      /**
       * Empty border of 6 pixels on each side, put around the hosted page.
       */
      private final Border _sBorder = new EmptyBorder(_BORDER_INSET,
                                                      _BORDER_INSET,
                                                      _BORDER_INSET,
                                                      _BORDER_INSET);
      /**
       * The bundle name and keys that dialogInit also uses, there written as literal strings.
       */
      private final String _RESOURCE = "oracle.bali.ewt.resource.JEWTBundle";
      private final String _KEY_TITLE = "FONTDIALOG.TITLE";
      private final String _KEY_OK = "OK";
      private final String _KEY_CANCEL = "CANCEL";
      private final String _KEY_HELP = "HELP";

      private Component _centerOver;

      /**
       * The implicit JDialog constructor runs dialogInit first, so _fontPaneContainer and the
       * buttons already exist when the page is added below.
       */
      public FontDialog(FormatPage formatPage, FormatPage fontPane, String titleName, Component component)
      {
        owner = formatPage;

          setCenterOver(component);
          _fontPane = fontPane;
          _fontPane.setBorder(_sBorder);
          _fontPaneContainer.add("Center", _fontPane);

          setModal(true);
          setResizable(false);
      }


       /**
        * Points an existing dialog at another page and centering component, adding the page to the
        * center of the container again.
        */
       public void setValues(FormatPage fontPane, String titleName, Component component)
      {
          setCenterOver(component);
          _fontPane = fontPane;
          _fontPane.setBorder(_sBorder);
          _fontPaneContainer.add("Center", _fontPane);

          setModal(true);
          setResizable(false);
      }



      public Component getCenterOver()
      {
          return _centerOver;
      }

      public void setCenterOver(Component component)
      {
          _centerOver = component;
      }

      public boolean isCancelled()
      {
          return _cancelled;
      }

      /**
       * pack sizes the dialog to the page first, so centering uses the real size. It centers over
       * the given component, or over the parent window when none was given.
       */
      public boolean runDialog()
      {
          pack();
          Component parent;
          Component centerOver = getCenterOver();
          if(centerOver != null)
          {
              parent = centerOver;
          }
          else
          {
              parent = getParent();
          }
          WindowUtils.centerWindow(this,  parent);
          // Reset before showing so that a reused dialog does not report the previous run's
          // cancel.
          _cancelled = false;
          // For a modal dialog this call returns only after dismissDialog hides it, so _cancelled
          // holds the user's choice by then.
          setVisible(true);
          if(_cancelled)
          {
              return false;
          }
          else
          {
              return true;
          }
      }

      public FormatPage getFontPane()
      {
          return _fontPane;
      }


      /**
       * Runs inside the JDialog constructor, before this class's constructor body. It builds the
       * buttons, the listener, the container for the page and the key bindings, and takes the
       * title from the bundle if none was set.
       */
      protected void dialogInit()
      {
          super.dialogInit();
          ResourceBundle bundle;
          setResizable(false);
          bundle = ResourceBundle.getBundle("oracle.bali.ewt.resource.JEWTBundle",
                                                      LocaleUtils.getDefaultableLocale(this));
          if (getTitle() == null) {
            String title = bundle.getString("FONTDIALOG.TITLE");
            setTitle(title);
          }
          _listener = new UIListener();
          _fontPaneContainer = new JPanel(new BorderLayout());
          GrayPane fontPaneWrapper = new GrayPane(_fontPaneContainer);
          String text = bundle.getString("OK");
          JButton defaultButton = new JButton(StringUtils.stripMnemonic(text));
          defaultButton.setDefaultCapable(true);
          defaultButton.setMnemonic(StringUtils.getMnemonicKeyCode(text));
          defaultButton.setActionCommand("OK");
          defaultButton.addActionListener(_listener);
          // Makes Enter trigger OK while the dialog has focus.
          getRootPane().setDefaultButton(defaultButton);
          String cancelText = bundle.getString("CANCEL");
          AbstractButton cancelButton = new JButton(StringUtils.stripMnemonic(cancelText));
          cancelButton.setMnemonic(StringUtils.getMnemonicKeyCode(cancelText));
          cancelButton.setActionCommand("CANCEL");
          cancelButton.addActionListener(_listener);
          String helpText = bundle.getString("HELP");
          AbstractButton helpButton = new JButton(StringUtils.stripMnemonic(helpText));
          helpButton.setMnemonic(StringUtils.getMnemonicKeyCode(helpText));
          helpButton.setActionCommand("HELP");
          helpButton.addActionListener(_listener);
          Container container = new DialogButtonBar();
          container.add(defaultButton, DialogButtonBar.CONSTRAINT_YES);
          container.add(cancelButton, DialogButtonBar.CONSTRAINT_CANCEL);
          container.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);
          JComponent c = (JComponent)getContentPane();
          c.setLayout(new BorderLayout(0, 6));
          c.setBorder(_sBorder);
          c.add("Center", fontPaneWrapper);
          c.add("South", container);
          // An optional UI default color; when it is absent the look-and-feel background stays.
          Color background = UIManager.getColor("EWTDialog.background");
          if (background != null) {
            setBackground(background);
            getContentPane().setBackground(background);
          }
          // Needed so processWindowEvent sees the close request.
          enableEvents(AWTEvent.WINDOW_EVENT_MASK);
          _registerKeyboardActions();
      }

      protected void processWindowEvent(WindowEvent event)
      {
          // Default processing runs first; a close request from the title bar is then handled as
          // Cancel.
          super.processWindowEvent(event);
          // Closing from the title bar counts as Cancel.
          if (event.getID() == WindowEvent.WINDOW_CLOSING) {
            dismissDialog(true);
          }
      }

      void dismissDialog(boolean isCancel)
      {
          // The flag is set before hiding, because hiding releases runDialog, which reads it right
          // away.
          _cancelled = isCancel;
          if(isVisible())setVisible(false);
      }

      void fireHelpEvent()
      {
        // Shows help for the hosted page; a HelpUnavailableException is swallowed, so Help does
        // nothing when no help is available.
        try {
          HelpUtils.showHelp(getFontPane());
        } catch (HelpUnavailableException helpUnavailableException) {}
      }

      /**
       * Returns null for a null component, otherwise the frame that WindowUtils finds above it.
       */
      public Frame _getParentFrame(Component component)
      {
          if(component==null)
          {
              return null;
}
          else
          {
              return WindowUtils.parentFrame(component);
          }
      }

      private void _registerKeyboardActions()
      {
          JComponent c = getRootPane();
          // The condition 1 is JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape maps to
          // Cancel, and F1 or the Help key to Help, wherever focus is inside the dialog; the
          // command strings are what UIListener compares.
          c.registerKeyboardAction(_listener, "CANCEL", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), 1);
          c.registerKeyboardAction(_listener, "HELP", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), 1);
          c.registerKeyboardAction(_listener, "HELP", KeyStroke.getKeyStroke(KeyEvent.VK_HELP, 0), 1);
      }

     /**
      * Turns the OK, CANCEL and HELP command strings from buttons and key bindings into dialog
      * actions; any other command is ignored.
      */
     private class UIListener implements ActionListener
      {

          public void actionPerformed(ActionEvent aevent)
          {
              String command = aevent.getActionCommand();
              if("OK".equals(command)) {
                dismissDialog(false);
              }
              else if("CANCEL".equals(command)) {
                dismissDialog(true);
              }
              else if("HELP".equals(command)) {
                fireHelpEvent();
              }
          }

          UIListener()
          {
          }
      }

       /**
        * The page that opened the dialog through showDialog, as distinct from _fontPane, the page
        * shown inside it.
        */
       private FormatPage owner;
       private FormatPage _fontPane;
       /**
        * True when the last dismissal was Cancel, Escape or a window close; runDialog resets it on
        * each run.
        */
       private boolean _cancelled;
       private ActionListener _listener;
       /**
        * Created in dialogInit; the hosted page is added to its center.
        */
       private JPanel _fontPaneContainer;

   }



    /**
     * Bundle for most labels, tooltips and titles loaded in _updateLabels.
     */
    private static final String  _RESOURCE =
        "oracle.bali.ewt.resource.JEWTBundle";
    private final String  _DISCO_RESOURCE =
        "oracle.disco.resource.DiscoBundle";

    /**
     * Constraint string that FontPaneLayout uses to recognise its left component.
     */
    private static final String _LEFT_CONSTRAINT = "left";

    // keys used to look up localized strings for labels.
    private static final String _KEY_FONT = "FONTPANE.FONT";
    private static final String _KEY_SIZE = "FONTPANE.SIZE";
    private static final String _KEY_STYLE = "FONTPANE.STYLE";
    private static final String _KEY_WIDTH = "FONTPANE.WIDTH";

    private static final String _KEY_COLOR = "FONTPANE.COLOR";
    private static final String _KEY_ALIGNMENT = "FONTPANE.ALIGNMENT";
    private static final String _KEY_SHOW_ACTUAL = "FONTPANE.SHOW_ACTUAL";
    private static final String _KEY_EXAMPLE = "FONTPANE.EXAMPLE";


    private static final String _KEY_JUSTIFY_FULL     = "FONTPANE.JUSTIFY_FULL";
    private static final String _KEY_JUSTIFY_LEFT     = "FONTPANE.JUSTIFY_LEFT";
    private static final String _KEY_JUSTIFY_CENTER   = "FONTPANE.JUSTIFY_CENTER";
    private static final String _KEY_JUSTIFY_RIGHT    = "FONTPANE.JUSTIFY_RIGHT";


    private static final String _KEY_JUSTIFY_TOP    = "FONTPANE.JUSTIFY_TOP";
    private static final String _KEY_JUSTIFY_MIDDLE = "FONTPANE.JUSTIFY_MIDDLE";
    private static final String _KEY_JUSTIFY_BOTTOM = "FONTPANE.JUSTIFY_BOTTOM";
    private static final String _KEY_JUSTIFY_START   = "FONTPANE.JUSTIFY_START";
    private static final String _KEY_JUSTIFY_END     = "FONTPANE.JUSTIFY_END";


    private static final String _KEY_BOLD      = "FONTPANE.BOLD";
    private static final String _KEY_ITALIC    = "FONTPANE.ITALIC";
    private static final String _KEY_UNDERLINE = "FONTPANE.UNDERLINE";
    private static final String _KEY_STRIKETHRU = "FONTPANE.STRIKETHRU";
    private static final String _KEY_SUPERSCRIPT = "FONTPANE.SUPERSCRIPT";
    private static final String _KEY_SUBSCRIPT = "FONTPANE.SUBSCRIPT";

    private static final String _KEY_CONDENSED = "FONTPANE.CONDENSED";
    private static final String _KEY_SEMI_CONDENSED = "FONTPANE.SEMI_CONDENSED";
    private static final String _KEY_NORMAL      = "FONTPANE.NORMAL";
    private static final String _KEY_SEMI_EXPANDED = "FONTPANE.SEMI_EXPANDED";
    private static final String _KEY_EXPANDED      = "FONTPANE.EXPANDED";


    private static final String _KEY_TEXT_COLOR       = "FONTPANE.TEXT_COLOR";
    private static final String _KEY_BACKGROUND_COLOR = "FONTPANE.BACKGROUND_COLOR";
    private static final String _KEY_BORDER_COLOR     = "FONTPANE.BORDER_COLOR";


    /**
     * Positions of icons in the strip image, 0 to 15; _ICON_COUNT must match the number of
     * equal-width frames in the image, since IconStrip cuts it into that many pieces.
     */
    private static final int _ICON_BOLD            = 0;
    private static final int _ICON_ITALIC          = 1;
    private static final int _ICON_UNDERLINE       = 2;
    private static final int _ICON_STRIKETHROUGH = 3;

    private static final int _ICON_SUPERSCRIPT = 4;
    private static final int _ICON_SUBSCRIPT = 5;

    private static final int _ICON_COLOR           = 6;

    private static final int _ICON_FULL_JUSTIFY    = 7;
    private static final int _ICON_LEFT_JUSTIFY    = 8;
    private static final int _ICON_CENTER_JUSTIFY  = 9;

    private static final int _ICON_RIGHT_JUSTIFY   = 10;

    private static final int _ICON_TOP_JUSTIFY    = 11;
    private static final int _ICON_MIDDLE_JUSTIFY = 12;

    private static final int _ICON_BOTTOM_JUSTIFY = 13;
    private static final int _ICON_START_JUSTIFY  = 14;
    private static final int _ICON_END_JUSTIFY    = 15;

    private static final int _ICON_COUNT   = 16;


    private static final int _JDK_1_1_DEFAULT_STYLE_BUTTONS
      = STYLE_BOLD | STYLE_ITALIC;

    /**
     * STYLE_ and BUTTON_STYLE_ values coincide for the first four bits, so this adds up to
     * 1+2+4+8+16+32 = 63, the same mask the constructor builds for version 1.2.
     */
    private static final int _JDK_1_2_DEFAULT_STYLE_BUTTONS
      =  STYLE_BOLD | STYLE_ITALIC |  STYLE_UNDERLINE | STYLE_STRIKETHROUGH |
         BUTTON_STYLE_SUPERSCRIPT | BUTTON_STYLE_SUBSCRIPT;


    /**
     * Adds up to 479, the same value as the alignment mask computed in the constructor, with END
     * left out.
     */
    private static final int _DEFAULT_ALIGNMENT_BUTTONS
      = BUTTON_ALIGNMENT_FULL | BUTTON_ALIGNMENT_LEFT | BUTTON_ALIGNMENT_CENTER |
  BUTTON_ALIGNMENT_RIGHT | BUTTON_ALIGNMENT_START |
  BUTTON_ALIGNMENT_TOP | BUTTON_ALIGNMENT_MIDDLE | BUTTON_ALIGNMENT_BOTTOM;

    private static final int _DEFAULT_COLOR_BUTTONS =
      COLOR_COMPONENT_FOREGROUND | COLOR_COMPONENT_BACKGROUND;


    /**
     * Preset sizes in ascending order; the largest equals MAX_FONT_SIZE, so no preset is ever
     * capped.
     */
    private static final Object[] _SIZES = {new Integer(8),
                                          new Integer(9),
                                          new Integer(10),
                                          new Integer(11),
                                          new Integer(12),
                                          new Integer(14),
                                          new Integer(16),
                                          new Integer(18),
                                          new Integer(20),
                                          new Integer(22),
                                          new Integer(24),
                                          new Integer(26),
                                          new Integer(28),
                                          new Integer(36),
                                          new Integer(48),
                                          new Integer(72)};

    /**
     * Both strips are created lazily by the static icon methods and shared by all instances.
     */
    private static IconStrip _sIconStrip;
    private static IconStrip _sDisabledIconStrip;

    /**
     * Insets in top, left, bottom, right order: every control gets a 6-pixel bottom gap, labels
     * get 3 pixels on the right, and the left insets of 10 and 6 separate groups within a row.
     */
    private static final Insets _sBORDER_COLOR_INSETS = new Insets(0, 10, 6, 2);
    private static final Insets _sDEFAULT_INSETS = new Insets(0, 0, 6, 2);
    private static final Insets _sLABEL_INSETS = new Insets(0, 0, 6, 3);
    private static final Insets _sSEPARATOR_INSETS = new Insets(0, 6, 6, 3);
}
