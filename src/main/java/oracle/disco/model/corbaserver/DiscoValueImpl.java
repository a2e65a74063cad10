package oracle.disco.model.corbaserver;

import java.text.Collator;
import java.util.Locale;

import oracle.disco.model.AppsLanguageMap;
import oracle.disco.model.DataFormatter;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.FileLocation;
import oracle.disco.model.LocaleInfo;
import oracle.sql.DATE;
import oracle.sql.NUMBER;

public class  DiscoValueImpl extends DiscoContext implements DiscoValue
{
    /**
     * Either _obj holds the value, or _type, _string and _formatMask hold an unparsed value that
     * getData converts on first use.
     */
    private Object _obj;
    private Class  _type;
    private String _string;
    private String _formatMask;

    /** PUBLIC CONSTRUCTOR
    */
    public DiscoValueImpl()
    {
    }
    
    // Construct an instance from argument data
    public DiscoValueImpl(Object param) throws IllegalArgumentException
    {
        setData(param);
    }
    
    /* 
     * Following three API methods are more efficeint for remote calls,
     * as the data conversion is delayed until getData call to happen.
     */
    
    // Set type for the value
    public void setType(Class cls)
    {
        // Check for the NULL types
        if (cls.equals(NullType.class))
            _type = null;
        else
            _type = cls;
    }

    // Set the value from formattable string
    public void setValue(String data)
    {
        // Conversion runs only while _obj is null, so a string set after a value is already held
        // does not change getData.
        _string = data;
    }
    
    // Set the format mask
    public void setFormatMask(String mask)
    {
        _formatMask = mask;
    }
    
    private void _initializeValue()
    {
        // To convert value from string
        if((_type == null) || (_string == null))
            return;
            
        // Parsing always uses US locale info, independent of the session locale.
        LocaleInfo linfo = new LocaleInfoImpl(Locale.US);
        _obj =  DataFormatter.createObject(_string, _formatMask, _type, linfo);
        // These are cleared so conversion runs once. If it produced null, later getData calls
        // return null without retrying.
        _string = null;
        _formatMask = null;
    }
    
    /** get the type of this data.  Should return getData().getClass()
     */
	public Class getType() throws IllegalStateException
    {
        // This can be set by setType before any data exists. NullType maps to a null type.
        return(_type);
    }
    
    /* get the object for the type. Should match the getType()
    */
    public Object getData()
    {
        if (_obj == null)
            _initializeValue();
        
        return(_obj);
    }
    
    /* Utility methods for the users of this class, so that they need not
     * bother about the data type.
     */
     
    /** get the data as a String object
     */
    public String getString() throws ClassCastException
    {
        // These casts throw ClassCastException for a value of another type. A null value returns
        // null.
        return (String)getData();
    }
    
    /** get the data as a NUMBER object
    */
    public oracle.sql.NUMBER getNumber() throws ClassCastException
    {
        return (oracle.sql.NUMBER)getData();
    }
    
    /** get the data as a DATE object
    */
    public oracle.sql.DATE getDate() throws ClassCastException
    {
        return (oracle.sql.DATE)getData();
    }
    
    /** get the data as a FileLocation object
    */
    public FileLocation getFileLocation() throws ClassCastException
    {
        return (FileLocation)getData();
    }

    /** set the value of the object in this DiscoValue.
     */    
    public void setData(Object param) throws IllegalArgumentException
    {
        _obj = param;
        // Both fields are assigned before validation, so a rejected value stays stored when the
        // exception is thrown.
        _type = (param == null)? null: param.getClass();
        
        // Check for the null type. For null type support, it is ok to set 
        // the passed parameter as null(so null object with type as null type)
        
        if (param == null)
            return;
        
        // Only the supported types are accepted
        if (param instanceof String)
            return;
        
        if (param instanceof oracle.sql.DATE)
            return;
        
        if (param instanceof oracle.sql.NUMBER)
            return;
        
        if (param instanceof FileLocation)
            return;
            
        throw new IllegalArgumentException("Parameter to DiscoValue of type \"" +
            param.getClass().getName() + "\" is invalid, must be either a String, " + 
                    "oracle.sql.DATE, or oracle.sql.NUMBER");
    }

    /* create a copy of this baby ...
    */
    public Object copy() 
    {
        return protectedCopy();
    }
    
    /** Converts the data to a string for printing to the screen.  It just
     * calls the objects own toString().
     */
    public String toString()
    {
        // getData runs the lazy conversion first. A NUMBER is printed through a double, so digits
        // beyond double precision are not shown.
        Object data = getData();
        
        if(data == null)
            return("null");
        
        String str;
        
        if(data instanceof java.lang.String)
            str = ((String)_obj).toString();
        else if(data instanceof FileLocation)
            str = ((FileLocation)_obj).toString();
        else if(data instanceof oracle.sql.DATE)
        {
            str = ((oracle.sql.DATE)(_obj)).dateValue().toString();
        }
        else if(data instanceof oracle.sql.NUMBER)
            str = new Double(((oracle.sql.NUMBER)(_obj)).doubleValue()).toString();
        else
            str = "undefined type";
            
        return str;
    }

   /**
    *  Compare two DiscoValue objects of same type, argument passed is
    *  reference value
    *
    *  @return value < 0    if this value is less than reference value
    *  @return value = 0    if this value is equal to teh reference value
    *  @return value > 0    if this value is greater than the reference value
    */
    public int compareTo(DiscoValue refObj) throws IllegalArgumentException
    {
        // A null type sorts after any typed value, so a null type against a String gives 1. When
        // both types are null the result is also 1.
        int result = -1;
        Class leftType = getType();
        Class rightType = refObj.getType();

        // types of both deals being compared is null, return 1
        if (leftType == null || rightType == null)
        {
            if (leftType == null)
                result = 1;
            else
                result = -1;

            return result;
        }

        // check both types are same
        if (!leftType.equals(rightType))
        {
            throw (new IllegalArgumentException("Comparision across data types not supported. " +
                "Type of arg1 :"+leftType.getName() + "Type of arg2"+rightType.getName())); 
        } 
        
        // call compare with appropriate user defined classes
        if(leftType.equals(DATE.class))
        {
            oracle.sql.DATE leftDate= (oracle.sql.DATE)getDate();
            oracle.sql.DATE rightDate= (oracle.sql.DATE)refObj.getDate();
           
            // Null dates sort last, and two null dates are equal.
            if (leftDate == null || rightDate == null)
            {
                if (leftDate == null && rightDate == null)
                    result = 0;
                else if (leftDate == null)
                    result = 1;
                else
                    result = -1;
            }
            else
                result = leftDate.compareTo(rightDate);
        }
        else if(leftType.equals(NUMBER.class))
        {
            oracle.sql.NUMBER leftNumber= (oracle.sql.NUMBER)getNumber();
            oracle.sql.NUMBER rightNumber= (oracle.sql.NUMBER)refObj.getNumber();
           
            // Null numbers sort last, and two null numbers are equal.
            if (leftNumber == null || rightNumber == null)
            {
                if (leftNumber == null && rightNumber == null)
                    result = 0;
                else if (leftNumber == null)
                    result = 1;
                else
                    result = -1;
            }
            else
                result = leftNumber.compareTo(rightNumber);
        }    
        else if(leftType.equals(String.class))
        {
            // pick the appropriate locale
            Locale locale = _getSortLocale();
            
            // get the collator
            Collator collator = Collator.getInstance(locale);
            // Strings are ordered by a collator for the session sort locale, not by character
            // codes.
            result = collator.compare(getString(), refObj.getString());
        }  
        else if(leftType.equals(FileLocation.class))
        {
           // pick the appropriate locale
            Locale locale = _getSortLocale();
            
            // get the collator
            Collator collator = Collator.getInstance(locale);
            // File locations are ordered by their toString text, with the same collator.
            result = collator.compare(getFileLocation().toString(), refObj.getFileLocation().toString());
        } 
        else
        {
            throw (new IllegalArgumentException("DiscoValue : unsupported type. " +
                "Type of arg1 :"+leftType.getName() + "Type of arg2"+rightType.getName())); 
        }
        
        return result;
    }
    
    /** convert reserved characters to XML format.
     * Reserved Characters - &, <, >, ',  "
     */
    public void convertToXml()
    {
        if(_type == null)
            return;
        
        // only String values are converted
        if(_type.equals(String.class) == false)
            return;
       
        // The stored value is replaced by its escaped form, so running this twice escapes again:
        // "&" becomes "&amp;" and then "&amp;amp;".
        String stringObj = getString();
        
        String xmlFormat = "";
        
        char  ch;
        
        // loop through stringObj and do a replace
        int i = 0;
        
        while(i < stringObj.length())
        {
            ch = stringObj.charAt(i);        
            
            switch(ch)
            {
                case '&' : xmlFormat = "&amp;" ; // &, Ampersand.
                        break;
                case '"' : xmlFormat = "&quot;"; // ", Quote
                        break;
                case '>' : xmlFormat = "&gt;"; // >, Greater-than sign
                        break;
                case '<' : xmlFormat = "&lt;"; // <, Less-than sign.
                        break;
                case '\'' : xmlFormat = "&apos;"; // ', Apostrophe.
                        break;
                default : xmlFormat = "";
                        break;
            }
            
            if(xmlFormat.equals("") == false)
            {
                // For "a<b" at i=1 the string becomes "a&lt;b" and i moves to 5, at 'b', so the
                // inserted '&' is not escaped again.
                stringObj = stringObj.substring(0,i).concat(xmlFormat).concat(stringObj.substring(i+1));
                
                // skip past the inserted entity
                i += xmlFormat.length();
            }
            else
            {        
                i++;        
            }
        }
        
        // set the new value to the underlying object
        setData(stringObj);
    }
    
    private Locale _getSortLocale()
    {
        // get locale info of the current session
        LocaleInfo localeInfo = getSession().getLocaleInfo();
                
        // pick the locale from nlsSort, if property found
        Locale locale = null;
        String sortProperty = (String)localeInfo.getNLSSort();
        
        // An empty NLS sort value counts as unset. If it maps to no locale, the session locale is
        // used.
        if(sortProperty != null && sortProperty.length() != 0)
            locale = AppsLanguageMap.mapNLSLangToLocale(sortProperty);
        
        // otherwise pick the one from the locale info
        if(locale == null)
        {
            locale = localeInfo.getLocale();    
        }
 
        return locale;   
    }
    
    /**
     * This marker is passed to setType to mean "no type". It is never stored as the type.
     */
    public static class NullType {};
}
