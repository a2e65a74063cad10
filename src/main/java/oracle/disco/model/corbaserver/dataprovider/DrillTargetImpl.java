package oracle.disco.model.corbaserver.dataprovider;

import java.util.Locale;
import java.util.Vector;

import oracle.disco.model.DataFormatter;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.corbaserver.FormatMaskImpl;
import oracle.disco.model.corbaserver.LocaleInfoImpl;
import oracle.disco.model.dataprovider.DrillTarget;

/**
 * Drill target that can be parsed from and written as a drill spec.
 */
public class DrillTargetImpl extends LayoutContainer implements DrillTarget {
    private String _hierarchyName;
    private int _level;
    private String _targetName;
    private String _qdr;
    private String _id;
    private int _type;
    private String _qualifiedItemName;
    private String _qualifiedTargetName;

    /*
     * definition of the drill spec
     */
    private static final char        DRILL_SPEC_SEPARATOR = ',';
    private static final char        DRILL_SPEC_OPEN_NESTING = '(';
    private static final char        DRILL_SPEC_CLOSE_NESTING = ')';
    private static final char        DRILL_SPEC_HIEARCHY_SEPARATOR = ':';
    private static final char        DRILL_SPEC_ESCAPE_CHAR = '\\';
    private static final FormatMaskImpl    DRILL_SPEC_QDR_DATE_FORMAT =
      new FormatMaskImpl("yyyymmddhh24miss");
    private static final FormatMaskImpl    DRILL_SPEC_QDR_NUMBER_FORMAT =
      new FormatMaskImpl("9999999999999999999999999999999999999990.09999999999999999999");

    /**
     * Parses a drill spec of the form [hierarchy:]item,target,qdr and returns null if it is
     * malformed. The target may be wrapped in parentheses so that it can hold separators. Names
     * are unescaped, but the qdr is kept exactly as given.
     */
    public static DrillTarget create(String spec) {        
        /*
         * 1.) [hierarchyname]:<qualified item name>,(<qualified target name>|),(<qdr>|)
         */
        int  hierarchyEnd = _findNonEscapedChar(spec, DRILL_SPEC_HIEARCHY_SEPARATOR);
        String hierarchyName = null;
        // The hierarchy part is optional. The first unescaped colon anywhere in the spec ends it,
        // so a colon inside a later part must be escaped.
        if (hierarchyEnd != -1) {
            hierarchyName = spec.substring(0, hierarchyEnd);
            spec = spec.substring(hierarchyEnd + 1);
        }

        /*
         * 2.) <qualified item name>,(<qualified target name>|),(<qdr>|)
         */
        int nextSeparator = _findNonEscapedChar(spec, DRILL_SPEC_SEPARATOR);
        if (nextSeparator == -1) {
            return null;
        }
        String qualifiedItemName = spec.substring(0, nextSeparator);
        spec = spec.substring(nextSeparator + 1);    // point to after the separator
        // "item," with nothing after it is rejected, because the target and qdr sections must
        // still be present, even if empty.
        if (spec.length() == 0) {
            return null;
        }

        /*
         * 3.) (<qualified target name>|),(<qdr>|)
         */
        boolean openNested = spec.charAt(0) == DRILL_SPEC_OPEN_NESTING;
        if (openNested) {
            // After the charAt(0) check the length is at least 1, so this test never fails.
            if (spec.length() < 1) {
                return null;
            }
            spec = spec.substring(1);   // skip past the open parens
        }

        int targetEnd = -1;
        if (openNested) {
            targetEnd = _findNonEscapedChar(spec, DRILL_SPEC_CLOSE_NESTING);
        }
        else {
            targetEnd = _findNonEscapedChar(spec, DRILL_SPEC_SEPARATOR);
        }

        if (targetEnd == -1) {
            return null;
        }

        String target = spec.substring(0, targetEnd);
                
        /*
         * 4) [,<qdr>] | [<qdr>].
         */

        spec = spec.substring(targetEnd + 1);    // skip past the target
        // A parenthesized target must be followed directly by a comma. For example, "i,(a,b),q"
        // gives target "a,b" and qdr "q".
        if (openNested) {
            if ((spec.length() < 1) || (spec.charAt(0) != DRILL_SPEC_SEPARATOR)) {
                return null;
            }
            spec = spec.substring(1);   // skip past the separator between target & qdr
        }
        String qdr = null;
        // An empty trailing section leaves the qdr null, not empty.
        if (spec.length() > 0) {
            qdr = spec;
        }

        DrillTargetImpl result = new DrillTargetImpl();
        result._qualifiedItemName = _unescapeString(qualifiedItemName);
        result._qualifiedTargetName = _unescapeString(target);
        result._qdr = qdr;
        result._hierarchyName = _unescapeString(hierarchyName);
        return result;                                                    
    }

    /**
     * Returns this member's hierarchyName.
     *
     * @return The hierarchyName value
     */
    public String getHierarchyName() {
        return _hierarchyName;
    }

    /**
     * Assigns a hierarchyName to this member.
     *
     * @param name The hierarchyName for the target
     */
    public void setHierarchyName(String name) {
        _hierarchyName = name;
    }

    /**
     * Returns postion of the member in the hierarchy.
     *
     * @return The levelInHierarchy value
     */
    public int getLevelInHierarchy() {
        return _level;
    }

    /**
     * Assigns the position of the member in the hierarchy.
     *
     * @param level the postion of the target in the hierarchy
     */
    public void setLevelInHierarchy(int level) {
        _level = level;
    }

    /**
     * Returns the name of the target.
     *
     * @return The targetName value
     */
    public String getTargetName() {
        return _targetName;
    }

    /**
     * Assigns a target name to their target.
     *
     * @param name The name value
     */
    public void setTargetName(String name) {
        _targetName = name;
    }
    
    /**
     * Returns the  qualified target name element 
     *
     * @return The qualified target name value
     */
    public String getQualifiedgetTargetName() {
        return _qualifiedTargetName;
    }

    /**
     * Assigns the qualified target name.
     *
     * @param name The name value
     */
    public void setQualifiedTargetName(String name) {
        _qualifiedTargetName = name;
    }

    /**
     * Returns the drill spec of the drill target.
     *
     * @return The drill spec
     */
    public String getDrillSpec() {
        // Builds the spec in the same form that create parses. The separator after the target is
        // always written, so the qdr section is always present, possibly empty.
        StringBuffer spec = new StringBuffer();

        if (_hierarchyName != null  &&  _hierarchyName.length() != 0) {
            spec.append(_escapeString(_hierarchyName));
            spec.append(DRILL_SPEC_HIEARCHY_SEPARATOR);
        }
        spec.append(_escapeString(_qualifiedItemName));
        spec.append(DRILL_SPEC_SEPARATOR);

        /*
         * need to parenthesize this if it contains a comma
         */
        if (_qualifiedTargetName != null) {
            // A target that contains a comma is parenthesized and its commas are left unescaped.
            // In that case the closing parenthesis inside create's scan decides where the target
            // ends.
            if (_qualifiedTargetName.indexOf(DRILL_SPEC_SEPARATOR) != -1) {
                spec.append(DRILL_SPEC_OPEN_NESTING);
                spec.append(_escapeString(_qualifiedTargetName, 
                                          DRILL_SPEC_SEPARATOR));
                spec.append(DRILL_SPEC_CLOSE_NESTING);
            }
            else {
                spec.append(_escapeString(_qualifiedTargetName));
            }
        }
        spec.append(DRILL_SPEC_SEPARATOR);

        /*
         * Add in query definition region
         */
        if (_qdr != null) {
            // The qdr is appended raw, because setQDR already stores it in escaped form.
            spec.append(_qdr);
        }

        return spec.toString();
    }
    
    /**
     * returns true if the character is one we need to escape
     */
    private static boolean _isCharDrillToken(char ch) {
        if (ch == DRILL_SPEC_ESCAPE_CHAR  ||  ch == DRILL_SPEC_SEPARATOR  ||  
            ch == DRILL_SPEC_OPEN_NESTING  ||  ch == DRILL_SPEC_CLOSE_NESTING  ||
            ch == DRILL_SPEC_HIEARCHY_SEPARATOR) {
            return true;
        }
        return false;
    }
    
    /**
     * escape the inputted string
     */
    private static String _escapeString(String input) {
        return _escapeString(input, '\0');
    }

    /**
     * escape the inputted string, excepting the peculiar character (ie. a comma if you're escaping a target)
     */
    private static String _escapeString(String input, char specialChar) {
        if (input == null) {
            return null;
        }
        
        char currentChar;
        int  length = input.length();
        
        StringBuffer result = new StringBuffer(length);
        
        for (int i = 0; i < length; i++) {
            currentChar = input.charAt(i);
            if (_isCharDrillToken(currentChar)  &&  (specialChar == '\0'  ||  specialChar != input.charAt(i))) {
                result.append(DRILL_SPEC_ESCAPE_CHAR);   // escape the token character
            } 
            result.append(input.charAt(i));
        }
        
        return result.toString();
    }
    
    /**
     * unescape an already escaped string
     */
    private static String _unescapeString(String input) {
        if (input == null) {
            return null;
        }
        
        int  length = input.length();
        
        StringBuffer result = new StringBuffer(length);
        
        for (int i = 0; i < length; i++) {
            if (input.charAt(i) == DRILL_SPEC_ESCAPE_CHAR) {
                if (i == length - 1) {
                    // a trailing escape char has nothing to escape, so it is kept as is
                }
                else {
                    i++;
                }
            }
            result.append(input.charAt(i));
        }
        
        return result.toString();
    }
    
    /**
     * scan through the input string looking for the occurrence of target not preceded by an escapeChar 
     *
     */
    public static int _findNonEscapedChar(String input, char target) {
        // target must not be an escapeChar
        if (target == DRILL_SPEC_ESCAPE_CHAR) {
            return -1;
        }

        /*
         * handle \\, by replace all occurences found with a pair of chars ('a's, or 'b's
         * when searching for an 'a'), so that we won't ever match against these.
         */
        if (target != 'a') {
            // Turns each escaped backslash into two filler characters of the same length, so
            // indices still match the original. That way "\\," finds the comma at index 2. The
            // filler is switched to "bb" when searching for 'a', so it can never match the target.
            input = _replaceText(input, "" + DRILL_SPEC_ESCAPE_CHAR + DRILL_SPEC_ESCAPE_CHAR, "aa");
        }
        else {
            input = _replaceText(input, "" + DRILL_SPEC_ESCAPE_CHAR + DRILL_SPEC_ESCAPE_CHAR, "bb");
        }
        
        int index = 0;
        while (true) {
        
            index = input.indexOf(target, index);
            
            if (index == -1) {
                break;
            }
            
            if (index == 0) {
                break;
            }
            else if (index > 0  &&  input.charAt(index - 1) != DRILL_SPEC_ESCAPE_CHAR) {
                break;
            }
            
            // If it's escaped then keep looking
            index++;        
        }
        
        return index;
    }   
    
    /*
     * replaces every occurrence of target in input with replace
     */
    private static String _replaceText(String input, String target, String replace) {
        StringBuffer result = new StringBuffer();
        int pos = input.indexOf(target);
        int targetLength = target.length();
        while (pos != -1) {
            result.append(input.substring(0, pos));
            result.append(replace);
            input = input.substring(pos + targetLength);
            pos = input.indexOf(target);        
        }
        result.append(input);
        return result.toString();    
    }

    /**
     * Converts the query definition region into its escaped drill spec form.
     */
    private String _qdrToEscapedString(Vector qdr) {
        if (qdr == null  ||  qdr.size() == 0) {
            return null;
        }
                    
        StringBuffer result = new StringBuffer();
        
        int length = qdr.size();
        result.append(DRILL_SPEC_OPEN_NESTING);
        
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                result.append(DRILL_SPEC_SEPARATOR);
            }
            
            result.append(DRILL_SPEC_OPEN_NESTING);
        
            // format the name
            NameValuePair entry = (NameValuePair) qdr.elementAt(i);
            result.append(_escapeString(entry.getName()));

            // append a separator
            result.append(DRILL_SPEC_SEPARATOR);

            // format the value
            DiscoValue value = entry.getValue();

            // A null value leaves the entry empty.
            if (value != null) {

                // Format dates using DRILL_SPEC_QDR_DATE_FORMAT and 
                //  the default locale.
                if (value.getType() == oracle.sql.DATE.class) {
                    result.append(_escapeString(DataFormatter.format(value, DRILL_SPEC_QDR_DATE_FORMAT, 
                                                                    new LocaleInfoImpl(Locale.getDefault()))));
                }
                else if (value.getType() == String.class) {
                    result.append(_escapeString(value.getString()));
                }
                else if (value.getType() == oracle.sql.NUMBER.class) {
                    result.append(_escapeString(DataFormatter.format(value, DRILL_SPEC_QDR_NUMBER_FORMAT, 
                                                                new LocaleInfoImpl(Locale.getDefault()))));
                }            
            }
            result.append(DRILL_SPEC_CLOSE_NESTING);
        }
        
        result.append(DRILL_SPEC_CLOSE_NESTING);
        return result.toString();
    }

    /**
     * Returns the type of the  drill target.
     *
     * @return The type value
     */
    public int getType() {
        return _type;
    }

    public void setType(int type) {
        // Only 1, 2 and 3 are accepted, the same codes DrillListImpl and DrillTargetTypeEditor
        // use.
        if (type <= 0 || type >= 4) {
            throw new DiscoModelException("Invalid DrillList type " + type);
        }

        _type = type;
    }

    public void setQDR(Vector qdr) {
        if (qdr != null) {
            _qdr = _qdrToEscapedString(qdr);
        } else {
            _qdr = null;
        }
    }

    public void setQualifiedItemName(String qualifiedItemName) {
        _qualifiedItemName = qualifiedItemName;
    }

    /* (non-Javadoc)
     * @see oracle.disco.model.corbaserver.dataprovider.LayoutContainer#copy()
     */
    public Object copy() {
        DrillTargetImpl copy = new DrillTargetImpl();

        copy._level = _level;
        copy._qualifiedItemName = _qualifiedItemName;
        copy._targetName = _targetName;
        copy._qualifiedTargetName = _qualifiedTargetName;
        copy._hierarchyName = _hierarchyName;
        copy._id = _id;
        copy._type = _type;
        copy._qdr = _qdr;

        return copy;
    }

    public void setId(String id) {
        _id = id;
    }

    public boolean modelEquals(Object obj) {
        // Compares by id alone, so it throws NullPointerException if this target's id was never
        // set.
        if (obj instanceof DrillTargetImpl) {
            return _id.equals(((DrillTargetImpl) obj)._id);
        } else {
            return false;
        }
    }

    public boolean add(Object obj) {
        // Drill targets have no children. Note that a null obj throws NullPointerException while
        // the message is built.
        throw new DiscoModelException("cannot add " + obj.getClass().getName() +
            "to DrillTargetImpl (it doesn't support children)");
    }
}
