package oracle.disco;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.ui.UIContext;
import oracle.disco.ui.WorkbookUI;
import oracle.disco.worker.DiscoWorker;

/**
 * The first job queued once the application window shows. It connects with the start options
 * and opens what they name:
 * <ul>
 * <li>AutoConnect=UserName:Password:DatabaseName, or else the Username, Password and Connect
 *     options, log in at once when they hold a user name and a password; otherwise, or when
 *     that login fails, the connect dialog opens with them filled in;</li>
 * <li>after the login WorkbookId, or else WorkbookName, opens a workbook of the WorkbookSource
 *     ("Scheduled" or "Database", the default), and WorksheetId, or else WorksheetName, picks
 *     its sheet; without a workbook option the start-up choice of a new or an existing workbook
 *     follows, as after any connect.</li>
 * </ul>
 */
public class ConnectThrough extends DiscoWorker
{
  public Object runDiscoWorker(InvocationContext ic)
    throws Throwable
  {
    UIContext context = getUIContext();
    String[] login = _getLogin(context);

    // A user name and a password are both needed to log in at once; a missing connect string is
    // passed as empty.
    if (login[_USER] != null && login[_PASSWORD] != null)
    {
      Object[] params = new Object[]
      {
        login[_USER],
        login[_PASSWORD],
        (login[_CONNECT] != null) ? login[_CONNECT] : "",
        context.getOptions(),
        IntegerUtils.getInteger(_getSecurityModel(context)),
      };
      // The application server connection is made with the first login
      String worker = context.isAppServerConnected() ? "Connect" : "Reconnect";
      // The handler keeps the login, so that a failed login can reopen the dialog with it filled
      // in.
      context.queueWorker(worker, params, new LoginHandler(login));
    }
    else
    {
      _showConnectUI(login);
    }
    return null;
  }

  /**
   * The user name, password and connect string given at the start, each null when not given.
   */
  private static String[] _getLogin(UIContext context)
  {
    // All three entries start null, meaning not given.
    String[] login = new String[3];
    // When AutoConnect is given, the separate Username, Password and Connect options are ignored,
    // even when AutoConnect holds no password.
    String autoConnect = context.getStringOption(UIContext.AUTO_CONNECT_KEY);
    if (autoConnect != null)
    {
      // UserName:Password:DatabaseName; the database may be left out
      int first = autoConnect.indexOf(_SEPARATOR);
      // "u:p:db" gives user u, password p and connect db; "u:p" gives no connect; "u:a:b:db" gives
      // password "a:b", since only the first and the last colon split.
      int last = autoConnect.lastIndexOf(_SEPARATOR);
      if (first < 0)
      {
        login[_USER] = autoConnect;
      }
      else
      {
        login[_USER] = autoConnect.substring(0, first);
        // A single colon: everything after it is the password, which may be empty.
        if (first == last)
        {
          login[_PASSWORD] = autoConnect.substring(first + 1);
        }
        else
        {
          login[_PASSWORD] = autoConnect.substring(first + 1, last);
          login[_CONNECT] = autoConnect.substring(last + 1);
        }
      }
    }
    else
    {
      login[_USER] = context.getStringOption(UIContext.USERNAME_KEY);
      login[_PASSWORD] = context.getStringOption(UIContext.PASSWORD_KEY);
      login[_CONNECT] = context.getStringOption(UIContext.CONNECT_KEY);
    }
    return login;
  }

  /**
   * 2 logs in as an applications user, 1 as a database user.
   */
  private static int _getSecurityModel(UIContext context)
  {
    Object apps = context.getOption("DefaultUserTypeIsApps");
    // Only a Boolean TRUE counts; the string "true" gives 1.
    return Boolean.TRUE.equals(apps) ? 2 : 1;
  }

  /**
   * Opens the connect dialog with the given values filled in.
   */
  private void _showConnectUI(String[] login)
  {
    Object[] values = null;
    // When nothing was given, values stays null instead of three empty strings.
    if (login[_USER] != null || login[_PASSWORD] != null || login[_CONNECT] != null)
    {
      values = new Object[3];
      for (int i = 0; i < values.length; i++)
      {
        // Missing values become empty strings; the order of user, password and connect follows the
        // indexes.
        values[i] = (login[i] != null) ? login[i] : "";
      }
    }
    // With no login in the handler, a failed login from the dialog does not reopen it.
    getUIContext().queueWorker("Connect UI", values, new LoginHandler(null));
  }

  /**
   * Opens the workbook that the options name, or else offers the start-up choice.
   */
  private void _openWorkbook()
  {
    UIContext context = getUIContext();
    // A missing source, or any source other than Scheduled in any case, gives filter 1, the
    // default Database source.
    String source = context.getStringOption(UIContext.WORKBOOK_SOURCE_KEY);
    // Bit 2 of the filter asks for the scheduled workbooks
    Integer filter = IntegerUtils.getInteger(
                       _SCHEDULED_SOURCE.equalsIgnoreCase(source) ? 2 : 1);
    String id = context.getStringOption(UIContext.WORKBOOK_ID_KEY);
    String name = context.getStringOption(UIContext.WORKBOOK_NAME_KEY);

    // The id wins when both the id and the name are given.
    if (id != null)
    {
      context.queueWorker("Open WorkBook by ID", new Object[]{filter, id},
                          new OpenHandler());
    }
    else if (name != null)
    {
      context.queueWorker("Open Named WorkBook", new Object[]{filter, name},
                          new OpenHandler());
    }
    else
    {
      // Without a workbook option, the start-up choice follows, and no handler is needed.
      context.queueWorker("CheckWorkbookPrivilege", null, null);
    }
  }

  /**
   * Makes the worksheet that the options name the active one.
   */
  private void _selectWorksheet()
  {
    UIContext context = getUIContext();
    String id = context.getStringOption(UIContext.WORKSHEET_ID_KEY);
    String name = context.getStringOption(UIContext.WORKSHEET_NAME_KEY);
    WorkbookUI workbookUI = context.getActiveWorkbookUI();
    // Nothing to select without a worksheet option or an active workbook.
    if ((id == null && name == null) || workbookUI == null)
    {
      return;
    }

    WorksheetInfo[] infos = workbookUI.getWorkbook().getWorksheetInfos();
    for (int i = 0; i < infos.length; i++)
    {
      // The id must match exactly, the name in any case; the first match is taken, and with none
      // the active sheet stays as it is.
      if ((id != null) ? id.equals(infos[i].getDeveloperKey()) :
                         name.equalsIgnoreCase(infos[i].getDisplayName()))
      {
        workbookUI.setActiveWorksheetUI(i);
        return;
      }
    }
  }

  /**
   * Hears of the login: once logged in, the workbook is opened. When the login with the start
   * options fails, the connect dialog opens with them; a canceled dialog ends the job.
   */
  private class LoginHandler extends WorkerStatusAdapter
  {
    LoginHandler(String[] login)
    {
      _login = login;
    }

    public void workerSucceeded(InvocationContext context)
    {
      // Runs after either login, from the start options or from the dialog.
      _openWorkbook();
    }

    public void workerFailed(InvocationContext context)
    {
      // Only a login made with the start options is retried; a failed login from the dialog ends
      // here.
      if (_login != null)
      {
        System.err.println("Connect Through: login failed with "
                           + WorkerUtils.getFailureCause(context));
        // The dialog's handler holds no login, so this retry happens only once.
        _showConnectUI(_login);
      }
    }

    private String[] _login;
  }

  /**
   * Hears of the workbook's opening and makes it the active one.
   */
  private class OpenHandler extends WorkerStatusAdapter
  {
    public void workerSucceeded(InvocationContext context)
    {
      // The main result of both open workers is the workbook to activate.
      Workbook workbook = (Workbook)WorkerUtils.getMainResult(context);
      getUIContext().queueWorker("Set Active Workbook", workbook, new ActivateHandler());
    }
  }

  /**
   * Picks the worksheet once the workbook is shown.
   */
  private class ActivateHandler extends WorkerStatusAdapter
  {
    public void workerSucceeded(InvocationContext context)
    {
      // Run only after activation, since _selectWorksheet reads the active workbook UI.
      _selectWorksheet();
    }
  }

  /**
   * Indexes into the login array; _showConnectUI passes the values to the dialog in this order.
   */
  private static final int _USER = 0;
  private static final int _PASSWORD = 1;
  private static final int _CONNECT = 2;

  private static final char _SEPARATOR = ':';
  private static final String _SCHEDULED_SOURCE = "Scheduled";
}
