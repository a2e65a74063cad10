/*
 * Runs the options dialog as a worker: it reads optional launch parameters, builds a button bar
 * and an OptionsPanel over the user's and the admin's property dictionaries, and shows them in a
 * dialog. Pressing OK reaches actionPerformed, which has every tab write its settings into the
 * user dictionary and then pushes that dictionary back to the user. Once showDialog returns, the
 * panel, the OK listener and the help button are released and the fields cleared, so the fields
 * hold values only during one run.
 */
package oracle.disco.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Dictionary;

import javax.swing.JButton;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.help.HelpConstants;
import oracle.disco.model.Session;
import oracle.disco.model.User;
import oracle.disco.model.Worksheet;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.worker.DiscoWorker;

/**
 * The <code>OptionsUI</code> worker shows the options dialog built around
 * an <code>OptionsPanel</code>.
 * 
 */
public class OptionsUI 
  extends DiscoWorker
  implements ActionListener
{

  public Object runDiscoWorker(InvocationContext ic) throws Throwable
  {
    // Defaults are to open on the General tab and to allow every page.
    Integer initialPage = OptionsPanel.GENERAL_PAGE;
    Integer[] allPages = new Integer[] {OptionsPanel.GENERAL_PAGE,
                                        OptionsPanel.QUERY_GOVERNOR_PAGE, 
                                        OptionsPanel.SHEET_PAGE,
                                        OptionsPanel.FORMATS_PAGE,
                                        OptionsPanel.ADVANCED_PAGE,
                                        OptionsPanel.EUL_PAGE};
    Integer[] pagesToShow = allPages;
    Worksheet worksheet = null;
    
    Object params = WorkerUtils.getDefaultParameter(ic);
    
    // When given, the parameter must be an Object[] of at least three entries: the initial page
    // Integer, an Integer[] of pages to show, and a Worksheet; a null entry keeps the default for
    // that slot.
    if (params != InvocationContext.UNDEFINED)
    {
      // initial page, pages to show and worksheet
      Object[] objects = (Object[]) params;
      
      if (objects[0] != null)
      {
        initialPage = (Integer) objects[0];
      }
      if (objects[1] != null)
      {
        // The entries should be the OptionsPanel constants themselves, since OptionsPanel matches
        // page ids by reference.
        pagesToShow = (Integer[]) objects[1];
      }
      if (objects[2] != null)
      {
        worksheet = (Worksheet) objects[2];
      }
    }
    
    UIContext ui = getUIContext();

    String cancelStr = ui.getTranslatedString("COMMON.CANCEL");
    _okString = ui.getTranslatedString("COMMON.OK");
    
    DialogButtonBar buttonBar = new DialogButtonBar();
    
    JButton helpButton = ui.createPushButton("Help UI", 
                                             new ContextHelpStringProvider());
    
    buttonBar.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);
    buttonBar.add(DiscoUIUtils.createButton(cancelStr, cancelStr, null, 
                                            DiscoUIUtils.getWindowCloser()), 
                  DialogButtonBar.CONSTRAINT_CANCEL);
    // OK closes the window like Cancel but also has this worker as a listener, which applies the
    // settings.
    _okButton = DiscoUIUtils.createButton(_okString, _okString, null, 
                                          DiscoUIUtils.getWindowCloser());
    _okButton.addActionListener(this);
    buttonBar.add(_okButton, DialogButtonBar.CONSTRAINT_YES);
    
    User user = ui.getSessionUI().getSession().getUser();
    
    _userProperties = user.getUserProperties();
    _adminProperties = user.getAdminProperties();
    // Cancel closes the window without calling updateUserProperties, so edits made in the panel
    // are not applied.
    _optionsPanel = new OptionsPanel(ui, _userProperties, _adminProperties, 
                                     initialPage, pagesToShow, worksheet);

    DiscoUIUtils.registerEscapeCancel(_optionsPanel, cancelStr, 
                                      DiscoUIUtils.getWindowCloser());
    
    DiscoUIUtils.showDialog(ui.getSessionUI().getFrame(),
                            ui.getTranslatedString("OPTIONS.OPTIONS"), 
                            _optionsPanel, buttonBar, _okButton, 
                            _optionsPanel.getInitialFocusComponent(), 
                            3,
                            ui);
    
    // Clean-up order is panels first, then the OK listener and the buttons, then the fields; the
    // help button registered under "Help UI" is removed last.
    _optionsPanel.cleanUp();
    _okButton.removeActionListener(this);
    buttonBar.removeAll();
    
    _optionsPanel = null;
    _userProperties = null;
    _adminProperties = null;
    _okButton = null;
    _okString = null;

    ui.removePushButton("Help UI", helpButton);
    
    return null;
  }

  public void actionPerformed(ActionEvent ac)
  {
    // The OK button is recognised by its action command matching _okString, which runDiscoWorker
    // sets before the dialog is shown.
    if (ac.getActionCommand().equals(_okString))
    {
      // turn automatic refresh on while the changes are applied and
      // restore the previous setting afterwards.
      Session session = getUIContext().getSessionUI().getSession();      
      boolean oldAutoRefresh = session.isAutoRefresh();
      
      if (oldAutoRefresh == false)
        session.setAutoRefresh(true);
      
      _optionsPanel.updateUserProperties();
      
      // update the user properties dictionary with any changed defaults
      getUIContext().getSessionUI().getSession().getUser().updateUserProperties(_userProperties);
      
      // Auto refresh is switched back only when it was off before; if it was already on, nothing
      // was changed.
      if (oldAutoRefresh == false)
        session.setAutoRefresh(oldAutoRefresh);
    }
  }
  
  private Dictionary _userProperties;
  private Dictionary _adminProperties;
  private OptionsPanel _optionsPanel;
  private JButton _okButton;
  private String _okString;

  public class ContextHelpStringProvider implements HelpConstants
  {
    public String getContextString() 
    {
      // The help context key is the title of the selected tab, so help follows whichever page is
      // showing.
      String key = _optionsPanel.getTitleAt(_optionsPanel.getSelectedIndex());
      
      return key;
    }    
  }
}
