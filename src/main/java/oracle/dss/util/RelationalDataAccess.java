package oracle.dss.util;

/**
 * A data access over relational (table) data.
 */
public interface RelationalDataAccess extends DataAccess {
}
