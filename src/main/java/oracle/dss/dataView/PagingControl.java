package oracle.dss.dataView;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.pivot.PageItem;

/**
 * The panel above a view with its page items: one for each layer of the page edge, whose
 * choice moves the view to another page.
 */
public class PagingControl extends JPanel {
  static {
    // PageItem registers the page items' default appearance when it is loaded, and the paging
    // component reads that appearance as soon as it is made.
    try {
      Class.forName(PageItem.class.getName());
    } catch (ClassNotFoundException e) {
    }
  }

  protected Dataview m_view;
  protected Model m_model;
  protected DataviewPagingComponent m_pagingComponent;

  public PagingControl(Dataview view, Model model) {
    super(new BorderLayout());
    m_view = view;
    m_model = model;
    m_pagingComponent = new DataviewPagingComponent(view, model);
    // Links the component back to this control.
    m_pagingComponent.setPagingControl(this);
    add(m_pagingComponent, BorderLayout.CENTER);
    // Starts hidden; nothing in this class shows it.
    setVisible(false);
  }

  public DataviewPagingComponent getPagingComponent() {
    return m_pagingComponent;
  }

  /** Builds the page items again, for data with other pages. */
  public void updatePageItems() {
    m_pagingComponent.newPageItems();
    // New page items can change the panel's size, so its layout is done again.
    revalidate();
  }

  /** Shows the page the data is on. */
  public void updateCurrentPage() {
    m_pagingComponent.updateCurrentPage();
  }

  /** Applies the view's styles to the page items; views with styles override this. */
  protected void updatePageItemStyles() {
  }

  /** The appearance the page items have when no style says otherwise. */
  protected Appearance getDefaultPageItemAppearance() {
    // A new appearance on every call, so a caller can change it without affecting other items.
    return new Appearance();
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Swing does not pass a panel's enabled state to its children, so the paging component is set
    // as well.
    m_pagingComponent.setEnabled(enabled);
  }
}
