package oracle.dss.util;

/**
 * The data director of multidimensional data.
 */
public interface CubeDataDirector extends DataDirector {
}
