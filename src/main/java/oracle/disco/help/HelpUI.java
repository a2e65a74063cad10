/*
 * Opens a help page in a new browser window from an applet. When run with the "Help UI" command,
 * it turns its parameter into a help file name, builds a URL under the applet code base and the
 * HELPDIR option, and asks the applet context to show it. The parameter can be a HelpConstants
 * object or a QuerywizardHelpProvider, whose string is looked up in a static table of page titles
 * and dialog names, or a String used as the file itself. The table is filled on the first run and
 * then shared by every instance.
 */
package oracle.disco.help;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;

/**
 * Provides a UI for launching Help functionality.
 * As long as a URL has been provided, the window will
 * be shown
 */
public class HelpUI
  extends DiscoWorker
{
  public HelpUI()
  {
  }

  public Object runDiscoWorker(InvocationContext invocationcontext) throws Throwable
  {
    // The table is static, so only a run that finds it empty fills it; later runs from any
    // instance reuse the keys translated through that first run's UI context.
    if (_lookupTable.isEmpty())
      _populateLookupTable();

    // Can be null when the option is unset; only the manuals branch checks for null before using
    // it.
    String helpDir=getUIContext().getStringOption("HELPDIR");
    String contextString=null,command=null,className=null;
    String file=null;
    // Any other command does nothing, and the worker returns null.
    if (getCommand().equals("Help UI"))
    {
      //determine the context by the incoming parameters
      Object param=WorkerUtils.getDefaultParameter(invocationcontext);

      // These values stay in place when the parameter matches none of the three types below, so
      // _showDocument then receives a zero-length file name.
      file=new String();
      command=new String();

      // The types are checked in this order, so an object implementing both HelpConstants and
      // QuerywizardHelpProvider is looked up by its context string. A key absent from the table
      // makes get return null for the file.
      if (param instanceof HelpConstants)
      {
        contextString=((HelpConstants)param).getContextString();
        file=(String)_lookupTable.get(contextString);

      }
      else if (param instanceof QuerywizardHelpProvider)
      {
        className=((QuerywizardHelpProvider)param).getClassName();
        System.out.println("Help string"+className);

        // The provider's text is the current wizard page label or title, matched against the
        // translated page titles registered in _populateLookupTable.
        file=(String)_lookupTable.get(className);
      }
      else if (param instanceof String)
      {
        // A String is taken as the file path itself, with no table lookup.
        file=(String)param;
        // Example: HELPDIR docs/help/en gives index 9 and last segment en, which is not help, so
        // helpDir becomes docs/help. HELPDIR docs/help keeps its value because its last segment is
        // help.
        if (helpDir != null && ((String)param).compareTo(HelpConstants.MANUALS_HELP)==0)
        {
          // manuals live beside the help directory, not inside it
          int index=helpDir.lastIndexOf("/");
          String lastString=helpDir.substring(index+1);
          if ("help".compareTo(lastString)!=0)
          {
            helpDir=helpDir.substring(0,index);
          }
        }
      }

      // Reached for all three parameter kinds and for the unmatched case alike.
      _showDocument(file,helpDir);

     }

    return null;
  }

  /**
   * Builds the help URL as code base, slash, helpDir, slash, file, and shows only that URL. The
   * locale and language URLs are formed only as checks: a malformed language URL stops the
   * display.
   */
  private void _showDocument(String file, String helpDir)
  {
     Applet applet = (Applet)getUIContext().getOption("Applet");

     URL documentURL=null;

     System.out.println("HELPDIR  "+ helpDir);

     System.out.println("locale "+ Locale.getDefault());

     StringBuffer localeDestFilePath=null;
     StringBuffer destFilePath=null;
     String localePath=null;

     localeDestFilePath = new StringBuffer();
     destFilePath = new StringBuffer();

     // Without an "Applet" option (the desktop program) there is no applet context to show the
     // document in, as the check further down says.
     if (applet == null)
       return;
     String codeBase = applet.getCodeBase().toString();

     destFilePath.append(codeBase);
     localeDestFilePath.append(codeBase);

     // The code base ends the directory part, so a missing trailing slash is added to both paths
     // before anything else is appended.
     if (!codeBase.endsWith("/"))
     {
       destFilePath.append("/");
       localeDestFilePath.append("/");
     }

     // Example: a code base ending in app/, helpDir help and file toc.htm give a URL ending in
     // app/help/toc.htm.
     destFilePath.append(helpDir + "/");
     // The locale path ignores helpDir; with default locale en_US it ends in
     // app/help_en_US/toc.htm.
     localeDestFilePath.append("help_");

     // Copy of the prefix ending in help_, taken before the locale is appended, so the
     // language-only path below can be built from it.
     localePath = localeDestFilePath.toString();

     localeDestFilePath.append(Locale.getDefault() + "/");

     destFilePath.append(file);
     localeDestFilePath.append(file);


     String fileUrl = destFilePath.toString();
     String localeFileUrl = localeDestFilePath.toString();


     System.out.println("dest file" + destFilePath.toString() + "file  " +
                        fileUrl);

     System.out.println("locale dest file" + localeDestFilePath.toString() +
                        "locale file  " + localeFileUrl);

     try
     {
       // A malformed main URL is logged and the method returns, so no locale checks run and
       // nothing is shown.
       documentURL = new URL(fileUrl);
     }
     catch (MalformedURLException e)
     {
       System.err.println("Bad URL");
       return;
     }

     try
     {
       // Constructing a URL checks only its syntax and fetches nothing, so a failure here is
       // logged and the method carries on through the finally block.
       new URL(localeFileUrl);
     }
     catch (MalformedURLException e)
     {
       System.err.println("Bad URL");
     }

     finally
     {
       // The first token of the locale string is the language, e.g. en from en_US, giving a path
       // ending in help_en.
       StringTokenizer localeTokenizer=new StringTokenizer(Locale.getDefault().toString(), "_");

       System.out.println("Locale string "+Locale.getDefault().toString());

       String s=localePath+localeTokenizer.nextToken();

       System.out.println("alterstring "+s);

       // alter string is language path
       try
       {
         // Failing this check returns from inside finally, before the document is shown.
         new URL(s);
       }
       catch (MalformedURLException e2)
       {
         System.out.println("Help not installed");
         return;
       }
     }
     if (applet != null)
       applet.getAppletContext().showDocument(documentURL, "_blank");
  }

  /**
   * Maps wizard page titles and dialog names to help file references.
   */
  private void _populateLookupTable()
  {
    // Most keys are translated titles, so the table matches the titles the wizards show in the
    // current language; the English literals and dialog names below are matched exactly as
    // written. Hashtable rejects null keys, so each translation lookup must return a string.
    UIContext uiContext=getUIContext();

    _lookupTable.put(uiContext.getTranslatedString("QUERYWIZARD.STARTUP_TEMPLATE_PAGE_TITLE"),
                HelpConstants.OPEN_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("QUERYWIZARD.ITEM_PAGE_TITLE"),
                HelpConstants.ITEM_NAVIGATOR_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("QUERYWIZARD.TABLE_LAYOUT_PAGE_TITLE"),
                HelpConstants.LAYOUT_TABLE_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("QUERYWIZARD.CONDITIONS_PAGE_TITLE"),
                HelpConstants.CONDITIONS_SELECT_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("QUERYWIZARD.SORT_PAGE_TITLE"),
                HelpConstants.SORT_TABLE_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("QUERYWIZARD.CALCULATIONS_PAGE_TITLE"),
                HelpConstants.CALCULATIONS_SELECT_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("QUERYWIZARD.TOTALS_PAGE_TITLE"),
                HelpConstants.TOTALS_SELECT_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("QUERYWIZARD.PARAMETERS_PAGE_TITLE"),
                HelpConstants.PARAMETER_VALUES_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("QUERYWIZARD.PERCENTAGES_PAGE_TITLE"),
                HelpConstants.PERCENTAGES_SELECT_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("QUERYWIZARD.TEMPLATE_SHEET_PAGE_TITLE"),
                HelpConstants.SELECT_TEMPLATE_DIALOG_HELP);
    // Both template page titles map to the same page, so their order does not matter even if the
    // titles are equal; for any other repeated key, the value put last wins.
    _lookupTable.put(uiContext.getTranslatedString("QUERYWIZARD.TEMPLATE_PAGE_TITLE"),
                HelpConstants.SELECT_TEMPLATE_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("QUERYWIZARD.CROSSTAB_LAYOUT_PAGE_TITLE"),
                HelpConstants.LAYOUT_CROSSTAB_DIALOG_HELP);

    // Export and print pages are keyed by fixed English strings rather than translated ones, so
    // they match only callers that report exactly this text.
    _lookupTable.put("Export:Select Objects",
                     HelpConstants.EXPORT_DIALOG_HELP);
    _lookupTable.put("Export:Define File Details",HelpConstants.EXPORT_DIALOG_HELP);
    _lookupTable.put("Export:Define Graph Details",HelpConstants.EXPORT_DIALOG_HELP);
    _lookupTable.put("Export:Supervise",HelpConstants.EXPORT_DIALOG_HELP);
    _lookupTable.put("Export:Parameter Page",HelpConstants.EXPORT_DIALOG_HELP);
    _lookupTable.put("Export Log",HelpConstants.EXPORT_DIALOG_HELP);


    _lookupTable.put(uiContext.getTranslatedString("FORMAT.TITLE_FORMAT"),
                HelpConstants.FORMAT_WIZARD_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("FORMAT.FONT"),
                     HelpConstants.FORMAT_WIZARD_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("FORMAT.NUMBER"),
                HelpConstants.FORMAT_WIZARD_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("FORMAT.DATE"),
                HelpConstants.FORMAT_WIZARD_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("FORMAT.TEXT"),
                HelpConstants.FORMAT_WIZARD_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("FORMAT.EDIT_DISPLAY_TITLE"),
                HelpConstants.FORMAT_EDIT_DISPLAY_DIALOG_HELP);

    _lookupTable.put(
        uiContext.getTranslatedString(
                      "GRAPH.WIZARD_GRAPHTYPE_TITLE"),
                          HelpConstants.GRAPHWIZARD_GRAPHTYPE_HELP);
    _lookupTable.put(
        uiContext.getTranslatedString(
                      "GRAPH.WIZARD_TITLES_TITLE"),
                          HelpConstants.GRAPHWIZARD_TITLE_HELP);
    _lookupTable.put(
        uiContext.getTranslatedString(
                      "GRAPH.EDIT_TITLE_DIALOG_TITLE"),
                          HelpConstants.GRAPHWIZARD_TITLE_HELP);
    _lookupTable.put(
        uiContext.getTranslatedString(
                      "GRAPH.WIZARD_XAXIS_TITLE"),
                          HelpConstants.GRAPHWIZARD_X_AXIS_HELP);
    _lookupTable.put(
        uiContext.getTranslatedString(
                      "GRAPH.WIZARD_YAXIS_TITLE"),
                          HelpConstants.GRAPHWIZARD_Y1_AXIS_HELP);
    _lookupTable.put(
        uiContext.getTranslatedString(
                      "GRAPH.WIZARD_Y1AXIS_TITLE"),
                          HelpConstants.GRAPHWIZARD_Y1_AXIS_HELP);
    _lookupTable.put(
        uiContext.getTranslatedString(
                      "GRAPH.WIZARD_Y2AXIS_TITLE"),
                          HelpConstants.GRAPHWIZARD_Y2_AXIS_HELP);
    _lookupTable.put(
        uiContext.getTranslatedString(
                      "GRAPH.WIZARD_PLOTAREA_TITLE"),
                          HelpConstants.GRAPHWIZARD_PLOTAREA_HELP);
    _lookupTable.put(
        uiContext.getTranslatedString(
                      "GRAPH.WIZARD_LEGEND_TITLE"),
                          HelpConstants.GRAPHWIZARD_LEGEND_HELP);

    _lookupTable.put("Row optiions",
                       HelpConstants.GRAPHWIZARD_TITLE_PIECHARTOPTIONS_ROWSERIES_HELP);
    _lookupTable.put("Column options",
                       HelpConstants.GRAPHWIZARD_TITLE_PIECHARTOPTIONS_COLUMNSERIES_HELP);



    _lookupTable.put("Graph Title Font",
                       HelpConstants.GRAPH_POP_UP_MENU_TITLE_FONT_HELP);
    _lookupTable.put("Graph Axis Title",
                       HelpConstants.GRAPH_POP_UP_MENU_TITLE_FONT_HELP);
    _lookupTable.put("Select Labels",
                       HelpConstants.GRAPH_POP_UP_MENU_TITLE_FONT_HELP);
    _lookupTable.put("Pie Chart Options",
                       HelpConstants.GRAPHWIZARD_TITLE_PIECHARTOPTIONS_DIALOG_HELP);


    _lookupTable.put("Title Font",
                       HelpConstants.GRAPH_POP_UP_MENU_TITLE_FONT_HELP);


    // Both share tabs map to the user-to-workbook constant, which carries the same literal as the
    // workbook-to-user one.
    _lookupTable.put(
         uiContext.getTranslatedString("WORKBOOK.SHARE_WORKBOOK_USER_TAB_STRING"),
                HelpConstants.SHARE_USER_TO_WORKBOOK_DIALOG_HELP);
    _lookupTable.put(
         uiContext.getTranslatedString("WORKBOOK.SHARE_USER_WORKBOOK_TAB_STRING"),
                HelpConstants.SHARE_USER_TO_WORKBOOK_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("OPTIONS.GENERAL_PANEL"),
                HelpConstants.OPTIONS_GENERAL_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("OPTIONS.QUERY_GOVERNOR"),
                HelpConstants.OPTIONS_QUERY_GOVERNOR_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("OPTIONS.ADVANCED_PANEL"),
                HelpConstants.OPTIONS_ADVANCED_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("OPTIONS.EUL_PANEL"),
                HelpConstants.OPTIONS_EUL_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("OPTIONS.SHEET_PANEL"),
                HelpConstants.OPTIONS_TABLE_DIALOG_HELP);
    _lookupTable.put(uiContext.getTranslatedString("OPTIONS.FORMATS_PANEL"),
                HelpConstants.OPTIONS_FORMATS_DIALOG_HELP);
    _lookupTable.put("Font Dialog",
                     HelpConstants.FONT_DIALOG_HELP);
    _lookupTable.put("Print:Select Objects",
                     HelpConstants.PRINT_DIALOG_HELP);
     _lookupTable.put("Print:Define Graph Details",HelpConstants.PRINT_DIALOG_HELP);
    _lookupTable.put("Print:Supervise",HelpConstants.PRINT_DIALOG_HELP);
    _lookupTable.put("Print:Parameter Page",HelpConstants.PRINT_DIALOG_HELP);

    // Keys for callers that pass a dialog's name rather than a page title. Each maps to that
    // dialog's own page, e.g. TotalsTableDialog goes to the totals edit page rather than the
    // totals selection page used by the wizard step.
    _lookupTable.put("TotalsTableDialog",HelpConstants.TOTALS_EDIT_TABLE_DIALOG_HELP);
    _lookupTable.put("TotalsCrossTabDialog",HelpConstants.TOTALS_EDIT_CROSSTAB_DIALOG_HELP);
    _lookupTable.put("TotalsNewTableDialog",HelpConstants.TOTALS_NEW_TABLE_DIALOG_HELP);
    _lookupTable.put("TotalsNewCrossTabDialog",HelpConstants.TOTALS_NEW_CROSSTAB_DIALOG_HELP);

    _lookupTable.put("SortTableDialog",HelpConstants.SORT_TABLE_DIALOG_HELP);
    _lookupTable.put("SortCrossTabDialog",HelpConstants.SORT_CROSSTAB_DIALOG_HELP);

    _lookupTable.put("EditParameterDialog",HelpConstants.PARAMETER_EDIT_DIALOG_HELP);
    _lookupTable.put("NewParameterDialog",HelpConstants.PARAMETER_NEW_DIALOG_HELP);

    _lookupTable.put("ConditionsSimpleDialog",HelpConstants.CONDITIONS_SIMPLE_DIALOG_HELP);
    _lookupTable.put("ConditionsAdvancedDialog",HelpConstants.CONDITIONS_ADVANCED_DIALOG_HELP);
    _lookupTable.put("ConditionsShowDialog",HelpConstants.CONDITIONS_SHOW_DIALOG_HELP);
  }


  /**
   * Shared by all instances for the life of the class; maps page titles and dialog names to
   * HelpConstants file references.
   */
  private static Hashtable _lookupTable= new Hashtable();



}
