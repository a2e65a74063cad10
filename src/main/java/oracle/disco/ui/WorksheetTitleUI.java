package oracle.disco.ui;

import ice.pilots.html4.DDocument;
import ice.pilots.html4.DElement;
import ice.pilots.html4.ThePilot;
import ice.w3c.dom.NamedNodeMap;
import ice.w3c.dom.Node;
import ice.w3c.dom.NodeList;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** Panel that shows a worksheet title as HTML.
 */

public class WorksheetTitleUI
  extends JPanel
{
  /**
   * Create a new WorksheetTitleUI object for a sheet and workbook.
   */
  public WorksheetTitleUI(UIContext ui)
  {
    super(true);
    this.setName("WorksheetTitleUI");

    _titleViewer=new HTMLTitleUI(ui);
    _titleViewer.setContainer(this);
  }


  /**
   * Clean up WorksheetTitleUI resources.
   */
  public void cleanUp()
  {
    _titleViewer.cleanUp();
    _titleViewer = null;
  }


  /**
   * Clear the worksheet title.
   */
  public void clearTitle()
  {
    if (_titleViewer != null)
    {
      _titleViewer.clearHTML();
    }
  }



  /**
   * Set the worksheet title.
   */
  public void setTitle(String newTitle)
  {
    if (_titleViewer != null)
    {
      _titleViewer.displayHTML(newTitle,false);
    }
  }

/**
 * Return the preferred size of the worksheet title.
 */
public Dimension getPreferredSize()
{
  Dimension  retVal = super.getPreferredSize();

  if(_titleViewer != null)
  {
    Dimension bestSize = _titleViewer.getDocumentDimension();

    if (bestSize != null)
    {
      // The panel's size beyond 16 pixels in each direction is added on top of the document's own
      // size.
      bestSize.height = bestSize.height + (retVal.height - 16);
      bestSize.width  = bestSize.width + (retVal.width - 16);

      retVal = bestSize;
    }
  }

  return  retVal;
}


  /**
   * Sets the component that should get focus when the user
   * presses TAB.
   */
  public void setNextFocusableJComponent(JComponent component)
  {
    if (_titleViewer != null)
      _titleViewer.setNextFocusableComponent(component);
  }


  /**
   * Returns the component that should get focus when
   * the user presses TAB.
   */
  public JComponent getNextFocusableJComponent()
  {
    JComponent next = null;

    if (_titleViewer != null)
      next = _titleViewer.getNextFocusableComponent();

    return next;
  }


//////////////////////////////////////////////////////////////////
// HTMLTitleUI
// Subclass that handles preferred size when displaying html
//////////////////////////////////////////////////////////////////
private class HTMLTitleUI extends HTMLBaseUI
{
  
  public HTMLTitleUI(UIContext ui)
  {
    super(ui);

  }

  
  public void displayHTML(String html, boolean isURL)
  {
    // Resetting both flags makes getDocumentDimension() return null until the two render passes
    // for this HTML finish.
    _documentParsed = false;
    _documentOptimized = false;
    
    super.displayHTML(html,isURL);
  }
  
  
  /*
   * Return the preferred dimensions for document.
   */
  public Dimension getDocumentDimension()
  {
    // Before the second render the size is not final, so the panel falls back to its default
    // preferred size.
    if(!_documentOptimized)
    {
      return  null;
    }
    
    Dimension  retVal = null;
    ThePilot   pilot  = getPilot();
    if(pilot != null)
    {
      retVal = pilot.getDocumentDimension(new Dimension(0,0));
    }
    
    return  retVal;
  }
  
  
  /*
   * The first rendering rewrites the document and renders it again;
   * the second one makes the document size available and relays out
   * the title panel.
   */
  
  protected void documentRendered()
  { 
    super.documentRendered();
    
    // The first pass rewrites the DOM, then refresh() triggers a second render. The second pass
    // marks the size as ready and revalidates the outer panel so getPreferredSize() is asked
    // again.
    if(!_documentParsed)
    {
      DDocument doc = getDocument();
      if(doc != null)
      {
        _parseNodes((DElement)doc.getBody());
        
        _documentParsed = true;
        
        this.refresh();
      }
    }
    else if(!_documentOptimized)
    {
      _documentOptimized = true;
      
      WorksheetTitleUI.this.revalidate();
    }
    
    return;
  }
  
  
  private void _parseNodes(Node node)
  {
    try
    {
      int i;
      
      NamedNodeMap  attrs = node.getAttributes();
      NodeList      nodes = node.getChildNodes();
      
      // Children are processed first, so nested paragraphs are unwrapped before their ancestors.
      int      count = nodes.getLength();
      Node[]   kids  = new Node[count];
      for(i=0; i < count; i++)
      {
        kids[i] = nodes.item(i);
      }
      for(i=0; i < count; i++)
      {
        _parseNodes(kids[i]);
      }
      
      if("p".equalsIgnoreCase(node.getNodeName()))
      {
        // Unwrap a paragraph that sits directly inside a table cell.
        Node  parent = node.getParentNode();
        if("td".equalsIgnoreCase(parent.getNodeName()))
        {
          Node       para = parent.removeChild(node);
          NodeList   children = para.getChildNodes();
          
          // Move all children of the paragraph up to the cell.
          int size = children.getLength();
          // The child list is live and shrinks with each removal, so item(0) is always the next
          // child. The count is taken once beforehand.
          for(i=0; i < size; i++)
          {
            node = para.removeChild(children.item(0));
            parent.appendChild(node);
          }
          
          // Move the paragraph alignment to the cell.
          node = attrs.removeNamedItem("align");
          attrs = parent.getAttributes();
          attrs.setNamedItem(node);
        }
      }
    }
    catch(Exception e)
    {
      System.out.println(e);
    }
    
    return;
  }
  
  
  private final boolean _debug = false;
  
  private boolean         _documentParsed = false;
  private boolean         _documentOptimized = false;    
}

  private final boolean _debug = false;

  private transient HTMLTitleUI _titleViewer;
}
