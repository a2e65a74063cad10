/*
 * Holds one dimension value: a text value plus the id of a worksheet layout element, which is
 * looked up in the session's model only when asked for. Setters refuse to run while the object is
 * online, so edits go through a copy, which protectedCopy moves onto the cloned context.
 * getXMLRepresentation writes both fields as one dimensionValue element.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DimensionValue;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.WorksheetLayoutElement;

public class DimensionValueImpl extends DiscoContext implements DimensionValue {
   private String _value;
   private String _ref;
   
   /**
    * Empty defaults keep getXMLRepresentation from writing the text null when neither setter has
    * run.
    */
   public DimensionValueImpl() {
      _value = "";
      _ref = "";      
   }
   
   /* (non-Javadoc)
    * @see oracle.disco.model.DimensionValue#getLayoutElement()
    */
   public WorksheetLayoutElement getLayoutElement() {
      WorksheetLayoutElement element = null;
      try {
      // Requires this object to sit under a session, since getSession throws IllegalStateException
      // otherwise; the ref is then looked up by id in that session's model.
      element = (WorksheetLayoutElement)getSession().getModel().getDiscoElement(_ref);
      if(((WorksheetLayoutElementImpl)element).isStale())
         throw new DiscoModelException("WorksheetLayoutElement found but stale in active model containment");
      
      }
      catch(DiscoModelException de)
      {
      // A stale element and a lookup failure both end here, rethrown with the cause's text placed
      // in front of the not found message.
      throw new DiscoModelException(de+"WorksheetLayoutElement not found in active model containment");
      }
      return element;
   }
   /* (non-Javadoc)
    * @see oracle.disco.model.DimensionValue#getValue()
    */
   public String getValue() {
      return _value;
   }
   /* (non-Javadoc)
    * @see oracle.disco.model.DimensionValue#setValue(java.lang.String)
    */
   public void setValue(String value)
      throws IllegalArgumentException, DiscoModelException {
      // Online means attached to a session with no model update in progress; writes are then
      // rejected with an exception rather than dropped.
      if (isOnline())
         throw new DiscoModelException("setValue() called when parent is online-" +
                                          " Use a cloned parent");
      if(value == null)
         throw new IllegalArgumentException("Illegal value argument passed to DimensionValue.setValue");
      _value = value;
      
   }
   /* (non-Javadoc)
    * @see oracle.disco.model.DimensionValue#setRef(java.lang.String)
    */
   public void setRef(String ref) throws IllegalArgumentException,
      DiscoModelException {
         if (isOnline())
            throw new DiscoModelException("setRef() called when parent is online-" +
                                             " Use a cloned parent");
         if(ref == null)
            throw new IllegalArgumentException("Illegal ref argument passed to DimensionValue.setRef");
         _ref = ref;

   }
   /* (non-Javadoc)
    * @see oracle.disco.model.DimensionValue#setLayoutElement(WorksheetLayoutElement)
    */
   public void setLayoutElement(WorksheetLayoutElement ele) throws IllegalArgumentException,
      DiscoModelException {
         if (isOnline())
            throw new DiscoModelException("setLayoutElement() called when parent is online-" +
                                             " Use a cloned parent");
         if(ele == null)
            throw new IllegalArgumentException("Illegal WorksheetLayoutElement value passed to DimensionValue.setRef");
         // Only the element's id is kept; getLayoutElement looks it up again on each call, so it
         // reflects the current model.
         _ref = ((DiscoElementImpl)ele).getId();
   }
   
   /* (non-Javadoc)
    * @see oracle.disco.model.DimensionValue#getXMLRepresentation()
    */
   public String getXMLRepresentation() {
      // The value is escaped for the attribute; the ref is inserted as it is.
      StringBuffer buffer = new StringBuffer();
      buffer.append("<dimensionValue value=\"");
      buffer.append(DiscoElementImpl.__escapeXml(getValue()));
      buffer.append("\" ref=\"");
      buffer.append(_ref);
      buffer.append("\"/>");
      return buffer.toString();
   }
   
   /**
    * The copy is moved onto the cloned context, which is not online, so its setters accept
    * changes.
    */
   public Object copy() { return protectedCopy(); }
       
   protected Object protectedCopy() { return super.protectedCopy(); }
}
