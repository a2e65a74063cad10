/*
 * Progress event raised while a worksheet is exported or printed; it keeps the given percentage
 * and picks its description by whether printing is under way.
 */
package oracle.disco.export;

import oracle.disco.model.ProgressEvent;
import oracle.disco.ui.UIContext;

/*
 * This class is to show indeterminate progress dialog when export started.
 */
public class ExportProgressEvent extends ProgressEvent
{
  private int _percentComplete;
  private  UIContext _context;
  private boolean _isPrinting;

  /**
   *  Constructor
   */
  public ExportProgressEvent(Object _worker, int percentComplete, boolean isPrinting, UIContext context)
  {
    super(_worker, null, 0L, true);
    _context = context;
    _percentComplete = percentComplete;
    _isPrinting = isPrinting;
  }

  public int getPercentComplete()
  {
    return _percentComplete;
  }

  public String getDescription()
  {
    // The text comes translated from the UI context, under the printing key when printing and
    // under the export key otherwise.
    if (_isPrinting)
      return _context.getTranslatedString("EXPORT.PRINTING_PROGRESS_STRING");
    else
      return _context.getTranslatedString("EXPORT.EXPORT_PROGRESS_STRING");
  }
}
