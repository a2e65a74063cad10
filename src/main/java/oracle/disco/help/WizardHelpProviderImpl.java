/*
 * Supplies a help topic name for a wizard: showHelp records the selected page's title from
 * whichever wizard kind was supplied, then queues this provider on the context's "Help UI" worker,
 * and getClassName returns that recorded title.
 */
package oracle.disco.help;

import java.awt.Component;

import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.queryWizard.QueryWizard;
import oracle.disco.ui.UIContext;

public class WizardHelpProviderImpl implements QuerywizardHelpProvider
{
  public WizardHelpProviderImpl(UIContext context, Wizard wizard)
  {
    _context = context;
    _wizard  = wizard;
  }
  
  /**
   * Each constructor sets only one of _wizard and _baseWizard; if both were set, showHelp would
   * read _wizard.
   */
  public WizardHelpProviderImpl(UIContext context, QueryWizard wizard)
  {
    _context = context;
    _baseWizard  = wizard;
  }  
  
  public void showHelp(Component component)
  {
    // If neither wizard is set, _className keeps its earlier value, which is null before the first
    // call.
    if (_wizard != null)
      _className = _wizard.getSelectedPage().getLabel();
    else if (_baseWizard != null)
      _className = _baseWizard.getSelectedPageTitle();
      
    _helpWorker = _context.getWorker("Help UI");
    WorkerUtils.queueWorker(_helpWorker, this, null);
  }
  
  /*
   * returns the class name used for the help topic
   */
  public String getClassName()
  {
    return _className;
  }
  
  /**
   * the context obj
   */
  private UIContext _context;
  
  /**
   * the wizard with this help
   */
  private Wizard _wizard;
  
  private QueryWizard _baseWizard;
  
  /**
   * the classname used by this help provider
   */
  private String _className;
  
  private Worker _helpWorker;
}
