package oracle.bali.dbUI.constraint;

/**
 * A node of a condition: a constant, a variable, a free-form string or an
 * expression over other constraints.
 * @see oracle.bali.dbUI.util.sql.SQLGenerator
 */
public interface DataConstraint
{
}
