/*
 * A worksheet event that also carries an int command through the ContinueCommand accessors;
 * handlers can read it and replace it.
 */
package oracle.disco.model;

public class WorksheetPauseEvent extends WorksheetEvent implements ContinueCommand
{
  private int _command;

  public WorksheetPauseEvent(Object source)
  {
    super(source);
    // The command starts at 102, so getCommand returns 102 unless some handler calls setCommand;
    // the last value set wins.
    _command = 102;
  }

  public void setCommand(int command)
  {
    _command = command;
  }

  public int getCommand()
  {
    return _command;
  }
}
