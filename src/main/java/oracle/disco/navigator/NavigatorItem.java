package oracle.disco.navigator;

/**
 * The NavigatorItem represents a common interface for 
 * folder and item navigator items.
 */
interface NavigatorItem {
    /**
     * Return the node information that this item represents. 
     *
     * @return the node.
     */
    public Node getNode();
}
