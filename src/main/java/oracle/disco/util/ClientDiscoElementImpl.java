package oracle.disco.util;

import oracle.bali.ewt.event.PropertyChanger;
import oracle.disco.model.DiscoElement;

/**
 * Abstract implementation of DiscoElement.  Handles equivalence and
 * provides a property change listener list.
 */
public abstract class ClientDiscoElementImpl extends PropertyChanger implements DiscoElement,
                                                                          Cloneable {
  /* ##########  DiscoElement interface  ########## */
  public abstract String getDisplayName();
  public abstract String getDescription();
  public boolean isIdUndefined() { return false; }
  // Only treat objects which are the same instance as equal

  public boolean equals(Object other) {
    // Identity is the only equality, and hashCode is left as inherited, which stays consistent
    // with that.
    if (this == other) return true;
    return false;
  }
  
  public boolean modelEquals(Object other) {
    return this.equals(other);
  }

  public void setIconIndex(int iconIndex) {
    _iconIndex = iconIndex;
  }

  public int getIconIndex() {
    return _iconIndex;
  }
  
  public String toString() { 
    String origStr = super.toString();
    String name = getDisplayName();
    // Falls back to the plain Object form when no name is set, so the name suffix never appears
    // empty.
    if (name == null || name.length() == 0)
      return origStr;
    return origStr + ", name=" + name;
  }

  /* ##########  Private variables  ########## */
  private int _iconIndex = -1;
}
