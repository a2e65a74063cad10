package oracle.bali.ice;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

// generic box supports base class layout and html position tracking
abstract class Box {
    protected DocContainer doc;

    // where we lead to (if it's an anchor tag)
    protected String link = null;
    protected String linkTargetFrame = null;
    // or just a position of a link jump
    protected String anchor = null;

    // current color and text back color
    protected Color color = Color.black;
    protected Color backColor = null;

    // attributes
    protected int attrib = ATTRIB_NONE;	// for <p align=...>

    protected int ox, oy, width, height;
    protected boolean breakBefore;	// whether it's OK to break before
    private Box _nextBox;		// Box can be chained
    
    Box(DocContainer doc) {
	this.doc = doc;
	breakBefore = true;
	// Starts at -1000,-1000 with no size, so an unplaced box stays off the visible area until move
	// and resize set real values.
	ox = -1000;
	oy = -1000;
	width = 0;
	height = 0;
	_nextBox = null;
    }
    
    Box getAnchorBox(String where) {
	// The reference test covers null; a null where matches only a box with no anchor.
	if ((anchor == where) || (where != null && where.equals(anchor)))
	    return this;
	return null;
    }
    
    int getAttrib() {
	return attrib;
    }
    
    int getBaseLine() {
	// By default the baseline is the box's bottom edge.
	return height;
    }
    
    DocContainer getDocContainer() {
	return doc;
    }
    
    int getHeight() {
	return height;
    }
    
    String getLink() {
	return link;
    }
    
    String getLinkTargetFrame() {
	return linkTargetFrame;
    }
    
    Box getNext() {
	return _nextBox;
    }
    
    String getOutputString() {
	return null;
    }

    int getWidth() {
	return width;
    }

    int getX() {
	return ox;
    }

    int getY() {
	return oy;
    }
     
    boolean isBreakable() {
	return breakBefore;
    }

    // layout will be overridden in derived descendants
    void layout(int maxWidth, boolean flagWordWrap) {
    }

    // return the Box coordinates
    Point location() {
	// Returns a new Point, so callers may change it without moving the box.
	return new Point(ox, oy);
    }
    
    // click on a box, and get the hit-box in return
    Box mouseClicked(int x, int y) {
	// Only linked boxes are hits; the base ignores x and y.
	if (link != null) return this;
	return null;
    }
    
    Box mouseMoved(int x, int y, boolean image_only) {
	// With image_only only linked boxes are hits; otherwise every box is.
	if (image_only) {
	    if (link != null) return this;
	} else {
	    return this;
	}
	return null;
    }
    
    // set the Box coordinate
    void move(int ox, int oy) {
	this.ox = ox;
	this.oy = oy;
    }

    void paint(Graphics g) {
    }

    protected void resize(int w, int h) {
	width = w;
	height = h;
    }
    
    void setAnchor(String anchor) {
	this.anchor = anchor;
    }
    
    void setAttrib(int attrib) {
	this.attrib = attrib;
    }
    
    void setBackColor(Color c) {
	backColor = c;
    }
    
    void setBreakable(boolean on) {
	breakBefore = on;
    }
    
    void setColor(Color c) {
	color = c;
    }

    void setLink(String link, String linkTarget) {
	this.link = link;
	this.linkTargetFrame = linkTarget;
    }
    
    /**
     * Boxes form a singly linked chain; null ends it.
     */
    void setNext(Box next) {
	_nextBox = next;
    }
    
    Dimension size() {
	// Returns a new Dimension, so callers may change it without resizing the box.
	return new Dimension(width, height);
    }
    
    public String	toString() {
	StringBuffer sb = new StringBuffer("Box [");
	sb.append(getClass().getName());
	sb.append("] ");
	sb.append(ox).append(", ").append(oy).append("; ").append(width).append(", ").append(height);
	sb.append(" link=").append(link);
	return sb.toString();
    }
    
    //---------------------------------------------------------------------
    // attribute for Box: alignment, flow, breaking
    //---------------------------------------------------------------------
    static final int ATTRIB_NONE	= 0;
    /**
     * Alignment, wrap and indent codes share the one attrib field, so a box holds only one of
     * them.
     */
    static final int ATTRIB_ALIGN_LEFT	= 1;
    static final int ATTRIB_ALIGN_CENTER= 2;
    static final int ATTRIB_ALIGN_RIGHT	= 3;
    static final int ATTRIB_WRAP_LEFT	= 4;
    static final int ATTRIB_WRAP_RIGHT	= 5;
    static final int ATTRIB_WRAP_CLEAR_LEFT	= 6;
    static final int ATTRIB_WRAP_CLEAR_RIGHT	= 7;
    static final int ATTRIB_WRAP_CLEAR_ALL	= 8;
    static final int ATTRIB_INDENT_INC		= 9;
    static final int ATTRIB_INDENT_DEC		= 10;
    static final int ATTRIB_INDENT_PRE		= 11;

}
