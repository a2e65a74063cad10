/*
 * Property editor for a type property whose value is a Class object. It maps four text tags to the
 * classes at the same index in a parallel array. setAsText finds the tag and stores the matching
 * class, and getAsText does the reverse by comparing identities. The classes are loaded by name
 * while the static arrays initialise.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

import oracle.disco.model.DiscoModelException;

public class DiscoValueTypeEditor extends PropertyEditorSupport
{
   // We create two arrays here linking string values to data types.
   public static final String[] gTags = {"string", "date", "number", "null"};
   /**
    * Must stay index-aligned with gTags, so that gTags[i] names gValues[i]. Each entry goes
    * through loadClass, so a class that cannot be found makes class initialisation fail with
    * NoClassDefFoundError.
    */
   public static final Class[] gValues = {
         (DiscoValueTypeEditor.stringClass != null) ? DiscoValueTypeEditor.stringClass : (DiscoValueTypeEditor.stringClass = loadClass("java.lang.String")),
         (DiscoValueTypeEditor.dateClass != null) ? DiscoValueTypeEditor.dateClass : (DiscoValueTypeEditor.dateClass = loadClass("oracle.sql.DATE")),
         (DiscoValueTypeEditor.numberClass != null) ? DiscoValueTypeEditor.numberClass : (DiscoValueTypeEditor.numberClass = loadClass("oracle.sql.NUMBER")),
         (DiscoValueTypeEditor.nullTypeClass != null) ? DiscoValueTypeEditor.nullTypeClass : (DiscoValueTypeEditor.nullTypeClass = loadClass("oracle.disco.model.corbaserver.DiscoValueImpl$NullType"))};
   // ------------- MEMBERS --------
   static Class stringClass;
   static Class dateClass;
   static Class numberClass;
   static Class nullTypeClass;

   public String[] getTags()
   {
      return gTags;
   }

   public void setAsText(String text)
   {
      // Determine class reference using maps before setValue(Object)
      for (int x = 0; x < gTags.length; x++)
      {
         // The match is exact and case-sensitive, so "Date" does not match "date". Null text
         // matches no tag and reaches the exception below.
         if (gTags[x].equals(text))
         {
            setValue(gValues[x]);
            return;
         }
      }
      // Unrecognised text is rejected with an exception and the current value is kept.
      throw new DiscoModelException("Setting type property on " + this.getClass() + ", could not recognize type " + text);
   }

   public String getAsText()
   {
      String tag = null;
      for (int x = 0; x < gValues.length; x++)
      {
         // Compares by reference. If the value is not one of the four classes, or is null, the
         // loop finds no match and the result is null.
         if ((Class) getValue() == gValues[x])
         {
            tag = gTags[x];
            break;
         }
      }
      return tag;
   }

   static Class loadClass(String s)
   {
      try
      {
         return Class.forName(s);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
