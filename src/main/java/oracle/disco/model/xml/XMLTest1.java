/*
 * Loads a Discoverer model from an XML file through a server session, then walks the resulting
 * model and prints and dumps its elements. main connects a model factory to the app server and
 * reads the file named by the first argument into memory. It splits the text at each
 * "</discoverer>" end tag and passes each piece to the session's testXML, then walks the session
 * model after every piece. Any further arguments go to updateModel one at a time, each followed by
 * another walk. The walk starts in test: function categories, then folders, then the active
 * workbook, and from that the active worksheet with its layout, page items, parameters and sorts.
 * Beans design-time mode is switched on around each load or update and off before each walk.
 */
package oracle.disco.model.xml;

import java.beans.Beans;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.disco.model.Calculation;
import oracle.disco.model.CancelException;
import oracle.disco.model.Condition;
import oracle.disco.model.CrossTabSortKey;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.EULCondition;
import oracle.disco.model.EULItem;
import oracle.disco.model.ExceptionHelper;
import oracle.disco.model.Expression;
import oracle.disco.model.Folder;
import oracle.disco.model.Function;
import oracle.disco.model.FunctionCategory;
import oracle.disco.model.Item;
import oracle.disco.model.ModelFactory;
import oracle.disco.model.OpenWorkbookException;
import oracle.disco.model.Parameter;
import oracle.disco.model.QueryElement;
import oracle.disco.model.User;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetCrossTabSort;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPageItemData;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.model.WorksheetTableSort;
import oracle.disco.model.corbaserver.CrossTabLayoutImpl;
import oracle.disco.model.corbaserver.DiscoElementImpl;
import oracle.disco.model.corbaserver.Discoverer;
import oracle.disco.model.corbaserver.MultipleModelFactoryImpl;
import oracle.disco.model.corbaserver.SessionImpl;
import oracle.disco.model.corbaserver.WorkbookImpl;
import oracle.disco.model.corbaserver.WorksheetLayoutElementImpl;
import oracle.disco.model.test.testListener;

public class XMLTest1 {
    
    /**
     * args[0] names the XML file to load and args[1] onward are passed to updateModel in order.
     * With no arguments the usage text goes to stderr and the process exits with status 1.
     */
    public static void main(String[] args) {
        
        try {
            if (args.length < 1) {
                System.err.println ("Usage: java Sample filename");
                System.exit (1);
            }
            
            // If creation or connection throws, the error is printed and execution continues, so
            // factory may still be null. In that case the getSession call below throws a
            // NullPointerException, which ends in the outer handler.
            ModelFactory factory = null;
            
            try {
                factory = (new MultipleModelFactoryImpl()).createModelFactory();
            
                factory.appServerConnect(new Hashtable(), false);
            } catch (Exception e) {
                System.out.println(e.toString() + ExceptionHelper.stackTrace(e)) ;
            }
            
            try {    
                
                // Get the session used to access the server
                SessionImpl sessionImpl = (SessionImpl) factory.getSession();
                           
                // The timer covers reading the file, loading every message and every walk of the
                // model, because test runs inside the loop before endTime is taken.
                long startTime = System.currentTimeMillis();
                
                // Read the whole xml file into a StringBuffer
                StringBuffer strBuf = new StringBuffer(400); 
                
                FileReader fr = new FileReader(args[0]);
                // readbuf is reused for every read, so it can still hold characters from the
                // previous read beyond the current len.
                char[] readbuf = new char[200];
                int len = 0;
                
                // read returns the number of chars filled, up to 200, or -1 at end of file. Only a
                // full read appends the whole buffer; a shorter read appends just the filled
                // prefix so stale characters are not copied. For a 450-char file the reads return
                // 200, 200 and 50, and only 50 chars are appended the third time.
                while ( (len = fr.read( readbuf, 0, 200)) != -1) {
                    if (len < 200) {
                        strBuf.append(readbuf, 0, len);
                    } else { 
                            strBuf.append(readbuf);
                    }
                }
                
                // Start from the begining of the string
                // and search for the discoverer end token
                String xmlstr = new String(strBuf);
                // The tag is 13 characters long, which is the length used to cut each message and
                // to advance past it.
                String searchstr = new String("</discoverer>");
                int fromindex = 0;
                int nextindex = 0;
                // Each pass finds the next end tag at or after fromindex and cuts everything from
                // fromindex through the end of the tag. For example, with fromindex 0 and the tag
                // found at 100, head spans chars 0 to 112 and the next search starts at 114. Text
                // after the last end tag is ignored, and a file without the tag loads nothing.
                while ( ( nextindex = xmlstr.indexOf(searchstr,fromindex)) != -1 ) { 
                   // Extract the current discoverer message
                   String head = new String( xmlstr.substring(fromindex,nextindex+searchstr.length()) );
        
                   // Design-time mode is on only while the session parses the message, and is
                   // turned off again before the model is walked.
                   Beans.setDesignTime(true);
                    /**
                     *  Load all objects only for the first message.
                     */
                   if (fromindex == 0) {
                       // fromindex is 0 only on the first pass, so the second argument is true for
                       // the first message and false for every later one.
                       sessionImpl.testXML(head, true);
                   } else {
                      sessionImpl.testXML(head, false);
                   }
                   // continue one character past the end tag
                   fromindex = nextindex+searchstr.length()+1;
                   Beans.setDesignTime(false);
                   // The model is walked after each message, so the whole dump is printed once per
                   // message in the file.
                   test(sessionImpl.getModel());
                }

                long endTime = System.currentTimeMillis();
                
                // The elapsed time is printed in milliseconds.
                System.out.println("create model time " + (endTime - startTime));
                
                // Each remaining argument is applied in command-line order and timed separately.
                // The model is walked again after each update, so later updates act on the model
                // left by the earlier ones.
                for(int i = 1; i < args.length ; i++) {
                    System.out.println("Updating session with" + args[i]);
                    
                    startTime = System.currentTimeMillis();
                    
                    Beans.setDesignTime(true);
                    // The argument string is passed directly to updateModel; this method does not
                    // read any file for it.
                    sessionImpl.updateModel(args[i]);
                    Beans.setDesignTime(false);
            
                    endTime = System.currentTimeMillis();
                    
                    System.out.println("model update time " + (endTime - startTime));
                    
                    test(sessionImpl.getModel());
                }
                
            } catch (IOException e) {
              // Catch any IO exceptions.
              System.out.println("failed to open file " + args[0]);
              // Any IOException from the inner block is reported as a failure to open args[0],
              // whichever call raised it.
              System.out.println(e.toString());
            }
        } catch (NullPointerException npe){
            // NullPointerException must be caught before Exception because it is a subclass; in
            // the reverse order this handler would be unreachable and the code would not compile.
            System.out.println(npe.toString());
            npe.printStackTrace();
        } catch (Exception e){
            System.out.println(e.toString());
            e.printStackTrace();
        }
       
    }     
    
    
    /**
     * Prints the admin properties and then the user properties of the Discoverer's user, one line
     * per element each enumeration yields. Any other result type is printed and otherwise ignored.
     */
    static void testProps(Object result) {
        System.out.println("DOMResult: " + result);
        if (result instanceof Discoverer ) {
            Discoverer discoverer = (Discoverer) result;
            System.out.println(discoverer);
            
            User user = discoverer.getUser();
            Enumeration elements = user.getAdminProperties().elements();
            while (elements.hasMoreElements()) {
                System.out.println(elements.nextElement());
            }
            elements = user.getUserProperties().elements();
            while (elements.hasMoreElements()) {
                System.out.println(elements.nextElement());
            }
        }
    }
  
  
    /**
     * Dumps each cross-tab sort of the active worksheet of the active workbook, and after each
     * sort its keys. The active workbook must be a WorkbookImpl, because the cast fails otherwise.
     */
    static void testXTabSort(Object result) {
        System.out.println("DOMResult: " + result);
        if (result instanceof Discoverer ) {
            Discoverer discoverer = (Discoverer) result;
            System.out.println(discoverer);
            
            WorkbookImpl wbImpl = (WorkbookImpl) discoverer.getActiveWorkbook();
            WorksheetCrossTabSort[] xtabSorts = wbImpl.getActiveWorksheetInfo().getWorksheet().getCrossTabSorts();
            
            for (int i = 0; i < xtabSorts.length; i++) {
                ((DiscoElementImpl) xtabSorts[i]).dump(false);
                
                 CrossTabSortKey[] sortItemKeys = xtabSorts[i].getCrossTabSortKeys();
                for ( int j = 0; j < sortItemKeys.length; j++) {

                    ((DiscoElementImpl) sortItemKeys[j]).dump(false);
                }  
           
            }
        }
        
    }
  
    /**
     * For each page item of the active worksheet, prints the display name of its item and its
     * current index.
     */
    static void testPGItems(Object result) {
        System.out.println("DOMResult: " + result);
        if (result instanceof Discoverer ) {
            Discoverer discoverer = (Discoverer) result;
            System.out.println(discoverer);
            
            WorkbookImpl wbImpl = (WorkbookImpl) discoverer.getActiveWorkbook();
        
            WorksheetPageItemData[] psii =  wbImpl.getActiveWorksheetInfo().getWorksheet().getWorksheetPageItemData();
           for (int i = 0; i < psii.length; i++) {
                System.out.println("Pg Item " + psii[i].getItem().getDisplayName());
                System.out.println(" currindex = " + psii[i].getCurrentIndex());
                
            }
        }
        
    }
 
    /**
     * The property listener is attached to the original layout, while the move is made on the
     * copy. The copy is printed before and after the move so the two states can be compared.
     */
    static void testLayoutMod(Object result) {
        System.out.println("DOMResult: " + result);
        if (result instanceof Discoverer ) {
            Discoverer discoverer = (Discoverer) result;
            System.out.println(discoverer);
            
            WorkbookImpl wbImpl = (WorkbookImpl) discoverer.getActiveWorkbook();
        
            WorksheetLayout wsLayout = (wbImpl.getActiveWorksheetInfo().getWorksheet().getLayout());
        
            if ( wsLayout != null) {
                wsLayout.addPropertyChangeListener(new testListener("WSLayout1"));
            
                WorksheetLayout layoutCopy = (WorksheetLayout) wsLayout.copy(); 
            
                System.out.println(layoutCopy);
                testWorksheetLayout(layoutCopy);
            
                System.out.println("move index 0 on Y AXIS to 0 on Z");
           
                 // move first item on Y Axis (2) to Z Axis (3)
                layoutCopy.moveItem(2, 0, 3, 0);
     
                testWorksheetLayout(layoutCopy); 
            }
        }
        
    }
 
    /**
     * Unlike testLayoutMod, this works on the worksheet's own layout, so the move and the delete
     * change the live model. The layout is printed after each step. Axis arguments follow the same
     * numbering, with 1 for X and 2 for Y.
     */
    static void testLayoutMod2(Object result) {
        System.out.println("DOMResult: " + result);
        if (result instanceof Discoverer ) {
            Discoverer discoverer = (Discoverer) result;
            
            WorkbookImpl wbImpl = (WorkbookImpl) discoverer.getActiveWorkbook();
        
            WorksheetLayout wsLayout = (wbImpl.getActiveWorksheetInfo().getWorksheet().getLayout());
        
            if ( wsLayout != null) {
                System.out.println(wsLayout);
                testWorksheetLayout(wsLayout);
            
                System.out.println("move index 1 on Y AXIS to 0 on X");
           
                 // move second item on Y Axis (2) to X Axis (1)
                wsLayout.moveItem(2, 1, 1, 0);
     
                testWorksheetLayout(wsLayout); 
            
                System.out.println("delete index 1 on X AXIS");
                
                // remove item from X Axis
                wsLayout.deleteItem(1, 1);
                testWorksheetLayout(wsLayout); 
            }
        }
        
    }
   
   /**
    * Entry point of the model walk. A result that is not a Discoverer is only printed. The active
    * workbook gets a listener labelled "WKBook" before it is walked, so changes made during the
    * walk are reported by that listener.
    */
   static void test(Object result) {
        System.out.println("DOMResult: " + result);
        if (result instanceof Discoverer ) {
            Discoverer discoverer = (Discoverer) result;
            System.out.println(discoverer);
            
            testFuncCats(discoverer.getFunctionCategories());
            
            testFolders(discoverer.getFolders());
            
            WorkbookImpl wbImpl = (WorkbookImpl) discoverer.getActiveWorkbook();
            
            wbImpl.addPropertyChangeListener(new testListener("WKBook"));
            
            testWorkbook( wbImpl);
            
        }
        
    }
    
    /**
     * A null array is skipped. Each folder is dumped first, then its items and its conditions.
     */
    static void testFolders(Folder[] folders) {
        if (folders != null) {
            for (int i = 0; i < folders.length; i++) {
                Folder folder = folders[i];
                System.out.println(folder);
                ((DiscoElementImpl) folder).dump(false);
                testEULItems(folder.getItems() );
                testEULConds(folder.getConditions() );
            }  
        }
        
    }
    
    static void testEULItems(EULItem[] items) {
        if (items != null) {
            for (int i =0; i < items.length; i++) {
                EULItem theItem = items[i];
                
                System.out.println(theItem);
                 ((DiscoElementImpl) theItem).dump(false);
            }
        }
        
    }
    
    /**
     * For each condition, the condition is dumped, then its expression, then the items the
     * expression refers to. Every condition needs a non-null expression, because dump and getItems
     * are called on it directly.
     */
    static void testEULConds(EULCondition[] conditions) {
        if (conditions != null) {
            for (int i =0; i < conditions.length; i++) {
                Condition theCond = conditions[i];
                
                System.out.println(theCond);
                 ((DiscoElementImpl) theCond).dump(false);
                 Expression theExpr = theCond.getExpression();
                 ((DiscoElementImpl) theExpr).dump(false);
                 Item[] exprItems = theExpr.getItems();
                 testItems(exprItems);
            }
            
        }
        
    }
    
    /**
     * Each item is printed and then dumped with the same false flag used everywhere in this walk.
     */
    static void testItems(Item[] items) {
        if (items != null) {
            for (int i =0; i < items.length; i++) {
                Item theItem = items[i];
                
                System.out.println(theItem);
                 ((DiscoElementImpl) theItem).dump(false);
           }
        }
        
    }
    
    /**
     * Each category is dumped before its own functions, so output is grouped by category.
     */
    static void testFuncCats(FunctionCategory[] funcCats) {
        if (funcCats != null) {
            for (int i = 0; i < funcCats.length; i++) {
                FunctionCategory fc = funcCats[i];
                System.out.println(fc);
                ((DiscoElementImpl) fc).dump(false);
            
                Function[] functions = fc.getFunctions();
            
                testFuncs( functions);
            }
        }
    }
    
    static void testFuncs(Function[] funcs) {
        if (funcs != null) {
            for (int i = 0; i < funcs.length; i++) {
                Function f = funcs[i];
                System.out.println(f);
                ((DiscoElementImpl) f).dump(false);
            }
        }
    }
    
    /**
     * When opening a workbook throws CancelException or OpenWorkbookException, the message is
     * printed and wob stays null. testWorkbook then does nothing for that entry, and the loop
     * moves on to the next entry.
     */
    static void testWBInfos(WorkbookInfo[] wbInfos) {
        if (wbInfos != null) {
            for (int i = 0; i < wbInfos.length; i++) {
                WorkbookInfo wbInfo = wbInfos[i];
                System.out.println( wbInfo);
                Workbook wob = null;
                try {
                    wob = wbInfo.getWorkbook();
                } catch(CancelException ce) {
                    System.out.println("Cancel Exception when opening Workbook: " + ce);
                } catch(OpenWorkbookException owbe) {
                    System.out.println("Exception when opening Workbook: " + owbe);
                }
                System.out.println(wob);
                testWorkbook( wob);
            }
        }
    }
    
    /**
     * Conditions, calculations, parameters and worksheet infos are all handled, but only the
     * active worksheet is walked in depth. Every array returned here must be non-null, since their
     * lengths are read without a check.
     */
    static void testWorkbook(Workbook workbook) {
        if (workbook != null) {
            System.out.println("Workbk name " + workbook.getDisplayName());
            
            // Test Conditions
            Condition[] wbConds = workbook.getConditions();
            // Printing the array itself shows Object.toString output, its type and hash code, not
            // the elements. The loop below dumps each element.
            System.out.println(wbConds);
            for (int i = 0; i < wbConds.length; i++) {
                ((DiscoElementImpl) wbConds[i]).dump(false);
            }
            
            Calculation[] wbCalcs = workbook.getCalculations();
            System.out.println(wbCalcs);
            for (int i = 0; i < wbCalcs.length; i++) {
                ((DiscoElementImpl) wbCalcs[i]).dump(false);
            }
            
            Parameter[] wbParams = workbook.getParameters();
            System.out.println(wbParams);
            for (int i = 0; i < wbParams.length; i++) {
                ((DiscoElementImpl) wbParams[i]).dump(false);
            }
             
            WorksheetInfo[] wsInfos = workbook.getWorksheetInfos();
            testWSInfos(wsInfos);
            
            // The active sheet index must lie in 0 to length-1 of wsInfos. With three worksheet
            // infos and an active index of 2, the third one is walked. The workbook must be a
            // WorkbookImpl for the cast to succeed.
            WorksheetInfo wsInfo = wsInfos[((WorkbookImpl)workbook).getActiveSheetIndex()];
            Worksheet worksheet = wsInfo.getWorksheet();
            
            testWorksheet(worksheet);
            
        }
    }
    
    /**
     * Worksheet infos are only printed and dumped here; opening their worksheets is left to the
     * caller.
     */
    static void testWSInfos(WorksheetInfo[] wsInfos) {
        if (wsInfos != null) {
            for (int i = 0; i < wsInfos.length; i++) {
                WorksheetInfo wsInfo = wsInfos[i];
                System.out.println( wsInfo);
                ((DiscoElementImpl)wsInfo).dump(false);
            }
        }
    }
  
    /**
     * Walks one worksheet in a fixed order: query elements, layout, page items, parameters, table
     * sorts and cross-tab sorts. Each array other than the layout is read without a null check.
     */
    static void testWorksheet(Worksheet worksheet) {
        if (worksheet != null) {
            // The listener label includes the worksheet's display name, so events from different
            // sheets can be told apart.
            worksheet.addPropertyChangeListener(new testListener("WSheet-" + worksheet.getDisplayName()) );
            
            QueryElement[] queryElements = worksheet.getQueryElements();
            System.out.println(queryElements);
            for (int i = 0; i < queryElements.length; i++) {
                QueryElement queryElement = queryElements[i];
                System.out.println( queryElement);
                ((DiscoElementImpl)queryElement).dump(false);
            }
         
            WorksheetLayout wsLayout = worksheet.getLayout();
            if (wsLayout != null) {
                System.out.println(wsLayout);
                testWorksheetLayout(wsLayout);
            }
            
            WorksheetPageItemData[] psii =  worksheet.getWorksheetPageItemData();
            for (int i = 0; i < psii.length; i++) {
                WorksheetPageItemData pageItem = psii[i];
                System.out.println(pageItem);
                ((DiscoElementImpl)pageItem).dump(false);
                // Each page item's available values are printed with their position, for example "
                // Avail Val 0 = ...".
                String[] avail = pageItem.getAvailableValues();
                for (int j = 0; j < avail.length; j++) {
                    System.out.println(" Avail Val " + j + " = " + avail[j] );
                }
                        
                
            }
        
            WorksheetParameter[] theWSParams = worksheet.getParameters();
            for (int i = 0; i < theWSParams.length; i++) {
                WorksheetParameter theParam = theWSParams[i];
                 // The label includes the loop index, so the second parameter reports as "WSParam
                 // - 1".
                 theParam.addPropertyChangeListener(new testListener("WSParam - " + i));
                System.out.println(theParam);
                ((DiscoElementImpl)theParam).dump(false);
                
                String[] vals = theParam.getValueStrings();
                for ( int j = 0; j < vals.length; j++) {
                    System.out.println("Value " + j + " = " + vals[j]);
                }
            }
            
            WorksheetTableSort[] ts = worksheet.getTableSorts();
            for (int i = 0; i < ts.length; i++) {
                WorksheetTableSort theTS = ts[i];
                theTS.addPropertyChangeListener(new testListener("WSTabSort - " + i));
                System.out.println(theTS);
                ((DiscoElementImpl)theTS).dump(false);
                
                // A table sort may have no sort item, in which case nothing more is printed for
                // it. Otherwise the item is dumped through the layout-element implementation.
                WorksheetLayoutElement sortWS = theTS.getSortItem();
                if (sortWS != null) {
                    ((WorksheetLayoutElementImpl)sortWS).dump(false);
                }
            }
  
             WorksheetCrossTabSort[] xtabSorts = worksheet.getCrossTabSorts();
            
             for (int i = 0; i < xtabSorts.length; i++) {
                WorksheetCrossTabSort xtabSort = xtabSorts[i];
                // Each cross-tab sort gets its own listener, labelled by position, before its keys
                // are dumped.
                xtabSort.addPropertyChangeListener(new testListener("WSCrossTabSort - " + i));
                System.out.println(xtabSort);
                ((DiscoElementImpl)xtabSort).dump(false);
                
                CrossTabSortKey[] sortItemKeys = xtabSort.getCrossTabSortKeys();
                for ( int j = 0; j < sortItemKeys.length; j++) {
                    CrossTabSortKey theKey = sortItemKeys[j];
                    System.out.println(theKey);
                    ((DiscoElementImpl)theKey).dump(false);
                }    
            }     
        }
    }
    
    /**
     * Only a CrossTabLayoutImpl has a data point axis and a Y axis, so those are printed only in
     * that case. Every layout prints its X and Z axes.
     */
    static void testWorksheetLayout(WorksheetLayout wsLayout) {
        if (wsLayout != null) {
            if (wsLayout instanceof CrossTabLayoutImpl) {
                CrossTabLayoutImpl xtabLayout = (CrossTabLayoutImpl) wsLayout;
                System.out.println(" Datapoints at index " + xtabLayout.getDataPointAxisLevel() + " on Axis " + 
                    xtabLayout.getDataPointAxis());
                
                System.out.println("DataPoint Axis");
                WorksheetLayoutElement[] dpELements = xtabLayout.getDataPointItems();
                // This needs at least one data point item, because element 0 is copied without a
                // length check.
                WorksheetLayoutElement dpCopy = (WorksheetLayoutElement) dpELements[0].copy();
                testOutputWSLE(dpELements);
                
                WorksheetLayoutElement[] yAxisELements = xtabLayout.getYAxisItems();
                
                System.out.println("Y Axis");
                testOutputWSLE(yAxisELements);
            } 
            
            System.out.println("X Axis");
            WorksheetLayoutElement[] xAxisElements = wsLayout.getXAxisItems();
            testOutputWSLE(xAxisElements);
            
            WorksheetLayoutElement[] zAxisElements = wsLayout.getZAxisItems();
            System.out.println("Z Axis");
            testOutputWSLE(zAxisElements);
        }
    }
    
    /**
     * A null array prints nothing. A null entry is reported by its position, for example " Element
     * at 2 is null ".
     */
    static void testOutputWSLE(WorksheetLayoutElement[] theWSLEs) {
        if (theWSLEs != null) {
            for ( int i = 0; i < theWSLEs.length; i++) {
                DiscoElement de = theWSLEs[i];
                if ( de != null) {
                    System.out.println( de + " Name = " + de.getDisplayName());
                }
                else
                    System.out.println(" Element at " + i + " is null ");
            }
        }
    }
}
