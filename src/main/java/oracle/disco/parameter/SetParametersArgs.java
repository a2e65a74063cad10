/*
 * Carries the worksheet parameters to set and whether the set-parameters worker may use its cache;
 * the array is kept as passed, not copied.
 */
package oracle.disco.parameter;

import oracle.disco.model.WorksheetParameter;

public class SetParametersArgs
{
  private WorksheetParameter[] _parameters;
  private boolean _useCache;
  
  public SetParametersArgs(
    WorksheetParameter[] parameters,
    boolean useCache)
  {
    _parameters = parameters;
    _useCache = useCache;
  }

  public WorksheetParameter[] getParameters()
  {
    return _parameters;
  }

  public boolean getUseCache()
  {
    return _useCache;
  }
}
