package oracle.disco.model.corbaserver.pcsupport;

import oracle.disco.model.corbaserver.DiscoContext;

// transacted event source backed by a model persistency adapter
//
public abstract class TransactedEventSource extends TransactedEventStandAlone {
  
  public TransactedEventSource(DiscoContext ctx) {
    // The context's string form becomes the client string used in every log line and error
    // message.
    super(ctx.toString(), new ModelPersistencyAdapter(ctx));
 }
}
