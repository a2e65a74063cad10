/*
 * Implements RootLevel, and its only behavior is a fixed string form.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.dataprovider.RootLevel;

public class RootLevelImpl implements RootLevel
{


  public String toString()
  {
    return new String("<RootLevel\\>\n");
  }
}
