package oracle.disco.model.xml;

import java.util.Hashtable;

import org.w3c.dom.Element;

public abstract class ElementToClassMapper 
{
  /**
   * @param mapTarget name that will be prepended to element to obtain complete name for class.
   */
  public ElementToClassMapper(String mapTarget)
  {
    _simpleProperties = new Hashtable();
    _basePackage = mapTarget;

    // Calling an overridden method here runs it before subclass fields are set, so overrides must
    // not use subclass state.
    _vetoElements();
  }

  /**
   * helper for constructor, call vetoElement for 
   * elements which are not mapped to classes
   */

  protected abstract void _vetoElements();

  /**
   * Map the name of an element to a class name for it.
   */
  protected String mapName(String name, String mapTarget) {
    String suffix = "";

    if(!name.equals("discoverer")) {
        // Every name but the root maps to an Impl class. Example: "workbook" with the default base
        // gives oracle.disco.model.corbaserver.WorkbookImpl.
        suffix = "Impl";
    }

    // Only a capacity hint; the extra 5 covers the "Impl" suffix. An empty name fails in
    // charAt(0).
    int size = mapTarget.length() + name.length() + 5;

    StringBuffer buf = new StringBuffer(size);

    buf.append(mapTarget);
    buf.append(Character.toUpperCase(name.charAt(0)));
    buf.append(name.substring(1));
    buf.append(suffix);
    
    return buf.toString();
  }

  /**
   * @param element name to be vetoed, this name will always be inferred
   * as a simple property and will avoid construction of a class.
   */

  public void vetoElement(String element, String reason) 
  {
    _simpleProperties.put(element, reason);
  }


  /**
   * @param e is an element
   * @return the class for the element, or null if the element is vetoed
   */
    protected Class mapClass(Element e) throws ClassNotFoundException
    {
        String name  = e.getTagName();

        // If the element is explicitly vetoed, return null

        if (_simpleProperties.containsKey(name))
        {
          // A vetoed tag maps to null, never to a ClassNotFoundException.
          return null;
        }

        String typeName = mapName(name, _basePackage);

        Class type = null;

        try {
            // Class.forName runs the static initializer of the found class the first time.
            type = Class.forName(typeName);
        }
        catch(ClassNotFoundException cnfe)
        {
            throw new ClassNotFoundException("No class for element " + name +
                                            " in package " + _basePackage);
        }
       
        return type;
    }

  private Hashtable _simpleProperties;
  private String  _basePackage;
}
