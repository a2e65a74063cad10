/*
 * Plugs percentages into the generic check list panel: the base class calls back here to open new
 * and edit dialogs, build the list model, and get the icon and translated labels. Each dialog call
 * uses a new PercentUI on the panel's worksheet and returns its result, which is null when the
 * dialog ends without success.
 */
package oracle.disco.percent;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.queryWizard.CheckListModel;
import oracle.disco.queryWizard.CheckListPanel;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;

public class PercentagesPanel extends CheckListPanel {
   public PercentagesPanel(UIContext ctx, Workbook wkbk, Worksheet wksh) {
      super(ctx, wkbk, wksh);
   }
   
   protected final DiscoElement runNewDialog() {
      PercentUI pui = new PercentUI(this.getUIContext(),
                                                this.getWorksheet());
      return pui.newPercentage();
   }
   
   protected final DiscoElement runEditDialog(DiscoElement disco) {
      PercentUI pui = new PercentUI(this.getUIContext(),
                                                this.getWorksheet());
      return pui.editPercentage((WorksheetPercentage)disco); 
   }
   
   protected final CheckListModel createListModel() {
      return new PercentagesListModel(this.getUIContext(), this.getWorkbook(),
                          this.getWorksheet());
   }
   
   protected final String getPanelIconName() {
      // Layout type 1101 gets one icon and every other layout type gets the other.
      if (this.getWorksheet().getLayout().getLayoutType()
            == 1101) {
         return "percentaget_large";
      } else {
         return "percentagect_large";
      }
   }
   
   protected final String getPanelDescription() {
		return getUIContext().getTranslatedString("PERCENTS.PERCENTAGE_LABEL_STRING");
   }
   
   protected final String getFilterLabel() {
		return getUIContext().getTranslatedString("PERCENTS.PERCENTAGE_FILTER_STRING");
	}
	
   protected final String getBlankListMessage() {
		return getUIContext().getTranslatedString("PERCENTS.PERCENTAGE_BLANKLIST_STRING");
	}

	/** Overridden to filter out N-pass items and sort the rest **/
	protected DiscoElement[] getFilterListItems() {
		// Removes N-pass items from the base list before sorting, so they never appear in the
		// filter list.
		return DiscoModelUtils.sortDiscoElements(
                    DiscoModelUtils.filterOutNPassItems(super.getFilterListItems()));
	}
}
