/*
 * A Swing panel that edits a graph's title, subtitle and footnote: whether each is shown, its text
 * with substitution tokens, and its font, style, underline, alignment and colour. The constructor
 * reads the current values from the graph, with init building the three text fields before
 * constructPanel lays them out in rows of checkbox, Insert combo and FontButton; setGraph later
 * reloads every widget through initFromGraph. While the panel is open, edits live only in fields:
 * checkboxes set the visibility flags, Insert combos splice tokens in at the caret, and font
 * buttons report changes as property events that are staged and committed when the font dialog
 * closes without cancel. apply then writes all of it back to the graph, turning token display
 * strings back into key strings.
 */
package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import oracle.bali.ewt.util.StringUtils;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.graph.UIGraph;
import oracle.dss.util.gui.FontButton;
import oracle.dss.util.gui.Insert;
import oracle.dss.util.gui.ViewTextField;

/**
 * Listens to its own widgets: item events from the checkboxes, action events from the Insert
 * combos, property events from the font buttons and caret events from the text fields.
 */
public class Title extends BasePanel implements ActionListener,
        ItemListener,
        PropertyChangeListener,
        CaretListener
{
	//	property names

	public static final String PROPERTY_TITLE_VISIBLE = "Title Visible";
	public static final String PROPERTY_SUBTITLE_VISIBLE = "Subtitle Visible";
	public static final String PROPERTY_FOOTNOTE_VISIBLE = "Footnote Visible";

	public static final String PROPERTY_TITLE_TEXT = "Title Text";
	public static final String PROPERTY_SUBTITLE_TEXT = "Subtitle Text";
	public static final String PROPERTY_FOOTNOTE_TEXT = "Footnote Text";


	/**
	 * Visibility chosen on the panel for each element; read from the graph at load time and
	 * written back only by apply.
	 */
	protected boolean 			m_showTitle;
	protected boolean 			m_showSubtitle;
	protected boolean 			m_showFootnote;

	protected JCheckBox 			m_shTitleCBox;
	protected JCheckBox 			m_shSubtitleCBox;
	protected JCheckBox 			m_shFootnoteCBox;
	/**
	 * Each field holds the element text in token form, as returned by getTokenString, and its
	 * font, alignment, colour and underline preview the element's styling.
	 */
	protected ViewTextField  	m_TitleTxt;
	protected ViewTextField  	m_SubtitleTxt;
	protected ViewTextField  	m_FootnoteTxt;
	/**
	 * Target field of the event being handled; propertyChange and actionPerformed point it at the
	 * field that matches the event source before they touch it.
	 */
	protected ViewTextField  	m_TextArea;
	/**
	 * Fonts that apply hands to the graph; unlike the text fields they keep the full point size.
	 */
	protected Font				m_TitleFont;
	protected Font				m_SubtitleFont;
	protected Font				m_FootnoteFont;
	/**
	 * Working copy of the font for the element whose button raised the current event;
	 * propertyChange stores it back into the matching per-element font at the end of each call.
	 */
	protected Font				m_Font;
	protected FontButton		m_TitleFontButton;
	protected FontButton		m_SubtitleFontButton;
	protected FontButton		m_FootnoteFontButton;
	protected Insert 			m_InsertTitle;
	protected Insert 			m_InsertSubtitle;
	protected Insert 			m_InsertFootnote;
	protected Insert 			m_Insert;
	/**
	 * Converts between the graph's key strings and the token strings shown in the fields, and maps
	 * combo items to the tokens inserted.
	 */
	protected TokenSubstitution 	m_token;

	/**
	 * Staged font changes: each flag is set when a font button reports a differing old and new
	 * value and is cleared when the dialog closes, whether the change was applied or cancelled.
	 */
	protected boolean m_bFontNameChange = false;
	protected boolean m_bFontStyleChange = false;
	protected boolean m_bFontSizeChange = false;
	protected boolean m_bHorizontalAlignmentChange = false;
	protected boolean m_bFontColorChange = false;
	protected boolean m_bFontBackgroundColorChange = false;
	protected boolean m_bHelpEnabled;

	/**
	 * Old and new values copied from the latest font button events; they are fired onward and
	 * applied only when the dialog closes without cancel.
	 */
	protected String m_oldFontName;
	protected String m_newFontName;

    protected int	m_oldFontStyle;
    protected int	m_newFontStyle;
    protected int	m_oldFontSize;
    protected int	m_newFontSize;
	protected int	m_oldHAlignment;
    protected int	m_newHAlignment;

    protected Color	m_oldFontColor;
    protected Color	m_newFontColor;
	protected Color	m_oldFontBackgroundColor;
    protected Color	m_newFontBackgroundColor;

	/**
	 * Last non-empty text seen for each field by caretUpdate, so that caret moves with unchanged
	 * text do nothing.
	 */
	protected String m_oldTitle;
	protected String m_oldSubtitle;
	protected String m_oldFootnote;

	private ResourceBundle rBundle;

	/**
	 * The order of steps matters: the bundle must be loaded before constructPanel reads labels
	 * from it, init must create the text fields before constructPanel adds them, and the Insert
	 * combos exist only after constructPanel, so their locale is set last.
	 */
	public Title(UIGraph graph)
	{
		super(graph);

		m_graph = graph;

		updateResourceBundle(m_graph.getLocale());

		init();
		constructPanel();
		m_InsertTitle.setLocale(m_graph.getLocale());
		m_InsertSubtitle.setLocale(m_graph.getLocale());
		m_InsertFootnote.setLocale(m_graph.getLocale());

	}

    /**
     * Swaps in a new graph and reloads every widget from it, reusing the components built by the
     * constructor.
     */
    public void setGraph(UIGraph graph)
    {
        super.setGraph(graph);
        initFromGraph();
    }

	/**
	 * m_token must be set before initTitle and the other two field builders run, since each one
	 * converts the element text through it.
	 */
	private void init()
	{
		m_showTitle 	= m_graph.getUITitle().isVisible();
		m_showSubtitle 	= m_graph.getUISubtitle().isVisible();
		m_showFootnote 	= m_graph.getUIFootnote().isVisible();
		m_token		= m_graph.getTokenSubstitution();
		initTitle();
		initSubtitle();
		initFootnote();
	}

    /**
     * Repeats the loading done at construction, but on the existing components and with explicit
     * else branches, so values left over from a previous graph, such as underline, are reset.
     */
    private void initFromGraph()
    {
        m_showTitle      = m_graph.getUITitle().isVisible();
        m_showSubtitle   = m_graph.getUISubtitle().isVisible();
        m_showFootnote   = m_graph.getUIFootnote().isVisible();
        m_token              = m_graph.getTokenSubstitution();

        m_TitleFont = m_graph.getUITitle().getFont();
        m_SubtitleFont = m_graph.getUISubtitle().getFont();
        m_FootnoteFont = m_graph.getUIFootnote().getFont();

        // Listeners are detached while the combo models are swapped and reattached at the end, so
        // any action the combos raise during the refresh cannot reach actionPerformed and splice a
        // token into the text.
        m_InsertTitle.removeActionListener(this);
        m_InsertSubtitle.removeActionListener(this);
        m_InsertFootnote.removeActionListener(this);

        m_InsertTitle.setModel(new DefaultComboBoxModel(m_token.getListItems()));
        m_shTitleCBox.setSelected(m_showTitle);
        m_TitleTxt.setText(m_token.getTokenString(m_graph.getUITitle().getUnParseText()));
        // Takes the graph font's name and style but keeps the field's own point size, so the fixed
        // height field stays readable; a 24 point bold title shows as bold at the field's size.
        m_TitleTxt.setFont(new Font(m_TitleFont.getName(),m_TitleFont.getStyle(),m_TitleTxt.getFont().getSize()));
        m_TitleTxt.setHorizontalAlignment(m_graph.getUITitle().getHorizontalAlignment());
        m_TitleTxt.setForeground(m_graph.getUITitle().getUIGraphFont().getGraphFontColor());
        m_TitleFontButton.setComponentFont(m_TitleFont);
        
        // A graph font style of 4 or more is treated as underlined, so a style of 5 underlines
        // both the button and the field.
        if (m_graph.getUITitle().getUIGraphFont().getGraphFontStyle() >= 4)
        {
			m_TitleFontButton.setUnderlineStyle(true);
			m_TitleTxt.setUnderline(true);
        }
	else
	{
		m_TitleFontButton.setUnderlineStyle(false);
		m_TitleTxt.setUnderline(false);
	}
        m_TitleFontButton.setHorizontalAlignment(m_TitleTxt.getHorizontalAlignment());
        m_TitleFontButton.setComponentForeground(m_graph.getUITitle().getUIGraphFont().getGraphFontColor());

        m_InsertSubtitle.setModel(new DefaultComboBoxModel(m_token.getListItems()));
        m_shSubtitleCBox.setSelected(m_showSubtitle);
        m_SubtitleTxt.setText(m_token.getTokenString(m_graph.getUISubtitle().getUnParseText()));
        m_SubtitleTxt.setFont(new Font(m_SubtitleFont.getName(),m_SubtitleFont.getStyle(),m_SubtitleTxt.getFont().getSize()));
        m_SubtitleTxt.setHorizontalAlignment(m_graph.getUISubtitle().getHorizontalAlignment());
        m_SubtitleTxt.setForeground(m_graph.getUISubtitle().getUIGraphFont().getGraphFontColor());
        m_SubtitleFontButton.setComponentFont(m_SubtitleFont);

        if (m_graph.getUISubtitle().getUIGraphFont().getGraphFontStyle() >= 4)
        {
			m_SubtitleFontButton.setUnderlineStyle(true);
			m_SubtitleTxt.setUnderline(true);
		}
		else
		{
			m_SubtitleFontButton.setUnderlineStyle(false);
			m_SubtitleTxt.setUnderline(false);
		 }

        m_SubtitleFontButton.setHorizontalAlignment(m_SubtitleTxt.getHorizontalAlignment());
        m_SubtitleFontButton.setComponentForeground(m_graph.getUISubtitle().getUIGraphFont().getGraphFontColor());

        m_InsertFootnote.setModel(new DefaultComboBoxModel(m_token.getListItems()));
        m_shFootnoteCBox.setSelected(m_showFootnote);
        m_FootnoteTxt.setText(m_token.getTokenString(m_graph.getUIFootnote().getUnParseText()));
        m_FootnoteTxt.setFont(new Font(m_FootnoteFont.getName(),m_FootnoteFont.getStyle(), m_FootnoteTxt.getFont().getSize()));
        m_FootnoteTxt.setHorizontalAlignment(m_graph.getUIFootnote().getHorizontalAlignment());
        m_FootnoteTxt.setForeground(m_graph.getUIFootnote().getUIGraphFont().getGraphFontColor());
        m_FootnoteFontButton.setComponentFont(m_FootnoteFont);

        if (m_graph.getUIFootnote().getUIGraphFont().getGraphFontStyle() >= 4)
        {
			m_FootnoteFontButton.setUnderlineStyle(true);
			m_FootnoteTxt.setUnderline(true);
		}
		else
		{
			m_FootnoteFontButton.setUnderlineStyle(false);
			m_FootnoteTxt.setUnderline(false);
		}
		m_FootnoteFontButton.setHorizontalAlignment(m_FootnoteTxt.getHorizontalAlignment());
        m_FootnoteFontButton.setComponentForeground(m_graph.getUIFootnote().getUIGraphFont().getGraphFontColor());

        m_InsertTitle.addActionListener(this);
        m_InsertSubtitle.addActionListener(this);
        m_InsertFootnote.addActionListener(this);
    }
		
		private void constructPanel()
		{

			// Both masks are passed unchanged to all three font buttons.
			int stylemask = 7;

			int alignmentmask = 14;

			// Every label below comes from the bundle, and each mnemonic string gives the visible
			// label with its mnemonic marker removed plus the key code for that mnemonic.
			setTitleText(rBundle.getString("titles text"));

			m_mainPanel.setLayout(new BoxLayout(m_mainPanel,BoxLayout.Y_AXIS));
			m_mainPanel.setBorder(BorderFactory.createEmptyBorder(5,10,4,0));
			JPanel jp = new JPanel();
			jp.setLayout(new BoxLayout(jp,BoxLayout.X_AXIS));
			String mnemonicString = rBundle.getString("Show Title");
			m_shTitleCBox = new JCheckBox(StringUtils.stripMnemonic(mnemonicString));
			m_shTitleCBox.setMnemonic(StringUtils.getMnemonicKeyCode(mnemonicString));
			m_shTitleCBox.setSelected(m_showTitle);
			jp.add(m_shTitleCBox);

			Container jp2 = new JPanel();
			jp2.setLayout(new BoxLayout(jp2,BoxLayout.X_AXIS));
			m_InsertTitle = new Insert(m_token.getListItems());
			// Each combo gets its own type value: 0 for the title, 1 for the subtitle and 2 for
			// the footnote.
			m_InsertTitle.setType(0);
			String mnemonicInsertTitle = rBundle.getString("Title Font");
			m_TitleFontButton = new FontButton(StringUtils.stripMnemonic(mnemonicInsertTitle));
			m_TitleFontButton.setMnemonic(StringUtils.getMnemonicKeyCode(mnemonicInsertTitle));
			m_TitleFontButton.setLocale(m_graph.getLocale());       
			m_TitleFontButton.setComponentFont(m_TitleFont);

			// Only the underlined case needs handling here, because the button and field are new;
			// initFromGraph also covers the opposite case.
			if (m_graph.getUITitle().getUIGraphFont().getGraphFontStyle() >= 4)
			{
				m_TitleFontButton.setUnderlineStyle(true);
				m_TitleTxt.setUnderline(true);
			}

            // The button starts from the alignment that initTitle already copied from the graph
            // into the field.
            int alignment = m_TitleTxt.getHorizontalAlignment();
            m_TitleFontButton.setHorizontalAlignment(alignment);
			m_TitleFontButton.setStyleButtonMask(stylemask);
			m_TitleFontButton.setAlignmentButtonMask(alignmentmask);
			m_TitleFontButton.setColorComponentMask(1);
			m_TitleFontButton.setComponentForeground(m_graph.getUITitle().getUIGraphFont().getGraphFontColor());

			jp2.add(Box.createRigidArea(new Dimension(14,0)));
			jp2.add(m_InsertTitle);
			jp2.add(Box.createRigidArea(new Dimension(6,0)));
			jp2.add(m_TitleFontButton);
			
			// A right-aligned flow panel keeps the combo and font button at the row's right edge
			// while the checkbox stays at the left.
			JPanel jp3 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			jp3.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			jp3.add(jp2);
			
			jp.add(jp3);
			


			// Each row is fixed at screen width by 35 pixels, with minimum and maximum equal to
			// the preferred size, so the vertical BoxLayout of the main panel cannot stretch or
			// squeeze it.
			jp.setPreferredSize(new Dimension(getToolkit().getScreenSize().width,35));
			jp.setMinimumSize(jp.getPreferredSize());
			jp.setMaximumSize(jp.getPreferredSize());

			JPanel jp4 = new JPanel();
			jp4.setLayout(new BoxLayout(jp4,BoxLayout.X_AXIS));
			mnemonicString = rBundle.getString("Show Subtitle");
			m_shSubtitleCBox = new JCheckBox(StringUtils.stripMnemonic(mnemonicString));
			m_shSubtitleCBox.setMnemonic(StringUtils.getMnemonicKeyCode(mnemonicString));
			m_shSubtitleCBox.setSelected(m_showSubtitle);
			jp4.add(m_shSubtitleCBox);

			Container jp5 = new JPanel();
			jp5.setLayout(new BoxLayout(jp5,BoxLayout.X_AXIS));
			m_InsertSubtitle = new Insert(m_token.getListItems());
			m_InsertSubtitle.setType(1);
			String mnemonicInsertSubTitle = rBundle.getString("Subtitle Font");
			m_SubtitleFontButton = new FontButton(StringUtils.stripMnemonic(mnemonicInsertSubTitle));
			m_SubtitleFontButton.setMnemonic(StringUtils.getMnemonicKeyCode(mnemonicInsertSubTitle));
			m_SubtitleFontButton.setLocale(m_graph.getLocale());
			m_SubtitleFontButton.setComponentFont(m_SubtitleFont);

			if (m_graph.getUISubtitle().getUIGraphFont().getGraphFontStyle() >= 4)
			{
				m_SubtitleFontButton.setUnderlineStyle(true);
				m_SubtitleTxt.setUnderline(true);
			}

            int alignment2 = m_SubtitleTxt.getHorizontalAlignment();
            m_SubtitleFontButton.setHorizontalAlignment(alignment2);
			m_SubtitleFontButton.setStyleButtonMask(stylemask);
			m_SubtitleFontButton.setAlignmentButtonMask(alignmentmask);
			m_SubtitleFontButton.setColorComponentMask(1);
			m_SubtitleFontButton.setComponentForeground(m_graph.getUISubtitle().getUIGraphFont().getGraphFontColor());

			jp5.add(Box.createRigidArea(new Dimension(14,0)));
			jp5.add(m_InsertSubtitle);
			jp5.add(Box.createRigidArea(new Dimension(6,0)));
			jp5.add(m_SubtitleFontButton);
			
			JPanel jp8 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			jp8.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			jp8.add(jp5);
			
			jp4.add(jp8);


			jp4.setPreferredSize(new Dimension(getToolkit().getScreenSize().width,35));
			jp4.setMinimumSize(jp4.getPreferredSize());
			jp4.setMaximumSize(jp4.getPreferredSize());

			JPanel jp6 = new JPanel();
			jp6.setLayout(new BoxLayout(jp6,BoxLayout.X_AXIS));
			mnemonicString = rBundle.getString("Show Footnote");
			m_shFootnoteCBox = new JCheckBox(StringUtils.stripMnemonic(mnemonicString));
			m_shFootnoteCBox.setMnemonic(StringUtils.getMnemonicKeyCode(mnemonicString));
			m_shFootnoteCBox.setSelected(m_showFootnote);
			jp6.add(m_shFootnoteCBox);

			Container jp7 = new JPanel();
			jp7.setLayout(new BoxLayout(jp7,BoxLayout.X_AXIS));
			m_InsertFootnote = new Insert(m_token.getListItems());
			m_InsertFootnote.setType(2);
			String mnemonicInsertFootnote = rBundle.getString("Footnote Font");
			m_FootnoteFontButton = new FontButton(StringUtils.stripMnemonic(mnemonicInsertFootnote));
			m_FootnoteFontButton.setMnemonic(StringUtils.getMnemonicKeyCode(mnemonicInsertFootnote));
			m_FootnoteFontButton.setLocale(m_graph.getLocale());
			m_FootnoteFontButton.setComponentFont(m_FootnoteFont);

			if (m_graph.getUIFootnote().getUIGraphFont().getGraphFontStyle() >= 4)
			{
				m_FootnoteFontButton.setUnderlineStyle(true);
				m_FootnoteTxt.setUnderline(true);
			}

            int alignment3 = m_FootnoteTxt.getHorizontalAlignment();
            m_FootnoteFontButton.setHorizontalAlignment(alignment3);
			m_FootnoteFontButton.setStyleButtonMask(stylemask);
			m_FootnoteFontButton.setAlignmentButtonMask(alignmentmask);
			m_FootnoteFontButton.setColorComponentMask(1);
			m_FootnoteFontButton.setComponentForeground(m_graph.getUIFootnote().getUIGraphFont().getGraphFontColor());

			jp7.add(Box.createRigidArea(new Dimension(14,0)));
			jp7.add(m_InsertFootnote);
			// The footnote row uses a 5 pixel gap where the other two rows use 6.
			jp7.add(Box.createRigidArea(new Dimension(5,0)));
			jp7.add(m_FootnoteFontButton);

			JPanel jp9 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			jp9.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			jp9.add(jp7);
			
			jp6.add(jp9);

			jp6.setPreferredSize(new Dimension(getToolkit().getScreenSize().width,35));
			jp6.setMinimumSize(jp6.getPreferredSize());
			jp6.setMaximumSize(jp6.getPreferredSize());
			
			// All three font buttons are sized to the widest label plus 22 pixels so their columns
			// line up; label widths of 70, 85 and 80 give each button a width of 107.
			int titleWidth = getToolkit().getFontMetrics(m_TitleFontButton.getFont()).stringWidth(m_TitleFontButton.getText());
			int subTitleWidth = getToolkit().getFontMetrics(m_SubtitleFontButton.getFont()).stringWidth(m_SubtitleFontButton.getText());
			int footNoteWidth = getToolkit().getFontMetrics(m_FootnoteFontButton.getFont()).stringWidth(m_FootnoteFontButton.getText());
			int largestLabel = titleWidth;
			if(subTitleWidth > largestLabel)
			{
				largestLabel = subTitleWidth;
			}
			if(footNoteWidth > largestLabel)
			{
				largestLabel = footNoteWidth;
			}
			m_TitleFontButton.setPreferredSize(new Dimension(largestLabel + 22, m_TitleFontButton.getPreferredSize().height));
			m_TitleFontButton.setMinimumSize(m_TitleFontButton.getPreferredSize());
			m_TitleFontButton.setMaximumSize(m_TitleFontButton.getPreferredSize());
			m_SubtitleFontButton.setPreferredSize(m_TitleFontButton.getPreferredSize());
			m_SubtitleFontButton.setMinimumSize(m_TitleFontButton.getPreferredSize());
			m_SubtitleFontButton.setMaximumSize(m_TitleFontButton.getPreferredSize());
			m_FootnoteFontButton.setPreferredSize(m_TitleFontButton.getPreferredSize());
			m_FootnoteFontButton.setMinimumSize(m_TitleFontButton.getPreferredSize());
			m_FootnoteFontButton.setMaximumSize(m_TitleFontButton.getPreferredSize());

			// Rows stack as checkbox row then text field for each element, with 20 and 25 pixel
			// gaps between the groups.
			m_mainPanel.add(jp);
			m_mainPanel.add(m_TitleTxt);
			m_mainPanel.add(Box.createRigidArea(new Dimension(0,20)));
			m_mainPanel.add(jp4);
			m_mainPanel.add(m_SubtitleTxt);
			m_mainPanel.add(Box.createRigidArea(new Dimension(0,25)));
			m_mainPanel.add(jp6);
			m_mainPanel.add(m_FootnoteTxt);

			// Listeners are attached only after the checkboxes have been given their initial
			// state, so building the panel fires no visibility events.
			m_shTitleCBox.addItemListener(this);
			m_shSubtitleCBox.addItemListener(this);
			m_shFootnoteCBox.addItemListener(this);

			m_InsertTitle.addActionListener(this);
			m_InsertSubtitle.addActionListener(this);
			m_InsertFootnote.addActionListener(this);

			m_TitleFontButton.addPropertyChangeListener(this);
			m_SubtitleFontButton.addPropertyChangeListener(this);
			m_FootnoteFontButton.addPropertyChangeListener(this);
		}
		
		/**
		 * A null locale falls back to the bundle for the default locale.
		 */
		private void updateResourceBundle(Locale loc)
		{
			if (loc != null)
				rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.TitleResources",loc);
			else
				rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.TitleResources");
		}		

	/**
	 * Builds the title field from the graph text in token form, fixed at screen width by 25
	 * pixels, and styles it from the graph font name and style at the field's own size.
	 */
	public void initTitle()
	{
		m_TitleTxt = new ViewTextField(m_token.getTokenString(m_graph.getUITitle().getUnParseText()));
		m_TitleTxt.setPreferredSize(new Dimension(getToolkit().getScreenSize().width,25));
		m_TitleTxt.setMinimumSize(m_TitleTxt.getPreferredSize());
		m_TitleTxt.setMaximumSize(m_TitleTxt.getPreferredSize());
		m_TitleFont = m_graph.getUITitle().getFont();
		m_TitleTxt.setFont(new Font(m_TitleFont.getName(),m_TitleFont.getStyle(),m_TitleTxt.getFont().getSize()));
        m_TitleTxt.setHorizontalAlignment(m_graph.getUITitle().getHorizontalAlignment());

        m_TitleTxt.setForeground(m_graph.getUITitle().getUIGraphFont().getGraphFontColor());

		// Caret events drive the rule that typing into a hidden element makes it visible.
		m_TitleTxt.addCaretListener(this);
	}

	public void initSubtitle()
	{
		m_SubtitleTxt = new ViewTextField(m_token.getTokenString(m_graph.getUISubtitle().getUnParseText()));
		m_SubtitleTxt.setPreferredSize(new Dimension(getToolkit().getScreenSize().width,25));
		m_SubtitleTxt.setMinimumSize(m_SubtitleTxt.getPreferredSize());
		m_SubtitleTxt.setMaximumSize(m_SubtitleTxt.getPreferredSize());
		m_SubtitleFont = m_graph.getUISubtitle().getFont();
		m_SubtitleTxt.setFont(new Font(m_SubtitleFont.getName(),m_SubtitleFont.getStyle(),m_SubtitleTxt.getFont().getSize()));

        m_SubtitleTxt.setHorizontalAlignment(m_graph.getUISubtitle().getHorizontalAlignment());

        m_SubtitleTxt.setForeground(m_graph.getUISubtitle().getUIGraphFont().getGraphFontColor());

		m_SubtitleTxt.addCaretListener(this);
	}

	public void initFootnote()
	{
		m_FootnoteTxt = new ViewTextField(m_token.getTokenString(m_graph.getUIFootnote().getUnParseText()));
		m_FootnoteTxt.setPreferredSize(new Dimension(getToolkit().getScreenSize().width,25));
		m_FootnoteTxt.setMinimumSize(m_FootnoteTxt.getPreferredSize());
		m_FootnoteTxt.setMaximumSize(m_FootnoteTxt.getPreferredSize());
		m_FootnoteFont = m_graph.getUIFootnote().getFont();
		m_FootnoteTxt.setFont(new Font(m_FootnoteFont.getName(),m_FootnoteFont.getStyle(),m_FootnoteTxt.getFont().getSize()));

        m_FootnoteTxt.setHorizontalAlignment(m_graph.getUIFootnote().getHorizontalAlignment());

        m_FootnoteTxt.setForeground(m_graph.getUIFootnote().getUIGraphFont().getGraphFontColor());

		m_FootnoteTxt.addCaretListener(this);
	}

	/**
	 * Typing non-empty text that differs from what was last seen into a hidden element turns it
	 * on: the flag is set and the checkbox ticked, which also runs itemStateChanged. For example,
	 * with the title hidden, typing Q stores Q, sets m_showTitle and ticks the box. Empty text
	 * never hides an element, and text in an element that is already shown only updates the stored
	 * copy.
	 */
	public void caretUpdate(CaretEvent evt)
	{
		if (evt.getSource() == m_TitleTxt)
		{
			String newValue = m_TitleTxt.getText();

			if (newValue.length() > 0 && !newValue.equals(m_oldTitle))
			{
				m_oldTitle = newValue;
				if (!m_showTitle)
				{
					m_showTitle = true;
					m_shTitleCBox.setSelected(m_showTitle);
					firePropertyChange(PROPERTY_TITLE_TEXT, m_oldTitle, newValue);
				}
			}

		}
		else if (evt.getSource() == m_SubtitleTxt)
		{
			String newValue = m_SubtitleTxt.getText();

			if (newValue.length() > 0 && !newValue.equals(m_oldSubtitle))
			{
				m_oldSubtitle = newValue;
				if (!m_showSubtitle)
				{
					m_showSubtitle = true;
					m_shSubtitleCBox.setSelected(m_showSubtitle);
					firePropertyChange(PROPERTY_SUBTITLE_TEXT, m_oldSubtitle, newValue);
				}
			}

		}
		else if (evt.getSource() == m_FootnoteTxt)
		{
			String newValue = m_FootnoteTxt.getText();

			if (newValue.length() > 0 && !newValue.equals(m_oldFootnote))
			{
				m_oldFootnote = newValue;
			 	if (!m_showFootnote)
				{
					m_showFootnote = true;
					m_shFootnoteCBox.setSelected(m_showFootnote);
					firePropertyChange(PROPERTY_FOOTNOTE_TEXT, m_oldFootnote, newValue);
				}
			}
		}
	}

	/**
	 * Refreshes the bundle and the combo locales.
	 */
	public void setLocale(Locale l)
	{
		super.setLocale(l);
		updateResourceBundle(l);
		m_InsertTitle.setLocale(l);
		m_InsertSubtitle.setLocale(l);
		m_InsertFootnote.setLocale(l);
	}
	
	/**
	 * Works in two phases. Attribute events from a font button (name, style, size, alignment,
	 * colour, background) only record old and new values and set a flag when they differ. A later
	 * fontDialogCancelled event commits the staged changes when its value is false and discards
	 * them when it is true. The dialog-closed handling runs before the attribute checks within the
	 * same call.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{

		// Selects the field and working font by event source; the other branches then use these
		// two without checking the source again.
		if (evt.getSource() == m_TitleFontButton )
		{
			m_TextArea = m_TitleTxt;
			m_Font = m_TitleFont;
		}
		else if (evt.getSource() == m_SubtitleFontButton )
		{
			m_TextArea = m_SubtitleTxt;
			m_Font = m_SubtitleFont;
		}
		else if (evt.getSource() == m_FootnoteFontButton )
		{
			m_TextArea = m_FootnoteTxt;
			m_Font = m_FootnoteFont;
		}

		String changeName = evt.getPropertyName();

		// Each committed change is fired onward from this panel, applied to the working font and
		// to the field, and then cleared.
		if (changeName == "fontDialogCancelled" && ( (Boolean)evt.getNewValue()).booleanValue() != true )

		{
			if (m_bFontNameChange )
			{

				firePropertyChange("fontName", m_oldFontName, m_newFontName );
				// The working font takes the new name at its full size, while the field takes the
				// new name at its own size.
				m_Font = new Font(m_newFontName,m_Font.getStyle(),m_Font.getSize());
				m_TextArea.setFont(new Font(m_newFontName,m_Font.getStyle(),m_TextArea.getFont().getSize()));
				m_bFontNameChange = false;
			}
			if (m_bFontStyleChange )
			{
				firePropertyChange("fontStyle", m_oldFontStyle, m_newFontStyle );
				// A new style of 4 or more carries the underline bit. The field shows it as
				// underline, and the AWT font gets only the bold and italic bits.
				if (m_newFontStyle >= 4)
					m_TextArea.setUnderline(true);
				else
					m_TextArea.setUnderline(false);
				// Only bits 1 and 2 survive the mask, so a new style of 6 gives the AWT font
				// ITALIC and a style of 5 gives it BOLD.
				m_Font = new Font(m_Font.getName(),m_newFontStyle & (Font.BOLD | Font.ITALIC),m_Font.getSize());
				m_TextArea.setFont(new Font(m_Font.getName(),m_newFontStyle & (Font.BOLD | Font.ITALIC),m_TextArea.getFont().getSize()));
				m_bFontStyleChange = false;
			}
			if (m_bFontSizeChange )
			{

				firePropertyChange("fontSize", m_oldFontSize, m_newFontSize );
				// The new size goes only into the working font; the field keeps its own size, so
				// the size shows up only through apply.
				m_Font = new Font(m_Font.getName(),m_Font.getStyle(),m_newFontSize);
				m_TextArea.setFont(new Font(m_Font.getName(),m_Font.getStyle(),m_TextArea.getFont().getSize()));
				m_bFontSizeChange = false;
			}
			if (m_bHorizontalAlignmentChange )
			{

				firePropertyChange("fontHorizontalAlignment", m_oldHAlignment, m_newHAlignment );
                m_TextArea.setHorizontalAlignment(m_newHAlignment);
				m_bHorizontalAlignmentChange = false;
			}
			if (m_bFontColorChange )
			{

				firePropertyChange("fontColor", m_oldFontColor, m_newFontColor );
				m_TextArea.setForeground(m_newFontColor);
				m_bFontColorChange = false;
			}
			// Repaints once after every staged change has been applied.
			m_TextArea.repaint();
        }
		else if (changeName == "fontDialogCancelled")
		{
			m_bFontNameChange = false;
			m_bFontStyleChange = false;
			m_bFontSizeChange = false;
			m_bHorizontalAlignmentChange = false;
			m_bFontColorChange = false;
			m_bFontBackgroundColorChange = false;
		}

		if(changeName == "fontHorizontalAlignment" )
		{
			// Alignment values arrive as Integer objects and are unboxed, so a null old or new
			// value would throw here.
			Integer oldVal = (Integer)evt.getOldValue();
			Integer newVal = (Integer)evt.getNewValue();
			m_oldHAlignment = oldVal.intValue();
            m_newHAlignment = newVal.intValue();

			if (m_oldHAlignment != m_newHAlignment )
				m_bHorizontalAlignmentChange = true;
		}


		// Colours are compared by reference, so equal colours held in different objects still set
		// the flag.
		if (changeName == "fontColor")
		{
			m_oldFontColor = (Color)evt.getOldValue();
			m_newFontColor = (Color)evt.getNewValue();
			if (m_oldFontColor != m_newFontColor )
				m_bFontColorChange = true;
		}

		if (changeName == "fontBackgroundColor")
		{
			m_oldFontBackgroundColor = (Color)evt.getOldValue();
			m_newFontBackgroundColor = (Color)evt.getNewValue();
			if (m_oldFontBackgroundColor != m_newFontBackgroundColor )
				m_bFontBackgroundColorChange = true;
		}

		if(changeName == "fontName" )
		{
			m_oldFontName = (String)evt.getOldValue();
			m_newFontName = (String)evt.getNewValue();
			if (m_oldFontName != m_newFontName )

				m_bFontNameChange = true;
		}

		// Styles are compared as unboxed ints, so only a change in value stages a style change.
		if(changeName == "fontStyle" )
		{
			m_oldFontStyle = ( (Integer)evt.getOldValue()).intValue();
			m_newFontStyle = ((Integer)evt.getNewValue()).intValue();
			if (m_oldFontStyle != m_newFontStyle )
				m_bFontStyleChange = true;
		}

		if( changeName == "fontSize" )
		{
			m_oldFontSize = ((Integer)evt.getOldValue()).intValue();
			m_newFontSize = ((Integer)evt.getNewValue()).intValue();
			if ( m_oldFontSize != m_newFontSize )
				m_bFontSizeChange = true;
		}

		// Stores the working font back into the matching element, so the next event from the same
		// button starts from the font as it now stands.
		if( evt.getSource() == m_TitleFontButton )
			m_TitleFont = m_Font;
		else if( evt.getSource() == m_SubtitleFontButton )
			m_SubtitleFont = m_Font;
		else if( evt.getSource() == m_FootnoteFontButton )
			m_FootnoteFont = m_Font;

	}

	/**
	 * Writes the panel state to the graph element by element: text converted back to key form,
	 * visibility, font, underline style, alignment, and colour taken from the field's foreground.
	 */
	public void apply()
	{
        int underlineStyle = 0;

		m_graph.getUITitle().setText(m_token.getKeyString(m_TitleTxt.getText()));
		m_graph.getUITitle().setVisible(m_showTitle);
		m_graph.getUITitle().setFont(m_TitleFont);

        // The field's underline decides the graph style. When it is underlined the style comes
        // from getUnderlineStyle; otherwise bit 4 is cleared from the graph's current style, so a
        // style of 6 becomes 2. The style is set after setFont, so the value written here is the
        // one the element is left with.
        if (m_TitleTxt.isUnderline())
        {
            underlineStyle = getUnderlineStyle(m_TitleFont);
            m_graph.getUITitle().getUIGraphFont().setGraphFontStyle(underlineStyle);
        }
        else
        {
            m_graph.getUITitle().getUIGraphFont().setGraphFontStyle(m_graph.getUITitle().getUIGraphFont().getGraphFontStyle() & (~4));
        }

        m_graph.getUITitle().setHorizontalAlignment(m_TitleTxt.getHorizontalAlignment());

        m_graph.getUITitle().getUIGraphFont().setGraphFontColor(m_TitleTxt.getForeground());

		m_graph.getUISubtitle().setText(m_token.getKeyString(m_SubtitleTxt.getText()));
		m_graph.getUISubtitle().setVisible(m_showSubtitle);
		m_graph.getUISubtitle().setFont(m_SubtitleFont);

		if (m_SubtitleTxt.isUnderline())
		{
			underlineStyle = getUnderlineStyle(m_SubtitleFont);
			m_graph.getUISubtitle().getUIGraphFont().setGraphFontStyle(underlineStyle);
		}
        else
        {
            m_graph.getUISubtitle().getUIGraphFont().setGraphFontStyle(m_graph.getUISubtitle().getUIGraphFont().getGraphFontStyle() & (~4));
        }

        m_graph.getUISubtitle().setHorizontalAlignment(m_SubtitleTxt.getHorizontalAlignment());

        m_graph.getUISubtitle().getUIGraphFont().setGraphFontColor(m_SubtitleTxt.getForeground());

		m_graph.getUIFootnote().setText(m_token.getKeyString(m_FootnoteTxt.getText()));
		m_graph.getUIFootnote().setVisible(m_showFootnote);
		m_graph.getUIFootnote().setFont(m_FootnoteFont);

		if (m_FootnoteTxt.isUnderline() )
		{
			underlineStyle = getUnderlineStyle (m_FootnoteFont);
			m_graph.getUIFootnote().getUIGraphFont().setGraphFontStyle(underlineStyle);
		}   
        else
        {
            m_graph.getUIFootnote().getUIGraphFont().setGraphFontStyle(m_graph.getUIFootnote().getUIGraphFont().getGraphFontStyle() & (~4));
        }

        m_graph.getUIFootnote().setHorizontalAlignment(m_FootnoteTxt.getHorizontalAlignment());

        m_graph.getUIFootnote().getUIGraphFont().setGraphFontColor(m_FootnoteTxt.getForeground());
	}


    // Maps an AWT font style to the graph font style with the underline bit set.
    private int getUnderlineStyle(Font f)
    {
        // Stays 0 for any style not matched below, so an unexpected style yields 0.
        int underlineStyle = 0;

        // Plain, bold, italic and bold italic AWT styles map to 4, 6, 5 and 7, so a bold font
        // gives 6. Styles that already carry bit 4 map as 4 to 4, 5 to 6, 6 to 5 and 7 to 7.
        switch (f.getStyle())
        {
            case Font.PLAIN:
                underlineStyle = 4;
                break;
            case Font.BOLD:
                underlineStyle = 6;
                break;
            case Font.ITALIC:
                underlineStyle = 5;
                break;
            case Font.BOLD + Font.ITALIC:
                underlineStyle = 7;
                break;
            case 4:
                underlineStyle = 4;
                break;
            case 5:
                underlineStyle = 6;
                break;
            case 6:
                underlineStyle = 5;
                break;
            case 7:
                underlineStyle = 7;
                break;
            default:
                break;
        }
        return underlineStyle;
    }

	/**
	 * Inserts the token for the chosen combo item at the caret of the matching field and makes
	 * that element visible.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == m_InsertTitle)
		{
			m_TextArea = m_TitleTxt;
			m_Insert = m_InsertTitle;
		}
		else if (evt.getSource() == m_InsertSubtitle)
		{
			m_TextArea = m_SubtitleTxt;
			m_Insert = m_InsertSubtitle;
		}
		else if (evt.getSource() == m_InsertFootnote)
		{
			m_TextArea = m_FootnoteTxt;
			m_Insert = m_InsertFootnote;
		}

		// A null selection leaves the text and visibility as they are.
		String value = (String)m_Insert.getSelectedItem();
		if (value != null)
		{
			String oldStr = m_TextArea.getText();
			// Splits the text at the caret and puts the token between the two halves; with text
			// "Sales " and the caret at 6, a token T gives "Sales T".
			String newStr = oldStr.substring(0, m_TextArea.getCaretPosition())+
				m_token.getToken(value)+
				oldStr.substring(m_TextArea.getCaretPosition(), oldStr.length());
			firePropertyChange(PROPERTY_TITLE_TEXT, oldStr, newStr);

			// Ticking the checkbox here also runs itemStateChanged, which fires the visibility
			// event.
			if (evt.getSource() == m_InsertTitle)
			{
				m_showTitle = true;
				m_shTitleCBox.setSelected(m_showTitle);
			}
			else if (evt.getSource() == m_InsertSubtitle)
			{
				m_showSubtitle = true;
				m_shSubtitleCBox.setSelected(m_showSubtitle);
			}
			else if (evt.getSource() == m_InsertFootnote)
			{
				m_showFootnote = true;
				m_shFootnoteCBox.setSelected(m_showFootnote);
			}


			m_TextArea.setText(newStr);

		}
	}

	/**
	 * Each checkbox fires a visibility event for its element with old and new booleans and updates
	 * the matching flag; the three checks are separate ifs, but an event matches at most one
	 * source.
	 */
	public void itemStateChanged(ItemEvent evt)
	{
		if (evt.getSource() == m_shTitleCBox)
		{
			if (evt.getStateChange() == ItemEvent.SELECTED)
			{
				firePropertyChange(PROPERTY_TITLE_VISIBLE, false, true);
				m_showTitle = true;
			}
			else
			{
				firePropertyChange(PROPERTY_TITLE_VISIBLE, true, false);
				m_showTitle = false;
			}
		}

		if (evt.getSource() == m_shSubtitleCBox)
		{
			if (evt.getStateChange() == ItemEvent.SELECTED)
			{
				firePropertyChange(PROPERTY_SUBTITLE_VISIBLE, false, true);
				m_showSubtitle = true;
			}
			else
			{
				firePropertyChange(PROPERTY_SUBTITLE_VISIBLE, true, false);
				m_showSubtitle = false;
			}
		}

		if (evt.getSource() == m_shFootnoteCBox )
		{
			if (evt.getStateChange() == ItemEvent.SELECTED)
			{
				firePropertyChange(PROPERTY_FOOTNOTE_VISIBLE, false, true);
				m_showFootnote = true;
			}
			else
			{
				firePropertyChange(PROPERTY_FOOTNOTE_VISIBLE, true, false);
				m_showFootnote = false;
			}
		}
	}

	/**
	 * Size comes from the PanelWidth and PanelHeight bundle entries, which must parse as integers
	 * or Integer.parseInt throws NumberFormatException.
	 */
	public Dimension getPreferredSize()
	{
		int panelW = Integer.parseInt(rBundle.getString("PanelWidth"));
		int panelH = Integer.parseInt(rBundle.getString("PanelHeight"));
		return new Dimension(panelW,panelH);
	}
	
	/**
	 * The minimum size always equals the preferred size, so the panel is not laid out smaller than
	 * the bundle dimensions.
	 */
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}
	
	public String getHelpContextID()
	{
		// Uses the runtime class name, so a subclass reports its own help ID.
		return this.getClass().getName();
	}
	
	/**
	 * Only stores the flag; isHelpEnabled reads it back.
	 */
	public void setHelpEnabled(boolean bHelpEnabled)
	{
		this.m_bHelpEnabled = bHelpEnabled;
	}
	
	public boolean isHelpEnabled()
	{
		return m_bHelpEnabled;
	}

}
