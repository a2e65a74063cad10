/*
 * Deletes the active worksheet of the active workbook after a yes/no confirmation that names it,
 * and shows an error dialog instead when the workbook has only one worksheet. runDiscoWorker
 * stores the UI context and workbook in fields that _buildQuestion and _deleteSheet then read, so
 * those helpers depend on it running first.
 */
package oracle.disco.worksheet;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Transaction;
import oracle.disco.model.Workbook;
import oracle.disco.model.WorksheetInfo;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;
import oracle.disco.worker.DiscoWorker;

/**
 * Worker to delete the active worksheet
 */
public class DeleteWorksheetUI extends DiscoWorker
{
  private Workbook         _workbook;
  private UIContext        _context;

  public Object runDiscoWorker(InvocationContext context)
    throws Throwable
  {
    _context = getUIContext();
    _workbook = _context.getActiveWorkbookUI().getWorkbook();
 
    // We cannot delete the last worksheet
    WorksheetInfo worksheets[] = _workbook.getWorksheetInfos();
    // With two sheets the length is 2 and the user is asked; with one, the warning is shown, so
    // this worker never removes the last sheet.
    if (worksheets.length > 1)
    {
      // JOptionPane.OK_OPTION and YES_OPTION share the value 0, so choosing Yes in the yes/no
      // dialog triggers the deletion.
      if (DiscoUIUtils.showOptionPane(_context,
                                     _context.getSessionUI().getFrame(),
                                     _buildQuestion(),
                                     _context.getTranslatedString("WORKSHEET.DIALOG_TITLE"),
                                     JOptionPane.YES_NO_OPTION,
                                     JOptionPane.WARNING_MESSAGE) ==
          JOptionPane.OK_OPTION)
        _deleteSheet();
    }
    else
    {
      DiscoUIUtils.showOptionPane(_context,
                                 _context.getSessionUI().getFrame(),
                                 _context.getTranslatedString("WORKSHEET.DELETE_WARNING"),
                                 _context.getTranslatedString("WORKSHEET.DIALOG_TITLE"),
                                 JOptionPane.DEFAULT_OPTION,
                                 JOptionPane.ERROR_MESSAGE);
    }

    return null;
  }

    // Build the confirmation question naming the active worksheet
    private String _buildQuestion()
    {
      String msgPatternText = _context.getTranslatedString ( "WORKSHEET.DELETE_QUESTION" );
      Object[] msgArgs = new Object[] {new String () };

      // The display name becomes argument 0 of the MessageFormat pattern, filling any {0}
      // placeholder in the translated question.
      msgArgs[0] = DiscoModelUtils.getActiveWorksheet(_context).getDisplayName();
      MessageFormat formatter = new MessageFormat(msgPatternText);
      String msgStr = formatter.format(msgArgs);

      return msgStr;
    }

    private void _deleteSheet()
    {
      // The removal runs inside a workbook transaction; the commit sits after the try block, so it
      // also runs when a validation exception is caught.
      Transaction transaction = _workbook.getTransactionManager().startTransaction();
      try
      {
        _workbook.removeWorksheet(DiscoModelUtils.getActiveWorksheet(_context));
      }
      catch(DiscoValidationException e)
      {
      }
      transaction.commit();
    }

}
