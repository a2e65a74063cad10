package oracle.disco.model.corbaserver;

import java.util.Enumeration;
import java.util.Vector;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoModelException;

/**
 * The children keep their order. Every child added here has its context set to the parent.
 */
public class DiscoOrderedContainer
{
   private DiscoContext _parent;
   private Vector _children = new Vector();
   
   public DiscoOrderedContainer(DiscoContext parent)
   {
      _parent = parent;
   }
   
      
   /**
    * Checks the context of each contained element against this
    * container's parent.
    */
   public void checkContext(DiscoContext context)
   {  
      Enumeration enumeration = _children.elements();
      while(enumeration.hasMoreElements())
      {
         DiscoElementImpl element = (DiscoElementImpl)enumeration.nextElement();
         element.checkContext(_parent);
      }
   }
    
   public void copyInto(Object[] fillThis)
   {
       // The target must have exactly size() slots, and a larger array is rejected too.
       if (fillThis.length != _children.size())
           throw new IllegalArgumentException("Length missmatch");
       _children.copyInto(fillThis);
   }
   
   public int size() 
   {
      return _children.size();
   }

   public boolean setByIdChildren(DiscoElement[] children)
   {  
      // This replaces the whole list and returns true if any new child is absent from the old list
      // or sits at another index, compared by id. Old [A,B] with new [B,A] gives true. Old [A,B,C]
      // with new [A,B] gives false, since dropped children alone do not count. A null entry throws
      // after the list has already been replaced and only partly filled.
      boolean changed = false;
      Vector oldChildren = _children;
      _children = new Vector();
      _children.setSize(children.length);
      for(int i =0; i < children.length; i++)
      {
         DiscoElementImpl element = (DiscoElementImpl)children[i];
         if (element == null) throw new DiscoModelException("Null new element");
         element.setContext(_parent);
         /* Special care needs to be taken here.
          * Previously, during merges, the element  in the list has
          * actually changed for a high level container element
          * (Like a chart, although maybe not for a query) and if
          * you do an update during a merge and not during a
          * modify or create, you have changed the element and
          * you need to pass up the chain that you have chagned,
          * so that listeners can react (otherwise you create a big hole in the chain).
          * As the old list actually needs to change,
          * there is no way to compare working from the new set.
          * Therefore, this was changed from using contains
          * to findElement (which uses equals, not ==)
          */
         if (_findElement(oldChildren, element) != i)
            changed = true;
         _children.setElementAt(element, i);
      }
      return changed;
   }
    
   public void setByValueChildren(Object[] children)
   {  
      // The list is cleared and refilled in place and no change is reported. Entries only need to
      // be DiscoContext.
      _children.removeAllElements();
      _children.setSize(children.length);
      for(int i = 0; i < children.length; i++)
      {
         DiscoContext element = (DiscoContext)children[i];
         if (element == null) throw new DiscoModelException("Null new element");
         element.setContext(_parent);
         _children.setElementAt(element, i);
      }      
   }

   public void add(DiscoElementImpl element, int position)
   {  
      // The list grows with null slots, so adding at 3 to an empty container gives size 4 with
      // slots 0..2 null. The target slot must be empty, and a negative position throws
      // ArrayIndexOutOfBoundsException.
      if (position >= _children.size()) 
                  _children.setSize(position + 1);
      if (_children.elementAt(position) != null)
         throw new IllegalArgumentException("Attempt to add child at same Position.");
      _children.setElementAt(element, position);
      element.setContext(_parent);
   }

   /** return the index of the element in the vector, compared with
    *  element.equals(vectorItem), or -1 if it is not found or its id
    *  is undefined.
    */
   int _findElement(Vector vector, DiscoElementImpl element)
   {
      // Every slot in the searched vector must be non-null. A null slot left by add throws here.
      if (element.isIdUndefined())
         return -1;
      for (int i = 0; i < vector.size(); i++)
      {
         DiscoElementImpl oldElement = (DiscoElementImpl)vector.elementAt(i);
         if (oldElement.isIdUndefined())
            continue; 
         // This matches by id, so the index found is for an element with the same id, not
         // necessarily the same instance.
         if (element.equals(oldElement))
            return i;
      }
      return -1;
   }
   
   public void removeAllChildren()
   {
      _children.removeAllElements();
   }
   
   public boolean equals(Object obj)
   {
      if (!(obj instanceof DiscoOrderedContainer))
         return false;
      DiscoOrderedContainer container = (DiscoOrderedContainer)obj;
      if (container.size() != size())
         return false;
      for(int i = 0; i < _children.size(); i++)
      {
         if (!_children.elementAt(i).equals(container._children.elementAt(i)))
            return false;
      }
      return true;
   }
}
