/*
 * Date-valued comparison component: its value and between-value components are DateEditors, and
 * the dates they hold become DCConstant operands for the comparisons inherited from
 * ComparisonConstraintComp. Before a date leaves the editor, _convertDate reshapes it into the
 * class set with setDataType, which defaults to java.util.Date. A property listener on each
 * created editor calls dataConstraintChanged whenever its date changes.
 */
package oracle.bali.dbUI.constraintComponent;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;

import javax.swing.JComponent;

import oracle.bali.dbUI.constraint.DCConstant;
import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.db.DataDescriptor;
import oracle.bali.ewt.dateEditor.DateEditor;

public class DateConstraintComp
  extends ComparisonConstraintComp
{
  public DateConstraintComp()
  {
    this(null);
  }



  public DateConstraintComp(DateFormat dateFormat)
  {
    super();

    // A null format leaves both editors with their own format.
    if (dateFormat != null)
    {
      this.setDateFormat(dateFormat);
    }
  }



  /** get the class type of the date object
   */
  public Class getDataType()
  {
    return _type;
  }



  public DateFormat getDateFormat()
  {
    return _getDateEditor().getDateFormat();
  }

  public java.util.Date getTestDate()
  {
    // Conversion happens on read; setTestDate stores the date exactly as given.
    java.util.Date date = _getDateEditor().getDate();

    return (_convertDate(date));
  }


  public void setDataType(Class type)
  {
    _type = type;
  }



  public void setDateFormat(DateFormat dateFormat)
  {
    _getDateEditor().setDateFormat(dateFormat);
    // The between editor gets the same format so both bounds display alike.
    _getBetweenDateEditor().setDateFormat(dateFormat);
  }
  
  public void setTestDate(java.util.Date date)
  {
    
   _getDateEditor().setDate(date);
  }
  


  protected Component createValueComponent()
  {
    JComponent component = new DateEditor();

    // The listener reacts only to the "date" property and ignores every other one.
    component.addPropertyChangeListener(new Date());

    return component;
  }



 protected void initValueComponent(Component valueComponent, Object obj)
  {
    if (valueComponent instanceof DateEditor)
    {
      DateEditor dateEditor = (DateEditor)valueComponent;
      java.util.Date date = null;

      // Both null and non-Date objects end up as the current time, so the editor is never left
      // without a date.
      if (obj == null)
      {
        date = null;
      }
      else if (obj instanceof java.util.Date)
      {
        date = (java.util.Date)obj;
      }

      // Default to the current time  when null is entered.
      //
      if (date == null)
      {
        date = new java.util.Date();
      }

      dateEditor.setDate(date);
    }
  }

  
  protected DataConstraint getValueDataConstraint(Component component,
                                                  DataDescriptor descriptor,
                                                  int condition)
  {
    // Null-testing conditions get the null constant whatever the editor holds.
    if (isNull(condition))
	 {
      return DCConstant.getNullConstant();
	 }
	 else if (component instanceof DateEditor)
    {
      DateEditor dateEditor = (DateEditor)component;
      java.util.Date date = dateEditor.getDate();

      date = _convertDate(date);

      return new DCConstant(date);
    }
    else
    {
      return null;
    }
  }



  // private method

  private DateEditor _getBetweenDateEditor()
  {
    return (DateEditor)getBetweenValueComponent();
  }


  /**
   * Because this inner class is named Date, java.util.Date has to be written out in full
   * throughout the file.
   */
  private class Date implements PropertyChangeListener
  {
    public void propertyChange(PropertyChangeEvent e)
    {
      if ("date".equals(e.getPropertyName()))
      {
        dataConstraintChanged();
      }
    }
  }


  private java.util.Date _convertDate(java.util.Date date)
  {
    Class type = getDataType();
    java.util.Date modifiedDate = date;

    // A java.sql.Date keeps only year, month and day; a Time keeps only hours, minutes and
    // seconds; a Timestamp keeps both with zero nanoseconds; any other type returns the same
    // object. Example: 14:30:15 on some day becomes a Time of 14:30:15 with the day dropped.
    if (type == (sqlDateClass != null ? sqlDateClass : (sqlDateClass = classForName("java.sql.Date"))))
    {
      modifiedDate = new java.sql.Date(date.getYear(), date.getMonth(),
                                       date.getDate());
    }
    else if (type == (sqlTimeClass != null ? sqlTimeClass : (sqlTimeClass = classForName("java.sql.Time"))))
    {
      modifiedDate = new Time(date.getHours(), date.getMinutes(),
                              date.getSeconds());
    }
    else if (type == (sqlTimestampClass != null ? sqlTimestampClass : (sqlTimestampClass = classForName("java.sql.Timestamp"))))
    {
      modifiedDate = new Timestamp(date.getYear(), date.getMonth(),
                                   date.getDate(), date.getHours(),
                                   date.getMinutes(), date.getSeconds(), 0);
    }

    return modifiedDate;
  }



  static Class classForName(String name)
  {
    // The checked ClassNotFoundException is rethrown as an Error, so the lookup can run inside
    // field initializers and conditional expressions.
    try { return Class.forName(name); }
    catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
  }



  // private method

  private DateEditor _getDateEditor()
  {
    return (DateEditor)getValueComponent();
  }


  // instance variables

  private Class _type = dateClass != null ? dateClass : (dateClass = classForName("java.util.Date"));

  // cached class lookups

  static Class dateClass;
  /**
   * Filled on first lookup and shared by every instance; the conditional expressions above read
   * these fields before calling classForName.
   */
  static Class sqlDateClass;
  static Class sqlTimeClass;
  static Class sqlTimestampClass;
}
