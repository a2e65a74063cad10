/*
 * Applies condition property changes in one of two ways, chosen by isOnline(). Offline, each
 * setter stores the value directly through the ConditionImpl superclass. Online, it takes a copy
 * through protectedCopy, sets the value on the copy and passes the copy to the owning Workbook's
 * update method. A condition whose context is not a Workbook cannot be changed online;
 * invalidState is reported on the context instead.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Expression;
import oracle.disco.model.UserCondition;
import oracle.disco.model.Workbook;

/**
 * UserCondition is a Condition defined by the user. While online, property
 * changes are applied to a copy which is then passed to the owning
 * @see Workbook
 */
public class UserConditionImpl extends ConditionImpl implements UserCondition
{

    public void setExpression(Expression expression)
    {
        if (isOnline())
        {
            // The new value is set on the copy, not on this object, so this object's own field is
            // not assigned here.
            UserConditionImpl conditionCopy = (UserConditionImpl)copy();
            conditionCopy.setExpression(expression);
            _updateProperty(conditionCopy);
        }
        else super.setExpression(expression);
    }

    public void setMatchCase(boolean matchCase)
    {
        if (isOnline())
        {
            UserConditionImpl conditionCopy = (UserConditionImpl)copy();
            conditionCopy.setMatchCase(matchCase);
            _updateProperty(conditionCopy);
        }
        else super.setMatchCase(matchCase);
    }

    public void setAutoName(boolean autoName)
    {
        if (isOnline())
        {
            UserConditionImpl conditionCopy = (UserConditionImpl)copy();
            conditionCopy.setAutoName(autoName);
            _updateProperty(conditionCopy);
        }
        else super.setAutoName(autoName);
    }

    private void _updateProperty(UserConditionImpl conditionCopy)
    {
        DiscoContext discoContext = getContext();
        if (discoContext instanceof Workbook)
        {
            // A DiscoValidationException from the workbook is rethrown wrapped in the unchecked
            // DiscoModelException, so the setters declare no checked exception.
            try
            { ((Workbook)discoContext).update(conditionCopy); }
            catch (DiscoValidationException discoValidationException)
            { throw new DiscoModelException(discoValidationException); }
        }
        else discoContext.invalidState("UserCondition not owned by Workbook");
    }

    public Object copy()
    { return protectedCopy(); }


}
