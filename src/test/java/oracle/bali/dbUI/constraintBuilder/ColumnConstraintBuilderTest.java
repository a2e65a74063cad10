/*
 * Builds an AND of two comparisons on EMP columns and gives it to the builder, then checks the SQL
 * that SQLGenerator writes for what the builder hands back. The check runs once unchanged and once
 * after a column is added again. EmpColumn returns fixed table and schema names, which is why
 * every column appears qualified as SCOTT.EMP in the expected text.
 */
package oracle.bali.dbUI.constraintBuilder;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import oracle.bali.dbUI.constraint.DCBooleanExpression;
import oracle.bali.dbUI.constraint.DCComparisonExpression;
import oracle.bali.dbUI.constraint.DCConstant;
import oracle.bali.dbUI.constraint.DCVariable;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.db.Schema;
import oracle.bali.dbUI.db.Table;
import oracle.bali.dbUI.util.sql.SQLGenerator;

import org.junit.Test;

/**
 * A condition given to the builder is shown as its components, and read
 * back from them; a column added from the tree joins it with AND.
 */
public class ColumnConstraintBuilderTest
{
  private static class EmpColumn extends Column
  {
    EmpColumn(String name)
    {
      _name = name;
    }

    /**
     * A new anonymous Table is made on every call. It provides only a name and a schema.
     */
    public Table getTable()
    {
      return new Table()
      {
        public String getName()
        {
          return "EMP";
        }

        public Schema getSchema()
        {
          return new Schema()
          {
            public String getName()
            {
              return "SCOTT";
            }
          };
        }
      };
    }

    public String getName()
    {
      return _name;
    }

    public String getDisplayName(Locale locale)
    {
      return _name;
    }

    public Class getDataType()
    {
      return String.class;
    }

    public boolean isNullAllowed()
    {
      return true;
    }

    public Object getMetaData(Object key)
    {
      return null;
    }

    private String _name;
  }

  private static String _sql(DataConstraint constraint)
  {
    // Only the constraint is given; the generator's other three arguments are null.
    return SQLGenerator.getSQLGenerator().getSQLString(null, constraint, null, null);
  }

  @Test
  public void conditionRoundTrip()
  {
    Column ename = new EmpColumn("ENAME");
    Column job = new EmpColumn("JOB");
    ColumnConstraintBuilder builder = new ColumnConstraintBuilder(new Column[] {ename, job});
    ConstraintBuilder constraints = builder.getConstraintBuilder();

    // The expected SQL below shows how these operator codes and the outer boolean code are
    // written: as =, <> and AND.
    constraints.setDataConstraint(new DCBooleanExpression(new DataConstraint[] {
      new DCComparisonExpression(new DCVariable(ename), new DCConstant("KING"), 3),
      new DCComparisonExpression(new DCVariable(job), new DCConstant("CLERK"), 4)
    }, 1));

    assertEquals("( ( SCOTT.EMP.ENAME = 'KING' ) AND ( SCOTT.EMP.JOB <> 'CLERK' ) )",
                 _sql(constraints.getDataConstraint()));

    // Adding JOB again does not touch its existing comparison. Instead, a new comparison of JOB
    // against an empty constant is appended to the same AND, as the second assertion shows.
    builder.addColumn(job);
    assertEquals("( ( SCOTT.EMP.ENAME = 'KING' ) AND ( SCOTT.EMP.JOB <> 'CLERK' )"
                 + " AND ( SCOTT.EMP.JOB = '' ) )",
                 _sql(constraints.getDataConstraint()));
  }
}
