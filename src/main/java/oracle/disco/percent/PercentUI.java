/*
 * Drives a dialog for creating or editing a worksheet percentage and, once the server accepts it,
 * for applying any subtotal and grand-total formats chosen in the panel. newPercentage and
 * editPercentage each build a NewPercentPanel, then _runDialog shows it with Help, Cancel and OK
 * buttons and cleans it up afterwards. Pressing OK hands the panel's percentage to a queued
 * worker. OKListener receives the worker's success or failure, queues follow-up format updates
 * when needed, and closes the dialog. The public methods return the percentage only if OKListener
 * set _isOK, and null otherwise.
 */
package oracle.disco.percent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.Format;
import oracle.disco.model.FormatMask;
import oracle.disco.model.Total;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetElement;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * Exposes the methods to create, edit, and format percentages
 */
public class PercentUI {

   private Worksheet _worksheet;
   private WorksheetPercentage _percent;
   private UIContext _context;
   private NewPercentPanel _panel;
   /**
    * Set only by OKListener when the dialog is to close with success; both public entry points
    * read it after the dialog to choose between _percent and null.
    */
   private boolean _isOK = false;
   /**
    * Picks the worker method at submit time: add for a new percentage, update for an edited one.
    */
   private boolean _isNew = false;
   /**
    * These formats are pushed to the server after the percentage is saved. They are reset to null
    * on each successful save and stay null when the panel asks for none.
    */
   private Format _subtotalFormat;
   private Format _subtotalHeadingFormat;
   private Format _grandtotalHeadingFormat;
   private Format _grandtotalFormat;
   /**
    * Kept so the listener can disable it while a worker is pending and enable it again when a call
    * fails or ends.
    */
   private JButton _okButton;

   public PercentUI (UIContext context, Worksheet worksheet) {
      _context = context;
      _worksheet = worksheet;
   }

   /**
    * Refuses to open when the panel finds no data point, reporting a translated error and
    * returning null; otherwise runs the dialog in add mode.
    */
   public DiscoElement newPercentage() {
		_panel = new NewPercentPanel(_context, _worksheet);
		if ( !_panel.isDatapointPresent() ) {
         DiscoUIUtils.reportException(_context, null, 
            new IllegalStateException(_context.getTranslatedString("PERCENTS.NODATAPOINTS")), "");
			return null;
		}
      _isNew = true;
      OKListener okl = new OKListener();
      this._runDialog(_context.getTranslatedString("PERCENTS.PERCENTAGE_NEWPERCENT_TITLE_STRING"), okl);
      return _isOK ? _percent : null;
   }
   
   public DiscoElement editPercentage(WorksheetPercentage percent) {
      // The panel and the save work on the object returned by copy(), not on the percentage passed
      // in; after a successful save the return is the element the worker reported back.
      _percent = (WorksheetPercentage)percent.copy();
		_panel = new NewPercentPanel(_context, _worksheet, _percent);
		_isNew = false;
      OKListener okl = new OKListener();
      this._runDialog(_context.getTranslatedString(
                      "PERCENTS.PERCENTAGE_EDITPERCENT_TITLE_STRING"), okl);
      return _isOK ? _percent : null;
   }

   /**
    * Makes Cancel and Escape close the window and ties the OK button to the panel so the panel can
    * control it. After showDialog returns, the Help button is unregistered and the panel cleaned
    * up, so every call needs a fresh panel, which both public methods create.
    */
   private void _runDialog(String title, ActionListener okl) {
		String cancelLabel = _context.getTranslatedString("COMMON.CANCEL");
		String okLabel = _context.getTranslatedString("COMMON.OK");

      DialogButtonBar bar = new DialogButtonBar();
      JButton btnHelp = _context.createPushButton("Help UI", 
                                                  "3analyz8.htm#1008779");
		bar.add(btnHelp, DialogButtonBar.CONSTRAINT_HELP);

      JButton btnCancel = DiscoUIUtils.createButton(cancelLabel, cancelLabel,
                                                    null, DiscoUIUtils.getWindowCloser());
		bar.add(btnCancel, DialogButtonBar.CONSTRAINT_CANCEL);

		_okButton = DiscoUIUtils.createButton(okLabel, okLabel, null, okl);
		bar.add(_okButton, DialogButtonBar.CONSTRAINT_YES);

      _panel.setOkButton(_okButton);

      DiscoUIUtils.registerEscapeCancel(_panel, cancelLabel,
                                        DiscoUIUtils.getWindowCloser());

		// show dialog
		DiscoUIUtils.showDialog(_context.getSessionUI().getFrame(), title,
                              _panel, bar, _okButton, 
										        _panel.getInitialFocusComponent(), 0, _context);
		_context.removePushButton("Help UI", btnHelp);
      _panel.cleanUp();
   }

   /**
    * Handles the OK press, then serves as the worker status listener for the save and for every
    * format update it queues, so all their results come back through workerSucceeded and
    * workerFailed.
    */
   private class OKListener extends WorkerStatusAdapter implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // The window is later closed through the event source, so events whose source is not a
         // Component are ignored.
         if (!(e.getSource() instanceof Component)) {
            return;
         }

         // OK is disabled while a save is pending, so this stops a second submission of the same
         // percentage.
         if (!_okButton.isEnabled()) {
            return;
         }

			_percent = _panel.getPercentage();
         // When the panel returns null, the server call is skipped and the dialog closes with
         // _isOK set. _percent stays null, so the caller still gets null.
         if (_percent != null) {
				Object[] args = new Object[] {_worksheet, _percent};
				String method = _isNew ? "Add WorksheetElement" : "Update WorksheetElement";
            // Disabled before queuing; workerFailed turns it back on so the user can retry.
            _okButton.setEnabled(false);
				_context.queueWorker(method, args, this);
         } else {
            _isOK = true;
            DiscoUIUtils.hideParentWindow((Component)e.getSource());
         }
      }

      public void workerSucceeded(InvocationContext ic) {
			// Results that are not a WorksheetPercentage end the dialog as a success; the format
			// updates queued below report back through this same method.
			WorksheetElement mainResult = (WorksheetElement)oracle.bali.ewt.worker.WorkerUtils.getMainResult(ic);
			if ( mainResult instanceof WorksheetPercentage ) {
				_percent = (WorksheetPercentage)mainResult;
			} else {
            _okButton.setEnabled(true);
            _isOK = true;
            DiscoUIUtils.hideParentWindow(_panel);
				return;
         }

			boolean hasSubtotal = _panel.isSubTotal();
			// Grand-total formatting applies only when the panel asks for it and the saved
			// percentage's type is 8. For example, a type-8 percentage with subtotals off still
			// goes on to the grand-total step.
			boolean hasTotal = _panel.isGrandTotal() 
                      && (_percent.getType() == 8);

			// With neither a subtotal nor a grand total wanted, the save alone is enough and the
			// dialog closes.
			if (!hasSubtotal && !hasTotal) {
				_isOK = true;
            DiscoUIUtils.hideParentWindow(_panel);
				return;
         }

			Total stTotal = _percent.getSubtotalTotal();
			Total gtTotal = _percent.getPercentOfGrandTotal();
			// Cleared here so that formats built after an earlier reply in this dialog are not
			// queued again.
			_subtotalFormat = null;
			_subtotalHeadingFormat = null;
			_grandtotalFormat = null;
			_grandtotalHeadingFormat = null;

			if ( hasSubtotal ) {
				// Subtotal formats are used whenever the panel has one, while the grand-total
				// formats below depend on the panel's applied flags.
				if ( _panel.getSubtotalFormat() != null ) 
					_subtotalFormat = _updateFormat(_panel.getSubtotalFormat(), 
						stTotal.getDataFormatRepository().getDefaultFormat());
				if ( _panel.getSubtotalHeadingFormat() != null ) 
					_subtotalHeadingFormat = _updateFormat(_panel.getSubtotalHeadingFormat(), 
						stTotal.getHeadingFormatRepository().getDefaultFormat());
			}

			if ( hasTotal ) {
				if ( _panel.hasPercentFormatApplied() )
					_grandtotalFormat = _updateFormat(_panel.getGrandtotalFormat(), 
						gtTotal.getDataFormatRepository().getDefaultFormat());
				if ( _panel.hasPercentHeadingFormatApplied() ) {
					_grandtotalHeadingFormat = _updateFormat(_panel.getGrandtotalHeadingFormat(),
						gtTotal.getHeadingFormatRepository().getDefaultFormat());
            }
         }

			// There is nothing to update, for example when a subtotal is wanted but the panel
			// holds no subtotal formats, so close now rather than wait for a worker reply.
			if ( _subtotalFormat == null && _subtotalHeadingFormat == null
				&& _grandtotalFormat == null && _grandtotalHeadingFormat == null ) {
				_isOK = true;
            DiscoUIUtils.hideParentWindow(_panel);
				return;
         }

			// Each non-null format is queued as its own update, each reporting back to this
			// listener.
			if ( hasSubtotal ) {
				if ( _subtotalFormat != null ) {
					Object[] args = new Object[] {_worksheet, _subtotalFormat};
					_context.queueWorker("Update WorksheetElement", args, this);
            }
				if ( _subtotalHeadingFormat != null ) {
					Object[] args = new Object[] {_worksheet, _subtotalHeadingFormat};
					_context.queueWorker("Update WorksheetElement", args, this);
            }
         }
			if ( hasTotal ) {
				if ( _panel.hasPercentFormatApplied() ) {
					Object[] args = new Object[] {_worksheet, _grandtotalFormat};
					_context.queueWorker("Update WorksheetElement", args, this);
            }
				if ( _panel.hasPercentHeadingFormatApplied() ) {
					Object[] args = new Object[] {_worksheet, _grandtotalHeadingFormat};
					_context.queueWorker("Update WorksheetElement", args, this);
            }
         }
		}

		/**
		 * A format whose id is undefined is rebuilt on a copy of the total's default format, with
		 * the panel format's settings copied over by _initFormat; a format that already has an id
		 * is returned unchanged.
		 */
		private Format _updateFormat(Format format, Format defaultFormat) {
			if ( format.isIdUndefined() ) {
				Format newFormat = (Format)defaultFormat.copy();
				_initFormat(newFormat, format);
				return newFormat;
			}
			return format;
		}

		/**
		 * Copies the font, colours, alignment and text styles, then sets the number mask field by
		 * field through the target's getFormatMask rather than replacing it.
		 */
		private void _initFormat(Format to, Format from) {
         //
         // Copy characteristics
			// 
         to.setFont(from.getFont());
         to.setForegroundColor(from.getForegroundColor());
         to.setBackgroundColor(from.getBackgroundColor());
         to.setHorizontalAlignment(from.getHorizontalAlignment());
         to.setVerticalAlignment(from.getVerticalAlignment());
         to.setStrikeout(from.isStrikeout());
         to.setUnderline(from.isUnderline());
         to.setWordWrap(from.isWordWrap());
         
         FormatMask fromFm = from.getFormatMask();
         FormatMask toFm = to.getFormatMask();
            
         toFm.setType(fromFm.getType());
         toFm.setPrecision(fromFm.getPrecision());
         toFm.setIsCurrency(fromFm.getIsCurrency());
         toFm.setHasNegativeMask(fromFm.getHasNegativeMask());
         toFm.setNegativeMaskColor(fromFm.getNegativeMaskColor());
         toFm.setValue(fromFm.getValue());
         toFm.setHasGroupSeparator(fromFm.getHasGroupSeparator());
         toFm.setHasBrackets(fromFm.getHasBrackets());
      }
      
      /**
       * DiscoServerException failures are not reported here, while every other failure is shown
       * against the panel with the worker's name. In both cases OK is enabled again so the user
       * can correct the input and resubmit.
       */
      public void workerFailed(InvocationContext ic) {
         final Throwable e = oracle.bali.ewt.worker.WorkerUtils.getFailureCause(ic);
         
         if (!(e instanceof DiscoServerException)) {
            DiscoUIUtils.reportException(_context, _panel, e, ic.getWorker().toString());
         }
         
         _okButton.setEnabled(true);
      }
   }
}
