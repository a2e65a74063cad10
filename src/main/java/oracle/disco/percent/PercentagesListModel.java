/*
 * Supplies the check list of a worksheet's percentages: which ones to list, how each is described,
 * and whether it is shown for a given worksheet item. A single lazily made PCListener is attached
 * to the worksheet, to each listed percentage and to its expression. It turns property changes
 * into dirty flags on the base model and then calls updateModel so the list refreshes. The
 * workbook listener hooks are empty, and no set of active elements is loaded.
 */
package oracle.disco.percent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.Expression;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.queryWizard.CheckListModel;
import oracle.disco.ui.UIContext;
import oracle.disco.util.DiscoModelUtils;

public class PercentagesListModel extends CheckListModel {
	// Debug variables
   public final static boolean MODEL_DEBUG = false;

   public PercentagesListModel(UIContext ctx, Workbook wkbk, Worksheet wksh) {
      super(ctx, wkbk, wksh);
   }

   /**
    * Uses the description when it is non-empty, otherwise the expression's display formula; with
    * no expression, the null or empty description is returned as is.
    */
   public String getDescription(DiscoElement disco) {
      String desc = disco.getDescription();
      if (desc == null || desc.length() == 0) {
         WorksheetPercentage perc = (WorksheetPercentage)disco;
			if (perc.getExpression() != null)
				desc = perc.getExpression().getDisplayFormula();
		}
		return desc;
	}

   /**
    * Mirrors the percentage's own active flag.
    */
   public boolean isElementActive(DiscoElement disco) {
      WorksheetPercentage perc = (WorksheetPercentage)disco;
      if (!perc.isActive())
         return false;
      return true;
   }
   	
	/**
	 * Returns true when the item matches, by modelEquals, the percentage's breakdown or, failing
	 * that, its item; false when both are null or neither matches.
	 */
	public boolean isElementDisplayed(DiscoElement disco, 
                                     WorksheetItem item) {
		WorksheetPercentage perc = (WorksheetPercentage)disco;
		if ((perc.getBreakdown() != null) 
                     && (perc.getBreakdown().modelEquals(item))) {
			return true;
      } else if ((perc.getItem() != null) 
                     && perc.getItem().modelEquals(item)) {
			return true;
      }

      return false;
   }
	
   /**
    * The shared listener also goes on the expression, so changes to the display formula mark the
    * display dirty; the remove method below undoes both.
    */
   protected final void addElementPropertyChangeListener(DiscoElement disco) {
		PropertyChangeListener pcl = _getPCListener();
		WorksheetPercentage perc = (WorksheetPercentage)disco;
		perc.addPropertyChangeListener(pcl);
		if (perc.getExpression() != null)
			perc.getExpression().addPropertyChangeListener(pcl);
	}
	
	protected final void addWorkbookPropertyChangeListener(Workbook wb) {}

   protected final void addWorksheetPropertyChangeListener(Worksheet ws) {
		ws.addPropertyChangeListener(_getPCListener());
	}
	
	protected final void removeElementPropertyChangeListener(DiscoElement suite) {
		PropertyChangeListener pcl = _getPCListener();
		WorksheetPercentage perc = (WorksheetPercentage)suite;
		perc.removePropertyChangeListener(pcl);
		if (perc.getExpression() != null)
			perc.getExpression().removePropertyChangeListener(pcl);
	}
	
	protected final void removeWorkbookPropertyChangeListener(Workbook wb) {}

   protected final void removeWorksheetPropertyChangeListener(Worksheet ws) {
		ws.removePropertyChangeListener(_getPCListener());
	}
	
   /**
    * Listed elements are the worksheet's percentages in the order sortDiscoElements gives.
    */
   protected final DiscoElement[] loadListedElements() {
		return DiscoModelUtils.sortDiscoElements(getWorksheet().getPercentages());
	}

	/** We don't have an active concept yet **/
   protected final DiscoElement[] loadActiveElements() {
		return null;
	}
	
	private PropertyChangeListener _pcListener;
	/**
	 * Always hands back the same instance, so a later remove call finds the listener that add
	 * registered.
	 */
	private PropertyChangeListener _getPCListener() {
		if (_pcListener == null)
			_pcListener = new PCListener();
		return _pcListener;
	}
	
	class PCListener implements PropertyChangeListener {
      /**
       * Events that match none of the cases below still reach updateModel at the end.
       */
      public void propertyChange(final PropertyChangeEvent evt) {
			String property = evt.getPropertyName();			
         if ("percentages".equals(property) 
                     && evt.getSource().equals(getWorksheet())) {
            // Percentage set or order changed
            setListedElementsDirty(true);
         } else if (evt.getSource() instanceof WorksheetPercentage
                        && ("displayName".equals(property) 
                        || "item".equals(property) 
                        || "breakdown".equals(property))) {
            // Percentage display property or order changed
            setListedElementsDirty(true);
         } else if (evt.getSource() instanceof WorksheetPercentage 
                        && "active".equals(property)) {
            // Percentage active/inactive
            setActiveElementsDirty(true);
         } else if (evt.getSource() instanceof WorksheetPercentage 
                        && "description".equals(property)) {
            // Percentage description property changed
            setDisplayDirty(true);
         } else if (evt.getSource() instanceof Expression 
                        && "displayFormula".equals(property)) {
            // Expression display formula property changed
            setDisplayDirty(true);
         } else if (evt.getSource() instanceof WorksheetPercentage 
                        && "expression".equals(property)) {
            // Expression property set or changed
            final PropertyChangeListener pcl = _getPCListener();
            if (evt.getOldValue() != null)
               ((Expression)evt.getOldValue()).removePropertyChangeListener(pcl);
            if (evt.getNewValue() != null)
               ((Expression)evt.getNewValue()).addPropertyChangeListener(pcl);
            // Moves the listener from the old expression to the new one, so formula changes keep
            // being tracked. Either the old or the new value may be null.
            setDisplayDirty(true);
         }
         // Runs after every event, once the matching dirty flag, if any, has been set.
         updateModel();
      }
   }
}
