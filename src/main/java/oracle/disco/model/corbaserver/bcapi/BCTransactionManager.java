/*
 * Extends TransactionManager with a blocking run that may throw QueryException and with starting a
 * transaction from a task status.
 */
package oracle.disco.model.corbaserver.bcapi;

import oracle.disco.model.QueryException;
import oracle.disco.model.Transaction;
import oracle.disco.model.TransactionManager;
import oracle.discoverer.corba.EDCIConstant;

public interface BCTransactionManager extends TransactionManager {

    void synchronousDo() throws QueryException;
    Transaction startTransaction(EDCIConstant taskStatus);
}
