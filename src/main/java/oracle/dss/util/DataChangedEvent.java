/*
 * Carries a data access together with four dirty flags that the constructor fixes, for columns,
 * rows, pages and the cell data.
 */
package oracle.dss.util;

/**
 * Tells that the data of a data access changed, and which edges of it.
 */
public class DataChangedEvent extends DataAvailableEvent {
  /**
   * Listeners can read these flags to redo only the parts that changed; for example, only rowDirty
   * set leaves the columns and pages as they were.
   */
  private boolean m_columnDirty;
  private boolean m_rowDirty;
  private boolean m_pageDirty;
  private boolean m_dataDirty;

  public DataChangedEvent(Object source, DataAccess dataAccess, boolean columnDirty,
                          boolean rowDirty, boolean pageDirty, boolean dataDirty) {
    super(source, dataAccess);
    m_columnDirty = columnDirty;
    m_rowDirty = rowDirty;
    m_pageDirty = pageDirty;
    m_dataDirty = dataDirty;
  }

  public boolean isColumnDirty() {
    return m_columnDirty;
  }

  public boolean isRowDirty() {
    return m_rowDirty;
  }

  public boolean isPageDirty() {
    return m_pageDirty;
  }

  public boolean isDataDirty() {
    return m_dataDirty;
  }
}
