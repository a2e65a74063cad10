/*
 * A graph toolbar for the wizard that builds its font, alignment, color, graph-type, legend and
 * grid-line tools once and lays them out in a fixed order. The bold, italic, underline, legend and
 * grid-line tools share one action listener, which toggles the legend when needed and marks the
 * active worksheet's graph as updated. Changes to the selected color on the font and fill color
 * pickers go to a second listener, which also marks the graph updated. cleanUp detaches the color
 * listeners before the inherited cleanup.
 */
package oracle.dss.dataView.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.disco.DiscoApplet;
import oracle.disco.graphUI.GraphDataUI;
import oracle.dss.graph.gui.GraphToolBar;
import oracle.dss.graph.gui.GridLineTool;
import oracle.dss.graph.gui.LegendTool;
import oracle.dss.graph.gui.WizardGraphTypeTool;

public class WizardGraphToolBar extends GraphToolBar
{
	private FontNameTool _fontNameTool;
	private FontSizeTool _fontSizeTool;
	private BoldFontTool _boldFontTool;
	private ItalicFontTool _italicFontTool;
	private FontUnderLineTool _fontUnderlineTool;
	private HorizontalAlignmentTool _horizontalAlignmentTool;
	private FontColorTool _fontColorTool;
	private FillColorTool _fillColorTool;
	private WizardGraphTypeTool _wizardGraphTypeTool;
	private LegendTool _legendTool;
	private GridLineTool _gridLineTool;
	private boolean _toolsConstructed;
	private AllEventsListener _allEventsListener;
	private ColorPropertyListener _colorPropListener;

	public WizardGraphToolBar()
	{
		// The superclass constructor receives null instead of a dataview.
		super(null);

		this._toolsConstructed = false;

		_resetTools();

		// _resetTools sets the flag to true, so after that call this branch always runs.
		if (this._toolsConstructed)
		{
			this._allEventsListener = new AllEventsListener();

			this._colorPropListener = new ColorPropertyListener();

			// The font name, font size, alignment and graph-type tools get no listener here.
			this._boldFontTool.addActionListener(this._allEventsListener);

			this._italicFontTool.addActionListener(this._allEventsListener);

			this._fontUnderlineTool.addActionListener(this._allEventsListener);

			this._legendTool.addActionListener(this._allEventsListener);

			this._gridLineTool.addActionListener(this._allEventsListener);

			this._fontColorTool.m_fontColor.addPropertyChangeListener(this._colorPropListener);

			this._fillColorTool.m_fillColor.addPropertyChangeListener(this._colorPropListener);
		}
	}

	/**
	 * The property listeners are removed first, because the inherited cleanup releases the tools.
	 */
	public void cleanUp()
	{
		this._fontColorTool.m_fontColor.removePropertyChangeListener(this._colorPropListener);

		this._fillColorTool.m_fillColor.removePropertyChangeListener(this._colorPropListener);

		super.cleanUp();
	}

	/**
	 * The tool vector and the components are cleared first so that a repeated call does not add
	 * the tools twice. The tools are created only on the first call and reused afterwards.
	 */
	private void _resetTools()
	{
		this.m_toolsVector.removeAllElements();

		removeAll();

		if (!this._toolsConstructed)
		{
			this._fontNameTool = new FontNameTool();

			this._fontSizeTool = new FontSizeTool();

			this._boldFontTool = new BoldFontTool();

			this._italicFontTool = new ItalicFontTool();

			this._fontUnderlineTool = new FontUnderLineTool();

			this._horizontalAlignmentTool = new HorizontalAlignmentTool();

			this._fontColorTool = new FontColorTool();

			this._fillColorTool = new FillColorTool();

			this._wizardGraphTypeTool = new WizardGraphTypeTool();

			this._legendTool = new LegendTool();

			this._gridLineTool = new GridLineTool();

			this._toolsConstructed = true;
		}

		add(this._fontNameTool);
		add(this._fontSizeTool);
		addSeparator();
		add(this._boldFontTool);
		add(this._italicFontTool);
		add(this._fontUnderlineTool);
		addSeparator();
		add(this._horizontalAlignmentTool);
		addSeparator();
		add(this._fontColorTool);
		add(this._fillColorTool);
		addSeparator();
		add(this._wizardGraphTypeTool);
		add(this._legendTool);
		add(this._gridLineTool);
	}

	private class AllEventsListener
	implements ActionListener
{
	AllEventsListener()
	{
	}

	/**
	 * The legend tool reads the current visibility of the legend area and sets the opposite, so a
	 * visible legend becomes hidden. Every event then marks the graph updated.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if ((e.getSource() instanceof LegendTool))
		{
			GraphDataUI theGDUI = DiscoApplet.getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI();

			if (theGDUI.getGraphData().getGraphBean().getUILegendArea().isVisible())
				theGDUI.setLegendVisible(false);
			else {
				theGDUI.setLegendVisible(true);
			}
		}
		_updateGraphLayout();
	}

	/**
	 * The whole lookup chain is inside the try block, so a null anywhere along it is reported on
	 * stderr instead of thrown.
	 */
	private void _updateGraphLayout()
	{
		try
		{
			GraphDataUI theGDUI = DiscoApplet.getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI();

			theGDUI.setGraphUpdated();
		}
		catch (NullPointerException ex)
		{
			System.err.println("NullPointerException : Cannot update graphlayout");
		}
	}
}

	private class ColorPropertyListener
	implements PropertyChangeListener
{
	ColorPropertyListener()
	{
	}

	/**
	 * Only "selectedColor" changes mark the graph updated; null events and other properties are
	 * ignored.
	 */
	public void propertyChange(PropertyChangeEvent pce)
	{
		if (pce == null) {
			return;
		}

		if (!pce.getPropertyName().equals("selectedColor")) {
			return;
		}

		GraphDataUI theGDUI = DiscoApplet.getUIContext().getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI();

		theGDUI.setGraphUpdated();
	}
}
}
