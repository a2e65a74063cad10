package oracle.disco.navigator;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;

// ---------------------------------------------------------------------
// ---    CLASS: TreeAdapter
// ---------------------------------------------------------------------
/**
 * TreeAdapter is a package-private class of the Navigator package.<br>
 * It converts a string description of a tree into a tree of Node objects.
 *
 */
class TreeAdapter 
{

  /*============================================================================
   = PUBLIC METHODS
   ============================================================================*/
  
  /**
   * Build the tree corresponding to the text represented tree.<br>
   * The tree is a list of numeric node ids, the children of a node being
   * enclosed in parentheses right after it, like :<br>
   * 1 (2 3 (4) 5)<br>
   * <ul>
   * <li> 1 = root node
   * <li> 2, 3 and 5 are children of 1
   * <li> 4 is a child of 3
   * </ul>
   * The node information is taken from the arrays, at the index of the id
   * in the ids array.
   */
  public TreeAdapter( String tree, 
                      int[] ids, 
                      String[] names, 
                      int[] types, 
                      String[] descriptions,
                      boolean[] hideResults,
                      boolean[] hideDescendants )
  {
    _rootNode = _createTree( tree, ids, names, types, descriptions, hideResults, hideDescendants );
  }
  
  /**
   * Update the tree's information (names, descriptions, ...)
   */
  public void updateNodes( int[] ids, 
                           String[] names, 
                           int[] types, 
                           String[] descriptions,
                           boolean[] hideResults,
                           boolean[] hideDescendants )
  {
    _updateNode( _rootNode, ids, names, types, descriptions, hideResults, hideDescendants );
  }
  
  /**
   * Add a new tree
   * @param rootId is the ID where the tree has to be added
   * @param tree is the string tree to add
   * @param ids the ids
   * @param names the names
   * @param types the types
   * @param descriptions the descriptions
   * @param hideResults whether the results are hidden
   * @param hideDescendants whether the descendants are hidden
   */
  public void addTree( int rootId, 
                       String tree, 
                       int[] ids, 
                       String[] names, 
                       int[] types, 
                       String[] descriptions,
                       boolean[] hideResults,
                       boolean[] hideDescendants )
  {
    // Get the root to add the tree to
    Node rootNode = _findNodeInTree( rootId, _rootNode );
    
    // Create the tree corresponding to the string description
    Node subTree = _createTree( tree, ids, names, types, descriptions, hideResults, hideDescendants );
    
    // Only the children of the parsed subtree's root are grafted; the subtree root itself is
    // dropped. rootNode is null when rootId is not found, which throws here if there are children.
    if( subTree != null )
    {
      // Get the subTree's children
      Node[] rootsChildren = subTree.getChildren();
      int rootCount = rootsChildren == null ? 0 : rootsChildren.length;
      // Add every children to the rootNode
      for( int i = 0; i < rootCount; i ++ )
      {
        rootNode.addChild( rootsChildren[ i ] );
      }
    }
  }
  
  /**
   * Get the handled tree's root node
   * @return the Root node
   */
  public Node getRoot()
  {
    return _rootNode;
  }
  
  /**
   * sets a node expanded or not
   * @param index the id of the node
   * @param expanded boolean indicating its state
   */
  public void setExpanded( int index, boolean expanded )
  {
    Node node = _findNodeInTree( index, _rootNode );
    if( node != null )
    {
      node.setExpanded( expanded );
    }
  }
  
  /**
   * Returns the string representation of the tree
   * @return the tree in a simple string
   */
  public String toString()
  {
    String buffer;
    
    // An empty tree yields an empty string rather than null.
    if( _rootNode == null )
    {
      buffer = "";
    }
    else
    {
      StringBuffer strB = new StringBuffer( 20 );
      _rootNode.toString( strB );
      buffer = strB.toString();
    }
    
    return buffer;
  } 
  
  /*============================================================================
   = PRIVATE METHODS
   ============================================================================*/
  private void _updateNode( Node node, 
                            int[] ids, 
                            String[] names, 
                            int[] types, 
                            String[] descriptions,
                            boolean[] hideResults,
                            boolean[] hideDescendants )
  {
    // If node is null, just return
    if( node == null )
    {
      return;
    }
    // Change the current node's values if needed
    int idx = _findIndex( node.getId(), ids );
    
    // Nodes whose id is missing from ids keep their old information; their children are still
    // visited.
    if( idx != -1 )
    {
      // The stored flag is the inverse of hideResults, i.e. whether results are shown.
      node.setInformation( names[ idx ], types[ idx ], descriptions[ idx ], 
                           !hideResults[ idx ], hideDescendants[ idx ] );
    }
    
    // Then set its children values
    Node[] children = node.getChildren();
    int count = children == null ? 0 : children.length;
    
    for( int i = 0; i < count; i ++ )
    {
      _updateNode( children[ i ], ids, names, types, descriptions, hideResults, hideDescendants );
    }
  }
  
  /**
   * Find the sub tree where the item with the given id is root
   */
  private Node _findNodeInTree( int index, Node root )
  {
    // If root is null, return null
    if( root == null )
    {
      return null;
    }
    // If the root's index is the one asked for, return
    if( root.getId() == index )
    {
      return root;
    }
    
    // Ask every children if it has the given id in their sub tree
    int numChildren = root.getChildCount();
    // Depth-first, pre-order: the first match in child order is returned if ids are duplicated.
    if( numChildren != 0 )
    {
      Node[] children = root.getChildren();
      Node result = null;
      
      for( int i = 0; i < numChildren; i++ )
      {
        // Do a depth first search
        Node node = _findNodeInTree( index, children[ i ] );
        
        if( node != null )
        {
          // Node found
          return node;
        }
      } // End of for loop: Node not found
    }
    return null;
  }

  /*=============================================================
   = TREE STRING PARSING METHODS
   =============================================================*/
  
  /**
   * Parses the string tree and builds the associated tree
   */
  private Node _createTree( String tree, 
                            int[] ids, 
                            String[] names, 
                            int[] types, 
                            String[] descriptions,
                            boolean[] hideResults,
                            boolean[] hideDescendants )
  {
    // Node that will be the root
    Node rootNode = null;
    // If tree is null, then just returns the null rootNode
    if( tree == null )
    {
      return rootNode;
    }
    
    Node curNode = null;
    Node upperNode = null;
    
    StringReader sReader = new StringReader( tree );
    StreamTokenizer tokenizing = new StreamTokenizer( sReader );
    // Read every token
    try
    {
      boolean rootDefined = false;
      while( tokenizing.nextToken() != StreamTokenizer.TT_EOF )
      {
        switch( tokenizing.ttype )
        {
          // The case when we got a node id - it's the case of the root & its children
          case StreamTokenizer.TT_NUMBER:
            {
              // Get the index of the current node
              int numNode = (new Double(tokenizing.nval)).intValue();
              
              // If the id is absent, position is -1 and the array reads below throw
              // ArrayIndexOutOfBoundsException, so every id in the string must appear in ids.
              int position = _findIndex( numNode, ids );
              // Create the new node
              curNode = new Node( numNode );
              // Set the attributes for the created node
              curNode.setInformation( names[ position ], types[ position ], descriptions[ position ], 
                                      !hideResults[ position ], hideDescendants[ position ] );
              
              // Set it as root if no root was defined yet
              if( !rootDefined )
              {
                // Set the current node as root
                rootNode = curNode;
                // The root has no parent
                rootNode.setParentNode( null );
                // Only the first number becomes the root; any later top-level number is attached
                // to upperNode, which is null before any '(' and would throw.
                rootDefined = true;
              }
              else
              {
                // Set current node's parent
                curNode.setParentNode( upperNode );
                // Add current node at the end of upperNode's children
                upperNode.addChild( curNode );
              }
             
              break;
            }
            // Go down a level
          case '(':
            {
              // The last created node becomes the parent for the numbers that follow, so '(' must
              // directly follow its parent's id.
              upperNode = curNode;
              break;
            }
          // On ')' the parent of the last node becomes current, and upperNode moves one more level
          // up, so siblings after the closing paren attach to the right node. For "1 (2 3 (4) 5)",
          // after ')' curNode is 3 and upperNode is 1, so 5 becomes a child of 1.
          case ')':
            {
              // Go up a level
              curNode = curNode.getParentNode();
              // Modify the upperNode if the curNode has a parent
              if( curNode != null && curNode != rootNode )
              {
                upperNode = curNode.getParentNode();  
              }
              break;
            }
        }
      } // End of while loops : have read every token
    }
    catch( IOException ioe )
    {
      // Error while reading tokenizing
      System.err.println( "IOException... " );
    }
    
    return rootNode;
  }
  
  /**
   * Find the index if a given one, -1 if not found
   */
  private int _findIndex( int idx, int[] searched )
  {
    int index = -1;
    
    // A null array is treated as empty, so the result is -1.
    int count = searched == null ? 0 : searched.length;
    
    for( int i = 0; i < count; i++ )
    {
      if( searched[ i ] == idx )
      {
        index = i;
        break;
      }
    }
    
    return index;
  }
  
  private static final int _TOKEN_LEFT_PAREN  = '(';
  private static final int _TOKEN_RIGHT_PAREN = ')';
  
  private Node _rootNode;
}
