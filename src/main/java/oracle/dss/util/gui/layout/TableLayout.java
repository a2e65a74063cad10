/*
 * Shows a table layout as one LayoutSpreadTable for edge 0 inside a scroll pane with vertical
 * scrolling turned off, plus a Hide Duplicate Rows check box whose toggles are sent out as
 * HIDE_DUPLICATE_ROWS property changes. setLayoutAccess stores the access, turns on cursor
 * evaluation, clears the name table, creates a relational data director and registers this layout
 * with it, then calls updateLayerDisplay. updateLayerDisplay refreshes the page-edge layers and
 * fills the table with the long name of each edge-0 member. A non-empty table selection clears the
 * page-edge selection. cleanup(true) releases the table, so it must be the last call.
 */
package oracle.dss.util.gui.layout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import oracle.bali.ewt.border.BorderAdapter;
import oracle.bali.ewt.border.UIBorderFactory;
import oracle.bali.ewt.painter.SeparatorBorderPainter;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.util.StringUtils;
import oracle.dss.util.LayoutAccess;

/**
 * Layout for the table.
 *
 * @see oracle.dss.util.gui.layout.Layout
 */
public class TableLayout extends Layout {
    //==============================================
    // Public Constants
    //==============================================
    public static final String HIDE_DUPLICATE_ROWS = "HideDuplicateRows";

    //==============================================
    // Protected Constants
    //==============================================
    protected static final Border BORDER_SINGLE_LINE =
        new BorderAdapter(new SeparatorBorderPainter(1, true, 0));
    private JCheckBox                m_duplicateRowsChkBox;
    /**
     * Inner table for edge 0; it also serves as the popup manager's column component.
     */
    private LayoutSpreadTable        m_table;
    private JScrollPane              m_scrollPane;
    private TablePropertyChangeListener m_listener;

    //
    // Indicates if the Duplicate rows control has been made visible or not
    //
    private boolean m_bDuplicateRowsControlVisible = false;

    /**
     * Default Constructor
     */
    public TableLayout() {
        super();
        m_listener = new TablePropertyChangeListener();
        LayoutPivotListener pvListener = new LayoutPivotListener();
        // The check box label and its mnemonic come from one bundle string: stripMnemonic takes
        // out the marker, and getMnemonicKeyCode reads the key from it.
        m_duplicateRowsChkBox = new JCheckBox(StringUtils.stripMnemonic(m_rBundle.getString("Hide Duplicate Rows")));
        m_duplicateRowsChkBox.setMnemonic(StringUtils.getMnemonicKeyCode(m_rBundle.getString("Hide Duplicate Rows")));
        m_duplicateRowsChkBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // The old value is always the opposite of the new one, so every toggle fires a
                    // property change.
                    boolean selected = (e.getStateChange() == ItemEvent.SELECTED);
                    firePropertyChange(HIDE_DUPLICATE_ROWS, !selected,
                                       selected);

                }
            }); // end of addItemListener

        m_table = new LayoutSpreadTable();
        m_table.setEdge(0);
        m_table.addPivotListener(pvListener);
        m_table.addPropertyChangeListener(m_listener);
        m_scrollPane = new JScrollPane(m_table);
        // Vertical scrolling is never shown, so the table scrolls only sideways.
        m_scrollPane.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        m_scrollPane.setBorder(BORDER_SINGLE_LINE);
        JPanel holder = new JPanel(new BorderLayout());
        holder.add(m_scrollPane, BorderLayout.CENTER);
        holder.setBorder(UIBorderFactory.getLoweredBevelBorder());
        add(holder);
        // m_rBundle, m_popupManager, m_pageEdgeLayers and the check-box panel used below are
        // inherited from Layout; here the popup manager is tied to the page layers and the table.
        m_popupManager.setPageLayoutComponent(m_pageEdgeLayers);
        m_popupManager.setColumnLayoutComponent(m_table);
        m_popupManager.setColumnName(m_rBundle.getString("Column"));
        m_table.setPopupManager(m_popupManager);

        // The same pivot listener serves both the table and the popup manager, so pivots started
        // from either one are handled the same way.
        m_popupManager.setPivotListener(pvListener);
    }

    public String getDescriptionText() {
        return m_rBundle.getString("crosstabLayoutDesc");
    }

    /**
     * (Re)Sets wheter Duplicate Rows controller should be dispalyed or not
     * @param bvisible boolean value.
     * @see #isDuplicateRowsControlVisible()
     */
    public void setDuplicateRowsControlVisible(boolean bvisible) {
        // Does nothing if the value is unchanged, so the panel is not rebuilt for no reason.
        if (m_bDuplicateRowsControlVisible != bvisible) {
            m_bDuplicateRowsControlVisible = bvisible;
            // The panel is emptied in both cases; hiding the control also takes away the
            // show-page-items check box, and showing it adds that box back with a 100-pixel gap
            // before the duplicate-rows box.
            m_chkBoxHolderPanel.removeAll();

            if (m_bDuplicateRowsControlVisible) {
                m_chkBoxHolderPanel.add(m_showPageItemsChkBox);

                m_chkBoxHolderPanel.add(Box.createHorizontalStrut(100));
                m_chkBoxHolderPanel.add(m_duplicateRowsChkBox);
            }
            m_chkBoxHolderPanel.revalidate();
        }
    }

    /**
     * Returns whetehr Drplicate Rows controller is visible or not
     * @return boolean value
     * @see #setDuplicateRowsControlVisible(boolean)
     */
    public boolean isDuplicateRowsControlVisible() {
        return m_bDuplicateRowsControlVisible;
    }

    public void setLayoutAccess(LayoutAccess layAccess) {
        m_layoutAccess = layAccess;
        m_layoutAccess.setCursorEvaluation(true);
        
        m_nameTable.clear();

        // When the data source is null, no data director is made and m_dataDirector keeps whatever
        // value it had before.
        if (m_layoutAccess.getDataSource() != null) {
            m_dataDirector =
                    m_layoutAccess.getDataSource().createRelationalDataDirector();
            if (m_dataDirector != null)
                m_dataDirector.addDataDirectorListener(this);
        }
        updateLayerDisplay();
    }

    /**
     * Focus goes first to the show-page-items box if it is enabled, then to the duplicate-rows box
     * if it is shown, and otherwise to the table.
     */
    public Component getInitialFocus() {
        if (m_showPageItemsChkBox.isEnabled()) {
            return m_showPageItemsChkBox;
        } else if (isDuplicateRowsControlVisible()) {
            return m_duplicateRowsChkBox;
        } else {
            return m_table;
        }
    }

    /**
     * With false it does nothing; with true it detaches and clears the table, removes every child
     * and sets the fields to null, after which methods that use m_table cannot be called.
     */
    public void cleanup(boolean disposeChildren) {
        if (disposeChildren) {
            m_table.removePropertyChangeListener(m_listener);
            m_table.setItems(null);
            m_table.cleanup();
            removeAll();
            m_duplicateRowsChkBox = null;
            m_scrollPane = null;
            m_table = null;
            m_listener = null;
        }
    }

    private class TablePropertyChangeListener
            implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e) {
            // A change to the empty selection is ignored, so only a real table selection clears
            // the page-edge selection.
            if ("selection".equals(e.getPropertyName()) &&
                !TwoDSelection.getEmptySelection().equals(e.getNewValue())) {
                tableSelectionChanged();
            }
        }
    }


    /**
     * The help ID is the class name plus one of four suffixes, chosen by whether the paging
     * controls and the duplicate-rows control are visible.
     */
    public String getHelpContextID()
    {
      if (m_bPagingControlVisible) // if edge controls are visible
      {
        if (m_bDuplicateRowsControlVisible)
          return this.getClass().getName()+"_PageCtrl_DupCtrl";
        else
          return this.getClass().getName()+"_PageCtrl_NoDupCtrl";
      }
      else
      {
        if  (m_bDuplicateRowsControlVisible)
          return this.getClass().getName()+"_NoPageCtrl_DupCtrl";
        else
          return this.getClass().getName()+"_NoPageCtrl_NoDupCtrl";
      }
    }

    /**
     * Builds the table items from edge 0, asking for the longName metadata of each column with the
     * same value as start and end. For example, an extent of 3 gives an array of three names for
     * columns 0, 1 and 2.
     */
    protected void updateLayerDisplay() {
        super.updateLayerDisplay();
        addLayersToPagingComponent(m_pageEdgeLayers, 2, true, true);
        String[] members = null;
        if (m_dataAccess != null) {
            try {
                //
                // Table covers only one edge so retrieve members
                // from it
                //
                int colCount =
                        m_dataAccess.getEdgeExtent(0);
                members = new String[colCount];
                for (int col = 0; col < colCount; col++) {
                    members[col] =
                            (String)m_dataAccess.getMemberMetadata(0,
                                                                   col,
                                                                   col,
                                                                   "longName");


                }


            } catch (Exception e) {
                // If a lookup fails partway, the items already read are kept and the rest of the
                // array stays null.
                e.printStackTrace();
            }

        }
        // With no data access, members stays null and the table gets no items.
        m_table.setItems(members);
        revalidate();
        repaint();
    }

    /**
     * Clears both the table selection and the page-edge selection.
     */
    void deselectAll() {
        m_table.clearSelection();
        m_pageEdgeLayers.setSelectedItem(null);
    }

    void tableSelectionChanged() {
        m_pageEdgeLayers.setSelectedItem(null);
    }
}
