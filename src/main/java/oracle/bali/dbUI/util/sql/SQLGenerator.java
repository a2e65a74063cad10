/*
 * Builds Oracle-style SQL SELECT text from selected columns, join relationships, outer joins and a
 * tree of data constraints. The public getSQLString(Column[], ...) stores the outer joins in an
 * instance field. It then calls _getSQLString to build the SELECT, FROM and join WHERE text, which
 * uses _getRelationshipString and _getTypeString. Next it renders the constraint tree with the
 * recursive protected getSQLString(StringBuffer, DataConstraint), which hands each node to a
 * helper that calls back into it for child nodes. The two parts are then joined with WHERE or AND,
 * and column variables in constraints read the stored outer joins, so that field must be set
 * first.
 */
package oracle.bali.dbUI.util.sql;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;

import oracle.bali.dbUI.constraint.DCArithmeticExpression;
import oracle.bali.dbUI.constraint.DCBetweenExpression;
import oracle.bali.dbUI.constraint.DCBinaryExpression;
import oracle.bali.dbUI.constraint.DCBooleanExpression;
import oracle.bali.dbUI.constraint.DCCollectionExpression;
import oracle.bali.dbUI.constraint.DCComparisonExpression;
import oracle.bali.dbUI.constraint.DCConstant;
import oracle.bali.dbUI.constraint.DCExpression;
import oracle.bali.dbUI.constraint.DCUnaryExpression;
import oracle.bali.dbUI.constraint.DCVariable;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.constraint.FreeFormDataConstraint;
import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.dbUI.db.OuterJoin;
import oracle.bali.dbUI.db.Relationship;
import oracle.bali.dbUI.db.Table;
import oracle.bali.dbUI.db.TableAlias;

/**
 * SQLGenerator generates SQL SELECT statements based on a
 * set of tables, relationships (joins), and a data constraint.
 * <P> A typical usage scenario is as follows:
 * <PRE>
 *     final SQLGenerator schemaSQL = SQLGenerator.getSQLGenerator();
 *     String sql = schemaSQL.getSQLString(_columns,dc,_relationships,_outerjoins);
 * </PRE>
 * @see oracle.bali.dbUI.db.Table
 * @see oracle.bali.dbUI.constraint.DataConstraint
 */
public class SQLGenerator
{
  /**
   * Constructor for a SQLGenerator
   */
  protected SQLGenerator () {}


  /**
   * Appends the arithmetic expression based on the given constraints
   */
  private void _getArithmetic (StringBuffer buffer,
    DataConstraint exp1, DataConstraint exp2, int operand)
  {
    // Each arithmetic node is wrapped in parentheses so nested operators keep their grouping
    // without any precedence handling; operands 1 to 4 map to +, -, * and /.
    buffer.append("( ");
    getSQLString(buffer,exp1);
    switch (operand)
    {
      case 1:
        buffer.append(" + ");
        break;

      case 2:
        buffer.append(" - ");
        break;

      case 3:
        buffer.append(" * ");
        break;

      case 4:
        buffer.append(" / ");
        break;
    }
    getSQLString(buffer,exp2);
    buffer.append(" )");
  }


  /**
   * Appends the BETWEEN expression based on the given constraint
   */
  private void _getBetween (StringBuffer buffer, DCBetweenExpression exp)
  {
    String stmt;
    // Operand 1 selects BETWEEN; every other value gives NOT BETWEEN.
    if (exp.getOperand() == 1)
      stmt = " BETWEEN ";
    else
      stmt = " NOT BETWEEN ";

    buffer.append("( ");
    // The output has the shape ( check BETWEEN first AND second ), with each part rendered
    // recursively, so constant bounds arrive quoted by _getConstantValue.
    getSQLString(buffer,exp.getCheckConstraint());
    buffer.append(stmt);
    getSQLString(buffer,exp.getFirstConstraint());
    buffer.append(" AND ");
    getSQLString(buffer,exp.getSecondConstraint());
    buffer.append(" )");
  }


  /**
   * Appends the boolean expression based on the given constraint
   */
  private void _getBoolean (StringBuffer buffer,DCBooleanExpression exp)
  {
    buffer.append("( ");
    // Operand 1 joins the children with AND; any other operand joins them with OR.
    String operand = " OR ";
    if (exp.getOperand() == 1)
      operand = " AND ";

    int count = exp.getConstraintCount();
    // The separator is written after every child except the last, so three children a, b and c
    // yield ( a AND b AND c ) with no trailing operator to trim.
    for (int i = 0; i < (count -1); i++)
    {
      getSQLString(buffer,exp.getConstraint(i));
      buffer.append(operand);
    }
    getSQLString(buffer,exp.getConstraint(count -1));
    buffer.append(" )");
  }


  /**
   * Appends the LIKE or IN expression of a collection constraint
   */
  private void _getCollection (StringBuffer buffer,
    DataConstraint exp1, DataConstraint exp2, int operand)
  {
    boolean not = false;
    // Even operands 2, 4 and 6 are the negated forms of 1, 3 and 5, so NOT goes right after the
    // opening parenthesis; for example, operand 2 gives ( NOT col LIKE 'abc%').
    if ( (operand == 2)
      || (operand == 4)
      || (operand == 6))
    {
      not = true;
    }

    if (not)
      buffer.append("( NOT ");
    else
      buffer.append("( ");

    getSQLString(buffer,exp1);

    // Operands 1 and 2 match a prefix (value then %), 3 and 4 match a suffix (% then value), and 5
    // and 6 match a substring or an IN list; each case writes its own closing parenthesis.
    switch (operand)
    {
      case 1:
        buffer.append(" LIKE '");
        _getQuotedContent(buffer,exp2);
        buffer.append("%')");
        break;

      case 2:
        buffer.append(" LIKE '");
        _getQuotedContent(buffer,exp2);
        buffer.append("%')");
        break;

      case 3:
        buffer.append(" LIKE '%");
        _getQuotedContent(buffer,exp2);
        buffer.append("')");
        break;

      case 4:
        buffer.append(" LIKE '%");
        _getQuotedContent(buffer,exp2);
        buffer.append("')");
        break;

      case 5:
      case 6:
        // For operands 5 and 6 the kind of constant picks the form: a string becomes LIKE
        // '%value%', while a Collection goes through _getConstantValue, which renders the
        // parenthesized quoted list after IN.
        if (exp2 instanceof DCConstant)
        {
          Object value = ((DCConstant)exp2).getValue();
          if (value instanceof String)
          {
            buffer.append(" LIKE '%");
            _getQuotedContent(buffer,exp2);
            buffer.append("%')");
          }
          else if (value instanceof oracle.bali.dbUI.util.Collection)
          {
            buffer.append(" IN ");
            getSQLString(buffer,exp2);
            buffer.append(" )");
          }
        }
        break;
    }
  }


  /**
   * Appends the comparison expression based on the given constraints
   */
  private void _getComparison (StringBuffer buffer,
    DataConstraint exp1, DataConstraint exp2, int operand)
  {
    // Operands 1 to 6 map to >, <, =, <>, >= and <=. Before this call, getSQLString has already
    // swapped the sides and flipped the operator when only the right side was a variable.
    buffer.append("( ");
    getSQLString(buffer,exp1);
    switch (operand)
    {
      case 1:
        buffer.append(" > ");
        break;

      case 2:
        buffer.append(" < ");
        break;

      case 3:
        buffer.append(" = ");
        break;

      case 4:
        buffer.append(" <> ");
        break;

      case 5:
        buffer.append(" >= ");
        break;

      case 6:
        buffer.append(" <= ");
        break;
    }

    // for string values, wrap string in tics
    boolean isStringValue = false;
    // String constants are quoted here with inner quotes doubled, so O'Brien becomes 'O''Brien'.
    // Other right-hand sides render recursively, and non-string constants get their own quotes
    // from _getConstantValue.
    if ( (exp2 instanceof DCConstant) &&
         (((DCConstant)exp2).getValue() instanceof String))
    {
      isStringValue = true;
    }

    if (isStringValue)
    {
      buffer.append("'");
      _getQuotedContent(buffer,exp2);
      buffer.append("'");
    }
    else
      getSQLString(buffer,exp2);

    buffer.append(" )");
  }


  /**
   * Appends the content of a quoted literal; quotes inside a string
   * constant are doubled
   */
  private void _getQuotedContent (StringBuffer buffer, DataConstraint dc)
  {
    // Only a string constant is written bare with doubled quotes, because the caller supplies the
    // surrounding quote and any % wildcard; anything else is rendered by getSQLString and may
    // carry its own quotes.
    if ((dc instanceof DCConstant) &&
        (((DCConstant)dc).getValue() instanceof String))
      buffer.append(((String)((DCConstant)dc).getValue()).replace("'", "''"));
    else
      getSQLString(buffer,dc);
  }


  /**
   * Appends the constant data value
   */
  private void _getConstantValue (StringBuffer buffer,DCConstant con)
  {
    // A missing constant writes nothing, while a constant whose value is null becomes the SQL
    // keyword NULL.
    if (con == null)
      return;

    Object value = con.getValue();
    if (value == null)
    {
      buffer.append("NULL");
      return;
    }

    String cvalue = null;
    // Each collection element is quoted from its toString with quotes doubled, then the trailing
    // separator is cut. Elements a and b build ( 'a', 'b', followed by a space; the text after the
    // last comma is dropped and a space and ) are added, giving ( 'a', 'b' ).
    if (value instanceof oracle.bali.dbUI.util.Collection)
    {
      oracle.bali.dbUI.util.Collection coll = (oracle.bali.dbUI.util.Collection)value;
      Enumeration e = coll.getEnumeration();
      StringBuffer buff = new StringBuffer();
      buff.append("( ");
      while (e.hasMoreElements())
      {
        buff.append("'");
        // quotes inside a quoted literal are doubled
        buff.append(e.nextElement().toString().replace("'", "''"));
        buff.append("', ");
      }
      String str = buff.toString();
      // The last comma is the one written after the final element, since every element is followed
      // by a quote, a comma and a space; an empty collection has no comma and yields just the two
      // parentheses.
      int index = str.lastIndexOf(',');
      cvalue = str;
      if (index != -1)
      {
        String str2 = str.substring(0,index);
        cvalue = new StringBuffer().append(str2).append(" )").toString();
      }
      else
        cvalue = new StringBuffer().append(cvalue).append(" )").toString();
      buffer.append(cvalue);
      return;
    }
    else if (value instanceof java.sql.Time)
    {
      Format formatter = new SimpleDateFormat("HH:mm:ss");
      buffer.append("'");
      buffer.append(formatter.format(value));
      buffer.append("'");
    }
    else if (value instanceof java.sql.Timestamp)
    {
      // The Java pattern dd-MM-yyyy HH:mm:ss and the Oracle mask DD-MM-YYYY HH24:MI:SS must stay
      // in step, because TO_DATE parses the formatted text with that mask.
      Format formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
      buffer.append("TO_DATE('");
      buffer.append(formatter.format(value));
      buffer.append("', 'DD-MM-YYYY HH24:MI:SS')");
    }
    else if ( (value instanceof java.sql.Date) ||
      (value instanceof java.util.Date) )
    {
      // SimpleDateFormat uses the JVM default locale here, so the month abbreviation produced by
      // MMM follows that locale.
      Format formatter = new SimpleDateFormat("dd-MMM-yyyy");
      buffer.append("'");
      buffer.append(formatter.format(value));
      buffer.append("'");
    }
    else
    {
      // Every remaining value, numbers included, is written as a quoted literal; only String
      // values get their inner quotes doubled.
      if (value instanceof String)
      {
        buffer.append("'");
        buffer.append(((String)value).replace("'", "''"));
        buffer.append("'");
      }
      else
      {
        buffer.append("'");
        buffer.append(value.toString());
        buffer.append("'");
      }
    }
  }


  /**
   * Appends the join conditions of the relationship objects
   * @param String Buffer
   * @param array of oracle.bali.dbUI.db.Relationship
   * @param array of oracle.bali.dbUI.db.OuterJoin
   */
  private void _getRelationshipString (StringBuffer buffer,
    Relationship[] rel, OuterJoin ojoins[])
  {
    // A null relationship array writes nothing; a null outer join array is treated as holding no
    // outer joins.
    if (rel == null)
      return;

    StringBuffer sBuffer = new StringBuffer();

    int outerJoinCount = ((ojoins == null) ? 0 : ojoins.length);
    Table src,dst;

    for (int i = 0; i < rel.length; i++)
    {
      // These flags are reset per relationship, not per column pair, so once an outer join
      // matches, every later column pair of the same relationship also carries the (+) marker.
      boolean src_outerjoin = false;
      boolean dst_outerjoin = false;
      Relationship relationship = rel[i];

      int columnCount = relationship.getColumnCount();
      for (int j = 0; j < columnCount; j++)
      {
        Column col1 = relationship.getColumn(j);

        Table table1 = col1.getTable();

        Column col2 = relationship.getReferencedColumn(j);
        Table table2 = col2.getTable();

        int type = relationship.getRelationshipType();

        // An outer join from table1 to table2 marks the table2 column with Oracle's (+) operator,
        // and one from table2 to table1 marks the table1 column; tables are compared with equals.
        if (outerJoinCount > 0)
        {
          for (int k = 0; k < outerJoinCount; k++)
          {
            src = ojoins[k].getSource();
            dst = ojoins[k].getDestination();

            if (src.equals(table1) && dst.equals(table2))
            {
              dst_outerjoin = true;
            }
            else if (src.equals(table2) && dst.equals(table1))
            {
              src_outerjoin = true;
            }
          }
        }

        sBuffer.append("( ");
        // Alias tables are referenced by alias name alone, while real tables are qualified with
        // their schema name, matching how the FROM list and select list name them.
        if (!(table1 instanceof TableAlias))
        {
          sBuffer.append(table1.getSchema().getName());
          sBuffer.append(".");
        }
        sBuffer.append(table1.getName());
        sBuffer.append(".");
        sBuffer.append(col1.getName());
        if (src_outerjoin)
          sBuffer.append(" (+)");
        _getTypeString(sBuffer,type);
        if (!(table2 instanceof TableAlias))
        {
          sBuffer.append(table2.getSchema().getName());
          sBuffer.append(".");
        }
        sBuffer.append(table2.getName());
        sBuffer.append(".");
        sBuffer.append(col2.getName());
        if (dst_outerjoin)
          sBuffer.append(" (+)");
        // Every condition ends in AND, and the last one is trimmed after the loop, so two pairs
        // give ( S.A.X = S.B.Y ) AND ( S.A.Z = S.B.W ).
        sBuffer.append(" ) AND ");
      }
    }

    String str = sBuffer.toString();
    int index = str.lastIndexOf(" AND ");
    if (index != -1)
      str = str.substring(0,index);
    buffer.append(str);
  }


  /**
   * Appends the SELECT ... FROM clause for the columns and the join conditions
   * of the relationships as WHERE clause
   * */
  private void _getSQLString (StringBuffer buffer,
    Column[] columns,
    Relationship[] relationships, OuterJoin[] outerjoins)
  {
    // Without columns no SELECT is produced, and the join conditions are skipped as well.
    if ((columns == null) || (columns.length == 0))
      return;

    StringBuffer sBuffer = new StringBuffer();
    StringBuffer table_sBuffer = new StringBuffer();
    for (int i = 0; i < columns.length; i++)
    {
      Column col = columns[i];
      Table table = col.getTable();
      TableAlias ta = null;
      // For an alias table the FROM entry is schema.table alias and selected columns are prefixed
      // with the alias; for a plain table both use schema.table.
      if (table instanceof TableAlias)
        ta = (TableAlias)table;

      String str = null;
      String alias = null;
      if (ta != null)
      {
        str = new StringBuffer().append(table.getSchema().getName())
          .append(".").append(ta.getTable().getName())
          .append(" ").append(ta.getName()).toString();
        alias = ta.getName();
      }
      else
      {
        str = new StringBuffer().append(table.getSchema().getName())
          .append(".").append(table.getName()).toString();
        alias = str;
      }

      // The list is prefixed with a comma and then searched for the entry framed by commas. This
      // lets the first entry match and keeps S.AB from being taken for S.A, so a second S.B is
      // skipped once S.A, S.B is listed.
      if ((", " + table_sBuffer.toString()).indexOf(", " + str + ", ") == -1)
      {
        table_sBuffer.append(str);
        table_sBuffer.append(", ");
      }

      String name = col.getName();
      String str2 = new StringBuffer().append(alias).append(".")
        .append(name).toString();

      // When the display name for the default locale differs from the column name, it becomes a
      // double-quoted column alias, as in S.EMP.ENAME as "Name".
      String displayName = col.getDisplayName(Locale.getDefault());
      if (name.equals(displayName))
      {
        sBuffer.append(str2);
        sBuffer.append(", ");
      }
      else
      {
        sBuffer.append(str2);
        sBuffer.append(" as \"");
        sBuffer.append(displayName);
        sBuffer.append("\", ");
      }
    }

    // Tables at both ends of every relationship are added to FROM, judged by the first column pair
    // only, so joined tables appear even when none of their columns is selected.
    if (relationships != null)
    {
      for (int i = 0; i < relationships.length; i++)
      {
        Relationship rs = relationships[i];
        Column col = rs.getColumn(0);
        Table table = col.getTable();
        String str = null;
        if (table instanceof TableAlias)
          str = new StringBuffer().append(table.getSchema().getName())
            .append(".").append(((TableAlias)table).getTable().getName())
            .append(" ").append(table.getName()).toString();
        else
          str = new StringBuffer().append(table.getSchema().getName())
            .append(".").append(table.getName()).toString();

        if ((", " + table_sBuffer.toString()).indexOf(", " + str + ", ") == -1)
        {
          table_sBuffer.append(str);
          table_sBuffer.append(", ");
        }

        Column col2 = rs.getReferencedColumn(0);
        table = col2.getTable();
        if (table instanceof TableAlias)
          str = new StringBuffer().append(table.getSchema().getName())
            .append(".").append(((TableAlias)table).getTable().getName())
            .append(" ").append(table.getName()).toString();
        else
          str = new StringBuffer().append(table.getSchema().getName())
            .append(".").append(table.getName()).toString();

        if ((", " + table_sBuffer.toString()).indexOf(", " + str + ", ") == -1)
        {
          table_sBuffer.append(str);
          table_sBuffer.append(", ");
        }
      }
    }

    // Both lists end in a comma separator, and cutting at the last comma removes it.
    String columnString = sBuffer.toString();
    int clastIndex = columnString.lastIndexOf(',');
    if (clastIndex != -1)
      columnString = columnString.substring(0,clastIndex);
    String tableString = table_sBuffer.toString();
    clastIndex = tableString.lastIndexOf(',');
    if (clastIndex != -1)
      tableString = tableString.substring(0,clastIndex);

    if (columnString != "")
    {
      buffer.append("SELECT ");
      buffer.append(columnString);
      buffer.append(" FROM ");
      buffer.append(tableString);
    }

    StringBuffer wbuffer = new StringBuffer();
    // Join conditions are written only when FROM holds more than one entry, which is detected by a
    // comma left in the table list.
    int result = tableString.indexOf(',');
    if (result != -1)
      _getRelationshipString(wbuffer,relationships,outerjoins);

    // When nothing has been written yet, the conditions go in bare; otherwise they open the WHERE
    // clause that the public getSQLString later extends with AND.
    if (buffer.length() == 0)
      buffer.append(wbuffer);
    else if (wbuffer.length() != 0)
    {
      buffer.append(" WHERE ");
      buffer.append(wbuffer.toString());
    }
  }


  /**
   * Appends the operator of the relationship type (<,=,>,<>,>=,<= )
   * @param String Buffer
   * @param int type of relationship Primary to Foreign Key
   */
  private void _getTypeString (StringBuffer buffer, int type)
  {
    // Relationship types 0 to 5 map to =, <>, >, <, <= and >=; this numbering differs from the
    // comparison operand codes used in _getComparison.
    switch (type)
    {
      case 0:
        buffer.append(" = ");
        break;

      case 1:
        buffer.append(" <> ");
        break;

      case 2:
        buffer.append(" > ");
        break;

      case 3:
        buffer.append(" < ");
        break;

      case 4:
        buffer.append(" <= ");
        break;

      case 5:
        buffer.append(" >= ");
        break;
    }
  }


  /**
   * Appends the variable: a qualified column name (marked when part of an
   * outer join), a data descriptor name, or the value's string form
   * */
  private void _getVariableValue (StringBuffer buffer,DCVariable var)
  {
    if (var == null)
      return;

    // Column variables are written like join conditions: the alias name or schema-qualified table,
    // then the column name.
    Object value = var.getVariable();
    if (value instanceof Column)
    {
      Column column = (Column)value;
      if (!(column.getTable() instanceof TableAlias))
      {
        buffer.append(column.getTable().getSchema().getName());
        buffer.append(".");
      }
      buffer.append(column.getTable().getName());
      buffer.append(".");
      buffer.append(column.getName());
      // Marks the column with (+) when its table is the destination of an outer join given to the
      // current public getSQLString call.
      if (_isColumnInOuterJoin(column))
        buffer.append(" (+)");
    }
    else if (value instanceof DataDescriptor)
    {
      buffer.append(((DataDescriptor)value).getName());
    }
    else if (value != null)
      buffer.append(value.toString());
  }


  /**
   * Returns true if a column is part of an outer join and false otherwise.
   * */
  private boolean _isColumnInOuterJoin (Column col)
  {
    // Reads the outer joins stored by the public getSQLString; tables are matched by reference
    // here, not with equals as in _getRelationshipString.
    if (_outerjoins == null)
      return false;

    for (int i = 0; i < _outerjoins.length; i++)
    {
      if (_outerjoins[i].getDestination() == col.getTable())
        return true;
    }
    return false;
  }


  /**
   * Get a SQLGenerator object.
   * @return a SQLGenerator
   */
  public static SQLGenerator getSQLGenerator ()
  {
    // Lazily creates a single shared instance, which also carries the _outerjoins of the most
    // recent public getSQLString call.
    if (_sSQLGenerator == null)
      _sSQLGenerator = new SQLGenerator();

    return _sSQLGenerator;
  }


  /**
   * Returns the dialect-specific SQL string representation of boolean or arithmetic conditions
   * of the data constraint. This string should be appended to the WHERE clause
   * of a SQL SELECT statement.
   * @param StringBuffer to append
   * @param DataConstraint
   * @see oracle.bali.dbUI.constraint.DataConstraint
   */
  protected void getSQLString (StringBuffer buffer, DataConstraint dc)
  {
    // A null constraint writes nothing, so callers can pass an absent WHERE condition.
    if (dc == null)
      return;

    // Free-form constraints are inserted verbatim inside parentheses, with no quoting.
    if (dc instanceof FreeFormDataConstraint)
    {
      FreeFormDataConstraint ffDC = (FreeFormDataConstraint)dc;
      buffer.append("( ");
      buffer.append(ffDC.getString());
      buffer.append(" )");
      return;
    }

    DataConstraint c1 = null;
    DataConstraint c2 = null;
    int operand = -1;
    if (dc instanceof DCExpression)
    {
      DCExpression exp = (DCExpression)dc;
      operand = exp.getOperand();
    }

    if (dc instanceof DCBinaryExpression)
    {
      DCBinaryExpression exp = (DCBinaryExpression)dc;
      c1 = exp.getConstraint(0);
      c2 = exp.getConstraint(1);
      // The variable is moved to the left so a column is written first; arithmetic is exempt
      // because swapping would change a subtraction or division. For comparisons the direction
      // flips, so 5 > col (operand 1) becomes col < 5 (operand 2), and >= (5) becomes <= (6).
      if (!(c1 instanceof DCVariable) && (c2 instanceof DCVariable)
          && !(dc instanceof DCArithmeticExpression))
      {
        DataConstraint temp = c1;
        c1 = c2;
        c2 = temp;
        if (dc instanceof DCComparisonExpression)
        {
          if ((operand == 1) || (operand == 5))
            operand++;
          else if ((operand == 2) || (operand == 6))
            operand--;
        }
      }
    }
    else if (dc instanceof DCUnaryExpression)
    {
      DCUnaryExpression exp = (DCUnaryExpression)dc;
      c1 = exp.getConstraint(0);
    }

    // Leaf nodes are tested first; the order of the remaining tests decides which helper handles a
    // node that is an instance of several expression types.
    if (dc instanceof DCVariable)
      _getVariableValue(buffer,(DCVariable)dc);
    else if (dc instanceof DCConstant)
      _getConstantValue(buffer,(DCConstant)dc);
    else if (dc instanceof DCArithmeticExpression)
      _getArithmetic(buffer,c1,c2,operand);
    else if (dc instanceof DCBooleanExpression)
      _getBoolean(buffer,(DCBooleanExpression)dc);
    else if (dc instanceof DCUnaryExpression)
    {
      // A unary expression is rendered as the negation of its single child.
      buffer.append("( NOT ");
      getSQLString(buffer,c1);
      buffer.append(" )");
    }
    else if (dc instanceof DCComparisonExpression)
      _getComparison(buffer,c1,c2,operand);
    else if (dc instanceof DCCollectionExpression)
      _getCollection(buffer,c1,c2,operand);
    else if (dc instanceof DCBetweenExpression)
      _getBetween(buffer,(DCBetweenExpression)dc);
  }


  /**
   * Returns the dialect-specific SQL string representation of the columns, relationships, and the constraints
   * @param Column array to select
   * @param DataConstraint for SQL WHERE clause
   * @param Relationship array for SQL WHERE clause
   * @param OuterJoin array of the relationships joined as outer joins
   * @return String, or null if nothing was generated
   * @see oracle.bali.dbUI.db.Column
   * @see oracle.bali.dbUI.db.Relationship
   */
  public String getSQLString (Column[] columns, DataConstraint dc,
    Relationship[] relationships, OuterJoin[] outerjoins)
  {
    // Outer joins are stored before any rendering because _getVariableValue consults them through
    // _isColumnInOuterJoin.
    StringBuffer buffer = new StringBuffer();
    _outerjoins = outerjoins;

    _getSQLString(buffer,columns,relationships,outerjoins);

    String str = buffer.toString();
    int length = buffer.length();

    StringBuffer b2 = new StringBuffer();
    getSQLString(b2,dc);
    String wstr = b2.toString();
    int wlength = b2.length();

    // With no SELECT text the constraint alone is returned. Otherwise it is attached with WHERE,
    // or with AND when the text already contains WHERE from the join conditions.
    if (length == 0)
      str = wstr;
    else if (wlength != 0)
    {
      if ((columns != null) && (columns.length > 0))
      {
        if (str.indexOf("WHERE") == -1)
          str = new StringBuffer().append(str).append(" WHERE ")
            .append(wstr).toString();
        else
          str = new StringBuffer().append(str).append(" AND ")
            .append(wstr).toString();
      }
      else
        str = new StringBuffer().append(str).append(" AND ")
          .append(wstr).toString();
    }

    // An empty result, from no columns and no constraint, is reported as null.
    if (str.length() == 0)
      return null;

    return str;
  }


  /**
   * Shared instance handed out by getSQLGenerator and created on the first request.
   */
  private static SQLGenerator _sSQLGenerator;
  /**
   * Outer joins of the latest public getSQLString call, read while column variables in the
   * constraint are rendered.
   */
  private OuterJoin[] _outerjoins;
}
