package oracle.disco.model.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
  * ReentrantVector is a lightweight Vector class that can be used in
  * contexts where less functionality is required than the standard Vector
  * class, but where re-entrant vectors are needed.
  *
  * Clients can use this class either by extending it or by aggregating
  * it in their own classes.
  */

public class ReentrantVector implements Enumeration {

  /**
    * Create an empty ReentrantVector
    */      
  public ReentrantVector() {
	  // The vector is never handed out; every change goes through this class so the shared cursor
	  // can be adjusted on removal.
	  _vector = new Vector();
  }
  
  /**
    * Add an element
    */      
  public void addElement(Object element) {
    _vector.addElement(element);
  }
  
  
  /**
    * Remove all elements  from the vector. Automatically resets the iterator.
    */      
  public void removeAllElements() {
    _vector.removeAllElements();
    // Clearing rewinds the cursor so a later hasMoreElements() returns false instead of reading
    // past the new end.
    _iteratorNext = 0;
    _currentElementRemoved = true;  // consistent with the semantics of deleting the current element
  }
  
  /**
    * Remove the specified element from the vector if it exists and return true. If the
    * vector does not contain the element then returns false.
    */
  public boolean removeElement(Object element) {
    int i = _vector.indexOf(element);
    if (i == -1) return(false);
    else {
      _vector.removeElementAt(i);
      // The cursor sits one past the element last returned, so a removal at _iteratorNext - 1
      // deletes the current element. Example: after returning index 2 the cursor is 3, and
      // removing index 2 sets the flag.
      if (_iteratorNext == i + 1) _currentElementRemoved=true;
      // Removing at or before the last returned index shifts the remaining elements left, so the
      // cursor steps back to avoid skipping one.
      if (_iteratorNext > i) _iteratorNext--;
      return(true);
    }
  }
  
  /**
    * Returns true if the vector is empty
    */
  public boolean isEmpty() {
    return(_vector.isEmpty());
  }
    
  /**
    * Reset the iterator.
    */
  public void resetIterator() {
    // Only the cursor is rewound; the removed flag keeps its value until the next nextElement().
    _iteratorNext = 0;
  }
  
  /**
    * Java.util.Enumeration interface method. For use with iterations - see nextElement()
    */
  public boolean hasMoreElements() {
    // There is one cursor for all callers, so a nested loop advances the same position as the
    // outer one.
    if(_iteratorNext >= _vector.size()) {
      return(false);
    } else {
      return(true);
    }
  }
  
  /**
    * Java.util.Enumeration interface method. For use with iterations - see hasMoreElements()
    */
  public Object nextElement() {
    if(!hasMoreElements()) {
      throw new NoSuchElementException();
    } else {
      // The flag describes only the element about to be returned, so it is cleared on every
      // successful step.
      _currentElementRemoved = false;
      // Post-increment returns the current index and leaves the cursor one past it, which
      // removeElement() relies on.
      int i = _iteratorNext++;
      return(_vector.elementAt(i));
    }
  }
  
  /**
    * Returns true if the element last returned by nextElement() has since been
    * removed, or if all elements have been removed.
    */
  public boolean currentElementRemoved() {
    return(_currentElementRemoved);
  }
  
  /**
   * Index of the next element to return, in the range 0 to size; starts at 0.
   */
  private int     _iteratorNext;
  private boolean _currentElementRemoved = false;
  private Vector  _vector;
  
  // test main  
  public static void main(String args[]) {
    ReentrantVector rv = new ReentrantVector();
    System.err.println("\n\nTest of ReentrantVector");
    
    System.err.println("Simple empty iteration - expect nothing");
    while(rv.hasMoreElements()){
      String s = (String) rv.nextElement();
      throw new RuntimeException("Unexpected element " + s);
    }
    
    rv.addElement("a");
    rv.addElement("b");
    rv.addElement("c");
    rv.addElement("d");
    
    { 
      System.err.println("\nSimple iteration - expect abcd");
      while(rv.hasMoreElements()){
        String s = (String) rv.nextElement();
        System.err.print(s);
      }
    }
    
    { 
      rv.resetIterator();
      System.err.println("\nRepeat iteration - expect abcd");
      while(rv.hasMoreElements()){
        String s = (String) rv.nextElement();
        System.err.print(s);
      }
    }

    { 
      rv.resetIterator();
      System.err.println("\nNested iteration - expect abc<nested d>");
      while(rv.hasMoreElements()){
        String s = (String) rv.nextElement();
        System.err.print(s);
        if (s.equals("c")) {
          System.err.print(" <nested ");
          while(rv.hasMoreElements()){
            String t = (String) rv.nextElement();
            System.err.print(t);
          }
          System.err.print("> ");
        }
      }
    }
    
    {
      rv.resetIterator();
      System.err.println("\nNested addition - expect abcde");
      while(rv.hasMoreElements()){
        String s = (String) rv.nextElement();
        System.err.print(s);
        if (s.equals("c")) rv.addElement("e");
      }
    }

    {
      rv.resetIterator();
      // Removing "c" flags the current element and stops the second print; removing "a" moves the
      // cursor back past the gap, so "d" and "e" still follow.
      System.err.println("\nNested deletion - expect aabbcddee");
      while(rv.hasMoreElements()){
        String s = (String) rv.nextElement();
        System.err.print(s);
        if (s.equals("c")) {
          rv.removeElement("c");
          rv.removeElement("a");
        }
        if (!rv.currentElementRemoved()) System.err.print(s);
      }
    }

    {
      rv.resetIterator();
      System.err.println("\nComplete deletion - expect none");
      rv.removeAllElements();
      while(rv.hasMoreElements()){
        String s = (String) rv.nextElement();
        System.err.print(s);
      }
    }

    {
      System.err.println("\n\n Tests complete \n\n");
    }
  } 
}
