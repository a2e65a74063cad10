package oracle.disco.model;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.apps.fnd.util.dateFormat.BadOracleDateFormatException;
import oracle.apps.fnd.util.dateFormat.OracleDateFormat;
import oracle.disco.model.corbaserver.DiscoValueImpl;
import oracle.disco.model.corbaserver.FormatMaskImpl;
import oracle.sql.DATE;
import oracle.sql.NUMBER;

// A Class for formatting different disco types
public class DataFormatter {
    
    // Constants for String masks.
    private static final String UPPERCASE_MASK   = "U";
    private static final String LOWERCASE_MASK   = "l";
    private static final String CAPITALIZE_MASK  = "C";
    
    // Lazily resolved classes of the supported value types.
    private static Class dateClass    = null;
    private static Class numberClass  = null;
    private static Class stringClass  = null;
    private static Class fileLocationClass = null;

    static Class  classForName(String className) {
	    try {
		return Class.forName( className);
	    } catch (ClassNotFoundException ex )  {
		throw new NoClassDefFoundError( ex.getMessage());
	    }
    }



    /**
    * Format the value using the format mask and the locale info.
    *
    * @param dv The appserver value whose datum is the value to format
    * @param formatMask Specifies how to format the value
    * @param localeInfo Used in conjunction with the format mask to format the value
    * @exception IllegalArgumentException Thrown if the string format mask or the value type is invalid.
    */
    public static String format(DiscoValue dv, FormatMask formatMask,
                LocaleInfo localeInfo)  {

        Locale locale;

	    if (dv == null || dv.getType() == null)
	        return null;

        // Each class is resolved on first use and kept in a static field; an unloadable class
        // surfaces as NoClassDefFoundError from classForName.
        if (dv.getType().equals(dateClass != null ? dateClass : (dateClass = classForName("oracle.sql.DATE"))))	    {
            // Build the DateFormat. The format has to be decided using
            // the LocaleInfo and the format mask.
            
            locale = _getDateLocale(localeInfo);
	        
            String javaFormatMask = _getDateFormatMask(formatMask, localeInfo);
            
            // An empty or null mask falls back to the locale's short date style.
            if (javaFormatMask == null || javaFormatMask.length() == 0)
            {
                // Resort to the default format of the locale
                DateFormat dateFormat =
                    DateFormat.getDateInstance(DateFormat.SHORT, locale);
                // format it
                return dateFormat.format(dv.getDate().timestampValue());
            }
            
            // Format the timestamp with the Oracle style date format mask.
            try
            {
                OracleDateFormat sdf = new OracleDateFormat(javaFormatMask, locale);
                StringBuffer fmtDate = new StringBuffer();

                fmtDate = sdf.format(dv.getDate().timestampValue(), fmtDate, null);
                return fmtDate.toString();
            }
            catch (Exception e)
            {
                // A mask that cannot be applied yields "#####" so one bad mask does not stop the
                // whole result.
                System.out.println(
                    "Bad Date Format Mask: " + javaFormatMask);
                
                // Indicate the error by returning #####
                return new String("#####");
            }
        }
        else if (dv.getType().equals(numberClass != null ? numberClass : (numberClass = classForName("oracle.sql.NUMBER"))))
        {
            return _numberToString(dv.getNumber(),
                        (FormatMaskImpl)formatMask, localeInfo);
        }
        else if (dv.getType().equals(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))))
        {
            // Get the locale information
            locale = localeInfo.getLocale();

            // Handle the special string masks.
            if (formatMask.getValue() != null &&
                    formatMask.getValue().length() != 0)
            {
                if (formatMask.getValue().equals(UPPERCASE_MASK))
                    return dv.getString().toUpperCase(locale);
                else if (formatMask.getValue().equals(LOWERCASE_MASK))
                    return dv.getString().toLowerCase(locale);
                else if (formatMask.getValue().equals(CAPITALIZE_MASK))
                    return _capitalizeString(dv.getString());
                else
                    throw new IllegalArgumentException("Illegal string format mask: " + formatMask.getValue());
            }
            
            return dv.getString();
        }
        else if (dv.getType().equals(fileLocationClass != null ? fileLocationClass : (fileLocationClass = classForName("oracle.disco.model.FileLocation"))))
        {
            return  dv.getFileLocation().toString();
        }

        else
        {
            throw new IllegalArgumentException(
                "Illegal class type: " + dv.getType().getName());
        }
    }

    /**
    * Creates a Value from the character value string according to format mask and
    * locale given.
    * @param value the character representation of the value
    * @param formatMask the format mask used to parse the Value
    * @param dataClass the class of the value to be created
    * @param localeInfo the locale information for the parsing of the value
    * @exception IllegalArgumentException Thrown if the string cannot be parsed
    */
    public static DiscoValue createValue(String value, String formatMask,
                    Class dataClass, LocaleInfo localeInfo)
    {
        return new DiscoValueImpl(createObject(value, formatMask, 
                            dataClass, localeInfo));
            
    }

    /**
    * Creates a Object based on the character value string according to format
    * mask and locale given.
    * @param value the character representation of the value
    * @param formatMask the format mask used to parse the Value
    * @param dataClass the class of the value to be created
    * @param localeInfo the locale information for the parsing of the value
    * @exception IllegalArgumentException Thrown if the string cannot be parsed
    */
    public static Object createObject(String value, String formatMask,
                    Class dataClass, LocaleInfo localeInfo)
    {
        if (dataClass == null)
        {
            return null;
        }
        
        if (dataClass.equals(
                dateClass != null ? dateClass : (dateClass = classForName("oracle.sql.DATE"))))
        {
            // Parse the value according to the format mask and the locale
            // information.
            
            try
            {
                // The locale to be used for parsing the string is the
                // one passed in localeInfo
                OracleDateFormat sdf =
                    new OracleDateFormat(formatMask, localeInfo.getLocale());
                
                // Set the parsed milli seconds
                return new DATE(new Timestamp(sdf.parse(value).getTime()));

            }
            catch (ParseException e)
            {
                System.out.println(
                    "Bad Date Format Mask: " + formatMask);
                
                // Return null so that it can be set to default
                return null;
            }
            catch (Exception e)
            {
                return null;
            }
        }
        else if (dataClass.equals(numberClass != null ? numberClass : (numberClass = classForName("oracle.sql.NUMBER"))))
        {
            // The format mask is not used for numbers.
            if (formatMask != null && formatMask.length() != 0)
            {
                // A number mask is only warned about; parsing always uses the locale's
                // NumberFormat.
                System.out.println("WARNING: format mask \"" + formatMask +
                    "\" ignored in parsing encoded number " + value);
            }

            try
            {
                // Parse the string with respect to the locale information
                Number num = NumberFormat.getInstance(
                    localeInfo.getLocale()).parse(value);
                // Convert the value to the double
                return new NUMBER(num.doubleValue());
            }
            catch (ParseException e)
            {
                throw new IllegalArgumentException(
                    "Illegally encoded double: " + value);
            }
            catch (SQLException se)
            {
                throw new IllegalArgumentException(
                    "Illegally encoded double: " + value);
            }
        }
        else if (dataClass.equals(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))))
        {
            return value;
        }
        else if (dataClass.equals(fileLocationClass != null ? fileLocationClass : (fileLocationClass = classForName("oracle.disco.model.FileLocation"))))
        {
            return new FileLocation(value);
        }
        else
        {
            throw new IllegalArgumentException(
                "Illegal class type: " + dataClass.getName());
        }
    }

    /**
    * Determines whether a format mask could be parsed correctly by
    * createValue. Return true if the value is valid, false otherwise.
    * @param formatMask the format mask
    * @param dataClass the class of the underlying data for the Value
    * @param localeInfo the locale information to be used
    * @see createValue
    */
    public static boolean isValid(String formatMask, Class dataClass, LocaleInfo localeInfo)
    {
        // No class or an empty mask is always valid, because format then falls back to defaults.
        if (dataClass == null || formatMask == null ||
                            formatMask.length() == 0)
        {
            return true;
        }
        
        if (dataClass.equals(
                dateClass != null ? dateClass : (dateClass = classForName("oracle.sql.DATE"))))
        {
            try
            {
                new OracleDateFormat(formatMask, localeInfo.getLocale());
                // No exception, hence is valid
                return true;
            }
            catch (BadOracleDateFormatException e)
            {
                // Bad format mask, hence not valid
                return false;
            }
        }
        else if (dataClass.equals(numberClass != null ? numberClass : (numberClass = classForName("oracle.sql.NUMBER"))))
        {
            return _isValidNumberFormatMask(formatMask);
        }
        else if (dataClass.equals(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))))
        {
            if (formatMask.equals(UPPERCASE_MASK) ||
                formatMask.equals(LOWERCASE_MASK) ||
                formatMask.equals(CAPITALIZE_MASK))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else if (dataClass.equals(fileLocationClass != null ? fileLocationClass : (fileLocationClass = classForName("oracle.disco.model.FileLocation"))))
        {
            // FileLocation values accept no mask at all.
            return false;
        }
        else
        {
            throw new IllegalArgumentException( "Illegal class type: " + dataClass.getName());
        }
    }

  
    private static String _capitalizeString(String value)
    {
        
        if (value == null || value.length() == 0)
        {
            // Nothing to do. Return whatever is passed.
            return value;
        }
        
        char[] ch = value.toCharArray();

        // Make the first character of each word uppercase
        int      curlen = 0;
        
        // A leading non-blank character is capitalised here because the loop below only
        // capitalises characters that follow whitespace.
        if (!Character.isWhitespace(ch[curlen]))
        {
            ch[curlen] = Character.toUpperCase(ch[curlen]);
            curlen++;
        }

        for (; curlen < ch.length; curlen++)
        {
            if (Character.isWhitespace(ch[curlen]))
            {
                // Skips a whole run of whitespace and capitalises the first character after it;
                // other characters are left as they are, so "hELLO world" gives "HELLO World".
                while (curlen < ch.length &&
                       Character.isWhitespace(ch[curlen]))
                {
                    curlen++;
                }
                if (curlen < ch.length)
                {
                    ch[curlen] = Character.toUpperCase(ch[curlen]);
                }
            }
        }
        
        return new String(ch);
    }
    
    

    /**
    * Uses the format mask specified to format the number.
    *
    * @param number The Number object to format.
    * @param intFormatMask Specifies how to format the number
    * @return Returns the formatted string
    */
    private static String _numberToString(NUMBER number, FormatMaskImpl intFormatMask,
                    LocaleInfo localeInfo)
    {
                             
        // Get the value as a primitive double
        double doubleValue = number.doubleValue();
        
        String formatMask = intFormatMask.getValue();
        DecimalFormat fmt = intFormatMask.getJavaFormatMask();
        
        // With no cached format an invalid mask yields "#####" instead of an exception.
        if (fmt == null && !_isValidNumberFormatMask(formatMask))
        {
            return _makePoundString(5);
        }
        
        // Masks containing RN or EEEE skip custom formatting and fall through to the plain locale
        // format below, as do empty masks.
        if (formatMask != null && formatMask.length() != 0 &&
            formatMask.indexOf("RN") == -1 &&
            formatMask.indexOf("rn") == -1 &&
            formatMask.indexOf("EEEE") == -1)
        {
            // Normal (non special conversion) format mask
            String signPrefix = null;
            
            // A leading character that is not a format token is kept as a literal and later put
            // directly in front of the trimmed result, replacing the blank sign slot.
            if (formatMask.length() != 0 &&
                !_isNumberFormatToken(formatMask, 0))
            {
                signPrefix = formatMask.substring(0, 1);
                formatMask = formatMask.substring(1);
            }

            
            int numVShift = _getVFormatShift(formatMask);
            
            // Get rid of the V*
            formatMask = _stripVFormat(formatMask);

            
            // The built DecimalFormat is cached on the FormatMaskImpl, so later calls reuse it and
            // skip building the pattern again.
            if (fmt == null)
            {
                // Build the java format for this mask and cache it
                fmt = _formatMaskToDecimalFormat(formatMask,
                    localeInfo.getLocale(),
                    numVShift, intFormatMask.getType());
                intFormatMask.setJavaFormatMask(fmt);
            }
            
            int numIntegralDigits = _getNumDigits(doubleValue);
            
            int scale = _getScale(formatMask);

            // A value with more integral digits than the mask allows is shown as '#' characters
            // one wider than the digit positions; 12345 with "999" gives "####".
            if (numIntegralDigits > scale)
            {
                // Not enough digits to do the formatting
                return _makePoundString(scale + 1);
            }
            
            // Do the vshifting as java DecimalFormat doesn't do it
            doubleValue = doubleValue * Math.pow(10, numVShift);

            // Now time to format

            String fvalue =  fmt.format(doubleValue);
            
            // Apply the NLS numeric characters, if any.

            DecimalFormatSymbols dfs =
                _getDecimalFormatSymbols(localeInfo);
            // Only a two-character NLS setting produces symbols; otherwise the locale's own
            // separators stay in the output.
            if (dfs != null)
            {
                // Maps characters one by one from the format's symbols to the NLS ones; grouping
                // is tested first, so a character equal to both is mapped as grouping.
                fvalue = _applyDecimalFormatSymbols(
                    fvalue, fmt.getDecimalFormatSymbols(), dfs);
            }
            
            if (signPrefix != null)
            {
                // Put the leading literal character in front of
                // the trimmed value
                fvalue = signPrefix + fvalue.trim();
            }
            
            return fvalue;
        }

        // No mask to display just the value

        NumberFormat nfmt =
            NumberFormat.getInstance(localeInfo.getLocale());
        if (nfmt instanceof DecimalFormat)
        {
            DecimalFormatSymbols dfs =
                _getDecimalFormatSymbols(localeInfo);
            if (dfs != null)
            {
                ((DecimalFormat)nfmt).setDecimalFormatSymbols(dfs);
            }
        }
        return nfmt.format(doubleValue);
    }




    /**
    * Applies the new format symbols to the formatted string.
    */
    private static String _applyDecimalFormatSymbols(String fvalue,
            DecimalFormatSymbols orgSymbols,
            DecimalFormatSymbols newSymbols)
    {
        char grpChar = orgSymbols.getGroupingSeparator();
        char nGrpChar = newSymbols.getGroupingSeparator();
        
        char decChar = orgSymbols.getDecimalSeparator();
        char nDecChar = newSymbols.getDecimalSeparator();
        
        StringBuffer newValue = new StringBuffer();
        
        int vlen = fvalue.length();
        
        for (int t = 0; t < vlen; t++)
        {
            char c = fvalue.charAt(t);
            if (c == grpChar)
            {
                newValue.append(nGrpChar);
            }
            else if (c == decChar)
            {
                newValue.append(nDecChar);
            }
            else
            {
                newValue.append(c);
            }
        }

        return new String(newValue);
    }


    /**
    * Returns the DecimalFormatSymbols for the specified
    * LocalInfo.
    */
    private static DecimalFormatSymbols _getDecimalFormatSymbols(
                            LocaleInfo localeInfo)
    {
        // If no numeric characters are specified then return
        // null, so that default symbols are used.

        String nlsDecSep = localeInfo.getNLSNumericCharacters();

        // The NLS_NUMERIC_CHARACTERS is in the form DG
        // i.e. decimal separator followed by grouping separator

        if (nlsDecSep == null || nlsDecSep.length() != 2)
        {
            // NLS numeric characters must be exactly two characters, decimal then grouping; any
            // other length keeps the locale defaults.
            return null;
        }
        else
        {
            DecimalFormatSymbols dfs =
                new DecimalFormatSymbols(localeInfo.getLocale());
            dfs.setDecimalSeparator(nlsDecSep.charAt(0));
            dfs.setGroupingSeparator(nlsDecSep.charAt(1));

            return dfs;
        }
    }
    
    /**
    * Returns the Locale to be used for the date value
    */
    private static Locale _getDateLocale(LocaleInfo localeInfo)
    {
        Locale locale = null;
        
        String nlsDateLang = localeInfo.getNLSDateLanguage();
        
        if (nlsDateLang != null && nlsDateLang.length() != 0)
        {
            // Language is specified. Use it
            locale = AppsLanguageMap.mapNLSLangToLocale(nlsDateLang);
        }

        // Falls back to the LocaleInfo locale when no date language is set or the language has no
        // mapping.
        if (locale == null)
        {
            // No nls date language found, hence use the default locale
            // of the LocaleInfo
            locale = localeInfo.getLocale();
        }
        
        return locale;
    }

    /**
    * Returns the format mask to be used for the date value
    */
    private static String _getDateFormatMask(FormatMask formatMask,
                                LocaleInfo localeInfo)
    {
        String fmtMask = localeInfo.getNLSDateFormat();
        
        boolean useNLSFormat = false;
        
        // Types 0 and 1, and type 9 with an empty value, use the NLS date format when one is set;
        // every other type uses the mask value as given.
        if (formatMask.getType() == 0 ||
            formatMask.getType() == 1 ||
            (formatMask.getType() == 9 &&
             formatMask.getValue().length() == 0))
        {
            // Only these mask types take the nls date format
            
            useNLSFormat = true;
        }
        
        if (useNLSFormat && fmtMask != null && fmtMask.length() != 0)
        {
            return fmtMask;
        }
        else
        {
            return formatMask.getValue();
        }
    }


    /**
    * Returns a string made up of pound characters of the
    * length specified.
    * @param len the number of # characters
    * @return the string of # characters
    */
    private static String _makePoundString(int len)
    {
        // Always returns at least one '#', even for a length of zero or less.
        StringBuffer poundString = new StringBuffer("#");
        
        for (int t = 1; t < len; t++)
        {
            poundString.append("#");
        }
        
        return poundString.toString();
    }
    
    /**
    * Retuns the number of 9 characters following the V.
    */
    private static int _getVFormatShift(String formatMask)
    {
        int t = formatMask.indexOf("V");
        
        if (t == -1)
        {
            return 0;
        }
        
        int numV9     = 0;
        int formatLen = formatMask.length();
        
        // Counts only the 9s right after the first V; "99V999" gives 3.
        while ( (t+1) < formatLen &&  formatMask.charAt(t+1) == '9')
        {
            t++;
            numV9++;
        }
        
        return numV9;
    }
    
    
    /**
    * The java DecimalFormat does not understand the Oracle V format.
    * Hence to get the java DecimalFormat to format a number we have
    * to strip the V* from the format mask.
    * @param fmtMask the custom format mask
    * @return the number format mask without the V*9
    */
    private static String _stripVFormat(String fmtMask)
    {
        // Later code removes only the first V and the 9s immediately after it; a V with no 9s is
        // removed alone.
        fmtMask = new String(fmtMask);
        
        int t = fmtMask.indexOf("V");
        
        if (t == -1)
        {
            return fmtMask;
        }
        
        int formatLen = fmtMask.length();
        
        // Skip V and the succeeding 9s
        int end = t + 1;
        while ( end < formatLen && fmtMask.charAt(end) == '9')
        {
            end++;
        }
        
        // Concatenate without the V 9s
        return fmtMask.substring(0, t) + fmtMask.substring(end);
    }

    /**
    * Get the scale. The scale is the number of digit positions
    * before the decimal separator.
    */
    private static int _getScale(String fMask)
    {
        fMask = _stripVFormat(fMask);
        
        // The V is stripped to emulate the V behaviour.
        int scale = 0;
        
        char[] chars = fMask.toCharArray();
        int numchars = fMask.length();
        for (int ri = 0; ri<numchars; ri++)
        {
            // Counts 0 and 9 before the first D or '.'; "9,990.99" gives 4.
            if (chars[ri] == 'D' || chars[ri] == '.')
            {
                    // The digits after the decimal point do not matter
                    break;
            }
            
            if (chars[ri] == '9' || chars[ri] == '0')
            {
                    scale++;
            }
        }
        
        return scale;
        
    }
    
    /**
    * Get the number of digits before the decimal point for the double
    */
    private static int _getNumDigits(double dv)
    {
        // We are interested in abs(dv)
        dv = Math.abs(dv);
        
        // Find number of digits before decimal point
        int numDigits = 0;
        // Values below 1 count as zero digits, so 0.5 fits any mask.
        while (dv >= 1)
        {
            dv = dv / 10;
            numDigits++;
        }
        
        return numDigits;
    }

    private static DecimalFormat _formatMaskToDecimalFormat(String formatMask,
                                Locale locale, int numVShift, int type)
    {
        // Converts an Oracle compatible format mask to a java
        // DecimalFormat pattern. The decimal separator in the
        // pattern will always be the '.' character and the grouping
        // separator the ',' character.
        
        if (!_isValidNumberFormatMask(formatMask))
        {
            throw new IllegalArgumentException(
                "Illegal format mask: " + formatMask);
        }
    
        // Any V9 run is removed first so the token loop never sees the digits that only encode the
        // shift.
        String origFormatMask = formatMask = _stripVFormat(formatMask);
        
        // Now format mask has no V9
        
        // The format mask has a number of formats like 0, 9,
        // separator, S, MI, PR. Moreover there can be multiple
        // occurences of 9s to specify the number of digits.
        // For java we just need a total number of digits 0 and
        // # and use the minimumIntegralDigit formatting method.
        
        
        // The prefixes and the suffixes are mostly independent
        // of the format mask and hence we maintain them separately.
        
        // The NLS numeric characters are applied to the formatted
        // output afterwards.
        
        String affixed = "";
        
        String posPrefix = " "; // a blank for positive
        String negPrefix = "-";
        String posSuffix = "";
        String negSuffix = "";
        
        boolean fracStarted = false;
        boolean oldFormat   = false; // old format '0' floating is on
        
        int minIntDigits = 0;
        
        // Each pass of the outer loop consumes exactly one token from the front of the mask; the
        // inner loop tries tokens in the listed order and breaks on the first match, so an
        // unmatched character reaches the final else and throws.
        while (formatMask.length() > 0)
        {
            // The tokenizer is recreated on every pass because the inner loop consumes it; reusing
            // one would skip tokens already tried.
            StringTokenizer st = new StringTokenizer(
                ", . $ 0 9 B C D EEEE G L MI PR RN rn S V");
            
            while (st.hasMoreTokens())
            {
                String tok = st.nextToken();
                if (tok.compareTo(",") == 0 ||
                    tok.compareTo("G") == 0)
                {
                    // Grouping separator
                    if (formatMask.length() > 0)
                    {
                        if (formatMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            // The pattern always uses ',' and '.' as separators; the NLS
                            // characters are substituted into the formatted output afterwards by
                            // _applyDecimalFormatSymbols.
                            affixed += ",";
                            
                            // Skip over the format character
                            formatMask = formatMask.substring(1);
                            break;
                        }
                    }
                }
                else if (tok.compareTo(".") == 0 ||
                            tok.compareTo("D") == 0)
                {
                    // Decimal separator
                    if (formatMask.length() > 0)
                    {
                        if (formatMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            affixed += ".";
                            formatMask = formatMask.substring(1);
                            fracStarted = true;
                            break;
                        }
                    }
                }
                else if (tok.compareTo("$") == 0)
                {
                    if (formatMask.length() > 0)
                    {
                        if (formatMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            posPrefix += "$";
                            negPrefix += "$";
                            // Skip over the format character
                            formatMask = formatMask.substring(1);
                            break;
                        }
                    }
                }
                else if (tok.compareTo("0") == 0)
                {
                    if (formatMask.length() > 0)
                    {
                        if (formatMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            // A leading 0 before the decimal point forces a minimum integer digit;
                            // the pattern still gets '#' and the count goes to
                            // setMinimumIntegerDigits. After the decimal point a 0 stays a
                            // required digit.
                            if (!fracStarted)
                            {
                                oldFormat = true;
                                minIntDigits++;
                                affixed += "#";
                            }
                            else
                            {
                                affixed += tok;
                            }
                            
                            // Skip over the format character
                            formatMask = formatMask.substring(1);
                            break;
                        }
                    }
                }
                else if (tok.compareTo("9") == 0)
                {
                    if (formatMask.length() > 0)
                    {
                        if (formatMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            // Once a 0 has been seen in the integral part, every later 9 also
                            // counts as a required digit, so "0999" gives four minimum integer
                            // digits.
                            if (!fracStarted && oldFormat)
                            {
                                // Only for old format
                                // If we old format, then the 9s after
                                // the 0 must also be considered.
                                minIntDigits++;
                            }
                            
                            if (fracStarted)
                            {
                                // In the fraction every 9 becomes '0', so the fraction is always
                                // padded to the full width of the mask; "99.99" gives "#.00".
                                affixed += "0";
                            }
                            else
                            {
                                affixed += "#";
                            }
                                
                            // Skip over the format character
                            formatMask = formatMask.substring(1);
                            break;
                        }
                    }
                }
                else if (tok.compareTo("B") == 0)
                {
                    // Blank space as zero elimination format
                    // is skipped
                    if (formatMask.length() > 0)
                    {
                        if (formatMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            // Skip over the format character
                            formatMask = formatMask.substring(1);
                            break;
                        }
                    }
                }
                else if (tok.compareTo("C") == 0 || tok.compareTo("L") == 0)
                {
                    if (formatMask.length() > 0)
                    {
                        if (formatMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            // Replace it with a currency format symbol
                            affixed += "\u00A4";
                            // Skip over the format character
                            formatMask = formatMask.substring(1);
                            break;
                        }
                    }
                }
                else if (tok.compareTo("EEEE") == 0)
                {
                    if (formatMask.length() >= 4)
                    {
                        if (formatMask.substring(0, 4).compareTo(tok) == 0)
                        {
                            // Skip over the format EEEE
                            formatMask = formatMask.substring(4);
                            break;
                        }
                    }
                }
                else if (tok.compareTo("MI") == 0)
                {
                    if (formatMask.length() >= 2)
                    {
                        if (formatMask.substring(0, 2).compareTo(tok) == 0)
                        {
                            // skip over the format MI
                            posSuffix = " ";
                            negSuffix = "-";
                            formatMask = formatMask.substring(2);
                            break;
                        }
                    }
                }
                else if (tok.compareTo("PR") == 0)
                {
                    if (formatMask.length() >= 2)
                    {
                        if (formatMask.substring(0, 2).compareTo(tok) == 0)
                        {
                            // Skip over the format character
                            formatMask = formatMask.substring(2);
                            
                            // Set the format
                            negPrefix = "<";
                            negSuffix = ">";
                            
                            // No sign for positive
                            posSuffix = " ";
                            
                            break;
                        }
                    }
                }
                else if (tok.compareTo("RN") == 0 ||
                    tok.compareTo("rn") == 0)
                {
                    // roman numeral is skipped
                    if (formatMask.length() >= 2)
                    {
                        if (formatMask.substring(0, 2).compareTo(tok) == 0)
                        {
                            // Skip over the format character
                            formatMask = formatMask.substring(2);
                            break;
                        }
                    }
                }
                else if (tok.compareTo("V") == 0)
                {
                    // The V9s are already stripped
                    
                    if (formatMask.length() > 0)
                    {
                        if (formatMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            // Skip over the format character
                            formatMask = formatMask.substring(1);
                            break;
                        }
                    }                
                }
                else if (tok.compareTo("S") == 0)
                {
                    if (formatMask.length() > 0)
                    {
                        if (formatMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            // Whether S is a prefix or a suffix is decided by whether any digit or
                            // separator has been emitted yet; "S999" adds '+' to the positive
                            // prefix, "999S" moves both signs to the end.
                            if (affixed.length() > 0)
                            {
                                // S after the numbers, so display
                                // the sign suffix for the positive numbers
                                
                                posSuffix = "+";
                                negSuffix = "-";
                                
                                // The positive prefix drops its blank
                                posPrefix = posPrefix.trim();
                                
                                // The negative prefix will not have the -ve sign
                                if (negPrefix.length() > 1)
                                {
                                    negPrefix = negPrefix.substring(1);
                                }
                                else
                                {
                                    negPrefix = "";
                                }
                            }
                            else
                            {
                                // S before the numbers, so display
                                // the sign prefix for the positive numbers
                                
                                posPrefix = posPrefix.trim();
                                posPrefix += "+";
                            }
                            // Skip the S character
                            formatMask = formatMask.substring(1);
                            break;                            
                        }
                    }                
                }
                else
                {
                    throw new IllegalArgumentException(
                        "Illegal format mask: " + origFormatMask);
                }
            }
        }
        // Percent type
        if (type == 4)
        {
            affixed         += "%";
        }
     
        // Construct the format string
        affixed = posPrefix + affixed + posSuffix  +   ";" +
                  negPrefix + affixed + negSuffix;
        

        DecimalFormat df = (DecimalFormat)NumberFormat.getInstance(locale);
                 
        df.applyPattern(affixed);
        // The V shift adds digits to the minimum because the value is multiplied by 10^shift
        // before formatting; "99V99" needs at least two integer digits.
        df.setMinimumIntegerDigits(minIntDigits+numVShift);
        
        return df;
    }
    
    /**
    * Checks whether the number format mask is a valid Oracle
    * number format mask.
    * @param formatMask the number format mask
    * @return true if the mask is valid or empty, false otherwise
    */
    private static boolean _isValidNumberFormatMask(String formatMask)
    {
        if (formatMask == null || formatMask.length() == 0)
        {
            return true;
        }
        
        
        boolean isFirstToken = true; // whether the first token is being checked
        
        boolean mcommaSeen = false; // comma seen
        boolean mdSeen     = false; // . seen
        boolean mdolSeen   = false; // $ or L or C seen
        boolean msignSeen  = false; // signs like MI, PR, S seen
        boolean mBSeen     = false; // B seen
        boolean hasDigit   = false; // whether atleast one 0 or 9 is seen
        
        // One leading literal character is allowed and ignored, matching what _numberToString
        // strips as signPrefix.
        if (!_isNumberFormatToken(formatMask, 0))
        {
            // Skip the first leading character
            formatMask = formatMask.substring(1);
        }
        
        
        // get rid of the V9s
        String fmtMask = _stripVFormat(formatMask);
        
        // See of any have left
        if (fmtMask.indexOf("V") != -1)
        {
            // Multiple V are in the mask
            return false;
        }
        
        // RN is valid only when it is the whole mask; elsewhere the RN branch rejects it.
        if (fmtMask.equals("RN") || fmtMask.equals("rn"))
        {
            return true;
        }
        
        // Now let us see whether the other tokens are according to the
        // mask

        while (fmtMask.length() > 0)
        {
            StringTokenizer st = new StringTokenizer(
                ", . $ 0 9 B C D EEEE G L MI PR RN rn S V");
        
            while (st.hasMoreTokens())
            {
                String tok = st.nextToken();
                if (tok.compareTo(",") == 0 ||
                    tok.compareTo("G") == 0)
                {
                    if (fmtMask.length() > 0)
                    {
                        if (fmtMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            // A comma may not start the mask or
                            // follow the period
                            if (isFirstToken || mdSeen)
                            {
                                return false;
                            }
                            else
                            {
                                mcommaSeen = true;
                            }
                            // Skip over the format character
                            fmtMask = fmtMask.substring(1); // strip ,
                            break;
                        }
                    }
                }
                else if (tok.compareTo(".") == 0 ||
                            tok.compareTo("D") == 0)
                {
                    if (fmtMask.length() > 0)
                    {
                        if (fmtMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            // Check is this is the first period
                            // seen
                            if (mdSeen)
                            {
                                return false;
                            }
                            else
                            {
                                mdSeen = true;
                            }
                            // Skip over the format character
                            fmtMask = fmtMask.substring(1); // strip .
                            break;
                        }
                    }
                }
                else if (tok.compareTo("$") == 0 ||
                         tok.compareTo("C") == 0 ||
                         tok.compareTo("L") == 0)
                {
                    if (fmtMask.length() > 0)
                    {
                        if (fmtMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            // Check is this is the first $ or L or C
                            // seen
                            if (mdolSeen)
                            {
                                return false;
                            }
                            else
                            {
                                mdolSeen = true;
                            }
                            // Skip over the format character
                            fmtMask = fmtMask.substring(1); // strip currency
                            break;
                        }
                    }
                }
                    else if (tok.compareTo("9") == 0 ||
                            tok.compareTo("0") == 0)
                {
                    if (fmtMask.length() > 0)
                    {
                        if (fmtMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            // Skip over the format character
                            fmtMask = fmtMask.substring(1); // strip 0 or 9
                            hasDigit = true;
                            break;
                        }
                    }
                }
                else if (tok.compareTo("B") == 0)
                {
                    if (fmtMask.length() > 0)
                    {
                        if (fmtMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            if (mBSeen)
                            {
                                // Multiple B
                                return false;
                            }
                            
                            // B seen
                            mBSeen = true;
                            
                            // Skip over the format character
                            fmtMask = fmtMask.substring(1); // strip B
                            break;
                        }
                    }
                }
                else if (tok.compareTo("EEEE") == 0)
                {
                    if (fmtMask.length() >= 4)
                    {
                        if (fmtMask.substring(0, 4).compareTo(tok) == 0)
                        {
                            // EEEE needs at least one digit before it, no grouping separator, and
                            // must end the mask.
                            if (hasDigit == false || mcommaSeen)
                            {
                                return false;
                            }
                            // Skip over the format character
                            fmtMask = fmtMask.substring(4);
                            
                            if (fmtMask.length() != 0)
                            {
                                return false;
                            }
                            
                            return true;
                        }
                    }
                }
                else if (tok.compareTo("MI") == 0)
                {
                    if (fmtMask.length() >= 2)
                    {
                        if (fmtMask.substring(0, 2).compareTo(tok) == 0)
                        {
                            // Skip over the format MI
                            fmtMask = fmtMask.substring(2);
                        
                            if (msignSeen)
                            {
                                // A sign indicator already seen
                                return false;
                            }
                            else
                            {
                                msignSeen = true;
                            }
                            
                            // Make sure this is the last token
                            if (fmtMask.length() != 0)
                            {
                                // Not the last token but MI
                                return false;
                            }
                            
                            break;
                        }
                    }
                }
                else if (tok.compareTo("PR") == 0)
                {
                    if (fmtMask.length() >= 2)
                    {
                        if (fmtMask.substring(0, 2).compareTo(tok) == 0)
                        {
                            // Skip over the format character
                            fmtMask = fmtMask.substring(2);
                            
                            if (msignSeen)
                            {
                                return false;
                            }
                            else
                            {
                                msignSeen = true;
                            }
                            
                            // Must be the last token
                            if (fmtMask.length() != 0)
                            {
                                return false;
                            }
                            
                            break;
                        }
                    }
                }
                else if (tok.compareTo("RN") == 0 ||
                    tok.compareTo("rn") == 0)
                {
                    if (fmtMask.length() >= 2)
                    {
                        if (fmtMask.substring(0, 2).compareTo(tok) == 0)
                        {
                            // RN is only valid on its own
                            return false;
                        }
                    }
                }
                else if (tok.compareTo("S") == 0)
                {
                    if (fmtMask.length() > 0)
                    {
                        if (fmtMask.substring(0, 1).compareTo(tok) == 0)
                        {
                            // Skip over the format character
                            fmtMask = fmtMask.substring(1);
                            
                            // S can only be preceding or succeeding the
                            // number format mask
                            
                            if (msignSeen)
                            {
                                // A sign indicator already seen
                                return false;
                            }
                            else if (fmtMask.length() != 0 && !isFirstToken)
                            {
                                // S is neither the first nor the last token
                                return false;
                            }
                            
                            msignSeen = true;
                            break;
                        }
                    }                
                }
                else
                {
                    return false;
                }
            }
            
            // Cleared after the first pass, so first-token checks apply only to the token at the
            // front once the leading literal is gone.
            isFirstToken = false;
        }
        
        return true;
    }
 
    /**
    * Checks if the string token at the start of the string matches
    * any of the custom format tokens specified by the Oracle datatype
    * @param formatMask the format mask to check
    * @param startFrom the position of the token in the format mask
    * @return true if a format token starts at the position
    */
    private static boolean _isNumberFormatToken(String formatMask, int startFrom)
    {
        
        // A null mask counts as starting with a token, so callers do not try to strip a leading
        // literal from it.
        if (formatMask == null)
        {
            return true;
        }
        
        // Check for comma, period or separator
        String chealt = null;
        if (formatMask.length() >= startFrom+1)
        {
            // We have 1 character
            chealt = formatMask.substring(startFrom, startFrom+1);
        }
        
        String tok2 = null;
        if (formatMask.length() >= startFrom+2)
        {
            tok2 = formatMask.substring(startFrom, startFrom+2);
        }
        
        String cheal4 = null;
        if (formatMask.length() >= startFrom+4)
        {
            // We have 4 characters
            cheal4 = formatMask.substring(startFrom, startFrom+4);
        }
        
        // Classifies by the first one, two or four characters; anything else is treated as a
        // leading literal that format and validation strip before parsing the rest of the mask.
        if ((chealt != null &&
                (chealt.equals(",") || chealt.equals(".") ||
                 chealt.equals("$") || chealt.equals("0") ||
                 chealt.equals("9") || chealt.equals("B") ||
                 chealt.equals("C") || chealt.equals("D") ||
                 chealt.equals("G") || chealt.equals("L") ||
                 chealt.equals("S") || chealt.equals("V"))
            ) ||
            (tok2 != null && (tok2.equals("MI") || tok2.equals("PR") ||
                              tok2.equals("RN") || tok2.equals("rn"))) ||
            (cheal4 != null && cheal4.equals("EEEE")))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
