package oracle.dss.util;

/**
 * Creates the data directors through which a view reads its data.
 */
public interface DataSource {
  /**
   * One director per kind of data: cube or relational.
   */
  CubeDataDirector createCubeDataDirector();

  RelationalDataDirector createRelationalDataDirector();
}
