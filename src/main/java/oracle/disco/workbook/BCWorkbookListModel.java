/*
 * Lists workbooks from a CORBA server for a given list type. The constructor queues a "Get Data"
 * worker with this model as listener. When that worker succeeds, the base class hands its result
 * here as a DCITableHolder. The table is read row by row into LocalWorkbookInfo objects, which the
 * base class then sorts and publishes.
 */
package oracle.disco.workbook;

import oracle.disco.model.WorkbookInfo;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.ui.UIContext;
import oracle.disco.util.BCHelper;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIConstantHelper;

import org.omg.CORBA.Any;

public class BCWorkbookListModel extends AbstractWorkbookListModel
{

  public BCWorkbookListModel(UIContext context, EDCIConstant type)
  {
    _requestWorkbookList(context, type);
  }

  /**
   * Each attribute sits in its own table row, found by its constant. The length of the name row
   * sets the workbook count. Column i of the id, name and description rows builds workbook i, with
   * the id parsed from text and the owner left null.
   */
  protected WorkbookInfo[] getWorkbookInfos(Object thunk)
  {
    DCITableHolder holder = (DCITableHolder)thunk;
    int nameRow = CorbaConversionHelper.getRowNumber(holder.value, EDCIConstant.kWorkBookName);
    int idRow = CorbaConversionHelper.getRowNumber(holder.value, EDCIConstant.kWorkBookId);
    int ownerRow = CorbaConversionHelper.getRowNumber(holder.value, EDCIConstant.kWorkBookOwner);
    int descRow = CorbaConversionHelper.getRowNumber(holder.value, EDCIConstant.kWorkbookDesc);
    String names[] = CorbaConversionHelper.getTextDataArray(holder.value, nameRow);
    int nameCount = names.length;
    LocalWorkbookInfo infos[] = new LocalWorkbookInfo[nameCount];
    for(int i = 0; i < nameCount; i++)
      infos[i] = new LocalWorkbookInfo(Integer.parseInt(CorbaConversionHelper.getTextData(holder.value, idRow, i)), CorbaConversionHelper.getTextData(holder.value, nameRow, i), CorbaConversionHelper.getTextData(holder.value, descRow, i), null);

    return infos;
  }

  private void _requestWorkbookList(UIContext context, EDCIConstant type)
  {
    // Worker arguments are the interface constant first, then one criterion. The criterion pairs
    // the requested list type with an Any, and the workbook-type constant is inserted into that
    // same Any object before the worker is queued.
    Object args[] = new Object[2];
    DCICriterion crits[] = new DCICriterion[1];
    Any any = BCHelper.createAny(context);
    any.type(EDCIConstantHelper.type());
    crits[0] = new DCICriterion(type, any);
    EDCIConstantHelper.insert(any, EDCIConstant.kDiscovererWorkBookType);
    args[0] = EDCIConstant.kWrkbkInterface;
    args[1] = crits;
    context.queueWorker("Get Data", args, this);
  }
}
