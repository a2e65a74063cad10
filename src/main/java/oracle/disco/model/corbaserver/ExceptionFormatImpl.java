/*
 * A format with a format expression and an active flag. The expression is created on first access,
 * and setting an expression makes this format its context. copy adds a copied expression and the
 * flag to the result of super.copy. toString wraps the superclass text and the expression in
 * exceptionFormat tags.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.ExceptionFormat;
import oracle.disco.model.FormatExpression;

public class ExceptionFormatImpl extends FormatImpl implements ExceptionFormat
{
   private FormatExpression _formatExpression;
   private boolean _isActive;

   public FormatExpression getFormatExpression()
   {
      // Creating the expression on demand means the getter returns a non-null expression.
      if (_formatExpression == null)
         _formatExpression = new FormatExpressionImpl();
      return _formatExpression;
   }

   public void setFormatExpression(FormatExpression fe)
   {
      // When online, readOnlyState is called before the update below.
      if (isOnline()) readOnlyState();
      FormatExpression oldValue = _formatExpression;
      // The new expression must be a FormatExpressionImpl, because it is cast in order to set its
      // context.
      _formatExpression = fe;
      ((FormatExpressionImpl) _formatExpression).setContext(this);
      firePropertyChange("formatExpression", oldValue, _formatExpression);
   }

   public boolean isActive()
   {
      return _isActive;
   }

   public void setActive(boolean value)
   {
      _isActive = value;
   }

   public Object copy()
   {
      ExceptionFormatImpl retval = (ExceptionFormatImpl) super.copy();
      // The copy gets its own copy of the expression rather than a shared reference.
      retval._formatExpression = (FormatExpression) _formatExpression.copy();
      retval._isActive = _isActive;
      return retval;
   }

   public String toString()
   {
      StringBuffer retval = new StringBuffer("<exceptionFormat>");
      retval.append(super.toString());
      retval.append(_formatExpression.toString());
      retval.append("</exceptionFormat>");
      return retval.toString();
   }
}
