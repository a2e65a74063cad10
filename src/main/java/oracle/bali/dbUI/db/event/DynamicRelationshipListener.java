package oracle.bali.dbUI.db.event;

import java.util.EventListener;

/**
 * Listens for columns added to or removed from a DynamicRelationship.
 */
public interface DynamicRelationshipListener extends EventListener
{
  /**
   * fireRelationshipEvent calls this for COLUMN_ADDED and columnRemoved for any other id.
   */
  void columnAdded(DynamicRelationshipEvent event);

  void columnRemoved(DynamicRelationshipEvent event);
}
