/*
 * A Swing toolbar that forwards a Dataview's selection events to the DataviewTool components it
 * holds. add and remove record such tools in a vector. setDataView moves the controller listener
 * from the old dataview to the new one, then pushes the current selection and refreshes every
 * tool. cleanUp releases the tools and the listener, and the toolbar cannot hold tools after that.
 */
package oracle.dss.dataView.gui;

import java.awt.Component;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JToolBar;

import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.ControllerListenerAdapter;
import oracle.dss.dataView.Dataview;

public class ToolBar extends JToolBar
{
	protected Dataview m_dataView;
	protected Vector m_toolsVector;
	protected ToolbarControllerListener m_controllerListener;

	public ToolBar()
	{
		// The vector must exist before setDataView runs, because that method walks it.
		this.m_toolsVector = new Vector();

		setBorderPainted(true);
		setMargin(new Insets(4, 4, 4, 4));
	}

	public ToolBar(Dataview dataview)
	{
		this.m_toolsVector = new Vector();

		setBorderPainted(true);
		setMargin(new Insets(4, 4, 4, 4));
		setDataView(dataview);
	}

	/**
	 * Passing null detaches the toolbar from the old dataview and attaches it to none.
	 */
	public void setDataView(Dataview dataview)
	{
		if (this.m_dataView != null) {
			this.m_dataView.removeControllerListener(this.m_controllerListener);
		}

		this.m_dataView = dataview;

		if (this.m_dataView != null) {
			this.m_controllerListener = new ToolbarControllerListener();
			this.m_dataView.addControllerListener(this.m_controllerListener);
			// An event built from the current selected object lets the tools show the selection
			// right away, without waiting for the next componentSelected.
			setSelectedObject(new ControllerEvent(this.m_dataView, this.m_dataView.getSelectedObject()));
			update();
		}
	}

	public Dataview getDataView() {
		return this.m_dataView;
	}

	/**
	 * Events whose source is not the current dataview, such as late events from a replaced one,
	 * are ignored.
	 */
	public void setSelectedObject(ControllerEvent e) {
		if (e.getSource() == this.m_dataView) {
			for (int counter = 0; counter < this.m_toolsVector.size(); counter++)
				((DataviewTool)this.m_toolsVector.elementAt(counter)).selectedAction(e, this.m_dataView, this);
		}
		else
			return;
	}

	public void update()
	{
		for (int counter = 0; counter < this.m_toolsVector.size(); counter++)
			((DataviewTool)this.m_toolsVector.elementAt(counter)).update();
	}

	/**
	 * Only DataviewTool components are recorded, so separators and plain buttons never receive
	 * selection or update calls.
	 */
	public Component add(Component component)
	{
		if ((component instanceof DataviewTool)) {
			this.m_toolsVector.addElement(component);
		}

		return super.add(component);
	}

	public void remove(Component component)
	{
		if ((component instanceof DataviewTool)) {
			this.m_toolsVector.removeElement(component);
		}

		super.remove(component);
	}

	/**
	 * Each tool is cleaned up and removed from the toolbar. The vector is then set to null, so
	 * adding or removing a DataviewTool afterwards fails.
	 */
	public void cleanUp() {
		for (int counter = 0; counter < this.m_toolsVector.size(); counter++) {
			((DataviewTool)this.m_toolsVector.elementAt(counter)).cleanUp();
			super.remove((Component)this.m_toolsVector.elementAt(counter));
		}

		this.m_toolsVector.removeAllElements();
		this.m_toolsVector = null;

		if (this.m_dataView != null) {
			this.m_dataView.removeControllerListener(this.m_controllerListener);
		}
		this.m_dataView = null;
		this.m_controllerListener = null;
	}

	/**
	 * The tools go through add so that they are recorded in the vector and receive selection
	 * events.
	 */
	public void addComDataviewTools()
	{
		FontNameTool fontName = new FontNameTool();
		FontSizeTool fontSize = new FontSizeTool();
		BoldFontTool boldFont = new BoldFontTool();
		ItalicFontTool italicFont = new ItalicFontTool();
		HorizontalAlignmentTool alignment = new HorizontalAlignmentTool();

		add(fontName);
		addSeparator();
		add(fontSize);
		addSeparator();
		add(boldFont);
		add(italicFont);
		addSeparator();
		add(alignment);
	}

	/**
	 * Forwards component selections from the dataview into setSelectedObject.
	 */
	protected class ToolbarControllerListener extends ControllerListenerAdapter
	{
		ToolbarControllerListener()
		{
		}

		public void componentSelected(ControllerEvent event)
		{
			ToolBar.this.setSelectedObject(event);
		}
	}
}
