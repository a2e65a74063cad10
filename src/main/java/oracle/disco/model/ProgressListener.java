package oracle.disco.model;

import java.util.EventListener;

/**
 * This is the interface for progress listeners.  Progress listeners are
 * used to enable progress displays and to cancel the process running a query
 * or running an action on a worksheet.
 */
public interface ProgressListener extends EventListener
{
    /**
     *  This method is used to inform the presentation layer that there's some progress to report.
     * @param event Source of progress event 
     */
    void  progressUpdate(ProgressEvent event );
}
