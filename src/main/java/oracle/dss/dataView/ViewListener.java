package oracle.dss.dataView;

import java.util.EventListener;

/**
 * Told when a view starts and ends printing.
 */
public interface ViewListener extends EventListener {
  /**
   * Called when the view starts printing, before any page is printed.
   */
  void printBegin(DataviewEvent e);

  void printEnd(DataviewEvent e);
}
