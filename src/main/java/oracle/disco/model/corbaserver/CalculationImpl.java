package oracle.disco.model.corbaserver;

import oracle.disco.model.Calculation;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Expression;
import oracle.disco.model.Workbook;

/**
 * Implementation class for the <code>Calculation</code>
 */
public class CalculationImpl extends ItemImpl implements Calculation
{
    private Expression _expression;

    public CalculationImpl()
    {
        _expression = new ExpressionImpl();
    }

    /**
     * Returns a copy of this calculation.
     */
    public Object copy()
    {
        // Copies through protectedCopy, so the clone gets its own expression rather than sharing
        // this one.
        return (CalculationImpl)protectedCopy();
    }

    /**
     * Special copy for run-time use
     */
    protected Object protectedCopy()
    {
        CalculationImpl clone = (CalculationImpl)super.protectedCopy();
        // Add our interesting fields here
        clone._expression = (ExpressionImpl)
            ((ExpressionImpl)_expression).copy();

        return clone;
    }

    public void setExpression(Expression exp)
    {
        // Online elements are not changed in place: a changed copy is sent to the owning Workbook,
        // and the local field stays as it is until the server side applies the update.
        if (isOnline()) {
            // Build a new copy with the specified changes
            CalculationImpl copy = (CalculationImpl)copy();
            // The copy is itself offline, presumably, so this takes the local branch and does not
            // recurse.
            copy.setExpression(exp);

            DiscoContext ctx = getContext();

            // Send the copy to the server
            if (ctx instanceof Workbook) {
                try {
                    ((Workbook)ctx).update(copy);
                } catch (DiscoValidationException _x) {
                    // We should never see this since the error would only
                    // occur if the base field is invalid and this one has not
                    // been modified.
                    throw new DiscoModelException(_x);
                }
            } else {
                // We should never see this
                ctx.invalidState("Calculation not owned by Workbook");
            }
        } else {
            // Keeps the old value so listeners receive both old and new.
            final Expression oldValue = _expression;
            _expression = exp;
            firePropertyChange("expression",
                               oldValue, _expression);
        }
    }

    public Expression getExpression()
    {
        return _expression;
    }
}
