package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

import oracle.disco.model.Total;
import oracle.disco.model.WorksheetLayoutElement;

/**
 * A utility class to abstract out some of the ugliness with mapping NodeInfos
 * to WSLEs, Totals.
 */
public class DataProviderUtility
{
  /**
   * Replace all instances of NodeInfo objects with its cached WSLE.  This will
   * also remove any element that is not a NodeInfo or whose ref is not a
   * WorksheetLayoutElement.
   *
   * @param levels container with NodeInfo objects
   */
  static void mapNodeInfosToWorksheetLayoutElements(Vector levels)
  {
    // Index advances only when an element is kept; after a removal the next element slides into
    // slot i, so i must stay put or it would be skipped.
    int i = 0;

    while(true)
    {
      if (i >= levels.size())
      {
        break;
      }

      int add = 0;

      if (levels.elementAt(i) instanceof NodeInfo)
      {
        // Only NodeInfos whose ref is a layout element are kept, replaced by that ref; anything
        // else, including a null ref, is dropped. An empty vector returns unchanged.
        NodeInfo n = (NodeInfo)levels.elementAt(i);

        if (n.getRef() instanceof WorksheetLayoutElement)
        {
          levels.setElementAt(n.getRef(), i);
          add = 1;
        }
        else
        {
          levels.removeElementAt(i);
        }
      }
      else
      {
        levels.removeElementAt(i);
      }
      i += add;
    }
  }

  /**
   * Replace all instances of NodeInfo objects with its cached Total.  This will
   * also remove any element that is not a NodeInfo or whose ref is not a
   * Total.
   *
   * @param levels container with NodeInfo objects
   */
  static void mapNodeInfosToTotals(Vector levels)
  {
    // Same compaction as above, keeping only refs that are Totals; i stays put after a removal.
    int i = 0;

    while(true)
    {
      if (i >= levels.size())
      {
        break;
      }

      int add = 0;

      if (levels.elementAt(i) instanceof NodeInfo)
      {
        NodeInfo n = (NodeInfo)levels.elementAt(i);

        if (n.getRef() instanceof Total)
        {
          levels.setElementAt(n.getRef(), i);
          add = 1;
        }
        else
        {
          levels.removeElementAt(i);
        }
      }
      else
      {
        levels.removeElementAt(i);
      }
      i += add;
    }
  }

  /**
   * Replace all instances of NodeInfo objects with its cached ref.  This will
   * not remove any null ref values.
   *
   * @param levels container with NodeInfo objects
   */
  static void mapNodeInfosToLevels(Vector levels)
  {
    // Does not compact: non-NodeInfo entries stay as they are and null refs are written in place,
    // so the size never changes.
    for(int i = 0; i < levels.size(); i++)
    {
      if (levels.elementAt(i) instanceof NodeInfo)
      {
        NodeInfo n   = (NodeInfo)levels.elementAt(i);
        levels.setElementAt(n.getRef(), i);
      }
    }
  }
}
