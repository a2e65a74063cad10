/*
 * Setters for a worksheet total's item, breakdown, function, type, label and flags, whose fields
 * are held by TotalImpl. When online, each setter copies the element, applies the change to the
 * copy and passes it to _updateProperty for the owning Worksheet to apply. When offline, each
 * setter changes the field and fires a property change. Some offline setters also clear a related
 * field: a type other than subtotal drops the breakdown, all data points drops the item, and all
 * group-sorted items drops the breakdown.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Function;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetTotal;

public class WorksheetTotalImpl extends TotalImpl implements WorksheetTotal {


  public void setItem(WorksheetLayoutElement item)
  { if (isOnline())
    { WorksheetTotalImpl copy = (WorksheetTotalImpl) copy();
      copy.setItem(item);
      _updateProperty(copy);
    } else
    { WorksheetLayoutElement oldValue = _item;
      _item = item;
      firePropertyChange("item", oldValue, _item);
    }
  }

  public void setBreakdown(WorksheetItem breakdown)
  { if (isOnline())
    { WorksheetTotalImpl copy = (WorksheetTotalImpl) copy();
      copy.setBreakdown(breakdown);
      _updateProperty(copy);
    } else
    { WorksheetItem oldValue = _breakdown;
      _breakdown = breakdown;
      firePropertyChange("breakdown", oldValue, _breakdown);
    }
  }

  public void setFunction(Function function)
  { if (isOnline())
    { WorksheetTotalImpl copy = (WorksheetTotalImpl) copy();
      copy.setFunction(function);
      _updateProperty(copy);
    } else
    { Function oldValue = _function;
      _function = function;
      firePropertyChange("function", oldValue, _function);
    }
  }

  public void setTotalType(int type)
  { if (isOnline())
    { WorksheetTotalImpl copy = (WorksheetTotalImpl) copy();
      copy.setTotalType(type);
      _updateProperty(copy);
    } else
    { Integer oldValue = new Integer(_type);
      _type = type;
      firePropertyChange("totalType", oldValue, new Integer(_type));
      // WorksheetTotalTypeEditor maps "subtotal" to 4. Setting 1 (grand total at the bottom), for
      // example, calls setBreakdown(null), which fires its own "breakdown" event after the
      // "totalType" event.
      if (_type != 4)
      { // You can only have a breakdown on a Sub-Total
        setBreakdown(null);
      }
    }
  }

  /** Optional label for this Total
    */
  public void setLabel(String label)
  { if (isOnline())
    { WorksheetTotalImpl copy = (WorksheetTotalImpl) copy();
      copy.setLabel(label);
      _updateProperty(copy);
    } else
    { String oldValue = _label;
      _label = label;
      firePropertyChange("label", oldValue, _label);
    }
  }

  public void setAllDataPoints(boolean allDataPoints)
  { if (isOnline())
    { WorksheetTotalImpl copy = (WorksheetTotalImpl) copy();
      copy.setAllDataPoints(allDataPoints);
      _updateProperty(copy);
    } else
    { Boolean oldValue = _allDataPoints;
      // Flags are stored as the shared Boolean constants, so old and new values can be passed to
      // firePropertyChange as objects.
      _allDataPoints = (allDataPoints) ? Boolean.TRUE : Boolean.FALSE;
      // Listeners receive this change under the name "dataPoints", not "allDataPoints".
      firePropertyChange("dataPoints", oldValue, _allDataPoints);
      // The item is cleared directly, so no "item" property change is fired.
      if (allDataPoints)
      { _item = null;
      }
    }
  }

  public void setActive(boolean active)
  { if (isOnline())
    { WorksheetTotalImpl copy = (WorksheetTotalImpl) copy();
      copy.setActive(active);
      _updateProperty(copy);
    } else
    { Boolean oldValue = _active;
      _active = (active) ? Boolean.TRUE : Boolean.FALSE;
      firePropertyChange("active", oldValue, _active);
    }
  }

  public void setAutoName(boolean autoName)
  { if (isOnline())
    { WorksheetTotalImpl copy = (WorksheetTotalImpl) copy();
      copy.setAutoName(autoName);
      _updateProperty(copy);
    } else
    { Boolean oldValue = _autoName;
      _autoName = (autoName) ? Boolean.TRUE : Boolean.FALSE;
      firePropertyChange("autoName", oldValue, _autoName);
    }
  }

  public void setAllGroupSortedItems(boolean all)
  { if (isOnline())
    { WorksheetTotalImpl copy = (WorksheetTotalImpl) copy();
      copy.setAllGroupSortedItems(all);
      _updateProperty(copy);
    } else
    { Boolean oldValue = _allGrouped;
      _allGrouped = (all) ? Boolean.TRUE : Boolean.FALSE;
      firePropertyChange("allGroupSortedItems", oldValue, _allGrouped);
      // The breakdown is cleared directly, so no "breakdown" property change is fired.
      if (all)
      { _breakdown = null;
      }
    }
  }

  public void setAcrossAllPageItems(boolean all)
  { if (isOnline())
    { WorksheetTotalImpl copy = (WorksheetTotalImpl) copy();
      copy.setAcrossAllPageItems(all);
      _updateProperty(copy);
    } else
    { Boolean oldValue = _acrossPages;
      _acrossPages = (all) ? Boolean.TRUE : Boolean.FALSE;
      firePropertyChange("acrossAllPageItems", oldValue, _acrossPages);
    }
  }

  public void setSuppressedForSingleRow(boolean suppress)
  { if (isOnline())
    { WorksheetTotalImpl copy = (WorksheetTotalImpl) copy();
      copy.setSuppressedForSingleRow(suppress);
      _updateProperty(copy);
    } else
    { Boolean oldValue = _suppressedSingle;
      _suppressedSingle = (suppress) ? Boolean.TRUE : Boolean.FALSE;
      firePropertyChange("suppressedForSingleRow", oldValue, _suppressedSingle);
    }
  }

  /**
   * Shared by every online setter. A context that is not a Worksheet gets invalidState, and a
   * validation failure is rethrown as the unchecked DiscoModelException.
   */
  private void _updateProperty(WorksheetTotalImpl copy)
  { DiscoContext ctx = getContext();
    if (ctx instanceof Worksheet)
    { try
      { ((Worksheet)ctx).update(copy);
      } catch (DiscoValidationException ve)
      { throw new DiscoModelException(ve);
      }
    } else { ctx.invalidState("Total not owned by Worksheet"); }
  }


  /**
   * Always an empty string for a worksheet total.
   */
  public String getAdminDefaultFormatMask()
  { return "";
  }

}
