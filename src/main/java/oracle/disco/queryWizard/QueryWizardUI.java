package oracle.disco.queryWizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.WorkerUIUtils;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.help.WizardHelpProviderImpl;
import oracle.disco.model.ModelFactory;
import oracle.disco.model.Transaction;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.options.OptionsPanel;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;

/**
 * This class encapsulates the interaction of the QueryWizard with the rest
 * of the Disco application.  For more information on what the QueryWizard 
 * does, check out the javadoc {@linkplain oracle.disco.queryWizard.QueryWizard qw}.
 *
 *  The UI command this worker is run with decides which wizard page
 *  the QueryWizard starts on and which pages it offers.
 *  
 *  To see which UI commands are handled by this class
 *  please see the code, but basically they are: 
 *      Duplicate Crosstab UI
 *  	Duplicate Table UI
 *  	Edit Sheet UI
 *  	Crosstab Layout UI
 *  	Table Layout UI
 *  	Conditions UI
 *  	Sort Table
 *  	Totals UI
 *  	Percentages UI
 *  	Calculations UI
 *  	Parameters UI
 *  	Format UI
 *  
 *  New workbooks and worksheets are started with the
 *  "New Workbook Wizard" and "New Sheet UI" commands.
 */
public class QueryWizardUI
	extends DiscoWorker
	implements WizardListener, ActionListener, QueryImagePanelContext
{
	
	
	//    -----------------------------------------------------    Instance Data
	/**
	 * This is the activated custom button on the bottom of the wizard page
     * which launches the options dialog
     */
    private JButton                 _optionsButton = null;
    
	/**
	 *  This is the QW instance
	 */
	  private QueryWizard 			_wizard = null;

	  /**
	   * The transaction wrapping the edits made in the wizard
	   */
    private Transaction 			_transaction = null;

    /** The worksheet edited by the wizard */
    private Worksheet 				_worksheet = null;
    
	//  the order of these pages is the order we present them in on the new
	//  worksheet panel.  the order of this is important!
    private static final String[] _NEW_SHEET_PAGES = new String[]
    {
    	  "Sheet Template page",
    	  "Item Navigator page",
     	  "Either layout",
          "Format page",
          "Conditions page",
          "Sort page",
          "Calculations page",
          "Percentages page",
          "Totals page",
          "Parameters page"
	};
      
	// order is important
    private static final String[] _NEW_BOOK_PAGES = new String[]
    {
    	"Template page",   //we don't want start page in new book case
    	"Item Navigator page",
     	"Either layout",
          "Format page",
          "Conditions page",
          "Sort page",
          "Calculations page",
          "Percentages page",
          "Totals page",
	  "Parameters page"
	};
    
    /**
     * Pages offered when a table is duplicated; the wizard starts on "Table Layout page", so the
     * layout page must stay in this list.
     */
    private static final String[] _DUPLICATE_TABLE_PAGES = new String[]
    {
    	  "Item Navigator page",
          "Table Layout page",
          "Format page",
          "Conditions page",
          "Sort page",
          "Calculations page",
          "Percentages page",
          "Totals page",
          "Parameters page"
    };
    
    /**
     * Crosstab duplicates have no "Sort page", so "Sort UI"-style entry points must not expect it
     * here; the start page is "Crosstab Layout page".
     */
    private static final String[] _DUPLICATE_CROSSTAB_PAGES = new String[]
    {
        "Item Navigator page",
        "Crosstab Layout page",
        "Format page",
        "Conditions page",
          "Calculations page",
          "Percentages page",
          "Totals page",
       	  "Parameters page"
    };
    
    /**
     * Pages for edit commands on an existing table sheet, chosen when the sheet's layout type is
     * 1101.
     */
    private static final String[] _TOOLS_TABLE_MENU_PAGES = new String[]
    {
     	  "Item Navigator page",
     	  "Either layout",
          "Format page",
          "Conditions page",
          "Sort page",
          "Calculations page",
          "Percentages page",
          "Totals page",
	  "Parameters page"
    };
    
    /**
     * Pages for edit commands on any sheet whose layout type is not 1101; there is no "Sort page",
     * so "Sort Table" on such a sheet starts on a page missing from this list.
     */
    private static final String[] _TOOLS_CROSSTAB_MENU_PAGES = new String[]
    {
     	  "Item Navigator page",
     	  "Either layout",
       	  "Format page",
          "Conditions page",
          "Calculations page",
          "Percentages page",
          "Totals page",
	  "Parameters page"
    };  

    
    
    //    -----------------------------------------------------    Public API
    
    /**
      * the worker command work occurs here.
      * @param ic
    */    
	public Object runDiscoWorker(InvocationContext ic)
		throws Throwable
	{
		/* Reset the Transaction before attempting to create a new one. */
		_transaction = null;
	
		// Performance mod: lock down the UI while the Wizard is open.
		UIContext myUIContext = getUIContext();
		// These results are discarded; the calls only fail early if the context has no model
		// factory or session before input is disabled.
		myUIContext.getModelFactory();
		myUIContext.getSessionUI().getSession(); 		
        // Input stays disabled until the finally block below, so every path out of the try,
        // including exceptions, re-enables it.
        DiscoUIUtils.setInputEnabled(myUIContext.getSessionUI().getUI(), false);
		try
		{
			// A workbook passed by the invoker (as the wrapper worker does) wins over the active
			// workbook.
			Object arg = WorkerUtils.getDefaultParameter(ic);
			String mode = getCommand();
			Workbook workbook = arg != InvocationContext.UNDEFINED ?
			  (Workbook) arg : _getWorkbook(mode);

			// For new and duplicate commands this also starts the transaction and adds the sheet
			// to the workbook, so it must run before the wizard is built.
			this._worksheet = _getWorksheet(mode, workbook);
			
			// The results of these two calls are not used.
			isNewWorkbook(mode);
			isNewWorksheet(mode);
			
			String[] pages = getPages(mode, _worksheet);
			String startPage = getStartPage(mode);
			// An unknown command yields a null start page, and is rejected before any dialog is
			// shown; a transaction may already have been started by then.
			if (pages == null ||
				startPage == null)
			{
				throw new IllegalArgumentException(
					"invalid QueryWizard command");
			}
			
			_wizard =
				new QueryWizard(myUIContext, workbook, _worksheet, this, 
					pages,    // all pages
					startPage, // one page
					isReentrant(mode));
			// Registered so page changes update the dialog title and the options button.
			_wizard.getWizard().addWizardListener(this);
			

		    // The wizard's help provider replaces the default only while the dialog is open and is
		    // cleared after it closes.
		    HelpUtils.setDefaultHelpProvider(
		    		new WizardHelpProviderImpl(myUIContext, _wizard));

		    
            //deal with custom button
            _optionsButton = new JButton(StringUtils.stripMnemonic(myUIContext.getTranslatedString(
                                         "QUERYWIZARD.OPTIONS_BUTTON_LABEL")));
            // The mnemonic comes from the same translated label whose marker was stripped for the
            // button text.
            _optionsButton.setMnemonic(StringUtils.getMnemonicKeyCode(myUIContext.getTranslatedString(
                                       "QUERYWIZARD.OPTIONS_BUTTON_LABEL")));
            _optionsButton.addActionListener(this);
            
            // get rid of the reserved button space between the Finish button and the Cancel button.
            _wizard.getWizard().setReservedButtonSpaces(0);
            _wizard.getWizard().addCustomButton(_optionsButton);
            // The options button starts disabled on the three template pages, matching the rule in
            // wizardSelectionChanged.
            if (!"Sheet Template page".equals(_wizard.getSelectedPage()) && 
                !"Startup Template page".equals(_wizard.getSelectedPage()) &&
                !"Template page".equals(_wizard.getSelectedPage()))
            {
                _optionsButton.setEnabled(true);
            }
            else
            {
                _optionsButton.setEnabled(false);
            }            
			
			// Blocks until the dialog closes; true means the user finished rather than cancelled.
			boolean successful = DiscoUIUtils.showWizardDialog(
				_wizard.getWizard(),
				getTitle(myUIContext, mode),
				myUIContext.getSessionUI().getFrame(), 
				myUIContext);  
				
			HelpUtils.setDefaultHelpProvider(null);				

            // Finishing queues a commit; cancelling queues a rollback, which always throws
            // UserCanceledException.
            if (successful)
            {
                commitTransaction(_transaction);
            }
            else
            {
                try
                {
                    rollbackTransaction(_transaction);
                }
                catch (UserCanceledException cancel)
                {
                    // Rethrown so the invoker sees a cancel; _cleanUp is then skipped, leaving the
                    // fields set until the next run resets _transaction.
                    throw cancel;
                }
            }
            _cleanUp();
		}
 		finally
		{
            DiscoUIUtils.setInputEnabled(myUIContext.getSessionUI().getUI(), true);
        }	
		return null;
	} 





	/**
	 * this tracks the selection event of the state machine and is
	 * the way we update the non-user modal wizards' dialog title 
	 * @param we
	 */
	public void wizardSelectionChanged(WizardEvent we)
	{
		BaseWizard wizard = this._wizard.getWizard();
		String mode = getCommand();
	    // Only new-book and new-sheet flows put a step count in the title, so only they retitle on
	    // each page change.
	    if (!isEditWorksheet(mode) && !isDuplicateWorksheet(mode))
	    {
			WizardDialog dialog
				= (WizardDialog)SwingUtilities.windowForComponent(wizard);
			// The cast assumes the wizard sits in a WizardDialog; another window type would throw
			// ClassCastException. A wizard whose dialog is disposed while it is open (its frame
			// closes) is out of the dialog when its pages go, and has no title to update.
			if (dialog != null)
				dialog.setTitle(getNewWizardTitle());
		}
		// Enable the options button except on the template pages.
	    if ("Sheet Template page".equals(_wizard.getSelectedPage()) ||
                "Startup Template page".equals(_wizard.getSelectedPage()) ||
                "Template page".equals(_wizard.getSelectedPage()))
        {
            _optionsButton.setEnabled(false);
        }
        else
        {
            _optionsButton.setEnabled(true);
        }
	}



	// -----------------  The following WizardListener methods
	// -----------------  do nothing. 
	public void wizardCanceled(WizardEvent we)
	{return;}
	public void wizardFinished(WizardEvent we)
	{return;}
	public void wizardApplyState(WizardEvent we)
	{return;}
	//-------------------------------------------------------------------------



	/**
	* Returns the pages for the current wizard flow
	*
	* @param mode String the command name indicating a
	* 		  context
	* @param sheet the current worksheet
	* @return page names
	*/  
	protected String[] getPages(String mode, Worksheet sheet)
	{
		// Any command that is not a new book, new sheet or duplicate picks its pages from the
		// current sheet's layout, so sheet must be non-null here.
		if (!mode.equals("New Workbook Wizard"))
		{
			if (mode.equals("New Sheet UI"))
				return _NEW_SHEET_PAGES;
			else if (mode.equals("Duplicate Table UI"))
				return _DUPLICATE_TABLE_PAGES;
			else if (mode.equals("Duplicate Crosstab UI"))
				return _DUPLICATE_CROSSTAB_PAGES;
			else
			{
				// 1101 is the table layout type
				boolean isTable =
				   sheet.getLayout().getLayoutType() == 1101;
				if (isTable)
					return _TOOLS_TABLE_MENU_PAGES;
				else
					return _TOOLS_CROSSTAB_MENU_PAGES;
			}
		}
		else
			return _NEW_BOOK_PAGES;
	}

    /**
      * the startpage of QW is passed in using this method
      * @param mode
    */    
	protected String getStartPage(String mode)
	{
		if (mode.equals("New Workbook Wizard"))
			return "Template page";
		else if (mode.equals("New Sheet UI"))
			return "Sheet Template page";
		else if (mode.equals("Edit Sheet UI"))
			return "Item Navigator page";
		else if (mode.equals("Duplicate Table UI"))
			return "Table Layout page";
		else if (mode.equals("Duplicate Crosstab UI"))
			return "Crosstab Layout page";
		else if (mode.equals("Crosstab Layout UI"))
			return "Crosstab Layout page";
		else if (mode.equals("Table Layout UI"))
			return "Table Layout page";
		else if (mode.equals("Conditions UI"))
			return "Conditions page";
		else if (mode.equals("Sort Table"))
			return "Sort page";
		else if (mode.equals("Totals UI"))
			return "Totals page";
		else if (mode.equals("Percentages UI"))
			return "Percentages page";
		else if (mode.equals("Calculations UI"))
			return "Calculations page";
		else if (mode.equals("Parameters UI"))
			return "Parameters page";
		else if (mode.equals("Format UI"))
			return "Format page";
		else 
			return null;
	}

	/**
	 * if a particular command (mode) is one which we can skip the first page
     * of and go diretly to a subsequent page if possible, this method
     * tracks that
	 * @param mode
	 */

	protected boolean isReentrant(String mode)
	{
		// New book and new sheet flows must start from their template page; all other commands may
		// jump straight to a later page.
		if (mode.equals("New Sheet UI") ||
			mode.equals("New Workbook Wizard") )
			    return false;

		return true;
	}



	protected boolean isNewWorkbook(String mode)
	{
		return (mode.equals("New Workbook Wizard"));
	}

	protected boolean isNewWorksheet(String mode)
	{
		// Duplicates count as new sheets because a fresh copy is added to the workbook.
		return (mode.equals("New Sheet UI") ||
				mode.equals("Duplicate Crosstab UI") ||
				mode.equals("Duplicate Table UI"));
	}

	/**
	 * is command copying same worksheet?
	 * @param mode String command
	 * @return boolean whether this is a copy command
	 */
	protected boolean isDuplicateWorksheet(String mode)
	{
		return (mode.equals("Duplicate Crosstab UI") ||
			mode.equals("Duplicate Table UI")
		       );
	}


	/**
	 * this method configures how edit commands come in and informs us of this
	 * so that we can set the dialogs title etc. accordingly
	 * @param mode
	 */

	protected boolean isEditWorksheet(String mode)
	{
		// "Format UI" and "Duplicate" commands are not listed, so "Format UI" gets the new-sheet
		// title and per-page retitling.
		if (
			mode.equals("Edit Sheet UI") ||
			mode.equals("Crosstab Layout UI") ||
      		mode.equals("Conditions UI") ||
      		mode.equals("Totals UI") ||
      		mode.equals("Percentages UI")||
		 	mode.equals("Sort Table")||
     		mode.equals("Calculations UI")||
			mode.equals("Parameters UI") ||
		 	mode.equals("Table Layout UI") 
			)
			{
				return true;
			}
		return false;

	}


	/**
	 * this returns the canonical dialog
	 * title for the current page.
	 * @param myUIContext
	 * @param mode
	 */
	protected String getTitle(UIContext myUIContext ,String mode)
	{
	   String modeForTitle = null;
	   // Edit commands share one title; "Format UI" and the new flows fall through to the
	   // step-numbered title.
	   if (isEditWorksheet(mode))
	    {
	    	modeForTitle = "Edit Sheet UI";
	    }
	    else if(isDuplicateWorksheet(mode))
	    {
	    	if (mode.equals("Duplicate Crosstab UI"))
	    		modeForTitle = "Duplicate Crosstab UI";
			else    
				modeForTitle = "Duplicate Table UI";
	    }

	    if (modeForTitle != null)
	    {
	 		return WorkerUIUtils.getShortDescription(
					myUIContext.getWorker(modeForTitle));
		}
 		return getNewWizardTitle();
 
	}

	/**
	 * this is a method used to get the correct title for the dialog
	 * which holds each page, based on the current page and on
	 * the original invoking mode (command) when QW was called.
	 */ 
	protected String getNewWizardTitle()
	{
		// Null before any page is selected, so the caller must cope with a null title.
		WizardPage wp = _wizard.getWizard().getSelectedPage();
		if (wp == null)
		{
			return null;
		}
		
		UIContext myUIContext = getUIContext();
		
		String title = _wizard.getSelectedPageTitle();
		// Page index is zero based; for the third of ten pages the arguments are 3, 10 and the
		// page title.
		int selectedPage = wp.getIndex() + 1;
		int submitCount = _wizard.getWizard().getPageCount();

		Object insertArgs[] = { new Integer(selectedPage),
             new Integer(submitCount), title};

		String template = myUIContext.getTranslatedString (
			isNewWorkbook(getCommand()) ?
				"QUERYWIZARD.NEW_WORKBOOK_TITLE" :
				"QUERYWIZARD.NEW_WORKSHEET_TITLE");

		// MessageFormat would otherwise use the JVM default locale instead of the UI locale.
		MessageFormat insert = new MessageFormat(template);
		// we must be explicitly locale aware where getTranslatedString comes off
		// the context 
		insert.setLocale(myUIContext.getLocale());
		return insert.format(insertArgs);

	}



	/**
	 * startTransaction stores a transaction which encapsulates this edit
	 * command.  This trapping must be in place before a user can act on
	 * any component involving query objects, because otherwise the workersheet
	 * could not be edited by the user and then later cancelled, leaving the
	 * worksheet in a permanently modified state.
	 * @param workbook
	 */

	protected void startTransaction(Workbook workbook)
		{
			UIContext myUIContext = getUIContext();
			try
			{
				// On failure _transaction stays null and the wizard still runs; commit or rollback
				// then get a null transaction.
				_transaction = (Transaction)
							myUIContext.runWorkerAndWait(
								"Start Transaction", workbook);
			}
			catch (Throwable thr)
			{
				System.out.println("Could not create transaction");

			}
		}

		/**
		 * commit transaction
		 * (publish any preserved changes outside the bounds of this edit
		 * command)
		 * @param transaction
		 */
		protected void commitTransaction(Transaction transaction)
		{
			UIContext myUIContext = getUIContext();
			myUIContext.queueWorker("Commit", transaction, null);
		}

		/**
		 * finish with revert
		 * @param transaction
		 * @exception UserCanceledException
		 */
		protected void rollbackTransaction(Transaction transaction)
			throws UserCanceledException
		{
			UIContext myUIContext = getUIContext();
			myUIContext.queueWorker("Rollback", transaction, null);
			// Always thrown, so callers treat rollback as the end of the command.
			throw new UserCanceledException(this);
		}

	/**
	 * clean up all the references in this class to various items
	 * which may have caused leaks otherwise.  Called after the wizard
	 * finishes.
	 */

    private void _cleanUp()
    {
        // The listener is removed before the button reference is dropped so the button does not
        // keep this worker alive.
        _optionsButton.removeActionListener(this);
        _transaction = null;
        _wizard = null;
        _optionsButton = null;
        _worksheet = null;
    }
    
    private Workbook _getWorkbook(String command)
    {
        UIContext myUIContext = getUIContext();
        return myUIContext.getActiveWorkbookUI().getWorkbook();
    }

	private Worksheet _getWorksheet(String mode, Workbook workbook)
	{
		Worksheet worksheet = null;
		UIContext myUIContext = getUIContext();
		boolean isNewWorkbook = isNewWorkbook(mode);

		if (isNewWorkbook || isNewWorksheet(mode))
		{
			ModelFactory modelFactory =
				getUIContext().getModelFactory();
			if (isNewWorkbook || mode.equals("New Sheet UI"))
			{
				worksheet =
					modelFactory.createWorksheet();
			}
			else if (mode.equals("Duplicate Crosstab UI"))
			  {
			    // Any pending graph state is written to the sheet first so the duplicate carries
			    // it.
			    if (myUIContext.getActiveWorksheetUI() != null &&
				myUIContext.getActiveWorksheetUI().getWorksheetDataUI() != null &&
				myUIContext.getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI() != null)
			      {
				myUIContext.getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI().persistGraphXML();
			      }
			    // 1102 is the crosstab layout type
			    worksheet = 
				myUIContext.getActiveWorksheetUI()
					.getWorksheet().
					duplicate(1102);
			  }
			else if (mode.equals("Duplicate Table UI"))
			  {
			    if (myUIContext.getActiveWorksheetUI() != null &&
				myUIContext.getActiveWorksheetUI().getWorksheetDataUI() != null &&
				myUIContext.getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI() != null)
			      {
				myUIContext.getActiveWorksheetUI().getWorksheetDataUI().getGraphDataUI().persistGraphXML();
			      }
				// 1101 is the table layout type
				worksheet = 
					myUIContext.getActiveWorksheetUI()
						.getWorksheet().
						duplicate(1101);

			  }

			// The transaction starts before the sheet is added, so a cancel rolls the addition
			// back.
			startTransaction(workbook);
			int worksheetIndex = -1;
			try
			{
				worksheetIndex = ((Integer)
				myUIContext.runWorkerAndWait(
					"Add Worksheet", new Object[] {workbook, worksheet})).
					intValue();
			}
			catch (Throwable thr)
			{
				// it should never happen, as the previous
				// step creates a worksheet

				System.out.println(
					"couldn't add worksheet: " + worksheet);
			}
			// If adding failed the index stays -1 and this throws ArrayIndexOutOfBoundsException.
			return workbook.getWorksheetInfos()[worksheetIndex].getWorksheet();
		}
		else
		{
			// Edit commands work on the active sheet; there must be an active worksheet UI here.
			worksheet = myUIContext.getActiveWorksheetUI().getWorksheet();
			startTransaction(workbook);
		}
		return worksheet;

	}

	
    public void actionPerformed(ActionEvent event)
    {
        try
        {
            // The result is unused; this only throws if there is no worksheet or layout, which the
            // catch below absorbs.
            _worksheet.getLayout().getLayoutType();
            Integer       tabPage;
            Integer       listOfPages[];
            Object        args[];
            String        command = getCommand();

            // The options dialog always opens on the sheet tab; both branches below offer the same
            // two pages.
            tabPage = OptionsPanel.SHEET_PAGE;

            // Open the options panel with the Worksheet tab active.
            if (isEditWorksheet(command) ||
                isDuplicateWorksheet(command))
                listOfPages = new Integer[] { OptionsPanel.QUERY_GOVERNOR_PAGE,
                                              OptionsPanel.SHEET_PAGE };
            else
                listOfPages = new Integer[] { OptionsPanel.QUERY_GOVERNOR_PAGE,
                                              OptionsPanel.SHEET_PAGE };

            args = new Object[] { tabPage, listOfPages, _worksheet };

            // Blocks until the options dialog closes, which may replace the default help provider,
            // so it is set again afterwards.
            getUIContext().runWorkerAndWait(
                "Options UI", args);    
            //we return back from the options page
            //reset the help context here in case options changed it
            HelpUtils.setDefaultHelpProvider(
       		new WizardHelpProviderImpl(getUIContext(), _wizard));            
        }
        catch (Throwable thr)
        {
            System.out.println("Couldn't run Options");
        }
    }

}
