package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.corbaserver.SessionController;
import oracle.disco.model.corbaserver.SessionImpl;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveDataBlock;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiRetrieveDataRange;
import oracle.disco.model.dataprovider.InvalidLocationException;

// ServerData is responsible for fetch data calls to the server.
//
// It holds the block fetch span, so it can't be shared
// by different Results objects viewing the same underlying data.


public class ServerData
{

  /**
   * Holds its own fetch span, so each Results needs its own instance.
   */
  public ServerData(SessionImpl session, int rowsPerBlock,
    int columnsPerBlock)
  {
    _session = session;
    _rowsPerBlock = rowsPerBlock;
    _columnsPerBlock = columnsPerBlock;
  }


  /**
   * Affects only fetches made after the call.
   */
  public void setFetchSpan(int rowsPerBlock, int columnsPerBlock)
  {
    _rowsPerBlock = rowsPerBlock;
    _columnsPerBlock = columnsPerBlock;
  }


  // Fetch a DataBlock from the server starting at the block of the given
  // index, spanning the current fetch span.
  public DataBlock fetchDataBlock(DataBlockCacheIndex dimension)
    throws InvalidLocationException
  {
    SessionController sessionController = _session.getSessionController();
    // The end row and column are inclusive; for example, start row 100 with 50 rows per block
    // requests rows 100 through 149.
    DsiRetrieveDataBlock request =
      sessionController.getServerRequestFactory().createRetrieveDataBlockRequest(
         dimension.getSheetDimension().getSheetID(),
         dimension.getBlockDimension().getStartRow(),
         dimension.getBlockDimension().getStartColumn(),
         dimension.getBlockDimension().getStartRow() + _rowsPerBlock - 1,
         dimension.getBlockDimension().getStartColumn() + _columnsPerBlock - 1);
    try
    {
      sessionController.execute(request);
    }
    catch(InvalidLocationException e)
    {
      throw e;
    }
    catch(DiscoException e)
    {
      throw new DiscoModelException(e);
    }
    DataBlock dataBlock = request.getDataBlock();
    return dataBlock;
  }


  // Fetch the data range from the server.
  public DataRange fetchDataRange()
  {
    SessionController sessionController = _session.getSessionController();
    DsiRetrieveDataRange request =
      sessionController.getServerRequestFactory().createRetrieveDataRangeRequest();
    try
    {
      sessionController.execute(request);
    }
    catch(DiscoException e)
    {
      throw new DiscoModelException(e);
    }
    return request.getDataRange();
  }


  private int _rowsPerBlock;
  private int _columnsPerBlock;
  private SessionImpl _session;

}
