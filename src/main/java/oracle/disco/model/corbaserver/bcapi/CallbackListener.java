/*
 * Listener interface whose implementations receive BCStatus events through postStatus.
 */
package oracle.disco.model.corbaserver.bcapi;

import java.util.EventListener;

public interface CallbackListener extends EventListener {

    void postStatus(BCStatus status);
}
