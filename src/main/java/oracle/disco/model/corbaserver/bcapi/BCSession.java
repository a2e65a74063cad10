/*
 * Extends Session with access to a PassThru channel for request-code exchanges.
 */
package oracle.disco.model.corbaserver.bcapi;

import oracle.disco.model.Session;

public interface BCSession extends Session {

    PassThru getPassThru();
}
