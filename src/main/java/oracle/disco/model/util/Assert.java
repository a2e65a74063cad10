/*
 * Package-private abstract holder for one compile-time constant, DEBUG, fixed at true.
 */
package oracle.disco.model.util;

abstract class Assert {
    public static final boolean DEBUG = true;	
}
