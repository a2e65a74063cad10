package oracle.dss.util;

/**
 * The data director of relational (table) data.
 */
public interface RelationalDataDirector extends DataDirector {
}
