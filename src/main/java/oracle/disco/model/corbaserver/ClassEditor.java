/*
 * Property editor that lets a Class-valued bean property be chosen from seven fixed tags. gTags
 * and gValues are parallel arrays: the tag at index i names the class at index i. setAsText and
 * getAsText translate between the two by matching that position.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

/**
 * PropertyEditor for Class class type
 */
public class ClassEditor extends PropertyEditorSupport
{
  public static final String[] gTags = {"integer", "string", "float", "long", "binary", "date", "boolean" };
  /**
   * gValues is initialised before the cache fields below appear in source order. Those fields have
   * no initialisers, so the classes assigned here during class initialisation are kept rather than
   * reset. The tag "binary" maps to Object.
   */
  public static final Class[] gValues = {
   (Class)(ClassEditor.integerClass != null ? ClassEditor.integerClass : (ClassEditor.integerClass = classForName("java.lang.Integer"))), 
   (Class)(ClassEditor.stringClass != null ? ClassEditor.stringClass : (ClassEditor.stringClass = classForName("java.lang.String"))), 
   (Class)(ClassEditor.floatClass != null ? ClassEditor.floatClass : (ClassEditor.floatClass = classForName("java.lang.Float"))),
   (Class)(ClassEditor.longClass != null ? ClassEditor.longClass : (ClassEditor.longClass = classForName("java.lang.Long"))), 
   (Class)(ClassEditor.objectClass != null ? ClassEditor.objectClass : (ClassEditor.objectClass = classForName("java.lang.Object"))), 
   (Class)(ClassEditor.dateClass != null ? ClassEditor.dateClass : (ClassEditor.dateClass = classForName("java.util.Date"))), 
   (Class)(ClassEditor.booleanClass != null ? ClassEditor.booleanClass : (ClassEditor.booleanClass = classForName("java.lang.Boolean"))) 
  };

  static Class integerClass;
  static Class stringClass;
  static Class floatClass;
  static Class longClass;
  static Class objectClass;
  static Class dateClass;
  static Class booleanClass;

  public String[] getTags()
  {
    return gTags;
  }

  public void setAsText(String text)
  { 
    // Matching is case-sensitive, so "Integer" matches nothing. Text that matches no tag,
    // including null, leaves the current value unchanged without any error.
    for (int i = 0; i < gTags.length; i++)
    {
      if (gTags[i].equals(text))
      {
        setValue( gValues[i] );
        return;
      }
    }
  }

  public String getAsText()
  {
    String tag = null;

    for (int i = 0; i < gValues.length; i++)
    {
      // Classes are compared by reference. A value outside the seven classes yields null; for
      // example, Double.class gives null.
      if ((Class) getValue() == gValues[i])
      {
        tag = gTags[i];

        break;
      }
    }
    return tag;
  }

  static Class classForName(String name)
  {

    try {

      return Class.forName(name);

    } catch (ClassNotFoundException _x) {

      // Should never happen so let's treat as Fatal

      throw new NoClassDefFoundError(_x.getMessage());
    }
  }


}
