/*
 * Tests a format expression against a cell value by dispatching on the expression's function id to
 * a comparison built from DiscoValue.compareTo.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoValue;
import oracle.disco.model.FormatExpression;

public class FormatExpressionEvaluator
{
    public FormatExpressionEvaluator()
    {
    }

    public boolean evaluate( FormatExpression entry, DiscoValue value )
    {
        boolean eval = false;
        String id = entry.getFunction().getId();

        // fn81 holds when arg1 equals the value, fn84 when the value is at most arg1, fn83 when it
        // is at least arg1, and fn92 when it lies between arg1 and arg2 inclusive; any other id
        // throws IllegalStateException.
        if ( id.equals( "fn81" ) ) {
            if ( entry.getArg1().compareTo( value ) == 0 )
                eval = true;
        }
        else if ( id.equals( "fn84" ) ) {
            if ( value.compareTo( entry.getArg1() ) < 0 || value.compareTo( entry.getArg1() ) == 0 )
                eval = true;
        }
        else if ( id.equals( "fn83" ) ) {
            if ( value.compareTo( entry.getArg1() ) > 0 || value.compareTo( entry.getArg1() ) == 0 )
                eval = true;
        }
        else if ( id.equals( "fn92" ) ) {
            if (    ( value.compareTo( entry.getArg1() ) > 0 || value.compareTo( entry.getArg1() ) == 0 )
                 && ( value.compareTo( entry.getArg2() ) < 0 || value.compareTo( entry.getArg2() ) == 0 ) )
                 eval = true;
        }
        else
            throw new IllegalStateException( "unsupported operator : " + id );

        return eval;
    }
}
