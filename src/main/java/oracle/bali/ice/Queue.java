/*
 * A first-in first-out queue built on Vector: push appends at the end, and pop removes and returns
 * the first element, or null when empty; peek returns the first element without removing it.
 */
package oracle.bali.ice;

import java.util.Vector;

//
// queue
//
class Queue extends Vector {
    boolean empty() {
        return size() == 0; 
    }
    Object peek() {
        if (size() == 0) {
            return null;
        }
        return firstElement();
    }
    synchronized Object pop() {
        if (size() == 0) {
            return null;
        }
        Object obj = firstElement();
        removeElementAt(0);
        return obj;
    }
    synchronized Object push(Object item) {
        addElement(item);
        return item;
    }
}
