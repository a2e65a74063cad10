package oracle.disco.navigator;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import oracle.bali.share.datatransfer.ObjectTransferable;
import oracle.bali.share.datatransfer.TransferUtils;

/**
 * A node is used by the Navigator to store information in its picker.
 */
class Node {
    // This is marked static so that all instances will use the same flavor.
    public static final DataFlavor DATA_FLAVOR =
        TransferUtils.getDataFlavor((Node.nodeClass != null) ?
                Node.nodeClass : 
                (nodeClass = loadClass("oracle.disco.navigator.Node"))); // NLS-STRIP 1

    // ID of the node.
    private int _id;

    // Whether this node is enabled or not.
    private boolean _enabled;

    // Whether this folder can be expanded.
    private boolean _isExpandable;

    // Type of the node.
    private int _type;

    // Name/String representation of this node.
    private String _name;

    // Description of this node.
    private String _description;

    // Whether this node is expanded or not.
    private boolean _expanded;

    // Children of this node.
    private Node[] _children;

    // Parent node of this node.
    private Node _parentNode;

    /**
     * Wraps this node itself, so the receiver gets this same node with its parent and children.
     */
    public Transferable createTransferable() {
        return ObjectTransferable.createTransferable(this);
    }

    /**
     * Constructor which sets the Id. 
     *
     * @param id ID for this node.
     */
    public Node(int id) {
        _id = id;
    }

    /**
     * Sets the information for this node.
     *
     * @param displayName Display name of this node.
     * @param type Type of this node.
     * @param description Description of this node.
     * @param enabled Whether this node is enabled or not.
     * @param isExpandable whether this folder can be expanded or not.
     */
    public void setInformation(String displayName, int type, 
        String description, boolean enabled, boolean isExpandable) {
        _name = displayName;
        _type = type;
        _description = description;
        _enabled = enabled;
        _isExpandable = isExpandable;
    }

    /**
     * Sets the expanded state of this node.
     *
     * @param expanded whether this node is expanded or not.
     */
    public void setExpanded(boolean expanded) {
        _expanded = expanded;
    }

    /**
     * Returns whether this node is an expanded or not.
     */
    public boolean isExpanded() {
        return _expanded;
    }

    /**
     * Returns the ID.
     *
     * @return ID.
     */
    public int getId() {
        return _id;
    }

    /**
     * Return the name/string representation of this node.
     *
     * @return name.
     */
    public String getName() {
        return _name;
    }

    /**
     * Return the type of this node.
     */
    public int getType() {
        return _type;
    }

    /** 
     * Return the description of this node.
     *
     * @return description.
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Return whether this node is enabled or not.
     *
     * @return whether this node is enabled or not.
     */
    public boolean isEnabled() {
        return _enabled;
    }

    /**
     * Return whether this node can be expanded or not.
     *
     * @return whether this node can be expanded or not.
     */
    public boolean isExpandable() {
        return _isExpandable;
    }

    /**
     * Set the parent node for this node.
     *
     * @param parentNode the parent node.
     */
    public void setParentNode(Node parentNode) {
        _parentNode = parentNode;
    }

    /**
     * Return the parent node of this node.
     *
     * @return parentNode.
     */
    public Node getParentNode() {
        return _parentNode;
    }

    /**
     * Return the number of children for this node.
     *
     * @return number of children. Returns 0 if there are no children.
     */
    public int getChildCount() {
        // A node without children has a null array; callers should use this count rather than
        // getChildren, which can return null.
        return (_children == null) ? 0 : _children.length;
    }

    /**
     * Return the children for this node.
     *
     * @return array of children.
     */
    public Node[] getChildren() {
        return _children;
    }

    /**
     * Recursive method of generating a string for this node.
     *
     * @param buf String buffer to which to append our node string.
     */
    public void toString(StringBuffer buf) {
        buf.append(getId() + " ");

        if (isExpanded()) {
            Node[] children = getChildren();
            int len = (children == null) ? 0 : children.length;
            buf.append("( ");

            for (int i = 0; i < len; i++) {
                children[i].toString(buf);
            }

            buf.append(") ");
        }
    }

    /**
     * Adds a child to this node.  
     *
     * @param child Node to add as a child to this node.
     */
    public void addChild(Node child) {
        int len = getChildCount();
        Node[] newChildren = new Node[len + 1];

        if (len != 0) {
            System.arraycopy(_children, 0, newChildren, 0, len);
        }

        newChildren[len] = child;
        _children = newChildren;
        child.setParentNode(this);
        // Adding a child also marks this node expanded, so toString includes its children from
        // then on.
        _expanded = true;
    }

    static Class nodeClass;

    static Class loadClass(String classname) {
        try {
            return Class.forName(classname);

        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
