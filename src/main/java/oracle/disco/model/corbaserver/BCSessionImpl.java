/*
 * Session that adds a pass-through object. The constructor builds it once from the same
 * SessionController given to the base session, and getPassThru returns that same object on every
 * call.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.corbaserver.bcapi.BCSession;
import oracle.disco.model.corbaserver.bcapi.PassThru;

/**
 * Implementation class for the <code>BCSession</code>
 */
public class BCSessionImpl extends SessionImpl implements BCSession
{
   private PassThru _passThru;

   public BCSessionImpl(SessionController sc)
   {
      super(sc);

      _passThru = new PassThruImpl(sc);
   }

   public PassThru getPassThru()
   {
      return _passThru;
   }
}
