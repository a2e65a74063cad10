package oracle.disco.totals;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.model.WorksheetTotal;
import oracle.disco.queryWizard.CheckListModel;
import oracle.disco.queryWizard.CheckListPanel;
import oracle.disco.ui.UIContext;

/**
 * This class extends from the CheckListPanel and
 * overrides methods from its parent so that totals specific
 * functionality can be implemented.
 *
 */

public class TotalsPanel extends CheckListPanel {
    /**
     * Creates the totals panel
     * @param context is UI Context
     * @param workbook
     * @param worksheet
     */
    public TotalsPanel(UIContext context, Workbook workbook,
                       Worksheet worksheet) {
        super(context, workbook, worksheet);
    }

    /**
     * Creates the description for the tabbed pane
     * @return The description
     */
    protected final String getPanelDescription() {
        return getUIContext().getTranslatedString("TOTALS.LABEL_STRING");
    }

    /**
     * Creates Filter String
     * @return filter string
     */
    protected final String getFilterLabel() {
        return getUIContext().getTranslatedString("TOTALS.FILTER_STRING");
    }

    /**
    * Creates section description
    * @return blank list message
    */
    protected final String getBlankListMessage() {
        return getUIContext().getTranslatedString("TOTALS.BLANKLIST_STRING");
    }

    /**
    * create model, override
    */
    protected final CheckListModel createListModel() {
        return new TotalsListModel(getUIContext(), getWorkbook(),
                                   getWorksheet());
    }

    /**
     * Return the TOC icon
     */
    protected final String getPanelIconName() {
        // Table worksheets get the table totals icon and every other layout gets the crosstab
        // icon.
        if (getWorksheet().getLayout().getLayoutType() == WorksheetLayout.LAYOUT_TYPE_TABULAR)
            return "totalst_large";
        else
            return "totalsct_large";
    }

    protected final DiscoElement runNewDialog() {
        // A new TotalsUI is created for each dialog, and its result is returned as the new or
        // edited element.
        return new TotalsUI(getUIContext(), getWorksheet()).newTotal();
    }

    protected final DiscoElement runEditDialog(DiscoElement element) {
        return new TotalsUI(getUIContext(), getWorksheet()).editTotal((WorksheetTotal)element);
    }
}
