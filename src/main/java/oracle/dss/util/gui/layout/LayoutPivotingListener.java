package oracle.dss.util.gui.layout;

import java.util.EventListener;

/**
 * Told before a dimension of the layout moves; consuming the event refuses the move.
 */
public interface LayoutPivotingListener extends EventListener {
  /**
   * The event gives both edges and indexes, and isPivot tells a move from a swap.
   */
  void layoutPivoting(LayoutPivotingEvent event);
}
