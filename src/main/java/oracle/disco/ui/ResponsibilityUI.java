/*
 * The worker fills a single-selection table with the exception's responsibilities and shows it
 * with OK and Cancel. A Handler is the OK button's listener and the table's mouse listener, so
 * both OK and a double click call _choose. _choose stores the selected row's details in _chosen
 * and hides the dialog. runDiscoWorker reads _chosen after showDialog. It is null unless _choose
 * ran, and then the worker throws; otherwise the worker builds the login strings from the chosen
 * details and the exception.
 */
package oracle.disco.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.AppsLoginResponsibilityException;
import oracle.disco.model.AppsResponsibilityDetails;
import oracle.disco.worker.DiscoWorker;

/**
 * Lets an applications user whose login fits several responsibilities choose one.
 * The parameter is the AppsLoginResponsibilityException of the login; the result is
 * String[]{user, responsibility, instance, password, connect string} for the next login, where
 * a user name "instance:user" gives its two parts. Without a choice the worker fails.
 */
public class ResponsibilityUI extends DiscoWorker
{
  /**
   * Clears _chosen before showing the dialog, so only a choice made in this dialog is read back
   * once showDialog has run.
   */
  public Object runDiscoWorker(InvocationContext ic)
    throws Throwable
  {
    UIContext context = getUIContext();
    AppsLoginResponsibilityException exception =
      (AppsLoginResponsibilityException)WorkerUtils.getDefaultParameter(ic);
    AppsResponsibilityDetails[] details = exception.getResponsibilityDetails();

    // The table has a second, security group column only when the exception reports security
    // groups as active.
    _table = new JTable(new DetailsModel(context, details,
                                         exception.isSecurityGroupActive()));
    _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The first row starts out selected, so OK works at once. With no rows nothing is selected,
    // and OK then does nothing.
    if (details.length > 0)
    {
      _table.setRowSelectionInterval(0, 0);
    }

    Handler handler = new Handler();
    // A double click chooses the row
    _table.addMouseListener(handler);

    JPanel panel = new JPanel(DiscoUIUtils.createBorderGapLayout());
    panel.add(DiscoUIUtils.createMultiLineLabel(WordWrapper.getTextWrapper(),
                context.getTranslatedString("RESP.RESP_TOP_DIALOG_LABEL")),
              BorderLayout.NORTH);
    panel.add(new JScrollPane(_table), BorderLayout.CENTER);

    DialogButtonBar buttonBar = new DialogButtonBar();
    JButton okButton = DiscoUIUtils.createButton(context.getTranslatedString("COMMON.OK"),
                                                 _OK_COMMAND,
                                                 context.getTranslatedString("RESP.OK_TOOLTIP_STRING"),
                                                 handler);
    buttonBar.add(okButton);
    // Cancel closes the window through the shared window closer without touching _chosen, so the
    // null check below fails the worker.
    JButton cancelButton = DiscoUIUtils.createButton(context.getTranslatedString("COMMON.CANCEL"),
                                                     null,
                                                     context.getTranslatedString("RESP.CANCEL_TOOLTIP_STRING"),
                                                     DiscoUIUtils.getWindowCloser());
    buttonBar.add(cancelButton);
    DiscoUIUtils.registerCancelClosesWindow(buttonBar);

    _chosen = null;
    DiscoUIUtils.showDialog(context.getSessionUI().getFrame(),
                            context.getTranslatedString("RESP.RESP_DIALOG_STRING"),
                            panel, buttonBar, okButton, _table,
                            JOptionPane.OK_CANCEL_OPTION, context);

    // _chosen is still null here when the dialog was closed without OK or a double click on a
    // selected row.
    if (_chosen == null)
    {
      throw new IllegalStateException(context.getTranslatedString("RESP.RESP_NOT_CHOSEN_EXC"));
    }

    String user = exception.getUserName();
    String instance = "";
    // For a user name "east:clerk" the separator is 4, giving instance "east" and user "clerk". A
    // name without a colon keeps an empty instance, and a null name stays null.
    int separator = (user != null) ? user.indexOf(':') : -1;
    if (separator >= 0)
    {
      instance = user.substring(0, separator);
      user = user.substring(separator + 1);
    }
    return new String[]
    {
      user,
      _chosen.getName(),
      instance,
      exception.getPassword(),
      exception.getDBString()
    };
  }

  /**
   * Takes the selected row as the choice and closes the dialog.
   */
  private void _choose()
  {
    int row = _table.getSelectedRow();
    // With no selected row the click is ignored and the dialog stays open.
    if (row >= 0)
    {
      // Row r of the model is element r of the details array, so the table's row index picks the
      // details directly.
      _chosen = ((DetailsModel)_table.getModel()).getDetails(row);
      DiscoUIUtils.hideParentWindow(_table);
    }
  }

  private class Handler extends MouseAdapter implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      _choose();
    }

    public void mouseClicked(MouseEvent e)
    {
      if (e.getClickCount() == 2)
      {
        _choose();
      }
    }
  }

  /**
   * The responsibilities, with their security groups where those are in use.
   */
  private static class DetailsModel extends AbstractTableModel
  {
    DetailsModel(UIContext context, AppsResponsibilityDetails[] details,
                 boolean securityGroups)
    {
      _details = details;
      _columns = securityGroups ?
        new String[]{context.getTranslatedString("RESP.COL_HEADER_RESP"),
                     context.getTranslatedString("RESP.COL_HEADER_SEC_GROUP")} :
        new String[]{context.getTranslatedString("RESP.COL_HEADER_RESP")};
    }

    AppsResponsibilityDetails getDetails(int row)
    {
      return _details[row];
    }

    public int getRowCount()
    {
      return _details.length;
    }

    public int getColumnCount()
    {
      return _columns.length;
    }

    public String getColumnName(int column)
    {
      return _columns[column];
    }

    public Object getValueAt(int row, int column)
    {
      // Column 0 is the responsibility name. Any other column exists only when security groups are
      // active and shows the group name.
      return (column == 0) ? _details[row].getName() :
                             _details[row].getSecurityGroupName();
    }

    private AppsResponsibilityDetails[] _details;
    private String[] _columns;
  }

  private static final String _OK_COMMAND = "OK";

  /**
   * Both fields hold only the state of the dialog being shown and are transient, so they are
   * skipped if the worker is serialized.
   */
  private transient JTable _table;
  private transient AppsResponsibilityDetails _chosen;
}
