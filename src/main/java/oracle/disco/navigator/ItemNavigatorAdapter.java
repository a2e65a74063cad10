/*
 * Turns item navigator actions into requests on the Discoverer CORBA interface, as static calls
 * that keep no state. Tree actions (load all, expand, collapse, change business area) build an
 * array of DCICriterion, each pairing an EDCIConstant key with a typed Any, and send it through
 * BCHelper.getData. Selection and join path actions build one DCIRow holding the ids as a string
 * and send it through BCHelper.sendReceive. Every request targets kItemNavigatorInterface, and the
 * given WorkerStatusListener is handed to BCHelper with it.
 */
package oracle.disco.navigator;

import oracle.bali.ewt.worker.WorkerStatusListener;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.ui.UIContext;
import oracle.disco.util.BCHelper;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIConstantHelper;

import org.omg.CORBA.Any;

class ItemNavigatorAdapter
{
  public static void init(UIContext context,
                          WorkerStatusListener listener)
  {
    DCICriterion[] inArray = new DCICriterion[1];

    // Only the Any's type is set and no value is inserted; the kItemNavigatorAll key alone carries
    // the request.
    Any any = BCHelper.createAny(context);
    any.type(EDCIConstantHelper.type());
    inArray[0] = new DCICriterion(EDCIConstant.kItemNavigatorAll, any);

    _runGetDataWorker(context, listener, inArray);
  }

  public static void expandItem(UIContext context,
                                WorkerStatusListener listener,
                                int id, boolean available,
                                boolean hide_info,
                                boolean continue_lov)
  {
    // inArray[0] the item id, as an int.
    // inArray[1] the tree type, as an enum.
    // inArray[2] the hide_info flag.
    // inArray[3] the continue_lov flag. This is optional.
    DCICriterion[] inArray = new DCICriterion[continue_lov ? 4 : 3];

    Any any = BCHelper.createAny(context);
    // insert_long stores an IDL long, which maps to Java int, so the id is sent unchanged.
    any.insert_long(id);
    inArray[0] = new DCICriterion(EDCIConstant.kExpandId, any);

    any = BCHelper.createAny(context);
    any.type(EDCIConstantHelper.type());
    // available picks the available tree; otherwise the select tree is named.
    EDCIConstantHelper.insert(any, available ? EDCIConstant.kAvailableTree : EDCIConstant.kSelectTree);
    inArray[1] = new DCICriterion(EDCIConstant.kTreeType, any);

    any = BCHelper.createAny(context);
    // Inverted because the server is asked whether information is needed: hide_info true sends
    // false.
    any.insert_boolean(!hide_info);
    inArray[2] = new DCICriterion(EDCIConstant.kNeedInformation, any);
            
    if (continue_lov)
    {
      // kContinueLOV is sent in its own Any, holding the continue_lov flag.
      any = BCHelper.createAny(context);
      any.insert_boolean(continue_lov);
      inArray[3] = new DCICriterion(EDCIConstant.kContinueLOV, any);
    }
    
    _runGetDataWorker(context, listener, inArray);
  }

  public static void collapseItem(UIContext context,
                                  WorkerStatusListener listener,
                                  int id, boolean available)
  {
    // The same id and tree type pair as expandItem, keyed for collapse, with no information or LOV
    // flags.
    DCICriterion[] inArray = new DCICriterion[2];
    
    Any any = BCHelper.createAny(context);
    any.insert_long(id);
    inArray[0] = new DCICriterion(EDCIConstant.kCollapseId, any);
    
    any = BCHelper.createAny(context);
    any.type(EDCIConstantHelper.type());
    EDCIConstantHelper.insert(any, available ? EDCIConstant.kAvailableTree : EDCIConstant.kSelectTree);
    inArray[1] = new DCICriterion(EDCIConstant.kTreeType, any);

    _runGetDataWorker(context, listener, inArray);
  }
  
  public static void changeBusinessArea(UIContext context,
                                        WorkerStatusListener listener,
                                        int business_area)
  {
    DCICriterion[] inArray = new DCICriterion[1];
    
    Any any = BCHelper.createAny(context);
    any.insert_long(business_area);
    inArray[0] = new DCICriterion(EDCIConstant.kChangeBusinessArea, any);

    _runGetDataWorker(context, listener, inArray);
  }
  
  public static void selection(UIContext context,
                               WorkerStatusListener listener,
                               boolean select, int[] ids)
  {
    DCIRow[] rows = new DCIRow[1];

    // All ids go into one string value under the select or deselect key, typed as kDCILong,
    // filling the single row slot at index 0.
    CorbaConversionHelper.addRow(rows, 0,
                                 select ? EDCIConstant.kSelectNodeIds : EDCIConstant.kDeselectNodeIds,
                                 EDCIConstant.kDCILong,
                                 CorbaConversionHelper.intToString(ids));
    _runSendReceiveWorker(context, listener, rows);
  }

  public static void skipJoinPathException(UIContext context,
                                           WorkerStatusListener listener)
  {
    DCIRow[] rows = new DCIRow[1];

    // The row carries no ids; the kSkipMultiJoin key alone makes the request.
    CorbaConversionHelper.addRow(rows, 0,
                                 EDCIConstant.kSkipMultiJoin,
                                 EDCIConstant.kDCILong, "");
    _runSendReceiveWorker(context, listener, rows);
  }

  public static void selectJoinPath(UIContext context,
                                    WorkerStatusListener listener,
                                    int[] ids)
  {
    DCIRow[] rows = new DCIRow[1];

    // The chosen join ids travel as one string under kJoinIds, in the same row form as selection.
    CorbaConversionHelper.addRow(rows, 0,
                                 EDCIConstant.kJoinIds,
                                 EDCIConstant.kDCILong,
                                 CorbaConversionHelper.intToString(ids));
    _runSendReceiveWorker(context, listener, rows);
  }
  
  private static void _runGetDataWorker(UIContext context,
                                        WorkerStatusListener listener,
                                        DCICriterion[] criteria)
  {
    // Criteria-style requests all go to the item navigator interface through getData.
    BCHelper.getData(context, listener, EDCIConstant.kItemNavigatorInterface, criteria);
  }

  private static void _runSendReceiveWorker(UIContext context,
                                            WorkerStatusListener listener,
                                            DCIRow[] rows)
  {
    // Row-style requests go to the same interface through sendReceive.
    BCHelper.sendReceive(context, listener, EDCIConstant.kItemNavigatorInterface, rows);
  }
  
  /**
   * The private constructor keeps the class a holder of static calls only.
   */
  private ItemNavigatorAdapter()
  {
  }
}
