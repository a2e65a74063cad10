package oracle.bali.ewt.worker;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import oracle.disco.ui.DiscoWorkerUIUtils;

/**
 * Values of workers that buttons and menu items show, and the buttons
 * that run workers. The program's DiscoWorkerUIUtils holds this job under
 * the same keys; these methods hand on to it.
 */
public final class WorkerUIUtils
{
  /**
   * Only static members; never instantiated.
   */
  private WorkerUIUtils()
  {
  }

  /** Parameter key of the component that a run was started from. */
  public static final Object WORKER_INVOKING_COMPONENT =
                               DiscoWorkerUIUtils.WORKER_INVOKING_COMPONENT;

  /**
   * Every method hands its arguments on to DiscoWorkerUIUtils unchanged. A value set through this
   * class is read back through that one, and the other way round. That class's handling of null
   * workers, null values and unknown keys applies here as it stands.
   */
  public static void setShortDescription(Worker worker, String description)
  {
    DiscoWorkerUIUtils.setShortDescription(worker, description);
  }

  public static String getShortDescription(Worker worker)
  {
    return DiscoWorkerUIUtils.getShortDescription(worker);
  }

  public static void setLongDescription(Worker worker, String description)
  {
    DiscoWorkerUIUtils.setLongDescription(worker, description);
  }

  public static String getLongDescription(Worker worker)
  {
    return DiscoWorkerUIUtils.getLongDescription(worker);
  }

  public static void setSmallIcon(Worker worker, Icon icon)
  {
    DiscoWorkerUIUtils.setSmallIcon(worker, icon);
  }

  public static Icon getSmallIcon(Worker worker)
  {
    return DiscoWorkerUIUtils.getSmallIcon(worker);
  }

  public static void setRolloverIcon(Worker worker, Icon icon)
  {
    DiscoWorkerUIUtils.setRolloverIcon(worker, icon);
  }

  public static Icon getRolloverIcon(Worker worker)
  {
    return DiscoWorkerUIUtils.getRolloverIcon(worker);
  }

  /**
   * Sets the mnemonic key code of the worker; 0 for none.
   */
  public static void setMnemonic(Worker worker, int mnemonic)
  {
    // The key code is stored as given; nothing here checks it against the key codes that KeyEvent
    // defines.
    DiscoWorkerUIUtils.setMnemonic(worker, mnemonic);
  }

  public static int getMnemonic(Worker worker)
  {
    return DiscoWorkerUIUtils.getMnemonic(worker);
  }

  public static void setAccelerator(Worker worker, KeyStroke accelerator)
  {
    DiscoWorkerUIUtils.setAccelerator(worker, accelerator);
  }

  public static KeyStroke getAccelerator(Worker worker)
  {
    return DiscoWorkerUIUtils.getAccelerator(worker);
  }

  /**
   * Returns the worker that the component runs, or null.
   */
  public static Worker getComponentWorker(JComponent component)
  {
    return DiscoWorkerUIUtils.getComponentWorker(component);
  }

  /**
   * Creates a push button, labelled with the worker's name, that runs the
   * worker with the parameter.
   */
  public static JButton createPushButton(Worker worker, Object parameter)
  {
    // The button is built by DiscoWorkerUIUtils, so how it looks and what it sends when pressed
    // follow that class.
    return DiscoWorkerUIUtils.createPushButton(worker, parameter);
  }

  /**
   * Creates a tool bar button, showing the worker's icon, that runs the
   * worker with the parameter and reports to the listener.
   */
  public static JButton createToolBarButton(
    Worker               worker,
    Object               parameter,
    WorkerStatusListener listener)
  {
    return DiscoWorkerUIUtils.createToolBarButton(worker, parameter, listener);
  }

  /**
   * Releases the button from its worker.
   */
  public static void dispose(AbstractButton button)
  {
    // Pass only buttons made by createPushButton or createToolBarButton; what other buttons do
    // here is up to DiscoWorkerUIUtils.
    DiscoWorkerUIUtils.dispose(button);
  }
}
