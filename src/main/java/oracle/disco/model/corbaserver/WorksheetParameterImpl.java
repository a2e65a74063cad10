package oracle.disco.model.corbaserver;

import java.beans.PropertyChangeListener;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Item;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.model.corbaserver.pcsupport.DiscoForwardedPropertyChangeSupport;

/**
 * Generalization of the Parameter -- the only difference being that an instance of
 * this object represents a parameter that runs on the Worksheet
 */
public class WorksheetParameterImpl
    extends DiscoElementImpl
    implements WorksheetParameter, DiscoSpecialMerge
{
    //~ Static/instance variables ----------------------------------------------

    /**
     * used to hold refid to Parameter, until <code>setContext</code>
     * is called
     */
    private String _ref;

    /** parameter to which this instance is "delegating"/encapsulating */
    private ParameterImpl _parameter;
    /**
     * Values are held as strings and are empty, not null, when no value is set, so length checks
     * work without a null test.
     */
    private String[] _values = new String[0];

    /**
     * property change forwarder onto which we add/remove the
     * listeners as appropriate
     */
    private DiscoForwardedPropertyChangeSupport _pcforward;

    /**
     * Need to retain the position of this in relation to the other
     * worksheet parameters
     */
    private int _position;

    /**
     * type of the values, used by <code>getDataType</code> when the
     * parameter has no item
     */
    private Class _valuesType;

    //~ Constructors -----------------------------------------------------------

    public WorksheetParameterImpl(ParameterImpl lParam)
    {
        // Binds the delegate and builds the event forwarder once; a later call with a different
        // parameter throws.
        setParameter(lParam);
    }

    //~ Methods ----------------------------------------------------------------
    
    /**
     * prompt string of parameter
     */
    public String getPrompt()
    {
        return _parameter.getPrompt();
    }

    /**
     * has a value been defined?
     */
    public boolean isDefined()
    {
        // A parameter counts as defined only once at least one value string is held; the defaults
        // of the delegate are not counted.
        return ((_values.length != 0) ? true : false);
    }

    /**
     * item to which this parameter's column is remapped
     */
    public Item getItem()
    {
        return _parameter.getItem();
    }


    /**
     * get DisplayName
     */
    public String getDisplayName()
    {
        return _parameter.getDisplayName();
    }

    /**
     * get description
     */
    public String getDescription()
    {
        return _parameter.getDescription();
    }

    /**
     * Defaults come from the delegated parameter, while the current values are kept on this
     * instance.
     */
    public String[] getDefaultValueStrings()
    {
        return _parameter.getDefaultValueStrings();
    }

    public String[] getValueStrings()
    {
        /* return a copy of the values array */
        String[] result = new String[_values.length];
        // A copy is returned so callers cannot change the held values through the array.
        System.arraycopy(_values, 0, result, 0, _values.length);
        return result;
    }

    /**
     * set value of parameter -- if this <code>WorksheetParameter</code>
     * is online, then this MUST BE a parameter that belongs to a
     * <code>Worksheet</code>
     */
    public void setValueStrings(String[] pValues)
    {

        // While online the change is not applied here; a copy with the new values is sent to the
        // owning Worksheet, which applies the update.
        if (isOnline())
        {
            /* make copy, and pass it off to update, which will do its thing */
            DiscoContext lContext = getContext();
            if (lContext instanceof Worksheet)
            {
                // The copy is offline, so the recursive call stores the values directly instead of
                // looping back here.
                WorksheetParameterImpl lCopy =
                    (WorksheetParameterImpl) this.copy();
                lCopy.setValueStrings(pValues);
                try
                {
                    ((Worksheet) lContext).update(lCopy);
                }
                catch (DiscoValidationException lDmE)
                {
                    // Validation failures are rethrown as the unchecked model exception, so the
                    // setter keeps no checked throws clause.
                    throw new DiscoModelException(lDmE);
                }
            }
            else
            {
                // Someone's set a parameter directly, while online
                // but it doesn't belong to a Worksheet.
                lContext.invalidState("Parameter not owned by Worksheet");
            }

        }
        else
        {
            // Offline the input is copied, so later changes to the caller's array do not reach
            // this parameter. A null array throws.
            _values = new String[pValues.length];
            System.arraycopy(pValues, 0, _values, 0, pValues.length);
        }
    }

    /**
     * is multi-valued?
     */
    public boolean isMultivalued()
    {
        return _parameter.isMultivalued();
    }

    /*
     * Set through the "type" bean property of
     * WorksheetParameterImplBeanInfo; the type is then referenced
     * by getDataType()
     */
    public void setValuesType(Class pType)
    {
        _valuesType = pType;
    }
    
    

    /**
     * data type 
     */
    public Class getDataType()
    {
        // The item's type wins; the stored values type is used only when there is no item and at
        // least one value exists, otherwise the result is null.
        if (_parameter.getItem() != null)
        {
            return _parameter.getItem().getType();
        }
        else if ((_values.length > 0) && (_valuesType != null))
        {
            return _valuesType;
        }

        return null;
    }

    public int getScope()
    {
        return _parameter.getScope();
    }

    public void setScope(int pScope)
    {
        _parameter.setScope(pScope);
    }

    /**
     * Bean constructor used when reading from XML; the delegate is resolved later through setRef
     * and setContext.
     */
    public WorksheetParameterImpl()
    {
    }

    /**
     * reference to delegated Parameter -- will be used by setContext
     * to set _parameter field
     */
    public void setRef(String pRef)
    {
        _ref = pRef;
    }

    /**
     * resolves the Parameter reference, if any, once the context is set
     */
    public void setContext(DiscoContext pContext)
    {
        super.setContext(pContext);
        // The ref can only be resolved once a context exists; it is cleared after use so a second
        // setContext does not look it up again.
        if (_ref != null)
        {
            ParameterImpl lParam = (ParameterImpl) getDiscoElement(_ref);
            if (lParam == null)
            {
                throw new IllegalArgumentException(
                    "Failed to find Param from Ref in XML Update");
            }
            // This binds the delegate and builds the forwarder; the listener methods rely on
            // _pcforward being set.
            setParameter(lParam);
            _ref = null;
        }
    }

    /**
     * has to add listeners to forwarding point
     */
    public void addPropertyChangeListener(PropertyChangeListener pListener)
    {
        super.addPropertyChangeListener(pListener);
        // Listeners are also registered on the forwarder so that changes raised by the delegated
        // parameter reach them with this object as the source.
        _pcforward.addPropertyChangeListener(pListener);
    }

    /**
     * remove property change listener
     */
    public void removePropertyChangeListener(PropertyChangeListener pListener)
    {
        super.removePropertyChangeListener(pListener);
        _pcforward.removePropertyChangeListener(pListener);
    }

    /**
     * make a copy of the instance
     */
    public Object copy()
    {
        return protectedCopy();
    }

    /**
     * Bean "value" property setter: each call appends, so repeated values in the XML build the
     * list in order. For example, "a" followed by "b" gives {"a","b"}.
     */
    public void addStringValue(String pValue)
    {
        String[] lArr = _values;
        _values = new String[lArr.length + 1];
        System.arraycopy(lArr, 0, _values, 0, lArr.length);
        _values[lArr.length] = pValue;
    }

    /**
     * set Parameter context so that events can be forwarded from it
     * through this Object via a
     * <code>DiscoForwardedPropertyChangeSupport</code>
     */
    protected void setParameter(ParameterImpl pParam)
    {
        // Setting the same delegate again does nothing; a different one throws.
        if (_parameter != null)
        {
            if (pParam == _parameter)
            {
                return;
            }
            else
            {
                throw new IllegalStateException(
                    "delegated parameter has changed");
            }
        }

        // A forwarder without a delegate is treated as an inconsistent state.
        if (_pcforward != null)
        {
            throw new IllegalStateException("Event forwarder already created");
        }
        _parameter = pParam;
        _pcforward = new DiscoForwardedPropertyChangeSupport(_parameter, this);
    }

    /******************* IMPLEMENTATION OF DiscoSpecialMerge ****************/

    public void preMerge()
    {
        /* clear the values array */
        _values = new String[0];
    }

    /**
     * Nothing to do after a merge; the values were cleared in preMerge and the merge adds them
     * again.
     */
    public void postMerge()
    {
    }

    /**
     * copies this instance and also does a deep copy on the Parameter
     * hanging off it, with a new event forwarder
     */
    protected Object protectedCopy()
    {
        WorksheetParameterImpl lResult =
            (WorksheetParameterImpl) super.protectedCopy();

        /* next, to avoid throwing an "already set" exception we have to null
         * out the parameter reference and the forwarding reference
         */

        lResult._pcforward = null;
        // Both fields must be cleared, or setParameter would throw, since the superclass copy
        // carries over the original references.
        lResult._parameter = null;
        // The copy gets its own parameter, so edits to the copy do not touch the delegate of this
        // instance.
        lResult.setParameter((ParameterImpl) _parameter.copy());
        return lResult;
    }

    public int getPosition()
    {
        return _position;
    }

    public void setPosition(int pPosition)
    {
        _position = pPosition;
    }
    
    /**
     * Returns true if the ParameterImpl this WorksheetParameterImpl delegates to
     * is a wildcard parameter, otherwise false.
     */
    public boolean isWildcardParameter()
    {
        return _parameter.isWildcardParameter();
    }
    
}
