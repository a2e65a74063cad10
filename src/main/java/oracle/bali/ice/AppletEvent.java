/*
 * Record for one applet event: an id plus, depending on the constructor, a size or a URL with a
 * target frame name.
 */
package oracle.bali.ice;

import java.awt.Dimension;
import java.net.URL;

// a class to track applet events
class AppletEvent {
    int	id;
    Dimension d;
    URL	url;
    String targetFrame;
    
    AppletEvent(int id) { 
	this.id = id; 
    }
    /**
     * Fields the chosen constructor does not set stay null.
     */
    AppletEvent(int id, Dimension d) {
        this.id = id;
        this.d = d;
    }
    AppletEvent(int id, URL url, String targetFrame) { 
	this.id = id; 
	this.url = url;
	this.targetFrame = targetFrame; 
    }
}
