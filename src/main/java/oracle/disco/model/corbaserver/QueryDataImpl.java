/*
 * Tracks the result sets created for one worksheet's query and invalidates them when the query's
 * state changes. Each request for a result set first checks that the sheet is active, that the
 * data is still valid and that the object is persistent. It then registers the new result set so
 * later state changes reach it. A data provider is built on the first data-provider request and
 * reused until the data becomes invalid, at which point it is disposed along with every result
 * set. Nothing here sets the data valid again once it is invalid.
 */
package oracle.disco.model.corbaserver;

import java.util.Vector;

import oracle.disco.model.DataChangedException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.HTMLResultSet;
import oracle.disco.model.NoRowsException;
import oracle.disco.model.QueryData;
import oracle.disco.model.ResultSet;
import oracle.disco.model.corbaserver.dataprovider.CrosstabResultSetImpl;
import oracle.disco.model.corbaserver.dataprovider.DataProvider;
import oracle.disco.model.corbaserver.dataprovider.DataProviderResultSetImpl;
import oracle.disco.model.corbaserver.dataprovider.TableResultSetImpl;
import oracle.disco.model.dataprovider.DataProviderResultSet;

/**
 * Implementation of the QueryData interface.
 *
 */
public class QueryDataImpl extends DiscoContext
   implements QueryData
{
  private WorksheetImpl _sheet;
  private boolean _isActive = true;
  private boolean _isValid = true;
  /**
   * Live result sets, kept so that state changes and page-count updates can reach them; an entry
   * is removed when it is invalidated.
   */
  private Vector _resultSets = new Vector();
  private DataProvider _dataProvider;

  private static String messageInvalidState = "Invalid state : Query data state corrupted";

  public QueryDataImpl(WorksheetImpl sheet)
  {
    _sheet = sheet;
  }

  public WorksheetImpl getWorksheet()
  { return _sheet; }

  public HTMLResultSet
  getHTMLResultSet() throws DataChangedException
  {
    _validateState();

    HTMLResultSetImpl res = new HTMLResultSetImpl(this);
    _addResultSet(res);
    return res;
  }

  public DataProviderResultSet
  getDataProviderResultSet() throws DataChangedException,
                                    NoRowsException
  {
    _validateState();

    // Create the data provider on first use.
    if (_dataProvider == null)
    {
      try
      {
        // If construction throws NoRowsException the provider stays null, so the next call tries
        // again.
        _dataProvider = new DataProvider(getSession(), _sheet.getIdOnServer());
      }
      catch (NoRowsException nre)
      {
        _dataProvider = null;
        throw nre;
      }
    }

    DataProviderResultSetImpl res = null;

    // 1101: table layout, 1102: crosstab layout
    int layoutType = _sheet.getLayout().getLayoutType();

    // Any other layout value throws DiscoModelException, and the provider created above is kept
    // for later calls.
    switch(layoutType)
    {
      case 1101 :
        res = new TableResultSetImpl(_dataProvider, this);
        break;

      case 1102 :
        res = new CrosstabResultSetImpl(_dataProvider, this);
        break;

      default :
        throw new DiscoModelException("Unrecognized worksheet type: "+layoutType);
    }

    _addResultSet(res);

    return (DataProviderResultSet)res;
  }


  public boolean
  setQueryDataState(int state) throws DataChangedException
  {
    // Once the data is invalid, further states are ignored and false is returned. Otherwise the
    // state is applied and the new validity returned: 903 keeps it true, while 902 returns false.
    if (_isValid() == true)
    {
      _updateQueryDataState(state);
    }

    return _isValid();
  }

  public void setActive(boolean active)
  { _isActive = active; }

  private void
  _addResultSet(ResultSetImpl result)
  {
    result.setContext(this);
    _resultSets.addElement(result);
  }

  private void
  _updateQueryDataState(int state) throws DataChangedException
  {
    boolean removeHTMLResults = false;
    // 901 and any unlisted state throw IllegalStateException; 902 and 905 mark the data invalid;
    // 903 keeps it valid but drops HTML result sets; 904 changes nothing.
    switch(state)
    {
      case 901 :
        throw new IllegalStateException(messageInvalidState);

      case 902 :
      case 905 :
        _setValid(false);
        break;

      case 903 :
        removeHTMLResults = true;
        break;

      case 904 :
        break;

      default :
        throw new IllegalStateException(messageInvalidState);
    }

    _updateResultSetDataValidity(_isValid(),removeHTMLResults);
  }

  private void
  _updateResultSetDataValidity (boolean valid, boolean removeHTMLResults)
  throws DataChangedException
  {
    ResultSetImpl currentResult;

    if (!valid)
    {
      // Always takes index 0 because invalidateAndRemoveResultSet deletes that entry from the
      // vector, so the loop ends once the vector is empty.
      while(_resultSets.isEmpty() == false)
      {
        currentResult = (ResultSetImpl)_resultSets.elementAt(0);
        invalidateAndRemoveResultSet(currentResult);
      }

      //Ask dataProvider to dispose itself
      if (_dataProvider != null)
      {
        // Disposed together with the result sets that were built on it, and the field is cleared.
        _dataProvider.dispose();
        _dataProvider = null;
      }
    }
    else
    {
      if (removeHTMLResults)
      {
        for (int i = 0; i < _resultSets.size(); i++)
        {
          currentResult = (ResultSetImpl)_resultSets.elementAt(i);

          if (currentResult instanceof HTMLResultSet)
          {
            invalidateAndRemoveResultSet(currentResult);
            // the next element has moved into slot i
            i--;
          }
        }
      }
    }
  }

  private void
  _validateState() throws DataChangedException
  {
    // Activity is checked before validity, so a sheet that is both inactive and invalid reports
    // DiscoModelException rather than DataChangedException.
    if (!_isActive())
    {
      throw new DiscoModelException("Can't use QueryResults on non-active sheet");
    }

    if (!_isValid())
    {
      throw new DataChangedException();
    }

    checkPersistent();
  }

  private boolean _isValid()
  { return _isValid; }

  private boolean _isActive()
  { return _isActive; }

  private void _setValid(boolean valid)
  { _isValid = valid; }


  public void
  invalidateAndRemoveResultSet(ResultSet result)
    throws DataChangedException
  {
    ((ResultSetImpl)result).setQueryDataState(false);
    ((ResultSetImpl)result).makeStale("invalidateAndRemoveResultSet");

    // The result set is marked as no longer backed by valid query data and made stale before it is
    // dropped from tracking; a result set that is not in the vector is still marked.
    _resultSets.removeElement((ResultSetImpl)result);
  }

  public void
  updatePageCount(boolean isComplete, int pageCount)
  {
    ResultSetImpl cur;
    // Only HTML result sets receive page-count updates; reading size once is sound because this
    // loop never removes entries.
    int size = _resultSets.size();
    for (int i = 0; i < size; i++)
    {
      cur = (ResultSetImpl)_resultSets.elementAt(i);
      if (cur instanceof HTMLResultSetImpl)
      {
        ((HTMLResultSetImpl)cur).updatePageCount(isComplete, pageCount);
      }
    }
  }

}
