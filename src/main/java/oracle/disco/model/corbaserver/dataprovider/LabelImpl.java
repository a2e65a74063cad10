/*
 * Holds a single DiscoValue for a layout label. add stores the value and replaces any earlier one,
 * and addString writes it as an indented tag.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;

/**
 * A layout element which holds a single value
 * (like a summary Label)
 */
public class LabelImpl extends LayoutContainer implements Label
{
    /**
     * Type codes that LabelTypeEditor maps to text; nothing in this class reads them.
     */
    public static final int STRING = 0;
    public static final int ORACLE_DATE = 1;
    public static final int ORACLE_NUMBER = 2;

    private DiscoValue _value;

    public LabelImpl()
    {
        _value = null;
    }

    public boolean add(Object obj)
    {
        // Any other type throws; null throws NullPointerException while the message is built.
        if (obj instanceof DiscoValue)
            _value = (DiscoValue) obj;
        else
            throw new DiscoModelException("Unkown type to LabelImpl add: " 
                                         + obj.getClass().getName());
        return true;
    }
    
    public DiscoValue getValue()
    {
        return _value;
    }

    public void addString(StringBuffer s, int tabDepth)
    {
        String stringDummy = new String("");

        addIndent(s,tabDepth);
        s.append("<Label value=");
        // Calling this before add throws NullPointerException because _value starts null. The text
        // is written only when the type is exactly String, so the String "abc" gives "<Label
        // value=abc :java.lang.String\>" and other types give only their type name.
        if (_value.getType() == stringDummy.getClass())
            s.append(_value.getString());
        s.append(" :" + _value.getType().getName() + "\\>\n");
    }
}
