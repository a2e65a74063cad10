package oracle.disco.model.corbaserver;

import oracle.disco.model.DataChangedException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.QueryData;
import oracle.disco.model.ResultSet;

/**
 * Implementation of ResultSet, keeps track of whether the 
 * result set is valid, i.e. whether its queryData has changed since
 * creation of the result set. You can always try to get data from
 * a result set but you may get a {@link oracle.disco.model.DataChangedException DataChangedException}.
 */
public class ResultSetImpl
  extends DiscoPropertyChangeImpl
  implements ResultSet
{ 

  

  
  private boolean _isValid = true;
  private boolean _isActive = true;
  protected QueryData _queryData;  
    
  public ResultSetImpl(QueryData queryData)
  {
    _queryData = queryData;
  }

  /**
   * Checks the current state before revalidating, so a stale, inactive or already invalidated
   * result set throws rather than being quietly revalidated.
   */
  public void setQueryDataState(boolean isValid) throws DataChangedException
  {
    if (isValid)
    {
      validateDataState();
    }
    _isValid = isValid;
  }
  
  public boolean isValid()
  {
    return _isValid;
  }

  public void setActive(boolean isActive)
  {
    _isActive = isActive; 
  }

  /**
   * The staleness check runs first, then the inactive check, then validity; an inactive sheet
   * therefore reports a model error even when its data has also changed.
   */
  protected void validateDataState() throws DataChangedException
  {
    checkNotStale();
    if (!_isActive)
    {
      //Sheet no longer active
      throw new DiscoModelException(
        "Can't retrieve data for a non-active sheet");
    }
    if (!_isValid)
    {
      throw new DataChangedException();
    }
  }

  /**
   * Only a still-valid result set asks its query data to invalidate and drop it, and a data change
   * raised while doing so is swallowed so close never throws it.
   */
  public void close()
  {
    try
    {
       if (_isValid)
       {
        _queryData.invalidateAndRemoveResultSet(this);
       }
    }
    catch (DataChangedException dce)
    {
    }
  }
}
