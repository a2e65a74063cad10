package oracle.disco.model;

/**
* This event signals to the application that users need to resolve multiple-
* paths in the join set.  The user first selects a join Id in the UI, then
* sets the Chosen Join ID in the application.
**/

public class MultipleJoinEvent extends WorkbookEvent
{
	/**
	 * joinIDs, joinNames and joinDescriptions are read as parallel arrays, where index i of each
	 * describes the same join; the caller must pass them at the same length.
	 */
	private int[] _joinIDs;
	private String[] _joinNames;
	private String[] _joinDescriptions;
	/**
	 * This stays 0 until setChosenJoinID is called, so a handler has to set it before control goes
	 * back to the model.
	 */
	private int _chosenJoinID;

  /**
   * Creates an <code>MultipleJoinEvent</code> object.
   * This object represents a request for user selection to resolve multiple
   * join paths.
   * @param source the source of this event.
   * @param joinIDs the join ID list.
   * @param joinNames the join Name list.
   * @param joinDescriptions the join description list.
  **/
  public MultipleJoinEvent(Object source, int[] joinIDs, String[] joinNames,
  	String[] joinDescriptions)
  {
    super(source);
    // The arrays are stored as given, without copies, and the getters return these same arrays.
    _joinIDs = joinIDs;
    _joinNames = joinNames;
    _joinDescriptions = joinDescriptions;
  }

  /**
  * Returns the list of join IDs.
  * @return the join IDs
  **/
  public int[] getJoinIDs()
  {
    return _joinIDs;
  }

  /**
  * Returns the list of join names.
  * @return the join names
  **/

  public String[] getJoinNames()
  {
  	return _joinNames;
  }

  /**
  * Returns the list of join descriptions.
  * @return the join descriptions
  **/
  public String[] getJoinDescriptions()
  {
  	return _joinDescriptions;
  }

  /**
  * Returns the join ID chosen by the user.
  * @return the chosen join ID.
  **/
	public int getChosenJoinID()
	{
		return _chosenJoinID;
  }

  /**
  * Sets the chosen join ID.
  * @param choice the chosen join ID.
  **/
	public void setChosenJoinID(int choice)
	{
		// The choice is not checked against joinIDs; the caller has to pass one of the listed IDs.
		_chosenJoinID = choice;
	}

}
