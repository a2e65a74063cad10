/*
 * Declares the remote model operations that stubs implement. Each call except GetModel names an
 * EDCIConstant model type, and results come back as a returned status or through holder arguments.
 */
package oracle.discoverer.corba;

/**
 * <fgw>DCIModelInterface</fgw> - Model Interface declaration.
 *
 * @see DCIModelInterfaceHelper
 * @see _st_DCIModelInterface
 */
public interface DCIModelInterface
  extends com.inprise.vbroker.CORBA.Object
{

  /**
   * The three transaction calls report their outcome by setting the EDCIModelStatusHolder passed
   * in, not by returning it.
   */
  public void BeginTransaction(EDCIConstant model_type, EDCIModelStatusHolder status)
    throws DCCORBAException;
  public void EndTransaction(EDCIConstant model_type, EDCIModelStatusHolder status)
    throws DCCORBAException;
  public void RollbackTransaction(EDCIConstant model_type, EDCIModelStatusHolder status)
    throws DCCORBAException;

  /** SetData method */
  public EDCIModelStatus SetData(EDCIConstant model_type, DCIRow[] rows)
    throws DCCORBAException;
  /** SetBinaryData method */
  public EDCIModelStatus SetBinaryData(EDCIConstant model_type, DCIBinaryData data)
    throws DCCORBAException;
  /** GetData method */
  public EDCIModelStatus GetData( EDCIConstant model_type,
                      DCICriterion[] criterion,
                                  DCITableHolder table )
    throws DCCORBAException;
  /** GetBinaryData method */
  public EDCIModelStatus GetBinaryData( EDCIConstant model_type,
                            DCICriterion[] criterion,
                            DCIBinaryDataHolder data)
    throws DCCORBAException;
  /**
   * Sends rows and receives a table in one call, with the table placed in the holder's value and
   * the status returned.
   */
  public EDCIModelStatus SendReceiveData( EDCIConstant model_type,
                              DCIRow[] rows,
                              DCITableHolder table)
    throws DCCORBAException;

  /**
   * Takes an update request instead of a model type and returns a String.
   */
  public String GetModel( EDCIModelUpdateRequest request )
    throws DCCORBAException;

  /** Destroy method */
  public void Destroy(EDCIConstant model_type);

}
