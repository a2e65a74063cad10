/*
 * Stands in as the item of an exported worksheet parameter, keeping only the item id, its value
 * type and whether it has a list of values. The values come from
 * ExportParameterController.getListOfValues on the first getValues call and are cached after that.
 * An item built without a list of values counts as already loaded, so it returns an empty array
 * and never calls the controller. Most other Item methods throw IllegalStateException.
 */
package oracle.disco.export;

import java.beans.PropertyChangeListener;

import oracle.disco.model.EULItem;
import oracle.disco.model.Folder;
import oracle.disco.model.Function;
import oracle.disco.model.LOVTimeoutException;

/**
 * Class for sparse implementation of the Item interface
 */
public class ExportEULItem implements EULItem
{
   private int _id = -1;
   private transient boolean _gotValues = false;
   private boolean _hasLOV = false;
   private String _values[] = {};
   private Class _type;
   private ExportParameterController _controller;
   
   public ExportEULItem(ExportParameterController controller, int id, Class type, boolean hasLOV) 
   {
      _id = id;
      _controller = controller;
      _type = type;
      _hasLOV = hasLOV;
      // Without a list of values there is nothing to fetch, so the empty _values array stands as
      // the final result.
      if (!hasLOV)
         _gotValues = true;
   }

   public String[] getValues(boolean refresh)
   throws LOVTimeoutException
   {
      // The refresh flag is not consulted; the cached array is cloned so a caller cannot change
      // what later calls return.
      return (String[])_getValues().clone();
   }

   public boolean hasValues()
   {
      return _hasLOV;
   }
   
   public Class getType()
   {
      return _type;
   }

   public boolean isIdUndefined() {return false;}

   // be careful about storing this Item in a Vector etc until this
   // method is properly implemented
   public boolean equals(Object x)
   {
      throw new IllegalStateException();
   }

   public boolean modelEquals(Object x)
   {
      return equals(x);
   }

   public void addPropertyChangeListener(PropertyChangeListener listener)
   {
      throw new IllegalStateException();
   }

   public void removePropertyChangeListener(PropertyChangeListener listener)
   {
      throw new IllegalStateException();
   }

   public String getDisplayName()
   {
      throw new IllegalStateException();
   }

   public String getDescription()
   {
      throw new IllegalStateException();
   }

   public boolean isDataPoint()
   {
      throw new IllegalStateException();
   }

   public boolean isNPass()
   {
      throw new IllegalStateException();
   }

   public boolean isAggregate()
   {
      throw new IllegalStateException();
   }

   public Function[] getAvailableAggregates()
   {
      throw new IllegalStateException();
   }

   public String getQualifiedName()
   {
      throw new IllegalStateException();
   }

   public String getFormatMaskString()
   {
      throw new IllegalStateException();
   }

   public Function[] getAvailableTotals()
   {
      throw new IllegalStateException();
   }

   public Folder getFolder()
   {
      throw new IllegalStateException();
   }

   public boolean isAdminCalculation()
   {
      throw new IllegalStateException();
   }

   public String getFormulaDisplayString()
   {
      throw new IllegalStateException();
   }

   private Object[] _getValues()
   throws LOVTimeoutException
   {
      if (!_gotValues)
      {
         // Fetches once: the first call asks the controller for item _id and keeps the answer, and
         // later calls return that stored array. If getListOfValues throws LOVTimeoutException,
         // _gotValues stays false and the next call tries again.
         _values = _controller.getListOfValues(_id);
         _gotValues = true;
      }

      return _values;
   }

}
