/*
 * Parses the text of one HTML tag, such as IMG SRC="a.gif" WIDTH=10, into the tag name and named
 * attribute values. The constructor keeps the text and an upper-cased copy. Keys are matched
 * case-insensitively against the copy, while getStringParam can return the value from either copy,
 * so callers choose whether case is kept. getIntParam and getColorParam build on getStringParam,
 * and isParam checks for keys that carry no value. The static decStrToInt and hexStrToInt convert
 * numbers without throwing on bad input.
 */
package oracle.bali.ice;

import java.awt.Color;

class Tag {
    private String str;
    private String up_str;

    Tag(String _str) {
        str = _str;
        str.trim();
        up_str = str.toUpperCase();
    }

    /**
     * Reads leading decimal digits after trimming and stops at the first other character, so
     * "120px" gives 120, and "" or "px" gives 0.
     */
    static int decStrToInt(String dec_value) {
        int value = 0;
        String str = dec_value.trim();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch < '0' || ch > '9') {
                break;
            }
            value *= 10;
            value += ch - '0';
        }
        return value;
    }

    /**
     * The value is fetched upper-cased, so names match case-insensitively and hex digits reach
     * hexStrToInt as A-F; fewer than two characters gives null.
     */
    Color getColorParam(String key) {
        String value = getStringParam(key, true);
        if (value == null || value.length() < 2) {
            return null;
        }
        int red = 0;
        int green = 0;
        int blue = 0;
        //
        // look for a color name
        //
        if (value.equals("BLACK")) {
            red = 0;
            green = 0;
            blue = 0;
        }
        else if (value.equals("GREEN")) {
            red = 0;
            green = 128;
            blue = 0;
        }
        else if (value.equals("SILVER")) {
            red = 192;
            green = 192;
            blue = 192;
        }
        else if (value.equals("LIME")) {
            red = 0;
            green = 255;
            blue = 0;
        }
        else if (value.equals("GRAY")) {
            red = 128;
            green = 128;
            blue = 128;
        }
        else if (value.equals("OLIVE")) {
            red = 128;
            green = 128;
            blue = 0;
        }
        else if (value.equals("WHITE")) {
            red = 255;
            green = 255;
            blue = 255;
        }
        else if (value.equals("YELLOW")) {
            red = 255;
            green = 255;
            blue = 0;
        }
        else if (value.equals("MAROON")) {
            red = 128;
            green = 0;
            blue = 0;
        }
        else if (value.equals("NAVY")) {
            red = 0;
            green = 0;
            blue = 128;
        }
        else if (value.equals("RED")) {
            red = 255;
            green = 0;
            blue = 0;
        }
        else if (value.equals("BLUE")) {
            red = 0;
            green = 0;
            blue = 255;
        }
        else if (value.equals("PURPLE")) {
            red = 128;
            green = 0;
            blue = 128;
        }
        else if (value.equals("TEAL")) {
            red = 0;
            green = 128;
            blue = 128;
        }
        else if (value.equals("FUCHSIA")) {
            red = 255;
            green = 0;
            blue = 255;
        }
        else if (value.equals("AQUA")) {
            red = 0;
            green = 255;
            blue = 255;
        }
        else {
            //
            // color value 
            //
            if (value.charAt(0) == '#') {
                if (value.length() >= 3) {
                    red = hexStrToInt(value.substring(1, 3));
                }
                if (value.length() >= 5) {
                    green = hexStrToInt(value.substring(3, 5));
                }
                if (value.length() >= 7) {
                    blue = hexStrToInt(value.substring(5, 7));
                }
            }
            else {
                // Without '#' the digits start at index 0, so FF8000 gives the same colour as
                // #FF8000.
                if (value.length() >= 2) {
                    red = hexStrToInt(value.substring(0, 2));
                }
                if (value.length() >= 4) {
                    green = hexStrToInt(value.substring(2, 4));
                }
                if (value.length() >= 6) {
                    blue = hexStrToInt(value.substring(4, 6));
                }
            }
        }
        // hexStrToInt returns -1 for a non-hex pair, which becomes 0 here, so an unlisted name
        // such as ORANGE ends up black; two hex digits never exceed 255, so no upper clamp is
        // needed.
        if (red < 0) red = 0;
        if (green < 0) green = 0;
        if (blue < 0) blue = 0;
        return new Color(red, green, blue);
    }

    /**
     * -1 means the key is absent; a value that is present but does not start with a digit gives 0.
     */
    int getIntParam(String key) {
        String value = getStringParam(key, true);                              
        if (value == null) {
            return -1;
        }
        return decStrToInt(value);
    }

    String getStringParam(String key) {
        return getStringParam(key, false);
    }

    String getStringParam(String key, boolean upper) {
        String ukey = key.toUpperCase();
        //
        // search for key on string as separate word
        //
        int idx = 0;
        // Accepts a match only where the characters on both sides are separators or string ends,
        // so SRC inside DATASRC is skipped and the search resumes one position later; when indexOf
        // finds nothing, idx is -1 and the loop condition ends the search.
        while (idx >= 0) {
            idx = up_str.indexOf(ukey, idx);
            if (idx < 0) 
                continue;
            int chk = idx - 1;
            int ebd = idx + ukey.length();
            boolean sep = false;
            if (chk < 0 || isCharSeparator(up_str.charAt(chk))) {
                sep = true;
            }
            if (sep && (ebd >= up_str.length() || isCharSeparator(up_str.charAt(ebd)))
            ) {
                break;
            }
            else {
                idx++;
            }
        }
        if (idx < 0) {
            return null;
        }
        //
        // look for equal sign
        //
        idx += ukey.length();
        boolean valFound = false;
        boolean inString = false;
        while (idx < str.length() && !inString) {
            char ch = str.charAt(idx);
            if (isCharSeparator(ch)) {
                if (ch == '=') {
                    valFound = true;
                }
                if (ch == '"' || ch == '\'') {
                    inString = true;
                }
                idx++;
            }
            else {
                break;
            }
        }
        // A key with no '=' after it, such as a bare NOWRAP, or a key at the end of the text gives
        // null.
        if (idx >= str.length() || !valFound) {
            return null;
        }
        //
        // find value separator 
        //
        int start = idx;
        // A quoted value runs to the next quote of either kind, so SRC="a.gif" gives a.gif; an
        // unquoted one runs to whitespace, so WIDTH=10 gives 10.
        if (inString) {
            for (; idx < str.length(); idx++) {
                char ch = str.charAt(idx);
                if (ch == '"' || ch == '\'') {
                    break;
                }
            }
        }
        else {
            for (; idx < str.length(); idx++) {
                char ch = str.charAt(idx);
                if (ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r') {
                    break;
                }
            }
        }
        if (idx > str.length()) {
            return null;
        }
        if (upper) {
            return up_str.substring(start, idx);
        }
        else {
            return str.substring(start, idx);
        }
    }

    /**
     * Returns the text up to the first separator, upper-cased, for example IMG for IMG
     * SRC="a.gif"; with no separator the whole text is returned.
     */
    String getValue() {
        int ebd;
        for (ebd = 0; ebd < up_str.length(); ebd++) {
            char ch = up_str.charAt(ebd);
            if (isCharSeparator(ch)) {
                break;  
            }
        }
        return up_str.substring(0, ebd);
    }

    /**
     * Works from the last character with a place value that grows by 16, so "1F" gives 15 + 1*16 =
     * 31; any non-hex character makes the result -1, and an empty string gives 0.
     */
    static int hexStrToInt(String hex_value) {
        String str = hex_value.trim();
        int idx = str.length() - 1;
        int factor = 1;
        int value = 0;
        while (idx >= 0) {
            char ch = str.charAt(idx);
            if (ch >= '0' && ch <= '9') {
                value += (ch - ('0')) * factor;
            }
            else if (ch >= 'a' && ch <= 'f') {
                value += (ch - ('a') + 10) * factor;
            }
            else if (ch >= 'A' && ch <= 'F') {
                value += (ch - ('A') + 10) * factor;
            }
            else {
                return -1;
            }
            idx--;
            factor *= 16;
        }
        return value;
    }

    /**
     * Separators include '=' and both quote characters, so these delimit keys just as whitespace
     * does.
     */
    private boolean isCharSeparator(char ch) {
        if (ch == ' ' || ch == '\t' || ch == '\n' || ch =='\r' ||
            ch == '=' || ch == '\"' || ch == '\'') {
            return true;
        }
        return false;
    }

    /**
     * Uses the same whole-word search as getStringParam but only reports whether the key occurs,
     * so it also finds keys that have no value.
     */
    boolean isParam(String key) {
        String ukey = key.toUpperCase();
        //
        // search for key on string as separate word
        //
        int idx = 0;
        while (idx >= 0) {
            idx = up_str.indexOf(ukey, idx);
            if (idx < 0) 
                continue;
            int chk = idx - 1;
            int ebd = idx + ukey.length();
            boolean sep = false;
            if (chk < 0 || isCharSeparator(up_str.charAt(chk))) {
                sep = true;
            }
            if (sep && (ebd >= up_str.length() || isCharSeparator(up_str.charAt(ebd)))
            ) {
                break;
            }
            else {
                idx++;
            }
        }
        if (idx < 0) {
            return false;
        }
        return true;
    }
}
