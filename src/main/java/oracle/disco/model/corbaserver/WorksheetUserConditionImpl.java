/*
 * Wraps a UserConditionImpl as the condition held by the WorksheetConditionImpl base. The
 * expression, match-case and autoName setters send a changed copy to the owning Worksheet when
 * online; when offline they change the wrapped user condition. setCondition accepts only a
 * UserConditionImpl. The condition can instead be named by id through setRef and resolved when
 * setContext is called. protectedCopy gives each copy a separate copy of the condition.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.Condition;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Expression;
import oracle.disco.model.UserCondition;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetUserCondition;

public class WorksheetUserConditionImpl extends WorksheetConditionImpl 
  implements WorksheetUserCondition
{
  /**
   * Holds a pending condition id; it is non-null only between setRef and the next setContext.
   */
  private String _ref;

  public WorksheetUserConditionImpl(UserConditionImpl cond)
  { super(cond);
  }

  /**
   * The offline path changes the wrapped condition, not this wrapper, and fires no event here.
   */
  public void setExpression(Expression expression)
  { if (isOnline())
    { DiscoContext ctx = getContext();
      if (ctx instanceof Worksheet)
      { WorksheetUserConditionImpl copy = (WorksheetUserConditionImpl) copy();
        copy.setExpression(expression);
        try
        { ((Worksheet)ctx).update(copy);
        } catch (DiscoValidationException ve)
        { throw new DiscoModelException(ve);
        }
      } else { ctx.invalidState("User Condition not owned by Worksheet"); }
    } else
    { _getCondAsUserCond().setExpression(expression);
    }
  }

  public void setMatchCase(boolean matchCase)
  { if (isOnline())
    { DiscoContext ctx = getContext();
      if (ctx instanceof Worksheet)
      { WorksheetUserConditionImpl copy = (WorksheetUserConditionImpl) copy();
        copy.setMatchCase(matchCase);
        try
        { ((Worksheet)ctx).update(copy);
        } catch (DiscoValidationException ve)
        { throw new DiscoModelException(ve);
        }
      } else { ctx.invalidState("User Condition not owned by Worksheet"); }
    } else
    { _getCondAsUserCond().setMatchCase(matchCase);
    }
  }

  public void setAutoName(boolean autoName)
  { if (isOnline())
    { DiscoContext ctx = getContext();
      if (ctx instanceof Worksheet)
      { WorksheetUserConditionImpl copy = (WorksheetUserConditionImpl) copy();
        copy.setAutoName(autoName);
        try
        { ((Worksheet)ctx).update(copy);
        } catch (DiscoValidationException ve)
        { throw new DiscoModelException(ve);
        }
      } else { ctx.invalidState("User Condition not owned by Worksheet"); }
    } else
    { _getCondAsUserCond().setAutoName(autoName);
    }
  }

  /**
   * instanceof is false for null, so a missing condition also throws IllegalArgumentException.
   */
  private UserConditionImpl _getCondAsUserCond()
  { Condition c = getCondition();
    if (c instanceof UserConditionImpl)
    { return (UserConditionImpl) c;
    } else
    { throw new IllegalArgumentException("Wrong Condition type in WorksheetUserCondition");
    }
  }

  /**
   * Rejects null and any other Condition type, so the wrapped condition is always a
   * UserConditionImpl once set.
   */
  protected void setCondition(Condition cond)
  { if (cond instanceof UserConditionImpl)
    { super.setCondition(cond);
    } else
    { throw new IllegalArgumentException("Wrong Condition type set onto WorksheetUserCondition");
    }
  }


  /** Stores a reference to the user condition; it is resolved in setContext.
    */
  public void setRef(String ref)
  { _ref = ref;
  }

  public void setContext(DiscoContext ctx)
  { super.setContext(ctx);
    if (_ref != null)
    { UserCondition obj = (UserCondition) getDiscoElement(_ref);
      if (obj == null)
      { throw new IllegalArgumentException(
          "Invalid reference ("+_ref+") to UserCondition in WorksheetUserCondition"); 
      }
      setCondition(obj);
      // Clearing the id stops a later setContext call from resolving it again.
      _ref = null; // remove reference marker
    }
  }

  public WorksheetUserConditionImpl()
  { super();
  }

  /**
   * The condition is set through setCondition, so the type check also applies to the copy. Copying
   * throws IllegalArgumentException if this element's condition is not a UserConditionImpl.
   */
  protected Object protectedCopy()
  { WorksheetUserConditionImpl newElem = (WorksheetUserConditionImpl) super.protectedCopy();
    // give the copy its own copy of the condition
    newElem.setCondition((UserConditionImpl) _getCondAsUserCond().copy());
    return newElem;
  }

}
