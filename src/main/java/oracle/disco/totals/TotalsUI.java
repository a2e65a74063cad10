/*
 * Runs the dialog that creates a new worksheet total or edits a copy of an existing one. newTotal
 * and editTotal build a NewTotalPanel, set _isNew and call _runDialog, then read the result from
 * _isOK and _total once that call returns. OKListener queues an add or update worker from the OK
 * button. On success it queues a further update worker for each data or heading format chosen in
 * the panel, with itself as the listener. The outer class and the listener share state through
 * _panel, _total, _okButton, _isOK and _isNew.
 */
package oracle.disco.totals;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.help.HelpConstants;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.Format;
import oracle.disco.model.FormatMask;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetElement;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetTotal;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 *  Class used to drive Total creation/editing.
 */
public class TotalsUI
{
  public TotalsUI(UIContext context, Worksheet worksheet)
  {
    _context = context;
    _worksheet = worksheet;
  }

  /**
   * Returns the total held when the dialog closed, or null when the worksheet has no suitable
   * items or _isOK is still false after the dialog closes.
   */
  public DiscoElement newTotal()
  {
    _panel = new NewTotalPanel(_context, _worksheet);

    // If there are no summarizable edges then we can't make a
    // total!  Report an error and do nothing.
    if (!_panel.hasSuitableItems())
    {
      // The panel is built first because its item check decides whether any dialog opens; here the
      // error carries a translated message and nothing is shown.
      DiscoUIUtils.reportException(_context, null,
        new IllegalStateException(
         _context.getTranslatedString("TOTALS.NOITEMS")),
        "");
      return null;
    }

    _isNew = true;

    ActionListener action = new OKListener();
    _runDialog(
      _context.getTranslatedString("TOTALS.NEWTOTAL_TITLE_STRING"), action);
    return (_isOK) ? _total : null;
  }

  /**
   * The panel works on a copy of the given total rather than on the argument, and the return value
   * follows the same _isOK rule as newTotal.
   */
  public DiscoElement editTotal(WorksheetTotal total)
  {
    _total = (WorksheetTotal)total.copy();
    _panel = new NewTotalPanel(_context, _worksheet, _total);
    _isNew = false;

    // create the OK listener
    ActionListener action = new OKListener();
    _runDialog(_context.getTranslatedString("TOTALS.EDITTOTAL_TITLE_STRING"),
               action);
    return (_isOK) ? _total : null;
  }

  /**
   * The help button is registered under the name "Help UI", and the same name is used to remove it
   * once showDialog has returned.
   */
  private void _runDialog(String title, ActionListener okListener)
  {
    String cancelLabel =
      _context.getTranslatedString("CALCS.CANCEL");
    String okLabel =
      _context.getTranslatedString("CALCS.OK");
    
    DialogButtonBar bar = new DialogButtonBar();

    JButton helpButton =
      _context.createPushButton("Help UI", new HelpContext());
    bar.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);

    bar.add(
      DiscoUIUtils.createButton(
        cancelLabel, cancelLabel, null, DiscoUIUtils.getWindowCloser()),
      DialogButtonBar.CONSTRAINT_CANCEL);

    // Kept in a field so OKListener can disable it while a worker runs and enable it again
    // afterwards.
    _okButton = DiscoUIUtils.createButton(
      okLabel, okLabel, null, okListener);
    bar.add(_okButton, DialogButtonBar.CONSTRAINT_YES);
    // Escape on the panel runs the same window closer as Cancel, so neither sets _isOK.
    DiscoUIUtils.registerEscapeCancel(_panel, 
                                      cancelLabel, 
                                      DiscoUIUtils.getWindowCloser());

    DiscoUIUtils.showDialog(_context.getSessionUI().getFrame(),
      title, _panel, bar, _okButton, 
      _panel.getInitialFocusComponent(), 
      0, _context);

    _context.removePushButton("Help UI", helpButton);
    
    _panel.cleanUp();
  }

  /**
   * Acts both as the OK button's action and as the status listener for every worker it queues, so
   * the add or update and each follow-up format update report back here.
   */
  private class OKListener
    extends WorkerStatusAdapter
    implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      // guard against auto-repeat
      Object source = event.getSource();
      if (source instanceof Component)
      {
        Component dialog = (Component)source;

        // A disabled button means a worker from an earlier click is still pending, so a repeated
        // event does nothing.
        if (!_okButton.isEnabled())
          return;

        // create a new total!
        _total = _panel.getTotal();
        // With a total from the panel, the dialog stays open until a worker reports back. With
        // null there is nothing to save, so the dialog closes at once and the caller receives
        // null.
        if (_total != null)
        {
          Object[] args = new Object[]
          {_worksheet,
           _total
          };
          String workerType = (_isNew) ?
            "Add WorksheetElement" :
            "Update WorksheetElement";

          // Disabled before queuing so further clicks stop at the guard above; workerFailed and
          // the non-total branch of workerSucceeded enable it again.
          _okButton.setEnabled(false); 
          _context.queueWorker(workerType, args, this);
        }
        else
        {
          _isOK = true;
          DiscoUIUtils.hideParentWindow(dialog);
        }
      }
    }

    /**
     * A WorksheetTotal result replaces _total. If the panel has no format changes the dialog
     * closes; otherwise one update worker is queued per changed format. Any other result enables
     * OK, sets _isOK and closes the dialog.
     */
    public void workerSucceeded(InvocationContext event)
    {
      // get the result and use it as the Total from this point forward
      WorksheetElement result = (WorksheetElement)
          WorkerUtils.getMainResult(event);

      _totalHeadingFormat = null;
      if (result instanceof WorksheetTotal)
      {
        // if formats have been applied, update them as well
        _total = (WorksheetTotal)result;
        if (_panel.hasFormatApplied() || _panel.hasHeadingFormatApplied())
        {
          // For a new total, each format starts from its repository's default and takes the
          // panel's chosen attributes. For an edited total, the panel's Format objects are sent as
          // they are.
          if (_panel.isNew())
          {
            if (_panel.hasFormatApplied())
            {
              _totalFormat =
                (Format)_total.getDataFormatRepository().
                  getDefaultFormat().copy();

              Format f = _panel.getFormat();

              _totalFormat.setFont(f.getFont());
              _totalFormat.setForegroundColor(f.getForegroundColor());
              _totalFormat.setBackgroundColor(f.getBackgroundColor());
              _totalFormat.setHorizontalAlignment(f.getHorizontalAlignment());
              _totalFormat.setVerticalAlignment(f.getVerticalAlignment());
              _totalFormat.setStrikeout(f.isStrikeout());
              _totalFormat.setUnderline(f.isUnderline());
              _totalFormat.setWordWrap(f.isWordWrap());

              // The number mask is filled field by field from the panel's mask rather than
              // replaced, in the same way as the display attributes above.
              FormatMask fm1 = f.getFormatMask();
              FormatMask fm2 = _totalFormat.getFormatMask();
              fm2.setType(fm1.getType());
              fm2.setPrecision(fm1.getPrecision());
              fm2.setIsCurrency(fm1.getIsCurrency());
              fm2.setHasNegativeMask(fm1.getHasNegativeMask());
              fm2.setNegativeMaskColor(fm1.getNegativeMaskColor());
              fm2.setValue(fm1.getValue());
              fm2.setHasGroupSeparator(fm1.getHasGroupSeparator());
              fm2.setHasBrackets(fm1.getHasBrackets());
            }

            // Heading formats receive the same display attributes through _setHeadingFormats, but
            // no format mask.
            if (_panel.hasHeadingFormatApplied())
            {
              _totalHeadingFormat =
                (Format)_total.getHeadingFormatRepository().
                  getDefaultFormat().copy();
              _setHeadingFormats(_panel.getHeadingFormat());
            }
          }
          else // editing an existing total
          {
            if (_panel.hasFormatApplied())
            {
              _totalFormat = _panel.getFormat();
            }
            if (_panel.hasHeadingFormatApplied())
              _totalHeadingFormat = _panel.getHeadingFormat();
          }

          // update the data format
          if (_panel.hasFormatApplied())
          {
            Object[] args2 = new Object[] 
            { _worksheet,
              _totalFormat };
    
            _context.queueWorker(
              "Update WorksheetElement",
              args2, this);
          }

          // and the heading format
          if (_panel.hasHeadingFormatApplied())
          {
            Object[] args2 = new Object[]
            { _worksheet,
              _totalHeadingFormat };
      
            _context.queueWorker(
              "Update WorksheetElement",
              args2, this); 
          }  
        } // end if
        else
        {
          _isOK = true;
          DiscoUIUtils.hideParentWindow(_panel);
        }
      } // end if result is a WorksheetTotal
      else
      {
        _okButton.setEnabled(true); // re-enable it
        // hide the dialog
        _isOK = true;
        DiscoUIUtils.hideParentWindow(_panel);
      }
    }

    public void workerFailed(InvocationContext event)
    {
      Throwable except = WorkerUtils.getFailureCause(event);
      // Only failures that are not DiscoServerException are reported here, against the panel and
      // naming the worker; in every case the dialog stays open.
      if (!(except instanceof DiscoServerException))
      {
        DiscoUIUtils.reportException(
            _context, _panel, except, (event.getWorker()).toString());
      }

      // re-enable
      _okButton.setEnabled(true);
    }

    /**
     * Apply the column format attributes found in the
     * <code>format</code> to the current transient column format.
     */
    private void _setHeadingFormats(Format format)
    {
      _totalHeadingFormat.setFont(format.getFont());
      _totalHeadingFormat.setForegroundColor(format.getForegroundColor());
      _totalHeadingFormat.setBackgroundColor(format.getBackgroundColor());
      _totalHeadingFormat.setHorizontalAlignment(format.getHorizontalAlignment());
      _totalHeadingFormat.setVerticalAlignment(format.getVerticalAlignment());
      _totalHeadingFormat.setStrikeout(format.isStrikeout());
      _totalHeadingFormat.setUnderline(format.isUnderline());
      _totalHeadingFormat.setWordWrap(format.isWordWrap());
    }
  } // end class OKListener

  // Helper to display appropriate help for current layout.
  public class HelpContext implements HelpConstants
  {
    public HelpContext()
    {}

    /**
     * Maps the panel's new or existing state and the layout type to a help key; a layout that is
     * neither crosstab nor tabular yields the empty string.
     */
    public String getContextString()
    {
      String key = new String();
      int layoutType = _worksheet.getLayout().getLayoutType();

      if (_panel.getIsNewTotal())
      {
        if (layoutType == WorksheetLayout.LAYOUT_TYPE_CROSSTAB)
          key = "TotalsNewCrossTabDialog";
        else if (layoutType == WorksheetLayout.LAYOUT_TYPE_TABULAR)
          key = "TotalsNewTableDialog";
      }
      else // existing total 
      {
        if (layoutType == WorksheetLayout.LAYOUT_TYPE_CROSSTAB)
          key = "TotalsCrossTabDialog";
        else if (layoutType == WorksheetLayout.LAYOUT_TYPE_TABULAR)
          key = "TotalsTableDialog";
      }
      return key;
    }
  }

  /**
   * Member Objects
   */
  private Worksheet _worksheet;
  private UIContext _context;
  /**
   * Created by newTotal or editTotal; the listener and HelpContext read it, so neither may run
   * before one of those calls.
   */
  private NewTotalPanel _panel;
  private WorksheetTotal _total;
  private JButton _okButton;
  /**
   * Set only when the dialog closes through OK or a worker success; Cancel and Escape leave it
   * unchanged.
   */
  private boolean _isOK = false;
  private boolean _isNew = false;
  private Format _totalFormat;
  private Format _totalHeadingFormat;
} // end TotalsUI
