package oracle.disco.model;

/**
* Identifies that a <code>Condition</code> is missing from the model.  The name
* of the <code>Condition</code> is obtained by a call to the
* <code>getConditionName</code> method.
**/

public class MissingConditionEvent extends WorkbookOpenEvent
{
  /**
   * This is a name only and not a Condition object, since the condition is not in the model.
   */
  private String _conditionName;

  /**
   * Creates a <code>MissingConditionEvent</code> object.
   * @param source the source of this event.
   * @param conditionName the name of the missing <code>Condition</code>
  **/
  public MissingConditionEvent(Object source, String conditionName)
  {
    // The source goes to WorkbookOpenEvent, so this event is raised while a workbook is opened.
    super(source);
    _conditionName = conditionName;
  }

  /**
  * Returns the name of the missing condition
  * @return the name of the missing condition
  **/
  public String getConditionName()
  {
    return _conditionName;
  }
}
