package tdg;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import tdg.data.in.TDGDataCallbackIF;
import tdg.data.in.TDGDataGrid;
import tdg.data.in.TDGDataGridPieBar;
import tdg.data.in.TDGPreScaleIF;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;
import tdg.draw.ToolTips;
import tdg.event.TDGErrorListener;
import tdg.event.TDGErrorManager;
import tdg.event.TDGListener;
import tdg.model3d.Matrix3d;
import tdg.net.TDGRelativeURL;
import tdg.utilities.TDGTimer;

public  class Perspective  extends PerspectiveBase 
                   implements Serializable
        			, MouseListener, MouseMotionListener, TDGListener,
        			TDGErrorListener, ActionListener, KeyListener
                   {

//**  Built-in language Support  **//
protected Locale m_Locale = null;
public ResourceBundle PFJRes = null;
//**  **//

ToolTips m_ToolTipPanel = null;

protected DataStorage m_DataStorage; // Current data
protected DataStorage m_DataStorageOrig; // Backup data
protected Detectiv m_Detectiv;
protected Zoom m_Zoom;
protected TDGDataSampler m_DataSampler = null;
protected TDGTimer m_ToolTipTimer;
protected TDGNestedLabel m_O1LabelCallback = null;
protected BadDogCallback m_BadDogCallback = null;
protected TDGDataGrid m_DataGrid = null;
protected TDGDataCallbackIF m_TrueDataCallback = null;
/**
 * Global attribute for the cube rotation, with a new Matrix3d as its default value.
 */
public static final Attr CubeRotationMatrixAttr = new Attr(999, "CubeRotationMatrix", new Matrix3d());

//================================
public void setO1LabelCallback(TDGNestedLabel NL)
   {m_O1LabelCallback = NL;}
public TDGNestedLabel getO1LabelCallBack()
   {return m_O1LabelCallback;}

public void setBadDogCallback(BadDogCallback BDC)
   {m_BadDogCallback = BDC;}
public BadDogCallback getBadDogCallBack()
   {return m_BadDogCallback;}
//================================

// Does nothing; the argument is ignored.
public void setTrueDataCallback(TDGDataCallbackIF a_DataCallback)
         {}
/**
 * setTrueDataCallback does not change this field.
 */
public TDGDataCallbackIF getTrueDataCallback()
         {return this.m_TrueDataCallback;}

//================================
public TDGPreScaleIF getPreScaleCallback()
   {
   TDGPreScaleIF Pre = null;
   // A set true data callback takes precedence. If it does not implement TDGPreScaleIF, the data
   // grid is not consulted and null is returned.
   if(this.m_TrueDataCallback != null)
      {if(m_TrueDataCallback instanceof TDGPreScaleIF)
          Pre = (TDGPreScaleIF) m_TrueDataCallback;}
   else if(this.m_DataGrid != null)
      if(this.m_DataGrid instanceof TDGPreScaleIF)
          Pre = (TDGPreScaleIF) this.m_DataGrid;
   return Pre;
   }
//================================

//================================
// Deletes a series and all data after series
// and reassigns series and group labels--
// this should be done always.
public void deleteSeries(int series)
   {Access access = this.getAccess();
    if(access != null)
       {access.deleteSeries(series);
        // Moves each following series label down one slot until a series without a label is
        // reached. For example, labels A,B,C,D with series 1 deleted become A,C,D.
        Object O = this.getFromLook(this.getSeries(series + 1),Attr.SeriesLabel,false);
        while(O != null)
            {this.putToLook(this.getSeries(series),Attr.SeriesLabel,O);
            series++;
            O = this.getFromLook(this.getSeries(series + 1),Attr.SeriesLabel,false);
            }
        // Clears the last slot that was moved from. If the next series had no label, this removes
        // the deleted series' own label.
        this.removeFromLook(this.getSeries(series),Attr.SeriesLabel);
        this.needRecalc();
        }
   }

// Deletes a group and all data after group
// and reassigns series and group labels
// this should always be done.
public void deleteGroup(int group)
   {Access access = this.getAccess();
    if(access != null)
       {access.deleteGroup(group);
        // Group labels shift the same way as series labels in deleteSeries.
        Object O = this.getFromLook(this.getGroup(group + 1),Attr.GroupLabel,false);
        while(O != null)
            {this.putToLook(this.getGroup(group),Attr.GroupLabel,O);
            group++;
            O = this.getFromLook(this.getGroup(group + 1),Attr.GroupLabel,false);
            }
        this.removeFromLook(this.getGroup(group),Attr.GroupLabel);
        this.needRecalc();
        }
   }

//================================
public void setDataFromCallBack(TDGDataGrid grid)
   {this.m_DataGrid = grid;
   }
public TDGDataGrid getDataGridCallback()
   {return this.m_DataGrid;}
//================================

// Sets the data from a source implementing TDGDataGrid.
// If no callback is available, this writes data to
// m_DataStorage.
public void setDataFromDataGrid(TDGDataGrid grid)
   {int rows = grid.getRows();
    int cols = grid.getColumns();

    // Data and labels are copied into m_DataStorage only when no true data callback is set. The
    // titles below are always taken from the grid.
    if(this.m_TrueDataCallback == null)
           {this.clearDataStorage();
            for(int r = 0; r < rows; r++)
               for(int c = 0; c < cols; c++)
                   {Object obj = grid.getValue(r,c);
                    m_DataStorage.setData(r,c,obj);
                    }
            for(int r = 0; r < rows; r++)
                this.setSeriesLabel(r, grid.rowLabel(r));
            for(int c = 0; c < cols; c++)
                this.setGroupLabel(c,grid.columnLabel(c));
            // The range is given as last indexes, so a 3 by 4 grid gives (2, 3).
            this.setDataRange(rows - 1,cols - 1);
            }
    this.setTextString(this.getTitle(), grid.getTitle());
    this.setTextString(this.getSubtitle(), grid.getSubtitle());
    this.setTextString(this.getFootnote(), grid.getFootnote());
    this.setTextString(this.getX1Title(), grid.getX1AxisTitle());
    this.setTextString(this.getY1Title(), grid.getY1AxisTitle());
    this.setTextString(this.getO1Title(), grid.getO1AxisTitle());
    this.setTextString(this.getO2Title(), grid.getO2AxisTitle());
    this.setTextString(this.getY2Title(), grid.getY2AxisTitle());
    if(grid instanceof TDGDataGridPieBar)
        this.setPieBarLabelString(((TDGDataGridPieBar) grid).getPieBarLabel());
    if(!(this.getSeriesAreRows()))
		swapLabels(); // returns the labels back to the current data
	if(this.m_chart != null) this.m_chart.updateAccess();
    
    // The grid is kept even when its data was not copied.
    this.m_DataGrid = grid;
   }

// Sets m_DataStorage data from the result of the given select query.
public void setDataFromSQL(String query, Statement stmt)
   {try{
       ResultSet rs = stmt.executeQuery(query);
       setDataFromResultSet(rs);
       rs.close();
       }
       catch (SQLException ex)
       {
       if(this.getDisplaySystemConsoleMessages())
          {
          System.out.println("\n*** SQLException caught ***\n");
          }
       // An SQLException can chain further exceptions; each one is printed in turn when console
       // messages are on.
       while (ex != null)
           {if(this.getDisplaySystemConsoleMessages())
              {
              System.out.println("SQLState: " + ex.getSQLState());
              System.out.println("Message:  " + ex.getMessage());
              System.out.println("Vendor:   " + ex.getErrorCode());
              }
           ex = ex.getNextException();
           }
       }
   catch (Exception exc) {exc.printStackTrace();}
   }
   
   
// Sets the data from the result set.  A non-numeric first column supplies
// the series labels.  Note that all data is read as double.
public void setDataFromResultSet(ResultSet rs) throws SQLException
   {
    ResultSetMetaData rsMD = rs.getMetaData();
    // Every column after the first must be numeric, or the query is rejected before the stored
    // data is cleared.
    int numberOfColumns = rsMD.getColumnCount();
    
    //every column after the first must be numeric
    for(int c = 2; c <= numberOfColumns; c++)
       {if(!this.isSQLTypeNumeric(rsMD.getColumnType(c)))
           {throw new SQLException("Cannot process query of this type.","0100");
           }
       }
    clearDataStorage();
    
    // A numeric first column is data like the rest. Otherwise it holds the series labels, and the
    // group labels and data columns shift left by one. With columns NAME, Q1, Q2, Q3, groups 0 to
    // 2 are labelled Q1 to Q3 and the range ends at column 2.
    if(isSQLTypeNumeric(rsMD.getColumnType(1)))
        {for(int i = 1; i <= numberOfColumns; i++)
            this.setGroupLabel(i - 1,rsMD.getColumnLabel(i));
        }
    else
        {for(int i = 2; i <= numberOfColumns; i++)
            this.setGroupLabel(i - 2, rsMD.getColumnLabel(i));
        }
        

    if(isSQLTypeNumeric(rsMD.getColumnType(1)))
        {int row = 0;
        // getDouble returns 0 for an SQL NULL, so missing values are stored as 0.
        while(rs.next())
            {for(int i = 1; i <= numberOfColumns; i++)
                 {this.setData(row, i - 1, rs.getDouble(i));
                 }
            row++;
           }
           // An empty result set passes a last row of -1.
           this.setDataRange(row - 1, numberOfColumns - 1);
           }
       else 
          {int row = 0;
        while(rs.next())
            {this.setSeriesLabel(row, rs.getString(1));
            for(int i = 2; i <= numberOfColumns; i++)
                {this.setData(row, i - 2, rs.getDouble(i));
                }
            row++;
            }
        this.setDataRange(row - 1, numberOfColumns - 2);
        }
    }
    
// Determines whether the SQLType returned by a query can be turned into double, float, int
public boolean isSQLTypeNumeric(int SQLType)
    {switch (SQLType)
        {case Types.TINYINT:
         case Types.NUMERIC:
         case Types.DECIMAL:
         case Types.INTEGER:
         case Types.SMALLINT:
         case Types.FLOAT:
         case Types.REAL:
         case Types.DOUBLE: return true;
	     default: return false;
        }
    }
// Determines whether the SQL Type can be turned into String.
public boolean isSQLTypeString(int SQLType)
    {switch(SQLType)
        {case Types.CHAR:
         case Types.LONGVARCHAR:
         case Types.VARCHAR: return true;
         default: return false;
        }
    }

public void setUseSampleData(boolean logical)
   {this.putToLook(IdentObj.GLOBAL, Attr.UseSampleData, new Boolean(logical));
   // Turning sample data off clears the data and title texts and hides the axis titles. Turning it
   // on calls init().
   if(!logical)
       {clearDataStorage();
        removeFromLook(this.getTitle(), Attr.TextString);
        removeFromLook(this.getSubtitle(), Attr.TextString);
        removeFromLook(this.getFootnote(), Attr.TextString);
        removeFromLook(this.getY1Title(), Attr.TextString);
        this.setDisplay(this.getY1Title(), false);
        removeFromLook(this.getY2Title(), Attr.TextString);
        this.setDisplay(this.getY2Title(), false);
        removeFromLook(this.getO1Title(), Attr.TextString);
        this.setDisplay(this.getO1Title(), false);
        removeFromLook(this.getO2Title(), Attr.TextString);
        this.setDisplay(this.getO2Title(), false);
        removeFromLook(this.getX1Title(), Attr.TextString);
        this.setDisplay(this.getX1Title(), false);
       }
   else
      {init();
      }
   this.needRecalc();
   }
   
// Reads data from a URL and fills the data array.  Older
// data is cleared.
public void setDataFileURL(String fileURL) throws AssertionException
    {
    String Base = null;
    URL url = null;

    // A relative name is resolved by TDGRelativeURL against this chart. A malformed URL is printed
    // and nothing is read.
    try{url = TDGRelativeURL.getURL(this,fileURL);}
    catch(MalformedURLException Ex)
       {Ex.printStackTrace(); return;}

    InputStream urlIn = null;
    try {urlIn = url.openStream();
         this.setDataStream(urlIn);
         urlIn.close();
	     }
    catch(Exception e) {e.printStackTrace();}
    }

public void setDataStream(InputStream dataIn2Chart) throws AssertionException
   {

   // Without a chart nothing is read and the stored data is kept.
   if(this.m_chart == null) {return;}
   
   if(this.getUseSampleData())
       {this.putToLook(IdentObj.GLOBAL,Attr.UseSampleData,Boolean.FALSE);
        this.clearDataStorage();}


   try{
   
   //sets up the reader to read the data from a stream
   BufferedReader dataIn = new BufferedReader(new InputStreamReader(dataIn2Chart));
   // The tokenizer keeps its other defaults, so double and single quotes still delimit strings. A
   // quoted token arrives as type 34 or 39 with its text in sval.
   StreamTokenizer sTokenizer = new StreamTokenizer(dataIn); 
   sTokenizer.eolIsSignificant(true); //we want return characters to show data stopping on rows
   // By default a tab is whitespace and would be skipped. Making it ordinary returns it as token
   // 9, which the empty-cell logic below needs in order to see two separators in a row.
   sTokenizer.ordinaryChar(9); //tab is just a character we want
   // Keeps the comma as its own token 44 so that it separates cells like a tab.
   sTokenizer.ordinaryChar(44); //comma is just a character we want
   boolean startOfRow = true; //true while reading the first line, which holds labels
   boolean startOfLine = true; //true until the first separator of a line
   // The very first token of the stream is the format token. A word "DOWN" puts series in columns,
   // and any other word or a leading separator puts series in rows. A number means the data has no
   // label row or label column.
   boolean readFormat = false; //true once the leading format token has been read
   boolean loop = true; //stops the loop if a token is not recognized
   boolean emptyCell = true; //true while no value has been read since the last separator
   // With labels, the first line holds the labels of one axis and the first cell of every later
   // line holds a label of the other. For example "ACROSS,Q1,Q2" then "East,4,5" gives group
   // labels Q1 and Q2, and series East with data 4 and 5.
   boolean eolabel = true; //false when the data starts with a number, i.e. has no labels
   
   int dataRow = 0; //returns the rows for the data array
   int dataColumn = 0; //returns the columns for the data array
   int seriesN = 0; //sets the series label
   int groupN = 0; //sets the group label for the data array
   
   // Existing data is cleared before any cell is written, so no cells from a larger earlier data
   // set remain.
   this.clearDataStorage();
   
   do
         {
         int tt = sTokenizer.nextToken();

         switch(tt)
            {
            case StreamTokenizer.TT_EOF: //end of data
                {
                loop = false;
                }
            break;

            case 9: //just a tab
            case 44: //a comma
                {
                if(!readFormat)
                    {
                    readFormat = true;
                    emptyCell = true;
                    this.setSeriesAreRows(true);
                    }
                else
                if(emptyCell)
                    {
                    // Two separators in a row mean an empty cell. In the label row or at the start
                    // of a line this gives an empty label, otherwise a null data value; "East,,5"
                    // stores null at column 0 and 5 at column 1.
                    if(eolabel)
                        {
                        if(startOfRow)
                            {if(this.getSeriesAreRows()) this.setGroupLabel(groupN++,""); //assumes we have group label columns
                                else this.setSeriesLabel(seriesN++,""); //assumes we have series label columns
                            }
                        else if(startOfLine)
                            {if(this.getSeriesAreRows()) this.setSeriesLabel(seriesN++,""); //forces series label row
                                else this.setGroupLabel(groupN++,""); //forces group label row
                            }
                        else
                            {this.m_DataStorage.setData(dataRow,dataColumn,null);//assumes we have data values
                            dataColumn++;
                            }
                        }
                    else //null values on tabs
                        {this.m_DataStorage.setData(dataRow,dataColumn,null);
                        dataColumn++;
                        }
                    }
                else
                    {
                    // The first separator after a value only closes that cell.
                    emptyCell = true; //a following separator without a value marks an empty cell
                    }
                // After the first separator of a line, values are data, not the label of that
                // line.
                startOfLine = false;  
                }
            break;

            case StreamTokenizer.TT_EOL:
                {
                if(eolabel)
                    {
                    // With labels, the end of the first line leaves dataRow at 0, so data starts
                    // on the second line at row 0.
                    if(!startOfRow) //the first line only holds labels
                        {dataColumn = 0;
                        dataRow++;
                        }
                    }
                else
                    {dataColumn = 0;
                    dataRow++;
                    }
                startOfRow = false;
                startOfLine = true;
                emptyCell = true;
                }
            break;

            case StreamTokenizer.TT_WORD:
            case 34: //Double Quote
            case 39: //Single Quote
                {
                emptyCell = false;
                if(!readFormat)
                    {
                    readFormat = true;
                    // The format word is matched case-sensitively; "down" selects series in rows.
                    if(sTokenizer.sval.equals("DOWN"))
                        this.setSeriesAreRows(false);
                        else this.setSeriesAreRows(true);
                    }
                else
                if(eolabel)
                    {
                    // In the label row or at the start of a line a word is a label. Elsewhere
                    // "null" stores a null value, "NaN" stores Double.NaN, and any other word is
                    // stored as text.
                    if(startOfRow)
                        {if(this.getSeriesAreRows()) this.setGroupLabel(groupN++,sTokenizer.sval); //assumes we have group label columns
                            else this.setSeriesLabel(seriesN++,sTokenizer.sval); //assumes we have series label columns
                        }
                    else if(startOfLine)
                        {if(this.getSeriesAreRows()) this.setSeriesLabel(seriesN++,sTokenizer.sval); //forces series label row
                            else this.setGroupLabel(groupN++,sTokenizer.sval); //forces group label row
                        }
                    else
                      {if(sTokenizer.sval.equals("null"))
                               {this.m_DataStorage.setData(dataRow,dataColumn,(String) null);
                               }
                          else if(sTokenizer.sval.equals("NaN"))
                               {this.m_DataStorage.setData(dataRow,dataColumn,new Double(Double.NaN).doubleValue());
                               }
                          else this.m_DataStorage.setData(dataRow,dataColumn,sTokenizer.sval);//assumes we have data values
                      dataColumn++;
                      }
                    }
                else
                   {if(sTokenizer.sval.equals("null"))
                               {this.m_DataStorage.setData(dataRow,dataColumn,(String) null);
                               }
                          else if(sTokenizer.sval.equals("NaN"))
                               {this.m_DataStorage.setData(dataRow,dataColumn,new Double(Double.NaN).doubleValue());
                               }
                          else this.m_DataStorage.setData(dataRow,dataColumn,sTokenizer.sval);
                   dataColumn++;
                   }
                }
            break;

            case StreamTokenizer.TT_NUMBER:
                {
                emptyCell = false;
                if(!readFormat)
                    {
                    // Without labels the first number is already data at row 0, column 0, so it is
                    // stored rather than consumed as a format token.
                    readFormat = true;
                    this.setSeriesAreRows(true);
                    eolabel = false;
                    this.m_DataStorage.setData(dataRow,dataColumn,sTokenizer.nval);//assumes we have data values
                    dataColumn++;
                    }
                    else
                if(eolabel)
                    {
                    // Numbers in label positions become label text through TDGNumberFormat.
                    if(startOfRow)
                        {if(this.getSeriesAreRows()) this.setGroupLabel(groupN++,TDGNumberFormat.toString(this,1,sTokenizer.nval,"")); //assumes we have group label columns
                            else this.setSeriesLabel(seriesN++,TDGNumberFormat.toString(this,1,sTokenizer.nval,"")); //assumes we have series label columns
                        }
                    else if(startOfLine)
                        {if(this.getSeriesAreRows()) this.setSeriesLabel(seriesN++,TDGNumberFormat.toString(this,1,sTokenizer.nval,"")); //forces series label row
                            else this.setGroupLabel(groupN++,TDGNumberFormat.toString(this,1,sTokenizer.nval,"")); //forces group label row
                        }
                    else //assumes we have data
                        {this.m_DataStorage.setData(dataRow,dataColumn,sTokenizer.nval);//assumes we have data values
                        dataColumn++;
                        }
                    }
                    else //assumes we have data
                        {this.m_DataStorage.setData(dataRow,dataColumn,sTokenizer.nval);//assumes we have data values
                        dataColumn++;
                        }
                }
            break;

            default:
                {
                // Any other ordinary character ends the read. The last token is then not EOF, so
                // AssertionException is raised naming that token.
                loop = false;
                }
            break;
            }
         }
         while((sTokenizer.ttype != StreamTokenizer.TT_EOF) && loop);
         if(!(sTokenizer.ttype == StreamTokenizer.TT_EOF)) 
           throw new AssertionException("Data File Format BAD... Token = "+sTokenizer.toString());
           // The range comes from the cells actually written, since lines may hold different
           // numbers of cells.
           this.setDataRangeToExtent();
         if(this.m_chart != null)this.m_chart.updateAccess();
         
       }
       catch(Exception e) {e.printStackTrace();}
    }
    
// sets the locale
public void setLocale(Locale LocArg)
    {
    // The instanceof check also rejects null, which leaves the locale unchanged.
    if(LocArg instanceof Locale) //check this object for a value
        {
        super.setLocale(LocArg); //sets the intrinsic
        this.m_Locale = LocArg;
        // If the bundle is missing, PFJRes keeps its previous value.
        try{PFJRes = ResourceBundle.getBundle("tdg.TDGResources", m_Locale);}
        catch(MissingResourceException  MRex)
            {if(this.getDisplaySystemConsoleMessages())
               System.out.println("Missing ResouceException: No Recovery.");}
        setEWTTextDirection();
        repaint();
        }
    }
  
public Locale getLocale()
   {
   // Until a locale is set here, the inherited locale is returned.
   if(this.m_Locale == null) return super.getLocale();
    else return this.m_Locale;
   }

protected void finalize() throws Throwable 
    {
    // Stops the tool tip timer unless askForRelease has already stopped it and set it to null.
    if(m_ToolTipTimer != null)
        {m_ToolTipTimer.stop();
         m_ToolTipTimer.finalize();
         m_ToolTipTimer = null;
        }
    super.finalize();
    }

public void startListeners()
    {
    this.addPerspectiveListener(this);
    TDGErrorManager.addErrorListener(this);
    }

public void stopListeners()
    {this.removePerspectiveListener(this);
    TDGErrorManager.removeErrorListener(this);
    // m_ToolTipTimer must still be set when this runs.
    m_ToolTipTimer.removeActionListener(this);
    }

public void askForRelease()
    {
    // Listeners are removed first, while the tool tip timer is still set.
    this.stopListeners();
    m_look.releaseReferences();
    m_Detectiv.releaseReferences();
    m_ToolTipPanel.releaseReferences();
    m_background.releaseReferences();
    m_title.releaseReferences();
    m_subtitle.releaseReferences();
    m_footnote.releaseReferences();
    m_selList.releaseReferences();
    if(m_DataSampler != null)m_DataSampler.releaseReferences();
    if(m_chart != null)m_chart.releaseReferences();
    m_Zoom.releaseReferences();
    if(m_ToolTipTimer != null)
        {m_ToolTipTimer.stop();
         m_ToolTipTimer.finalize();
         m_ToolTipTimer = null;
        }
    }

//*****

// Switches to the working data storage and lets the chart optimize it;
// returns whether the data was changed.
public boolean optimizeData()
    {
    boolean IsI = false;
    if(m_chart != null)
        {
        useWorkDataStorage();

        IsI = this.m_chart.optimizeData();
        // The optimized storage is handed to the chart, and a recalculation is requested, only
        // when the chart reports a change.
        if(IsI)
            {
            m_chart.updateDataSet(this.m_DataStorage);
            this.needRecalc();
            }
        }
    return IsI;
    }

public void reloadOriginalData()
    {
    if(this.m_chart != null)
        {
        // Afterwards both fields refer to the same DataStorage object.
        m_DataStorage = m_DataStorageOrig;
        this.updateAccess();
        m_chart.reloadOriginalData();
        this.needRecalc();
        }
    }

/**
 * Sets the default cube geometry, light, view and wall look for 3D graphs. Grids are hidden, and
 * the floor and walls are filled light gray.
 */
void GraphCategory_3D_Initialization()
	{
	this.setCubeFocusFactor(50.0);
	this.setCubeLightSourceX(0.0);
	this.setCubeLightSourceY(40.0);
	this.setCubeLightSourceZ(100.0);
	this.setCubePanX(39.3);
	this.setCubePanY(60.7);
	this.setCubeRotationMatrix(0.9595622863061368, -0.47153549934371713, 1.031956469611238, -0.036489984977474646, 1.3380131050659485, 0.6453131606305537, -1.1339966328478055, -0.44205753827450966, 0.8524531853183447);
	this.setCubeSizeX(30.0);
	this.setCubeSizeY(25.0);
	this.setCubeSizeZ(30.0);
	this.setCubeTranslationX(65.0);
	this.setCubeTranslationY(42.5);
	this.setCubeTranslationZ(50.0);
	this.setCubeViewerX(50.0);
	this.setCubeViewerY(60.0);
	this.setCubeViewerZ(36.8);
	this.setCubeWallThickX(20.0);
	this.setCubeWallThickY(20.0);
	this.setCubeWallThickZ(20.0);
	this.setCubeZoomFactor(50.0);
	this.setDisplay(this.getCubeFloorGridX(), false);
	this.setDisplay(this.getCubeFloorGridZ(), false);
	this.setDisplay(this.getCubeLeftWallGridY(), false);
	this.setDisplay(this.getCubeLeftWallGridZ(), false);
	this.setDisplay(this.getCubeRightWallGridX(), false);
	this.setDisplay(this.getCubeRightWallGridY(), false);
	this.setDisplay(this.getCubeRiserGridX(), false);
	this.setDisplay(this.getCubeRiserGridY(), false);
	this.setDisplay(this.getCubeRiserGridZ(), false);
	this.setFillColor(this.getCubeFloor(), Color.lightGray);
	this.setFillColor(this.getCubeLeftWall(), Color.lightGray);
	this.setFillColor(this.getCubeRightWall(), Color.lightGray);
	this.setFillType(this.getCubeFloor(), 1);
	this.setFillType(this.getCubeLeftWall(), 1);
	this.setFillType(this.getCubeRightWall(), 1);
	this.setViewing3DAnglePreset(-1);
	}

public void focusCube(double factor)
	{
	// Acts only on 3D graph types that have a graph object; the rotate and scale calls below
	// follow the same rule.
	if( this.getJGraphType().is3DType()  )
		{
		JChart_3D graph = (JChart_3D) this.getGraphObject();
		if( graph != null ) graph.focusCube(factor);
		}
	}

public Matrix3d getCubeRotationMatrix()
   {
   // The cast relies on this attribute holding a Matrix3d, which both setters store.
   return (Matrix3d) this.getFromLook(IdentObj.GLOBAL, Perspective.CubeRotationMatrixAttr);
   }
public void rotateCubeX(double angle)
	{
	if( this.getJGraphType().is3DType()  )
		{
		JChart_3D graph = (JChart_3D) this.getGraphObject();
		if( graph != null ) graph.rotateCubeX(angle);
		}
	}

public void rotateCubeY(double angle)
	{
	if( this.getJGraphType().is3DType()  )
		{
		JChart_3D graph = (JChart_3D) this.getGraphObject();
		if( graph != null ) graph.rotateCubeY(angle);
		}
	}

public void rotateCubeZ(double angle)
	{
	if( this.getJGraphType().is3DType()  )
		{
		JChart_3D graph = (JChart_3D) this.getGraphObject();
		if( graph != null ) graph.rotateCubeZ(angle);
		}
	}

public void scaleCube(double factor)
	{
	if( this.getJGraphType().is3DType() )
		{
		JChart_3D graph = (JChart_3D) this.getGraphObject();
		if( graph != null ) graph.scaleCube(factor);
		}
	}

// Angles are given in degrees.
public void setCubeRotationMatrix(double X, double Y, double Z)
	{
	Matrix3d rot = new Matrix3d();
	// Degrees become radians, so 90 gives PI/2, about 1.5708.
	rot.rotX( X * (Math.PI / 180.0));  // expects radians
	rot.rotY( Y * (Math.PI / 180.0));  // expects radians
	rot.rotZ( Z * (Math.PI / 180.0));  // expects radians
	// Stored globally under CubeRotationMatrixAttr, then repainted.
	this.putToLookAndRepaint(IdentObj.GLOBAL,Perspective.CubeRotationMatrixAttr,rot);
	}
   
public void setCubeRotationMatrix(Matrix3d rot)
   {       
   this.putToLookAndRepaint(IdentObj.GLOBAL,Perspective.CubeRotationMatrixAttr,rot);
   }

}
