package oracle.bali.dbUI.db;

/**
 * A table whose columns and keys may change; the changes are reported
 * through DynamicTableEvents.
 */
public abstract class DynamicTable extends Table
{
}
