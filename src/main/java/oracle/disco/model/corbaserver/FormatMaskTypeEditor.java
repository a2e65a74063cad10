/*
 * Converts a format mask type between its int code and a text tag for bean property editing; gTags
 * and gValues are parallel arrays, so the tag at index i names the code at that index.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

public class FormatMaskTypeEditor extends PropertyEditorSupport {
	
	public static final String[] gTags = {
		"null", "default", "number", "currency", "percent",
		"scientific", "date", "time", "text", "custom"
	};
	
	public static final int[] gValues = {
		0, 1, 2, 
		3, 4,
		5, 6, 
		7, 8, 9		
	};
	
	public String[] getTags() {
		return gTags;
	}
	
	/**
	 * Text with no matching tag, including null, leaves the value unchanged; "percent" sets 4.
	 */
	public void setAsText(String text) {
		for (int i = 0; i < gTags.length; i++) {
			if (gTags[i].equals(text)) {
				int value = gValues[i];
				setValue(new Integer(value));
				break;
			}
		}
	}
	
	public String getAsText() {
        String text = null;
		
		for (int i = 0; i < gValues.length; i++) {
            if (((Integer)getValue()).intValue() == gValues[i]) {
                text = gTags[i];
                break;
            }
        }
		
		return text;
    }
}
