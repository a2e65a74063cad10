package oracle.disco.model.corbaserver;

/** Implemented by "special" beans whose merge behavior differs from the
 * default one, that is, elements that do not follow the rules of
 * implementing getter and setter for every property that is part of
 * the XML representation for that element.
 */

public interface DiscoSpecialMerge {
   /**
    * These two hooks let such a bean adjust its own state around merging.
    */
   public void preMerge();
   public void postMerge();
}
