/*
 * Holds a sorted array of workbook summaries for a Swing list and fills it when a background
 * worker reports back. A subclass starts that worker with itself as listener and turns the
 * worker's main result into WorkbookInfo objects. Success and failure both end in _gotList, which
 * sorts the array case-insensitively, stores it and fires one added interval. Until that callback
 * the model reports zero rows.
 */
package oracle.disco.workbook;

import javax.swing.AbstractListModel;

import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.bali.share.sort.Sort;
import oracle.disco.model.WorkbookInfo;
import oracle.disco.util.DiscoElementInsensitiveComparator;

public abstract class AbstractWorkbookListModel extends AbstractListModel
  implements WorkerStatusListener
{

  public AbstractWorkbookListModel()
  {
  }

  /**
   * Finds the next row whose display name starts with nextChar, ignoring case. It scans forward
   * from startIndex + 1, then wraps to the start and stops before startIndex, so the current row
   * is never returned. With five rows and startIndex 3 the order is 4, 0, 1, 2, and -1 means no
   * match.
   */
  public int getNextTypeAheadIndex(int startIndex, char nextChar)
  {
    char c = Character.toUpperCase(nextChar);
    WorkbookInfo infos[] = _infoList;
    int count = infos.length;
    for(int j = startIndex + 1; j < count; j++)
      if(c == Character.toUpperCase(infos[j].getDisplayName().charAt(0)))
        return j;

    for(int k = 0; k < startIndex; k++)
      if(c == Character.toUpperCase(infos[k].getDisplayName().charAt(0)))
        return k;

    return -1;
  }

  public final int getSize()
  {
    if(_infoList != null)
      return _infoList.length;
    else
      return 0;
  }

  public final Object getElementAt(int index)
  {
    if(_infoList != null)
      return _infoList[index];
    else
      return null;
  }

  public final void workerPrepared(InvocationContext context)
  {
  }

  public final void workerPrerun(InvocationContext context)
  {
  }

  public final void workerSucceeded(InvocationContext context)
  {
    WorkbookInfo infos[] = getWorkbookInfos(WorkerUtils.getMainResult(context));
    _gotList(infos);
  }

  /**
   * A failed request is shown as an empty list.
   */
  public final void workerFailed(InvocationContext context)
  {
    WorkbookInfo infos[] = new WorkbookInfo[0];
    _gotList(infos);
  }

  protected abstract WorkbookInfo[] getWorkbookInfos(Object obj);

  private void _gotList(WorkbookInfo infos[])
  {
    int count = infos.length;
    Sort.qSort(infos, count, DiscoElementInsensitiveComparator.getDiscoElementInsensitiveComparator());
    _infoList = infos;
    // With no rows there is no interval to report, so listeners are not notified.
    if(count > 0)
      fireIntervalAdded(this, 0, count - 1);
  }

  private transient WorkbookInfo _infoList[];
}
