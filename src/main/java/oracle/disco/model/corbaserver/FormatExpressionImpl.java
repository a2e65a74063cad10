/*
 * Models a format expression as a function with one required and one optional value argument. The
 * function may be given as a reference string, which getFunction resolves on first use and then
 * caches. The setters refuse to work online by throwing DiscoModelException. copy and toString
 * both rely on the first argument being set.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.FormatExpression;
import oracle.disco.model.Function;

public class FormatExpressionImpl 
    extends DiscoPropertyChangeImpl
    implements FormatExpression
{
    protected DiscoValue _arg1 = null;
    protected DiscoValue _arg2 = null;
    protected Function _function = null;
    
    private String _functionRef;

    public FormatExpressionImpl()
    {
      _arg1 = null;
      _function = null;
    }

    /**
     * Once resolved, the cached function is returned, and later changes to the reference are
     * ignored.
     */
    public Function getFunction()
    {
        if (_function != null)
            return _function;

        _function = 
            (Function) getDiscoElement(_functionRef);

        return _function;
    }

    public DiscoValue getArg1()
    {
       return _arg1;
    }

    public DiscoValue getArg2()
    {
       return _arg2;
    }

    public void setExpression(Function function, 
                              DiscoValue arg1,
                              DiscoValue arg2) throws IllegalArgumentException
    {
      if(isOnline())
      {
          throw new DiscoModelException("Set methods not yet supported on formatExpressions");
      }
      // The old function is read through getFunction, so it may be resolved from the reference
      // here purely to report it to listeners.
      Function oldFunction = getFunction();
      DiscoValue oldArg1 = _arg1;
      DiscoValue oldArg2 = _arg2;
      _function = function;
      _arg1 = arg1;
      _arg2 = arg2;
      // Three separate events are fired, one each for function, arg1 and arg2, in that order.
      firePropertyChange("function", oldFunction, _function);
      firePropertyChange("arg1", oldArg1, _arg1);
      firePropertyChange("arg2", oldArg2, _arg2);
    }

   public void setExpression(Function function, 
                             DiscoValue arg1)
   {
     if(isOnline())
     {
         throw new DiscoModelException("Set methods not yet supported on formatExpressions");
     }

     // The online check is repeated here so the two-argument form fails with the same message.
     // arg2 is cleared to null.
     setExpression(function, arg1, null);
   }
    
    public void setFunctionRef(String functionRef)
    {
        this._functionRef = functionRef;
    }

    public void setArg1(DiscoValue arg1)
    {
      if(isOnline())
      {
          throw new DiscoModelException("Set methods not yet supported on formatExpressions");
      }
      // The value must be a DiscoValueImpl; it is re-parented to this expression so it resolves
      // elements through it. A null value raises NullPointerException.
      _arg1 = arg1;
      ((DiscoValueImpl) _arg1).setContext(this);
    }

    public void setArg2(DiscoValue arg2)
    {
      if(isOnline())
      {
          throw new DiscoModelException("Set methods not yet supported on formatExpressions");
      }
      _arg2 = arg2;
      ((DiscoValueImpl) _arg2).setContext(this);
    }
    
    public Object copy()
    {
        FormatExpressionImpl ret = (FormatExpressionImpl) protectedCopy();
        ret._function = getFunction();
        // The function is shared with the copy, while both arguments are copied in depth; a null
        // arg1 raises NullPointerException.
        ret._arg1 = (DiscoValue) _arg1.copy();
        // the second argument is optional
        ret._arg2 = _arg2 != null ? (DiscoValue) _arg2.copy() : null;
        return ret;
    }

   public String toString()
    {
        // Output takes the form
        // <formatExpression><function>…</function><arg1>…</arg1>[<arg2>…</arg2>]</formatExpression>,
        // and the arg2 element appears only when it is set.
        StringBuffer buff = new StringBuffer("<formatExpression>");
        buff.append("<function>");
        buff.append(getFunction());
        buff.append("</function>");
        buff.append("<arg1>");
        buff.append(_arg1.toString());
        buff.append("</arg1>");
        if (_arg2 != null)
        {
            buff.append("<arg2>");
            buff.append(_arg2.toString());
            buff.append("</arg2>");
        }
        buff.append("</formatExpression>");

        return buff.toString();
    }
}
