/*
 * Holds the English text that describes the launch parameters, as a ListResourceBundle keyed by
 * strings. A key of the form "<Param>.Desc" holds a parameter's description, and "<Param>.Type"
 * describes the values that parameter accepts. Keys of the form "Type.<Kind>" hold generic
 * value-kind labels such as "String" or "Number > 0". "USAGE" holds the heading text for
 * command-line help, and "DESC_OUTPUT_FORMAT" holds a MessageFormat-style pattern for one output
 * line. Under the standard ResourceBundle lookup, this class is the root bundle for
 * ParamInfoBundle_en, _en_GB and _en_US, so a key they lack falls back to here.
 */
package oracle.disco.resource;

import java.util.ListResourceBundle;

/**
 * Entries come only from getContents, and ListResourceBundle builds its key lookup from that
 * array, so the order of pairs within the array has no effect on lookups.
 */
public class ParamInfoBundle extends ListResourceBundle
{
  /**
   * Each inner array is a {key, value} pair, and every value here is a String. Keys are matched
   * exactly, so the case and spelling of names such as "HELPDIR", "cabbase" or
   * "org.omg.CORBA.ORBClass" must match what callers ask for. "DESC_OUTPUT_FORMAT" places {0} and
   * {1} four spaces apart. "USAGE" ends with "Available parameters:" followed by a newline, so any
   * text appended to it starts on its own line. Embedded quotes, as in the "yes"/"no" Boolean
   * label, are escaped.
   */
  static final Object [][] contents =
  {
      { "Locale.Desc",
        "Locale to force Web Discoverer to run in. Example:en_US for US English" },
      { "Ticket.Desc"                 ,"Secure session ticket to log in with" },
      { "WindowHeight.Desc"        ,"Height Discoverer window in pixels" },
      { "ConnectImageAnimatedOnce.Desc",
        "Animated Image to use in Discoverer About Dialog" },
      { "WorkbookSource.Type"         ,"Either \"Scheduled\" or \"Database\"" },
      { "ShowUserTypeChoice.Desc"     ,
        "Shows a checkbox to choose to login as an Oracle Applications user" },
      { "DESC_OUTPUT_FORMAT" , "{0}    {1}" },
      { "ConnectImage.Desc"           ,
        "Image to use in Discoverer Connect Dialog" },
      { "Type.DirectoryName"          ,"Directory Name" },
      { "WorksheetId.Desc"            ,"Id of worksheet to open initially" },
      { "Connect.Desc",
        "Initial value of database connect string in the login dialog" },
      { "VMType.Type"                 ,"Virtual Machine Type" },
      { "org.omg.CORBA.ORBClass.Desc" ,
        "Name of Java class to use for the ORB implementation.  This is typically used to instruct the ORB initialization functions to use the VisiBroker ORB instead of the Netscape ORB" },
      { "ModelFactory.Desc"           ,
        "Name of Java class implementing Discoverer's back end" },
      { "FrameDisplayStyle.Type"      ,
        "Either \"launched\", \"separate\", or \"embedded\"" },
      { "NLSLang.Desc"                ,
        "The NLS language setting for Web Discoverer" },
      { "NLSDateFormat.Desc"          ,
        "The NLS date format setting for Web Discoverer" },
      { "Type.DefaultInteger"         ,"Number > 0 or 0 to use the default" },
      { "WorksheetName.Desc"          ,"Name of worksheet to open initially" },
      { "Session.Desc"                ,
        "Name of the session to which the client should bind" },
      { "Type.JavaClass"              ,"Java class name" },
      { "Type.URL",                    "URL"},
      { "FrameDisplayStyle.Desc"      ,
        "UI frame style to display Discoverer with" },
      { "USAGE",
        "usage java [-java options] oracle.disco.DiscoApplet [Discoverer parameters]\n" +
        "where Discoverer parameters is a list of name/value pairs\n" +
        "separated by =\n" +
        "Example: Locale=en_US\n" +
        "Available parameters:\n"
      },
      { "QAHtmlOutput.Desc"        ,
        "Filename to output HTML to -- null for no output" },
      { "AppsFNDNAM.Desc"              ,
        "Value of FNDNAM on the Oracle Applications instance" },
      { "Username.Desc",
        "Initial value of user name string in the login dialog" },
      { "Responsibility.Desc",
        "Oracle Applications Responsibility identifier to log in with" },
      { "DrillOutDir.Desc",
        "Server directory used to link to other documents" },
      { "VMType.Desc"                 ,
        "Virtual Machine Indentifier"},
      { "UseOsAgent.Desc"              ,
        "Use the Valrovio OSAgent to locate the CORBA session" },
      { "LogKeys.Type"                ,
        "Log keys" },
      { "Type.String"                 ,"String" },
      { "Locator.Desc"                ,
        "Name of the locator to which the client should bind" },
      { "HELPDIR.Desc"                ,
        "Directory where Web Discoverer's help files are located" },
      { "UseUrlNaming.Desc"            ,
        "Use an URL should be used to bind to the Locator" },
      { "WorkbookId.Desc"             ,
        "Identifier of workbook to open initially (will take precedence over WorkbookName if both are present)" },
      { "NLSNumericCharacters.Desc"    ,
        "The NLS numeric characters for Web Discoverer" },
      { "WorkbookName.Desc",           "Name of workbook to open initially"
      },
      { "Type.FileName"               ,"File name" },
      { "UseLocator.Desc"              ,
        "Use the locator to bind to the CORBA session" },
      { "MenuSet.Type"                ,
        "Either \"userEdition\" or \"viewer\"" },
      { "LookAndFeelColor.Desc" ,
        "Name of Color Scheme to use with Oracle's \"Look And Feel\"" },
      { "ORBalwaysTunnel.Desc"         ,
        "Do not attempt a direct connection or IIOP proxying via Gatekeeper, always use HTTP tunneling via Gatekeeper"  },
      { "ORBalwaysProxy.Desc"          ,
        "Do not attempt a direct connection to the Locator, always use the Gatekeeper proxy" },
      { "NLSDateLanguage.Desc"        ,
        "The NLS date language for Web Discoverer" },
      { "AutoConnect.Desc",
        "Value of database connect string for automated login" },
      { "PromptForLookAndFeel.Desc" ,
        "Prompt to use \"Look And Feel\" for the system" },
      { "NLSSort.Desc"                ,
        "The NLS linguistic definition name for Web Discoverer" },
      { "cabbase.Desc"                ,
        "Points to the .cab file to use for this Applet. If the applet is not already present on the users's system, the .cab file is downloaded,  the contents are extracted, and the applet is started. Cab files are efficient way to package multiple files" },
      { "LogKeys.Desc"                ,
        "Log keys - all or space separated list" },
      { "DebugXMLOutput.Desc"         ,
        "Filename to output model XML to -- null for no output" },
      { "Locale.Type"                 ,
        "<ISO 639 language code>_<ISO 3166 country code>_<variant code>" },
      { "BrandImage.Desc"             ,
        "Image to use as the brand image in Discoverer" },
      { "WindowWidth.Desc"         ,"Width of Discoverer window in pixels" },
      { "Password.Desc"               ,"Password to login with" },
      { "Type.PositiveInteger"        ,"Number > 0" },
      { "WorkbookSource.Desc"         ,"Source of workbooks to open" },
      { "AppsGWYUID.Desc"              ,
        "Value of GWYUID (public account) on the Oracle Applications instance" },
      { "MenuSet.Desc"                ,
        "Set of menus and toolbars to run Discoverer with" },
      { "UseGateKeeper.Desc"           ,
        "Use the Valrovio GateKeeper to locate and bind to the CORBA session" },
      { "EUL.Desc"                    ,"Default EUL to log in with" },
      { "AppTitle.Desc"               ,"Title of Application" },
      { "DefaultUserTypeIsApps.Desc"   ,
        "If set to yes, defaults to logging in as Oracle Applications users" },
      { "Type.Boolean"                ,"Either \"yes\" or \"no\"" },
      { "DebugLevel.Desc"             ,
        "Values greater than 0 indicate that debugging should be turned on" },
      { "ConnectImageAnimatedLoop.Desc",
        "Animated Image to use in Discoverer Connect Dialog" },
      { "LookAndFeelName.Desc"         ,
        "Name of \"Look And Feel\" to use" },
      { "DefaultParameters.Desc"      ,
        "Properties file containing default parameters to use for this run" },
  };

  /**
   * Returns the same static array on every call rather than a copy, so all instances of this
   * bundle and every caller holding the result share one set of entries.
   */
  public Object [][] getContents() { return contents; }
}
