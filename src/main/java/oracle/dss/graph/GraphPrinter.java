package oracle.dss.graph;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Shape;

import oracle.dss.dataView.PaginationRecord;
import oracle.dss.dataView.ViewPrinter;
import oracle.dss.util.DataException;
import oracle.dss.util.EdgeOutOfRangeException;

/**
 * Prints a Graph page by page, one logical page per hierarchical position on the page edge (edge
 * index 2). Graph data is always treated as present, and each logical page yields exactly one
 * physical page.
 */
public class GraphPrinter extends ViewPrinter
{
  public static final int SCALE_TO_FIT_FULL_PAGE = 3;
  public static final int SCALE_TO_FIT_PAGE = 4;
  
  private int pageNum;
  private int scaleFont = 0;
  private Rectangle pagingControlBounds; // bounds of the paging control
  private Graph graph;
  private PFJ pfj;

  /*
  * Constructs a GraphPrinter for the Graph.
  */
  public GraphPrinter(Graph graph)
  {
    super(graph);
    this.graph = graph;
    pfj = this.graph.getPFJ();
  }
  
  /**
     Prepares the view for printing. This method must be called before printing
     the view.
     Do not call the startPrint() method multiple times consecutively without
     first ending the print job by calling the endPrint() method. Use startPrint()
     and endPrint() to delineate a printing session. Further, starting an event within
     an event also results in unexpected print output.
   */
  public void startPrint()
  {
    startPrint(false);
  }
  
  /**
     Prepares the view for printing. This method must be called before printing
     the view.
     Do not call the startPrint() method multiple times consecutively without
     first ending the print job by calling the endPrint() method. Use startPrint()
     and endPrint() to delineate a printing session. Further, starting an event within
     an event also results in unexpected print output.
     @param bPreviewMode
            true to indicate that the view is being readied for preview; false otherwise.

   */
  public void startPrint(boolean bPreviewMode)
  {
    // The print-begin event is fired before any state changes, so listeners see the graph as it
    // was before printing.
    graph.firePrintBegin(graph);

    try 
    {
      // This records the page edge position that is current now. The position is put back in
      // endPrint after page-by-page printing has moved it.
      currLogPage.setHPos(
          graph.getGraphModel().getDataAccess().
           getEdgeCurrentHPos(2));
    }
    catch (EdgeOutOfRangeException e)
    {
      graph.getErrorHandler().error(e,
           getClass().getName(), "startPrint");
    }
    // The print mode is switched on before the repaint, so the repaint already renders in print or
    // preview form.
    graph.setPrintOrPreviewMode(true);
    graph.repaint();
  }
  
  /**
   * Ends the view printing. This method must be called after the view has been
   * printed or unpredictable behavior ensues. Make sure that view printing
   * is properly ended by this method, even in exceptional conditions.
   */
  public void endPrint()
  {
    // if there are no viewlogpages -1 will be ok
    try
    {
      // If no position was recorded, -1 is passed on as the index. The comment above says that is
      // accepted.
      int hPosIndex = -1;
      if (currLogPage.getHPos()!= null)
        hPosIndex = currLogPage.getHPos().length-1;
      // This moves the page edge back to the position captured in startPrint, undoing the moves
      // made by printPages or prepareNextPage.
      changePageEdgeCurrentHPos(currLogPage.getHPos(), hPosIndex);
    }
    catch (DataException e)
    {
      graph.getErrorHandler().error(e, getClass().getName(), "endPrint");
    }
    graph.setPrintOrPreviewMode(false);
    // The preview flag is cleared here as well, so a following plain print does not inherit
    // preview state.
    m_bPreviewMode = false;
    graph.firePrintEnd(graph);
  }

  /**
     Determines whether the page being rendered is the first physical page
     in the series of pages being printed or previewed.
     This method is used for pagination purposes.
     @return boolean true or false depending on whether this is the
            first physical page.
   */
  public boolean isFirstPhysicalPage()
  {
    return true;
  }

  /**
     Determines whether the page being rendered is the last physical page
     in the series of pages being printed or previewed.
     This method is used for pagination purposes.
     @return boolean true or false depending on whether this is the
            last physical page.
   */
  public boolean isLastPhysicalPage()
  {
    return true;
  }

  /**
   *   Gets the Graph this ViewPrinter is printing
   *   @return the Graph
   */
  public Graph getGraph() 
  {
    return graph;
  }

  /**
   *   Sets the Graph this this ViewPrinter for printing
   */
  public void setGraph(Graph graph)
  {
    this.graph = graph;
    pfj = this.graph.getPFJ();
  }
  
  /**
   * Sets the repeat headers status for the print job.
   * @param b
   *        True if headers are to be repeated on every page,
   *        false otherwise.
   */
  public void setRepeatHeaders(boolean b)
  {
  }

  /**
   * Returns the status of repeating headers on all the printed or previewed pages.
   * @return
   *  True if headers are to be repeated on every page,
   *  false otherwise.
   */
   
  public boolean isRepeatHeaders()
  {
    return false;
  }

  /**
     Sets the font size to be used in-relation to the graph proportions 
     by anchoring the font size such that it appears scaled with the graph
     for printing or previewing purposes. When fonts are scaled based on graph
     rendering proportions, fonts of the identical original size are drawn smaller
     as their graph elements are reduced.
     When <code>scaleFont</code> is set to -1, only then are the font sizes
     proportionally scaled.
    @param scaleFont
        the scaling value. A value of -1 indicates that the font is scaled
        in relation to graph proportions; any other value leaves the font
        sizes unscaled.
   */
  public void setScaleFontSize(int scaleFont)            
  {                                                                             
      this.scaleFont = scaleFont;
  }

  /**
     Returns the font size to be used in-relation to the graph proportions 
     by anchoring the font size such that it appears scaled with the graph
     for printing or previewing purposes. When fonts are scaled based on graph
     rendering proportions, fonts of the identical original size are drawn smaller
     as their graph elements are reduced.
     When <code>scaleFont</code> is set to -1, only then are the font sizes
     proportionally scaled.
     <p>
     @return 
        the scaling value. A value of -1 indicates that the font is scaled
        in relation to graph proportions; any other value leaves the font
        sizes unscaled.
   */
  public int getScaleFontSize()             
  {                                                                              
      return this.scaleFont;
  }

  /**
   * Prints one page per page-edge position, or only the current one. endPrint always runs at the
   * end, even after a DataException, so callers must not call it again.
   */
  protected void printPages(PrintJob pj, boolean bCurrentLogicalPageOnly)
  {
    boolean bNoDataPage = false;  
    
    try 
    {
      dimension = pj.getPageDimension();
      int pageNumber = 1;
      // The printable width depends only on the paper and the side margins. The printable height
      // is computed per page after calcMargins, because header and footer sizes can change the top
      // and bottom margins.
      printableWidth = dimension.width - (leftMargin + rightMargin);

      this.currentLogicalPage = bCurrentLogicalPageOnly;
      int[] hPos = null;
        
      if (bCurrentLogicalPageOnly)
        hPos = currLogPage.getHPos();
      else
      {
        hPos = graph.getGraphModel().getDataAccess().
                 getFirstHPos(2);
        
        // if it is null, that will be OK because
        // it will enter the loop below one time
      }
      
      // A null first position is replaced by an empty array. This lets the loop run once for data
      // with no page edge; the next position after it is expected to be null, which ends the loop.
      if(hPos == null)
        hPos = new int[0];
        
      while (hPos != null)
      {
        if (!bCurrentLogicalPageOnly)
        {
          // The page edge is moved to this position before fetching, so the fetch and the drawing
          // show this page's data.
          changePageEdgeCurrentHPos( hPos, hPos.length - 1);
        }

        // refetch all data
        fetchAllData();
        
        if (checkForNoData())
        {
          bNoDataPage = true;
        }

        if (!bNoDataPage)
        {
          Graphics g = pj.getGraphics();
          record = new PaginationRecord();
          record.pageNum = pageNumber++;
          viewLogPage.setHPos(hPos);
          calcMargins(g);
          printableHeight = dimension.height - (topMargin + bottomMargin);
          printToGraphics(g, null);
          printHeaderAndFooter(g);
          // Each page gets its own Graphics from the PrintJob, and it must be disposed of to
          // finish that page.
          g.dispose();
        }

        if (!bCurrentLogicalPageOnly)
        {
          // The no-data flag is reset for every position, so an empty page does not suppress the
          // pages after it.
          bNoDataPage = false;
          hPos =
            graph.getGraphModel().getDataAccess().
               getNextHPos(2, hPos);
        }
        else
          hPos = null;
      }
    }
    catch (DataException e)
    {
        graph.getErrorHandler().error(e, getClass().getName(), "printPages");
    }
    finally
    {
      endPrint();        // always end print, even on error
    }
  }

  /**
   * Prints the graph onto the graphics context using the view dimensions
   * and no margins.
   * @param g
   *        the graphics context to graph.
   */
  public void printPage(Graphics g)
  {
    // The variables are set locally here. Later, in printToGraphics()
    // the appropriate values are set according to the scaling properties

    int saveLeft = leftMargin;
    int saveTop = topMargin;

    // Margins are zeroed because printToGraphics translates by them. They are restored afterwards
    // so print-job layout is not disturbed.
    leftMargin = topMargin = 0;

    printableWidth = viewDim.width;
    printableHeight = viewDim.height;

    printToGraphics(g, null);

    leftMargin = saveLeft;
    topMargin = saveTop;
  }


  /**
   * Prints the graph onto a graphics context within the printable area.
   * @param g
   *        the graphics context to graph.
   * @param record
   *        the pagination record of the page
   */
  protected void printToGraphics(Graphics g, PaginationRecord record)
  {
  // This method is expected to leave the Graphics and the PFJ size as it found them. Every
  // translate, clip change and size change below is undone at the end.
  Shape oldClip = g.getClip();

    g.translate(leftMargin, topMargin);
    g.setClip(null);

    int layerCount = 0;
    try
    {
      layerCount = graph.getGraphModel().getDataAccess().getLayerCount(2);
    }
    catch (EdgeOutOfRangeException e)
    {
    }

    if (graph.isPagingControlVisible() && layerCount > 0)
    {
      // When a paging control is shown, it takes the top of the printable area. The graph is moved
      // down by the control's height, and the printable height shrinks by the same amount until
      // the end of this method.
      pagingControlBounds = graph.getPagingControl().getPagingComponent().getPageBounds(null, null, 0, 0, printableWidth, printableHeight);
      printableHeight -= pagingControlBounds.height;
      g.setClip(0, 0, pagingControlBounds.width, pagingControlBounds.height);
      graph.getPagingControl().getPagingComponent().validate();
      graph.getPagingControl().getPagingComponent().printPage(null, null, g);
      g.translate(0, pagingControlBounds.height);
    }

    g.setClip(null);
    Dimension oldSize = pfj.getSize();
    int x = 0;
    int y = 0;

    // With scaleFont -1, font sizes are saved before scaling so resetFontSizes can restore them
    // afterwards.
    if (scaleFont == -1)
    {
      graph.saveFontSizes();  
    }

    // Scaling
    int width=0, height=0;
    // Without scaling, the graph keeps its size, and anything beyond the printable area is clipped
    // away.
    if (printScaleType == 0)  // No scaling
    {
      if (printableWidth < oldSize.width)
        width = printableWidth;
      else
        width = oldSize.width;
      if (printableHeight < oldSize.height)
        height = printableHeight;
      else
        height = oldSize.height;
    
      g.setClip(0, 0, width, height);
    }
    else if (printScaleType == GraphPrinter.SCALE_TO_FIT_FULL_PAGE)
    {
      if (scaleFont == -1)
      {
          // The font ratio is taken from the height before setSize changes it. Example: printable
          // height 500 and graph height 250 give fonts scaled by 2.0.
          graph.applyFontSizes((float) printableHeight / pfj.getSize().height);
      }
      pfj.setSize(printableWidth, printableHeight);
      height = printableHeight;
      width = printableWidth;
      g.setClip(0, 0, printableWidth, printableHeight);
    }
    else if (printScaleType == GraphPrinter.SCALE_TO_FIT_PAGE)
    {
      // The smaller ratio keeps the aspect ratio. Example: a 400x300 graph on a 600x600 area has
      // factors 1.5 and 2.0. The result uses 1.5 and is 600x450.
      float factorX = (float) printableWidth / (float) oldSize.width;
      float factorY = (float) printableHeight / (float) oldSize.height;
      float factor = (factorX < factorY)?factorX:factorY;
      int newWidth = (int) (oldSize.width * factor);
      int newHeight = (int) (oldSize.height * factor);

      if (scaleFont == -1)
      {
        graph.applyFontSizes((float) newHeight / pfj.getSize().height);
      }
      pfj.setSize(newWidth, newHeight);
      height = newHeight;
      width = newWidth;

      g.setClip(0, 0, newWidth, newHeight);
    }
    else if (printScaleType == 1 && printZoomFactor != 100)
    {
      // it is expected that printableWidth and Height are set ok
      int newWidth = oldSize.width * printZoomFactor / 100;
      int newHeight = oldSize.height * printZoomFactor / 100;

      if (printableWidth < newWidth)
        width = printableWidth;
      else
        width = newWidth;
      if (printableHeight < newHeight)
        height = printableHeight;
      else
        height = newHeight;

      if (scaleFont == -1)
      {
        graph.applyFontSizes((float) newHeight / pfj.getSize().height);
      }
      pfj.setSize(newWidth, newHeight);
      g.setClip(0, 0, width, height);
    }

    // The layout must be recomputed after resizing and before printing.
    pfj.calcWithoutDrawing();
    pfj.print(g);

    // The on-screen size is restored after printing so the displayed graph is not affected.
    pfj.setSize(oldSize);

    if (scaleFont == -1)
    {
      graph.resetFontSizes();
      // recalc pfj because the font sizes changed
      pfj.calcWithoutDrawing();
    }

    // Undo the paging control offset and the margins, then restore
    // the original clip.
    if (graph.isPagingControlVisible() && layerCount > 0)
    {
      // This undoes the paging control offset and gives back the height taken from
      // printableHeight, so repeated calls do not keep shrinking it.
      g.translate(0, -pagingControlBounds.height);
      printableHeight += pagingControlBounds.height;
    }
    g.translate(-leftMargin, -topMargin);
    g.setClip(oldClip);
  }

  /**
     Returns the first physical page related to the print job
     (pagination-enabled contexts only).
     @return boolean true to indicate that there is a first physical page;
            false otherwise.
   */
  public boolean goToFirstPage()
  {
    return prepareFirstPage(null);
  }

/**
     Prepares the first physical page related to the print job. This method prepares the first
     physical page so that metrics data is made available before the first page from the
     {@link #printPage} method is called.
    @param g
        the current graphics context used in determining the first page.
    @return
        true if the first physical page has been determined; false otherwise.
*/
  public boolean prepareFirstPage(Graphics g) 
  {
    pageNum = 0;
    // With rangeType 1, printing starts at the first page edge position. Otherwise only the
    // current logical page is used.
    if (rangeType == 1)
    {
      try
      {
        viewLogPage.setHPos(graph.getGraphModel().getDataAccess().getFirstHPos(2));
        viewLogPageNum = 0;
      }
      catch (EdgeOutOfRangeException e)
      {
          graph.getErrorHandler().error(e, getClass().getName(), "prepareFirstPage");
      }
    }
    else
    {
      viewLogPage.setHPos(currLogPage.getHPos());
      viewLogPageNum = 0;
    }

    // make sure we have the correct data set for viewLogPage
    checkDataSourceLogPage();

    fetchAllData();
    if (checkForNoData())
      return false;

    record = new PaginationRecord();
    // The page counter is reset to 0 above, so the first page is numbered 1.
    record.pageNum = ++pageNum;     //pagination also uses pageNum
    
    printableWidth = paperWidth - (leftMargin + rightMargin);
    calcMargins(g);
    printableHeight = paperHeight - (topMargin + bottomMargin);
    
    return true;
  }
  
  /**
     Returns whether there is a logical page after the current page
     (pagination-enabled contexts only).
     @return boolean
        true to indicate that there is a logical page;
        false otherwise.
   */
  public boolean hasNextPage()
  {
    try
    {
      if (rangeType == 1)
      {
        if (graph.getGraphModel().getDataAccess().getNextHPos(2, viewLogPage.getHPos()) != null)
          return true;
      }
    }
    catch (DataException e)
    {
        graph.getErrorHandler().error(e, getClass().getName(), "hasNextPage");
    }
    return false;
  }

/**
     Goes to the next page related to the print job (pagination-enabled contexts only).
     @return true if the next page has been determined; false otherwise.
*/
  public boolean goToNextPage()
  {
    return prepareNextPage(null);
  }

/**
     Prepares the next page related to the print job. This method prepares the next
     page so that metrics data is made available before the next #printPage method is called.
    @param g
        the current graphics context used in determining the next page.
    @return
        true if the next page has been determined; false otherwise.
*/
  public boolean prepareNextPage(Graphics g) 
  {
    int[] hPos = null;

    try
    {
      hPos = graph.getGraphModel().getDataAccess().getNextHPos(2, viewLogPage.getHPos());
    }
    catch (DataException e)
    {
        graph.getErrorHandler().error(e, getClass().getName(), "prepareNextPage");
    }
    if (hPos != null)
    {
      viewLogPage.setHPos(hPos);
      viewLogPageNum++;

      try
      {
        changePageEdgeCurrentHPos(viewLogPage.getHPos(),
                                  viewLogPage.getHPos().length-1);
      }
      catch (DataException e)
      {
          graph.getErrorHandler().error(e, getClass().getName(), "prepareNextPage");
      }
      fetchAllData();
      if (checkForNoData())
        return false;
      record.pageNum = ++pageNum; //pagination updating
      calcMargins(g);
      printableHeight = paperHeight - (topMargin + bottomMargin);
    }
    // This also returns true when there is no next position. In that case nothing changes, and the
    // caller should check hasNextPage first.
    return true;
  }

  /**
     Returns whether there is a logical page preceding the current page.
     @return boolean true if the page has been set; false otherwise.
   */
  public boolean hasPrevPage()
  {
    try
    {
      if (rangeType == 1)
      {
        if(graph.getGraphModel().getDataAccess().getPrevHPos(2, viewLogPage.getHPos()) != null)
          return true;
      }
    }
    catch (DataException e)
    {
        graph.getErrorHandler().error(e, getClass().getName(), "hasPrevPage");
    }
    return false;
  }

/**
     Goes to the previous page related to the print job.
     @return
        true if the previous page has been determined; false otherwise.
*/
  public boolean goToPrevPage()
  {
    return preparePrevPage(null);
  }

/**
     Prepares the previous page related to the print job. This method prepares the previous
     page so that metrics data is made available before the previous #printPage method is called.
    @param g
        the current graphics context used in determining the previous page.
    @return
        true if the previous page has been determined; false otherwise.
*/
  public boolean preparePrevPage(Graphics g) 
  {
    int[] hPos = null;

    try
    {
      hPos = graph.getGraphModel().getDataAccess().getPrevHPos(2, viewLogPage.getHPos());
    }
    catch (DataException e)
    {
        graph.getErrorHandler().error(e, getClass().getName(), "preparePrevPage");
    }
    if (hPos != null)
    {
      try
      {
        viewLogPage.setHPos(hPos);
        viewLogPageNum--;
        changePageEdgeCurrentHPos(viewLogPage.getHPos(),
                                  viewLogPage.getHPos().length-1);
      }
      catch (DataException e)
      {
          graph.getErrorHandler().error(e, getClass().getName(), "preparePrevPage");
      }
      fetchAllData();
      if (checkForNoData())
        return false;
      // Going back one logical page lowers the physical page number too, because each logical page
      // is one physical page.
      record.pageNum = --pageNum; //pagination updating
      calcMargins(g);
      printableHeight = paperHeight - (topMargin + bottomMargin);
    }

    return true;
  }

  /**
   * Goes to a logical hierarchical position.
   * @param hPos
   *        the hierarchical position identifier on the h-position
   */
  public void setLogicalPage(int[] hPos)
  {
    super.setLogicalPage(hPos);
    fetchAllData();
  }

  /**
   * Returns whether there is no data to print in the current logical page.
   * @return
   *       always false for the graph.
   */
  protected boolean checkForNoData()
  {
    // no data concept for graph. the graphModel doesnt have any data for the layer or editor
    return false;
  }

  /**
   * Fetches all rows of data and marks the graph dirty.
   */
  protected void fetchAllData()
  {
    try
    {
      // All rows of edge 1 are fetched at once, so printing never shows partially loaded data.
      // With zero or fewer rows nothing is fetched and the graph is not marked dirty.
      int rMax = graph.getModel().getDataAccess().getEdgeExtent(1);
      if( rMax <= 0 )
        return;
      fetchRowBlock(0, rMax-1);
      graph.getPFJ().setLazyDataFetchMessage(null);
      graph.setDirty(true);
    }
    catch (EdgeOutOfRangeException e)
    {
      graph.getErrorHandler().error(e, getClass().getName(), "fetchAllData");
    }
  }

  /**
   * Resets the currentLogicalPage to the current page header.
   * The method is overridden because the data blocks must be refetched.
   */
  protected void resetCurrentLogicalPage()
  {
    fetchAllData();
 }
} // GraphPrinter
