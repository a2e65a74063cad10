/*
 * Receives a context's state and parent changes; DiscoContext sends them through reflected
 * methods.
 */
package oracle.disco.model.corbaserver;

import java.util.EventListener;

public interface DiscoContextListener extends EventListener {
    void stateChanged (DiscoContext source, int oldState, int newState);
    void contextChanged (DiscoContext source, DiscoContext oldContext, DiscoContext newContext);
}
