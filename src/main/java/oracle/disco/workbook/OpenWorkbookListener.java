/*
 * Answers questions raised while a workbook opens by showing dialogs through the UI context.
 * workbookUpdate dispatches on the event class. Join-path choices go to a "Multiple Join Paths"
 * worker, and database compatibility notices become a message. Missing conditions or items ask
 * whether to continue. Answers are written back onto the event objects themselves.
 */
package oracle.disco.workbook;

import java.util.Vector;

import oracle.disco.model.Calculation;
import oracle.disco.model.Condition;
import oracle.disco.model.DatabaseCompatibilityEvent;
import oracle.disco.model.MissingConditionEvent;
import oracle.disco.model.MissingItemEvent;
import oracle.disco.model.MultipleJoinEvent;
import oracle.disco.model.WorkbookEvent;
import oracle.disco.model.WorkbookListener;
import oracle.disco.model.WorkbookOpenEvent;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

public class OpenWorkbookListener
  implements WorkbookListener
{

  public OpenWorkbookListener(UIContext context)
  {
    _context = context;
  }

  public void workbookUpdate(WorkbookEvent e)
  {
    if(e instanceof MultipleJoinEvent)
    {
      MultipleJoinEvent joinEvent = (MultipleJoinEvent)e;
      int joinIDs[] = joinEvent.getJoinIDs();
      String names[] = joinEvent.getJoinNames();
      String descriptions[] = joinEvent.getJoinDescriptions();
      // The worker receives a single Vector holding the IDs, names and descriptions in that order.
      Vector args = new Vector(3);
      args.addElement(joinIDs);
      args.addElement(names);
      args.addElement(descriptions);
      int chosenIDs[] = null;
      try
      {
        // The chosen IDs come back as this call's return value, so a join is set on the event
        // before workbookUpdate returns. Only the first chosen ID is applied.
        chosenIDs = (int[])_context.runWorkerAndWait("Multiple Join Paths", args);
      }
      catch(Throwable e1) { }
      // If the dialog is canceled or throws, chosenIDs stays null and no join is chosen.
      if(chosenIDs != null && chosenIDs.length > 0)
        joinEvent.setChosenJoinID(chosenIDs[0]);
      return;
    }
    if(e instanceof DatabaseCompatibilityEvent)
    {
      _processDatabaseCompatiblityEvent((DatabaseCompatibilityEvent)e);
      return;
    }
    // Events that are neither missing-condition nor missing-item events leave the pattern and name
    // empty. buttons and iconType are passed unchanged to the option pane.
    int buttons = 0;
    int iconType = 2;
    String missingDef = "";
    String messageFormat = "";
    if(e instanceof MissingConditionEvent)
    {
      messageFormat = _context.getTranslatedString("WORKBOOK.OPEN_MISSING_COND");
      missingDef = ((MissingConditionEvent)e).getConditionName();
    } else
    if(e instanceof MissingItemEvent)
    {
      messageFormat = _context.getTranslatedString("WORKBOOK.OPEN_MISSING_ITEM");
      missingDef = ((MissingItemEvent)e).getItemName();
    }
    Object args[] = {
      missingDef
    };
    String message = DiscoUIUtils.formatString(messageFormat, args);
    String title = _context.getTranslatedString("COMMON.DISCOVERER_TITLE");
    int result = DiscoUIUtils.showOptionPane(_context, _context.getSessionUI().getFrame(), message, title, buttons, iconType);
    // The answer is stored on the event: 0 continues opening, and any other result stops it.
    WorkbookOpenEvent openEvent = (WorkbookOpenEvent)e;
    if(result == 0)
      openEvent.setContinue(true);
    else
      openEvent.setContinue(false);
  }

  /**
   * Builds comma-separated name lists, then shows one message chosen by which arrays are non-null:
   * conditions only, calculations only, or both with calculations first. When both arrays are null
   * nothing is shown. An empty but non-null array still shows its message, with an empty list.
   */
  private void _processDatabaseCompatiblityEvent(DatabaseCompatibilityEvent compatEvent)
  {
    String comma = _context.getTranslatedString("COMMON.COMMA");
    Calculation calcs[] = compatEvent.getCalculations();
    String calcNames = null;
    if(calcs != null)
    {
      StringBuffer buff = new StringBuffer();
      // Each name after the first is preceded by the translated comma and a space. If the comma
      // translates to ",", calculations named Profit and Margin give "Profit, Margin".
      for(int g = 0; g < calcs.length; g++)
      {
        if(g != 0)
        {
          buff.append(comma);
          buff.append(" ");
        }
        buff.append(calcs[g].getDisplayName());
      }

      calcNames = buff.toString();
    }
    Condition conds[] = compatEvent.getConditions();
    String condNames = null;
    if(conds != null)
    {
      StringBuffer buff = new StringBuffer();
      for(int g = 0; g < conds.length; g++)
      {
        if(g != 0)
        {
          buff.append(comma);
          buff.append(" ");
        }
        buff.append(conds[g].getDisplayName());
      }

      condNames = buff.toString();
    }
    if(conds != null && calcs == null)
    {
      String messageFormat = _context.getTranslatedString("WORKBOOK.INCOMPATIBLE_CONDITIONS");
      Object args[] = {
        condNames
      };
      String message = DiscoUIUtils.formatString(messageFormat, args);
      String title = _context.getTranslatedString("COMMON.DISCOVERER_TITLE");
      DiscoUIUtils.showOptionPane(_context, _context.getSessionUI().getFrame(), message, title, 2);
    } else
    if(conds == null && calcs != null)
    {
      String messageFormat = _context.getTranslatedString("WORKBOOK.INCOMPATIBLE_CALCULATIONS");
      Object args[] = {
        calcNames
      };
      String message = DiscoUIUtils.formatString(messageFormat, args);
      String title = _context.getTranslatedString("COMMON.DISCOVERER_TITLE");
      DiscoUIUtils.showOptionPane(_context, _context.getSessionUI().getFrame(), message, title, 2);
    } else
    if(conds != null && calcs != null)
    {
      String messageFormat = _context.getTranslatedString("WORKBOOK.INCOMPATIBLE_CALCULATIONS_AND_CONDITIONS");
      Object args[] = {
        calcNames, condNames
      };
      String message = DiscoUIUtils.formatString(messageFormat, args);
      String title = _context.getTranslatedString("COMMON.DISCOVERER_TITLE");
      DiscoUIUtils.showOptionPane(_context, _context.getSessionUI().getFrame(), message, title, 2);
    }
  }

  /**
   * Supplies translated strings, the frame that owns the dialogs, and the worker queue.
   */
  private UIContext _context;
}
