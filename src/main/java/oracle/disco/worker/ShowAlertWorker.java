/*
 * Shows either a confirm dialog or a plain message dialog, chosen by the command. The parameter
 * array holds the parent component, message, title, option type and message type, and a confirm
 * returns the chosen option as an Integer.
 */
package oracle.disco.worker;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.ui.DiscoUIUtils;

/**
 * A worker that shows a dialog
 */

public class ShowAlertWorker extends DiscoWorker
{
  public Object runDiscoWorker(InvocationContext ctx) throws Throwable
  {
    Object[]        params          = (Object[]) WorkerUtils.getDefaultParameter(ctx);

    Component       mainComponent   = (Component) params[0];
    String          msg             = (String)    params[1];
    String          title           = (String)    params[2];
    // Index 4 is read for both commands, so the message type must be present even for a plain
    // message; index 3 is read only for a confirm.
    int             messagetype     = ((Integer) params[4]).intValue();

    String          command         = getCommand();
    if ("ShowConfirmDialog".equals(command))
    {
      int           optiontype      = ((Integer) params[3]).intValue();
      JOptionPane   optKind         = new JOptionPane(msg,messagetype,optiontype);

      optKind.setLocale(getUIContext().getLocale());
      // The message also serves as the pane's accessible name.
      optKind.getAccessibleContext().setAccessibleName(msg);

      JDialog       confirmDialog   = optKind.createDialog(mainComponent, title);

      DiscoUIUtils.showDialog(confirmDialog, mainComponent,
                               getUIContext());
      // Stays -1, the value of JOptionPane.CLOSED_OPTION, unless the pane holds an Integer choice;
      // YES_OPTION, for example, gives 0.
      int           retCode     =   -1;
      Object        retValue    = optKind.getValue();
      if (retValue != null && retValue instanceof Integer)
        retCode = ((Integer)retValue).intValue();

      return IntegerUtils.getInteger(retCode);
    }
    else
    if ("ShowMessageDialog".equals(command))
    {
      JOptionPane   optKind         = new JOptionPane(msg,messagetype);
      optKind.setLocale(getUIContext().getLocale());
      optKind.getAccessibleContext().setAccessibleName(msg);
      JDialog       confirmDialog   = optKind.createDialog(mainComponent, title);

      DiscoUIUtils.showDialog(confirmDialog,mainComponent, getUIContext());
    }

    // Message dialogs and unknown commands both return null.
    return null;
  }
}
