package oracle.disco.model.corbaserver;

/**
 *
 * Provides helper methods to check values of <code>ContinueCommand</code>s 
 *
 */
public class ContinueCommandHelper
{
    /**
     * Checks Continue Command value is within acceptable range
     */
    public static void checkContinueCommand(final int cmd)
    {
        // Valid commands are 101 to 103
        if((cmd <= 100) ||
           (cmd >= 104))
        {
            // Range is inclusive 101..103; for example, 100 and 104 are rejected.
            throw new IllegalArgumentException("Continue Command " +
                                               cmd + " out of range");
        }
    }
}
