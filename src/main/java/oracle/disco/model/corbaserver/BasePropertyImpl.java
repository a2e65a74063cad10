package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoModelException;

/**
 * A named property of a user, sent as text with the name of its type (see ClassEditor); the
 * value is read as an instance of that type, made from the text.
 */
public class BasePropertyImpl
{
    private String _key;
    private Class _type;
    private String _value;

    public String getKey()
    {
        return _key;
    }

    public void setKey(String key)
    {
        _key = key;
    }

    public Class getType()
    {
        return _type;
    }

    public void setType(Class type)
    {
        _type = type;
    }

    public void setValue(String value)
    {
        _value = value;
    }

    /**
     * The value as its type; text for a type of Object ("binary") or none.
     */
    public Object getValue()
    {
        if (_type == null || _type == Object.class)
            return _value;
        try
        {
            // The type needs a public constructor taking one String, such as Integer("42"); a null
            // value is passed to it as is.
            return _type.getConstructor(new Class[] { String.class }).newInstance(new Object[] { _value });
        }
        catch (Exception e)
        {
            // Any failure, including a type with no such constructor, becomes a
            // DiscoModelException naming the key, type and value.
            throw new DiscoModelException(e, "Property " + _key + " has no " + _type.getName() + " value " + _value);
        }
    }
}
