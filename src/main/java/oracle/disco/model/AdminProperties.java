package oracle.disco.model;

/**
 * Admin Properties for EUL.
 */
public interface AdminProperties
{
  /** Query Prediction Prediction algorithm  **/
  public static final String QUERY_PREDICTION = "query_prediction";

  /** Query Prediction Prevention time  **/
  public static final String QUERY_PREVENT_TIME = "query_prevent_time";

  /** Query Prediction Data limit  **/
  public static final String QUERY_DATA_LIMIT = "query_data_limit";

  /** Query Prediction Prediction algorithm admin-enabled flag **/
  public static final String QUERY_PREDICTION_ADMIN_ENABLED = "query_prediction_admin_enabled";

  /** Query Prediction Prevention time admin-enabled flag **/
  public static final String QUERY_PREVENT_TIME_ADMIN_ENABLED = "query_prevent_time_admin_enabled";

  /** Query Prediction Data limit admin-enabled flag **/
  public static final String QUERY_DATA_LIMIT_ADMIN_ENABLED = "query_data_limit_admin_enabled";
}
