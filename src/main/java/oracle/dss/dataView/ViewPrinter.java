package oracle.dss.dataView;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;

import netscape.security.PrivilegeManager;

import oracle.bali.ewt.util.WindowUtils;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirectorException;
import oracle.dss.util.DataException;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;

abstract public class ViewPrinter {
   /**
    * Specifies printing the physical page and associate logical page corresponding to
    * the current edge position.
    */
   public static final int CURRENT_LOGICAL_PAGE = 0;
   /**
    * Specifies printing of all pages in the data set.
    */
   public static final int ALL_LOGICAL_PAGES = 1;

   /**
    * Specifies printing the page at original 100% scale.
    */
   public static final int ORIGINAL_SIZE = 0;
   /**
    * Specifies scaling the page to the specified zoom factor.
    */
   public static final int SCALE_TO_ZOOM_FACTOR = 1;
   /**
    * Specifies scaling the page so it fits the specified number of pages.
    */
   public static final int SCALE_TO_FIT_PAGES = 2;

   /**
    * Print the header on the left.
    */
   public final static int HEADER_LEFT = 0x01;
   /**
    * Print the header in the center.
    */
   public final static int HEADER_CENTER = 0x02;
   /**
    * Print the header on the right.
    */
   public final static int HEADER_RIGHT = 0x04;
   /**
    * Print the footer on the left.
    */
   public final static int FOOTER_LEFT = 0x10;
   /**
    * Print the footer in the center.
    */
   public final static int FOOTER_CENTER = 0x20;
   /**
    * Print the footer on the right.
    */
    public final static int FOOTER_RIGHT = 0x40;
    /**
     * Print all headers and footers.
     */
    public final static int HEADERS_AND_FOOTERS_ALL = 0xFF;
    /**
     * Print no headers or footers.
     */
    public final static int HEADERS_AND_FOOTERS_NONE = 0;

   /**
    * Ignore the effect of headers and footer on drawing
    */ 
   public final static int IGNORE_HEADERS_AND_FOOTERS = 1;
   /**
    * Adjust the top and/or bottom margins to include the header or footer size
    */ 
   public final static int ADJUST_FOR_HEADERS_AND_FOOTERS = 2;

   /**
    * Occlude the area allotted for the user-supplied header and footer
    */ 
   public final static int OCCLUDE_HEADERS_AND_FOOTERS = 3;
     
     
   /**
    * Constructor for the ViewPrinter.
    */
   public ViewPrinter(Dataview dataView) {

      // All painters except the left and right footers get 4 as their last constructor argument;
      // the left footer gets 1 and the right footer gets 2.
      LeftHeader = new HeaderAndFooterPainter(dataView, HEADER_LEFT,
                                              null, null,
                                              4);
      CenterHeader = new HeaderAndFooterPainter(dataView, HEADER_CENTER,
                                                null, null,
                                                4);
      RightHeader = new HeaderAndFooterPainter(dataView, HEADER_RIGHT,
                                               null, null,
                                               4);
      LeftFooter = new HeaderAndFooterPainter(dataView, FOOTER_LEFT,
                                              null, null,
                                              1);
      CenterFooter = new HeaderAndFooterPainter(dataView, FOOTER_CENTER,
                                                null, null,
                                                4);
      RightFooter = new HeaderAndFooterPainter(dataView, FOOTER_RIGHT,
                                               null, null,
                                               2);
      this.dataView = dataView;
   }

   /**
    * Prints using the current print job.
    * Prints all logical pages when the range type is <code>ALL_LOGICAL_PAGES</code>,
    * otherwise only the current logical page.
    *
    * @param endJob whether to end the print job after printing.
    */
   public void print(boolean endJob) {
      try {
         // Any range value other than ALL_LOGICAL_PAGES prints only the current logical page.
         if (rangeType == ALL_LOGICAL_PAGES) {
            print(false, endJob);
         } else {
            print(true, endJob);
         }
      } catch (Exception e) {
         // Errors from the print pass are reported to the error handler, not thrown to the caller.
         dataView.getErrorHandler().error(e, getClass().getName(), "print");
      }
   }

   //-----------------------------------------------------------
   // public methods
   //-----------------------------------------------------------
   /**
    * Sets the value of the left page margin. 
    * The margin is measured in points (72 points = 1 inch).
    * The default value is 72 points (1 inch).
    * @param    leftMargin integer value of the left margin
    * @see      #setLogicalPage(int[])
    */
   public void setLeftMargin(int leftMargin) {
      this.leftMargin = leftMargin;
   }

   /**
    * Returns the value of the left page margin.
    * The margin is measured in points (72 points = 1 inch).
    * @return the integer value of the left margin
    * @see      #setLogicalPage(int[])
    */
   public int getLeftMargin() {
      return leftMargin;
   }

   /**
    * Sets the value of the right page margin.
    * The margin is measured in points (72 points = 1 inch).
    * The default value is 72 points (1 inch).
    * @param    rightMargin integer value of the right margin
    * @see      #setLogicalPage(int[])
    */
   public void setRightMargin(int rightMargin) {
      this.rightMargin = rightMargin;
   }

   /**
    * Returns the value of the right page margin.
    * The margin is measured in points (72 points = 1 inch).
    * @return  the integer value of the right margin
    * @see      #setLogicalPage(int[])
    */
   public int getRightMargin() {
      return rightMargin;
   }

   /**
    * Sets the value of the top page margin.
    * The margin is measured in points (72 points = 1 inch).
    * The default value is 72 points (1 inch).
    * @param   topMargin integer value of the top margin
    * @see      #setLogicalPage(int[])
    */
   public void setTopMargin(int topMargin) {
      this.topMargin = topMargin;
      // The saved copy is what printHeaderAndFooter restores after an adjusted page, so a direct
      // assignment to topMargin that bypasses this setter is lost after the next page.
      oldtopMargin = this.topMargin; //saves the user setting
   }

   /**
    * Returns the value of the top page margin.
    * The margin is measured in points (72 points = 1 inch).
    * @return   the integer value of the top margin
    * @see      #setLogicalPage(int[])
    */
   public int getTopMargin() {
     return topMargin;
   }

   /**
    * Sets the value of the bottom page margin.
    * The margin is measured in points (72 points = 1 inch).
    * The default value is 72 points (1 inch).
    * @param  bottomMargin integer value of the bottom margin
    * @see      #setLogicalPage(int[])
    */
   public void setBottomMargin(int bottomMargin) {
      this.bottomMargin = bottomMargin;
      // The saved copy is what printHeaderAndFooter restores after an adjusted page.
      oldbottomMargin = this.bottomMargin; //saves the user setting
   }

   /**
    * Returns the value of the bottom page margin.
    * The margin is measured in points (72 points = 1 inch).
    * @return  the integer value of the  bottom margin
    * @see      #setLogicalPage(int[])
    */
   public int getBottomMargin() {
      return bottomMargin;
   }

   /**
    * Sets the percentage of the zoom factor.
    * The default value is 100 percent.
    * @param  printZoomFactor an integer value of the percentage
    */
   public void setPrintZoomFactor(int printZoomFactor) {
      this.printZoomFactor = printZoomFactor;
   }

   /**
    * Returns the percentage of the zoom factor.
    * @return  printZoomFactor an integer value of the percentage
    */
   public int getPrintZoomFactor() {
      return printZoomFactor;
   }

   /**
    * Sets the scale type.
    * The value can be <tt>ViewPrinter.ORIGINAL_SIZE</tt>, <tt>ViewPrinter.SCALE_TO_FIT_PAGES</tt>, 
    * <tt>ViewPrinter.SCALE_TO_ZOOM_FACTOR</tt>. The default value is 0.
    * @param printScaleType  integer value
    */
   public void setPrintScaleType(int printScaleType) {
      this.printScaleType = printScaleType;
   }

   /**
    * Returns the scale type.
    * @return    printScaleType Integer value corresponding to the type of scaling.
    */
   public int getPrintScaleType() {
      return printScaleType;
   }

   /**
    * Sets the number of pages tall.
    * The default value is 0.
    * @param fitToNumPagesTall integer value
    */
   public void setFitToNumPagesTall(int fitToNumPagesTall) {
      this.fitToNumPagesTall = fitToNumPagesTall;
   }

   /**
    * Returns the number of pages tall.
    * @return       fitToNumPagesTall an integer value
    */
   public int getFitToNumPagesTall() {
      return fitToNumPagesTall;
   }

   /**
    * Sets the number of pages wide.
    * The default value is 0.
    * @param fitToNumPagesWide an integer value
    */
   public void setFitToNumPagesWide(int fitToNumPagesWide) {
      this.fitToNumPagesWide = fitToNumPagesWide;
   }

   /**
    * Returns the number of pages wide.
    * @return   fitToNumPagesWide an integer value
    */
   public int getFitToNumPagesWide() {
      return fitToNumPagesWide;
   }

   /**
    * Sets the logical page to print and moves the page edge current position to it.
    * <p>
    * The default value is null.
    * Errors while changing the page edge position are reported to the error handler.
    * @param    logicalPage integer arrays that contain a value for each row groups
    */
   public void setLogicalPage(int logicalPage[]) {
      this.logicalPage = logicalPage;

      // A null page passes -1 as the last index, so the edge position is changed with no entries
      // applied.
      int lastEdgeCurrentHPosIndex = -1;
      if (logicalPage != null)
         lastEdgeCurrentHPosIndex = logicalPage.length - 1;
      try {
         changePageEdgeCurrentHPos(this.logicalPage, lastEdgeCurrentHPosIndex);
      } catch (DataException e) {
         dataView.getErrorHandler().error(e, getClass().getName(), "setLogicalPage");
      }
      // Marks that the layout must be rebuilt, since a different logical page can have a different
      // size.
      this.resize = true;
   }

   /**
    * Returns the logical page setting.
    * @return       logicalPage is an integer array object
    */
   public int[] getLogicalPage() {
      return logicalPage;
   }

   /**
    * Sets the range of pages to print (all pages or the current page).
    *
    * @param  rangeType one of the following values <tt>CURRENT_LOGICAL_PAGE</tt> (0) or <tt>ALL_LOGICAL_PAGES</tt> (1). 
    * The default value is <tt>CURRENT_LOGICAL_PAGE</tt> (0).
    */
   public void setRangeType(int rangeType) {
      this.rangeType = rangeType;
   }

   /**
    * Returns the range of pages (all pages or the current page).
    * @return       rangeType an integer value of <tt>CURRENT_LOGICAL_PAGE</tt> (0) or <tt>ALL_LOGICAL_PAGES</tt> (1).
    */
   public int getRangeType() {
      return rangeType;
   }

   /**
    * Returns the footer's HeaderAndFooterPainter object.
    * @return  CenterFooter the primary HeaderAndFooterPainter object.
    */
   public HeaderAndFooterPainter getFooterPainter() {
      return CenterFooter;
   }

   /**
    * Returns the header's HeaderAndFooterPainter object.
    * @return HeaderAndFooterPainter object.
    */
   public HeaderAndFooterPainter getHeaderPainter() {
      return CenterHeader;
   }

   /**
    * A header or footer is defined by six HeaderAndFooterPainter objects.
    * Retrieve one of these object to change its text, font, and color.
    *
    * @param   area one of the following values <tt>HEADER_LEFT</tt>, <tt>HEADER_CENTER</tt>, 
    * <tt>HEADER_RIGHT</tt>, <tt>FOOTER_LEFT</tt>, <tt>FOOTER_CENTER</tt>, or <tt>FOOTER_RIGHT</tt>
    * @see  oracle.dss.dataView.HeaderAndFooterPainter
    * @return      HeaderAndFooterPainter object, or <code>null</code> for an unknown area.
    */
   public HeaderAndFooterPainter getHeaderAndFooterPainter(int area) {
      switch (area) {
      case ViewPrinter.FOOTER_LEFT:
         return LeftFooter;
      case ViewPrinter.FOOTER_CENTER:
         return CenterFooter;
      case ViewPrinter.FOOTER_RIGHT:
         return RightFooter;
      case ViewPrinter.HEADER_LEFT:
         return LeftHeader;
      case ViewPrinter.HEADER_CENTER:
         return CenterHeader;
      case ViewPrinter.HEADER_RIGHT:
         return RightHeader;
      default:
         return null;
      }
   }

   /**
    * Set the callback object used by <code>ViewPrinter</code> to paint header 
    * and footer sections.  
    * The callback is used only for the sections selected with
    * <code>setHeadersAndFootersUsingCallback</code>.
    *  
    * @param   callback an object that implements the <code>CustomHeaderAndFooterCallback</code> interface to 
    *          receive callback notifications.      
    */
   public void setCustomHeaderAndFooterCallback(
      CustomHeaderAndFooterCallback callback) {
      this._callback = callback;
   }

   /**
    * Returns a reference to a <code>CustomHeaderAndFooterCallback</code> callback object.
    * @return CustomHeaderAndFooterCallback object.
    */
   public CustomHeaderAndFooterCallback getCustomHeaderAndFooterCallback() {
      return _callback;
   }

   /**
    * Sets a callback mask used to specify which headers and footers to use the callback   
    * (<code>HEADER_LEFT</code>, <code>HEADER_CENTER</code>, <code>HEADER_RIGHT</code>,  
    * <code>FOOTER_LEFT</code>, <code>FOOTER_CENTER</code>, <code>FOOTER_RIGHT</code>, or any or-ed combination.)
    * 
    * @param mask int representing the mask.
    */
   public void setHeadersAndFootersUsingCallback(int mask) {
      this.callbackMask = mask;
   }

   /**
    * Retrieves which headers and footers call back.
    * @return int representing the mask.
    */
   public int getHeadersAndFootersUsingCallback() {
      return callbackMask;
   }

   /**
    * Enable the client to set a preference as to whether the size of a header or footer should
    * affect any other elements on the page.
    *
    * @param adjustment can be <TT>IGNORE_HEADERS_AND_FOOTERS</tt> (the default), 
    * <TT>ADJUST_FOR_HEADERS_AND_FOOTERS</tt>, or <TT>OCCLUDE_HEADERS_AND_FOOTERS</TT>
    */
   public void setMarginAdjustment(int adjustment) {
      // Range check
      switch (adjustment) {
      case ViewPrinter.IGNORE_HEADERS_AND_FOOTERS:
      case ViewPrinter.ADJUST_FOR_HEADERS_AND_FOOTERS:
      case ViewPrinter.OCCLUDE_HEADERS_AND_FOOTERS:
         // Only the three listed modes are stored; any other value is logged and the earlier mode
         // stays in place.
         this.MarginAdjustment = adjustment;
         break;
      default:
         dataView.getErrorHandler().log("invalid margin adjustment", 
         getClass().getName().toString(), "setMarginAdjustment (int adjustment)");
      }
   }

   /**
    * Return the preference as to whether the size of a header or footer affects
    * any other elements on the page.
    *
    * @return MarginAdjustment (one of <TT>IGNORE_HEADERS_AND_FOOTERS</tt> (the default), 
    * <TT>ADJUST_FOR_HEADERS_AND_FOOTERS</tt>, or <TT>OCCLUDE_HEADERS_AND_FOOTERS</TT>)
    */
   public int getMarginAdjustment() {
      return MarginAdjustment;
   }

   /**
    * Sets the size of the viewable area of a view, in pixels. The paper
    * width and height are set to the same size.
    * 
    * @param dim the <code>Dimension</code> object representing the actual drawable area
    * of the <code>Dataview</code>.
    */
   public void setViewDimension(Dimension dim) {

     // The view size doubles as the paper size, so later margin and layout math runs in view
     // pixels rather than points.
     paperWidth = dim.width;
     paperHeight = dim.height;
     viewDim = dim;
     this.dimension = viewDim;
   } 

   /**
    * Returns the size of the viewable area of a view, in pixels.
    * @return Dimension object for the Dataview.
    */
   public Dimension getViewDimension() {
      return viewDim;
   }

   /**
    * Set whether to print by column of data.  If there are more
    * physical columns of data than logical columns, then this 
    * determines how the view will be broken into pages.  
    * 
    * @param printByColumns indicates whether to print by column.
    */
   public void setPrintByColumns(boolean printByColumns) {
      this.printByColumns = printByColumns;
   }

   /**
    * Return whether to print by column of data.  If there are more
    * physical columns of data than logical columns, then this 
    * determines how the view will be broken into pages.  
    * @return true if printing by column.
    */
   public boolean isPrintByColumns() {
      return printByColumns;
   }

   /**
   * Gets the previously specified PrintJob object.
   * The default is null.
   * Null is also returned if the 
   * <code>showPrintJob()</code> method has not been called
   * or returns a value of false.
   * @see       #showPrintJob()
   * @see       java.awt.PrintJob
   * @return    PrintJob is a reference to a PrintJob object.
   */
   public PrintJob getPrintJob() {
      return pjob;
   }

   /**
    * Returns the reference to the current Dataview.
    * @return     dataView from which information is pulled.
    */
   public Dataview getDataview() {
      return dataView;
   }

   /**
    * Displays the print job dialog and creates the print job
    * object for the destination device.
    * @return true if a print job was created.
    */
   public boolean showPrintJob() {
      Frame frame = WindowUtils.parentFrame(dataView);
      // Permission has to be requested before asking the toolkit for a print job, as some runtimes
      // refuse the request without it.
      PrivilegeManager.enablePrivilege("UniversalPrintJobAccess");
      pjob = Toolkit.getDefaultToolkit().getPrintJob(frame, dataView.getIntlString("Print"), null);
      // A cancelled dialog yields no job; the paper and view sizes then keep their previous
      // values.
      if (pjob != null) {
         dimension = pjob.getPageDimension();
         paperWidth = dimension.width;
         paperHeight = dimension.height;
         viewDim = dimension;
         return true;
      }
      return false;
   }


   /**
    * Sets the PrintJob object to be used for printing.
    * @param theJob a reference to a PrintJob object.
    */
   public void setPrintJob(PrintJob theJob) {
      pjob = theJob;
      if (pjob != null) {
         // The page size comes from the job, so setting a job overrides any size given earlier
         // through setViewDimension.
         dimension = pjob.getPageDimension();
         paperWidth = dimension.width;
         paperHeight = dimension.height;
         viewDim = dimension;
      }
   }
   //-----------------------------------------------------------
   // public abstract methods
   //-----------------------------------------------------------

   /**
    * Viewer should call after the viewer prepares to draw a page.
    */
   public abstract void startPrint();

    /**
    * Viewer should call after the viewer sets up the data
    * and paging control in the render of a selected set of paging
    * properties.
    * 
    * @param    showPaging whether to show the paging control
    */
   public abstract void startPrint(boolean showPaging);

   /**
    * Recalculates the headers and footers right before the page is drawn,
    * then draws the page and its headers and footers.
    * 
    * @param g the Graphics object to draw on
    */
   public void renderPage(Graphics g) {
      // If the data source page edge drifted from the logical page the view shows, the edge is
      // moved back and the printer's page state is reset before drawing.
      if (!checkDataSourceLogPage()) {
         resetCurrentLogicalPage();
      }
      // Margins are computed before the body is drawn so that an enlarged top or bottom margin in
      // the adjust mode is already in effect for the page content.
      calcMargins(g);
      printToGraphics(g, record);
      printHeaderAndFooter(g);
   }

   /**
    * Viewer should call after viewer calls the paint in the render
    * and resets the display.
    */
   public abstract void endPrint();

   /**
    * Check if the viewer should print headers at top of each page.
    * @return boolean if repeating headers.
    */
   public abstract boolean isRepeatHeaders();

   /**
    * Set the viewer to print headers at top of each page.
    * @param repeatHeaders indicate whether to repeat headers.
    */
   public abstract void setRepeatHeaders(boolean repeatHeaders);
   //-----------------------------------------------------------
   // protected abstract methods
   //-----------------------------------------------------------
   /**
    * Prints the pages to the print job.
    * 
    * @param  pjob the print job to print to.
    * @param  currentLogicalPageOnly when true, only the current logical page is printed.
    */
   protected abstract void printPages(PrintJob pjob, boolean currentLogicalPageOnly);

   /**
    * Renders a page to the graphics.
    * 
    * @param  g the Graphics object to draw on.
    * @param  record the pagination record of the page.
    */
   protected abstract void printToGraphics(Graphics g, PaginationRecord record);

   //-----------------------------------------------------------
   // page navigation methods
   //-----------------------------------------------------------
   public abstract boolean goToFirstPage();
   public abstract boolean goToNextPage();
   public abstract boolean goToPrevPage();
   public abstract boolean prepareFirstPage(Graphics g);
   public abstract boolean prepareNextPage(Graphics g);
   public abstract boolean preparePrevPage(Graphics g);
   protected abstract void resetCurrentLogicalPage();
   public abstract boolean isFirstPhysicalPage();
   public abstract boolean isLastPhysicalPage();
   public abstract boolean hasNextPage();
   public abstract boolean hasPrevPage();

   
   
   
   //-----------------------------------------------------------
   // protected instance data
   //-----------------------------------------------------------
   // in points (72 points = 1 inch)  
   protected int paperWidth = 612;
   protected int paperHeight = 792;

   protected int leftMargin = 72;
   protected int rightMargin = 72;
   protected int topMargin = 72;
   protected int bottomMargin = 72;

   protected int printZoomFactor = 100;
   protected int fitToNumPagesTall;
   protected int fitToNumPagesWide;
   protected int printScaleType = ORIGINAL_SIZE;
   protected int rangeType = CURRENT_LOGICAL_PAGE;

   protected int headerHeight;
   protected int footerHeight;

   // row group edge current positions
   protected int[] logicalPage;

   // printable area
   protected int printableWidth;
   protected int printableHeight;

   // logical page position (row group edge current positions)
   public class HPosWrapper {
      private int[] m_hPos;
      public HPosWrapper() {
      }

      public HPosWrapper(int[] hPos) {
         m_hPos = hPos;
      }

      public void setHPos(int[] hPos) {
         m_hPos = hPos;
      }

      public int[] getHPos() { return m_hPos; }

      /**
       * Two null arrays are equal, and a null array never equals a non-null one, so an unset page
       * matches only another unset page.
       */
      public boolean equals(int[] hPos) {
         if (m_hPos == null && hPos != null) {
            return false;
         }
         if (m_hPos != null && hPos == null) {
            return false;
         }
         if (m_hPos == null && hPos == null)
            return true;
         if (m_hPos.length != hPos.length)
            return false;
         for (int i = 0; i < m_hPos.length; i++) {
            if (m_hPos[i] != hPos[i])
               return false;
         }
         return true;
      }

      public boolean equals(HPosWrapper object) {
         return equals(object.getHPos());
      }
   }

   protected HPosWrapper currLogPage = new HPosWrapper();
   protected HPosWrapper viewLogPage = new HPosWrapper();

   // logical page number (first logical page is always 0)
   protected int viewLogPageNum;

   protected boolean printByColumns = true;

   protected boolean currentLogicalPage = false;
   protected boolean resize = false;

   protected PaginationRecord record;
   protected DataSubsetRecord subSetRecord;

   // header and footer definitions
   protected HeaderAndFooterPainter LeftHeader;
   protected HeaderAndFooterPainter CenterHeader;
   protected HeaderAndFooterPainter RightHeader;
   protected HeaderAndFooterPainter LeftFooter;
   protected HeaderAndFooterPainter CenterFooter;
   protected HeaderAndFooterPainter RightFooter;

   // custom header and footer section callback objects.
   protected CustomHeaderAndFooterCallback _callback;
   protected int callbackMask; 
   private CustomHeaderAndFooterCallback getCallback(int region) {
      CustomHeaderAndFooterCallback callback = null;
      // A section uses the callback only when its bit is set in the mask; otherwise null is passed
      // and the painter draws its own text.
      if ((callbackMask & region) > 0) {
         callback = _callback;
      }
      return callback;
   }
 
   // margin adjustment preference
   protected int MarginAdjustment = IGNORE_HEADERS_AND_FOOTERS;

   /**
    * Paging control.
    */
   protected Rectangle pagingControlBounds;

   protected boolean      m_bPreviewMode = false;
   /**
    * the size of viewing area set by the client
    */
   protected Dimension viewDim;
   protected Dimension dimension;
   //-----------------------------------------------------------
   // private instance data
   //-----------------------------------------------------------
   private PrintJob pjob;
   private Dataview dataView;

   // Saves the original settings of the top and bottom margins  
   private int oldtopMargin = topMargin;
   private int oldbottomMargin = bottomMargin;
   //-----------------------------------------------------------
   // protected methods
   //-----------------------------------------------------------
   protected void print(boolean currentLogicalPageOnly, boolean endJob) {

      // With no print job nothing is printed and nothing is reported, so showPrintJob or
      // setPrintJob must be called first.
      if (pjob != null) {
         printPages(pjob, currentLogicalPageOnly);

         if (endJob)
            pjob.end();
      }
   }

   /**
    * Prints a header and footer section.
    *
    * @param  g      The Graphics object used to draw the header and footer section.
    */
   protected void printHeaderAndFooter(Graphics g) {

      int currentMarginAdjust = getMarginAdjustment();

      // Heights of -1 are the marker left by calcMargins(null); they are measured here on demand,
      // and the restore of saved margins at the end is skipped because no adjustment was applied
      // for this page.
      if ((headerHeight == -1) && (footerHeight == -1)) {
         calcHeaderAndFooterHeights(g);
         currentMarginAdjust = IGNORE_HEADERS_AND_FOOTERS;
      }


      int headerY = 0;
      int footerY = 0;
      int headerTopY = 0;
      int headerHeightExtent = 0;
      int footerHeightExtent = 0;

      // The switch reads the stored preference, not currentMarginAdjust, so layout still follows
      // the user setting even when the margin restore below is suppressed.
      switch (getMarginAdjustment()) {
         case IGNORE_HEADERS_AND_FOOTERS:
             headerTopY = 0;
             // In this mode the header box spans the whole page height, so headers are drawn
             // without reserving space and may overlap the body.
             headerHeightExtent = paperHeight;
             footerHeightExtent = footerHeight;
             footerY = paperHeight - footerHeight;
             break;
         case ADJUST_FOR_HEADERS_AND_FOOTERS:
             headerTopY = 0;
             headerHeightExtent = headerHeight;
             footerHeightExtent = footerHeight;
             footerY = paperHeight - footerHeight;
             break;
         case OCCLUDE_HEADERS_AND_FOOTERS:
             headerTopY = 0;
             // Occluding confines the header to the top margin and the footer to the bottom margin
             // less the left footer's own inset; with a 72 point bottom margin and a 4 point inset
             // the footer box is 68 points tall.
             headerHeightExtent = topMargin;
             footerHeightExtent = bottomMargin - LeftFooter.getMargin();
             // A footer shorter than the bottom margin sits flush with the paper bottom; a taller
             // one is pinned to the margin line so it cannot grow past it.
             if (footerHeight < bottomMargin)
                 footerY = paperHeight - footerHeight;
             else
                 footerY = paperHeight - bottomMargin;
             break;
      }
      headerY = headerTopY;

      // All six sections get the full printable width but start at 0, one third and two thirds of
      // it; with a width of 468 the starts are 0, 156 and 312.
      int width = printableWidth;

      // Translates current X coordinate system
      g.translate(leftMargin, 0);

      // Sections are painted for the logical page the view shows, which can differ from the data
      // source position until checkDataSourceLogPage resyncs it.
      int hPos[] = viewLogPage.getHPos();

      // Use the left-most third of the header rect for the left header section.
      LeftHeader.paint(g, 0, headerY, width, headerHeightExtent, 
                       getCallback(HEADER_LEFT), record.pageNum, hPos);

      // Use the middle third of the header rect for the center header section.
      CenterHeader.paint(g, width / 3, headerY, width, headerHeightExtent,
                         getCallback(HEADER_CENTER), record.pageNum, hPos);

     // Use the right-most third of the header rect for the right header section.
      RightHeader.paint(g, width * 2 / 3, headerY, width, headerHeightExtent,
                        getCallback(HEADER_RIGHT), record.pageNum, hPos);

   // Use the left-most third of the footer rect for the left footer section.
      LeftFooter.paint(g, 0, footerY, width, footerHeightExtent,
                       getCallback(FOOTER_LEFT), record.pageNum, hPos);

   // Use the middle third of the footer rect for the center footer section.
      CenterFooter.paint(g, width / 3, footerY, width, footerHeightExtent,
                         getCallback(FOOTER_CENTER), record.pageNum, hPos);

      // Use the right-most third of the footer rect for the right footer section.
      RightFooter.paint(g, width * 2 / 3, footerY, width, footerHeightExtent,
                        getCallback(FOOTER_RIGHT), record.pageNum, hPos);

      // Translates the current X,Y  coordinate system
      g.translate(-leftMargin, 0);
      // adjustMargins widened the margins only for this page; restoring the saved user values here
      // keeps the enlargement from piling up across pages.
      if (currentMarginAdjust == ADJUST_FOR_HEADERS_AND_FOOTERS) {

         topMargin =  oldtopMargin; //restore the top margin
         bottomMargin = oldbottomMargin; //restore the bottom margin
      }
   }

   /**
    * Calculates the header and footer heights and adjusts the margins if needed.
    *
    * @param  g      The Graphics object used to measure the header and footer sections.
    */
   protected void calcMargins(Graphics g) {

      // A null Graphics cannot measure text, so both heights are set to -1 to force a fresh
      // measurement when the next header or footer is drawn.
      if (g == null) {
         // Need to do this if a header or footer is changed.
         headerHeight = -1;
         footerHeight = -1;
         return;
      }
      
      calcHeaderAndFooterHeights(g);
      // Margins are widened only in the adjust mode; the other modes keep the user margins and let
      // headers and footers overlap or be clipped.
      if (getMarginAdjustment() == ADJUST_FOR_HEADERS_AND_FOOTERS) {

         adjustMargins();
      }
   }

   /**
    * The current margins are saved first so printHeaderAndFooter can put them back after the page;
    * each margin grows to fit the tallest section and never shrinks.
    */
   protected void adjustMargins() { 

      //Save the current margin settings to be restored
      oldtopMargin = topMargin;
      oldbottomMargin = bottomMargin;

      // adjust top margin if necessary, based on header height
      if (headerHeight > topMargin)
         topMargin = headerHeight;

      if (footerHeight > bottomMargin)
         bottomMargin = footerHeight; 
   }

   /**
    * Call this before printing a page if you want the headers AND THE FOOTERS
    * TO BE DIFFERENT SIZES ON DIFFERENT PAGES. Otherwise,hopefully, you won't want to call this method.
    * It is called implicitly if you set a margin adjustment mode of
    * ADJUST_FOR_HEADERS_AND_FOOTERS
    */
   public void calcHeaderAndFooterHeights(Graphics g) {
      // Every section measures through record.pageNum, so record must be set before this runs or
      // it fails with a NullPointerException.
      int hPos[] = viewLogPage.getHPos();
      int temp = 0;
      // Uses the height of the largest region.
      footerHeight =  LeftFooter.calcMaximumHeight(g, getCallback(FOOTER_LEFT), record.pageNum, hPos);
      temp = CenterFooter.calcMaximumHeight(g, getCallback(FOOTER_CENTER), record.pageNum, hPos);
      footerHeight = Math.max(footerHeight, temp);
      temp = RightFooter.calcMaximumHeight(g, getCallback(FOOTER_RIGHT), record.pageNum, hPos);
      footerHeight = Math.max(footerHeight, temp);

      // Header height is remeasured only in the adjust mode; in other modes it keeps its earlier
      // value, which may still be -1 from calcMargins(null).
      if (getMarginAdjustment() == ADJUST_FOR_HEADERS_AND_FOOTERS) {

         headerHeight = LeftHeader.calcMaximumHeight(g, getCallback(HEADER_LEFT), record.pageNum, hPos);
         temp = CenterHeader.calcMaximumHeight(g, getCallback(HEADER_CENTER), record.pageNum, hPos);
         headerHeight = Math.max(headerHeight, temp);
         temp = RightHeader.calcMaximumHeight(g, getCallback(HEADER_RIGHT), record.pageNum, hPos);
         headerHeight = Math.max(headerHeight, temp);
      }
   }

    /**
    * Check if there is no data to print.
    */
   protected boolean checkForNoData() {
     DataAccess dataAccess = dataView.getModel().getDataAccess();
     try {
        // edge 1 holds the rows, edge 0 the data columns
        if (dataAccess.getEdgeExtent(1) == 0 || 
            dataAccess.getEdgeExtent(0) == 0) {
           return true;
        } else {
           return false;
        }
     } catch (Exception e) {
       dataView.getErrorHandler().error(e, getClass().getName(), "checkForNoData");
     }
     // Any failure reading the extents is reported, and the view is then treated as having no
     // data, so nothing is printed.
     return true;
   }

   protected boolean checkDataSourceLogPage() {
      boolean ok = true;
      try {
         // edge 2 is the page edge
         HPosWrapper edgeCurrentHPos = new HPosWrapper(dataView.getModel().getDataAccess().
                                                       getEdgeCurrentHPos(2));
         // Equality is by element, so a fresh array with the same positions counts as the same
         // page and causes no edge change.
         if (!viewLogPage.equals(edgeCurrentHPos)) {
            ok = false;
            int hPos[] = viewLogPage.getHPos();
            // The last index passed is length - 1, or -1 when there is no position array, matching
            // the call made in setLogicalPage.
            int hPosLast = -1;
            if (hPos != null)
               hPosLast = hPos.length - 1;
            changePageEdgeCurrentHPos(hPos, hPosLast);
         }
      } catch (DataException e) {
         dataView.getErrorHandler().error(e, getClass().getName(), "checkDataSourceLogPage");
      }
      // Returns false whenever the edge had to be moved, even if the move then failed and was only
      // reported to the error handler.
      return ok;
   }

   protected boolean changePageEdgeCurrentHPos(int[] pageHPos, int lastIndex) throws EdgeOutOfRangeException, LayerOutOfRangeException, SliceOutOfRangeException, DataDirectorException {
      // Edge 2 is the page edge; lastIndex tells the data director how many entries of pageHPos to
      // apply.
      return dataView.getModel().getDataDirector().changeEdgeCurrentHPos(2, pageHPos, lastIndex);
   }

   protected int fetchRowBlock(int firstRow, int lastRow) {
      int error = -1;
      try {
         // Index 0 of each range covers every data column and index 1 the requested rows, so the
         // whole width of those rows is fetched at once.
         int from[] = new int[2];
         int to[] = new int[2];
         from[0] = 0;
         to[0] = dataView.getModel().getDataAccess().getEdgeExtent(0) - 1;
         from[1] = firstRow;
         to[1] = lastRow;
         // fetch block of data
         if (!dataView.getModel().getDataAccess().isFetched(from, to)) {
            if (dataView.getModel().getDataAccess().forceFetch(from, to)) {
               // After a forced fetch succeeds, the wait markers for the fetched rows are cleared
               // so those rows no longer draw as pending.
               for (int i = from[1]; i <= to[1]; i++) {
                  if (dataView.getWaitDataForRow(i) != null) {
                     dataView.setWaitDataForRow(i, null);
                  }
               }
            } else {
               dataView.getErrorHandler().log("could not fetch rows", getClass().getName(), "fetchRowBlock");
            }
         }
         // Returns lastRow even when the fetch could not be done and was only logged; -1 comes
         // back only after a DataException.
         error = lastRow;

      } catch (DataException e) {
         dataView.getErrorHandler().error(e, getClass().getName(), "fetchRowBlock");
      }
      return error;
   }

  

   
}
