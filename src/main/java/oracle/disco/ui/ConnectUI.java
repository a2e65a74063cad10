/*
 * Shows a modal connect dialog that collects a user name, password and connect string and returns
 * the session's user once a connect attempt succeeds. runDiscoWorker seeds the values, builds the
 * pane with _createConnectionPane and opens it with showDialog, then reads the outcome from
 * _isNewConnection and _numFailures after showDialog returns. The inner DoConnect listener reacts
 * to the Connect button or Enter in any field by queueing a "Connect" or "Reconnect" worker. Its
 * callbacks then hide the dialog on success, or show errors and count failures on failure. User
 * name, connect string and user type are remembered in instance fields across runs, while login
 * options are cached in a static table shared by every instance.
 */
package oracle.disco.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.UserCanceledException;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.AppsLoginResponsibilityException;
import oracle.disco.model.DiscoNetworkException;
import oracle.disco.model.Session;
import oracle.disco.model.SessionLoginException;
import oracle.disco.model.User;
import oracle.disco.worker.DiscoWorker;

public class ConnectUI extends DiscoWorker
{
  /**
   * The number of columns to display in each TextField.
   */
  private final static int _PREFERRED_COLUMNS = 15;
  /**
   * The maximum number of consecutive failed attempts we allow
   * before quitting.
   */
  private final static int _MAX_ATTEMPTS = 3;
  /**
   * Default button of the dialog; DoConnect treats its enabled state as the "no attempt in
   * progress" flag, passes it to connect workers and uses it as the parent of error panes.
   */
  private transient JButton _connectButton;
  // this flag indicates whether the default security model (user type) is apps
  private boolean _defUserTypeIsApps = false;
  /**
   * Null when the user type choice is not allowed, so every use is guarded by a null check.
   */
  private JCheckBox _appsUserCheck;
  private SingleLineTextField _userNameField;
  private SingleLinePasswordTextField _passwordField;
  private JTextField _connectField;
  /**
   * Last values stored by _getFullConnection(true); they pre-fill the next run of the dialog. The
   * password is not kept here.
   */
  private String _userName = "";
  private String _connectBy = "";
  private boolean _appsUser = false;
  /**
   * False only until the first pane is built, so an apps default pre-selects the checkbox on the
   * first run only; later runs restore the remembered _appsUser instead.
   */
  private boolean _isAppsUserInitialized = false;
  private MultiLineLabel _status;
  private JLabel _imageLabel;
  /**
   * Reset at the start of each run; when it reaches _MAX_ATTEMPTS the run ends by queueing the
   * exit worker.
   */
  private int _numFailures;
  /**
   * Set only by DoConnect.workerSucceeded; still false after the dialog closes means the user
   * cancelled.
   */
  private boolean _isNewConnection = false;
  /**
   * Global UI options, refreshed each time the pane is built and handed to the connect workers.
   */
  private Dictionary _params;
  /**
   * Static, so it outlives one dialog: login options from the last session seen, or an empty table
   * if no session has existed yet.
   */
  private static Dictionary _cachedPreLoginParams = null;
  /**
   * All accessors below go through the text fields, so they need _createConnectionPane to have run
   * first; before that the fields are null.
   */
  public void setUserName(String userName)
  {
    _userNameField.setText(userName);
  }
  public String getUserName()
  {
    return _userNameField.getText();
  }
  public void setPassword(String password)
  {
    _passwordField.setText(password);
  }
  public String getPassword()
  {
    return new String(_passwordField.getPassword());
  }
  public void setConnectBy(String connectBy)
  {
    _connectField.setText(connectBy);
  }
  public String getConnectBy()
  {
    return _connectField.getText();
  }
  public boolean getAppsUserCheck()
  {
    return _appsUserCheck.isSelected();
  }
  /**
   * Blocks on the dialog and returns the session's User on success; throws UserCanceledException
   * on cancel and IllegalStateException after three failures or when no user is available.
   */
  public Object runDiscoWorker(InvocationContext invocationContext)
          throws Throwable
  {
    //Setup from the session if available.
    UIContext uiContext = getUIContext();
    SessionUI sessionUI = uiContext.getSessionUI();
    User user = null;
    if (sessionUI.getSession() != null)
    {
      user = sessionUI.getSession().getUser();
    }
    //Check for default login values passed to the worker.
    Object o = WorkerUtils.getDefaultParameter(invocationContext, null);
    Object[] vals = (Object[])o;
    //Initial values for the dialog.
    String userName = "";
    String password = "";
    String connectBy = "";
    int status = 0;
    if (vals != null)
    {
      userName = (String)vals[0];
      password = (String)vals[1];
      connectBy = (String)vals[2];
      // Stores the passed values with the apps flag false. For example, "scott", "tiger", "db1"
      // stores user "scott" and connect "db1".
      _getFullConnection(true,userName,password,connectBy,false);
    }
    //Use any previous values.
    userName = _userName;
    connectBy = _connectBy;
    boolean appsUser = _appsUser;
    _numFailures = 0;
    _isNewConnection = false;
    String title =
      DiscoUIUtils.formatStringKeys(uiContext,
                                    "CONNECT.DIALOG_TITLE_FORMAT",
                                    "COMMON.DISCOVERER_TITLE");
    // Everything after this call relies on the dialog having closed, whether by success, cancel or
    // the max-failure handlers.
    DiscoUIUtils.showDialog(sessionUI.getFrame(),
                            title, 
                            _createConnectionPane(userName, password,
                                                  connectBy,appsUser), 
                            null,
                            _connectButton,
                            _getFocusComponent(),
                            -1,
                            uiContext);
    // Equality is enough because DoConnect stops re-enabling Connect once this count is reached.
    if (_numFailures==_MAX_ATTEMPTS)
    {
      UIContext ctx = uiContext;
      // The exit worker is queued before throwing, so the application shuts down after three
      // failed logins.
      ctx.queueWorker(ctx.getWorker("Exit UI"),null,null);
      throw new IllegalStateException("Connection Failed");
    }
    if (_isNewConnection == false) throw new UserCanceledException();
    // Re-read, because the successful connect worker has changed the session held by SessionUI.
    if (sessionUI.getSession() != null)
    {
      user = sessionUI.getSession().getUser();
    }
    if (user == null)
    {
      throw new IllegalStateException("Connection Failed");
    }
    // Remember what the successful attempt used so the next run pre-fills it.
    _getFullConnection(true);
    return user;
  }
  /**
   * Uses the current field values; with no checkbox the apps flag is stored as false.
   */
  private String _getFullConnection(boolean store)
  {
    return _getFullConnection(store,getUserName(), getPassword(), getConnectBy(),
                              _appsUserCheck==null?false:getAppsUserCheck());
  }
  /**
   * Joins the parts into "user/password@connect" and re-splits at the first '/' and the last '@',
   * returning "user@connect" without the password. For example, "scott", "tiger", "db1" gives
   * "scott/tiger@db1"; the connect id is "db1", the user "scott", and the result is "scott@db1".
   * With user "u@x", no password and connect "db", the split gives user "u@x" and connect "db".
   */
  private String _getFullConnection(boolean store,
                                    String userName,String password,
                                    String connectBy,boolean appsUser)
  {
    String fullLogin = userName;
    // A null user name is treated as empty.
    if (fullLogin == null) fullLogin = new String();
    String connectId = "";
    String userName2Store = "";
    if (password != null && password.length()>0)
    {
      fullLogin = fullLogin +"/"+password;
    }
    if (connectBy != null && connectBy.length()>0)
    {
      fullLogin = fullLogin +"@"+connectBy;
    }
    //Split the login into user name and connect id
    int atLoc = fullLogin.lastIndexOf('@');
    if (atLoc > -1)
    {
      connectId = fullLogin.substring(atLoc+1);
    }
    int slLoc = fullLogin.indexOf('/');
    if (slLoc > -1)
    {
      userName2Store = fullLogin.substring(0,slLoc);
    } 
    else
      if (atLoc > -1)
    {
      userName2Store = fullLogin.substring(0,atLoc);
    } 
    else
      {
      userName2Store = fullLogin;
    }
    // Rebuilt from the user part only, which drops the password from the returned string.
    fullLogin = userName2Store;
    if (connectId.length()>0)
    {
      fullLogin += "@"+connectId;
    }
    // Callers pass false when they only need the display string for status text.
    if (store)
    {
      _connectBy = connectId;
      _userName = userName2Store;
      _appsUser = appsUser;
    }
    return fullLogin;
  }
  /**
   * Focuses the first empty field among user name, password and connect string; when all three are
   * filled, the Connect button gets focus so Enter connects at once.
   */
  private Component _getFocusComponent()
  {
    JTextComponent focusField = _userNameField;
    JComponent  focusComp = null;
    if (!focusField.getText().equals(""))
    {
      focusField = _passwordField;
      if (!focusField.getText().equals(""))
      {
        focusField = _connectField;
        if (!focusField.getText().equals(""))
        {
          focusComp = _connectButton;
        }
      }
    }
    if (focusComp == null) focusComp = focusField;
    return focusComp;
  }

  /**
   * Builds the whole dialog: fields, labels, an optional user type checkbox, button bar, status
   * label and image. Each call creates new field objects, replacing the earlier references, and it
   * also resolves _defUserTypeIsApps and sets _isAppsUserInitialized.
   */
  private Container _createConnectionPane(String userName, String password,
                                          String connectBy, boolean appsUser)
  {
    UIContext uiContext = getUIContext();
    // get global UI options 
    _params = uiContext.getOptions();
    JPanel middlePanel = new JPanel();
    DiscoUIUtils.setPreferredGridGapLayout(middlePanel, 0, 2, -1, 1);
    middlePanel.setBorder(BorderFactory.createTitledBorder(uiContext.getTranslatedString("CONNECT.CONNECT_GROUP_LABEL")));
    _userNameField = new SingleLineTextField(_PREFERRED_COLUMNS);
    _passwordField = new SingleLinePasswordTextField(_PREFERRED_COLUMNS);
    _connectField = new SingleLineTextField(_PREFERRED_COLUMNS);
    _userNameField.selectAll();
    _passwordField.selectAll();
    _connectField.selectAll();
    // One DoConnect serves all three fields and the button, so Enter in any field or a click on
    // Connect starts the same attempt and shares its _firstAttempt state.
    DoConnect doConnect = new DoConnect();
    _userNameField.addActionListener(doConnect);
    _passwordField.addActionListener(doConnect);
    _connectField.addActionListener(doConnect);
    String label;
    label = uiContext.getTranslatedString("CONNECT.USERNAME_LABEL");
    JLabel userNameLabel = new JLabel(StringUtils.stripMnemonic(label));
    userNameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(label));
    userNameLabel.setLabelFor(_userNameField);
    middlePanel.add(userNameLabel);
    middlePanel.add(_userNameField);
    label = uiContext.getTranslatedString("CONNECT.PASSWORD_LABEL");
    JLabel passwdLabel = new JLabel(StringUtils.stripMnemonic(label));
    passwdLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(label));
    passwdLabel.setLabelFor(_passwordField);
    middlePanel.add(passwdLabel);
    middlePanel.add(_passwordField);
    label = uiContext.getTranslatedString("CONNECT.CONNECT_LABEL");
    JLabel connectLabel = new JLabel(StringUtils.stripMnemonic(label));
    connectLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(label));
    connectLabel.setLabelFor(_connectField);
    middlePanel.add(connectLabel);
    middlePanel.add(_connectField);
    // if the session is available the get login options from the session
    Session sess = uiContext.getSessionUI().getSession();
    // Session login options win; without a session the options cached from an earlier session are
    // reused, or an empty table, in which case both flags below stay false.
    if (sess != null)
    {
       _cachedPreLoginParams = sess.getLoginOptions();
    }
    else
    {
       if (_cachedPreLoginParams == null) 
         _cachedPreLoginParams = new Hashtable();
    }
    boolean allowUTChoice = false;
    _appsUserCheck = null;
    // The UI option ShowUserTypeChoice overrides the session's allow_user_type_choice; both values
    // must be Boolean or the cast fails.
    Object utChoice = _cachedPreLoginParams.get("allow_user_type_choice");
    if (utChoice != null ) 
        allowUTChoice =  ((Boolean)utChoice).booleanValue();
    Object optChoice = _params.get("ShowUserTypeChoice"); 
    if (optChoice != null) 
        allowUTChoice = ((Boolean)optChoice).booleanValue();
    if (allowUTChoice)
    {
        // create Apps User checkbox 
        String labelText = uiContext.getTranslatedString("CONNECT.APPSUSER_CHECK_STRING");
        String cbText = StringUtils.stripMnemonic(labelText);
        int mnemonic = StringUtils.getMnemonicKeyCode(labelText);
        _appsUserCheck = new JCheckBox(cbText);
        _appsUserCheck.setMnemonic(mnemonic);
        // add the empty panel instead of the label
        middlePanel.add(new JPanel());
        middlePanel.add(_appsUserCheck);
        // Keeps the status hint in step with the chosen user type.
        _appsUserCheck.addItemListener(new ItemListener()
        {
          public void itemStateChanged(ItemEvent e)
          {
            JCheckBox cb = (JCheckBox)e.getSource();
            if (cb.isSelected())
            {
                // user type switched to apps
                _status.setText(getUIContext().getTranslatedString("CONNECT.INITIAL_STATUS_APPS"));
            }
            else
            {
              // user type switched to non-apps
              _status.setText(getUIContext().getTranslatedString("CONNECT.INITIAL_STATUS"));
            }
          }
        });
    }
    ButtonBar bar = new ButtonBar(1);
    _connectButton = new JButton(uiContext.getTranslatedString("CONNECT.CONNECT_BUTTON"));
    _connectButton.addActionListener(doConnect);
    bar.add(_connectButton);
    String tooltip = uiContext.getTranslatedString("CONNECT.CANCEL_TOOLTIP");
    JButton cancelButton = DiscoUIUtils.createButton(
      uiContext.getTranslatedString("COMMON.CANCEL"), null, tooltip,
      DiscoUIUtils.getWindowCloser());
    bar.add(cancelButton);
    // Closing through Cancel leaves _isNewConnection false, which runDiscoWorker turns into
    // UserCanceledException.
    DiscoUIUtils.registerCancelClosesWindow(bar);
    AbstractButton help = 
      uiContext.createPushButton("Help UI","2getdat2.htm#1019211");
    bar.add(help);
    String aboutStr = uiContext.getTranslatedString("CONNECT.ABOUT_LABEL");
    int mnemonic = StringUtils.getMnemonicKeyCode(aboutStr);
    aboutStr = StringUtils.stripMnemonic(aboutStr);
    AbstractButton about = uiContext.createPushButton("About UI");
    about.setText(aboutStr);
    about.setMnemonic(mnemonic);
    bar.add(about);
    Container centerPanel = new JPanel(DiscoUIUtils.createBorderGapLayout());
    centerPanel.add(middlePanel, BorderLayout.CENTER);
    centerPanel.add(bar, BorderLayout.EAST);
    // Add panels for bottom area
    Container bottomPanel = new JPanel(DiscoUIUtils.createBorderGapLayout());
    bottomPanel.add(centerPanel, BorderLayout.NORTH);
    // Status label
    _status = DiscoUIUtils.createMultiLineLabel(WordWrapper.getTextWrapper(), 
                                                null);
    _status.setPreferredRows(4);
    _status.setBorder(
      BorderFactory.createTitledBorder(uiContext.getTranslatedString("CONNECT.STATUS_GROUP_LABEL")));
    // This text may be replaced just below once the default user type is known.
    _status.setText(uiContext.getTranslatedString("CONNECT.INITIAL_STATUS"));
    // Set the status and property of the checkbox depending on
    // the default user type 
    _defUserTypeIsApps = false;
    Object defType = _cachedPreLoginParams.get("default_security_model_apps");
    if (defType != null) 
        _defUserTypeIsApps = ((Boolean)defType).booleanValue();
    optChoice = _params.get("DefaultUserTypeIsApps");
    if (optChoice != null) 
       _defUserTypeIsApps = ((Boolean)optChoice).booleanValue();
    // For example, with an apps default and a checkbox, the first run checks the box whatever
    // appsUser says, and later runs restore the remembered choice.
    if (!_defUserTypeIsApps)
    {
      // database user is default 
      _status.setText(uiContext.getTranslatedString("CONNECT.INITIAL_STATUS"));
      if (_appsUserCheck != null) _appsUserCheck.setSelected(appsUser);
    }
    else
    {
      // apps user is default
      _status.setText(uiContext.getTranslatedString("CONNECT.INITIAL_STATUS_APPS"));
      if (_appsUserCheck != null) 
      {
        // set the default user type as the first connection to
        // the database
        if (_isAppsUserInitialized == false)
            _appsUserCheck.setSelected(true);
        else
            // user type switched - set accordingly
            _appsUserCheck.setSelected(appsUser);
      }
    }
    _isAppsUserInitialized= true;
    _status.setAlignment(3);
    bottomPanel.add(_status, BorderLayout.CENTER);
    // Image
    Image image = (Image)uiContext.getOption("ConnectImage");
    _imageLabel = new JLabel(new ImageIcon(image));
    JPanel imagePanel = new JPanel();
    imagePanel.setBackground(Color.black);
    GridBagLayout gridbag = new GridBagLayout();
    imagePanel.setLayout(gridbag);
    // Default constraints center the single image label in the black panel.
    GridBagConstraints c = new GridBagConstraints();
    gridbag.setConstraints(_imageLabel, c);
    imagePanel.add(_imageLabel);
    // dialog panel contains the image and everything else
    JPanel dialogPanel = new JPanel(DiscoUIUtils.createBorderGapLayout());
    dialogPanel.setBorder(DiscoUIUtils.DIALOG_MARGIN);
    dialogPanel.add(imagePanel, BorderLayout.WEST);
    dialogPanel.add(bottomPanel, BorderLayout.CENTER);
    // Only possible now that the fields exist.
    setUserName(userName);
    setPassword(password);
    setConnectBy(connectBy);
    return dialogPanel;
  }
  /**
   * Drives one connect attempt at a time and handles its worker outcome, including the
   * responsibility choice for apps users and the max-failure shutdown.
   */
  class DoConnect extends WorkerStatusAdapter 
                  implements ActionListener, PropertyChangeListener,
                             WindowListener, FocusListener
  {
    /**
     * Set at the start of each attempt and cleared once the responsibility chooser is queued, so a
     * second AppsLoginResponsibilityException goes through the normal error path instead of
     * looping.
     */
    private boolean _firstAttempt;
    /**
     * Holds the failed context while waiting for the model queue to go idle.
     */
    private InvocationContext _invokeContext;
    public DoConnect()
    {
    }
    public void actionPerformed(ActionEvent e)
    {
      // A disabled button means an attempt is running or the failure limit was reached, so Enter
      // in a field is ignored then.
      if (!_connectButton.isEnabled()) return;
      UIContext uiContext = getUIContext();
      _connectButton.setEnabled(false);
      _connectButton.requestFocus();
      if (_appsUserCheck != null) _appsUserCheck.setEnabled(false);
      String workerName = null;
      Boolean isApps;
      if (_appsUserCheck != null) isApps = 
          new Boolean(_appsUserCheck.isSelected());
      else isApps = new Boolean(_defUserTypeIsApps);
      Integer userType;
      // 2 selects the apps user type, 1 the database user type
      if (isApps.booleanValue()) userType  = new Integer(2);
      else  userType = new Integer(1);
      // Status shows "user@connect" with the password removed.
      _status.setText(DiscoUIUtils.formatString(uiContext,
                                                "CONNECT.CONNECTING_FORMAT",
                                                _getFullConnection(false)));
      // The connect workers read these positionally: user, password, connect string, options, user
      // type, Connect button.
      Object [] params = new Object[] {
                                         getUserName(),
                                         getPassword(),
                                         getConnectBy(),
                                         _params,
                                         userType,
                                         _connectButton,
                                      };
      _firstAttempt = true;
      // Reconnect is queued instead of Connect when the application server is not connected.
      if (uiContext.isAppServerConnected() == false)
      {
        uiContext.queueWorker("Reconnect", params, this);
      }
      else
      {
        uiContext.queueWorker("Connect", params, this);
      }
    }
    /**
     * Hiding the dialog lets showDialog return, and runDiscoWorker then sees _isNewConnection
     * true.
     */
    public void workerSucceeded(InvocationContext context)
    {
      _isNewConnection = true;
      DiscoUIUtils.hideParentWindow(_status);
    }
    /**
     * If the model queue is busy, failure handling waits for propertyChange to report it idle;
     * otherwise it runs at once.
     */
    public void workerFailed(InvocationContext context)
    {
      UIContext uiContext = getUIContext();
      SessionUI sUI = uiContext.getSessionUI();
      if (sUI.isModelQueueBusy())
      {
        _invokeContext = context;
        sUI.addPropertyChangeListener(this);
        if (DEBUG)
        {
          System.out.println("In ConnectUI.workerFailed()");
          System.out.println("ModelWorkerQueue is busy... "+
                             "adding property change listener.");
        }
      }
      else
      {
        if (DEBUG)
        {
          System.out.println("In ConnectUI.workerFailed()");
          System.out.println("ModelWorkerQueue is not busy...");
        }
        _privateWorkerFailed(context);
      }
    }
    /**
     * Acts only on a ModelBusy change from this SessionUI to a value other than TRUE. It clears
     * the stored context and unregisters before handling, so the deferred failure runs once.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
      String propname = event.getPropertyName();
      Object source = event.getSource();
      if ("SessionUI.Property.ModelBusy".equals(propname))
      {
        UIContext uiContext = getUIContext();
        if (uiContext != null && uiContext.getSessionUI()==source)
        {
          if (!event.getNewValue().equals(Boolean.TRUE))
          {
            if (DEBUG)
            {
              System.out.println("Got ModelWorkerQueue property change "+
                                 "event...");
              System.out.println("ModelWorkerQueue is not busy... "+
                                 "removing property change listener.");
            }
            InvocationContext context = _invokeContext;
            _invokeContext = null;
            uiContext.getSessionUI().removePropertyChangeListener(this);
            _privateWorkerFailed(context);
          }
        }
      }
    }
    /**
     * Shows the failure and updates the retry state, or for a first apps responsibility error
     * opens the chooser and retries.
     */
    private void _privateWorkerFailed(InvocationContext context)
    {
      if (DEBUG)
      {
        System.out.println("In ConnectUI._privateWorkerFailed()");
      }
      Throwable emex = WorkerUtils.getFailureCause(context);
      if (_firstAttempt && 
          emex instanceof AppsLoginResponsibilityException)
      {
        // presence of such an exception indicates that
        // there are multiple responsibilities applicable to the apps
        // user and the user has to choose one
        _firstAttempt = false;
        UIContext uiContext = getUIContext();
        uiContext.queueWorker("Responsibilities UI",emex,
                                        new WorkerStatusAdapter() 
        {
          public void workerSucceeded(InvocationContext context) 
          {
            // The chooser result is read as apps user, responsibility, instance, password and JDBC
            // URL. For example, instance "I1", user "u" and responsibility "R" give user name
            // "I1:u:R", or "I1:u" when responsibility is null, and the URL becomes the connect
            // string with user type 2.
            String [] result = (String [])WorkerUtils.getMainResult(context);
            String appsuser = result[0];
            String responsibility = result[1]; 
            String instance = result[2];
            String password = result[3];
            String jdbcurl = result[4];
            String newUserName = instance + ":";
            newUserName += appsuser;
            if (responsibility != null) 
                newUserName += ":" + responsibility;
            Object [] params = new Object[] {
                                               newUserName,
                                               password,
                                               jdbcurl,
                                               _params,
                                               new Integer(2),
                                               _connectButton,
                                            };
            UIContext uiContext = getUIContext();
            // Built by hand because the dialog fields still hold the values the user typed.
            String newLogin = newUserName+"@"+jdbcurl;
            _status.setText(DiscoUIUtils.formatString(uiContext,
                                                      "CONNECT.CONNECTING_FORMAT",
                                                      new String[] {newLogin}));
            if (uiContext.isAppServerConnected() == false)
            {
              uiContext.queueWorker("Reconnect", params, DoConnect.this);
            }
            else
            {
              uiContext.queueWorker("Connect", params, DoConnect.this);
            }
          }
          public void workerFailed(InvocationContext context)
          {
            // Passes on a chooser failure, which, with _firstAttempt now false, is reported as a
            // normal failure.
            DoConnect.this.workerFailed(context);
          }
        });
        // Skips the failure count; the button stays disabled until the retried connect reports
        // back.
        return;
      }
      // Built from the field values, so it names the typed login even after a responsibility
      // retry.
      String connectString = _getFullConnection(false);
      UIContext uiContext = getUIContext();
      _status.setText(DiscoUIUtils.formatString(uiContext,
                                                "CONNECT.FAILED_STATUS_FORMAT",
                                                connectString));
      if (emex instanceof SessionLoginException)
      {
        SessionLoginException sle=(SessionLoginException)emex;
        String msg = sle.getLocalizedMessage();
        // An empty message is replaced by a generic login error text.
        if (msg.length() == 0)
          msg = uiContext.getTranslatedString("CONNECT.UNKNOWN_LOGIN_ERROR_MSG");
        // show the login error
        DiscoUIUtils.showOptionPane(uiContext,_connectButton,
                                    msg,
                                    uiContext.getTranslatedString("CONNECT.LOGIN_ERROR_MSG"),
                                    JOptionPane.ERROR_MESSAGE);
        if (sle.getReason() == 1)
        {
          // clear the default End User Layer option
          uiContext.clearDefaultEulOption();
        }
       }
      else
      if (emex instanceof DiscoNetworkException)
      {
        DiscoUIUtils.showOptionPane(uiContext,_connectButton,
          uiContext.getTranslatedString("ERROR.DISCO_NETWORK_EXC"),
          uiContext.getTranslatedString("COMMON.DISCOVERER_TITLE"),
          JOptionPane.ERROR_MESSAGE);
      }
      else
      {
        DiscoUIUtils.showOptionPane(uiContext,_connectButton,
                                  DiscoUIUtils.formatString(uiContext,
                                                             "CONNECT.FAILED_DIALOG_FORMAT",
                                       connectString,emex.getLocalizedMessage()),
                                  uiContext.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                                  JOptionPane.ERROR_MESSAGE);
      }
      // Replaces the "failed" status set above with the exception text.
      _status.setText(emex.toString());
      _numFailures++;
      // On the third failure the button stays disabled, and the focus listener added here fires on
      // the requestFocus below, showing the max-failure message and closing the dialog.
      if (_numFailures==_MAX_ATTEMPTS)
      {
        WindowUtils.getWindow(_userNameField);
        _userNameField.addFocusListener(this);
      }
      else
      {
        _connectButton.setEnabled(true);
        if (_appsUserCheck != null) _appsUserCheck.setEnabled(true);
      }
      // Selecting the user name lets the next attempt start by retyping it.
      _userNameField.selectAll();
      _userNameField.requestFocus();
    }
    // Window Listener
    public void windowOpened(WindowEvent e) {}
    public void windowClosing(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    /**
     * Shows the max-failure message once, unregisters itself and closes the dialog.
     */
    public void windowActivated(WindowEvent e)
    {
      UIContext uiContext = getUIContext();
      DiscoUIUtils.showOptionPane(uiContext,_connectButton,
        uiContext.getTranslatedString("CONNECT.FAILED_MAX_FAILURES"),
                                  uiContext.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                                  JOptionPane.ERROR_MESSAGE);
      Window window = e.getWindow();
      window.removeWindowListener(this);
      DiscoUIUtils.hideParentWindow(_status);
    }
    public void windowDeactivated(WindowEvent e) {}
  
    // Focus Listener
    public void focusLost(FocusEvent e)
    {
    }
    /**
     * Triggered by the requestFocus after the last failure. It removes itself before closing the
     * window so the message appears once, and runDiscoWorker then sees the limit reached.
     */
    public void focusGained(FocusEvent e)
    {
      UIContext uiContext = getUIContext();
      DiscoUIUtils.showOptionPane(uiContext,_connectButton,
        uiContext.getTranslatedString("CONNECT.FAILED_MAX_FAILURES"),
                                  uiContext.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                                  JOptionPane.ERROR_MESSAGE);
      Component comp = e.getComponent();
      comp.removeFocusListener(this);
      DiscoUIUtils.hideParentWindow(comp);
    }
  }  
  /**
   * While false, none of the diagnostic println calls run.
   */
  private static final boolean DEBUG = false;
}
