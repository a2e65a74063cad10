package oracle.disco.drill;

import java.util.Vector;

import oracle.disco.model.Session;

/**
 * Holds the last drill list fetched for one link, so setDrill can map a list position back to an
 * item id.
 */
public class DrillController
{
  private String _drillLink;
  /**
   * Stays -1 until a drill list has been fetched; getDrillPos returns it unchanged.
   */
  private int _currDrillPos = -1;
  private int[] _drillIds;
  private String[] _drillStrings;
  private DrillAdapter _adapter;

  /**
   *  Drill Controller constructor.
   */
  public DrillController(Session session)
  {
    _adapter = new DrillAdapter(session);
  }

  /**
   *  Function Name   : getDrillList
   *  Description     : This function takes item name as input
   *                  : calls the getDrillList() of the DrillAdapter
   *                  : and returns the drill items as array of String.
   *  Parameters      : 1. itemName - - input string
   */
  public String[] getDrillList(String itemName)
  {
    Vector drillItemNames = new Vector(1);
    Vector drillItemIds = new Vector(1);
    Vector drillFromItemPositions = new Vector(1);
    
    _adapter.getDrillList(itemName, drillItemNames, drillItemIds,
                          drillFromItemPositions);

    // Only the names vector is checked, so the ids and positions vectors are assumed to be filled
    // whenever names are.
    if (!drillItemNames.isEmpty())
    {    
      _drillStrings = (String[])drillItemNames.elementAt(0);
      _drillIds = (int[])drillItemIds.elementAt(0);
      int[] pos = (int[])drillFromItemPositions.elementAt(0);
      // Only the first from position is kept; an empty positions array would throw here.
      _currDrillPos = pos[0];
      _drillLink = itemName;
    }
    // If the fetch produced nothing, the previous list is returned, or null if none was ever
    // fetched.
    return _drillStrings;
  }

  /**
   *  Function Name   : getDrillPos
   *  Description     : Returns the drill position
   *  Parameters      : none
   */
  public int getDrillPos()
  {
    return _currDrillPos;
  }

  /**
   *  Function Name    : getDrillType
   *  Description      : This function returns the link type of the drill link
   *                   : from which the drill list has been fetched.
   *                   : A link can be DRILL_TYPE_FILTERED, DRILL_TYPE_ITEM
   *                   : or DRILL_TYPE_OTHER
   *  Parameters       : none
   */
  public int getDrillType()
  {
    // The type is decided by the link text saved by the last successful getDrillList call.
    return DrillLinkParser.getDrillType(_drillLink);
  }

  /**
   *  Function Name    : getDrillAxis()
   *  Description      : This function returns the position of the axis. 
   *                   : It can be X_AXIS, Y_AXIS, or OTHER_AXIS
   *  Parameters       : none 
   */
  public int getDrillAxis()
  {
    return DrillLinkParser.getDrillAxis(_drillLink);
  }

  /**
   *  Function Name   : setDrill
   *  Description     : This function calls the setDrill() method of the
   *                  : DrillAdapter for the drill item at the given position
   *  Parameter       : 1. drillPos - set drill to be done
   */
  public void setDrill(int drillPos)
  {
    // Picking the current position does nothing. Calling this before any list has been fetched
    // fails, because _drillIds is still null.
    if (drillPos < 0 || drillPos == _currDrillPos || drillPos >= _drillIds.length)
    {
      return;
    }
    _adapter.setDrill(_drillIds[drillPos]);
    System.out.println("Drill Controller: setDrill() pos =" + drillPos);
    System.out.println("Drill Controller: setDrill() id =" + _drillIds[drillPos]);
  }
}
