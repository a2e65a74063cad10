package oracle.disco.model.corbaserver.dataprovider;

import java.util.Hashtable;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.WorksheetLayoutElementImpl;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;

/**
 * Cache of min/max data values.
 */
public class DataRange
{
  /**
   * Shared min/max data for global data range values.
   */
  private DataRangeInfo _globalDataRangeInfo;
  /**
   * Map of min/max data for all items in query data provider's query.
   */
  private Hashtable     _dataRangeInfoMap;


  /*----------------------------------------------------------------------*/
  /*--[BEGIN] Constructors                                               --*/
  /*----------------------------------------------------------------------*/
  /**
   * Initialize data range.
   *
   * @param queryData Resultset from server
   */
  public DataRange(DCITableHolder queryData)
  {
    // Global values are read before per-item values; either step throws DiscoModelException if a
    // required row is absent, so construction fails rather than leaving a partial cache.
    _initializeGlobalDataRangeInfo(queryData);
    _initializeItemDataRangeInfo(queryData);
  }
  /*----------------------------------------------------------------------*/
  /*--[END] Constructors                                                 --*/
  /*----------------------------------------------------------------------*/


  /*----------------------------------------------------------------------*/
  /*--[BEGIN] Initialization                                             --*/
  /*----------------------------------------------------------------------*/
  /**
   * Cache the global data range info data.
   *
   * @param queryData Resultset from server
   */
  private void _initializeGlobalDataRangeInfo(DCITableHolder queryData)
  {
    // Min
    int rowIndex = CorbaConversionHelper.getRowNumber(queryData.value, EDCIConstant.kDataProviderGlobalMin);
    if (rowIndex < 0)
    {
      // Each required row must be present; a negative row number means it was not found.
      throw new DiscoModelException("Can't find kDataProviderGlobalMin in DCITable");
    }
    // Global values are read from column 0 only.
    DiscoValue globalMinData      = DiscoValueUtil.getDiscoValue(queryData, rowIndex, 0);

    // Max
    rowIndex = CorbaConversionHelper.getRowNumber(queryData.value, EDCIConstant.kDataProviderGlobalMax);
    if (rowIndex < 0)
    {
      throw new DiscoModelException("Can't find kDataProviderGlobalMax in DCITable");
    }
    DiscoValue globalMaxData      = DiscoValueUtil.getDiscoValue(queryData, rowIndex, 0);

    // Detail Min
    rowIndex = CorbaConversionHelper.getRowNumber(queryData.value, EDCIConstant.kDataProviderGlobalDetailMin);
    if (rowIndex < 0)
    {
      throw new DiscoModelException("Can't find kDataProviderGlobalDetailMin in DCITable");
    }
    DiscoValue globalDetailMinValue      = DiscoValueUtil.getDiscoValue(queryData, rowIndex, 0);

    // Detail Max
    rowIndex = CorbaConversionHelper.getRowNumber(queryData.value, EDCIConstant.kDataProviderGlobalDetailMax);
    if (rowIndex < 0)
    {
      throw new DiscoModelException("Can't find kDataProviderGlobalDetailMax in DCITable");
    }
    DiscoValue globalDetailMaxValue      = DiscoValueUtil.getDiscoValue(queryData, rowIndex, 0);

    // Total Min
    rowIndex = CorbaConversionHelper.getRowNumber(queryData.value, EDCIConstant.kDataProviderGlobalTotalMin);
    if (rowIndex < 0)
    {
      throw new DiscoModelException("Can't find kDataProviderGlobalTotalMin in DCITable");
    }
    DiscoValue globalTotalMinValue      = DiscoValueUtil.getDiscoValue(queryData, rowIndex, 0);

    // Total Max
    rowIndex = CorbaConversionHelper.getRowNumber(queryData.value, EDCIConstant.kDataProviderGlobalTotalMax);
    if (rowIndex < 0)
    {
      throw new DiscoModelException("Can't find kDataProviderGlobalTotalMax in DCITable");
    }
    DiscoValue globalTotalMaxValue      = DiscoValueUtil.getDiscoValue(queryData, rowIndex, 0);

    // Create min/max info.
    _globalDataRangeInfo =
      new DataRangeInfo(globalMinData, globalMaxData, globalDetailMinValue, globalDetailMaxValue,
                        globalTotalMinValue, globalTotalMaxValue);
  }


  /**
   * Cache the data range values for each item for use later (during fetch
   * request).
   *
   * @param queryData Resultset from server
   */
  private void _initializeItemDataRangeInfo(DCITableHolder queryData)
  {
    // Per-item ranges are keyed by item id text; a repeated id overwrites the earlier entry.
    _dataRangeInfoMap = new Hashtable();

    // Item ids.
    int rowIndex = CorbaConversionHelper.getRowNumber(queryData.value, EDCIConstant.kItemId);
    if (rowIndex < 0)
    {
      throw new DiscoModelException("Can't find kItemId in DCITable");
    }
    int itemIndex = rowIndex;

    // Min
    rowIndex = CorbaConversionHelper.getRowNumber(queryData.value, EDCIConstant.kDataProviderMin);
    if (rowIndex < 0)
    {
      throw new DiscoModelException("Can't find kDataProviderMin in DCITable");
    }
    int minDataIndex     = rowIndex;

    // Max
    rowIndex = CorbaConversionHelper.getRowNumber(queryData.value, EDCIConstant.kDataProviderMax);
    if (rowIndex < 0)
    {
      throw new DiscoModelException("Can't find kDataProviderMax in DCITable");
    }
    int maxDataIndex     = rowIndex;

    // Detail Min
    rowIndex = CorbaConversionHelper.getRowNumber(queryData.value, EDCIConstant.kDataProviderDetailMin);
    if (rowIndex < 0)
    {
      throw new DiscoModelException("Can't find kDataProviderDetailMin in DCITable");
    }
    int minDetailDataIndex     = rowIndex;

    // Detail Max
    rowIndex = CorbaConversionHelper.getRowNumber(queryData.value, EDCIConstant.kDataProviderDetailMax);
    if (rowIndex < 0)
    {
      throw new DiscoModelException("Can't find kDataProviderDetailMax in DCITable");
    }
    int maxDetailDataIndex     = rowIndex;

    // Total Min
    rowIndex = CorbaConversionHelper.getRowNumber(queryData.value, EDCIConstant.kDataProviderTotalMin);
    if (rowIndex < 0)
    {
      throw new DiscoModelException("Can't find kDataProviderTotalMin in DCITable");
    }
    int minTotalDataIndex     = rowIndex;

    // Total Max
    rowIndex = CorbaConversionHelper.getRowNumber(queryData.value, EDCIConstant.kDataProviderTotalMax);
    if (rowIndex < 0)
    {
      throw new DiscoModelException("Can't find kDataProviderTotalMax in DCITable");
    }
    int maxTotalDataIndex     = rowIndex;

    // The item count comes from the id row's length; every min/max row is read at the same column
    // i, so they must have at least that many columns.
    int numItems = CorbaConversionHelper.getTextDataArray(queryData.value, itemIndex).length;

    for (int i=0; i<numItems; i++)
    {
      String itemName = CorbaConversionHelper.getTextData(queryData.value, itemIndex, i);

      DiscoValue minData          = DiscoValueUtil.getDiscoValue(queryData, minDataIndex, i);
      DiscoValue maxData          = DiscoValueUtil.getDiscoValue(queryData, maxDataIndex, i);
      DiscoValue minDetailData    = DiscoValueUtil.getDiscoValue(queryData, minDetailDataIndex, i);
      DiscoValue maxDetailData    = DiscoValueUtil.getDiscoValue(queryData, maxDetailDataIndex, i);
      DiscoValue minTotalData     = DiscoValueUtil.getDiscoValue(queryData, minTotalDataIndex, i);
      DiscoValue maxTotalData     = DiscoValueUtil.getDiscoValue(queryData, maxTotalDataIndex, i);

      // Create min/max info.
      DataRangeInfo dataRangeInfo =
        new DataRangeInfo(minData, maxData, minDetailData, maxDetailData,
                          minTotalData, maxTotalData);
      _dataRangeInfoMap.put(itemName, dataRangeInfo);
    }
  }
  /*----------------------------------------------------------------------*/
  /*--[END] Initialization                                               --*/
  /*----------------------------------------------------------------------*/



  /*----------------------------------------------------------------------*/
  /*--[BEGIN] Public methods                                             --*/
  /*----------------------------------------------------------------------*/
  /**
   * Get the min value of a item.
   *
   * @param wsle Worksheet layout element to get the min value of
   * @param isDetail Detail vs. running sum
   * @param isDisplay White space included or not
   * @return the min value of the given item.
   */
  public DiscoValue getMinValue(WorksheetLayoutElement wsle, boolean isDetail, boolean isDisplay)
  {
    // The layout element must be a WorksheetLayoutElementImpl, or the cast throws
    // ClassCastException.
    String itemName = ((WorksheetLayoutElementImpl)wsle).getId();
    DataRangeInfo dri = (DataRangeInfo)_dataRangeInfoMap.get(itemName);
    // Items not present in the server table are rejected rather than returning null.
    if (dri == null)
    {
      throw new IllegalArgumentException("No Min Value for measure " + itemName);
    }

    return _getMinValue(dri, isDetail, isDisplay);
  }


  /**
   * Get the max value of a WSLE.
   *
   * @param wsle Worksheet layout element to get the max value of
   * @param isDetail Detail vs. running sum
   * @param isDisplay White space included or not
   * @return the max value of the given item.
   */
  public DiscoValue getMaxValue(WorksheetLayoutElement wsle, boolean isDetail, boolean isDisplay)
  {
    String itemName = ((WorksheetLayoutElementImpl)wsle).getId();
    DataRangeInfo dri = (DataRangeInfo)_dataRangeInfoMap.get(itemName);
    if (dri == null)
    {
      throw new IllegalArgumentException("No Max Value for measure " + itemName);
    }

    return _getMaxValue(dri, isDetail, isDisplay);
  }


  /**
   * Get global min value.
   *
   * @param isDetail Detail vs. running sum
   * @param isDisplay White space included or not
   * @return the global min value.
   */
  public DiscoValue getMinValue(boolean isDetail, boolean isDisplay)
  {
    return _getMinValue(_globalDataRangeInfo, isDetail, isDisplay);
  }


  /**
   * Get global max value.
   *
   * @param isDetail Detail vs. running sum
   * @param isDisplay White space included or not
   * @return the global max value.
   */
  public DiscoValue getMaxValue(boolean isDetail, boolean isDisplay)
  {
    return _getMaxValue(_globalDataRangeInfo, isDetail, isDisplay);
  }


  /*----------------------------------------------------------------------*/
  /*--[BEGIN] Private methods                                            --*/
  /*----------------------------------------------------------------------*/
  /**
   * Get max value for given item.
   *
   * @param globalDataRangeInfo Range information
   * @param isDetail Detail vs. running sum
   * @param isDisplay White space included or not
   * @return Max data value
   */
  private DiscoValue _getMaxValue(DataRangeInfo globalDataRangeInfo,
                                  boolean isDetail,
                                  boolean isDisplay)
  {
    // Flag mapping: detail+display gives min/max, detail only gives the detail pair, display only
    // gives the total pair, neither gives null.
    if (isDetail && isDisplay)
    {
      return globalDataRangeInfo.getMax();
    }

    if (isDetail && !isDisplay)
    {
      return globalDataRangeInfo.getDetailMax();
    }

    if (!isDetail && isDisplay)
    {
      return globalDataRangeInfo.getTotalMax();
    }

    // !isDetail && !isDisplay
    return null;
  }


  /**
   * Get min value for given item.
   *
   * @param globalDataRangeInfo Range information
   * @param isDetail Detail vs. running sum
   * @param isDisplay White space included or not
   * @return Min data value
   */
  private DiscoValue _getMinValue(DataRangeInfo globalDataRangeInfo,
                                  boolean isDetail,
                                  boolean isDisplay)
  {
    // Same flag mapping as _getMaxValue, using the min fields.
    if (isDetail && isDisplay)
    {
      return globalDataRangeInfo.getMin();
    }

    if (isDetail && !isDisplay)
    {
      return globalDataRangeInfo.getDetailMin();
    }

    if (!isDetail && isDisplay)
    {
      return globalDataRangeInfo.getTotalMin();
    }

    // !isDetail && !isDisplay
    return null;
  }
  /*----------------------------------------------------------------------*/
  /*--[END] Private methods                                            --*/
  /*----------------------------------------------------------------------*/



  /*----------------------------------------------------------------------*/
  /*--[BEGIN] Static inner classes                                       --*/
  /*----------------------------------------------------------------------*/
  /**
   * Holds min/max data values.
   */
  private static class DataRangeInfo
  {
    /**
     * Min detail data.
     */
    private DiscoValue _min;
    /**
     * Max detail data.
     */
    private DiscoValue _max;
    /**
     * Min running sum data.
     */
    private DiscoValue _detailMin;
    /**
     * Max running sum data.
     */
    private DiscoValue _detailMax;
    /**
     * Min total data.
     */
    private DiscoValue _totalMin;
    /**
     * Max total data.
     */
    private DiscoValue _totalMax;


    /*--[BEGIN] Constructors [DataRangeInfo]-------------------------------*/
    /**
     * Initialize DataRangeInfo object.
     *
     * @param min Min detail value
     * @param max Max detail value
     * @param detailMin Min running sum value
     * @param detailMax Max running sum value
     * @param totalMin Min total value
     * @param totalMax Max total value
     */
    public DataRangeInfo(DiscoValue min,
                         DiscoValue max,
                         DiscoValue detailMin,
                         DiscoValue detailMax,
                         DiscoValue totalMin,
                         DiscoValue totalMax)
    {
      _min         = min;
      _max         = max;
      _detailMin   = detailMin;
      _detailMax   = detailMax;
      _totalMin    = totalMin;
      _totalMax    = totalMax;
    }
    /*--[END] Constructors [DataRangeInfo]--------------------------------*/



    /*--[BEGIN] Getter Methods [DataRangeInfo]----------------------------*/
    /**
     * Getter - Min detail value.
     *
     * @return Min detail value.
     */
    public DiscoValue getMin()
    {
      return _min;
    }


    /**
     * Getter - Max detail value.
     *
     * @return Max detail value.
     */
    public DiscoValue getMax()
    {
      return _max;
    }


    /**
     * Getter - Min running sum value.
     *
     * @return Min running sum value.
     */
    public DiscoValue getDetailMin()
    {
      return _detailMin;
    }


    /**
     * Getter - Max running sum value.
     *
     * @return Max running sum value.
     */
    public DiscoValue getDetailMax()
    {
      return _detailMax;
    }


    /**
     * Getter - Min total value.
     *
     * @return Min total value.
     */
    public DiscoValue getTotalMin()
    {
      return _totalMin;
    }


    /**
     * Getter - Max total value.
     *
     * @return Max total value.
     */
    public DiscoValue getTotalMax()
    {
      return _totalMax;
    }
    /*--[END] Getter Methods [DataRangeInfo]------------------------------*/
  }
  /*----------------------------------------------------------------------*/
  /*--[END] Static inner classes                                         --*/
  /*----------------------------------------------------------------------*/
}
