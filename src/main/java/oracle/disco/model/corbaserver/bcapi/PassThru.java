/*
 * Request-code channel to the server: each call pairs an EDCIConstant request code with criteria,
 * rows or binary data. Results are written into the caller's CORBA holder objects rather than
 * returned, and any failure surfaces as DCCORBAException.
 */
package oracle.disco.model.corbaserver.bcapi;

import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIBinaryData;
import oracle.discoverer.corba.DCIBinaryDataHolder;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;

import org.omg.CORBA.Any;

public interface PassThru {

    public Any createAny();

    /**
     * The criteria select what is read, and the resulting table is placed in the supplied holder.
     */
    public void getData(EDCIConstant requestCode, DCICriterion[] lValues,
                        DCITableHolder result)
                        throws DCCORBAException;

    public void setData(EDCIConstant requestCode, DCIRow[] values)
                        throws DCCORBAException;

    /**
     * Sends rows and receives a result table in a single call under one request code.
     */
    public void sendReceiveData(EDCIConstant requestCode, DCIRow[] values,
                                DCITableHolder result)
                                throws DCCORBAException;

    public void getBinaryData(EDCIConstant requestCode, DCICriterion[] lValues,
                              DCIBinaryDataHolder result)
                              throws DCCORBAException;

    public void SetBinaryData(EDCIConstant requestCode,
                              DCIBinaryData binaryData)
                              throws DCCORBAException;

    /**
     * Registered listeners are handed BCStatus objects through postStatus.
     */
    void addCallbackListener(CallbackListener listener);
    void removeCallbackListener(CallbackListener listener);
}
