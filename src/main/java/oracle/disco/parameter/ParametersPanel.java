/*
 * Check-list panel over worksheet parameters: it builds a ParametersListModel for its list, opens
 * an EditParameterUI dialog to create or edit a parameter, and asks for a yes/no confirmation
 * before a deletion. Move buttons are limited by the model's count of worksheet parameters,
 * because those parameters fill the head of the list in worksheet order and only their order can
 * change.
 */
package oracle.disco.parameter;

import javax.swing.JOptionPane;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.Parameter;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.queryWizard.CheckListModel;
import oracle.disco.queryWizard.CheckListPanel;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * Check-list panel for managing worksheet parameters.
 */
public class
ParametersPanel
extends CheckListPanel
{

  public ParametersPanel(UIContext ctx, Workbook workbook, Worksheet worksheet)
  {
    super(ctx, workbook, worksheet);
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  //  CheckListPanel
  //
  
  protected final boolean isMoveUpEnabled(DiscoElement selected)
  {
    // no parameters ?
    if (!super.isMoveUpEnabled(selected))
      return false;

    // get the row of the selected element
    ParametersListModel model = (ParametersListModel) getListModel();
    // Rows below countWorksheetParameters hold the worksheet's parameters; rows from that count on
    // are workbook parameters not on the worksheet, which cannot move up.
    int row = model.getRow(selected);

    // only 'active' parameters can move
    if (row >= model.countWorksheetParameters())
      return false;

    return true;
  }

  protected final boolean isMoveDownEnabled(DiscoElement selected)
  {
    if (!super.isMoveDownEnabled(selected))
      return false;

    ParametersListModel model = (ParametersListModel) getListModel();

    // need one for a 'move'
    int numParams = model.countWorksheetParameters();
    // With zero or one worksheet parameter there is nothing to swap with. Otherwise, with 3
    // worksheet parameters, rows 0 and 1 may move down, and row 2 and later may not.
    if (numParams <= 1)
      return false;

    // not at last active position
    if (model.getRow(selected) < (numParams-1) )
      return true;
    else
      return false;
  }

  protected final DiscoElement runNewDialog()
  {
    return
      (new EditParameterUI(
        getUIContext(), 
        getWorkbook(), 
        getWorksheet()))
      .newParameter();
  }
  protected final DiscoElement runEditDialog(DiscoElement selected)
  {
    return
      (new EditParameterUI(
        getUIContext(), 
        getWorkbook(), 
        getWorksheet()))
      .editParameter((Parameter) selected);
  }

  protected final CheckListModel createListModel()
  {
    return
      new ParametersListModel(
        getUIContext(), 
        getWorkbook(), 
        getWorksheet());
  }

  protected final String getPanelIconName()
  {
    return "paramdlg";
  }

  protected final String getPanelDescription()
  {
    return
        getUIContext()
          .getTranslatedString(
            "PARAMS.DESCRIPTION");
  }

  protected final String getFilterLabel()
  {
    return
        getUIContext()
          .getTranslatedString(
            "PARAMS.VIEW_LABEL");
  }

  protected final String getBlankListMessage()
  {
    return
        getUIContext()
          .getTranslatedString(
            "PARAMS.LIST_BLANK");
  }

  /**
   * No filter area is shown, so getFilterLabel's text is not displayed here.
   */
  protected boolean hasFilterArea()
  {
    return false;
  }

  protected boolean  hasMoveButtons() 
  { 
    return true; 
  }

  
  protected final boolean confirmDelete(DiscoElement toDelete)
  {
    // Ask the user to confirm the deletion
    UIContext ctx = getUIContext();
    JOptionPane opt = new JOptionPane
			(ctx.getTranslatedString("PARAMS.WARNING_DELETE_ACTIVE"),
	         JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
	
    // Only the Yes answer returns true; any other value returned, such as No, counts as a refusal
    // to delete.
    int ret = DiscoUIUtils.showOptionPane(ctx, this, ctx.getTranslatedString("COMMON.DISCOVERER_TITLE"), opt);
    if (ret == JOptionPane.YES_OPTION)
      return true;
    else
      return false;
  }
}
