/*
 * A condition owned by a folder: getOwningFolder returns its context, and throws
 * IllegalStateException when the context is missing or is not a Folder.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.EULCondition;
import oracle.disco.model.Folder;

public class EULConditionImpl extends ConditionImpl implements EULCondition
{
   public Folder getOwningFolder()
   {
      DiscoContext context = getContext();
      if (context == null || !(context instanceof Folder))
         throw new IllegalStateException("EULCondition not owned by a Folder!!");
      else
         return (Folder) context;
   }
}
