/*
 * Converts between edge type tag strings and integer edge type values for JavaBeans property
 * editing, pairing each gTags entry with the gValues entry at the same index.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.beans.PropertyEditorSupport;

/**
 *  Property editor mapping edge type names to their values.
 */
public class EdgeTypeEditor extends PropertyEditorSupport {

    public static final String[] gTags = {
        "xaxis",
        "yaxis",
        "zaxis",
        "tablecolumns",
        "measure"
    };

    public static final int[] gValues = {
        0,
        1,
        2,
        -3
    };

    public String[] getTags(){
      return gTags;
    }

    /**
     * No matching tag leaves the current value unchanged, and the loop stops at the shorter array,
     * so only tags that have a paired value can be set.
     */
    public void setAsText(String s){
        for(int i=0; i<gTags.length && i<gValues.length; i++){
            if(gTags[i].equals(s)){
                int value = gValues[i];
                setValue(new Integer(value));
                return;
            }
        }
    }

    public String getAsText(){
        String text = null;
        for(int i=0; i<gValues.length; i++){
            if(((Integer)getValue()).intValue() == gValues[i]){
                text = gTags[i];
                break;
            }
        }
        return text;
    }
}
