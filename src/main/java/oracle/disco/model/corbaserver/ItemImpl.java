/*
 * Holds the model-level properties of an item: its value type, the aggregate, data point and npass
 * flags, a format mask, formula text, and the functions offered for aggregation and totals. Every
 * setter first checks isOnline; while online it calls readOnlyState and returns, leaving the value
 * unchanged. Offline, the setters for the flags, the type and the format mask fire a property
 * change with the old and new value. The formula text and both function arrays are stored without
 * any event.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.Function;
import oracle.disco.model.Item;

/**
 * Base of the items of the model: folder items and calculations. The properties come from the
 * server's model and are read-only while online.
 */
public class ItemImpl extends DiscoElementImpl implements Item
{
   private Class _type;
   /**
    * The flags are Boolean objects rather than primitives, so the old and new values go straight
    * to firePropertyChange; each starts as FALSE.
    */
   private Boolean _aggregate = Boolean.FALSE;
   private Boolean _dataPoint = Boolean.FALSE;
   private Boolean _npass = Boolean.FALSE;
   /**
    * Starts empty rather than null, but setFormatMaskString stores whatever it is given, null
    * included.
    */
   private String _formatMaskString = "";
   private String _formulaDisplayString;
   /**
    * Both arrays start empty so callers can loop over them without a null check. The getters
    * return the stored array itself, so a caller that writes into it changes this item.
    */
   private Function[] _availableAggregates = new Function[0];
   private Function[] _availableTotals = new Function[0];

   public boolean isDataPoint()
   {
      return _dataPoint.booleanValue();
   }

   public void setDataPoint(boolean dataPoint)
   {
      if (isOnline())
      {
         readOnlyState();
         return;
      }
      Boolean oldValue = _dataPoint;
      // Maps the primitive onto the shared Boolean.TRUE or Boolean.FALSE instead of creating a new
      // wrapper.
      _dataPoint = dataPoint ? Boolean.TRUE : Boolean.FALSE;
      firePropertyChange(PC_DATA_POINT, oldValue, _dataPoint);
   }

   public boolean isNPass()
   {
      return _npass.booleanValue();
   }

   public void setNPass(boolean npass)
   {
      if (isOnline())
      {
         readOnlyState();
         return;
      }
      Boolean oldValue = _npass;
      _npass = npass ? Boolean.TRUE : Boolean.FALSE;
      firePropertyChange(PC_NPASS, oldValue, _npass);
   }

   public Class getType()
   {
      return _type;
   }

   public void setType(Class type)
   {
      if (isOnline())
      {
         readOnlyState();
         return;
      }
      Class oldValue = _type;
      _type = type;
      firePropertyChange(PC_TYPE, oldValue, _type);
   }

   public boolean isAggregate()
   {
      return _aggregate.booleanValue();
   }

   public void setAggregate(boolean aggregate)
   {
      if (isOnline())
      {
         readOnlyState();
         return;
      }
      Boolean oldValue = _aggregate;
      _aggregate = aggregate ? Boolean.TRUE : Boolean.FALSE;
      firePropertyChange(PC_AGGREGATE, oldValue, _aggregate);
   }

   public String getFormatMaskString()
   {
      return _formatMaskString;
   }

   public void setFormatMaskString(String formatMask)
   {
      if (isOnline())
      {
         readOnlyState();
         return;
      }
      String oldValue = _formatMaskString;
      _formatMaskString = formatMask;
      firePropertyChange(PC_FORMAT_MASK, oldValue, _formatMaskString);
   }

   /**
    * The text that stands for this item in a formula; the display name when none was set.
    */
   public String getFormulaDisplayString()
   {
      return _formulaDisplayString != null ? _formulaDisplayString : getDisplayName();
   }

   public void setFormulaDisplayString(String formula)
   {
      if (isOnline())
      {
         readOnlyState();
         return;
      }
      //no event;
      _formulaDisplayString = formula;
   }

   public Function[] getAvailableAggregates()
   {
      return _availableAggregates;
   }

   public void setAvailableAggregates(Function[] functions)
   {
      if (isOnline())
      {
         readOnlyState();
         return;
      }
      //no event;
      _availableAggregates = functions;
   }

   public Function[] getAvailableTotals()
   {
      return _availableTotals;
   }

   public void setAvailableTotals(Function[] functions)
   {
      if (isOnline())
      {
         readOnlyState();
         return;
      }
      //no event;
      _availableTotals = functions;
   }
}
