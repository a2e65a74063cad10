package oracle.dss.util.gui.layout;

import java.util.EventObject;

/**
 * Tells that the user moves a dimension of the layout from one edge and position to another,
 * or swaps two; a listener can consume it to refuse the move.
 */
public class LayoutPivotingEvent extends EventObject {
  private int m_sourceEdge;
  private int m_destinationEdge;
  private int m_sourceIndex;
  private int m_destinationIndex;
  private boolean m_pivot;
  /**
   * Starts false; nothing here clears it once consume is called.
   */
  private boolean m_consumed;

  public LayoutPivotingEvent(Object source, int sourceEdge, int destinationEdge, int sourceIndex,
                             int destinationIndex, boolean pivot) {
    // EventObject rejects a null source with IllegalArgumentException.
    super(source);
    m_sourceEdge = sourceEdge;
    m_destinationEdge = destinationEdge;
    m_sourceIndex = sourceIndex;
    m_destinationIndex = destinationIndex;
    m_pivot = pivot;
  }

  public int getSourceEdge() {
    return m_sourceEdge;
  }

  public int getDestinationEdge() {
    return m_destinationEdge;
  }

  public int getSourceIndex() {
    return m_sourceIndex;
  }

  public int getDestinationIndex() {
    return m_destinationIndex;
  }

  /** True for a move, false for a swap. */
  public boolean isPivot() {
    return m_pivot;
  }

  /**
   * Only marks the event; acting on the refusal is left to whoever fired it.
   */
  public void consume() {
    m_consumed = true;
  }

  public boolean isConsumed() {
    return m_consumed;
  }
}
