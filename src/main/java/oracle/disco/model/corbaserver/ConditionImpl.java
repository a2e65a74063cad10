/*
 * Holds a condition's flags and its expression. Every setter follows one pattern: when the element
 * is online it only calls readOnlyState; otherwise it stores the new value and fires a property
 * change carrying the old and new values. The expression is bound back to this condition as its
 * context, both in the constructor and on each offline replacement. A copy gets its own copied
 * expression.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.Condition;
import oracle.disco.model.Expression;

/**
 * Implementation class for the <code>Condition</code>
 */
public class ConditionImpl extends DiscoElementImpl implements Condition
{
    /**
     * Each setter maps its boolean to Boolean.TRUE or Boolean.FALSE, so listeners receive those
     * shared constants as the old and new values.
     */
    private Boolean _editable;
    private Boolean _simple;
    private ExpressionImpl _expression;

    private Boolean _matchCase;
    private Boolean _autoName;
    private Boolean _npass;

    public ConditionImpl()
    {
        // Defaults: editable, simple, matchCase and autoName are true, npass is false, and the
        // expression starts as a new, empty ExpressionImpl.
        _editable = Boolean.TRUE;
        _simple = Boolean.TRUE;
        _expression = new ExpressionImpl();
        _matchCase = Boolean.TRUE;
        _autoName = Boolean.TRUE;
        _npass = Boolean.FALSE;

        _expression.setContext(this);
    }

    public void checkContext(DiscoContext ctx)
    {
        super.checkContext(ctx);

        // The expression is checked against this condition rather than the passed context, since
        // this condition is the context it was bound to.
        _expression.checkContext(this);
    }

    /**
     * Special copy for run-time use
     */
    protected Object protectedCopy()
    {
        ConditionImpl clone = (ConditionImpl)super.protectedCopy();
        // Add our interesting fields here
        clone.setExpression((ExpressionImpl)_expression.copy());

        return clone;
    }

    public Expression getExpression()
    {
        return _expression;
    }

    public boolean isEditable()
    {
        return _editable.booleanValue();
    }

    public void setEditable(boolean b)
    {
        if(isOnline())
        {
            readOnlyState();
        }
        else
        {
            final Boolean oldValue = _editable;
            _editable = b ? Boolean.TRUE : Boolean.FALSE;
            firePropertyChange("editable",
                               oldValue, _editable);
        }
    }

    public boolean isNPass()
    {
        return _npass.booleanValue();
    }

    public void setNPass(boolean b)
    {
        if(isOnline())
        {
            readOnlyState();
        }
        else
        {
            final Boolean oldValue = _npass;
            _npass = b ? Boolean.TRUE : Boolean.FALSE;
            firePropertyChange("npass",
                               oldValue, _npass);
        }
    }

    public boolean isSimple()
    {
        return _simple.booleanValue();
    }

    public void setSimple(boolean b)
    {
        if(isOnline())
        {
            readOnlyState();
        }
        else
        {
            final Boolean oldValue = _simple;
            _simple = b ? Boolean.TRUE : Boolean.FALSE;
            firePropertyChange("simple",
                               oldValue, _simple);
        }
    }

    public boolean isMatchCase()
    {
        return _matchCase;
    }

    public boolean isAutoName()
    {
        return _autoName;
    }

    public void setExpression(Expression exp)
    {
        if(isOnline())
        {
            readOnlyState();
        }
        else
        {
            final ExpressionImpl oldValue = _expression;
            // The cast requires an ExpressionImpl, so any other Expression implementation causes a
            // ClassCastException. A null argument fails with a NullPointerException on the next
            // line.
            _expression = (ExpressionImpl)exp;
            _expression.setContext(this);
            firePropertyChange("expression",
                               oldValue, _expression);
        }
    }

    public void setMatchCase(boolean matchCase)
    {
        if(isOnline())
        {
            readOnlyState();
        }
        else
        {
            final Boolean oldValue = _matchCase;
            _matchCase = matchCase ? Boolean.TRUE : Boolean.FALSE;
            firePropertyChange("matchCase",
                               oldValue, _matchCase);
        }
    }

    public void setAutoName(boolean autoName)
    {
        if(isOnline())
        {
            readOnlyState();
        }
        else
        {
            final Boolean oldValue = _autoName;
            _autoName = autoName ? Boolean.TRUE : Boolean.FALSE;
            firePropertyChange("autoName",
                               oldValue, _autoName);
        }
    }
}
