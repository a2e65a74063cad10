package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.util.StringUtils;
import oracle.dss.graph.DataEndPoints;
import oracle.dss.graph.UIGraph;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.gui.FontButton;

/**
* This class displays the properties for the value axes.
* <br><b>Error Handling:</b>
* <br>In some cases, this component's behavior will be affected if 
* you set an error handler (
* {@link #setErrorHandler(ErrorHandler) setErrorHandler} ) 
* for it.  The behavior may also depend on what error types we enable
* and what we set the maximum multiplier to .
* @see #setErrorHandler(ErrorHandler)
* @see #getErrorHandler()
* @see #setErrorTypes(int)
* @see #getErrorTypes()
* @see #setMaxMultiplier(int)
* @see #getMaxMultiplier()
*/
public class ValueAxis extends BaseAxis
{
	/** 
	 * The minimum field. 
	 */
	protected DoubleTextField m_minimumField;

	/** 
	 * The maximum field. 
	 */
	protected DoubleTextField m_maximumField;

	/** 
	 * The increment field. 
	 */
	protected DoubleTextField m_incrementField;

	/** 
	 * The minimum check box. 
	 */
	protected JCheckBox m_minimumBox;

	/** 
	 * The maximum check box. 
	 */
	protected JCheckBox m_maximumBox;

	/** 
	 * The increment check box. 
	 */
	protected JCheckBox m_incrementBox;

	/** 
	 * The logarithmic scaling check box. 
	 */
	protected JCheckBox m_logarithmicBox;

	/** 
	 * The scale font button. 
	 */
	protected FontButton m_scaleFontButton;

	/** 
	 * The logarithmic scaling choice. 
	 */
	protected JComboBox m_logChoice;

	/** 
	 * The base label. 
	 */
	protected JLabel m_base;

	/** 
	 * The component ID. 
	 */
	protected int m_componentID;

	/**
	 * The minimum value before firing property change
	 * event.
	 */
	protected double m_oldMinimum;

	/**
	 * The maximum value before firing property change
	 * event.
	 */
	protected double m_oldMaximum;

	/**
	 * The increment value before firing property change
	 * event.
	 */
	protected double m_oldIncrement;

	/**
	 * The logarithmic base value before firing property change
	 * event.
	 */
	protected double m_oldLogBase;

	/**
	 * The current value of the Logarithmic base.
	 */
	protected double m_currentLogBase;

	/**
	 * Flag to indicate whether help is enabled.
	 */
	protected boolean m_bHelpEnabled;

	/**
	 * Name that will be used to describe the application that is using 
	 * this component.
	 * @see #getApplicationName
	 * @see #setApplicationName
	 */
	protected String m_applicationName;

	/**
	 * Flag to indicate that m_incrementBox was checked before
	 * logarithmic scaling was checked.
	 */
	protected boolean m_incrChecked;

	/**
	 * Maximum value currently set on the graph axis.
	 */
	protected double m_currentMaxValue;

	/**
	 * Minimum value currently set on the graph axis.
	 */
	protected double m_currentMinValue;

	/**
	 * Increment value currently set on the graph axis. 
	 */
	protected double m_currentIncrValue;

	/**
	 * Multiplier used in maximum bounds checking.  A warning is shown when
	 * the chosen maximum exceeds the maximum data value by more than this
	 * many times the range of the data.
	 * @see #setMaxMultiplier(int)
	 * @see #getMaxMultiplier()
	 */
	protected int m_multiplier = 10;

	/**
	 * Integer used to determine whether to throw an error, warning, or none. 
	 */
	protected int m_errorTypes = 0xFFFF;

	/**
	 * The error handler. 
	 */
	protected ErrorHandler m_eh;

	/**
	 * Name used for the maximum value property.
	 * @see #firePropertyChange(String, double, double)
	 */
	public static final String PROPERTY_AXIS_MAX_VALUE = "AxisMaxValue";

	/**
	 * Name used for the minimum value property.
	 * @see #firePropertyChange(String, double, double)
	 */
	public static final String PROPERTY_AXIS_MIN_VALUE = "AxisMinValue";

	/**
	 * Name used for the increment value property.
	 * @see #firePropertyChange(String, double, double)
	 */
	public static final String PROPERTY_AXIS_MAJOR_TICK_STEP = "AxisMajorTickStep";
	
	/**
	 * Name used for the maximum value automatic scaling.
	 * @see #firePropertyChange(String, boolean, boolean)
	 */
	public static final String PROPERTY_AXIS_AUTO_MAX = "AxisAutoMax";

	/**
	 * Name used for the minimum value automatic scaling.
	 * @see #firePropertyChange(String, boolean, boolean)
	 */
	public static final String PROPERTY_AXIS_AUTO_MIN = "AxisAutoMin";

	/**
	 * Name used for the increment value automatic scaling.
	 * @see #firePropertyChange(String, boolean, boolean)
	 */
	public static final String PROPERTY_AXIS_AUTO_TICK_STEP = "AxisAutoTickStep";
	
	/**
	 * Name used for logarithmic scaling.
	 * @see #firePropertyChange(String, boolean, boolean)
	 */
	public static final String PROPERTY_AXIS_LOG_SCALE = "AxisLogScale";

	/**
	 * Name used to indicate the base for logarithmic scaling.
	 * @see #firePropertyChange(String, double, double)
	 */
	public static final String PROPERTY_AXIS_LOG_BASE = "AxisLogarithmicBase";

	/**
	 * value for use with setErrorTypes() and getErrorTypes().  Allows all 
	 * warnings and errors to be displayed. 
     * @see #setErrorTypes(int)
     * @see #getErrorTypes()
	 */
	public static final int ALL_ERRORS_AND_WARNINGS = 0xFFFF;
	
	/**
	 * value for use with setErrorTypes() and getErrorTypes().  Allows no warnings
	 * or errors to be displayed. 
     * @see #setErrorTypes(int)
     * @see #getErrorTypes()
	 */
	public static final int NONE = 0x0;

	/**
	 * value for use with setErrorTypes() and getErrorTypes().  Allows
	 * errors to be displayed. 
     * @see #setErrorTypes(int)
     * @see #getErrorTypes()
	 */
	public static final int ALL_ERRORS = 0x1;

	/**
	 * value for use with setErrorTypes() and getErrorTypes().  Allows
	 * warnings to be displayed. 
     * @see #setErrorTypes(int)
     * @see #getErrorTypes()
	 */
	public static final int WARNINGS = 0x2;

	/**
	 * value for use with setErrorTypes() and getErrorTypes().  Allows errors
	 * not related to particular data to be displayed. 
     * @see #setErrorTypes(int)
     * @see #getErrorTypes()
	 */
	public static final int NON_DATA_ERRORS = 0x4;

	static Class valueAxisClass;

	private static class NumberLocaleDocument extends PlainDocument
	{
		private ValueAxis valueAxis;

		private DecimalFormat m_format;
		private JTextField m_text;
		private char Minus;
		private char Dec;

		public NumberLocaleDocument(ValueAxis va, JTextField text, Locale loc)
		{
			valueAxis = va;
			m_text = text;
			m_format = (DecimalFormat)NumberFormat.getNumberInstance(loc);
			Minus = m_format.getDecimalFormatSymbols().getMinusSign();
			Dec = m_format.getDecimalFormatSymbols().getDecimalSeparator();	
			// Grouping is turned off so that a grouping separator typed by the user counts as an
			// unparsable character.
			m_format.setGroupingUsed(false);
		}

		/**
		 * Each edit is checked against the whole text it would produce. If that text does not
		 * parse completely with the locale format, the edit is silently dropped. For example,
		 * "12a" is refused, while "-" or the locale decimal separator alone is accepted as a
		 * start.
		 */
		public void insertString(int offs, String str, AttributeSet a) 
					throws BadLocationException 
		{
			try
			{
				// allow a lone minus sign or decimal separator as first input
				if (m_text.getText().length() == 0 && offs == 0 && str.length() == 1 && 
					(str.charAt(0) == Minus || str.charAt(0) == Dec))
				{
					super.insertString(offs, str, a);
					return;
				}
				StringBuffer stb = new StringBuffer(m_text.getText());
				stb.insert(offs, str);
				ParsePosition pp = new ParsePosition(0);
				m_format.parse(stb.toString(), pp);
				if (pp.getIndex() != stb.length())
				{ // not parsed completely
					// A '.' that leaves exactly one trailing unparsed character is still accepted,
					// provided the text has no '.' yet. This lets a dot be typed at the end before
					// any fraction digits.
					if (pp.getIndex() == stb.length()-1 && str.equals(".") && m_text.getText().indexOf('.') == -1)
					{
						super.insertString(offs, str, a);
					}
					return;
				}
				super.insertString(offs, str, a);
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Private class to allow number formatting.  This class
	 * provides functions for getting and setting numbers as
	 * text.
	 */
	static class DoubleTextField extends JTextField 
	{
		private ValueAxis valueAxis;

		DecimalFormat m_format;

		/**
		 * Creates a new field with double.
		 *
		 * @param va  the value axis that owns this field.
		 * @param loc  the locale used for number formatting.
		 */
		public DoubleTextField(ValueAxis va, Locale loc) 
		{
			super();			
			valueAxis = va;
			m_format = (DecimalFormat)NumberFormat.getInstance(loc);
			// Values are shown with at least two fraction digits and no grouping, so the text
			// parses back through the document filter. For example, 5 displays as "5.00" in an
			// English locale.
			m_format.setMinimumFractionDigits(2);
			m_format.setGroupingUsed(false);
			setDocument(new NumberLocaleDocument(valueAxis, this, loc));
		}

		/**
		 * Returns the number represented by the text field or null if
		 * the text field is empty.
		 */
		public Double getNumber() 
		{
			String text = getText();
			if ((text == null) || text.equals(""))
				return null;
			if (text.length() == 1)
			{	
				char c1 = m_format.getDecimalFormatSymbols().getMinusSign();
				char c2 = m_format.getDecimalFormatSymbols().getDecimalSeparator();			
				if (text.charAt(0) == c1 || text.charAt(0) == c2)
					return new Double(0);
			}
			ParsePosition pp = new ParsePosition(0);
			Number num = m_format.parse(text, pp);
			if (pp.getIndex() != text.length())
			{ // not parsed completely
				return new Double(0);
			}
			return new Double(num.doubleValue());
		}

		/**
		 * Sets the text field to a string that holds the number.
		 *
		 * @param d  double to set in the field
		 * @see Double
		 */
		public void setNumber(Double d) 
		{
			setText(m_format.format(d.doubleValue()));
		}
	}

	/**
	 * Constructor for initializing the Value Axis dialog/properties sheet.
	 * @param g the UIGraph whose values will be displayed in the 
	 * ValueAxis dialog/properties sheet.
	 * @param componentID the integer id of the UIComponent whose values 
	 * will be displayed in the ValueAxis dialog/properties sheet.
	 */
	public ValueAxis(UIGraph g, int componentID)
	{
		super(g);
		updateResourceBundle(g.getLocale());

		m_optionsLabel.setText(rBundle.getString("axis scale"));

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		JLabel minimumLabel = new JLabel(StringUtils.stripMnemonic(rBundle.getString("Minimum")));
		minimumLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Minimum")));
		panel.add(minimumLabel);
		panel.add(Box.createRigidArea(new Dimension(5, 0)));
		m_minimumField = new DoubleTextField(this, g.getLocale());
		minimumLabel.setLabelFor(m_minimumField);
		panel.add(Box.createRigidArea(new Dimension(5, 0)));
		m_minimumField.setPreferredSize(new Dimension(110, 20));
		m_minimumField.setMinimumSize(m_minimumField.getPreferredSize());
		m_minimumField.setMaximumSize(m_minimumField.getPreferredSize());
		panel.add(m_minimumField);
		panel.add(Box.createRigidArea(new Dimension(5, 0)));
		m_minimumBox = new JCheckBox(StringUtils.stripMnemonic(rBundle.getString("Automatic 1")));
		m_minimumBox.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Automatic 1")));
		m_minimumBox.setForeground(m_label.getForeground());
		panel.add(m_minimumBox);
		// Each row is as wide as the screen and 35 high, with min and max equal. BoxLayout
		// therefore keeps the row height fixed.
		panel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 35));
		panel.setMinimumSize(panel.getPreferredSize());
		panel.setMaximumSize(panel.getPreferredSize());

		JPanel panel2 = new JPanel();
		panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
		JLabel maximumLabel = new JLabel(StringUtils.stripMnemonic(rBundle.getString("Maximum")));
		maximumLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Maximum")));
		panel2.add(maximumLabel);
		panel2.add(Box.createRigidArea(new Dimension(10, 0)));
		m_maximumField = new DoubleTextField(this, g.getLocale());
		maximumLabel.setLabelFor(m_maximumField);
		m_maximumField.setPreferredSize(new Dimension(110, 20));
		m_maximumField.setMinimumSize(m_maximumField.getPreferredSize());
		m_maximumField.setMaximumSize(m_maximumField.getPreferredSize());
		panel2.add(m_maximumField);
		panel2.add(Box.createRigidArea(new Dimension(5, 0)));
		m_maximumBox = new JCheckBox(StringUtils.stripMnemonic(rBundle.getString("Automatic 2")));
		m_maximumBox.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Automatic 2")));
		m_maximumBox.setForeground(m_label.getForeground());
		panel2.add(m_maximumBox);
		panel2.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 35));
		panel2.setMinimumSize(panel2.getPreferredSize());
		panel2.setMaximumSize(panel2.getPreferredSize());

		JPanel panel3 = new JPanel();
		panel3.setLayout(new BoxLayout(panel3, BoxLayout.X_AXIS));
		JLabel incrementLabel = new JLabel(StringUtils.stripMnemonic(rBundle.getString("Increment")));
		incrementLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Increment")));
		panel3.add(incrementLabel);
		panel3.add(Box.createRigidArea(new Dimension(5, 0)));
		m_incrementField = new DoubleTextField(this, g.getLocale());
		incrementLabel.setLabelFor(m_incrementField);
		panel3.add(Box.createRigidArea(new Dimension(5, 0)));
		m_incrementField.setPreferredSize(new Dimension(110, 20));
		m_incrementField.setMinimumSize(m_incrementField.getPreferredSize());
		m_incrementField.setMaximumSize(m_incrementField.getPreferredSize());
		panel3.add(m_incrementField);
		panel3.add(Box.createRigidArea(new Dimension(5, 0)));
		m_incrementBox = new JCheckBox(StringUtils.stripMnemonic(rBundle.getString("Automatic 3")));
		m_incrementBox.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Automatic 3")));
		m_incrementBox.setForeground(m_label.getForeground());
		panel3.add(m_incrementBox);
		panel3.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 35));
		panel3.setMinimumSize(panel3.getPreferredSize());
		panel3.setMaximumSize(panel3.getPreferredSize());

		// determine minimum width
		int parameter = getToolkit().getFontMetrics(minimumLabel.getFont()).stringWidth(
			minimumLabel.getText());
		int minimumWidth = parameter;
		parameter = getToolkit().getFontMetrics(maximumLabel.getFont()).stringWidth(
			maximumLabel.getText());
		minimumWidth = (parameter > minimumWidth) ? parameter : minimumWidth;
		parameter = getToolkit().getFontMetrics(incrementLabel.getFont()).stringWidth(
			incrementLabel.getText());
		minimumWidth = (parameter > minimumWidth) ? parameter : minimumWidth;
		minimumLabel.setPreferredSize(new Dimension(minimumWidth, minimumLabel.getPreferredSize().height));
		minimumLabel.setMinimumSize(minimumLabel.getPreferredSize());
		minimumLabel.setMaximumSize(minimumLabel.getPreferredSize());
		maximumLabel.setPreferredSize(minimumLabel.getPreferredSize());
		maximumLabel.setMinimumSize(minimumLabel.getPreferredSize());
		maximumLabel.setMaximumSize(minimumLabel.getPreferredSize());
		incrementLabel.setPreferredSize(minimumLabel.getPreferredSize());
		incrementLabel.setMinimumSize(minimumLabel.getPreferredSize());
		incrementLabel.setMaximumSize(minimumLabel.getPreferredSize());

		m_scaleFontButton = new FontButton();
		m_scaleFontButton.setLocale(g.getLocale());
		initFontButton(m_scaleFontButton);
		m_scaleFontButton.setForeground(m_label.getForeground());
		Container rightContainer = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		rightContainer.add(m_scaleFontButton);

		JPanel logPanel = new JPanel();
		logPanel.setLayout(new BoxLayout(logPanel, BoxLayout.X_AXIS));
		m_logarithmicBox = new JCheckBox(StringUtils.stripMnemonic(rBundle.getString("Logarithmic scale")));
		m_logarithmicBox.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Logarithmic scale")));
		m_logarithmicBox.setForeground(m_label.getForeground());
		m_logChoice = new JComboBox(new String[] {rBundle.getString("2"), rBundle.getString("NaturalLog"), rBundle.getString("10")});
		m_logChoice.setPreferredSize(new Dimension(50, 25));
		m_logChoice.setMinimumSize(m_logChoice.getPreferredSize());
		m_logChoice.setMaximumSize(m_logChoice.getPreferredSize());
		m_base = new JLabel(StringUtils.stripMnemonic(rBundle.getString("Base")));
		m_base.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Base")));
		m_base.setLabelFor(m_logChoice);
		logPanel.add(m_logarithmicBox);
		logPanel.add(Box.createRigidArea(new Dimension(8, 0)));
		logPanel.add(m_base);
		logPanel.add(Box.createRigidArea(new Dimension(3, 0)));
		logPanel.add(m_logChoice);
		logPanel.add(rightContainer);
		logPanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 35));
		logPanel.setMinimumSize(logPanel.getPreferredSize());
		logPanel.setMaximumSize(logPanel.getPreferredSize());

		panel.setAlignmentX(0);
		panel2.setAlignmentX(0);
		panel3.setAlignmentX(0);
		logPanel.setAlignmentX(0);

		m_mainPanel.add(panel);
		m_mainPanel.add(panel2);
		m_mainPanel.add(panel3);
		m_mainPanel.add(logPanel);
		m_mainPanel.add(Box.createGlue());

		m_componentID = componentID;
		m_minimumBox.addItemListener(this);
		m_maximumBox.addItemListener(this);
		m_incrementBox.addItemListener(this);
		m_logarithmicBox.addItemListener(this);
		m_logChoice.addItemListener(this);

		// _init fills the controls only after the item listeners are attached. The checkbox state
		// changes it makes therefore also enable or disable the matching fields through
		// itemStateChanged. Caret listeners are added afterwards, so loading values into the
		// fields fires no min, max or increment events.
		_init();

		m_scaleFontButton.addPropertyChangeListener(this);

		m_minimumField.addCaretListener(this);
		m_maximumField.addCaretListener(this);
		m_incrementField.addCaretListener(this);

		m_applicationName = rBundle.getString("Graph");
	}

    /**
	 * Constructor for initializing the ValueAxis dialog/properties sheet.
	 * @param g the UIGraph whose values will be displayed in the 
	 * ValueAxis dialog/properties sheet.
	 * @param componentID the integer id of the UIComponent whose values will be 
	 * displayed in the ValueAxis dialog/properties sheet.
	 * @param errorTypes the type of errors enabled.
	 * @see #setErrorHandler(ErrorHandler)
	 * @see #setErrorTypes(int)
	 */
	public ValueAxis(UIGraph g, int componentID, int errorTypes)
	{
		// The error types are set after full construction, so the constructor runs with all errors
		// and warnings enabled.
		this(g, componentID);
		m_errorTypes = errorTypes;
	}

	/**
	 * Specify the currently displayed Graph.
	 * @param g The currently displayed UIGraph.
	 */
	public void setGraph(UIGraph g) 
	{
		super.setGraph(g);
		// The controls are reloaded from the new graph. Listeners already attached may fire events
		// while this happens.
		_init();
	}

	/**
	 * The base is mapped to combo index 0 (base 2), 1 (e) or 2 (base 10) by comparing it with e.
	 * Any base below e selects 2, and any base above it selects 10. Both the old and current base
	 * are set, so the next combo change fires an event from this value. A NaN base matches no
	 * branch and leaves the selection as it was.
	 */
	private void _setLogChoiceIndex(double val) {
		if (val < Math.E) {
			m_logChoice.setSelectedIndex(0);
		} else if (val == Math.E) {
			m_logChoice.setSelectedIndex(1);
		} else if (val > Math.E) {
			m_logChoice.setSelectedIndex(2);
		}
		m_oldLogBase = m_currentLogBase = val;
	}

	// Initialize the options dialog.
	private void _init() 
	{
		// Load the properties of the selected axis
		switch (m_componentID)
		{
			case 37: // X1 axis
				setTitleText(rBundle.getString("X-Axis options"));
				m_showAxis.setText(StringUtils.stripMnemonic(rBundle.getString("Show X-Axis Title")));
				m_showAxis.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Show X-Axis Title")));
				m_lineLabel.setText(rBundle.getString("X-Axis line options"));
				m_fontButton.setText(StringUtils.stripMnemonic(rBundle.getString("X-Title Font")));
				m_fontButton.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("X-Title Font")));
				m_scaleFontButton.setText(StringUtils.stripMnemonic(rBundle.getString("X-Axis Label")));
				m_scaleFontButton.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("X-Axis Label")));
				m_font = m_graph.getUIX1Title().getFont();
				m_oldAxisColor = m_graph.getUIX1Axis().getLineColor();
				m_oldAxisTitle =
					m_token.getTokenString(m_graph.getUIX1Title().getUnParseText());
				m_oldLineWidth = m_graph.getUIX1Axis().getLineWidth();
				// A line width of 0 is stored as 1 in the saved old width.
				if (m_oldLineWidth == 0)
					m_oldLineWidth = 1;
				m_oldMinimum = m_graph.getUIX1Axis().getAxisMinValue();
				m_oldMaximum = m_graph.getUIX1Axis().getAxisMaxValue();
				m_oldIncrement = m_graph.getUIX1Axis().getMajorTickStep();
				m_showAxis.setSelected(m_graph.getUIX1Title().isVisible());
				m_axisTitle.setText(
					m_token.getTokenString(m_graph.getUIX1Title().getUnParseText()));
				m_fontButton.setComponentFont(m_graph.getUIX1Title().getFont());
				if (m_graph
					.getUIX1Title()
					.getUIGraphFont()
					.getGraphFontStyle()
					>= 4) {
					m_fontButton.setUnderlineStyle(true);
					m_axisTitle.setUnderline(true);
				} else {
					m_fontButton.setUnderlineStyle(false);
					m_axisTitle.setUnderline(false);
				}
				m_axisTitle.setHorizontalAlignment(
					m_graph.getUIX1Title().getHorizontalAlignment());
				m_fontButton.setHorizontalAlignment(
					m_graph.getUIX1Title().getHorizontalAlignment());
				m_fontButton.setComponentForeground(
					m_graph.getUIX1Title().getUIGraphFont().getGraphFontColor());
				m_colorButton.setSelectedColor(
					m_colorButton.getClosestColor(m_graph.getUIX1Axis().getLineColor()));
				m_lineWidth.setLineWidth(m_graph.getUIX1Axis().getLineWidth());
				m_minimumField.setNumber(new Double(m_graph.getUIX1Axis().getAxisMinValue()));
				m_maximumField.setNumber(new Double(m_graph.getUIX1Axis().getAxisMaxValue()));
				m_incrementField.setNumber(new Double(m_graph.getUIX1Axis().getMajorTickStep()));
				m_minimumBox.setSelected(m_graph.getUIX1Axis().isAxisMinAutoScaled());
				m_maximumBox.setSelected(m_graph.getUIX1Axis().isAxisMaxAutoScaled());
				m_incrementBox.setSelected(m_graph.getUIX1Axis().isMajorTickStepAutomatic());

				// store incrementBox value 
				m_incrChecked = m_incrementBox.isSelected();

				m_logarithmicBox.setSelected(m_graph.getUIX1Axis().isScaledLogarithmic());
				m_scaleFontButton.setComponentFont(m_graph.getUIX1TickLabel().getFont());
				if (m_graph.getUIX1TickLabel().getUIGraphFont().getGraphFontStyle() >= 4)
					m_scaleFontButton.setUnderlineStyle(true);
				else
					m_scaleFontButton.setUnderlineStyle(false);

				m_scaleFontButton.setComponentForeground(
					m_graph.getUIX1TickLabel().getUIGraphFont().getGraphFontColor());
				_setLogChoiceIndex(m_graph.getUIX1Axis().getLogarithmicBase());

				// for graph types 65 and 66, disable the axis title and line width controls
				if (m_graph.getGraphType() == 65
					|| m_graph.getGraphType() == 66) {
					m_lineWidth.setEnabled(false);
					m_axisLineLabel1.setEnabled(false);
					m_showAxis.setSelected(false);
					m_showAxis.setEnabled(false);
					m_insert.setEnabled(false);
					m_fontButton.setEnabled(false);
					m_axisTitle.setEnabled(false);

					// otherwise, make sure axisline stuff is enabled
				} else {
					m_lineWidth.setEnabled(true);
					m_axisLineLabel1.setEnabled(true);
					m_showAxis.setEnabled(true);
					m_insert.setEnabled(true);
					m_fontButton.setEnabled(true);
					m_axisTitle.setEnabled(true);
				}
				break;

			case 42: // Y1 axis
				setTitleText(rBundle.getString("Y1-Axis options"));
				m_showAxis.setText(StringUtils.stripMnemonic(rBundle.getString("Show Y1-Axis Title")));
				m_showAxis.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Show Y1-Axis Title")));
				m_lineLabel.setText(rBundle.getString("Y1-Axis line options"));
				m_fontButton.setText(StringUtils.stripMnemonic(rBundle.getString("Y1-Title Font")));
				m_fontButton.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Y1-Title Font")));
				m_scaleFontButton.setText(StringUtils.stripMnemonic(rBundle.getString("Y1-Axis Label Font")));
				m_scaleFontButton.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Y1-Axis Label Font")));
				m_font = m_graph.getUIY1Title().getFont();
				m_oldAxisColor = m_graph.getUIY1Axis().getLineColor();
				m_oldAxisTitle =
					m_token.getTokenString(m_graph.getUIY1Title().getUnParseText());
				m_oldLineWidth = m_graph.getUIY1Axis().getLineWidth();
				if (m_oldLineWidth == 0)
					m_oldLineWidth = 1;
				m_showAxis.setSelected(m_graph.getUIY1Title().isVisible());
				m_axisTitle.setText(
					m_token.getTokenString(m_graph.getUIY1Title().getUnParseText()));
				m_fontButton.setComponentFont(m_graph.getUIY1Title().getFont());
				if (m_graph
					.getUIY1Title()
					.getUIGraphFont()
					.getGraphFontStyle()
					>= 4) {
					m_fontButton.setUnderlineStyle(true);
					m_axisTitle.setUnderline(true);
				} else {
					m_fontButton.setUnderlineStyle(false);
					m_axisTitle.setUnderline(false);
				}
				m_axisTitle.setHorizontalAlignment(
					m_graph.getUIY1Title().getHorizontalAlignment());
				m_fontButton.setHorizontalAlignment(
					m_graph.getUIY1Title().getHorizontalAlignment());
				m_fontButton.setComponentForeground(
					m_graph.getUIY1Title().getUIGraphFont().getGraphFontColor());
				m_lineWidth.setLineWidth(m_graph.getUIY1Axis().getLineWidth());
				m_colorButton.setSelectedColor(
					m_colorButton.getClosestColor(m_graph.getUIY1Axis().getLineColor()));
				m_minimumField.setNumber(new Double(m_graph.getUIY1Axis().getAxisMinValue()));
				m_maximumField.setNumber(new Double(m_graph.getUIY1Axis().getAxisMaxValue()));
				m_incrementField.setNumber(new Double(m_graph.getUIY1Axis().getMajorTickStep()));
				m_minimumBox.setSelected(m_graph.getUIY1Axis().isAxisMinAutoScaled());
				m_maximumBox.setSelected(m_graph.getUIY1Axis().isAxisMaxAutoScaled());
				m_incrementBox.setSelected(m_graph.getUIY1Axis().isMajorTickStepAutomatic());

				// store increment check box value in view of log scaling
				m_incrChecked = m_incrementBox.isSelected();

				m_logarithmicBox.setSelected(m_graph.getUIY1Axis().isScaledLogarithmic());
				m_scaleFontButton.setComponentFont(m_graph.getUIY1TickLabel().getFont());
				if (m_graph.getUIY1TickLabel().getUIGraphFont().getGraphFontStyle() >= 4)
					m_scaleFontButton.setUnderlineStyle(true);
				else
					m_scaleFontButton.setUnderlineStyle(false);
				m_scaleFontButton.setComponentForeground(
					m_graph.getUIY1TickLabel().getUIGraphFont().getGraphFontColor());
				_setLogChoiceIndex(m_graph.getUIY1Axis().getLogarithmicBase());

				// for graph types 0 through 14, disable the axis line controls
				if ((m_graph.getGraphType() >= 0)
					&& (m_graph.getGraphType() <= 14)) {

					m_lineWidth.setEnabled(false);
					m_colorButton.setEnabled(false);
					m_axisLineLabel1.setEnabled(false);
					m_lineLabel.setEnabled(false);
					m_axisLineLabel2.setEnabled(false);
				} else {
					m_lineWidth.setEnabled(true);
					m_colorButton.setEnabled(true);
					m_axisLineLabel1.setEnabled(true);
					m_lineLabel.setEnabled(true);
					m_axisLineLabel2.setEnabled(true);
				}
				break;

			case 47: // Y2 axis
				setTitleText(rBundle.getString("Y2-Axis options"));
				m_showAxis.setText(StringUtils.stripMnemonic(rBundle.getString("Show Y2-Axis Title")));
				m_showAxis.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Show Y2-Axis Title")));
				m_lineLabel.setText(rBundle.getString("Y2-Axis line options"));
				m_fontButton.setText(StringUtils.stripMnemonic(rBundle.getString("Y2-Title Font")));
				m_fontButton.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Y2-Title Font")));
				m_scaleFontButton.setText(StringUtils.stripMnemonic(rBundle.getString("Y2-Axis Label Font")));
				m_scaleFontButton.setMnemonic(StringUtils.getMnemonicKeyCode(rBundle.getString("Y2-Axis Label Font")));
				m_font = m_graph.getUIY2Title().getFont();
				m_oldAxisColor = m_graph.getUIY2Axis().getLineColor();
				m_oldAxisTitle =
					m_token.getTokenString(m_graph.getUIY2Title().getUnParseText());
				m_oldLineWidth = m_graph.getUIY2Axis().getLineWidth();
				if (m_oldLineWidth == 0)
					m_oldLineWidth = 1;
				m_showAxis.setSelected(m_graph.getUIY2Title().isVisible());
				m_axisTitle.setText(
					m_token.getTokenString(m_graph.getUIY2Title().getUnParseText()));
				m_fontButton.setComponentFont(m_graph.getUIY2Title().getFont());
				if (m_graph
					.getUIY2Title()
					.getUIGraphFont()
					.getGraphFontStyle()
					>= 4) {
					m_fontButton.setUnderlineStyle(true);
					m_axisTitle.setUnderline(true);
				} else {
					m_fontButton.setUnderlineStyle(false);
					m_axisTitle.setUnderline(false);
				}
				m_axisTitle.setHorizontalAlignment(
					m_graph.getUIY2Title().getHorizontalAlignment());
				m_fontButton.setHorizontalAlignment(
					m_graph.getUIY2Title().getHorizontalAlignment());
				m_fontButton.setComponentForeground(
					m_graph.getUIY2Title().getUIGraphFont().getGraphFontColor());
				m_lineWidth.setLineWidth(m_graph.getUIY2Axis().getLineWidth());
				m_colorButton.setSelectedColor(
					m_colorButton.getClosestColor(m_graph.getUIY2Axis().getLineColor()));
				m_minimumField.setNumber(new Double(m_graph.getUIY2Axis().getAxisMinValue()));
				m_maximumField.setNumber(new Double(m_graph.getUIY2Axis().getAxisMaxValue()));
				m_incrementField.setNumber(new Double(m_graph.getUIY2Axis().getMajorTickStep()));
				m_minimumBox.setSelected(m_graph.getUIY2Axis().isAxisMinAutoScaled());
				m_maximumBox.setSelected(m_graph.getUIY2Axis().isAxisMaxAutoScaled());
				m_incrementBox.setSelected(m_graph.getUIY2Axis().isMajorTickStepAutomatic());

				// store increment check box value in view of log scaling
				m_incrChecked = m_incrementBox.isSelected();

				m_logarithmicBox.setSelected(m_graph.getUIY2Axis().isScaledLogarithmic());
				m_scaleFontButton.setComponentFont(m_graph.getUIY2TickLabel().getFont());
				if (m_graph.getUIY2TickLabel().getUIGraphFont().getGraphFontStyle() >= 4)
					m_scaleFontButton.setUnderlineStyle(true);
				else
					m_scaleFontButton.setUnderlineStyle(false);
				m_scaleFontButton.setComponentForeground(
					m_graph.getUIY2TickLabel().getUIGraphFont().getGraphFontColor());
				_setLogChoiceIndex(m_graph.getUIY2Axis().getLogarithmicBase());
				break;

			default :
				break;
		}

		m_lineWidth.setCellColor(m_colorButton.getSelectedColor());
		m_axisTitle.setForeground(m_fontButton.getComponentForeground());
		Font axisFont = m_fontButton.getComponentFont();
		// preserve text size in axis title when preparing to change the fontButton
		m_axisTitle.setFont(
			new Font(
				axisFont.getName(),
				axisFont.getStyle(),
				m_axisTitle.getFont().getSize()));
		// logarithmic scaling forces an automatic increment
		if (m_logarithmicBox.isSelected()) {
			m_incrementBox.setSelected(true);
			m_incrementBox.setEnabled(false);
		}
	}

	/**
	 * Set the name that will be used to describe the application that is using 
	 * this component.  This is used as the title of error message dialogs.
	 * @param name name used to describe this application.
	 */
	public void setApplicationName(String name) {
		m_applicationName = name;
	}

	/**
	 * Get the name that will be used to describe the application that is using 
	 * this component.  This is used as the title of error message dialogs.
	 * @return name used to describe this application.
	 */
	public String getApplicationName() {
		return m_applicationName;
	}

	/**
	 * Apply changes to the UIGraph or UIComponent specified.
	 * The input is first validated with checkForBadInput, which displays
	 * an error message if a max, min or incr given in the dialog does not
	 * make sense in relation to other values, and a warning if a value
	 * looks questionable.
	 * @see #checkForBadInput()
	 */
	public void apply() 
	{
		applyAfterCheck();
	}

	/**
	 * Apply changes to the UIGraph or UIComponent specified.
	 * The input is first validated with checkForBadInput, which displays
	 * an error message if a max, min or incr given in the dialog does not
	 * make sense in relation to other values, and a warning if a value
	 * looks questionable.
	 * @see #checkForBadInput()
	 * @return true if graph updated, false if component changes have not been made
	 */
	public boolean applyAfterCheck() 
	{
		// Nothing is written to the graph when validation fails. The caller gets false, and focus
		// is left on the offending field by checkForBadInput.
		if (!checkForBadInput())
		{
			return false;
		}
		switch (m_componentID) 
		{
			case 37: // X1 axis
			{
				// For graph types 65 and 66 the title and line width controls are disabled in
				// _init, so their values are not written back. Line color is still applied.
				if (m_graph.getGraphType() != 65
					&& m_graph.getGraphType() != 66) {
					m_graph.getUIX1Title().setText(m_token.getKeyString(m_axisTitle.getText()));
					m_graph.getUIX1Title().setVisible(m_showAxis.isSelected());
					m_graph.getUIX1Title().setFont(m_fontButton.getComponentFont());
					// Style bit 4 is set or cleared to follow the font button's underline state,
					// and the other style bits are kept.
					if (m_fontButton.isUnderlineStyle())
						m_graph.getUIX1Title().getUIGraphFont().setGraphFontStyle(
							m_graph.getUIX1Title().getUIGraphFont().getGraphFontStyle()
							| 4);
					else
						m_graph.getUIX1Title().getUIGraphFont().setGraphFontStyle(
							m_graph.getUIX1Title().getUIGraphFont().getGraphFontStyle()
							& ~4);
					m_graph.getUIX1Title().setHorizontalAlignment(m_fontButton.getHorizontalAlignment());
					m_graph.getUIX1Title().getUIGraphFont().setGraphFontColor(
						m_fontButton.getComponentForeground());
					m_graph.getUIX1Axis().setLineWidth(m_lineWidth.getLineWidth());
					// set here for the other axis too								
					m_graph.getUIO1Axis().setLineWidth(m_lineWidth.getLineWidth());

				}
				m_graph.getUIX1Axis().setLineColor(m_colorButton.getSelectedColor());
				// set the axis options like linecolor for the other axis too
				m_graph.getUIO1Axis().setLineColor(m_colorButton.getSelectedColor());

				// The automatic-increment flag is set before the scale batch, and a manual step is
				// applied after it. This only happens when the box is clear and the field parses
				// to a number.
				m_graph.getUIX1Axis().setMajorTickStepAutomatic(m_incrementBox.isSelected());

	            // Apply the scale changes in one batch if any of them changed
	            boolean bMaxValueChanged = false;
	            int nMask = 0;
	            if (m_graph.getUIX1Axis().isAxisMaxAutoScaled() != m_maximumBox.isSelected())
	            {
	                bMaxValueChanged = true;
	                nMask |= 0x0001;
	            }
	            if (m_graph.getUIX1Axis().isAxisMinAutoScaled() != m_minimumBox.isSelected())
	            {
	                bMaxValueChanged = true;
	                nMask |= 0x0002;
	            }
				Double minimum = m_minimumField.getNumber();
				// A manual minimum is always rewritten, but a manual maximum is written only when
				// it differs from the axis value.
				if (!m_minimumBox.isSelected() && minimum != null)
	            {
	                bMaxValueChanged = true;
	                nMask |= 0x0004;
	            }
				Double maximum = m_maximumField.getNumber();
				if (!m_maximumBox.isSelected() && maximum != null && m_graph.getUIX1Axis().getAxisMaxValue() != maximum.doubleValue())
	            {
	                bMaxValueChanged = true;
	                nMask |= 0x0008;
	            }
	            if (bMaxValueChanged)
	            {
		            m_graph.beginAxisChanges();
		            if ((nMask & 0x0001) != 0)
		                m_graph.getUIX1Axis().setAxisMaxAutoScaled(m_maximumBox.isSelected());
		            if ((nMask & 0x0002) != 0)
					    m_graph.getUIX1Axis().setAxisMinAutoScaled(m_minimumBox.isSelected());
		            if ((nMask & 0x0004) != 0)
					    m_graph.getUIX1Axis().setAxisMinValue(minimum);
		            if ((nMask & 0x0008) != 0)
					    m_graph.getUIX1Axis().setAxisMaxValue(maximum);
					m_graph.endAxisChanges();
	            }

				if (!m_incrementBox.isSelected()) {
					Double increment = m_incrementField.getNumber();
					if (increment != null)
						m_graph.getUIX1Axis().setMajorTickStep(increment.doubleValue());
				}
				// The log flag and base are always written. The base comes from m_currentLogBase,
				// which is kept in step with the combo box by itemStateChanged and
				// _setLogChoiceIndex.
				m_graph.getUIX1Axis().setScaledLogarithmic(m_logarithmicBox.isSelected());
				m_graph.getUIX1TickLabel().setFont(m_scaleFontButton.getComponentFont());
				if (m_scaleFontButton.isUnderlineStyle())
					m_graph.getUIX1TickLabel().getUIGraphFont().setGraphFontStyle(
						m_graph.getUIX1TickLabel().getUIGraphFont().getGraphFontStyle()
						| 4);
				else
					m_graph.getUIX1TickLabel().getUIGraphFont().setGraphFontStyle(
						m_graph.getUIX1TickLabel().getUIGraphFont().getGraphFontStyle()
						& ~4);
				m_graph.getUIX1TickLabel().getUIGraphFont().setGraphFontColor(
					m_scaleFontButton.getComponentForeground());
					
				m_graph.getUIX1Axis().setLogarithmicBase(m_currentLogBase);

				break;
			}

			case 42: // Y1 axis
			{
				m_graph.getUIY1Title().setText(m_token.getKeyString(m_axisTitle.getText()));
				m_graph.getUIY1Title().setVisible(m_showAxis.isSelected());
				m_graph.getUIY1Title().setFont(m_fontButton.getComponentFont());
				if (m_fontButton.isUnderlineStyle())
					m_graph.getUIY1Title().getUIGraphFont().setGraphFontStyle(
						m_graph.getUIY1Title().getUIGraphFont().getGraphFontStyle()
						| 4);
				else
					m_graph.getUIY1Title().getUIGraphFont().setGraphFontStyle(
						m_graph.getUIY1Title().getUIGraphFont().getGraphFontStyle()
						& ~4);
				m_graph.getUIY1Title().setHorizontalAlignment(m_fontButton.getHorizontalAlignment());
				m_graph.getUIY1Title().getUIGraphFont().setGraphFontColor(
					m_fontButton.getComponentForeground());
				m_graph.getUIY1Axis().setLineWidth(m_lineWidth.getLineWidth());
				m_graph.getUIY1Axis().setLineColor(m_colorButton.getSelectedColor());

				m_graph.getUIY1Axis().setMajorTickStepAutomatic(m_incrementBox.isSelected());

	            // Apply the scale changes in one batch if any of them changed
	            boolean bMaxValueChanged = false;
	            int nMask = 0;
	            if (m_graph.getUIY1Axis().isAxisMaxAutoScaled() != m_maximumBox.isSelected())
	            {
	                bMaxValueChanged = true;
	                nMask |= 0x0001;
	            }
	            if (m_graph.getUIY1Axis().isAxisMinAutoScaled() != m_minimumBox.isSelected())
	            {
	                bMaxValueChanged = true;
	                nMask |= 0x0002;
	            }
				Double minimum = m_minimumField.getNumber();
				if (!m_minimumBox.isSelected() && minimum != null)
	            {
	                bMaxValueChanged = true;
	                nMask |= 0x0004;
	            }
				Double maximum = m_maximumField.getNumber();
				if (!m_maximumBox.isSelected() && maximum != null && m_graph.getUIY1Axis().getAxisMaxValue() != maximum.doubleValue())
	            {
	                bMaxValueChanged = true;
	                nMask |= 0x0008;
	            }
	            if (bMaxValueChanged)
	            {
		            m_graph.beginAxisChanges();
		            if ((nMask & 0x0001) != 0)
		                m_graph.getUIY1Axis().setAxisMaxAutoScaled(m_maximumBox.isSelected());
		            if ((nMask & 0x0002) != 0)
					    m_graph.getUIY1Axis().setAxisMinAutoScaled(m_minimumBox.isSelected());
		            if ((nMask & 0x0004) != 0)
					    m_graph.getUIY1Axis().setAxisMinValue(minimum);
		            if ((nMask & 0x0008) != 0)
					    m_graph.getUIY1Axis().setAxisMaxValue(maximum);
					m_graph.endAxisChanges();
	            }

				if (!m_incrementBox.isSelected()) {
					Double increment = m_incrementField.getNumber();					
					if (increment != null) {
						m_graph.getUIY1Axis().setMajorTickStep(increment.doubleValue());
					}
				}
				m_graph.getUIY1Axis().setScaledLogarithmic(m_logarithmicBox.isSelected());
				m_graph.getUIY1TickLabel().setFont(m_scaleFontButton.getComponentFont());
				if (m_scaleFontButton.isUnderlineStyle())
					m_graph.getUIY1TickLabel().getUIGraphFont().setGraphFontStyle(
						m_graph.getUIY1TickLabel().getUIGraphFont().getGraphFontStyle()
						| 4);
				else
					m_graph.getUIY1TickLabel().getUIGraphFont().setGraphFontStyle(
						m_graph.getUIY1TickLabel().getUIGraphFont().getGraphFontStyle()
						& ~4);
				m_graph.getUIY1TickLabel().getUIGraphFont().setGraphFontColor(
					m_scaleFontButton.getComponentForeground());
				m_graph.getUIY1Axis().setLogarithmicBase(m_currentLogBase);
					
				break;
			}

			case 47: // Y2 axis
			{
				m_graph.getUIY2Title().setText(m_token.getKeyString(m_axisTitle.getText()));

				m_graph.getUIY2Title().setVisible(m_showAxis.isSelected());
				m_graph.getUIY2Title().setFont(m_fontButton.getComponentFont());
				if (m_fontButton.isUnderlineStyle())
					m_graph.getUIY2Title().getUIGraphFont().setGraphFontStyle(
						m_graph.getUIY2Title().getUIGraphFont().getGraphFontStyle()
						| 4);
				else
					m_graph.getUIY2Title().getUIGraphFont().setGraphFontStyle(
						m_graph.getUIY2Title().getUIGraphFont().getGraphFontStyle()
						& ~4);
				m_graph.getUIY2Title().setHorizontalAlignment(m_fontButton.getHorizontalAlignment());
				m_graph.getUIY2Title().getUIGraphFont().setGraphFontColor(
					m_fontButton.getComponentForeground());
				m_graph.getUIY2Axis().setLineWidth(m_lineWidth.getLineWidth());
				m_graph.getUIY2Axis().setLineColor(m_colorButton.getSelectedColor());

				m_graph.getUIY2Axis().setMajorTickStepAutomatic(m_incrementBox.isSelected());

	            // Apply the scale changes in one batch if any of them changed
	            boolean bMaxValueChanged = false;
	            int nMask = 0;
	            if (m_graph.getUIY2Axis().isAxisMaxAutoScaled() != m_maximumBox.isSelected())
	            {
	                bMaxValueChanged = true;
	                nMask |= 0x0001;
	            }
	            if (m_graph.getUIY2Axis().isAxisMinAutoScaled() != m_minimumBox.isSelected())
	            {
	                bMaxValueChanged = true;
	                nMask |= 0x0002;
	            }
				Double minimum = m_minimumField.getNumber();
				if (!m_minimumBox.isSelected() && minimum != null)
	            {
	                bMaxValueChanged = true;
	                nMask |= 0x0004;
	            }
				Double maximum = m_maximumField.getNumber();
				if (!m_maximumBox.isSelected() && maximum != null && m_graph.getUIY2Axis().getAxisMaxValue() != maximum.doubleValue())
	            {
	                bMaxValueChanged = true;
	                nMask |= 0x0008;
	            }
	            if (bMaxValueChanged)
	            {
		            m_graph.beginAxisChanges();
		            if ((nMask & 0x0001) != 0)
		                m_graph.getUIY2Axis().setAxisMaxAutoScaled(m_maximumBox.isSelected());
		            if ((nMask & 0x0002) != 0)
					    m_graph.getUIY2Axis().setAxisMinAutoScaled(m_minimumBox.isSelected());
		            if ((nMask & 0x0004) != 0)
					    m_graph.getUIY2Axis().setAxisMinValue(minimum);
		            if ((nMask & 0x0008) != 0)
					    m_graph.getUIY2Axis().setAxisMaxValue(maximum);
					m_graph.endAxisChanges();
	            }

				if (!m_incrementBox.isSelected()) {
					Double increment = m_incrementField.getNumber();
					if (increment != null)
						m_graph.getUIY2Axis().setMajorTickStep(increment.doubleValue());
				}
				m_graph.getUIY2Axis().setScaledLogarithmic(m_logarithmicBox.isSelected());
				m_graph.getUIY2TickLabel().setFont(m_scaleFontButton.getComponentFont());
				if (m_scaleFontButton.isUnderlineStyle())
					m_graph.getUIY2TickLabel().getUIGraphFont().setGraphFontStyle(
						m_graph.getUIY2TickLabel().getUIGraphFont().getGraphFontStyle()
						| 4);
				else
					m_graph.getUIY2TickLabel().getUIGraphFont().setGraphFontStyle(
						m_graph.getUIY2TickLabel().getUIGraphFont().getGraphFontStyle()
						& ~4);
				m_graph.getUIY2TickLabel().getUIGraphFont().setGraphFontColor(
					m_scaleFontButton.getComponentForeground());

				m_graph.getUIY2Axis().setLogarithmicBase(m_currentLogBase);
					
				break;
			}
		}
		return true;
	}

	/**
	 * CaretUpdate action for the JTextFields that fires 
	 * property changed events.
	 * @param evt The CaretEvent generated by changes in 
	 * Maximum, minimum, and increment values.
	 * @see javax.swing.event.CaretListener
	 */
	public void caretUpdate(CaretEvent evt) 
	{
		super.caretUpdate(evt);

		if (evt.getSource() == m_minimumField) 
		{
			Double oldMinimum = null;
			try 
			{
				// This parses with Double's own parser, not the locale format. In locales whose
				// decimal separator is not '.', fractional text fails to parse and no event is
				// fired. An event fires only when the text parses. The stored old value then
				// advances, so each event carries the previous parsed value.
				oldMinimum = new Double(m_minimumField.getText());
			} catch (NumberFormatException nfe) 
			{
			}
			if (oldMinimum != null) 
			{
				double minimum = oldMinimum.doubleValue();
				firePropertyChange(PROPERTY_AXIS_MIN_VALUE, m_oldMinimum, minimum);
				m_oldMinimum = minimum;
			}
		} else 
		if (evt.getSource() == m_maximumField) 
		{
			Double oldMaximum = null;
			try 
			{
				oldMaximum = new Double(m_maximumField.getText());
			} catch (NumberFormatException nfe) 
			{
			}
			if (oldMaximum != null) 
			{
				double maximum = oldMaximum.doubleValue();
				firePropertyChange(PROPERTY_AXIS_MAX_VALUE, m_oldMaximum, maximum);
				m_oldMaximum = maximum;
			}
		} else 
		if (evt.getSource() == m_incrementField) 
		{
			Double oldIncrement = null;
			try 
			{
				oldIncrement = new Double(m_incrementField.getText());
			} catch (NumberFormatException nfe) 
			{
			}
			if (oldIncrement != null) 
			{
				double increment = oldIncrement.doubleValue();
				firePropertyChange(PROPERTY_AXIS_MAJOR_TICK_STEP, m_oldIncrement, increment);
				m_oldIncrement = increment;
			}
		}
	}

	/**
	 * Item state changed actions for the ValueAxis dialog 
	 * for when the checkboxes/comboboxes are 
	 * selected/deselected and the ValueAxis class
	 * fires property change events if the state changes.
	 * @param evt The ItemEvent ("state changed" event).
	 * @see java.awt.ItemSelectable
	 */
	public void itemStateChanged(ItemEvent evt) 
	{
		super.itemStateChanged(evt);

		if (evt.getStateChange() == ItemEvent.SELECTED) 
		{
			if (evt.getSource() == m_minimumBox) 
			{
				m_minimumField.setEnabled(false);
				m_minimumField.setEditable(false);
				m_minimumField.setBackground(getBackground());

				firePropertyChange(PROPERTY_AXIS_AUTO_MIN, false, true);
				return;
			} else 
			if (evt.getSource() == m_maximumBox) 
			{
				m_maximumField.setEnabled(false);
				m_maximumField.setEditable(false);
				m_maximumField.setBackground(getBackground());

				firePropertyChange(PROPERTY_AXIS_AUTO_MAX, false, true);
				return;
			} else 
			if (evt.getSource() == m_incrementBox) 
			{
				m_incrementField.setEnabled(false);
				m_incrementField.setEditable(false);
				m_incrementField.setBackground(getBackground());

				firePropertyChange(PROPERTY_AXIS_AUTO_TICK_STEP, false, true);
				return;
			} else 
			if (evt.getSource() == m_logarithmicBox) 
			{
				// store m_incrementBox's state in view of log-scale requirements
				m_incrChecked = m_incrementBox.isSelected();
				
				// check and disable the increment box when 
				// log scaling is checked.
				m_incrementBox.setSelected(true);
				m_incrementBox.setEnabled(false);

				firePropertyChange(PROPERTY_AXIS_LOG_SCALE, false, true);

				m_logChoice.setEnabled(true);
				m_base.setEnabled(true);

				return;
			} else 
			if (evt.getSource() == m_logChoice) 
			{
				int index = m_logChoice.getSelectedIndex();
				// Index 0 maps to base 2, 1 to e and 2 to 10. Any other index keeps 10.
				double base = 10.0;
				
				switch (index) 
				{
					case 0 :
						base = 2.0;
						break;
					case 1 :
						base = Math.E;
						break;
					case 2 :
						base = 10.0;
						break;
				}
				m_currentLogBase = base;
				firePropertyChange(PROPERTY_AXIS_LOG_BASE, m_oldLogBase, m_currentLogBase);
				m_oldLogBase = m_currentLogBase;
				return;
			}
		} else 
		if (evt.getStateChange() == ItemEvent.DESELECTED) 
		{
			if (evt.getSource() == m_minimumBox) 
			{
				m_minimumField.setEnabled(true);
				m_minimumField.setEditable(true);
				// A field re-enabled for manual entry gets a white background. A disabled one
				// takes the panel background.
				m_minimumField.setBackground(Color.white);

				firePropertyChange(PROPERTY_AXIS_AUTO_MIN, true, false);
				return;

			} else 
			if (evt.getSource() == m_maximumBox) 
			{
				m_maximumField.setEnabled(true);
				m_maximumField.setEditable(true);
				m_maximumField.setBackground(Color.white);

				firePropertyChange(PROPERTY_AXIS_AUTO_MAX, true, false);
				return;
			} else 
			if (evt.getSource() == m_incrementBox) 
			{
				m_incrementField.setEnabled(true);
				m_incrementField.setEditable(true);
				m_incrementField.setBackground(Color.white);

				firePropertyChange(PROPERTY_AXIS_AUTO_TICK_STEP, true, false);
				return;
			} else 
			if (evt.getSource() == m_logarithmicBox) 
			{
				// Restores the increment box state saved when log scaling was turned on, or the
				// state loaded by _init.
				m_incrementBox.setSelected(m_incrChecked);
				m_incrementBox.setEnabled(true);

				firePropertyChange(PROPERTY_AXIS_LOG_SCALE, true, false);

				m_logChoice.setEnabled(false);
				m_base.setEnabled(false);
				
				return;
			}
		}
	}

	/**
	 * Return the help id for this Javabean.
	 */
	public String getHelpContextID() 
	{
		// The help ID is the runtime class name, so a subclass gets its own ID.
		Class myClass = this.getClass();
		return myClass.getName();
	}

	/**
	 * Set whether or not help has been enabled.
	 * @param b Help enabled when true, otherwise false.
	 */
	public void setHelpEnabled(boolean b) 
	{
		m_bHelpEnabled = b;
	}

	/**
	 * Whether or not help has been enabled.
	 * @return Whether or not help has been enabled.
	 */
	public boolean isHelpEnabled() 
	{
		return m_bHelpEnabled;
	}

	/**
	 * Set the error handler.  When an input error is not
	 * displayed in a dialog because its error type is not
	 * enabled, the message is logged through the error handler.
     * @param e the instance of the ErrorHandler interface.
     * @see oracle.dss.util.ErrorHandler
	 */
	public void setErrorHandler(ErrorHandler e) {
		m_eh = e;
	}

	/**
	 * Get the error handler.
	 * @return the error handler, an instance of the ErrorHandler
	 * interface.
     * @see oracle.dss.util.ErrorHandler
	 */
	public ErrorHandler getErrorHandler() {
		return m_eh;
	}

	/**
	 * Set the error types that will be enabled by the 
	 * error handler.  
	 * @param errorTypes types to be enabled by the error handler.
     * @see #setErrorHandler(ErrorHandler)
     * @see #getErrorTypes()
	 */
	public void setErrorTypes(int errorTypes) {
		m_errorTypes = errorTypes;
	}

	/** 
	 * Get the error types that will be enabled by the 
	 * error handler.
	 * @return int containing flags representing enabled error types
     * @see #setErrorHandler(ErrorHandler)
     * @see #setErrorTypes(int)
	 */
	public int getErrorTypes() {
		return m_errorTypes;
	}

	/** 
	 * Set the relationship that will exist between the selected value-axis maximum
	 * and the real maximum value.  Default behavior is to show a warning
	 * if the selected non-automatic maximum exceeds the real maximum value by
	 * more than ten times the range of the data.
	 * @param mult the multiplier.
     * @see #setErrorHandler(ErrorHandler)
     * @see #getMaxMultiplier()
	 */
	public void setMaxMultiplier(int mult) {
		m_multiplier = mult;
	}

	/** 
	 * Get the relationship between the real maximum value and 
	 * the selected maximum value with which a warning is shown.
	 * @return the multiplier.
     * @see #setErrorHandler(ErrorHandler)
     * @see #setMaxMultiplier(int)
	 */
	public int getMaxMultiplier() {
		return m_multiplier;
	}
	/*
	 * Make sure the Max, Min, and increment values make sense.
	 * The values are also compared with the data end points of the axis;
	 * for example, a warning is shown if the maximum exceeds the maximum
	 * data value by more than the max multiplier times the data range.
	 * @return true if user elects to set the bad value anyway or if value
	 * was valid to begin with.  False if an error was shown or the user did not
	 * elect to make the bad value stick.
	*/
	protected boolean checkForBadInput() {
		// The current axis values must be loaded first, because the warnings below compare the
		// typed limits with them to avoid warning about values already in effect.
		_initializeCurrentValues();

		// These values come straight from the fields, and later comparisons treat them as plain
		// doubles. A field holding only a minus sign, a lone decimal separator, or text that does
		// not parse fully reads as 0 here, not as an error.
		double min = m_minimumField.getNumber() != null ? m_minimumField.getNumber().doubleValue() : 0;
		double max = m_maximumField.getNumber() != null ? m_maximumField.getNumber().doubleValue() : 0;
		double incr = m_incrementField.getNumber() != null ? m_incrementField.getNumber().doubleValue() : 0;
		boolean bLog = m_logarithmicBox.isSelected();
		boolean bMinAuto = m_minimumBox.isSelected();
		boolean bMaxAuto = m_maximumBox.isSelected();
		boolean bIncrAuto = m_incrementBox.isSelected();
		boolean bErrors = false;
		boolean bNonDataErrors = false;
		boolean bWarnings = false;

		// determine which kinds of messages are shown
		if (m_errorTypes == ALL_ERRORS_AND_WARNINGS) {
			bErrors = true;
			bWarnings = true;
		} else {
			if (m_errorTypes == ALL_ERRORS) {
				bErrors = true;
			} else if (m_errorTypes == WARNINGS) {
				bWarnings = true;
			} else if (m_errorTypes == NON_DATA_ERRORS) {
				bNonDataErrors = true;
			}
		}

		// Runs only when the typed maximum is not above the typed minimum. If both limits are
		// automatic the typed numbers are not used, so the check passes. Otherwise the message
		// names the limit the user set: the maximum when it is manual, else the minimum. If the
		// error type is not enabled, the problem is only logged through the error handler when one
		// is set, and checking goes on.
		if (max <= min) {
			// nothing more to check when both limits are automatic
			if (bMinAuto && bMaxAuto)
				return true;
			// The class is looked up lazily by name and cached in valueAxisClass to locate the
			// image resource.
			ImageIcon stop = new ImageIcon(ImageUtils.getImageResource(valueAxisClass != null ? valueAxisClass : (valueAxisClass = loadClass("oracle.dss.graph.gui.ValueAxis")), "images/stop.gif"));
			if (!bMaxAuto) {

				if (bErrors || bNonDataErrors) {
					// Maximum value must be greater than minimum value.
					String msg = rBundle.getString("Max must be greater than min");
					JOptionPane pane = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE, 
						JOptionPane.DEFAULT_OPTION, stop);
					JDialog d =
						pane.createDialog(this, m_applicationName);
					d.setSize(400, 200);
					d.show();
					m_maximumField.selectAll();
					if (!bMinAuto)
						m_minimumField.selectAll();
					return false;
				} else {
					if (m_eh != null) {
						String msg = "Maximum value must be greater than minimum value.";
						m_eh.log(msg, this.getClass().getName(), "checkForBadInput");
					}
				}
			} else 
			if (!bMinAuto) {

				if (bErrors || bNonDataErrors) {
					// Minimum value must be less than maximum value.
					String msg = rBundle.getString("Min must be less than max");
					JOptionPane pane = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE, 
						JOptionPane.DEFAULT_OPTION, stop);
					JDialog d =
						pane.createDialog(this, m_applicationName);
					d.setSize(400, 200);
					d.show();
					m_minimumField.selectAll();
					return false;
				} else {
					if (m_eh != null) {
						String msg = "Minimum value must be less than maximum value.";
						m_eh.log(msg, this.getClass().getName(), "checkForBadInput");
					}
				}
			}
		}

		double lowestMin =
			0;
		double greatestMax =
			0;
		DataEndPoints dep = null;

		// get the data end points of the axis
		if (bErrors || bWarnings) 
		{
			switch (m_componentID) 
			{
				case 37 :
					dep = m_graph.getUIX1Axis().getDataEndPoints();
					break;
				case 42 :
					dep = m_graph.getUIY1Axis().getDataEndPoints();
					break;
				case 47 :
					dep = m_graph.getUIY2Axis().getDataEndPoints();
					break;

				default :
					break;
			}
			if (dep != null) {
				lowestMin = dep.minimum;
				greatestMax = dep.maximum;
			}
		}

		if (!bMinAuto) {
			// "The minimum value for the X axis, {0}, is greater than the maximum data value {1}" 

			if ((bErrors) && (dep != null) && (min >= greatestMax)) {
				Object[] arr = new Object[2];
				arr[0] = Double.toString(min);
				arr[1] = Double.toString(greatestMax);

				String msg =
					MessageFormat.format(rBundle.getString("Min greater than maxDataValue"), arr);

				JOptionPane pane = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE, 
					JOptionPane.DEFAULT_OPTION, new ImageIcon(ImageUtils.getImageResource(valueAxisClass != null ? valueAxisClass : (valueAxisClass = loadClass("oracle.dss.graph.gui.ValueAxis")), "images/stop.gif")));
				JDialog d =
					pane.createDialog(this, m_applicationName);
				d.setSize(400, 200);
				d.show();

				m_minimumField.selectAll();

				return false;

			} else
			if (bWarnings
				&& dep != null
				&& min > lowestMin
				&& min > m_currentMinValue) {
				Object[] arr = new Object[2];
				arr[0] = Double.toString(min);
				arr[1] = Double.toString(lowestMin);

				String msg =
					MessageFormat.format(
						rBundle.getString("Min greater than minDataValue"),
						arr);
				JOptionPane warnPane =
					new JOptionPane(
						msg,
						JOptionPane.WARNING_MESSAGE,
						JOptionPane.YES_NO_OPTION,
						new ImageIcon(ImageUtils.getImageResource(valueAxisClass != null ? valueAxisClass : (valueAxisClass = loadClass("oracle.dss.graph.gui.ValueAxis")), "images/Warn.gif")));
				JDialog warnD =
					warnPane.createDialog(this, m_applicationName);
				warnD.setSize(400, 200);
				warnD.show();

				Object chosenOpt =
					warnPane.getValue();
				// if you clicked on no from the warning, go back to the min field
				if (!(chosenOpt instanceof Integer) || ((Integer)chosenOpt).intValue() == 1) {
					m_minimumField.selectAll();
					return false;
				}
			}
		}
		/* if the minimum required is a number that doesn't work with a log calc, throw an error */
		if (bLog && !bMinAuto && min <= 0) {

			if (bErrors || bNonDataErrors) {
				// "Minimum value must be greater than zero for logarithmic scale."
				String msg = rBundle.getString("Min must be greater than zero for log");
				JOptionPane pane = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE, 
					JOptionPane.DEFAULT_OPTION, new ImageIcon(ImageUtils.getImageResource(valueAxisClass != null ? valueAxisClass : (valueAxisClass = loadClass("oracle.dss.graph.gui.ValueAxis")), "images/stop.gif")));
				JDialog d =
					pane.createDialog(this, m_applicationName);
				d.setSize(400, 200);
				d.show();

				m_minimumField.selectAll();
				return false;

			} else {
				if (m_eh != null) {
					String msg = "Minimum value must be greater than zero for logarithmic scale.";
					m_eh.log(msg, this.getClass().getName(), "checkForBadInput");
				}
			}
		}

		if (!bMaxAuto) {

			if (!bLog) {
				// This is the "far above the data" threshold: the multiplier times the data range.
				// With the default multiplier of 10 and data spanning 20 to 120, the range is 100,
				// so multTest is 1000. A maximum more than 1000 above 120, i.e. over 1120, prompts
				// a warning. This check is skipped for logarithmic axes.
				double multTest =
					m_multiplier *
					(greatestMax - lowestMin);
				if ((bWarnings) && (dep != null)
					&& max - greatestMax > multTest) {
					// "The max, {0}, is much greater than the maximum data value {1}"
					Object[] arr = new Object[2];
					arr[0] = Double.toString(max);
					arr[1] = Double.toString(greatestMax);
					String msg = MessageFormat.format(rBundle.getString("Max is much greater than maxDataValue"), arr);
					JOptionPane warnPane = new JOptionPane(msg, JOptionPane.WARNING_MESSAGE, 
						JOptionPane.YES_NO_OPTION, new ImageIcon(ImageUtils.getImageResource(valueAxisClass != null ? valueAxisClass : (valueAxisClass = loadClass("oracle.dss.graph.gui.ValueAxis")), "images/Warn.gif")));
					JDialog warnD =
						warnPane.createDialog(this, m_applicationName);
					warnD.setSize(400, 200);
					warnD.show();
					// if you clicked on no from the warning, go back to the max field
					Object chosenOpt =
						warnPane.getValue();
					if (!(chosenOpt instanceof Integer) || ((Integer)chosenOpt).intValue() == 1) {
						m_maximumField.selectAll();
						return false;
					}
				}
			}
			// Warns when the new maximum clips data, but only if it also lowers the maximum now on
			// the axis. A maximum already below the data and kept unchanged is not warned about
			// again.
			if ((bWarnings) && (dep != null)
				&& max < greatestMax && max < m_currentMaxValue) {
				// if max is lower than the dataEndPoints value of max, show warning
				// but only if the previous value was not greater than the given value
				// "The max, {0}, is less than the maximum data value {1}"
				Object[] arr = new Object[2];
				arr[0] = Double.toString(max);
				arr[1] = Double.toString(greatestMax);
				String msg = MessageFormat.format(rBundle.getString("Max is less than maxDataValue"), arr);
				JOptionPane warnPane = 
					new JOptionPane(msg, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, 
									new ImageIcon(ImageUtils.getImageResource(valueAxisClass != null ? valueAxisClass : (valueAxisClass = loadClass("oracle.dss.graph.gui.ValueAxis")), "images/Warn.gif")));
				JDialog warnD = warnPane.createDialog(this, m_applicationName);
				warnD.setSize(400, 200);
				warnD.show();
				// if you clicked on no from the warning, go back to the max field
				Object chosenOpt = warnPane.getValue();
				if (!(chosenOpt instanceof Integer) || ((Integer) chosenOpt).intValue() == 1) {
					m_maximumField.selectAll();
					return false;
				}
			}
		}

		// A manual increment must be positive. If the error type is not enabled, the problem is
		// logged and validation continues.
		if (!bIncrAuto && incr <= 0) {
			if (bErrors || bNonDataErrors) {
				// "Increment value must be greater than zero."
				String msg = rBundle.getString("Increment value must be greater than zero.");
				JOptionPane pane = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE, 
					JOptionPane.DEFAULT_OPTION, new ImageIcon(ImageUtils.getImageResource(valueAxisClass != null ? valueAxisClass : (valueAxisClass = loadClass("oracle.dss.graph.gui.ValueAxis")), "images/stop.gif")));
				JDialog d =
					pane.createDialog(this, m_applicationName);
				d.setSize(400, 200);
				d.show();

				m_incrementField.selectAll();
				return false;
			} else {
				if (m_eh != null) {
					String msg = "Increment value must be greater than zero.";
					m_eh.log(msg, this.getClass().getName(), "checkForBadInput");
				}
			}
		}
		// If increment is greater than the difference between maximum and minimum, throw an error.	
		if (!bIncrAuto && incr > max - min) {
			if (bErrors || bNonDataErrors) {

				// "The increment is greater than the difference between the minimum and the maximum chosen."
				String msg = rBundle.getString("Incr must not be greater than max-min");
				JOptionPane pane = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE, 
					JOptionPane.DEFAULT_OPTION, new ImageIcon(ImageUtils.getImageResource(valueAxisClass != null ? valueAxisClass : (valueAxisClass = loadClass("oracle.dss.graph.gui.ValueAxis")), "images/stop.gif")));
				JDialog d =
					pane.createDialog(this, m_applicationName);
				d.setSize(400, 200);
				d.show();

				m_incrementField.selectAll();
				return false;
			} else {
				if (m_eh != null) {
					String msg = "Increment value must not be greater than the difference between the maximum and the minimum.";
					m_eh.log(msg, this.getClass().getName(), "checkForBadInput");
				}
			}
		}

		// The allowed increment range runs from 1/50 of the span up to the whole span. For
		// example, a span of 0 to 100 allows increments from 2 to 100. The span uses the data end
		// point in place of a limit that is automatic. Which branch applies depends on the signs
		// of the typed max and min. When no branch matches, both bounds stay 0 and any positive
		// increment fails the maximum test.
		if (!bIncrAuto) {

			// the smallest allowed increment is 1/50 of the axis range
			int minDiv = 50;
			double minIncr =
				0;
			double maxIncr =
				0;

			if (max > 0 && min >= 0) {

				if (bMaxAuto && dep!=null) {
					minIncr =
						(double) ((dep.maximum - min) / (double) minDiv);
					maxIncr =
						dep.maximum
							- min;

				} else if (!bMaxAuto) {
					minIncr =
						(double) (max - min) / (double) minDiv;
					maxIncr =
						max - min;
				}

			} else if (max <= 0 && min < 0) {
				if (bMinAuto && dep!=null) {
					minIncr =
						-1
							* (double) (dep.minimum
								- max)
							/ (double) minDiv;
					maxIncr =
						-1
							* (dep.minimum
								- max);
				} else if (!bMinAuto) {
					minIncr =
						-1
							* (min - max)
							/ minDiv;
					maxIncr =
						max - min;
				}
			} else if (bMinAuto && bMaxAuto && dep!=null) {
				minIncr =
					(double) (dep.maximum
						- dep.minimum)
						/ (double) minDiv;
				maxIncr =
					dep.maximum
						- dep.minimum;
			} else if (!bMaxAuto && !bMinAuto) {
				minIncr =
					(double) (max - min) / (double) minDiv;
				maxIncr =
					(max - min);
			} else if (bMaxAuto && dep != null) {
				minIncr =
					(double) (dep.maximum
						- min)
						/ (double) minDiv;
				maxIncr = (dep.maximum - min);
			} else if (bMinAuto && dep != null) {
				minIncr =
					(double) (max
						- dep.minimum)
						/ (double) minDiv;
				maxIncr = 
					(max - dep.minimum);
			}

			// now go through and alert user if the incremental value is too small or too big
			if (incr < minIncr && bErrors) {
				// "The increment value is too small for the maximum value given." 
				Object[] arr = new Object[1];
				arr[0] = Double.toString(minIncr);
				String msg = MessageFormat.format(rBundle.getString("Too small increment"), arr);
				JOptionPane pane = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE, 
					JOptionPane.DEFAULT_OPTION, new ImageIcon(ImageUtils.getImageResource(valueAxisClass != null ? valueAxisClass : (valueAxisClass = loadClass("oracle.dss.graph.gui.ValueAxis")), "images/stop.gif")));
				JDialog d =
					pane.createDialog(this, m_applicationName);
				d.setSize(400, 200);
				d.show();

				m_incrementField.selectAll();
				return false;

			}

			if (incr > maxIncr && bErrors) 
			{
				// "The increment value is much too large for the given maximum and minimum." 
				Object[] arr = new Object[1];
				arr[0] =
					Double.toString(maxIncr);
				String msg =MessageFormat.format(rBundle.getString("Too large increment"), arr);
				JOptionPane pane = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, 
							new ImageIcon(ImageUtils.getImageResource(valueAxisClass != null ? valueAxisClass : (valueAxisClass = loadClass("oracle.dss.graph.gui.ValueAxis")),"images/stop.gif")));
				JDialog d = pane.createDialog(this, m_applicationName);
				d.setSize(400, 200);
				d.show();
				m_incrementField.selectAll();
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies the axis's current min, max and tick step for the selected axis. Other component ids
	 * leave the previous values in place.
	 */
	private void _initializeCurrentValues() 
	{
		switch (m_componentID) 
		{
			case 37 :
				m_currentMinValue = m_graph.getUIX1Axis().getAxisMinValue();
				m_currentMaxValue = m_graph.getUIX1Axis().getAxisMaxValue();
				m_currentIncrValue = m_graph.getUIX1Axis().getMajorTickStep();
				break;

			case 42 :
				m_currentMinValue = m_graph.getUIY1Axis().getAxisMinValue();
				m_currentMaxValue = m_graph.getUIY1Axis().getAxisMaxValue();
				m_currentIncrValue = m_graph.getUIY1Axis().getMajorTickStep();
				break;

			case 47 :
				m_currentMinValue = m_graph.getUIY2Axis().getAxisMinValue();
				m_currentMaxValue = m_graph.getUIY2Axis().getAxisMaxValue();
				m_currentIncrValue = m_graph.getUIY2Axis().getMajorTickStep();
				break;
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no try
	 * block.
	 */
	static Class loadClass(String name)
	{
		try 
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
