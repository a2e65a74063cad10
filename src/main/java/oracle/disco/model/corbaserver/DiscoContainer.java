/*
 * Keeps child elements in a table keyed by id, makes itself each child's context when one is added
 * and marks children stale when they are removed. It also supports an XML merge: preMerge sets the
 * current children aside, each add during the merge either reclaims a set-aside child with the
 * same id or counts as new, and postMerge makes every unreclaimed child stale and fires property
 * changes for what left and what arrived. Subclasses map a child to a property name and that name
 * to a getter for those events.
 */
package oracle.disco.model.corbaserver;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.xml.XMLContainer;

public abstract class DiscoContainer 
extends DiscoElementImpl
implements DiscoSpecialMerge, XMLContainer 
{
   private Hashtable  _children;
   private Hashtable  _oldKids;   // saved during merge
   private Vector _newKids;   // added during merge
   /**
    * Only ever holds Boolean.TRUE or Boolean.FALSE, so the identity comparison in _addChild is
    * reliable.
    */
   private Boolean    _inXMLMerge;
   
   public DiscoContainer () {
       super();
      _children = new Hashtable();
      _inXMLMerge = Boolean.FALSE;
   }
   
   /**
    * Checks this container's own parent link, then each child's link back to this container,
    * recursing through nested containers.
    */
   public void checkContext (DiscoContext parent) {
      super.checkContext(parent);
      for (Enumeration e = _children.elements(); e.hasMoreElements();) {
         DiscoElementImpl element = (DiscoElementImpl)e.nextElement();
         element.checkContext(this);
      }
   }
   
   protected abstract String    _getPropertyName(Object schildObject);
   protected abstract Method getMethod(String name);
   
   public boolean add (Object child){ return _addChild(child); }
   public boolean remove (Object child){ return _removeChild (child); }
   
   protected Object[] getChildren (DiscoElementFilter filter) {
       Vector matches = new Vector();

       // The filter both picks the elements and creates the array, so callers can get an array of
       // a specific element type; the order follows the table's enumeration and is not fixed.
       for (Enumeration e = _children.elements(); e.hasMoreElements();) {
           DiscoElementImpl element = (DiscoElementImpl)e.nextElement();
           if (filter.accept(element)) 
               matches.addElement(element);
       }
       Object result[] = filter.createArray(matches.size());
       int i = 0;
       
       for (Enumeration e = matches.elements(); e.hasMoreElements();) {
           result[i++] = e.nextElement(); 
       }
       return result;         
   }
   
   protected DiscoElement getChild (String id) {
       return (DiscoElement)_children.get(id);
   }
   
   private boolean _addChild (Object child) {
      boolean res = false;
      if (child instanceof DiscoElement) {
         DiscoElementImpl element = (DiscoElementImpl)child;
         String id = element.getId();
         // Ids must be unique among current children; during a merge only the new table is
         // checked, so re-adding an id that was set aside is allowed.
         if (_children.get(id) != null)
             throw new DiscoModelException("Duplicate child "+id);
         _children.put(element.getId(), child);
         element.setContext(this);
         res = true;
         // Example: children A and B before preMerge, then A and C added: A is taken out of
         // _oldKids, C goes into _newKids, and postMerge makes B stale.
         if(_inXMLMerge == Boolean.TRUE && _oldKids != null) {
            if(_oldKids.containsKey(element.getId())) {
               _oldKids.remove(element.getId());
            } else {
               if(_newKids ==null){ 
                  _newKids = new Vector();
               }
               _newKids.addElement(element);
            }
         }
      }
      return res;

   }
   
   private boolean _removeChild (Object child) {  
      boolean res = false; 
      if (child instanceof DiscoElement) {
         DiscoElementImpl element = (DiscoElementImpl)child;
         String id = element.getId();
         if (_children.get(id) != null) {
            _children.remove(element.getId());
            // Making the child stale moves it under the stale root, so it and any descendants
            // report DC_STALE.
            element.makeStale("removed from "+getClass().getName());
            res = true;
         }
      }
      return res;
   }
   
   public void preMerge() {
      // preMerge has to run before postMerge, which walks _oldKids.
      _oldKids =_children;
      _children = new Hashtable();
      _inXMLMerge = Boolean.TRUE;
   }
   
   public void postMerge() {
      Method getter;
      try {
         // Children not re-added during the merge become stale
         for(Enumeration e = _oldKids.elements(); e.hasMoreElements();) {
            DiscoElementImpl element = (DiscoElementImpl) e.nextElement();
            // The getter is invoked with no arguments and its current result is sent as the new
            // value, with null as the old value.
            if(hasPropertyListeners()){
               String propName = _getPropertyName(element);
               if(propName != null) {
                  getter = getMethod(propName);
                  firePropertyChange(propName, null, getter.invoke(this));
               }
            }
            element.makeStale("removed during merge in "+getClass().getName());
         }
         _oldKids = null;
         _inXMLMerge = Boolean.FALSE;
         if(_newKids != null) {
            if (hasPropertyListeners()) {
               for(Enumeration e = _newKids.elements(); e.hasMoreElements();) {
                  DiscoElementImpl element = (DiscoElementImpl) e.nextElement();
                  String propName = _getPropertyName(element);
                  if(propName != null) {
                     getter = getMethod(propName);
                     firePropertyChange(propName, null, getter.invoke(this));
                  }
               }
            }
            _newKids.removeAllElements();
         }
      } catch(Exception ex) {
          // Reflection failures from the getters are wrapped in DiscoModelException.
          throw new DiscoModelException(ex);
      }
   }
}
