package oracle.dss.rules;

import oracle.dss.util.xml.ObjectNode;

/**
 * A mergeable setting object that is stored as XML.
 */
public interface MergeableXML extends Mergeable {
  /**
   * The settings as an XML node; setXML reads such a node back.
   */
  ObjectNode getXML(boolean includeAll);

  boolean setXML(ObjectNode node);
}
