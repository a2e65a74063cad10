package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.FormulaDisplayString;
import oracle.disco.model.Total;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.DrillTarget;
import oracle.disco.model.dataprovider.InvalidLocationException;
import oracle.disco.model.dataprovider.MeasureLevel;

/**
 * Cursor over a tree of result nodes. The position is a single node reference, and every move
 * replaces it only when the target node exists.
 */
public class EdgeTreeCursor extends EdgeCursorImpl { 
    protected Node       _node;	 	/* reference to a node in the results tree */
    protected EdgeInfo   _edgeInfo;
    protected Vector     _levels;
    private static final NodeInfo _emptyNodeInfo = new NodeInfoImpl();

    EdgeTreeCursor(Node node, EdgeInfo edgeInfo) {
        _node     = node;
        _edgeInfo = edgeInfo;
        // Level NodeInfos are indexed by level number, with index 0 for the root, as
        // getCurrentNodeInfo and _generateQDR assume.
        _levels   = _edgeInfo.getLevelItemNodeInfos();
    }

    /*
     * @return the node that is the cursor's current position.
     */
    private Node _getNode() throws DataNotCachedException {
        return _node;
    }

    public DiscoValue getLabel() throws DataNotCachedException {
        return _node.getLabel();
    }
    
    public boolean isDataAvailable() throws DataNotCachedException {
         return _node.isDataAvailable(); 
    } 

    public Total[] getTotalList() throws DataNotCachedException {
        NodeInfo nodeInfo =_node.getNodeInfo();
        // Only a total node yields totals. For any other node an empty array is returned, not
        // null.
        if ( nodeInfo != null && nodeInfo.isTotal() ){
            Vector v = _node.getNodeInfoList();
            DataProviderUtility.mapNodeInfosToTotals(v);
            Total[] totals = new Total[v.size()];
            v.copyInto(totals);
            return totals;
        } else {
            return new Total[0];
        }
    }

    public WorksheetLayoutElement getMeasure() throws DataNotCachedException {
        WorksheetLayoutElement m = null;
        if (_node != null)  {
          m = _node.getMeasure();  
        }
        return m;
    }

    /**
     * Indicates whether this edge has a MeasureLevel among its levels
     */
    public boolean hasMeasureLevel() {
        for(int i=0; i<_levels.size(); i++) {
            if(_levels.elementAt(i) instanceof MeasureLevel) return true;
        }
        return false;
    }

    public int getDataOffset() throws InvalidLocationException {
        return _node.getDataOffset();
    }
    
    
    private Node _getSibling(Node node, int siblingId) {
        // Get references to Node's parent and list of sibling nodes
        Node p = node.getParent();
        if( p == null ) {
            return null;
        } else {
            Vector nodes = p.getChildren();
            // An index outside the parent's children gives null, which nextSibling and
            // previousSibling treat as "no move".
            if(siblingId<0||siblingId>=nodes.size()) return null;
            // the sibling at the requested index
            return (Node) nodes.elementAt(siblingId); 
        }
    }
    
    public boolean nextSibling() throws DataNotCachedException {        
        Node nextSibling = _getSibling(_node, _node.getIndex()+1);
        if(nextSibling == null) return false;
        // move to this next sibling
        _node = nextSibling;
        return true;
    }

    /**
      * Move to the previous sibling of the node that this EdgeTreeCursor is positioned at.
      */
    public boolean previousSibling() throws DataNotCachedException {
        Node prevSibling = _getSibling(_node, _node.getIndex()-1);
        if(prevSibling == null) return false;
        // move to this previous sibling
        _node = prevSibling;
        return true;
    }

    //------------------------------------------------ NEXT AND PREVIOUS ON LEVEL METHODS 
   
    /**
     * Depth-first search below the cursor's node for the first node on the given level.
     * On failure the cursor is left on the node it started from.
     *
     * @return true if a node on the level has been found
     */
    private static boolean _findLevel(EdgeTreeCursor cursor, int level) throws DataNotCachedException {
        // Descends through firstChild, checks the level, then recurses into each sibling. After
        // trying every sibling of a child row it climbs one parent, so a miss restores the
        // starting node.
        if(!cursor.firstChild()) return false;
        if(cursor.level() == level) return true;
        do {
            if(_findLevel(cursor, level)) return true;
        } while(cursor.nextSibling());
        cursor.parent();
        return false;
    }

    // Internal use only.
    private static boolean _nextOnLevel(EdgeTreeCursor cursor, int level) throws DataNotCachedException {
        // Walks forward in document order: try later siblings and their subtrees, and climb to the
        // parent whenever a row is exhausted. Returns false once the root is passed without a
        // match.
        outer:
        while(true) {
            if(cursor.level() == level) return true;
            do {
                if(!cursor.nextSibling()) {
                    if(!cursor.parent()) return false;
                    continue outer;
                }
            } while(!_findLevel(cursor, level));
            return true;
        }
    }

    // Mirror of _findLevel that searches last-child-first, finding the last node on the level.
    private static boolean _findLastLevel(EdgeTreeCursor cursor, int level) throws DataNotCachedException {
        if(!cursor.firstChild()) return false;
        while(cursor.nextSibling()) { }
        if(cursor.level() == level) return true;
        do {
            if(_findLastLevel(cursor, level)) return true;
        } while(cursor.previousSibling());
        cursor.parent();
        return false;
    }

    // Internal use only.
    private static boolean _previousOnLevel(EdgeTreeCursor cursor, int level) throws DataNotCachedException {
        // Mirror of _nextOnLevel using previousSibling. Subtrees are searched last-child-first,
        // so the node found in a subtree is the last on the level.
        outer:
        while(true) {
            if(cursor.level() == level) return true;
            do {
                if(!cursor.previousSibling()) {
                    if(!cursor.parent()) return false;
                    continue outer;
                }
            } while(!_findLastLevel(cursor, level));
            return true;
        }
    }

    // Internal use only.
    private static boolean _moveTo(EdgeTreeCursor cursor, int level, int data) throws DataNotCachedException {
        // Climbs to the root first, so the data index counts from the first node on the level
        // across the whole edge.
        do { } while(cursor.parent());

        if(!_findLevel(cursor, level)) return false;
        // Example: data 2 means the third node on the level, reached by two nextOnLevel steps from
        // the first.
        for(int i=0; i<data; i++) {
            if(!cursor.nextOnLevel()) return false;
        }
        return true;
    }
   
    public boolean moveTo(int level, int data) throws DataNotCachedException { 
        // Works on a scratch cursor so a failed move leaves this cursor's node unchanged.
        EdgeTreeCursor c = new EdgeTreeCursor(_node, _edgeInfo);
        if(_moveTo(c, level, data)) {
            _node = c._getNode();
            return true;
        }
        return false;
    }

    /**
     * Move the cursor to the next node on the same level of the edge.
     * If there is no next node on this level, the cursor is not moved.
     * @return true if the move was successful, false if there were no more elements on this level
     */
    public boolean nextOnLevel() throws DataNotCachedException {
        // Checking siblings first is the cheap case. Otherwise the search continues from the
        // parent, so the current subtree is not searched again.
        if(nextSibling()) return true;

        EdgeTreeCursor c = new EdgeTreeCursor(_node, _edgeInfo);
        if(!c.parent()) return false;
        // The level is read from this cursor's node, not the scratch cursor, which now sits on the
        // parent.
        if(_nextOnLevel(c, _node.getLevel())) {
            _node = c._getNode();
            return true;
        }
        return false;
    }

    /**
     * Move the cursor to the previous node on the same level of the edge.
     * If there is no previous node on this level, the cursor is not moved.
     * @return true if the move was successful, false if there were no prior elements on the level.
     */
    public boolean previousOnLevel() throws DataNotCachedException {
        if(previousSibling()) return true;

        EdgeTreeCursor c = new EdgeTreeCursor(_node, _edgeInfo);
        if(!c.parent()) return false;
        if(_previousOnLevel(c, _node.getLevel())) {
            _node = c._getNode();
            return true;
        }
        return false;
    }


    /**
     * Move the cursor up the depth of the edge, to the parent of the current depth.
     * @return true if the move was successful, false if there were no more parents.
     */
    public boolean parent() throws DataNotCachedException {
        // Check if the parent exists then set the current pointer to the parent
        Node parent = _node.getParent();
        if(parent == null) {
            return false;
        }
        _node = parent;
        return true;
    }


    /**
     * Move the cursor to the first child of the current node.
     * @return true if the move was successful, false if there are no children.
     */
    public boolean firstChild() throws DataNotCachedException {
        Vector v = _node.getChildren();
        if(v.size() < 1) return false;
        _node = (Node)v.elementAt(0);
        return true;
    }

    /**
     * Move the cursor to the last leaf node of the edge.
     * This moves the cursor up to the root of the edge, then down along the last children.
     */
    public void last() throws DataNotCachedException {
        // The empty loop body is intentional: parent() does the climbing until it returns false at
        // the root.
        do { } while(parent());
        Vector v = _node.getChildren();
        while( v.size() >=1 ) {
            _node = (Node)v.elementAt(v.size()-1);
            v = _node.getChildren();
        }
    }

    /**
     * Returns true if the cursor is pointing at the EdgeRoot element of the edge.
     */
    public boolean isRoot() throws DataNotCachedException {
         if(_node.getParent() != null) return false;
         return true;
    }

    /**
     * Returns true if there are no children.
     */
    public boolean isLeaf() throws DataNotCachedException {
         if(_node.getNumChildren() != 0) return false;
         return true;
    }

    /**
     * Returns true if the cursor is pointing at the first sibling,
     * that is a child with no siblings ahead of it.
     */
    public boolean isFirstSibling() throws DataNotCachedException {
        if(index() != 0) return false;
        return true;
    }

    /**
     * Returns true if the cursor is pointing at the last sibling,
     * that is a child with no more siblings.
     */
    public boolean isLastSibling() throws DataNotCachedException {
        if(index() != numSiblings()-1) return false;
        return true;
    }

    /**
     * Returns the index of the cursor in it's edge-tree as compared to it's sibling ( 0 means its the first child at this depth, numSiblings - 1
     * means it's the last child at this depth and so on, for anything in between).
     */
    public int index() throws DataNotCachedException {
        return _node.getIndex();
    }

    /**
     * Returns the number of siblings for this data point, siblings are the children of the same parent.
     */
    public int numSiblings() throws DataNotCachedException {
        return _node.getNumSiblings();
    }

    /**
     * Returns the number of leaf nodes below this data point.
     */
    public int numLeaves() throws DataNotCachedException {
        return _node.getNumLeaves();
    }

    /**
     * Returns the number of descendants ( number of children at all levels ).
     */
    public int numDescendants() throws DataNotCachedException {
        return _node.getNumDescendants();
    }

    /**
     * Returns the number of children of this data point.
     */
    public int numChildren() throws DataNotCachedException {
        return _node.getNumChildren();
    }
  
    /**
     * Returns the number of levels in this edge.
     */
    public int numEdgeLevels() throws DataNotCachedException {
        return _levels.size();
    }
 
    /**
     * Returns absolute level of the node this cursor is pointing at in the edge.
     * 0 is the edge root.
     */
    public int level() throws DataNotCachedException {
         return _node.getLevel();
    }
    
    /**
     *  Returns the information associated with the current node.
     */
    protected NodeInfo getCurrentNodeInfo() {
        NodeInfo nodeInfo = _node.getNodeInfo();

        // Fallback order: the node's own info, then an empty shared info for the root, then the
        // info for the node's level.
        if (nodeInfo == null)
            if (_node.getParent() == null)
                // Handle the case on the root node, just return an
                // empty NodeInfo
                return _emptyNodeInfo;
            else
                // Without its own NodeInfo, use the one of the
                // node's level.
                return (NodeInfo)_levels.elementAt(_node.getLevel());
        else
            return nodeInfo;
    }

  
    /**
     * Returns the depth of the node this cursor is pointing at in the edge.
     * 0 is the edge root.  
     */
    public int depth() throws DataNotCachedException {
       return _node.getDepth();
    }

    // returns null for the root, measures and totals
    public WorksheetLayoutElement getItem() throws DataNotCachedException {
        if(isRoot()) return null;
        
        NodeInfo nodeInfo = _node.getNodeInfo();
        if(nodeInfo == null) {
            // A node without its own info takes the item from its level's info.
            return (WorksheetLayoutElement) ((NodeInfo) _levels.elementAt(_node.getLevel())).getRef();
        }
        if(nodeInfo.isMeasure()) {
            return null;    // must ask Data Point cursor for measure.
        }
        if(nodeInfo.isTotal()) return null;
 
        return (WorksheetLayoutElement) nodeInfo.getRef();
    }

    /** 
     * Returns the level items of this edge, mapped to their levels.
     * The cursor position is not changed.
     */
    public Vector getAllEdgeItems() throws DataNotCachedException {
        Vector v = _edgeInfo.getLevelItemNodeInfos();
        DataProviderUtility.mapNodeInfosToLevels(v);
        return v;
    }

    public boolean isDrillable() throws DataNotCachedException, InvalidLocationException {
        validateLocation();
        // The literal axes 1 and 2 are the member and measure drill axes, per the variable names.
        DrillTarget[] drillsForMember = getValueDrills(1);
        DrillTarget[] drillsForMeasure = getValueDrills(2);
        if(drillsForMember.length == 0 &&
           drillsForMeasure.length == 0)
            // There are no drills for this member.
            return false;
        
        return true;
    }

    /** 
     * Returns all of the measures for this edge, even if the measure is not represented in the cursor's position.
     * The cursor need not be on the edge in order to do this.
     */
    public WorksheetLayoutElement[] getAllEdgeMeasures() throws DataNotCachedException {
        Vector v = _edgeInfo.getMeasureNodeInfos();
        DataProviderUtility.mapNodeInfosToWorksheetLayoutElements(v);
        WorksheetLayoutElement[] measures = new WorksheetLayoutElement[v.size()];
        v.copyInto(measures);
        return measures;
    }

    public Object clone() {
       // Unlike EdgeItemListCursor.clone, this copies the node reference directly.
       return new EdgeTreeCursor(_node, _edgeInfo);
    }

    public void setPositionAt(EdgeCursor edgeCursor) {
        // Only valid for another EdgeTreeCursor, otherwise the cast throws.
        _node = ((EdgeTreeCursor) edgeCursor)._node;
    }

    // Drills of the current node without the unavailable ones, each carrying the node's QDR.
    public DrillTarget[] getValueDrills(int axis) {
        DrillTarget[] nodeInfoDrillTargets = getCurrentNodeInfo().getDrills(axis);
        DrillTarget[] excludedDrillTargets = _node.getUnavailableDrills(axis);
        Vector qdr = _generateQDR();
        Vector drillTargets = new Vector();
        int j = 0;
        for(int i=0; i<excludedDrillTargets.length; i++) {
            // Assumes the excluded drills appear in the same order as the node's drills and are
            // all present. If one is missing, j runs past the array and throws
            // ArrayIndexOutOfBoundsException.
            while(!nodeInfoDrillTargets[j].modelEquals(excludedDrillTargets[i])) {
                // residual
                DrillTargetImpl newDrillTarget = (DrillTargetImpl)nodeInfoDrillTargets[j++].copy();
                newDrillTarget.setQDR(qdr);
                drillTargets.addElement(newDrillTarget);
            }
            // skip the excluded one.
            j++;    
        }
        // Append residuals after.
        while(j<nodeInfoDrillTargets.length) {
            DrillTargetImpl newDrillTarget = (DrillTargetImpl)nodeInfoDrillTargets[j++].copy();
            newDrillTarget.setQDR(qdr);
            drillTargets.addElement(newDrillTarget);
        }

        DrillTarget[] result = new DrillTarget[drillTargets.size()];
        drillTargets.copyInto(result);
        return result;
    }

    private Vector _generateQDR() {
        Vector drs = new Vector();
        Node currentNode = _node;

        // Level 0 is the root and contributes no pair. Each step pairs the level's formula display
        // string with the label of the ancestor on that level.
        int currentLevel = _node.getLevel();
        // walk up from the current node to just below the root
        while(currentLevel != 0) {
            Object pnTemp = _levels.elementAt(currentLevel);
            if((pnTemp instanceof NodeInfo) &&
               !((NodeInfo) pnTemp).isTotal() &&
               !((NodeInfo) pnTemp).isMeasure()) {
                NodeInfo pNodeInfo = (NodeInfo) pnTemp;
                DiscoElement ref = pNodeInfo.getRef();
                if(ref instanceof FormulaDisplayString) {
                    drs.addElement(new NameValuePair(
                        ((FormulaDisplayString) ref).getFormulaDisplayString(),
                        currentNode.getLabel()));
                }
            }
            // The node and the level number move up together, one step per loop, so they stay in
            // step.
            currentNode = currentNode.getParent();
            currentLevel--;
        }
        return drs;
    }
}
