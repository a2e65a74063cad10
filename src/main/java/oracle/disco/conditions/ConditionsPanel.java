/*
 * Check-list panel for a worksheet's conditions that opens the condition editor for new and
 * existing conditions. Both paths go through _handleEditOrCreate, which builds an expression
 * editor and an edit context and runs the editor as a worker, returning its result or null.
 * Existing user conditions are edited on a copy; other condition kinds are opened directly, but
 * the original element is returned. The edit button is relabelled Show or Edit by condition kind
 * and user privileges, and EULCondition instances cannot be deleted.
 */
package oracle.disco.conditions;

import javax.swing.AbstractButton;

import oracle.bali.ewt.util.StringUtils;
import oracle.disco.model.Condition;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.EULCondition;
import oracle.disco.model.ExpressionEditor;
import oracle.disco.model.UserCondition;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.queryWizard.CheckListModel;
import oracle.disco.queryWizard.CheckListPanel;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * This ConditionsPanel allows users to create and edit the conditions in a
 * worksheet.
 */
public class ConditionsPanel extends CheckListPanel
{

  /**
   * Create a ConditionsPanel for a specific worksheet.
   * @param ctx UIContext to access utility services and singleton objects
   * @param wb Defines the workbook to which the items belong
   * @param ws Defines the worksheet
   */
  public ConditionsPanel(UIContext ctx, Workbook wb, Worksheet ws)
  {
    super(ctx, wb, ws);
  }

  protected final DiscoElement runNewDialog()
  {
    UserCondition cond = getUIContext().getModelFactory().createUserCondition();
    // Set match case by default to be true
    cond.setMatchCase(true);
    // true marks a new condition; the result is null if the editor fails or there are no items to
    // base it on.
    return _handleEditOrCreate(cond, true);
  }

  protected final DiscoElement runEditDialog(DiscoElement elem)
  {
    UIContext uic = getUIContext();
    Condition cond = (Condition)elem;
    // A condition that is not editable gets a warning and is returned unchanged, without opening
    // the editor.
    if (!cond.isEditable())
    {
      DiscoUIUtils.reportWarning(uic, "CONDITIONS.ERROR_SUBQUERY");
      return elem;
    }
    
    // User conditions are copied so the editor works on a separate object from the one in the
    // list.
    UserCondition copy = null;
    if (cond instanceof UserCondition)
      copy = (UserCondition)((UserCondition)cond).copy();
    
    // The copy is passed when there is one, otherwise the condition itself.
    DiscoElement edited = _handleEditOrCreate(copy != null ? copy: cond, false);
    if (copy == null) {
      // not a user condition: keep the original
      return elem;
    }
    return edited;
  }
  
  protected boolean isEditEnabled(DiscoElement elem)
  {
    Condition cond = (Condition)elem;
    UIContext uic = getUIContext();
    
    String label;
    AbstractButton editButton = getEditButton();
    // EULCondition instances, and users failing the privilege check, get the Show label; all
    // others see Edit.
    boolean isAdmin = getUIContext().getSessionUI().getSession().
                              getUser().hasPrivileges(2);
    if (elem instanceof EULCondition || !isAdmin)
      label = _SHOW_BUTTON_TEXT;
    else
      label = _EDIT_BUTTON_TEXT;

    if (editButton != null) {
      String button_label = uic.getTranslatedString(label);
      // The mnemonic is read from the translated text before the marker is stripped, so the key
      // matches the shown label.
      int    mnemonic = StringUtils.getMnemonicKeyCode(button_label);

      // Set proper translation for the edit button because it flips between
      // show/edit.
      editButton.setText(StringUtils.stripMnemonic(button_label));
      editButton.setMnemonic(mnemonic);
    }

    // The label is set before this check; editing is then enabled for every non-null element,
    // whatever the label.
    if (cond == null) return false;
    
    return true;
  }
  
  protected boolean isDeleteEnabled(DiscoElement elem)
  {
    // EULCondition instances can never be deleted here; all others defer to the superclass.
    if (elem instanceof EULCondition)
      return false;
    return super.isDeleteEnabled(elem);
  }

  protected final CheckListModel createListModel()
  {
    return new ConditionsListModel(getUIContext(), getWorkbook(),
                                   getWorksheet());
  }

  protected final String getPanelIconName()
  {
    return "conditions_large";
  }

  protected final String getPanelDescription()
  {
    return getUIContext().getTranslatedString(_DESCRIPTION_TEXT);
  }

  protected final String getFilterLabel()
  {
    return getUIContext().getTranslatedString(_FILTER_LABEL);
  }

  protected final String getBlankListMessage()
  {
    return getUIContext().getTranslatedString(_BLANK_LIST_TEXT);
  }
  
  protected final Condition getSelectedCondition()
  {
    return (Condition)getSelectedElement();
  }

  private DiscoElement  _handleEditOrCreate(Condition cond, boolean isNew)
  {
    UIContext uic = getUIContext();
    
    UserCondition ucond = null;
    if (cond instanceof UserCondition)
      ucond = (UserCondition)cond;
    
    Worksheet ws = getWorksheet();
    Workbook wb = getWorkbook();
    ExpressionEditor ed = uic.getModelFactory().createExpressionEditor(
                                       cond, ws);
    EditConditionContext  ecc =
      new EditConditionContext(uic, ucond != null ? ucond: cond, ws, wb,
                               ed, isNew);

    DiscoElement  result = null;
    // A new condition with no editor items reports an error and returns null instead of opening
    // the editor; editing an existing condition skips this check.
    if (isNew && ecc.getAllEditorItems().length == 0) {
      DiscoUIUtils.reportException(uic, null, new IllegalStateException(
        uic.getTranslatedString("CONDITIONS.ERROR_NOITEMS")
      ), "");
    }
    else {
      try {
        // The editor runs through runWorkerAndWait and its result is cast to DiscoElement; any
        // throwable, a failed cast included, leaves the result null.
        result =
          (DiscoElement)uic.runWorkerAndWait(
            "Edit Condition UI", ecc
          );
      }
      catch (Throwable t) {
        // The condition was not created or edited
      }
    }
    return result;
  }

  // Constants
  private static final String _SHOW_BUTTON_TEXT =
    "CHECKLISTPANEL.SHOW_BUTTON";
  private static final String _EDIT_BUTTON_TEXT =
    "CHECKLISTPANEL.EDIT_BUTTON";
  private static final String _DESCRIPTION_TEXT =
    "CONDITIONS.DESCRIPTION";
  private static final String  _FILTER_LABEL =
    "CONDITIONS.FILTER_LABEL";
  private static final String  _BLANK_LIST_TEXT =
    "CONDITIONS.BLANK_LIST";
}
