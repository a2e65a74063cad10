/*
 * Tracks whether a server request is in progress and lets another thread cancel it at most once
 * per request. requestStart and requestEnd must alternate, and each throws IllegalStateException
 * when called out of turn; both also clear the cancel flag. requestCancel sends the cancel through
 * the session controller on a new thread. All three methods are synchronized on the instance, so
 * the two flags always change together.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoNetworkException;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;

/**
 * Tracks the current request and sends a cancel for it to the server
 *
 */
public class Cancel extends DiscoContext
{
   private boolean _inRequest = false;
   private boolean _cancelSent = false;

   public synchronized void requestStart()
   {
      if(_inRequest)
         throw new IllegalStateException("Already in request");

      _inRequest = true;
      _cancelSent = false;
   }

   public synchronized void requestEnd()
   {
      if(! _inRequest)
         throw new IllegalStateException("Not in request");

      _inRequest = false;
      _cancelSent = false;
   }

   /**
    * Returns true as soon as the cancel thread starts, not when the server confirms the cancel.
    * Returns false when no request is active or a cancel was already sent for this request.
    */
   public synchronized boolean requestCancel()
   {
      if(!_inRequest)
      {
         Log.writeln(LogKey.EXECUTE, "Cancel: No request to cancel");
         return false;
      }

      if(_cancelSent)
      {
         Log.writeln(LogKey.EXECUTE, "Cancel: Cancel already sent");
         return false;
      }

      // Set before the thread starts, so a second call during the same request returns false even
      // if the first cancel has not yet reached the server.
      _cancelSent = true;

      // Cancel in dedicated thread
      Thread cancelThread = new Thread(new Runnable()
                                       {
                                          public void run()
                                          {
         try {
            // Failures are only printed to standard error, because requestCancel has already
            // returned true to its caller.
            getSessionController().cancelTask();
                Log.writeln(LogKey.EXECUTE, "Cancel: cancel sent for task ");

         } catch (DiscoServerException e)
         { 
                System.err.println("Cancel failed with exception "+e);
         }
         catch (DiscoNetworkException e)
         { 
                System.err.println("Cancel failed with exception "+e);
         }
         catch (Exception e)
         { 
                System.err.println("Cancel failed with exception "+e);
         }
                                          }
                                       });
      cancelThread.start();
      return true;
   }
}
