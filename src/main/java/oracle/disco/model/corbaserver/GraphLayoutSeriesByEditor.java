/*
 * Converts series-by codes to and from text for bean property editing. gTags and gValues are
 * paired by index, so "row" is 11 and "column" is 12.
 */
package oracle.disco.model.corbaserver;

import java.beans.PropertyEditorSupport;

public class GraphLayoutSeriesByEditor extends PropertyEditorSupport {

    public final static String[] gTags =
        {
            "row",
            "column"
        };

    public final static int[] gValues =
        {
            11,
            12
        };

    public String[] getTags() {
        return gTags;
    }

    /**
     * The match is case-sensitive, so unknown text such as "Row" changes nothing.
     */
    public void setAsText(String value) {
        for (int i = 0; i < gTags.length; i++) {
            if (gTags[i].equals(value)) {
                int tagValue = gValues[i];
                setValue(new Integer( tagValue ));
                break;
            }
        }
    }

    /**
     * Returns null for any code other than 11 or 12.
     */
    public String getAsText() {
        String result = null;

        Integer intVal = (Integer)getValue();
        for (int i = 0; i < gValues.length; i++) {
            if (intVal.intValue() == gValues[i]) {
                result = gTags[i];
                break;
            }
        }
        return result;
    }
}
