/*
 * Builds conditions from the constraint classes on plain column names and compares the WHERE text
 * from the shared SQLGenerator. Together the two tests show that each part is wrapped in
 * parentheses and every constant, numbers included, is single-quoted with inner quotes doubled.
 * They also show that a comparison written constant first is turned round with its operator
 * mirrored.
 */
package oracle.bali.dbUI.util.sql;

import static org.junit.Assert.assertEquals;

import oracle.bali.dbUI.constraint.DCBetweenExpression;
import oracle.bali.dbUI.constraint.DCBooleanExpression;
import oracle.bali.dbUI.constraint.DCCollectionExpression;
import oracle.bali.dbUI.constraint.DCComparisonExpression;
import oracle.bali.dbUI.constraint.DCConstant;
import oracle.bali.dbUI.constraint.DCUnaryExpression;
import oracle.bali.dbUI.constraint.DCVariable;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.util.ArrayCollection;

import org.junit.Test;

/**
 * A condition built of the constraint kinds turns into its WHERE clause.
 */
public class SQLGeneratorTest
{
  @Test
  public void conditionBecomesWhereClause()
  {
    DataConstraint region = new DCVariable("REGION");
    DataConstraint sales = new DCVariable("SALES");
    DataConstraint condition = new DCBooleanExpression(new DataConstraint[] {
      // the constant first: the variable is put on the left
      new DCComparisonExpression(new DCConstant("O'Hare"), region, 3),
      new DCBetweenExpression(sales, new DCConstant(Integer.valueOf(10)),
                              new DCConstant(Integer.valueOf(20)), 1),
      new DCUnaryExpression(
        new DCCollectionExpression(region,
                                   new DCConstant(new ArrayCollection(new Object[] {"East", "West"})),
                                   5), 1)
    }, 1);

    // The apostrophe in O'Hare is doubled inside the quotes, and the integers 10 and 20 are quoted
    // like text. The NOT wraps the whole IN list.
    assertEquals("( ( REGION = 'O''Hare' ) AND ( SALES BETWEEN '10' AND '20' )"
                 + " AND ( NOT ( REGION IN ( 'East', 'West' ) ) ) )",
                 SQLGenerator.getSQLGenerator().getSQLString(null, condition, null, null));
  }

  @Test
  public void constantFirstKeepsTheComparison()
  {
    // 500 < SALES: put the other way round, the variable is greater
    DataConstraint condition = new DCComparisonExpression(new DCConstant(Integer.valueOf(500)),
                                                          new DCVariable("SALES"), 2);

    // Moving the variable to the left mirrors the operator: 500 < SALES becomes SALES > 500.
    assertEquals("( SALES > '500' )",
                 SQLGenerator.getSQLGenerator().getSQLString(null, condition, null, null));
  }
}
