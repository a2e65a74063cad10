package oracle.disco.layout;

import oracle.disco.model.WorksheetLayoutElement;

/**
 * Common operations of the containers that hold worksheet layout elements.
 */
interface LayoutElementContainer {
  /**
   * Sets a set of elements into this container.
   */
  void setItems(WorksheetLayoutElement[] aItems);

  /**
   * Gets the element at the given index.
   */
  WorksheetLayoutElement getItem(int index);

  /**
   * Gets the selected index, for keyboard operations.
   */
  int getSelectedIndex();

  /**
   * Sets the selected index, for keyboard operations.
   */
  void setSelectedIndex(int index);

  /**
   * Clears the selection.
   */
  void clearSelection();
}
