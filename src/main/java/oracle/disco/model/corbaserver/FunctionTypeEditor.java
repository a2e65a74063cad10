/*
 * Edits a function type code as a text tag, pairing gTags and gValues by index, so "comparison" is
 * 602 and "analytic" is 615.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

public class FunctionTypeEditor extends PropertyEditorSupport {
	
	public static final String[] gTags = {
		"comparison", "arithmetic", "logicalOp", "aggregate", "singleRowChar", "conversion", 
		"other", "userDefined", "singleRowDate", "singleRowNumber", "twoPassTotal", "Totals", 
		"total", "unknown", "analytic" 
	};								 
	
	public static final int[] gValues = {
		602, 603, 604, 605,
		 606, 607, 608, 609,
		 610, 611, 612, 613,
		 613, 614, 615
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
	 * Scans in order and stops at the first match, so 613, listed for both "Totals" and "total",
	 * reads back as "Totals"; an unlisted code yields null.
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
