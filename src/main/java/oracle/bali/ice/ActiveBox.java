/*
 * Interface for boxes that can be shown, hidden or interrupted while active.
 */
package oracle.bali.ice;

interface ActiveBox {
    abstract void activeShow();
    abstract void activeHide();
    
    abstract void activeInterrupt();
};
