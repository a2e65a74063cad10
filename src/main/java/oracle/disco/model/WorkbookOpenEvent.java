/*
 * A workbook event that carries a flag saying whether opening should go on; subclasses supply the
 * rest, since the class is abstract.
 */
package oracle.disco.model;

public abstract class WorkbookOpenEvent extends WorkbookEvent
{
  private boolean _continueOpen;

  public WorkbookOpenEvent(Object source)
  {
    super(source);
    // The flag starts as true, so getContinue reads true unless some handler calls
    // setContinue(false).
    _continueOpen = true;
  }

  public void setContinue(boolean continueOpen)
  {
    _continueOpen = continueOpen;
  }

  public boolean getContinue()
  {
    return _continueOpen;
  }
}
