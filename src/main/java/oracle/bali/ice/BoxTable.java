package oracle.bali.ice;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 *  This class implements a table Box.  Note that the table itself is a Box,
 *  containing 1 or more BoxTableCell Boxes.  Each BoxTableCell contains 1 
 *  or more "regular" Boxes.  
 *
 */

 class BoxTable extends Box implements ActiveBox { 
	private Vector cellInfos;    // the entire list of CellInfos for the table
	private CellInfo capCellInfo;		 // the caption cell info 
	private int capVAlign;       // caption vertical alignment
	private int capY;				    // y-position of caption
	private int capHeight;		 // height of caption

	private int cur_row;         // current row, -1 if no <tr> seen
	private int cur_col;         // current column
	private int numRows;			 // number of rows in the table.
	private int numCols;			 // number of cols in the table.
	private BoxTableCell cur_cell; 	     // current cell
	private Color cur_bgColor;   // current cell bg color
	private int row_align	   = 1;	 // row alignment 0 = left, 1 = right, 2 = center
	private int row_valign     = 2;  // cell vert. alignment: 0=top,1=bottom,2=center
	private Color bgColor      = null; // use default back ground color
	private Color rowBgColor   = null; 

	private int table_width;         // standard arg to <table> 
	private int border_size;    
	private int cell_spacing = 3;	 // default to HTML default
	private int cell_padding = 1;	 // default to HTML default

	private int colCoord[];		 // column x coordinate
	private int rowCoord[];		 // row y coordinate
	private int colWidth[];      // column width-including spacing and padding
	private int rowHeight[];	 // row height-including spacing and padding

	//
	// Enhancements used for layout
	//
	private Dimension tableMinMax; // the min/max dimensions for table (includes border)
	private int colMinWidth[];	 // minimum column width
	private int colMaxWidth[];	 // maximum column width

	/// vertical alignments
	static final int ALIGN_TOP = 0;
	static final int ALIGN_BOTTOM = 1;
	static final int ALIGN_MIDDLE = 2;

	/**
	 *  Constructor for table.  A table is a special Box in the sense that it
	 *  contains a list of other Boxes.  Each cell in the table is really
	 *  a BoxTableCell that contains a list of Boxes.
	 *
	 *  @param container The DocContainer that is being constructed
	 *  @param width, the width of the table from the html input.
	 *         if width <0, percentage of page width
	 *  @param border_size, size of the border from the html input
	 *  @param bgColor, background color of the table, may be null
	 */
	BoxTable(DocContainer container, int width, int border_size, Color bgColor) {
		super(container);
		table_width = width;
		this.border_size = border_size;
	
		cur_row    = -1;  
		cur_col    = 0;
		numRows	   = 0;
		numCols	   = 0;
		cur_cell   = null;
		cur_bgColor = null;
		cellInfos = new Vector();

		tableMinMax = null;
		capCellInfo = null;
		capHeight	= 0;
		capY		= 0;	

		this.bgColor = bgColor;
	}

	/////   PRIVATE METHODS ///////////////////////////////////////

	/**
	 * Return the size of the table header.  This routine returns the height
	 * of the repeated part of the table column headers.
	 */
	private int _getRepeatHeight() {
		DocContainer thisContainer = getDocContainer();
		int numHeaderRows = thisContainer.getRowDepth();

		// rowCoord[k] is the top of the first row after the header rows, so this is the header
		// height without the top border. It needs layout to have filled rowCoord, and the header
		// depth must be less than numRows.
		return ( numHeaderRows > 0 ? rowCoord[numHeaderRows] - border_size : 0);
	}

	/**
	 * Return the size of the table row header.  This routine returns the width
	 * of the repeated part of the table rows.
	 */
	private int _getRepeatWidth() {
		DocContainer thisContainer = getDocContainer();
		int numHeaderCols = thisContainer.getColumnDepth();

		// This is the header width measured the same way, from colCoord; the header depth must be
		// less than numCols.
		return ( numHeaderCols > 0 ? colCoord[numHeaderCols] - border_size : 0);
	}
	
	/**
	 * Paint the table in the current width, height, x and y.  
	 */
	private void _paintTable(Graphics g) {
		Rectangle r 	= g.getClipBounds();
		g.setColor(color);

		//
		// paint a border around the table
		//
		int borderY = (capVAlign == ALIGN_TOP) ? capHeight : 0;
		for (int n = 0; n < border_size; n++) {
			g.draw3DRect(n, n + borderY, width - (n * 2) - 1,
				height - capHeight - (n * 2) - 1,
				true);
		}

		//
		// paint the cells in this table, one for each item on the
		// cellinfos vector
		//

		int n = cellInfos.size();
		int cellX, cellY, cellW, cellH;
		for (int i = 0; i < n; i++) {
			CellInfo ti = (CellInfo)cellInfos.elementAt(i);
			cellX = colCoord[ti.col];
			cellY = rowCoord[ti.row];
			// Starting at -cell_spacing removes the trailing spacing that is included in each
			// stored column width and row height.
			cellW = -cell_spacing;
			cellH = -cell_spacing;	// remove spacing at end of cell
			for (int m = 0; m < ti.colspan && (ti.col + m) < numCols; m++)
				cellW += colWidth[ti.col + m];
			for (int m = 0; m < ti.rowspan && (ti.row + m) < numRows; m++)
				cellH += rowHeight[ti.row + m];

			// see if we need to paint this cell
			if (r.x > cellX + cellW ||
				r.y > cellY + cellH ||
				cellX > r.x + r.width ||
				cellY > r.y + r.height)
				continue;

			//
			// paint the background of the cell if a color was specified
			// for the cell
			//
			if (ti.bgColor != null) {
				g.setColor(ti.bgColor);
				g.fillRect(cellX, cellY, cellW, cellH);
			}
			// draw the original border's color
			g.setColor(color);

			//
			// if the table was specified as having a border, 
			// then draw a border around each cell
			//
			if (border_size > 0)
				g.draw3DRect(cellX - 1, cellY - 1, 
					cellW + 1, cellH + 1, false);

			//
			// translate to the cell's origin and call paint
			//
			int a = cellX + cell_padding;
			int b = cellY + cell_padding;
			g.translate(a, b+ti.add_y);
			ti.cell.paint(g);
			g.translate(-a, -(b+ti.add_y)); 
		}

		// paint a caption if possible
		if (capCellInfo != null) {
			CellInfo ci = capCellInfo;
			BoxTableCell cell = ci.cell;
			int x = 0;
			int y = capY;
			int w = cell.getWidth();
			int h = cell.getHeight();
			// This returns rather than continuing, because the caption is painted last.
			if (r.x > x + w || r.y > y + h ||
				x > r.x + r.width ||
				y > r.y + r.height)
				return;

			x += cell_padding;
			y += cell_padding;
			g.translate(x, y + ci.add_y);
			cell.paint(g);
			g.translate(-x, -y -ci.add_y);
		}
	}

	/////   ACTIVE METHODS ////////////////////////////////

	/**
	 * turn off animations in table
	 */
	public void activeHide() {
		int  n = cellInfos.size();
		for (int i = 0; i < n; i++) {
			CellInfo ti = (CellInfo)cellInfos.elementAt(i);
			ti.cell.activeHide();
		}
		if (capCellInfo != null)
			capCellInfo.cell.activeHide();
	}
	/**
	 * where an animation is the current one, stop it
	 * so we can draw something else.
	 */
	public void activeInterrupt() {
		// pass the interrupt on to each cell
		int  n = cellInfos.size();
		for (int i = 0; i < n; i++) {
			CellInfo ti = (CellInfo)cellInfos.elementAt(i);
			ti.cell.activeInterrupt();
		}
		if (capCellInfo != null)
			capCellInfo.cell.activeInterrupt();
	}
	/**
	 * turn on animations in table
	 */
	public void activeShow() {
		int  n = cellInfos.size();
		for (int i = 0; i < n; i++) {
			CellInfo ti = (CellInfo)cellInfos.elementAt(i);
			ti.cell.activeShow();
		}
		if (capCellInfo != null)
			capCellInfo.cell.activeShow();
	}

	/**
	 * add a new box to the current cell
	 */
	void addBox(Box box) {
		//if we haven't seen a <td> command yet, add 1 of them
		if (cur_cell == null) 
			addTableCell(1, 1, 0, 0);
		cur_cell.addBox(box);
		if (cur_bgColor != null)
			box.setBackColor(cur_bgColor);
	}

	/**
	 * Add a caption to the table
	 */
	void addCaption(int va) {
		capVAlign = va;
		cur_bgColor =null;
		cur_cell = new BoxTableCell();
		capCellInfo = new CellInfo(cur_cell, 0, 0, 1, 1, -1, -1);
	}

	/**
	 * Add a new cell to the current row, adding it 
	 * to the table widget.
	 */
	void addTableCell(int colspan, int rowspan, int set_width, int set_height) {
		CellInfo ti;

		// if this is the first cell, use row 0
		if (cur_row < 0)
			cur_row = 0;

		// check for a rowspan from an earlier row into this row
		// if we have to change cur_col, re-check, as current is 
		// no longer valid.
		int lastCol = -1, size = cellInfos.size();
		// When a rowspan from an earlier row covers the columns the new cell would take, cur_col
		// jumps past it and the scan restarts. lastCol only rises, so the loop ends. Because i is
		// reset to 0 and then incremented, element 0 is not checked again.
		for (int i = 0; i < size; i++) {
			ti = (CellInfo) cellInfos.elementAt(i);
			
			if ((ti.row < cur_row)
				&&
				((ti.row + ti.rowspan) > cur_row)
				&&
				(ti.col >= cur_col)
				&&
				((cur_col + colspan) > (ti.col))
				&& (lastCol < ti.col) )  // non-repeat
			{
				cur_col = ti.col + ti.colspan;
				lastCol = ti.col;
				i = 0;	// start search over
			}
		}

		// create the new cell and
		// store it in the table info, for renderering, setting cell
		// alignment
		//
		cur_cell = new BoxTableCell();
		cur_bgColor = null;
		ti = new CellInfo(cur_cell, cur_col, cur_row,
			colspan, rowspan, set_width, set_height);
		cellInfos.addElement(ti);

		// set the vertical alignment for this cell
		setCellVAlign(row_valign);

		// set the bg color for this cell if specified
		if (rowBgColor != null)
			setCellBgColor(rowBgColor);

		// look at the total number of rows and cols in this table
		numRows = cur_row + 1;
		if ((cur_col + 1) > numCols)
			numCols = cur_col + 1;

		// increment the cur_col by the number of colspans specified
		cur_col += colspan;
	}

	/**
	 * Add a new row to the current table
	 */
	void addTableRow() {
		cur_row++;
		cur_col = 0;
		cur_cell = null;
		cur_bgColor = null;
		// Each new row resets its alignment, valign and background to the table defaults.
		row_align = ALIGN_BOTTOM;
		row_valign = ALIGN_MIDDLE;
		rowBgColor = bgColor;
	}

	/**
	 * Find X page break based on a proposed table width.  The X at which
	 * a page break can occur is after the table headers.
	 */
	Point findXPageBreak(int width) 
	{
		Point  p = null;
		int	   xpos = getX();
		int	   colDepth;

		// get the depth - will be >= 0
		DocContainer thisContainer = getDocContainer();
		colDepth	     = thisContainer.getColumnDepth();	

		// adjust width for X position of this table.
		width -= xpos;

		// iterate through through all columns in this table, looking for the 
		// first column that overlaps with the given width.  That's 
		// where we want to split the page, and hence indent the page
		//
		int	    col_x;				// X position of the column

		// The search starts after the repeated header columns, since a break inside the headers is
		// not allowed. The Point holds the absolute break x and the x less the border and the
		// repeated header width; (-1, -1) means the table fits.
		for (int col=colDepth; col < numCols; col++) {
			col_x = (int) colCoord[col];
			if (col_x + colWidth[col] > width) {				
				// print the header width, col - header depth, as the
				// thing to indent by.
				col_x += xpos;
				p = new Point(col_x, col_x - border_size - _getRepeatWidth());
				return p;
			}
		}	
		return new Point(-1, -1);		 
	}

	/**
	 * Find the Y page break based on a proposed row height.
	 * The Y at which a page break can occur is
	 * after the table column headers.
	 */
	Point findYPageBreak(int height)
	{
		Point  p = null;

		int	   rowDepth;		// number of rows in the depth
		int	   ypos = getY();
		int	   h;

		// get the depth - will be >= 0
		DocContainer thisContainer = getDocContainer();
		rowDepth	     = thisContainer.getRowDepth();	

		// adjust height for Y position of this table.
		height -= ypos;

		//
		// iterate through through all rows in this table
		// until a point that will overlaps with the given height.
		//
		for (int row=rowDepth;row < numRows;row++) {
			// The same rule applies to rows: the x of the Point is the break y, and the y of the
			// Point is that value less the border and the header height.
			if (rowCoord[row] + rowHeight[row] > height) {
				h = rowCoord[row] + ypos;
				p = new Point(h, h - border_size - _getRepeatHeight());
				return p;
			}
		} 
		return new Point(-1, -1);
	} 

	/**
	 * Finish the table.  This really just allocates space for the arrays.
	 */
	void finishTable() {
		// This must run after all cells have been added and before layout, because every array is
		// sized by the final numRows and numCols.
		colWidth = new int[numCols];
		rowHeight = new int[numRows];

		colCoord = new int[numCols];
		rowCoord = new int[numRows];

		colMinWidth = new int[numCols];
		colMaxWidth = new int[numCols];

	}

	/**
	 * Get a box containing an anchor with the specified name
	 * within the table
	 */
	Box getAnchorBox(String name) {
		// find an anchor in the object's box
		Box b = super.getAnchorBox(name);
		if (b != null)
			return b;

		// look in the table
		int n = cellInfos.size(), i = 0;
		while (i < n && b == null) {
			CellInfo ti = (CellInfo)cellInfos.elementAt(i);
			b = ti.cell.getAnchorBox(name);
			i++;
		}

		// look in the caption if possible
		if (b ==null && capCellInfo != null) 
			b = capCellInfo.cell.getAnchorBox(name);
		return b;
	}

	/**
	 * get the alignment for the row: 0=left, 1=right, 2=center
	 */
	int getRowAlign() {
		return row_align;
	}

	/**
	 * layout the table in the width specified used min/max.
	 * This implementation divides the width proportional
	 * to the range of values from min to max.
	 *<p>
	 * To do layout, we have to iterate over every entry on the cellInfos to
	 * compute the height of each cell. 
	 */
	void layout(int w, boolean forceSmaller) 
	{
		int c, m, n = cellInfos.size();
		int a, b;
		CellInfo ti;

		// A forced smaller layout returns at once and leaves the earlier layout unchanged.
		if (forceSmaller) {
			//  don't attempt to layout within called because
			//  we may have been called by this routine. 
			return;
		}

		//
		//  do a minMaxLayout if one has not already been done.
		//
		if (tableMinMax == null) {
			minMaxLayout();
		}

		//
		//  Clear the storage for the columns and rows.
		//
		for (c = 0; c < numCols;c++) {
			colWidth[c] = 0;
			colCoord[c] = 0;
		}
		for (c = 0; c < numRows;c++) {
			rowHeight[c] = 0;
			rowCoord[c] = 0;
		}

		//
		// set the table width based on percentage of canvasWidth, or 
		// absolute width.  If the table width is less than 0, 
		// then use it as a percent.
		//
		if (table_width < 0) {
			// Negative table_width is a percentage of the offered width, so -w * table_width gives
			// a positive result; for example w=800 and table_width=-50 give 400.
			w = (-w * table_width) / 100; // a percent of width
		} else if (table_width > 0) {
			// if a width was given, use it, adding the
			// cell spacing and cell padding on both sides.
			w = table_width + ((cell_spacing + cell_padding) * 2);
		}

		//
		//  if the table is wider than the preferred width, then
		//  divide the surplus up proportionally
		//
		if (w >= tableMinMax.height) {
			//
			//  if the table width that the user specified is zero,
			//	then just use the maximum widths
			//
			if (table_width == 0) {
				for (c = 0;c < numCols;c++) {			
					colWidth[c] = (int)colMaxWidth[c];
				}
			} else {
				// Each column grows by its share of the surplus in proportion to its max width;
				// for example max 100, w 150 and total max 100 give 100 + 100*50/100 = 150. If b
				// is zero, a and b are both set to 1 so there is no division by zero.
				a = w - tableMinMax.height;
				b = tableMinMax.height;  
				if (b == 0) {
					b = 1;
					a = 1;
				}
				for (c = 0;c < numCols;c++) {
					colWidth[c] = (int)colMaxWidth[c] 
						+ ((int)colMaxWidth[c]*a)/b;
				}
			}
		} 
		//
		//  if the table width is smaller than the smallest possible
		//  width, use the mins
		//
		else if (w <= tableMinMax.width) {
			for (c = 0;c < numCols;c++) {			
				colWidth[c] = (int)colMinWidth[c];
			}
		} 
		//
		//  if the table is between the extremes, interpolate
		//
		else { 
			// Interpolate each column between its min and max by the same fraction; for example
			// min 20, max 60, w 40 past the table min and range 80 give 20 + 40*40/80 = 40.
			a = w - tableMinMax.width;
			b = tableMinMax.height - tableMinMax.width;  
			// A zero range would divide by zero, so a and b are set to 1 and each column gets its
			// max width.
			if (b == 0) {
				b = 1;
				a = 1;
			}
			int minWidth;
			int maxWidth;
			for (c = 0;c < numCols;c++) {
				minWidth = (int)colMinWidth[c];
				maxWidth = (int)colMaxWidth[c];
				colWidth[c] = minWidth + ((maxWidth-minWidth)*a)/b;
			}
		}

		// add the column widths to get the width of each cell
		for (m = 0; m < n; m++) {
			ti = (CellInfo)cellInfos.elementAt(m);
			int colspan = ti.colspan;
			// Clamp spans that run past the last column so colWidth is never indexed out of range.
			if ((ti.col + colspan) > numCols)
				colspan = numCols - ti.col;

			w = 0;
			for (c = 0; c < colspan; c++) {
				w += colWidth[ti.col + c];
			}
			// lay the cell out with the calculated widths.
			ti.cell.layout(w, w);
		}

		// total up table heights for each row
		for (m = 0; m < n; m++) 
		{
			ti = (CellInfo)cellInfos.elementAt(m);
			int rowspan = ti.rowspan;
			if ((ti.row + rowspan) > numRows)
				rowspan = numRows - ti.row;
		
			// skip cells with a rowspan > 1
			if (rowspan > 1)
				continue;

			// calculate height of non-spanned rows
			int h = ti.cell.size().height;
			// use the manually set height from <td> if greater
			if (ti.set_height > h)
				h = ti.set_height;

			// update the rowHeight array if the new height is 
			// larger than a value computed for some other cell
			if (h > rowHeight[ti.row])
				rowHeight[ti.row] = h;
		}

		// now handle all the row spans
		for (m = 0; m < n; m++) {
			ti = (CellInfo)cellInfos.elementAt(m);
			int rowspan = ti.rowspan;
			if ((ti.row + rowspan) > numRows)
				rowspan = numRows - ti.row;
		
			// skip cells with a rowspan <= 1
			if (rowspan <= 1)
				continue;

			// compute height of spanned rows
			int h = ti.cell.size().height;
			// use the manually set height from <td> if greater
			if (ti.set_height > h)
				h = ti.set_height;

			// add up rows spans as seen so far
			int tmpHeight = 0;
			for (c = 0 ; c < rowspan ; c++)
				tmpHeight += rowHeight[ti.row + c];
			
			// if the height is bigger than the current table rows,
			// add spread a fraction of the height across all rows
			// with the same fraction
			if (tmpHeight < h) {
				// Extra height is spread in proportion to existing row heights; for example rows
				// 10 and 30 and a cell of 60 give 10+5 and 30+15. Integer division can leave the
				// total a few pixels short.
				if (tmpHeight > 0) {
					for (c = 0 ; c < rowspan ; c++) {
						rowHeight[ ti.row + c] +=
							(h-tmpHeight)*rowHeight[ ti.row + c] / tmpHeight;
					}
				} else {
					// give each tr an even-chunk of the current height
					c = h / rowspan;
					for (int i = 0 ; i < rowspan ; i++) {
						rowHeight[ ti.row + i] += c;
					}
				}
			}
		}

		//
		// make one final pass and compute the table
		// width and height
		//
		a = border_size + cell_spacing; // border, then cell_spacing
		for (c = 0 ; c < numCols ; c++) {
			colCoord[c] = a;
			// add in the cell padding as well.
			colWidth[c] += cell_spacing + 2 * cell_padding;
			a += colWidth[c];
		}

		w = a + border_size;

		b = 0;
		capHeight = 0;

		//
		// layout a caption if possible.  We layout the caption
		// here to account for a cell_padding, and to just make the caption
		// one big cell that fits to the tables's width
		//
		if (capCellInfo != null) {
			// The caption is laid out across the full table width less padding on both sides, so
			// layout must come after the column widths are final.
			capCellInfo.cell.layout(w - cell_padding * 2, w - cell_padding * 2);
			capHeight = capCellInfo.cell.getHeight() + 
				cell_spacing + cell_padding * 2;
		}

		b += border_size + cell_spacing;  // top, cell_spacing
		// A top caption pushes the rows and border down by capHeight; otherwise the caption is
		// placed below the bottom border at capY.
		if (capVAlign == ALIGN_TOP) {
			capY = 0;
			b += capHeight;	
		}

		for (c = 0 ; c < numRows ; c++) {
			rowCoord[c] = b;
			// add in the cell padding as well.
			rowHeight[c] += cell_spacing + 2 * cell_padding;
			b += rowHeight[c];
		}

		int h = b + border_size;

		if (capVAlign != ALIGN_TOP) {
			capY = h;
			h += capHeight;
		}

		// now compute the final height and size of this table
		resize(w,h);

		// see if any cells need to be vertically centered

		for (int i = 0; i < n; i++) {
			ti = (CellInfo)cellInfos.elementAt(i);
			int spanY = 0;
			for (m = 0; m < ti.rowspan && (ti.row + m) < numRows; m++)
				spanY += rowHeight[ti.row + m];
			// spanY is the inner height that is available to the cell; add_y offsets its content
			// for middle or bottom alignment and can be negative if the content is taller.
			spanY -= cell_spacing;	// remove spacing at end of cell
			// remove the top & bottom padding
			spanY -= cell_padding * 2;	

			int tH = ti.cell.size().height;

			// do calculations to determine how far to translate.
			if (ti.valign == ALIGN_MIDDLE)
				ti.add_y = (spanY - tH) / 2;
			else if (ti.valign == ALIGN_BOTTOM)
				ti.add_y = (spanY - tH);
			else
				ti.add_y = 0;
		}
	}

	/**
	 * layout the table with minWidth and a maxWidth for the overall
	 * table structure.
	 */
	Dimension minMaxLayout() {
	
		int	   c, n;
		int	   a,b;

		// return the min/max if it was already done
		if (tableMinMax != null) {
			return tableMinMax;
		}

		// do each of the 1 td spanned items.  This gets the minimum
		// width it takes to layout the stuff and uses this 
		// as a minWidth.  the max is the longest behavior
		//  this is a basic pass to get the columns sizes for
		// the rows
		n = cellInfos.size();
		for (a = 0 ; a < n ; a++) {
			CellInfo ti = (CellInfo)cellInfos.elementAt(a);

			int colspan = ti.colspan;
			if ((ti.col + colspan) > numCols)
				colspan = numCols - ti.col;

			// if we have a colspan > 1, then handle it below
			if (colspan > 1)
				continue;

			ti.cell.minMaxLayout();
			int minCell = ti.cell.getMinWidth();
			int maxCell = ti.cell.getMaxWidth();

			// apply cell width manually set with <td>
			if (ti.set_width > 0) {
				// A width set on the cell replaces the max width but never goes below the
				// content's minimum.
				if (ti.set_width >= minCell)
					maxCell = ti.set_width;
				// use the constrained min value if it is larger
				else 
					maxCell = minCell;
			}					

			// increase the col size for this cell spans only 1 td
			// also, make sure we get the longest col requirement
			if (colMinWidth[ti.col] < minCell) 
				colMinWidth[ti.col] = minCell;
			if (colMaxWidth[ti.col] < maxCell) 
				colMaxWidth[ti.col] = maxCell;
		}

		// now handle the td's that have a colspan > 1 
		// this gets the preferred size it takes 
		for (a = 0 ; a < n ; a++) {
			int m;
			CellInfo ti = (CellInfo)cellInfos.elementAt(a);
			int colspan = ti.colspan;
			if ((ti.col + colspan) > numCols)
				colspan = numCols - ti.col;
			
			if (colspan <= 1)
				continue;

			ti.cell.minMaxLayout();
			int minCell = ti.cell.getMinWidth();
			int maxCell = ti.cell.getMaxWidth();

			if (ti.set_width > 0) {
				if (ti.set_width >= minCell)
					maxCell = ti.set_width;
				else
					maxCell = minCell;
			}

			for (m = 0, b = 0 ; m < colspan ; m++) {
				b += colMinWidth[ti.col + m];
			}

			// increase col size is greater
			if (b < minCell) {	// if this is bigger than the cols size
				if (b > 0) {
					// add in longest
					for (m = 0 ; m < colspan ; m++) {
						// A spanning cell widens its columns in proportion to their current
						// widths. When they are all zero, the width is split evenly, and the
						// remainder is lost.
						colMinWidth[ti.col+m] += (minCell-b) *
							colMinWidth[ti.col+m] / b;
					}
				} else {
					// give each column an even-chunk of the width
					m = minCell / colspan;
					for (int i = 0 ; i < colspan ; i++) {
						colMinWidth[ti.col+i] = m;
					}
				}
			}

			for (m = 0, b = 0 ; m < colspan ; m++) {
				b += colMaxWidth[ti.col + m];
			}

			// increase col size is greater
			if (b < maxCell) {	// if this is bigger than the cols size
				if (b > 0) {
					// add in longest
					for (m = 0 ; m < colspan ; m++) {
						colMaxWidth[ti.col+m] += (maxCell-b) *
							colMaxWidth[ti.col+m] / b;
					}
				} else {
					// give each column an even-chunk of the width
					m = maxCell / colspan;
					for (int i = 0 ; i < colspan ; i++) {
						colMaxWidth[ti.col+i] = m;
					}
				}
			}
		}

		// compute the final width of the table, count
		// borders, cell_spacing and cell_padding
		n = border_size * 2 + cell_spacing * 
			(numCols + 1) + cell_padding * 2 * numCols;

		b = n;
		for (c = 0 ; c < numCols ; c++) {
			n += colMinWidth[c];
			b += colMaxWidth[c];
		}

		// save the min width for table into our global table
		tableMinMax = new Dimension(n, b);
		return tableMinMax;
	}

	/**
	 * find a box in the table that contains this x and y.  Only clicks
	 * within one of the cells in the table are interesting.
	 */
	Box mouseClicked(int x, int y)
	{
		int n = cellInfos.size();
		int ax, ay;
		// Index n stands for the caption, so the loop runs one step past the cells.
		for (int m = 0; m <= n; m++) {
			CellInfo ti;

			// to minimize processing, include the cap as the last element,
			// and loop from 0 to n, adjusting
			if (m < n) {
				ti = (CellInfo)cellInfos.elementAt(m);
				ax = colCoord[ti.col] + cell_padding;
				ay = rowCoord[ti.row] + cell_padding + ti.add_y;
			} else {
				if (capCellInfo == null)
					break;
				ti = capCellInfo;
				ax = cell_padding;
				ay = capY + cell_padding;
			}
			int w = ti.cell.getWidth();
			int h = ti.cell.getHeight();

			// with BoxTableCell, we must step into the rectangle and ask
			// the cell itself if it knows something about this point
			if (x >= ax && x < ax + w && y >= ay && y < ay + h)
				return ti.cell.mouseClicked(x-ax, y-ay);
		}
		return null;
	}

	/**
	 * find a box in the table that contains this x and y.  Only moves
	 * within one of the cells in the table are interesting.
	 */
	Box mouseMoved(int x, int y, boolean exactlyOn) {
		int   	   n = cellInfos.size();
		CellInfo   ti;
		int	   	   ax, ay;
		for (int i = 0; i <= n; i++) {
			// to minimize processing, include the cap as the last element,
			// and loop from 0 to n, adjusting
			if (i < n) {
				ti = (CellInfo)cellInfos.elementAt(i);
				ax = colCoord[ti.col] + cell_padding;
				ay = rowCoord[ti.row] + cell_padding + ti.add_y;
			} else {
				if (capCellInfo == null)
					break;
				ti = capCellInfo;
				ax = cell_padding;
				ay = capY + cell_padding;
			}
			int w = ti.cell.size().width;
			int h = ti.cell.size().height;

			// with BoxTableCell, we must step into the rectangle and ask
			// the cell itself if it knows something about this point
			if (x >= ax && x < ax + w && y >= ay && y < ay + h)
				return ti.cell.mouseMoved(x-ax, y-ay, exactlyOn);
		}
		return null;
	}

	/**
	 *  Move the entire table as well
	 */
	void move(int x, int y) {
		super.move(x, y);

		int n = cellInfos.size();
		for (int i = 0; i < n; i++) {
			CellInfo ti = (CellInfo)cellInfos.elementAt(i);
			int a = colCoord[ti.col] + x + cell_padding;
			int b = rowCoord[ti.row] + y + cell_padding;
			ti.cell.translate(a, b + ti.add_y);
		}

		// also do caption
		if (capCellInfo != null)
			capCellInfo.cell.translate(x + cell_padding, y + cell_padding + capY);
	}

	/**
	 * Draw the table
	 */
	void paint(Graphics g) {
		Rectangle r;
		r = g.getClipBounds();
	
		int hh=0, ww=0;

		// When the view is scrolled past the header, the repeated header column, header row and
		// their corner are painted again at the clip origin, and the body is then clipped to the
		// space left over.
		if ((r.x > 0) && ((ww = _getRepeatWidth()) > 0) ) {
			g.translate(r.x,0);
			g.setClip(0,r.y,ww,r.height);
			_paintTable(g);
			g.translate(-r.x,0);
		}

		if ((r.y > 0) && ((hh = _getRepeatHeight()) > 0) ) {
			g.translate(0,r.y);
			g.setClip(r.x,0,r.width,hh);
			// paint the repeating table rows
			_paintTable(g);
			g.translate(0,-r.y);
		}

		if ((ww > 0) && (hh > 0)) {
			g.translate(r.x,r.y);
			g.setClip(0, 0, ww, hh);
			_paintTable(g);
			g.translate(-r.x,-r.y);
		}
			
		// paint the table
		g.setClip(r.x+ww,r.y+hh,r.width-ww,r.height-hh);
		_paintTable(g);

		// restore the original clip
		g.setClip(r.x,r.y,r.width,r.height);
	}

	/**
	 * set the background color for the current cell
	 */
	void setCellBgColor(Color color) {
		if (cur_cell != null) {
			// change the info for the last cell
			int n = cellInfos.size() - 1;
			// The current cell is always the last CellInfo added, or the caption while a caption
			// is current.
			CellInfo ti = (capCellInfo != null && cur_cell == capCellInfo.cell)
				? capCellInfo : (CellInfo)cellInfos.elementAt(n);
			ti.bgColor = color;
			cur_bgColor = color;
		}
	}

	/**
	 * set the cell padding
	 */
	void setCellPadding(int n) {
		cell_padding = n;
	}

	/**
	 * set the cell spacing
	 */
	void setCellSpacing(int n) {
		cell_spacing = n;
	}

	/**
	 * set the vertical alignment for the cell
	 */
	void setCellVAlign(int align) {	
		if (cur_cell != null)	{
			// change the align for the last cell
			int n = cellInfos.size() - 1;
			CellInfo ti = (CellInfo)cellInfos.elementAt(n);
			ti.valign = align;
		}
	}

	/**
	 * set the preferred color for the table box (used for all borders).
	 */
	 void setColor(Color color) {
		// kludge color component if it's white or black.
		if (color.equals(Color.white))
			color = color.darker().darker();
		if (color.equals(Color.black))
			color = Color.white;
		super.setColor(color);
	}

	/**
	 * set the alignment for the row: 0=left, 1=right, 2=center
	 */
	void setRowAlign(int align) {
		row_align = align;
	}

	/**
	 * set the background color for the row
	 */
	void setRowBgColor(Color color) {
		rowBgColor = color;
	}

	/**
	 * set the vertical alignment for the row: 0=top, 1=bottom, 2=middle
	 */
	void setRowVAlign(int align) {
		row_valign = align;
	}
}
