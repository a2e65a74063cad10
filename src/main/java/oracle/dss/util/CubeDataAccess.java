package oracle.dss.util;

/**
 * A data access over multidimensional data.
 */
public interface CubeDataAccess extends DataAccess {
}
