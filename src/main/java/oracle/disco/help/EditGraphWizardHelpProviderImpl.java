/*
 * Gives either an edit graph wizard or a query wizard a help provider. showHelp records the
 * selected page's label or title and queues this object to the "Help UI" worker, which reads that
 * text back through getClassName as its lookup key.
 */
package oracle.disco.help;

import java.awt.Component;

import oracle.bali.ewt.worker.Worker;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.graphUI.EditGraph;
import oracle.disco.queryWizard.QueryWizard;
import oracle.disco.ui.UIContext;

public class EditGraphWizardHelpProviderImpl implements QuerywizardHelpProvider
{
  public EditGraphWizardHelpProviderImpl(UIContext context,EditGraph wizard)
  {
     _context = context;
     _wizard = wizard;
  }

  public EditGraphWizardHelpProviderImpl(UIContext context, QueryWizard wizard)
  {
    _context = context;
    _baseWizard = wizard;
  }

  public void showHelp(Component parent)
  {
    // When both wizards are null, _className keeps its previous value, which is null before any
    // call that had a wizard.
    if (_wizard != null)
      _className = _wizard.getSelectedPage().getLabel();
    else
       if (_baseWizard != null)
         _className = _baseWizard.getSelectedPageTitle();

    _helpWorker = _context.getWorker("Help UI");

    WorkerUtils.queueWorker(_helpWorker, (QuerywizardHelpProvider)this,
                            null);
  }

  public String getClassName()
  {
     return _className;
  }

   private QueryWizard _baseWizard = null;
   private String _className = null;
   private Worker _helpWorker = null;
   private UIContext _context=null;
   private EditGraph _wizard=null;
}
