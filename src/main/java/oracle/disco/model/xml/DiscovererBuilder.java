/*
 * Turns a parsed DOM document into a graph of beans. After the doctype check, build walks elements
 * recursively, asking the ElementFactory first for an existing object (reuseBean) and otherwise a
 * new one (createBean), copying attributes onto it as properties and attaching it to its parent
 * through XMLContainer.add or a property named after the tag. Elements the factory maps to no bean
 * become property values of the parent via setPropertyFromContent, as text, arrays or one nested
 * bean. For reused beans implementing DiscoSpecialMerge, preMerge runs before the non-position
 * children are built and postMerge runs after them.
 */
package oracle.disco.model.xml;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.Vector;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.corbaserver.DiscoSpecialMerge;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DiscovererBuilder implements DOMProcessor {

    /**
     * All bean lookup and creation goes through this factory, so its cache decides which elements
     * resolve to objects that already exist.
     */
    public DiscovererBuilder(ElementFactory ef) {
        mElementFactory = ef;
    }

    /**
     * Returns the bean built for the root element; the root must map to a bean, since it has no
     * parent to take it as property content.
     */
    public Object process(Document document)
        throws DOMException {

            checkDocument(document);
            return build(document.getDocumentElement());
    }

    /**
     * A missing doctype is only logged, while a doctype named anything other than "discoverer" or
     * "LayoutManager" throws DiscoModelException.
     */
    private void checkDocument(Document document)
        throws DOMException {

            DocumentType doctype = document.getDoctype();

            if(doctype != null) {
                    String name = doctype.getName();

                    String[] acceptable =  new String[] {"discoverer", "LayoutManager"};

                    boolean doctypeIsValid = false;

                    for(int i = 0; i < acceptable.length; i++) {
                            if(name.equals(acceptable[i])) {
                                    doctypeIsValid = true;
                            }
                    }

                    if(!doctypeIsValid) {
                            throw new DiscoModelException("Invalid DOM");
                    }
            }
            else {
                  Log.writeln(LogKey.XML, "No DTD specified");
            }
    }

    /**
     * Entry point for the root element, built with a null parent, so a root that yields no bean
     * throws UnexpectedElementException.
     */
    private Object build(Element element) {
            return build(null, element);
    }

    /**
     * Chooses a conversion by the property's type: types assignable from String get the
     * concatenated text, arrays are filled from getArray, and primitives pass the text to the
     * name-based setProperty. Other types need a single nested element that becomes a bean. Cases
     * that fit none of these, and properties PropertyDriver cannot find, are only logged.
     */
    private void setPropertyFromContent(Object parent, Element element)
    {
        String name = element.getTagName();

        PropertyDescriptor property  = PropertyDriver.getProperty(parent, name);

        if(property != null) {

          Class type = property.getPropertyType();

          if(type.isAssignableFrom(String.class)) {
              PropertyDriver.setProperty(property, parent, getText(element));
          }
          else if(type.isArray()){
              Vector vector = getArray(element, type.getComponentType());

              // The array is sized to the collected entries, and copyInto fills it in document
              // order.
              Object array = Array.newInstance(type.getComponentType(), 
                                               vector.size());

              vector.copyInto((Object[])array);

              PropertyDriver.setProperty(property, parent, array);
          }
          else if(type.isPrimitive()) {
              PropertyDriver.setProperty(parent, name, getText(element));
          }
          else {
              NodeList childNodes = element.getChildNodes();

              Object child = null;

              // Exactly one child node is required, so whitespace text around the nested element
              // raises the count and ends in the warning below.
              if(childNodes != null && childNodes.getLength() == 1) {     
                  Node node = childNodes.item(0);

                  if(node instanceof Element) {
                      Element childElement = (Element)node;
                      // The nested bean gets its attributes and every child element built into it
                      // before it is set on the parent, the same order build uses.
                      child = createBean(childElement);

                      if(child != null) {
                          applyProperties(child, childElement);
                          NodeList childertrenOfChild = childElement.getChildNodes();
                          int childertrenOfChildSize = childertrenOfChild.getLength();
                          for(int j = 0; j < childertrenOfChildSize; j++) {     
                              Node nodeOfChild = childertrenOfChild.item(j);
                              if(nodeOfChild instanceof Element) 
								{
                                  Element elementOfChild = (Element)nodeOfChild;
                                  build(child, elementOfChild);
                              }
                          }
                          PropertyDriver.setProperty(parent, name, child);
                          return;
                      }
                  }
              }
              Log.writeln(LogKey.WARNINGS, "Warning! - " +
                          "SetPropertyFromContent could not handle Element " +
                          name + " for " + parent);
          }
        } else {
          Log.writeln(LogKey.WARNINGS, "Cannot set element " + 
                      name + " for " + parent);
        }
    }


    /**
     * For String components, each Text child becomes one entry and element children are skipped.
     * For other components, each element child that the factory turns into a bean becomes one
     * entry after its attributes and children are applied; children that yield no bean are
     * dropped.
     */
    private Vector getArray(Element arrayElement, Class type)
    {
            Vector vector = new Vector();

            NodeList nodeList = arrayElement.getChildNodes();

            if(nodeList != null) {                
                    int size = nodeList.getLength();		
                    for(int i = 0; i < size; i++) {     
                            Node node = nodeList.item(i);
                            if(type == String.class) {
                                    if(node instanceof Text) {
                                            String s = ((Text)node).getData();
                                            vector.addElement(s);
                                    }
                            }
                            else {
                                    if(node instanceof Element) {
                                            Element element = (Element)node;
                                            Object bean = createBean(element);
                                            if (bean != null) {
                                                    applyProperties(bean, element);
                                                    NodeList childNodes = element.getChildNodes();
                                                    int childNodeSize = childNodes.getLength();
                                                    for (int c = 0; c < childNodeSize; c++) {
                                                            Node childNode = childNodes.item(c);
                                                            if (childNode instanceof Element) {
                                                                    build(bean, (Element) childNode);
                                                            }
                                                    }
                                                    vector.addElement(bean);
                                            }
                                    }
                            }
                    }
            }
            return vector;
    } 

    /**
     * Concatenates the values of Text children, while any other child contributes whatever
     * resolveEntity finds. For example, Text "AT", then an entity reference whose first child is
     * Text "&", then Text "T" gives "AT&T".
     */
    private String getText(Element e) {
            String text = "";

            NodeList nodeList = e.getChildNodes();

            if(nodeList != null) {                
                    int size = nodeList.getLength();		
                    for(int i = 0; i < size; i++) {     
                            Node node = nodeList.item(i);

                            if(node instanceof Text) {
                                    text += node.getNodeValue();
                            }
                            else {
                                    text += resolveEntity(node);
                            }

                    }
            }
            return text;     
    }

    /**
     * Returns the data of the node's first child when that child is Text; otherwise it returns an
     * empty string, so element children add nothing beyond a leading text.
     */
    private String resolveEntity(Node entity) {
            Node refNode  = entity.getFirstChild();
            String result = "";

            if(refNode instanceof Text) {
                    String ref = ((Text)refNode).getData();
                    return ref;
            }
            else {
                    return result;
            }
    }


    /**
     * A bean found by reuseBean takes priority over creating one, and beanReused records that case
     * so the merge hooks below run only for reused beans.
     */
    private Object build(Object parent, Element element) {
            Object bean = null;
            boolean beanReused = true;
            bean = reuseBean(element);
            if (bean == null) {
                    beanReused = false;
                    bean = createBean(element);
            }

            if(bean != null) {

                    applyProperties(bean, element);
                    /*
                      Need to handle "position" element before the basic properties were transferred!
                      Otherwise the preMerge() may fail.
                    */
                    {
                            // This pass builds only "position" children, before the bean is
                            // attached to its parent and before preMerge; the later pass skips
                            // them, so each child element is built once.
                            NodeList nodeList = element.getChildNodes();
                            int size = nodeList.getLength();
                            for(int i = 0; i < size; i++) {
                                    Node node = nodeList.item(i);
                                    if (node instanceof Element) {
                                            Element childElement = (Element) node;
                                            String name = childElement.getTagName();
                                            if ("position".equals(name)) {
                                                    build(bean, (Element) childElement);
                                            }
                                    }
                            }
                    }
               
                    if(parent != null) {
                            // A container that refuses the bean, by returning false from add,
                            // still receives it as a property named after the element's tag.
                            if(parent instanceof XMLContainer) {

                                    if (!((XMLContainer)parent).add(bean)) {
                                            PropertyDriver.setProperty(parent, element.getTagName(), bean);
                                    }
                            }
                            else {
                                    PropertyDriver.setProperty(parent, element.getTagName(), bean);
                           }
                    }

                    if ((beanReused) &&(bean instanceof DiscoSpecialMerge)) {
                            ((DiscoSpecialMerge)bean).preMerge();
                    }

                    {
                            // Builds every remaining child element with this bean as parent; each
                            // child is attached to it or set on it as a property.
                            NodeList nodeList = element.getChildNodes();

                            int size = nodeList.getLength();

                            for(int i = 0; i < size; i++) {     
                               Node node = nodeList.item(i);

                               if(node instanceof Element) {
                                       Element childElement = (Element)node;
                                       String name = childElement.getTagName();
                                       if (!"position".equals(name)) {
                                               build(bean, (Element)childElement);
                                       }
                               }
                           }
                    }

                    if ((beanReused) &&(bean instanceof DiscoSpecialMerge)) {
                            ((DiscoSpecialMerge)bean).postMerge();
                    }

                    return bean;   
            }
            else {   
                 // The element maps to no bean. Under a parent it is treated as property content,
                 // and the parent is returned. With no parent it throws
                 // UnexpectedElementException.
                 if(parent != null) {                 
                       setPropertyFromContent(parent, element);
                 }
                 else {
                       throw new UnexpectedElementException(element);
                 }
                 return parent;
            }
    }

    /**
     * Each attribute is passed by name, as a string value, to PropertyDriver. This runs before any
     * child element is built, so child processing sees the attribute values already set.
     */
    private void applyProperties(Object bean, Element element) {
            NamedNodeMap map = element.getAttributes();

            if(map != null) {
                    int size = map.getLength();
                    for(int i = 0; i < size; i++) {   
                            Attr attribute = (Attr)map.item(i);

                            PropertyDriver.setProperty(bean, attribute.getName(), 
                                            attribute.getValue());
                    }
            }
    }

    /**
     * Returns null for elements the factory vetoes or cannot construct, which callers treat as
     * property content or skip.
     */
    private Object createBean(Element e) { 
            return mElementFactory.createObject(e);
    }

    /**
     * Some factories create here: DataElementFactory builds a new object when there is no idref,
     * and build then treats it as reused and skips createBean.
     */
    private Object reuseBean(Element e) { 
            return mElementFactory.getObject(e);
    }

    private ElementFactory mElementFactory;
}
