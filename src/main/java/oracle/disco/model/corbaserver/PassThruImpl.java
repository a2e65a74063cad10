/*
 * Lets a client issue raw get, set, send-receive and binary data calls against the server. Each
 * call becomes a server request built by the session's request factory and run through the session
 * controller, and results are then copied from the executed request into the caller's holder. On
 * construction the object registers itself as a server listener and forwards server events to its
 * callback listeners. Only continue events that carry a BCStatus reach those listeners, as
 * postStatus calls. Execution errors are mapped so callers see a DCCORBAException wherever the
 * server raised one.
 */
package oracle.disco.model.corbaserver;

import java.util.EventListener;
import java.util.EventObject;

import oracle.disco.model.ContinueCommand;
import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.corbaserver.bcapi.BCStatus;
import oracle.disco.model.corbaserver.bcapi.CallbackListener;
import oracle.disco.model.corbaserver.bcapi.PassThru;
import oracle.disco.model.corbaserver.serverevent.ServerContinueEvent;
import oracle.disco.model.corbaserver.serverevent.ServerEvent;
import oracle.disco.model.corbaserver.serverevent.ServerListener;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetBinaryData;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetData;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiSendReceiveData;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;
import oracle.disco.model.util.EventDispatcher;
import oracle.disco.model.util.EventSource;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIBinaryData;
import oracle.discoverer.corba.DCIBinaryDataHolder;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;

import org.omg.CORBA.Any;

/**
 * PassThru implementation
 */
class PassThruImpl implements PassThru, ServerListener {



    SessionController mSessionController;

    /**
     * The dispatcher casts each listener to CallbackListener, which is the type
     * addCallbackListener accepts; other event types, and commands that are not a BCStatus, are
     * passed over.
     */
    private EventSource mEventSource = new EventSource(new EventDispatcher() {
        public void dispatch(EventListener l,EventObject e){

            CallbackListener listener = (CallbackListener)l;
            if (e instanceof ServerContinueEvent) {
                ServerContinueEvent event = (ServerContinueEvent)e;
                ContinueCommand command = event.getModelEvent();

                if (command instanceof BCStatus) {
                    BCStatus status = (BCStatus)command;
                    // Inside the anonymous dispatcher, this refers to the dispatcher itself, and
                    // that object is set as the status's source.
                    status.setSource(this);
                    listener.postStatus(status);
                }
            }
        }
    });

    public PassThruImpl(SessionController session) {
        mSessionController = session;
        // Registration happens in the constructor, so server events can arrive before any callback
        // listener has been added.
        getSessionController().addServerListener(this);
    }


    private SessionController getSessionController() {
        return mSessionController;
    }



    /*
     * Creates a CORBA Any through the session's action interface.
     */

    public Any createAny() {
        return getSessionController().getServer().getActionInterface().createAny();
    }

    /*
     * these methods trampoline through the SessionController
     * to create the ServerRequests
     */

    public void getData(
                        EDCIConstant      type,
                        DCICriterion[]     inputCriteria,
                        DCITableHolder     output)
    throws DCCORBAException {
        DsiGetData sr =
        getSessionController()
        .getServerRequestFactory()
        .createGetDataServerRequest(type,inputCriteria);
        // The holder is filled only after execute returns, so if execute throws, output keeps its
        // previous value.
        execute(sr);
        output.value =sr.getOutData().value;
    }

    public void setData(EDCIConstant type, DCIRow[] data) throws DCCORBAException {
        execute(getSessionController().getServerRequestFactory().createSetDataServerRequest(type,data));
    }

    public void sendReceiveData(EDCIConstant type,
                                DCIRow[] input,
                                DCITableHolder output) throws DCCORBAException {
        DsiSendReceiveData dsi = getSessionController().getServerRequestFactory().createSendReceiveDataServerRequest(type,input);
        execute(dsi);
        output.value = dsi.getOutData().value;
    }

    public void getBinaryData(EDCIConstant type,
                              DCICriterion[] inputCriteria,
                              DCIBinaryDataHolder output) throws DCCORBAException {
        DsiGetBinaryData dsi = getSessionController().getServerRequestFactory().createGetBinaryDataServerRequest(type,inputCriteria);
        execute(dsi);
        output.value = dsi.getOutData().value;
    }

    public void SetBinaryData(EDCIConstant type, DCIBinaryData input)throws DCCORBAException {
        execute(getSessionController().getServerRequestFactory().createSetBinaryDataServerRequest(type,input));
    }

    public void addCallbackListener(CallbackListener l) {
        mEventSource.addListener(l);
    }

    public void removeCallbackListener(CallbackListener l) {
        mEventSource.removeListener(l);
    }


    /*
     * pass server events on to the callback listeners
     */

    public void serverEvent(ServerEvent e) {
        mEventSource.dispatch(e);
    }



    /**
     * A DiscoException becomes a DiscoModelException. A DiscoServerException whose wrapped cause
     * is a DCCORBAException rethrows that cause, so callers of the data methods see the original
     * CORBA error. Any other server exception propagates unchanged.
     */
    private void execute(ServerRequest sr) throws DCCORBAException {
        try {
            getSessionController().execute(sr);
        } catch(DiscoException de) {
            throw new DiscoModelException(de);
        } catch(DiscoServerException se) {
            Throwable e = se.getException();
            if (e instanceof DCCORBAException)
                throw (DCCORBAException)e;
            else
                throw se;
        }
    }
}
