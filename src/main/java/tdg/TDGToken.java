/*
 * Holds one token as an integer type code plus an optional payload object. toString renders the
 * type as a name or symbol, followed by the payload, for display. isNewParameter separates the
 * non-punctuation kinds from parentheses, semicolon and comma.
 */
package tdg;

public class TDGToken
{
    public static final int NEW = 1;
    public static final int BOOLEAN = 2;
    public static final int METHOD_NAME = 3;
    public static final int OPEN_PARENTHESES = 4;
    public static final int CLOSE_PARENTHESES = 5;
    public static final int SEMI_COLON = 6;
    public static final int COMMA = 7;
    public static final int STRING = 8;
    public static final int NUMBER = 9;
    public static final int NULL_PARAM = 10;

    private int m_nTokenType;
    private Object m_Object;

    /**
     * Leaves the payload null, so toString prints the word null as its parameter.
     */
    public TDGToken (int tokenType)
    {
        m_nTokenType = tokenType;
        m_Object = null;
    }

    public TDGToken (int tokenType,Object object)
    {
        m_nTokenType = tokenType;
        m_Object = object;
    }
    public String toString()
    {

        String tokenStr="Token Type = ";
        // A type code outside the listed constants matches no case, so the prefix is followed
        // directly by the parameter part; for example, type 0 with no payload gives the prefix, a
        // tab, then "Parameter = null".
        switch (m_nTokenType)
        {
            case NEW :
                tokenStr+="NEW";
                break;
            case BOOLEAN :
                tokenStr+="BOOLEAN";
                break;
            case METHOD_NAME :
                tokenStr+="METHOD NAME";
                break;
            case OPEN_PARENTHESES :
                tokenStr+="(";
                break;
            case CLOSE_PARENTHESES :
                tokenStr+=")";
                break;
            case SEMI_COLON :
                tokenStr+=";";
                break;
            case COMMA :
                tokenStr+=",";
                break;
            case STRING :
                tokenStr+="STRING";
                break;
            case NUMBER :
                tokenStr+="NUMBER";
                break;
            case NULL_PARAM :
                tokenStr+="NULL_PARAM";
                break;
        }

        tokenStr+="\t Parameter = "+ (m_Object != null ? m_Object.toString() : "null");
        return tokenStr;
    }

    public int getType ()
    {
        return m_nTokenType;
    }

    public Object getObject()
    {
        return m_Object;
    }

    public boolean isNewParameter()
    {
        // True for the six non-punctuation kinds. False for parentheses, semicolon, comma and any
        // unlisted code.
        if (m_nTokenType == NEW || m_nTokenType == BOOLEAN|| m_nTokenType == METHOD_NAME ||
            m_nTokenType == STRING || m_nTokenType == NUMBER || m_nTokenType == NULL_PARAM)
            return true;
        return false;
    }
}
