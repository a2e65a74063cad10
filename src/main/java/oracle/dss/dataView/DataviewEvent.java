package oracle.dss.dataView;

import java.util.EventObject;

/**
 * An event of a view, such as the start or end of printing.
 */
public class DataviewEvent extends EventObject {
  public DataviewEvent(Object source) {
    // Holds only the source; EventObject rejects a null source.
    super(source);
  }
}
