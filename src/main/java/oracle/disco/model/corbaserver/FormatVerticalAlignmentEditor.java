/*
 * Maps a vertical alignment code to and from a text tag through the parallel arrays gTags and
 * gValues, so "top", "center" and "bottom" pair with 1, 2 and 3.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

public class FormatVerticalAlignmentEditor extends PropertyEditorSupport {
	
	public static final String[] gTags = {
		"top", "center", "bottom"
	};
	
	public static final int[] gValues = {
		1, 2, 3
	};
	
	public String[] getTags() {
		return gTags;
	}
	
	public void setAsText(String text) {
		for (int i = 0; i < gTags.length; i++) {
			if (gTags[i].equals(text)) {
				int value = gValues[i];
				setValue(new Integer(value));
				break;
			}
		}
	}
	
	/**
	 * Returns null when the current code is not 1, 2 or 3.
	 */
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
