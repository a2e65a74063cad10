/*
 * Builds a modal print dialog around a ViewPrinter and copies its choices into that printer. The
 * constructor lays out a page-range group, then either a paneling-order group for tables or a
 * graph-size group for graphs, and a button that opens a page setup dialog. show() displays the
 * dialog only after the printer's print job dialog is accepted. Preview and OK first run
 * setResults() to push the widget state into the printer, then bracket the printer work with
 * startPrint and endPrint. The inner adapter gives the page setup dialog read and write access to
 * the printer's margins, header and footer.
 */
package oracle.dss.dataView.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.imageCanvas.ImageCanvas;
import oracle.bali.ewt.util.WindowUtils;
import oracle.dss.dataView.ViewPrinter;
import oracle.dss.util.EdgeOutOfRangeException;

public class PrintDialog extends DefaultDialog
{

	public PrintDialog(Frame parent, ViewPrinter printer)
	{
		// The title must be passed to super before any field is set, so it comes from the
		// default-locale bundle; once the locale-specific bundle is loaded it is replaced.
		super(parent, ResourceBundle.getBundle("oracle.dss.dataView.gui.PrintResources").getString("title"), true);
		this._printer = printer;
		// This has to run before any getIntlString call, because every label lookup reads
		// dvStrings.
		updateResourceBundle();
		setTitle(getIntlString("title"));
		this._frame = parent;

		// The check compares the exact class name, so only that printer class switches to the
		// graph layout; any other printer, including a subclass, gets the table layout.
		if (_printer.getClass().getName().equals("oracle.dss.graph.GraphPrinter"))
			is_table = false;

		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0D;
		c.weighty = 0.0D;
		// A fill of 2 is GridBagConstraints.HORIZONTAL and an anchor of 17 is WEST.
		c.fill = 2;
		c.anchor = 17;

		JPanel pnl = new JPanel();
		pnl.setBorder(new TitledBorder(getIntlString("printgroup")));

		pnl.setLayout(new GridLayout(2, 1, 5, 5));

		// If the edge lookup throws, -1 is kept: the label then reads "-1" and the all-pages
		// button stays disabled.
		long nPages = -1L;
		try
		{
			// The extent of edge 2 is the count shown in the all-pages label.
			nPages = printer.getDataview().getModel().getDataAccess().getEdgeExtent(2);
		}
		catch (EdgeOutOfRangeException e)
		{
			printer.getDataview().getErrorHandler().error(e, getClass().getName(), "PrintDialog");
		}

		ButtonGroup bg = new ButtonGroup();

		chckCurrPage = new JRadioButton(getIntlString("currPage"));
		// m_fPrintAll defaults to false, so the current-page option starts selected.
		chckCurrPage.setSelected(!m_fPrintAll);
		pnl.add(chckCurrPage);

		// If the extent is 5, "5" fills the pattern and the button is enabled; an extent of 1
		// disables it and leaves only the current page.
		JRadioButton chckAll = new JRadioButton(MessageFormat.format(getIntlString("pages"), new String[] { Long.toString(nPages) }));
		chckAll.setEnabled(nPages > 1L);
		pnl.add(chckAll);

		bg.add(chckCurrPage);

		bg.add(chckAll);

		c.insets = insets_b15;
		addToGrid(getMainPanel(), pnl, c, 0, 0, 1, 1);

		if (is_table)
		{
			horiz_paneling = ImageUtils.getImageResource(PrintDialog.class, "images/acrossdown.gif");

			vert_paneling = ImageUtils.getImageResource(PrintDialog.class, "images/downacross.gif");

			JPanel pnl1 = new JPanel();
			addToGrid(getMainPanel(), pnl1, c, 0, 1, 1, 1);

			pnl1.setBorder(new TitledBorder(getIntlString("ordergroup")));

			pnl1.setLayout(new GridBagLayout());

			JPanel pnl2 = new JPanel();
			pnl2.setLayout(new GridLayout(2, 1, 5, 5));

			grpDirection = new ButtonGroup();

			chckAcross = new JRadioButton(getIntlString("acrossdown"));
			pnl2.add(chckAcross);
			chckAcross.setSelected(m_fPanelAcross);
			// A state change of 1 is ItemEvent.SELECTED. The null check covers events fired before
			// the canvas is created further down.
			chckAcross.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if ((e.getStateChange() == 1) && (paneling_canvas != null))
						paneling_canvas.setImage(horiz_paneling);
				}
			});
			JRadioButton chckDown = new JRadioButton(getIntlString("downacross"));
			chckDown.setSelected(!m_fPanelAcross);
			chckDown.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if ((e.getStateChange() == 1) && (paneling_canvas != null))
						paneling_canvas.setImage(vert_paneling);
				}
			});
			pnl2.add(chckDown);

			grpDirection.add(chckAcross);

			grpDirection.add(chckDown);

			c.insets = new Insets(0, 0, 0, 5);
			addToGrid(pnl1, pnl2, c, 0, 0, 1, 1);

			// Returning the preferred size as the minimum keeps GridBagLayout from shrinking the
			// image below its natural size.
			paneling_canvas = new ImageCanvas()
			{
				public Dimension getMinimumSize()
				{
					return getPreferredSize();
				}
			};
			// The starting image matches the starting radio selection, because the listeners only
			// swap images on later changes.
			paneling_canvas.setImage(m_fPanelAcross ? horiz_paneling : vert_paneling);

			c.insets = new Insets(0, 0, 5, 5);
			c.weightx = 0.0D;
			// With no fill and a weight of 0, the canvas keeps its own size and the radio column
			// takes any extra width.
			c.fill = 0;
			addToGrid(pnl1, paneling_canvas, c, 1, 0, 1, 1);
		}
		else
		{
			JPanel pnl1 = new JPanel();
			pnl1.setBorder(new TitledBorder(getIntlString("graphSizeGroup")));

			pnl1.setLayout(new GridBagLayout());

			GridBagConstraints c1 = new GridBagConstraints();
			c1.weightx = 1.0D;
			c1.weighty = 0.0D;
			c1.fill = 2;
			c1.anchor = 17;

			ButtonGroup bg1 = new ButtonGroup();
			chckFullPage = new JRadioButton(getIntlString("graphSizeScale"));
			// The scale option starts selected when m_GraphSize is 0 or 1; it defaults to 1.
			chckFullPage.setSelected((m_GraphSize == 1) || (m_GraphSize == 0));

			// A state change of 2 is ItemEvent.DESELECTED. The keep-proportion box only applies to
			// scaling, so it is disabled while the unchanged option is chosen.
			chckFullPage.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if (e.getStateChange() == 2)
					{
						chckMntProportion.setEnabled(false);
					}
					else
						chckMntProportion.setEnabled(true);
				}
			});
			// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each control gets a row of its
			// own.
			addToGrid(pnl1, chckFullPage, c1, 0, 0, 0, 1);

			chckMntProportion = new JCheckBox(getIntlString("graphSizePage"));
			// The left inset of 14 indents the checkbox under the scale option it belongs to.
			c1.insets = new Insets(5, 14, 0, 0);
			addToGrid(pnl1, chckMntProportion, c1, 0, 1, 0, 1);

			JRadioButton chckUnch = new JRadioButton(getIntlString("graphSizeUnch"));
			c1.insets = new Insets(5, 0, 0, 0);
			addToGrid(pnl1, chckUnch, c1, 0, 2, 0, 1);

			// The checkbox is left out of the group so that it can be combined with the scale
			// option.
			bg1.add(chckFullPage);

			bg1.add(chckUnch);

			chckMntProportion.setEnabled(m_GraphSize != 2);

			c.insets = insets_b15;
			// A fill of 1 is BOTH, so the graph-size panel stretches in both directions.
			c.fill = 1;
			addToGrid(getMainPanel(), pnl1, c, 0, 1, 1, 1);
		}

		JButton chckPageSetup = new JButton(getIntlString("pagesetup"));
		chckPageSetup.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The first click builds the dialog and keeps it; later clicks show the same
				// instance again, so edits made there persist until setResults applies them.
				if (pageSetup == null)
					pageSetup = new PageSetupDialog(_frame, new PrintDialog.PageSetupAdapter());
				else
					pageSetup.setVisible(true);
			}
		});
		JPanel pnl2 = new JPanel();
		pnl2.setLayout(new BorderLayout());
		pnl2.add(chckPageSetup, "East");
		c.weightx = 1.0D;
		c.fill = 2;
		c.insets = new Insets(8, 0, 0, 0);
		addToGrid(getMainPanel(), pnl2, c, 0, 2, 1, 1);

		pack();

		WindowUtils.centerWindow(this, WindowUtils.parentFrame(printer.getDataview()));
	}

	/**
	 * Preview and OK return early and never reach the base handler. Cancel ends the print job and
	 * then falls through to it.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(this.previewButton))
		{
			// Options are pushed before startPrint so that the preview is rendered with the
			// current choices.
			setResults();
			try
			{
				// The argument is true for preview. endPrint runs in the finally block even if
				// building the preview throws.
				this._printer.startPrint(true);
				Frame frame = WindowUtils.parentFrame(this);
				PreviewDialog pp = new PreviewDialog(frame, getIntlString("Print Preview"), this._printer);
				pp.setVisible(false);
			}
			finally
			{
				this._printer.endPrint();
			}
			return;
		}
		if (e.getSource().equals(this.okButton))
		{
			setResults();
			try
			{
				// The dialog is hidden only if print returns normally, but endPrint runs in either
				// case.
				this._printer.startPrint(false);
				this._printer.print(true);
				setVisible(false);
			}
			finally
			{
				this._printer.endPrint();
			}
			return;
		}

		if (e.getSource().equals(this.cancelButton))
		{
			// This ends the job that show() opened through showPrintJob before the base class
			// handles the event.
			this._printer.getPrintJob().end();
		}

		super.actionPerformed(e);
	}

	/**
	 * If showPrintJob returns false, the dialog is never displayed.
	 */
	public void show()
	{
		if (this._printer.showPrintJob())
			super.show();
	}

	protected void setResults()
	{
		if (this.is_table)
		{
			this._printer.setPrintByColumns(this.chckAcross.isSelected());
		}
		else
		{
			// The radio buttons map to values as follows: scale with keep-proportion gives 4,
			// scale alone gives 3, and unchanged gives 0.
			int nType = 0;
			if (this.chckFullPage.isSelected())
			{
				if (this.chckMntProportion.isSelected())
					nType = 4;
				else
					nType = 3;
			}
			this._printer.setPrintScaleType(nType);
		}

		// The current-page option maps to range type 0; the all-pages option maps to 1.
		this._printer.setRangeType(this.chckCurrPage.isSelected() ? 0 : 1);

		// pageSetup is null if the page setup button was never pressed, and then no page setup
		// changes are applied.
		if (this.pageSetup != null)
			this.pageSetup.applyFinally();
	}

	public String getIntlString(String key) {
		return getIntlString(key, dvStrings);
	}

	/**
	 * The key itself is returned when the bundle is null or lacks it; for example, "Print Preview"
	 * comes back unchanged if it has no entry.
	 */
	public String getIntlString(String key, ResourceBundle r)
	{
		if (r == null)
			return key;
		try
		{
			return r.getString(key);
		}
		catch (MissingResourceException e)
		{
		}
		return key;
	}

	/**
	 * The dataview's locale is used when one is available, otherwise the default locale. If the
	 * bundle is missing, dvStrings becomes null and every lookup returns its key.
	 */
	private void updateResourceBundle()
	{
		try
		{
			Locale l = null;

			if (this._printer.getDataview() != null) {
				l = this._printer.getDataview().getLocale();
			}

			if (l != null)
			{
				dvStrings = ResourceBundle.getBundle("oracle.dss.dataView.gui.PrintResources", l);
			}
			else dvStrings = ResourceBundle.getBundle("oracle.dss.dataView.gui.PrintResources");
		}
		catch (MissingResourceException e)
		{
			dvStrings = null;
		}
	}

	private ViewPrinter _printer;
	private static final int PRINTDUPHEADERS = 11;
	private static final int PRINTROWCOL = 13;
	private static final int PRINTTITLES = 15;
	private static final int PRINTFOOTNOTE = 25;
	private static final int GRAPHSCALING = 27;
	private static final int GRAPHSIZE_UNCHANGED = 2; 
	private static final int GRAPHSIZE_MNTPROPORTION = 1;
	private static final int GRAPHSIZE_FULLPAGE = 0;
	private boolean start = false;
	private boolean stop = false;

	private Frame _frame;
	private PrintJob _job;

	private JRadioButton chckCurrPage;

	private JRadioButton chckAcross;

	private ButtonGroup grpDirection;

	private JRadioButton chckFullPage;
	private JCheckBox chckMntProportion;
	private JRadioButton dupColHeaders;
	private JRadioButton dupRowHeaders;
	private JRadioButton inclDrillImages;
	private Image horiz_paneling;
	private Image vert_paneling;
	private ImageCanvas paneling_canvas;
	private Insets insets_b15 = new Insets(0, 0, 0, 0);
	private PageSetupDialog pageSetup;
	private boolean m_fPrintAll = false;
	private boolean m_fPanelAcross = true;
	private boolean m_fForceFootnote = false;
	private boolean is_table = true;
	/**
	 * Holds the print job's page resolution in pixels per inch. Only getLeftMargin refreshes it;
	 * until then it is 0, and the setters multiply by it.
	 */
	private int resolution;
	private int m_GraphSize = 1;
	ResourceBundle dvStrings;

	/**
	 * Exposes the printer's settings to PageSetupDialog. Margins are handled in inches on the
	 * dialog side and in pixels on the printer side, and header and footer calls pass straight to
	 * the printer's painters.
	 */
	private class PageSetupAdapter
	implements PageSetup
{
	PageSetupAdapter()
	{
	}

	public void setLeftMargin(double margin)
	{
		// The result is truncated, not rounded: at 72 pixels per inch, 0.5 becomes 36 and 0.3
		// becomes 21.
		PrintDialog.this._printer.setLeftMargin((int)(margin * PrintDialog.this.resolution));
	}

	/**
	 * At 72 pixels per inch, a stored margin of 36 comes back as 0.5.
	 */
	public double getLeftMargin()
	{
		double res = PrintDialog.this._printer.getLeftMargin();
		PrintDialog.this.resolution = PrintDialog.this._printer.getPrintJob().getPageResolution();
		// Returning early for zero avoids dividing when the resolution has not been set yet.
		if (res == 0.0D) return 0.0D;
		return res / PrintDialog.this.resolution;
	}

	public void setRightMargin(double margin)
	{
		PrintDialog.this._printer.setRightMargin((int)(margin * PrintDialog.this.resolution));
	}

	/**
	 * This divides by the resolution recorded by the last getLeftMargin call; the top and bottom
	 * getters work the same way.
	 */
	public double getRightMargin()
	{
		double res = PrintDialog.this._printer.getRightMargin();
		if (res == 0.0D) return 0.0D;
		return res / PrintDialog.this.resolution;
	}

	public void setTopMargin(double margin)
	{
		PrintDialog.this._printer.setTopMargin((int)(margin * PrintDialog.this.resolution));
	}

	public double getTopMargin()
	{
		double res = PrintDialog.this._printer.getTopMargin();
		if (res == 0.0D) return 0.0D;
		return res / PrintDialog.this.resolution;
	}

	public void setBottomMargin(double margin)
	{
		PrintDialog.this._printer.setBottomMargin((int)(margin * PrintDialog.this.resolution));
	}

	public double getBottomMargin()
	{
		double res = PrintDialog.this._printer.getBottomMargin();
		if (res == 0.0D) return 0.0D;
		return res / PrintDialog.this.resolution;
	}

	/**
	 * The header text and its visibility are stored on the printer's header painter.
	 */
	public void setHeaderString(String string)
	{
		PrintDialog.this._printer.getHeaderPainter().setString(string);
	}

	public String getHeaderString()
	{
		return PrintDialog.this._printer.getHeaderPainter().getString();
	}

	public void setShowHeaderString(boolean showHeaderString)
	{
		PrintDialog.this._printer.getHeaderPainter().setShowString(showHeaderString);
	}

	public boolean isShowHeaderString()
	{
		return PrintDialog.this._printer.getHeaderPainter().isShowString();
	}

	/**
	 * Both footer flags are stored on the printer's footer painter.
	 */
	public void setShowDateInFooter(boolean showDate)
	{
		PrintDialog.this._printer.getFooterPainter().setShowDate(showDate);
	}

	public boolean isShowDateInFooter()
	{
		return PrintDialog.this._printer.getFooterPainter().isShowDate();
	}

	public void setShowPageNumInFooter(boolean p)
	{
		PrintDialog.this._printer.getFooterPainter().setShowPageNumber(p);
	}

	public boolean isShowPageNumInFooter()
	{
		return PrintDialog.this._printer.getFooterPainter().isShowPageNumber();
	}

	public void setRepeatHeaders(boolean p)
	{
		PrintDialog.this._printer.setRepeatHeaders(p);
	}

	public boolean isRepeatHeaders()
	{
		return PrintDialog.this._printer.isRepeatHeaders();
	}

	/**
	 * Tells the page setup dialog which kind of view it is editing.
	 */
	public boolean isTable()
	{
		return PrintDialog.this.is_table;
	}
}
}
