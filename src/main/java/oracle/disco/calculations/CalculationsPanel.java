package oracle.disco.calculations;

import oracle.disco.model.Calculation;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.queryWizard.CheckListModel;
import oracle.disco.queryWizard.CheckListPanel;
import oracle.disco.ui.UIContext;

/**
 * This is UI that displays a list of all selectable calculations for a workbook.
 * It will display which ones are already in the worksheet and allows for adding,
 * removing and editing of the calculations.
 */
public class CalculationsPanel extends CheckListPanel {

  public CalculationsPanel(UIContext uiContext, Workbook workbook,
                           Worksheet worksheet) {
    super(uiContext, workbook, worksheet);
  }

  /**
   * Run the UI to create a new calculation.
   */
  protected final DiscoElement runNewDialog() {
    // A fresh dialog is built per call, bound to the current workbook and worksheet.
    EditCalculationUI eui = new EditCalculationUI(getUIContext(),
                                                  getWorkbook(),
                                                  getWorksheet());
    // The returned element is what the list adds, as created by the dialog.
    return eui.newCalculation();
  }

  /**
   * Run the UI to edit the given calculation.
   */
  protected final DiscoElement runEditDialog(DiscoElement elem) {
    EditCalculationUI eui = new EditCalculationUI(getUIContext(),
                                                  getWorkbook(),
                                                  getWorksheet());
    // Only Calculations are listed, so the cast holds for elements from this panel's model.
    return eui.editCalculation((Calculation)elem);
  }

  /**
   * The data model we need for our application.
   */
  protected final CheckListModel createListModel() {
    // Pairs this panel with a calculations model sharing the same context, workbook and worksheet.
    return new CalculationsListModel(getUIContext(), getWorkbook(),
                                     getWorksheet());
  }

  /**
   * The name of the large icon for the panel.
   */
  protected final String getPanelIconName() {
    // Resource name of the icon, looked up elsewhere by this key.
    return "calculations_large";
  }

   /**
   * The description for the panel.
   */
  protected final String getPanelDescription() {
    // Keys under CALCS are resolved through the UI context's translation table.
    return getUIContext().getTranslatedString("CALCS.DESCRIPTION");
  }

  /**
   * Returns a string label for the filter combo to use.
   */
  protected final String getFilterLabel() {
    return getUIContext().getTranslatedString("CALCS.VIEW_LABEL");
  }

  /**
   * Returns message for when the list is empty.
   */
  protected final String getBlankListMessage() {
    return getUIContext().getTranslatedString("CALCS.LIST_BLANK");
  }

}
