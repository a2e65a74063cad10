/*
 * Holds one table sort on a worksheet: the sorted layout element, its direction, group-sort type,
 * spacing, line width, position and a hidden flag. Most setters take one of two paths. When
 * isOnline() is true they copy this element, apply the change to the copy and pass it to the
 * owning Worksheet's update, wrapping a DiscoValidationException in DiscoModelException. Otherwise
 * they change the field directly and fire a property change. The sort item can first arrive as a
 * string id through setItemRef, which setContext later resolves, so setItemRef must be called
 * before setContext for the id to take effect.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetTableSort;

public class WorksheetTableSortImpl extends DiscoElementImpl
  implements WorksheetTableSort
{
  private WorksheetLayoutElement _sortItem;
  /**
   * Defaults to 0, one of the only two values (0 and 1) that checkSortDirection accepts.
   */
  private int _direction = 0;
  private int _groupSort;
  private int _numLines;
  /**
   * Line width starts at 1 rather than the int default of 0.
   */
  private int _lineWidth = 1;
  private int _position;
  /**
   * Used only while offline; when online, the hidden state is read from and written to the sort
   * item itself.
   */
  private boolean _itemHidden = false;

  /** Internal reference to a sort item that is loaded in the setContext. */
  private String _itemRef; 

  public WorksheetLayoutElement getSortItem()
  { return _sortItem;
  }

  /**
   * The online path leaves this object's _sortItem unchanged; the new item reaches the model only
   * through the Worksheet update of the copy. If the context is not a Worksheet, invalidState is
   * called and no update is sent.
   */
  public void setSortItem(WorksheetLayoutElement sortItem)
  { if (isOnline())
    { DiscoContext ctx = getContext();
      if (ctx instanceof Worksheet)
      { WorksheetTableSortImpl copy = (WorksheetTableSortImpl) copy();
        copy.setSortItem(sortItem);
        try
        { ((Worksheet)ctx).update(copy);
        } catch (DiscoValidationException ve)
        { throw new DiscoModelException(ve);
        }
      } else { ctx.invalidState("Table Sort not owned by Worksheet"); }
    } else
    { WorksheetLayoutElement oldValue = _sortItem;
      _sortItem = sortItem;
      firePropertyChange("sortItem", oldValue, _sortItem);
    }
  }

  public void setDirection(int direction)
  { if (isOnline())
    { DiscoContext ctx = getContext();
      if (ctx instanceof Worksheet)
      { WorksheetTableSortImpl copy = (WorksheetTableSortImpl) copy();
        copy.setDirection(direction);
        try
        { ((Worksheet)ctx).update(copy);
        } catch (DiscoValidationException ve)
        { throw new DiscoModelException(ve);
        }
      } else { ctx.invalidState("Table Sort not owned by Worksheet"); }
    } else
    { checkSortDirection(direction);

      // The direction is checked before the old value is captured, so an out-of-range value throws
      // and leaves _direction unchanged with no event fired.
      Integer oldValue = new Integer(_direction);
      _direction = direction;
      firePropertyChange("direction", oldValue, new Integer(_direction));
    }
  }

  public int getDirection()
  { return _direction;
  }

  public void setGroupSort(int type)
  { if (isOnline())
    { DiscoContext ctx = getContext();
      if (ctx instanceof Worksheet)
      { WorksheetTableSortImpl copy = (WorksheetTableSortImpl) copy();
        copy.setGroupSort(type);
        try
        { ((Worksheet)ctx).update(copy);
        } catch (DiscoValidationException ve)
        { throw new DiscoModelException(ve);
        }
      } else { ctx.invalidState("Table Sort not owned by Worksheet"); }
    } else
    { Integer oldValue = new Integer(_groupSort);
      _groupSort = type;
      firePropertyChange("groupSort", oldValue, new Integer(_groupSort));
    }
  }

  public int getGroupSort()
  { return _groupSort;
  }

  public void setNumSpace(int num)
  { if (isOnline())
    { DiscoContext ctx = getContext();
      if (ctx instanceof Worksheet)
      { WorksheetTableSortImpl copy = (WorksheetTableSortImpl) copy();
        copy.setNumSpace(num);
        try
        { ((Worksheet)ctx).update(copy);
        } catch (DiscoValidationException ve)
        { throw new DiscoModelException(ve);
        }
      } else { ctx.invalidState("Table Sort not owned by Worksheet"); }
    } else
    { Integer oldValue = new Integer(_numLines);
      _numLines = num;
      firePropertyChange("numSpace", oldValue, new Integer(_numLines));
    }
  }

  public int getNumSpace()
  { return _numLines;
  }

  public void setLineWidth(int num)
  { if (isOnline())
    { DiscoContext ctx = getContext();
      if (ctx instanceof Worksheet)
      { WorksheetTableSortImpl copy = (WorksheetTableSortImpl) copy();
        copy.setLineWidth(num);
        try
        { ((Worksheet)ctx).update(copy);
        } catch (DiscoValidationException ve)
        { throw new DiscoModelException(ve);
        }
      } else { ctx.invalidState("Table Sort not owned by Worksheet"); }
    } else
    { Integer oldValue = new Integer(_lineWidth);
      _lineWidth = num;
      firePropertyChange("lineWidth", oldValue, new Integer(_lineWidth));
    }
  }

  public int getLineWidth()
  { return _lineWidth;
  }

  /**
   * When online, this writes straight to the sort item with no copy-and-update step, so _sortItem
   * must be non-null at that point.
   */
  public void setItemHidden(boolean hidden)
  { if (isOnline())
    { _sortItem.setHidden(hidden);
    } else
    { _itemHidden = hidden;
    }
  }

  public boolean isItemHidden()
  { if (isOnline())
    { return getSortItem().isHidden();
    } else
    { return _itemHidden;
    }
  }

  /** Stores a reference to the sort item; it is resolved in setContext.
    */
  public void setItemRef(String sortId)
  { _itemRef = sortId;
  }

  /** Sets the context and resolves a pending item reference against it
    * into the sort item.
    */
  public void setContext(DiscoContext ctx)
  { super.setContext(ctx);
    // The id is resolved only after super.setContext, so getDiscoElement can look it up through
    // the newly set context. An id that resolves to nothing throws IllegalArgumentException naming
    // the id.
    if (_itemRef != null)
    { // now access the DiscoElement, using the context if appropriate
      WorksheetLayoutElement obj = (WorksheetLayoutElement)
        getDiscoElement(_itemRef);
      if (obj == null)
      { throw new IllegalArgumentException(
          "Invalid reference ("+_itemRef+") to WorksheetLayoutElement in WorksheetTableSort"); 
      }
      // This runs with the new context already in place, so if the element is now online the item
      // goes through the copy-and-update path rather than being stored directly.
      setSortItem(obj);
      // Clearing the id stops a later setContext call from resolving it again.
      _itemRef = null; // remove flag
    }
  }

  /**
   * Unlike the other setters, this has no online path and fires no property change.
   */
  public void setPosition(int position)
  { _position = position;
  }

  public int getPosition()
  { return _position;
  }

  public Object copy()
  { return protectedCopy();
  }

  /**
   * copy() delegates here. The hidden state is applied through setItemHidden on the new element,
   * which takes the online or offline path according to the copy's own state.
   */
  protected Object protectedCopy()
  { WorksheetTableSortImpl newElem = (WorksheetTableSortImpl) super.protectedCopy();
    // The copy keeps the current hidden state of the sort item, when one is set.
    if (getSortItem() != null)
    { newElem.setItemHidden(getSortItem().isHidden());
    }
    return newElem;
  }


  /**
   * Accepts only 0 and 1; for example, -1 or 2 throws IllegalArgumentException with the value in
   * the message.
   */
  public static void checkSortDirection(int dir)
  { if (dir > -1 && dir < 2)
    { return;
    } else
    { throw new IllegalArgumentException("TableSort Direction "+dir+" out of range");
    }
  }
}
