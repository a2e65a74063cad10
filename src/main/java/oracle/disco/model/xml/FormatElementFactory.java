/*
 * Element factory that maps the formatEngine, formatRule and formatMap tags into the
 * "dataprovider." subpackage of the base package, without the Impl suffix. All other tags use the
 * inherited mapping.
 */
package oracle.disco.model.xml;

import java.util.Hashtable;

public class FormatElementFactory extends ElementFactory 
{
   private static final String DISCO_REL_PATH = "dataprovider.";
   private static final int DISCO_REL_PATH_LEN = DISCO_REL_PATH.length();
 
   public FormatElementFactory(Hashtable cache) 
   {
      super(cache);
   } 

   /**
    * With the default base package, formatRule becomes
    * oracle.disco.model.corbaserver.dataprovider.FormatRule. The first character is upper-cased
    * and the rest is kept.
    */
   protected String mapName(String name, String mapTarget) {
      if (     name.equals("formatEngine") 
            || name.equals("formatRule") 
            || name.equals("formatMap")
          )
      {
         int mapTargetLength = mapTarget.length(); 

         int size = mapTargetLength
                  + DISCO_REL_PATH_LEN     
                  + name.length() + 5;

         StringBuffer buf = new StringBuffer(size);

         buf.append(mapTarget);
         buf.append(DISCO_REL_PATH);
         buf.append(Character.toUpperCase(name.charAt(0)));
         buf.append(name.substring(1));

         return buf.toString();
      }
      else {
         return super.mapName(name, mapTarget);
      }
   }
}
