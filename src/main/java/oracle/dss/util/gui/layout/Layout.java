package oracle.dss.util.gui.layout;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.pivot.PageItem;
import oracle.bali.ewt.pivot.PagingComponent;
import oracle.bali.ewt.pivot.PagingPivotEvent;
import oracle.bali.ewt.pivot.PagingPivotListener;
import oracle.bali.ewt.pivot.PivotEvent;
import oracle.bali.ewt.pivot.PivotListener;
import oracle.bali.ewt.scrolling.ArrowBox;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.MenuUtils;
import oracle.bali.ewt.util.StringUtils;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.LayoutContext;
import oracle.dss.util.WaitDataAvailableEvent;

/**
 * Class <b>Layout</b> is a panel containing all swing components necessary to
 * allow the user to browse a logical cube using a visual representation. This
 * class will use the default locale unless you indicate otherwise.
 * 
 */
public class Layout extends JPanel implements DataDirectorListener
{
  /**
   * The <b>LayoutContext</b>.
   * 
   */
  protected LayoutContext m_layoutContext;

  /**
   * The <b>LayoutAccess</b>.
   * 
   */
  protected LayoutAccess m_layoutAccess;

  /**
   * The <b>DataDirector</b>.
   * 
   */
  protected DataDirector m_dataDirector;

  /**
   * The <b>DataAccess</b>.
   * 
   */
  protected DataAccess m_dataAccess;

  /**
   * The <b>PageComponentListener</b>.
   * 
   */
  protected PageComponentListener m_pageComponentListener;

  /**
   * The <b>Hashtable <i>nameTable</i></b> that maps the long name of a
   * dimension to its name.
   * 
   */
  protected Hashtable m_nameTable;

  /**
   * A <b>boolean</b> set to true if you wish to make the PagingControlPanel visible.
   * 
   */
  protected boolean m_bPagingControlVisible = false;

  /**
   * A <b>boolean</b> set to true if you wish to make the Hide menu item available in
   * the pop-up menu of the PagingComponent objects.
   * 
   */
  protected boolean m_bHideAvailable = false;

  /*
   * The label displaying the instructions to the user.
   * 
   */
  protected MultiLineLabel m_descLabel;

  /**
   * The <b>JPanel <i>topPanel</i></b>.
   * 
   */
  protected JPanel m_topPanel;

  /**
   * The <b>JPanel <i>chkBoxHolderPanel</i></b>.
   * 
   */
  protected JPanel m_chkBoxHolderPanel;

  /**
   * The <b>JCheckBox <i>showPageItemsChkBox</i></b>.
   * 
   */
  protected JCheckBox m_showPageItemsChkBox;

  /**
   * The <b>JLabel <i>pagingLabel</i></b>.
   * 
   */
  protected JLabel m_pagingLabel;

  /**
   * The <b>JPanel <i>pagingControlPanel</i></b>.
   * 
   */
  protected JPanel m_pagingControlPanel;

  /**
   * The <b>JLabel <i>pagingControlLabel</i></b>.
   * 
   */
  protected JLabel m_pagingControlLabel;

  /**
   * The <b>LayoutPagingComponent <i>pageEdgeLayers</i></b>.
   * 
   */
  protected LayoutPagingComponent m_pageEdgeLayers;

  /**
   * The <b>PopupManager <i>popupManager</i></b>.
   * 
   */
  protected PopupManager m_popupManager;

  /**
   * The <b>Vector <i>hiddenDimensions</i></b>.
   * 
   */
  protected Vector m_hiddenDimensions;

  /**
   * The <b>Vector <i>layoutPivotingListeners</i></b>.
   * 
   */
  protected Vector m_layoutPivotingListeners;

  /**
   * The resource bundle. The layout will look for resources using the language from
   * the locale set through setLocale. If the language is one which the layout does not
   * have resources, it will look using the default locale.
   * 
   */
  protected ResourceBundle m_rBundle;

  /**
   * Identifies the hidden edge.
   * 
   */
  public static final int HIDDEN_EDGE = 3;

  /**
   * Identifies a PageEdge change.
   * 
   */
  static public final String PAGEEDGEVISIBLE_CHANGED = "PageEdgeVisibleChanged";

  /**
   * If true, pivots are not performed on the DataDirector and the page items
   * of this Layout are updated directly instead.
   * This is default to false.
   */ 
  protected boolean m_bDelayChangesToLayoutAccess = false;
  
  /**
   * Constructor.
   * 
   */
  public Layout()
  {
    init();
  }

  /**
   * Update the text based on the current locale.
   * 
   */
  protected void updateTextUsingCorrectLocale()
  {
    // Update the description of the Layout.
    m_descLabel.setText(getDescriptionText());

    // Update the checkbox.
    m_showPageItemsChkBox.setText(StringUtils.stripMnemonic(
      m_rBundle.getString("Show Page Items")));
    m_showPageItemsChkBox.setMnemonic(StringUtils.getMnemonicKeyCode(
      m_rBundle.getString("Show Page Items")));

    // Update the label.
    String pagingText = m_rBundle.getString("Page items:");
    m_pagingLabel.setText(StringUtils.stripMnemonic(pagingText));
    m_pagingLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(pagingText));

    // Update the popup text.
    m_popupManager.updateTextUsingCorrectLocale();
  }

  /**
   * If set to true, pivots are not performed on the DataDirector; only the
   * page items of this Layout are updated.
   */
  protected void setDelayChangesToLayoutAccess(boolean delay)
  {
    m_bDelayChangesToLayoutAccess = delay;
  }
  
  /**
   * Initialize.
   * 
   */
  private void init()
  {
    // Load the resource bundle for the default locale.
    updateResourceBundle(null);

    m_pageComponentListener = new PageComponentListener();
    m_popupManager = new PopupManager(this, m_pageComponentListener);
    // Menu items are built per popup, so a later setHideAvailable takes effect on the next popup.
    m_popupManager.setShowHideMenuItem(isHideAvailable());

    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    // Create name table.
    m_nameTable = new Hashtable();

    // Create top panel.
    m_topPanel = new JPanel();
    m_topPanel.setLayout(new BoxLayout(m_topPanel, BoxLayout.Y_AXIS));

    m_descLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                     getDescriptionText());
    m_descLabel.setPreferredAspectRatio(0);
    m_descLabel.setAlignmentX(LEFT_ALIGNMENT);
    // The minimum, preferred and maximum rows are all pinned to 2, so the description keeps a
    // fixed height.
    m_descLabel.setPreferredRows(2);
    m_descLabel.setMinimumRows(m_descLabel.getPreferredRows());
    m_descLabel.setMaximumRows(m_descLabel.getPreferredRows());
    m_topPanel.add(m_descLabel);

    m_topPanel.add(Box.createVerticalStrut(3));

    JComponent separator = new JSeparator();
    separator.setAlignmentX(LEFT_ALIGNMENT);
    // Using the screen width as the preferred and fixed size stretches the separator across the
    // BoxLayout column; the same method sizes the checkbox row and paging panel.
    separator.setPreferredSize(new Dimension(getToolkit().getScreenSize().width,
                                             10));
    separator.setMaximumSize(separator.getPreferredSize());
    separator.setMinimumSize(separator.getPreferredSize());
    m_topPanel.add(separator);

    m_showPageItemsChkBox = new JCheckBox(StringUtils.stripMnemonic(
      m_rBundle.getString("Show Page Items")));
    m_showPageItemsChkBox.setMnemonic(StringUtils.getMnemonicKeyCode(
      m_rBundle.getString("Show Page Items")));
    m_showPageItemsChkBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent event)
      {
        setPagingControlVisible(event.getStateChange() == ItemEvent.SELECTED);
      }
    });

    m_chkBoxHolderPanel = new JPanel();
    m_chkBoxHolderPanel.setLayout(new BoxLayout(m_chkBoxHolderPanel,
      BoxLayout.X_AXIS));
    m_chkBoxHolderPanel.setPreferredSize(new Dimension(getToolkit().
      getScreenSize().width, m_showPageItemsChkBox.getPreferredSize().height));
    m_chkBoxHolderPanel.setMaximumSize(m_chkBoxHolderPanel.getPreferredSize());
    m_chkBoxHolderPanel.setMinimumSize(m_chkBoxHolderPanel.getPreferredSize());
    m_chkBoxHolderPanel.add(m_showPageItemsChkBox);
    m_chkBoxHolderPanel.setAlignmentX(LEFT_ALIGNMENT);
    m_topPanel.add(Box.createVerticalStrut(3));
    m_topPanel.add(m_chkBoxHolderPanel);

    m_pageEdgeLayers = new LayoutPagingComponent(2);
    String pagingText = m_rBundle.getString("Page items:");
    m_pagingLabel = new JLabel(StringUtils.stripMnemonic(pagingText));
    m_pagingLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(
      pagingText));
    m_pagingControlPanel = createPagingComponentPanel(m_pageEdgeLayers,
      m_pagingLabel);
    m_pageEdgeLayers.setKeyBoardActionListener(m_popupManager);
    m_pageEdgeLayers.setMouseListener(m_popupManager);

    m_topPanel.add(m_pagingControlPanel);
    // The initial selection fires the item listener, which calls setPagingControlVisible(true).
    // That sets the flag and fires PAGEEDGEVISIBLE_CHANGED.
    m_showPageItemsChkBox.setSelected(true);

    this.add(m_topPanel);
  }

  /**
   * Gets the user instructions to be displayed at the top of the Layout panel.
   * 
   * @return returns the text that is added to the descLabel instance of
   * MultiLineLabel.
   */
  public String getDescriptionText()
  {
    return null;
  }

  /**
   * Sets the Page Items area (paging panel) of the Layout Panel to visible.
   * 
   * @param bPagingControlVisible The Boolean value that indicates the visibility
   * setting of the Page Items area.
   */
  public void setPagingControlVisible(boolean bPagingControlVisible)
  {
    m_bPagingControlVisible = bPagingControlVisible;

    if (m_bPagingControlVisible)
    {
      // Adding a component that is already a child moves it to the end; remove hides the whole
      // paging panel.
      m_topPanel.add(m_pagingControlPanel);
      // The old value is always the negation of the new one, so listeners are notified even when
      // nothing changed.
      firePropertyChange(PAGEEDGEVISIBLE_CHANGED, !bPagingControlVisible,
                         bPagingControlVisible);
    } else
    {
      m_topPanel.remove(m_pagingControlPanel);
      firePropertyChange(PAGEEDGEVISIBLE_CHANGED, !bPagingControlVisible,
                         bPagingControlVisible);
    }
    m_topPanel.revalidate();
  }

  /**
   * Determines if the paging panel is visible.
   * 
   * @return boolean The paging panel visibility setting.
   */
  public boolean isPagingControlVisible()
  {
    return m_bPagingControlVisible;
  }

  /**
   * Sets Form to have the capability to supply a pop-up menu item called Hide.
   * You can choose to use or not use this functionality, depending on the target
   * platform and application
   * 
   * @param hideAvailable The Boolean value that indicates whether the pop-up menu
   * item Hide is available.
   */
  public void setHideAvailable(boolean hideAvailable)
  {
    m_bHideAvailable = hideAvailable;
    if (m_popupManager != null)
      m_popupManager.setShowHideMenuItem(hideAvailable);
  }

  /**
   * Gets the state of Hide.
   * 
   * @return m_bHideAvailable The Boolean value that indicates whether the
   * pop-up menu item <i>Hide</i> is available.
   */
  public boolean isHideAvailable()
  {
    return m_bHideAvailable;
  }

  /**
   * Sets the LayoutContext to work with this Layout form.
   * 
   * @param layoutContext The LayoutContext to work with this Layout.
   */
  public void setLayoutContext(LayoutContext layoutContext)
  {
    m_layoutContext = layoutContext;
    // layoutContext must not be null, since createLayoutAccess is called on it directly.
    setLayoutAccess(m_layoutContext.createLayoutAccess());
  }

  /**
   * Gets the LayoutContext receiving messages from this Layout component.
   * 
   * @return layoutContext The LayoutContext associated with this Layout.
   */
  public LayoutContext getLayoutContext()
  {
    return m_layoutContext;
  }

  /**
   * Sets the LayoutAccess used by this Layout component.
   * 
   * @param layoutAccess The LayoutAccess to initialize to contain current Layout.
   */
  public void setLayoutAccess(LayoutAccess layoutAccess)
  {
    m_layoutAccess = layoutAccess;
    // Passes false to setCursorEvaluation on every LayoutAccess that is set.
    m_layoutAccess.setCursorEvaluation(false);
    // Names from the previous LayoutAccess are dropped, so only the new source's names are looked
    // up.
    m_nameTable.clear();

    // Listen for data changes from the data source.
    if (m_layoutAccess.getDataSource() != null)
    {
      m_dataDirector = m_layoutAccess.getDataSource().createCubeDataDirector();
      if (null != m_dataDirector)
      {
        // Removing before adding keeps this Layout from being registered twice when the same
        // director is returned again.
        m_dataDirector.removeDataDirectorListener(this);
        m_dataDirector.addDataDirectorListener(this);
      }
    }
    updateLayerDisplay();
  }

  /**
   * Gets the LayoutAccess used to initialize this Layout component.
   * 
   * @return layoutAccess The LayoutAccess used to create this Layout component.
   */
  public LayoutAccess getLayoutAccess()
  {
    return m_layoutAccess;
  }

  /**
   * Pushes the current Layout settings back to the LayoutAccess associated
   * with this Layout.
   * 
   * @return boolean The result of applying the changes; false if there is no
   *         LayoutContext.
   */
  public boolean apply()
  {
    if (m_layoutContext != null)
    {
      return m_layoutContext.applyLayoutAccess(m_layoutAccess, true);
    }
    return false;
  }

  /**
   * Sets the locale for this object. This locale will determine the resource
   * bundle used for this object's UI.
   * If no resource bundle for the locale can be found, the behavior
   * is as follows:
   * Checks if a ResourceBundle for the default locale can be found. If found, returns the ResourceBundle.
   * Checks if a ResourceBundle for the root locale can be found.
   * 
   * @param locale The <b>Locale</b>.
   */
  public void setLocale(Locale locale)
  {
    super.setLocale(locale);
    // Only the bundle is replaced here; on-screen text changes only when
    // updateTextUsingCorrectLocale is called.
    updateResourceBundle(locale);
  }

  /**
   * Adds a LayoutPivotingListener to the listener list.
   * 
   * @param listener The LayoutPivotingListener object.
   */
  public void addLayoutPivotingListener(LayoutPivotingListener listener)
  {
    if (m_layoutPivotingListeners == null)
    {
      m_layoutPivotingListeners = new Vector();
    }
    m_layoutPivotingListeners.addElement(listener);
  }

  /**
   * Removes a LayoutPivotingListener from the listener list.
   * 
   * @param listener The LayoutPivotingListener object.
   */
  public void removeLayoutPivotingListener(LayoutPivotingListener listener)
  {
    if (m_layoutPivotingListeners != null)
    {
      m_layoutPivotingListeners.removeElement(listener);
    }
  }

  /**
   * Returns the help context id.
   * 
   * @return The help context id, depending on whether the paging control
   *         is visible.
   */
  public String getHelpContextID()
  {
    if (m_bPagingControlVisible)
    {
      return new StringBuffer(getClass().getName()).append("_PageCtrl").toString();
    } else
    {
      return new StringBuffer(getClass().getName()).append("_NoPageCtrl").
        toString();
    }
  }

  // DataDirector event handlers
  /**
   * Called when data is changed.
   * 
   * @param e The DataChangedEvent that occurred.
   */
  public void viewDataChanged(DataChangedEvent e)
  {
    setDataAccess(e.getDataAccess());
  }

  /**
   * Called when data is ready.
   * 
   * @param e The DataAvailableEvent that occurred.
   */
  public void viewDataAvailable(DataAvailableEvent e)
  {
    setDataAccess(e.getDataAccess());
  }

  /**
   * Called when data is waiting.
   * 
   * @param e The WaitDataAvailableEvent that occurred.
   */
  public void waitDataAvailable(WaitDataAvailableEvent e)
  {}

  /**
   * Sets the data access.
   * 
   * @param dataAccess The DataAccess associated with this Layout.
   */
  private void setDataAccess(DataAccess dataAccess)
  {
    m_dataAccess = dataAccess;
    
    // When changes are delayed, the page items are kept up to date locally.
    if (!m_bDelayChangesToLayoutAccess)
      updateLayerDisplay();
  }

  /**
   * Updates the LayoutAccess and DataDirector layers.
   * 
   * @param sourceEdge The source edge.
   * @param destEdge The destination edge.
   * @param sourceLayer The source layer.
   * @param destLayer The destination layer.
   */
  protected boolean performPivot(int sourceEdge, int destEdge, int sourceLayer,
                                 int destLayer, boolean bPivot)
  {
    int pivotType = -1;
    try
    {
      if (bPivot)
      {
        if (sourceEdge == destEdge)
        {
          // On the same edge, moving toward a higher layer uses type 3 and moving toward a lower
          // one uses type 2. A swap, with bPivot false, always uses type 1.
          pivotType = sourceLayer < destLayer ? 3 : 2;
        } else
        {
          // For a move to another edge, the layer index from the menu is an insertion point. Index
          // 0 becomes type 2 at layer 0. Any other index becomes type 3 relative to the layer
          // before it. Example: dest 2 becomes type 3 at layer 1.
          if (destLayer == 0)
          {
            pivotType = 2;
          } else
          {
            pivotType = 3;
            --destLayer;
          }
        }
      } else
      {
        pivotType = 1;
      }
      // The pivot runs only if the DataDirector exists and pivotOK accepts it. Otherwise, or on
      // any exception, the result is false.
      if (m_dataDirector != null && 
          m_dataDirector.pivotOK(sourceEdge, destEdge, sourceLayer, destLayer, 
                                 pivotType))
        return m_dataDirector.pivot(sourceEdge, destEdge, sourceLayer, destLayer, 
                                    pivotType);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Adds layers to the paging component.
   * 
   * @param pagingComponent The PagingComponent.
   * @param edge The edge.
   * @param deleteAll If true, deletes all items from pagingComponent's data
   *        array before adding the new items; if false, does not delete any
   *        items before adding the new items.
   * @param includeMeasure If false, the measure layer on the measure edge
   *        is left out.
   */
  protected void addLayersToPagingComponent(PagingComponent pagingComponent,
                                            int edge,
                                            boolean deleteAll,
                                            boolean includeMeasure)
  {
    int measureLayer = 0;
    boolean bMeasure = false;
    if (pagingComponent != null)
    {
      if (deleteAll)
      {
        pagingComponent.removeAll();
      }
      if (!includeMeasure && edge == m_layoutAccess.getMeasureEdge())
      {
        bMeasure = true;
        measureLayer = m_layoutAccess.getMeasureLayer();
      }
      Vector layerVector = getEdgeLayers(edge);
      int i = 0;
      for (Enumeration enumeration = layerVector.elements(); enumeration.hasMoreElements();)
      {
        String layer = (String) enumeration.nextElement();
        // When includeMeasure is false, only the layer at the measure position on the measure edge
        // is skipped. The counter i still advances, so later layers keep their positions.
        if (!bMeasure || i != measureLayer)
        {
          pagingComponent.add(new PageItem(layer));
        }
        i++;
      }
    }
  }

  /**
   * Retrieves layers along the specified edge.
   * 
   * @param edge The edge.
   *
   * @return The name of the layers along the specified edge.
   */
  protected Vector getEdgeLayers(int edge)
  {
    Vector layerVector = new Vector();
    try
    {
      if (m_dataAccess != null)
      {
        int layerCount = m_dataAccess.getLayerCount(edge);
        for (int i = 0; i < layerCount; i++)
        {
          String dimName =
            (String) m_dataAccess.getLayerMetadata(edge, i, "dimName");
          String dimLongName =
            (String) m_dataAccess.getLayerMetadata(edge, i, "dimLongName");
          layerVector.addElement(dimLongName);
          // Records long name to short name, so a later Hide on a displayed long name can resolve
          // the dimension name.
          m_nameTable.put(dimLongName, dimName);
        }
      }
    } catch (Throwable ex)
    {
      ex.printStackTrace();
    }
    return layerVector;
  }

  /**
   * Updates the layers displayed in the page selector.
   * 
   */
  protected void updateLayerDisplay()
  {
    addLayersToPagingComponent(m_pageEdgeLayers, m_pageEdgeLayers.getEdge(),
                               true, true);
    initHiddenDimensions();
  }

  /**
   * Retrieves the measures.
   * 
   * @return The long names of the measures, or their names if no long names
   *         are available.
   */
  protected String[] getMeasures()
  {
    String[] measureArray = null;
    String[] longNames = null;
    if (m_layoutAccess != null)
    {
      try
      {
        measureArray = m_layoutAccess.getMeasures("dimName");
      } catch (Exception ex)
      {
        ex.printStackTrace();
      }

      try
      {
        longNames = m_layoutAccess.getMeasures("dimLongName");
      } catch (Exception ex)
      {
        ex.printStackTrace();
      }

      // With no long names, the short names are returned as they are and nothing is added to
      // m_nameTable.
      if (longNames == null)
      {
        return measureArray;
      }

      if (!(measureArray == null || longNames == null || m_nameTable == null))
      {
        // Assumes longNames has at least as many entries as measureArray, pairing the two by
        // index.
        for (int count = 0; count < measureArray.length; count++)
        {
          m_nameTable.put(longNames[count], measureArray[count]);
        }
        return longNames;
      }
    }
    return longNames;
  }

  /**
   * Initialize hidden dimensions.
   * 
   */
  protected void initHiddenDimensions()
  {
    // With no DataAccess yet, there are no edges and the hidden list stays empty. setLayoutAccess
    // reaches here through updateLayerDisplay, possibly before any data event.
    int edgeCount = m_dataAccess != null ? m_dataAccess.getEdgeCount() : 0;
    m_hiddenDimensions = new Vector();

    try
    {
      // Hidden layers exist only when the data has more than HIDDEN_EDGE edges; otherwise the list
      // stays empty.
      if (edgeCount > HIDDEN_EDGE)
      {
        int layerCount = m_dataAccess.getLayerCount(HIDDEN_EDGE);
        for (int i = 0; i < layerCount; i++)
        {
          String dimName =
            (String) m_dataAccess.getLayerMetadata(HIDDEN_EDGE, i, "dimName");
          m_hiddenDimensions.addElement(new String(dimName));
        }
      }
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Creates the paging component panel.
   * 
   * @param comp The PagingComponent.
   * @param lab The Label.
   */
  protected JPanel createPagingComponentPanel(PagingComponent comp, JLabel lab)
  {
    JPanel compPanel = new JPanel();
    compPanel.setAlignmentX(LEFT_ALIGNMENT);
    compPanel.setLayout(new BoxLayout(compPanel, BoxLayout.X_AXIS));
    lab.setLabelFor(comp);
    lab.setPreferredSize(new Dimension(100, 10));
    compPanel.add(lab);
    comp.setSwapAllowed(true);
    // Listen for pivots on the paging component.
    comp.addPivotListener(m_pageComponentListener);
    compPanel.add(new ArrowBox(comp));
    compPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    compPanel.setPreferredSize(new Dimension(
      getToolkit().getScreenSize().width,
      compPanel.getPreferredSize().height));
    compPanel.setMaximumSize(compPanel.getPreferredSize());
    compPanel.setMinimumSize(compPanel.getPreferredSize());
    return compPanel;
  }

  /**
   * Update the resource bundle to a new Locale object. If the Locale is null,
   * then the default Locale is used.
   * 
   * @param locale The <b>Locale</b>.
   */
  protected void updateResourceBundle(Locale locale)
  {
    if (locale != null)
    {
      m_rBundle = ResourceBundle.getBundle("oracle.dss.util.gui.layout.LayoutResource",
                                           locale);
    } else
    {
      m_rBundle = ResourceBundle.getBundle("oracle.dss.util.gui.layout.LayoutResource");
    }
  }

  /**
   * Fire a LayoutPivoting event to all the listeners. Returns false if the
   * events is cancelled (you should stop working).
   * 
   */
  protected boolean fireLayoutPivotingEvent(LayoutPivotingEvent event)
  {
    if (m_layoutPivotingListeners != null)
    {
      Enumeration eum = m_layoutPivotingListeners.elements();
      while (eum.hasMoreElements())
      {
        // Listeners are called in the order they were added. The first one that consumes the event
        // stops the rest from running.
        LayoutPivotingListener listener = (LayoutPivotingListener) eum.
          nextElement();
        listener.layoutPivoting(event);
        if (event.isConsumed())
        {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Fires a LayoutPivotingEvent for moving or swapping a layer and, unless
   * changes are delayed, performs the pivot. If the destination is not a
   * LayoutComponent, the hidden edge is used as the destination edge.
   * 
   * @param source Represents the originator of the swap.
   * @param destination Represents the component or or area that is the target
   *        of the swap.
   * @param sourceIndex The index of the source layer.
   * @param destinationindex The position where layer will be inserted.
   * @param isPivot If <b>true</b>, indicates that the event is a pivot;
   *   otherwise, indicates that it's a swap.
   * 
   * @return false if a listener consumed the event; otherwise true.
   */
  protected boolean processLayoutPivotingEvent(Object source,
                                               Object destination,
                                               int sourceIndex,
                                               int destinationindex,
                                               boolean isPivot)
  {
    // Only layout components can be pivoted.
    if (source == null || !(source instanceof LayoutComponent))
    {
      return true;
    }
    int sourceEdge = ((LayoutComponent) source).getEdge();
    // A destination that is not a LayoutComponent, such as the null target of Hide, is treated as
    // the hidden edge.
    int destEdge = HIDDEN_EDGE;
    if (destination != null && destination instanceof LayoutComponent)
    {
      destEdge = ((LayoutComponent) destination).getEdge();
    }
    LayoutPivotingEvent e = new LayoutPivotingEvent(this, sourceEdge, destEdge,
      sourceIndex, destinationindex,
      isPivot);
    if (!fireLayoutPivotingEvent(e))
    {
      return false;
    }

    // Pivot event.
    if (!m_bDelayChangesToLayoutAccess)
      performPivot(sourceEdge, destEdge, sourceIndex, destinationindex, isPivot);
    return true;
  }

  /**
   * The <b>LayoutPivotListener</b> class.
   * 
   */
  protected class LayoutPivotListener implements PivotListener
  {

    /**
     * Pivots a layer.
     * 
     * @param event The PivotEvent.
     */
    public void pivot(PivotEvent event)
    {
      processPivotEvent(event, true);
    }

    /**
     * Swaps two layers.
     * 
     * @param event The PivotEvent.
     */
    public void swap(PivotEvent event)
    {
      processPivotEvent(event, false);
    }

    /**
     * Processes a PivotEvent.
     * 
     * @param event The PivotEvent.
     * @param pivot If true, pivots; otherwise, swaps.
     */
    private void processPivotEvent(PivotEvent event, boolean pivot)
    {
      Object source = event.getSource();
      Object destination = event.getDestination();
      int source_index = event.getSourceIndex();
      int dest_index = event.getDestinationIndex();
      processLayoutPivotingEvent(source, destination, source_index, dest_index,
                                 pivot);
    }
  }

  /**
   * The <b>PageComponentListener</b> class.
   * 
   */
  public class PageComponentListener implements PagingPivotListener
  {

    /**
     * Pivots a layer.
     * 
     * @param event The PagingPivotEvent.
     */
    public void pivot(PagingPivotEvent event)
    {
      processPagingPivotEvent(event, true);
    }

    /**
     * Swaps two layers.
     * 
     * @param event The PagingPivotEvent.
     */
    public void swap(PagingPivotEvent event)
    {
      processPagingPivotEvent(event, false);
    }

    /**
     * Processes a PagingPivotEvent.
     * 
     * @param event The PagingPivotEvent.
     * @param pivot If true, pivots; otherwise, swaps.
     */
    private void processPagingPivotEvent(PagingPivotEvent event, boolean pivot)
    {
      // An index of -1 means there is no valid source or target, so the event is dropped before
      // any listener sees it.
      if (event.getSourceIndex() == -1 || event.getDestinationIndex() == -1)
      {
        return;
      }

      Object source = event.getSource();
      Object destination = event.getDestination();
      int source_index = event.getSourceIndex();
      int dest_index = event.getDestinationIndex();
      // A listener that consumed the event cancels the local page-item update as well.
      if (!processLayoutPivotingEvent(source, destination, source_index,
                                      dest_index, pivot))
      {
        return;
      }

      // When changes are delayed, update the page items directly.
      if (m_bDelayChangesToLayoutAccess)
      {
        PagingComponent sourceComponent = (PagingComponent) source;
        PagingComponent destinationComponent = (PagingComponent) destination;
        PageItem sourceItem =
          sourceComponent.getItem(event.getSourceIndex());
        if (pivot)
        {
          sourceComponent.remove(sourceItem);
          if (destinationComponent == null)
          {
            // A null destination means Hide. The short dimension name is looked up through
            // m_nameTable, so the long name must have been recorded by getEdgeLayers or
            // getMeasures.
            m_hiddenDimensions.addElement(m_nameTable.get(sourceItem.getText()));
          } else
          {
            if (sourceComponent == destinationComponent)
            {
              destinationComponent.add(sourceItem, event.getDestinationIndex());
            } else
            {
              // Across components a fresh PageItem is added rather than moving the existing
              // component between parents.
              destinationComponent.add(new PageItem(sourceItem.getText()),
                                       event.getDestinationIndex());
            }
          }
        } else
        {
          PageItem destinationItem =
            destinationComponent.getItem(event.getDestinationIndex());
          sourceComponent.remove(sourceItem);
          destinationComponent.remove(destinationItem);
          if (sourceComponent != destinationComponent)
          {
            sourceComponent.add(new PageItem(destinationItem.getText()),
                                event.getSourceIndex());
            destinationComponent.add(new PageItem(sourceItem.getText()),
                                     event.getDestinationIndex());
          } else
          {
            // Within one component, the item at the lower index is reinserted first, so the second
            // insert lands at the intended position.
            if (event.getSourceIndex() > event.getDestinationIndex())
            {
              destinationComponent.add(sourceItem,
                                       event.getDestinationIndex());
              sourceComponent.add(destinationItem, event.getSourceIndex());
            } else
            {
              sourceComponent.add(destinationItem, event.getSourceIndex());
              destinationComponent.add(sourceItem,
                                       event.getDestinationIndex());
            }
          }
        }
      }
    }
  }

  /**
   * The <b>PivotMenuItem</b> class.
   * 
   */
  static class PivotMenuItem extends JMenuItem
  {
    private Layout owner;

    private Object m_pivotEvent;

    /**
     * Constructor.
     * 
     * @param layout The Layout.
     * @param str The layout string.
     */
    public PivotMenuItem(Layout layout, String str)
    {
      super(str);
      this.owner = layout;
      owner = layout;
    }

    /**
     * Gets a pivot event.
     * 
     * 
     * @return m_pivotEvent The pivot event.
     */
    public Object getPivotEvent()
    {
      return m_pivotEvent;
    }

    /**
     * Sets a pivot event.
     * 
     * @param event The PivotEvent.
     */
    public void setPivotEvent(Object event)
    {
      m_pivotEvent = event;
    }
  }

  /**
   * The <b>PopupManager</b> class.
   * 
   */
  public static class PopupManager extends MouseAdapter implements
    ActionListener
  {
    private Layout owner;

    private String moveTo;

    private String moveIn;

    private String hide;

    private String swap;

    private Object[] lcs;

    private String[] lcNames;

    private PagingPivotListener m_pagingPivotListener;

    private PivotListener m_pivotListener;

    private boolean m_showHideMenuItem;

    /**
     * Updates the text using the locale.
     * 
     */
    protected void updateTextUsingCorrectLocale()
    {
      moveTo = owner.m_rBundle.getString("Move to");
      moveIn = owner.m_rBundle.getString("Move in");
      hide = owner.m_rBundle.getString("Hide");
      swap = owner.m_rBundle.getString("Swap with");
      setPageName(owner.m_rBundle.getString("Page"));
    }

    /**
     * Sets the show hide menu item.
     * 
     * @param show If <b>true</b>, shows the hide menu item.
     */
    public void setShowHideMenuItem(boolean show)
    {
      m_showHideMenuItem = show;
    }

    /**
     * Determines whether the hide menu item is shown.
     * 
     * 
     * @return <b>true</b> if the hide menu item is shown; otherwise <b>false</b>.
     */
    public boolean isShowHideMenuItem()
    {
      return m_showHideMenuItem;
    }

    /**
     * Sets the pivot listener.
     * 
     * @param pivotListener The PivotListener.
     */
    public void setPivotListener(PivotListener pivotListener)
    {
      m_pivotListener = pivotListener;
    }

    /**
     * Sets the page layout component.
     * 
     * @param comp The LayoutComponent.
     */
    public void setPageLayoutComponent(LayoutComponent comp)
    {
      // The lcs slots 0 to 3 are page, row, column and measure, and they match the lcNames slots.
      // Only the page name is set by default.
      lcs[0] = comp;
    }

    /**
     * Sets the row layout component.
     * 
     * @param comp The LayoutComponent.
     */
    public void setRowLayoutComponent(LayoutComponent comp)
    {
      lcs[1] = comp;
    }

    /**
     * Sets the column layout component.
     * 
     * @param comp The LayoutComponent.
     */
    public void setColumnLayoutComponent(LayoutComponent comp)
    {
      lcs[2] = comp;
    }

    /**
     * Sets the measure layout component.
     * 
     * @param comp The LayoutComponent.
     */
    public void setMeasureLayoutComponent(LayoutComponent comp)
    {
      lcs[3] = comp;
    }

    /**
     * Sets the page name.
     * 
     * @param pageName The page name.
     */
    public void setPageName(String pageName)
    {
      lcNames[0] = pageName;
    }

    /**
     * Sets the row name.
     * 
     * @param rowName The row name.
     */
    public void setRowName(String rowName)
    {
      lcNames[1] = rowName;
    }

    /**
     * Sets the column name.
     * 
     * @param colName The column name.
     */
    public void setColumnName(String colName)
    {
      lcNames[2] = colName;
    }

    /**
     * Sets the measure name.
     * 
     * @param measureName The measure name.
     */
    public void setMeasureName(String measureName)
    {
      lcNames[3] = measureName;
    }

    /**
     * Constructor.
     * 
     * @param layout The Layout.
     */
    public PopupManager(Layout layout)
    {
      this.owner = layout;
      owner = layout;
      moveTo = owner.m_rBundle.getString("Move to");
      moveIn = owner.m_rBundle.getString("Move in");
      hide = owner.m_rBundle.getString("Hide");
      swap = owner.m_rBundle.getString("Swap with");
      m_showHideMenuItem = true;
      // Both arrays have a fixed size of 4, one entry per slot.
      lcs = new Object[4];
      lcNames = new String[4];
      setPageName(layout.m_rBundle.getString("Page"));
    }

    /**
     * Constructor.
     * 
     * @param layout The Layout object.
     * @param pagingPivotListener The PagingPivotListener.
     */
    public PopupManager(Layout layout,
                        PagingPivotListener pagingPivotListener)
    {
      this(layout);
      m_pagingPivotListener = pagingPivotListener;
    }

    /**
     * Performs actions base on a Layout ActionEvent.
     * 
     * @param event The Layout ActionEvent.
     */
    public void actionPerformed(ActionEvent event)
    {
      if (event.getActionCommand().equals("SHOW_POPUP"))
      {
        // A SHOW_POPUP command is expected to come from a PageItem inside a LayoutComponent. The
        // menu opens just below the item.
        PageItem pageItem = (PageItem) event.getSource();
        LayoutComponent layoutComponent =
          (LayoutComponent) pageItem.getParent();
        Point point = new Point(0, pageItem.getHeight());
        createPopup(layoutComponent, pageItem.getText(), pageItem, point);
        return;
      }
      if (event.getSource() instanceof PivotMenuItem)
      {
        PivotMenuItem pivotMenuItem = (PivotMenuItem) event.getSource();
        Object obj = pivotMenuItem.getPivotEvent();
        if (obj instanceof PagingPivotEvent)
        {
          PagingPivotEvent pPEvent = (PagingPivotEvent) obj;
          // The ID 2002 marks a swap and 2001 marks a move, matching the events built in
          // createPopup.
          if (pPEvent.getID() == 2002)
          {
            // m_pagingPivotListener is set only by the two-argument constructor; with the
            // one-argument constructor it stays null.
            m_pagingPivotListener.swap(pPEvent);
            return;
          }
          if (pPEvent.getID() == 2001)
          {
            m_pagingPivotListener.pivot(pPEvent);
            return;
          }
        } else if (obj instanceof PivotEvent)
        {
          PivotEvent pivotEvent = (PivotEvent) obj;
          if (pivotEvent.getID() == 2002)
          {
            m_pivotListener.swap(pivotEvent);
            return;
          }
          if (pivotEvent.getID() == 2001)
          {
            m_pivotListener.pivot(pivotEvent);
          }
        }
      }
    }

    /**
     * Show popup menu based on the mouse event
     * 
     * @param event        MouseEvent
     */
    public void mousePressed(MouseEvent event)
    {
      if (SwingUtilities.isRightMouseButton(event))
      {
        // The mouse listener is attached to a child of the PageItem, so the PageItem is taken from
        // the parent.
        Object obj = ((Component) event.getSource()).getParent();
        if (obj instanceof PageItem)
        {

          PageItem pageItem = (PageItem) obj;
          LayoutComponent layoutComponent =
            (LayoutComponent) pageItem.getParent();
          Point point = new Point(event.getX(), event.getY());
          createPopup(layoutComponent, pageItem.getText(), pageItem, point);
        }
      }
    }

    /**
     * Creates the actual popup menu and shows it.
     * @param lc LayoutComponent that the JComponent lives in.
     * @param itemText title of pageItem that the menu is being show for.
     * @param pageItem PageItem that the menu is being shown for.
     * @param point Point where the menu will be shown relative to pageItem.
     */
    public void createPopup(LayoutComponent lc,
                            String itemText,
                            JComponent pageItem,
                            Point point)
    {
      JMenu subMenu = null;
      String[] items = lc.getItems();
      int sourceIndex = -1;
      for (int i = 0; i < items.length; ++i)
      {
        if (items[i].equals(itemText))
        {
          sourceIndex = i;
          break;
        }
      }
      JPopupMenu popup = new JPopupMenu();
      // This switches heavyweight popups on for every JPopupMenu created after it, not just this
      // one.
      JPopupMenu.setDefaultLightWeightPopupEnabled(false);
      // Each non-null slot in lcs gets a "Move to" or "Move in" submenu. Empty submenus are left
      // out, but the Swap submenu is always added.
      for (int i = 0; i < lcs.length; ++i)
      {
        if (lcs[i] != null)
        {
          String currentName = lcs[i] == lc ? moveIn : moveTo;
          StringBuffer buf =
            new StringBuffer(currentName).append(" ").append(lcNames[i]);
          subMenu = new JMenu(StringUtils.stripMnemonic(buf.toString()));
          items = ((LayoutComponent) lcs[i]).getItems();
          PivotInfo[] info = getPivotInfoList(items, itemText, true);
          JMenuItem item = null;
          AWTEvent event = null;
          for (int j = 0; j < info.length; ++j)
          {
            item = new PivotMenuItem(owner, info[j].getText());
            if (lcs[i] instanceof PagingComponent)
            {
              event = new PagingPivotEvent(lc, 2001, lcs[i],
                                           sourceIndex, info[j].getIndex());
            } else
            {
              event = new PivotEvent(lc, 2001, lcs[i],
                                     sourceIndex, info[j].getIndex());
            }
            ((PivotMenuItem) (item)).setPivotEvent(event);
            item.addActionListener(this);
            subMenu.add(item);
          }
          if (info.length > 0)
          {
            popup.add(subMenu);
          }
        }
      }

      //----------------------------------
      // Display the Swap with menu.
      //----------------------------------
      String currentName = swap;

      // Create the menu item.
      subMenu = new JMenu(currentName);
      for (int i = 0; i < lcs.length; ++i)
      {
        if (lcs[i] != null)
        {
          items = ((LayoutComponent) lcs[i]).getItems();
          PivotInfo[] info = getPivotInfoList(items, itemText, false);
          JMenuItem item = null;
          AWTEvent event = null;
          for (int j = 0; j < info.length; ++j)
          {
            if (lcs[i] instanceof PagingComponent)
            {
              event = new PagingPivotEvent(lc, 2002, lcs[i],
                                           sourceIndex, info[j].getIndex());
            } else
            {
              event = new PivotEvent(lc, 2002, lcs[i], sourceIndex,
                                     info[j].getIndex());
            }
            item = new PivotMenuItem(owner, info[j].getText());
            ((PivotMenuItem) item).setPivotEvent(event);
            item.addActionListener(this);
            subMenu.add(item);
          }
        }
      }
      popup.add(subMenu);

      //----------------------------------
      // Display hide menu item.
      //----------------------------------
      if (m_showHideMenuItem)
      {
        PivotMenuItem hideItem = new PivotMenuItem(owner, hide);
        // Hide is a move with a null destination. PageComponentListener turns that into adding the
        // dimension to m_hiddenDimensions, and processLayoutPivotingEvent sends it to HIDDEN_EDGE.
        hideItem.setPivotEvent(new PagingPivotEvent(lc, 2001, 
                                                    null, sourceIndex, 0));
        hideItem.addActionListener(this);
        popup.add(hideItem);
      }
      pageItem.requestFocus();
      MenuUtils.showPopupMenu(popup, pageItem, point.x, point.y);
      // Need to re-establish keyboard focus after the popup menu closes.
      pageItem.requestFocus();
    }

    /**
     * Gets a list of pivot information.
     * 
     * @param items The object references.
     * @param source The source.
     * @param isPivot If true, builds the targets for moving the source;
     *        otherwise, builds the targets for swapping it.
     * 
     * 
     * @return infoList The list of PivotInfo objects.
     * 
     */
    private PivotInfo[] getPivotInfoList(String[] items,
                                                String source,
                                                boolean isPivot)
    {
      PivotInfo[] infoList;
      String before = owner.m_rBundle.getString("Before");
      String last = owner.m_rBundle.getString("Last");
      int length = items.length;
      int sourcePos = -1;
      int j = 0;
      for (int i = 0; i < length; ++i)
      {
        if (source.equals(items[i]))
        {
          sourcePos = i;
          break;
        }
      }
      if (isPivot)
      {
        if (sourcePos == -1)
        {
          // The source comes from another component, so every position is a target: "Before" each
          // item, plus "Last" at index length.
          infoList = new PivotInfo[length + 1];
          StringBuffer buf = null;
          PivotInfo pivotInfo;
          for (int i = 0; i < length; ++i)
          {
            pivotInfo = owner.new PivotInfo();
            buf = new StringBuffer(before).append(" ").append(items[i]);
            pivotInfo.setText(buf.toString());
            pivotInfo.setIndex(i);
            infoList[i] = pivotInfo;
          }
          pivotInfo = owner.new PivotInfo();
          pivotInfo.setText(last);
          pivotInfo.setIndex(length);
          infoList[length] = pivotInfo;
          return infoList;
        }
        // Moving an item that is already in this component leaves length - 1 targets. The item
        // itself and the item right after it are skipped, because "before" either of them would
        // leave the order as it is. "Last" is added instead. Example: with items A,B,C,D and
        // source B, the targets are "Before A"(0), "Before D"(2) and "Last"(3).
        infoList = new PivotInfo[length - 1];
        // When the source is already last, "Last" would be a no-op, so only the "Before" targets
        // for the other items are offered.
        if (sourcePos == length - 1)
        {
          StringBuffer buf = null;
          PivotInfo pivotInfo;
          for (int i = 0; i < length - 1; ++i)
          {
            pivotInfo = owner.new PivotInfo();
            buf = new StringBuffer(before).append(" ").append(items[i]);
            pivotInfo.setText(buf.toString());
            pivotInfo.setIndex(i);
            infoList[i] = pivotInfo;
          }
          return infoList;
        }
        StringBuffer buf = null;
        PivotInfo pivotInfo;
        for (int i = 0; i < length; ++i)
        {
          if (i == sourcePos || i == sourcePos + 1)
          {
            continue;
          }
          pivotInfo = owner.new PivotInfo();
          buf = new StringBuffer(before).append(" ").append(items[i]);
          pivotInfo.setText(buf.toString());
          if (i < sourcePos)
          {
            pivotInfo.setIndex(i);
          } else
          {
            // Items after the source shift down one once the source is removed, so their insert
            // index is i - 1.
            pivotInfo.setIndex(i - 1);
          }
          infoList[j++] = pivotInfo;
        }
        pivotInfo = owner.new PivotInfo();
        pivotInfo.setText(last);
        pivotInfo.setIndex(length - 1);
        // The last slot is always length - 2, since the loop above fills exactly length - 2
        // entries. That holds only when sourcePos is not the last index; that case returns
        // earlier.
        infoList[length - 2] = pivotInfo;
        return infoList;
      }
      if (sourcePos == -1)
      {
        infoList = new PivotInfo[length];
        PivotInfo pivotInfo;
        for (int i = 0; i < length; ++i)
        {
          pivotInfo = owner.new PivotInfo();
          pivotInfo.setText(items[i]);
          pivotInfo.setIndex(i);
          infoList[i] = pivotInfo;
        }
        return infoList;
      }
      // A swap never targets the source itself, so one slot is dropped. The indices stay the
      // original positions, because a swap does not shift the other items.
      infoList = new PivotInfo[length - 1];
      PivotInfo pivotInfo;
      for (int i = 0; i < length; ++i)
      {
        if (i == sourcePos)
        {
          continue;
        }
        pivotInfo = owner.new PivotInfo();
        pivotInfo.setText(items[i]);
        pivotInfo.setIndex(i);
        infoList[j++] = pivotInfo;
      }
      return infoList;
    }
  }

  class PivotInfo
  {
    private String m_text;

    private int m_index;

    /**
     * Gets the text.
     * 
     * 
     * @return m_text The text.
     * 
     */
    public String getText()
    {
      return m_text;
    }

    /**
     * Sets the text.
     * 
     * @param text The text.
     */
    public void setText(String text)
    {
      m_text = text;
    }

    /**
     * Gets the index.
     * 
     * 
     * @return m_index The index.
     * 
     */
    public int getIndex()
    {
      return m_index;
    }

    /**
     * Sets the index.
     * 
     * @param index The index.
     */
    public void setIndex(int index)
    {
      m_index = index;
    }
  }
}
