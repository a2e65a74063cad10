/*
 * Adds numeric range checks and font-style writing on top of ValueAxis for one axis of the graph
 * wizard, picked by the component ID: 37 works on the X1 axis, 42 on the Y1 axis and 47 on the Y2
 * axis. The constructor and setGraph cache the axis's current minimum, maximum and major tick
 * step, and the constructor also stores the data's largest value. apply() reads the minimum,
 * maximum and increment fields and checks them against those cached values and the data's min and
 * max. It warns or asks for confirmation, puts cached values back into the fields when a check
 * fails, then calls the superclass apply() and copies bold, italic and underline choices into the
 * axis fonts. m_isErrorMesgDisplayed is set when a check fails, cleared when the user accepts a
 * flagged value or setGraph runs, and read through isErrorMesgDisplayed.
 */
package oracle.dss.graph.gui;

import java.text.MessageFormat;

import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.disco.graph.GraphDataAccess;
import oracle.disco.graphUI.GraphDataUI;
import oracle.disco.model.DataChangedException;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;
import oracle.dss.graph.UIGraph;

/**
 * The WizardValueAxis class sets the axis title and the
 * axis line in the Graph wizard.
 */

public class WizardValueAxis extends ValueAxis {
  /**
   * Context used for warnings, translated message strings and the confirmation dialog run through
   * runWorkerAndWait.
   */
  private UIContext m_context;
  /**
   * Largest data value, read once in the constructor. The large-maximum and improper-maximum
   * checks in apply use it as their reference, and both maximum dialogs show it. It stays 0.0 if
   * the data read throws.
   */
  private double _actualMaxValue;
  /**
   * Axis maximum as last read from the graph or accepted by the user. apply falls back to it when
   * the maximum field is empty, and writes it back into the field when a maximum check fails.
   */
  private double _currentMaxValue;
  /**
   * Axis minimum as last read from the graph or accepted in the improper-minimum dialog. It is the
   * fallback for an empty minimum field and the value restored on minimum errors.
   */
  private double _currentMinValue;
  /**
   * Axis major tick step as last read from the graph. It is the fallback for an empty increment
   * field and the value restored on increment errors.
   */
  private double _currentIncrValue;
  private GraphDataAccess m_graphDataAccess;
  private GraphDataUI m_graphDataUI;
  /**
   * True after any failed check in apply. It is cleared only by setGraph, by the setter, or when
   * the user answers 0 in a confirmation dialog.
   */
  private boolean m_isErrorMesgDisplayed;

  /**
   * Creates a new WizardValueAxis object.
   */
  public WizardValueAxis(UIGraph uiGraph, int iComponentID,UIContext context,
                         GraphDataAccess graphDataAccess,GraphDataUI graphDataUI) {
    // The three cached axis values are read at the end of the constructor through m_graph and
    // m_componentID, so they come after this call.
    super(uiGraph,iComponentID,0);

    m_graphDataUI = graphDataUI;
    m_context     = context;
    m_graphDataAccess = graphDataAccess;
    m_isErrorMesgDisplayed = false;

    // The layout flags choose the getMaxValue arguments: with non-totals included, the second
    // argument follows isIncludeTotals; without them the call is getMaxValue(false, true). apply
    // uses the same mapping for both min and max.
    try {
      if (m_graphDataAccess.getLayout().isIncludeNonTotals()){
        if (m_graphDataAccess.getLayout().isIncludeTotals())
          _actualMaxValue = m_graphDataAccess.getMaxValue(true,true).getNumber().doubleValue();
        else
          _actualMaxValue = m_graphDataAccess.getMaxValue(true,false).getNumber().doubleValue();
      }else
        _actualMaxValue = m_graphDataAccess.getMaxValue(false,true).getNumber().doubleValue();
    } catch (DataChangedException dce) {
      // On either data exception, _actualMaxValue keeps its default 0.0 and construction
      // continues.
      System.out.println("DataChangedException thrown");
    } catch (DataNotCachedException dnce) {
      System.out.println("DataNotCachedException thrown");
    }

    // Seeds _currentMinValue, _currentMaxValue and _currentIncrValue from the axis that matches
    // m_componentID. For any other ID they stay 0.0.
    _initializeCurrentMin();
    _initializeCurrentMax();
    _initializeCurrentIncr();
  }

  /**
   * Swaps in a new graph, resets the error flag, updates which controls are enabled, and re-reads
   * the cached axis values from the new graph so that later fallbacks and restores match it.
   */
  public void setGraph(UIGraph uiGraph) {
    // Detach the CaretListener while the graph is being replaced.
    m_axisTitle.removeCaretListener(this);

    // The caret listener stays detached for the whole swap, so caret events from the title field
    // during super.setGraph are not delivered to this object. It is re-attached only after the
    // cached values are refreshed.
    super.setGraph(uiGraph);

    m_isErrorMesgDisplayed = false;

    switch ( m_componentID )
    {
		  // Only the component-37 panel changes control state. When the graph type is 65, line
		  // width, show-axis, insert, font and title controls are disabled and show-axis is
		  // cleared; any other type enables them all and selects show-axis.
		  case 37:
        if ( uiGraph.getGraphType() == 65 )
        {
			    m_lineWidth.setEnabled(false);
          m_axisLineLabel1.setEnabled(false);
          m_showAxis.setSelected(false);
          m_showAxis.setEnabled(false);
          m_insert.setEnabled(false);
          m_fontButton.setEnabled(false);
          m_axisTitle.setEnabled(false);
        }else{
				  m_lineWidth.setEnabled(true);
          m_axisLineLabel1.setEnabled(true);
          m_showAxis.setSelected(true);
          m_showAxis.setEnabled(true);
          m_insert.setEnabled(true);
          m_fontButton.setEnabled(true);
          m_axisTitle.setEnabled(true);
        }
    }

    // The cached values must come from the new graph; otherwise apply would fall back to, or
    // restore, the old graph's axis values.
    _initializeCurrentMin();
    _initializeCurrentMax();
    _initializeCurrentIncr();

    // Add the CaretListener
    m_axisTitle.addCaretListener(this);
  }

  /**
   * The apply method copies or applies relevant property values from the
   * data objects back to the ValueAxis object.
   */
  public void apply()
  {
    // Local error codes. errorCode holds only the code of the last failed check, and errorCount
    // decides whether one specific message or one generic message is shown.
    final int incrementInvalidCode = 11;
    final int greaterIncrementCode = 12;
    final int greaterMinimumCode = 13;
    final int improperMinCode = 14;
    final int zeroMinimumCode = 15;
    final int invalidValuesCode = 16;
    final int largeMaxCode = 17;
    final int improperMaxCode = 18;
    final int unusedCode = 19;
    // Varible to detect how many errors are there.
    int errorCount = 0;
    // Variable to identify which error has occurred.
    int errorCode  = 0;

    // Both stay 0.0 if the data read below throws. The minimum checks compare against
    // actualMinValue, and the minimum-versus-maximum check compares against the local
    // actualMaxValue.
    double actualMaxValue = 0.0;
    double actualMinValue = 0.0;


    try {
      if (m_graphDataAccess.getLayout().isIncludeNonTotals()){
        if (m_graphDataAccess.getLayout().isIncludeTotals()){
          actualMinValue = m_graphDataAccess.getMinValue(true,true).
                             getNumber().doubleValue();
          actualMaxValue = m_graphDataAccess.getMaxValue(true,true).
                             getNumber().doubleValue();
        }else{
          actualMinValue = m_graphDataAccess.getMinValue(true,false).
                             getNumber().doubleValue();
          actualMaxValue = m_graphDataAccess.getMaxValue(true,false).
                             getNumber().doubleValue();
        }
      }else{
        actualMinValue = m_graphDataAccess.getMinValue(false,true).
                             getNumber().doubleValue();
        actualMaxValue = m_graphDataAccess.getMaxValue(false,true).
                             getNumber().doubleValue();
      }
    } catch (DataChangedException dce) {
      System.out.println("DataChangedException thrown");
    } catch (DataNotCachedException dnce) {
      System.out.println("DataNotCachedException thrown");
    }
    // Each value comes from its text field. A null from getNumber, such as an empty field, falls
    // back to the cached axis value, so an empty field passes the checks with the axis's current
    // setting.
    double minimum = 0.0;
    double maximum = 0.0;
    double increment = 0.0;

    if (m_minimumField.getNumber() != null)
      minimum = m_minimumField.getNumber();
    else
      minimum = _currentMinValue;

    if (m_maximumField.getNumber() != null)
      maximum = m_maximumField.getNumber();
    else
      maximum = _currentMaxValue;

    if (m_incrementField.getNumber() != null)
      increment  = m_incrementField.getNumber();
    else
      increment  = _currentIncrValue;

    // Each check below runs only while the matching box is unselected. When a check fails, the
    // code selects the box again and puts the cached axis value back into the field.
    boolean logScale                  = m_logarithmicBox.isSelected();
    boolean isMinimumFixed            = m_minimumBox.isSelected();
    boolean isMaximumFixed            = m_maximumBox.isSelected();
    boolean isIncrementFixed          = m_incrementBox.isSelected();

    // A non-positive increment is rejected first. For example, with an increment of 0 the field is
    // reset to the axis's major tick step, and the increment box is selected.
    if ((!isIncrementFixed) && (increment <=0)) {
      errorCode = incrementInvalidCode;
      _initializeCurrentIncr();
      m_incrementField.setNumber(new Double(_currentIncrValue));
      m_incrementBox.setSelected(true);
      errorCount++;
      m_isErrorMesgDisplayed = true;
    }
    else if (!isIncrementFixed) {
      // While the minimum or maximum box is unselected, the increment must be smaller than the
      // entered range. For example, with min 0, max 100 and increment 150, 150 >= 100 fails and
      // the increment is reset to the cached step.
      if (!isMinimumFixed || !isMaximumFixed) {
        if ((increment) >= (maximum-minimum)) {
          _initializeCurrentIncr();
          m_incrementField.setNumber(new Double(_currentIncrValue));
          m_incrementBox.setSelected(true);
          errorCode = greaterIncrementCode;
          errorCount++;
          m_isErrorMesgDisplayed = true;
        }
      }else if (isMinimumFixed && isMaximumFixed){
        if ((isMinimumFixed && isMaximumFixed) && (increment>=actualMaxValue)){
          errorCode = greaterIncrementCode;
          _initializeCurrentIncr();
          m_incrementField.setNumber(new Double(_currentIncrValue));
          m_incrementBox.setSelected(true);
          errorCount++;
          m_isErrorMesgDisplayed = true;
        }
      }
    }


    // The bound checks run only while at least one of the minimum and maximum boxes is unselected.
    if (!isMinimumFixed || !isMaximumFixed) {
      // A minimum fails only if it is above both the data minimum and the cached axis minimum. For
      // example, with data min 10, axis min 0 and an entered 20, the check fails, and the dialog
      // below offers to keep it.
      if (!isMinimumFixed) {
        // Checking for the improper minimum value error condition.
        if ((minimum>actualMinValue) &&
            (minimum>_currentMinValue)) {
          errorCode = improperMinCode;
          errorCount++;
          m_isErrorMesgDisplayed = true;
        }
      }
      // An unchanged maximum is not checked. With _actualMaxValue 500, an entered 6000 fails as
      // too large (above 10 × 500 = 5000), and an entered 300 fails as below the data maximum.
      // Both failures lead to a confirmation dialog below.
      if (!isMaximumFixed) {
        if (maximum != _currentMaxValue){
          if (maximum >(10*_actualMaxValue)) {
            errorCode = largeMaxCode;
            errorCount++;
            m_isErrorMesgDisplayed = true;
          }
          else if (maximum < _actualMaxValue) {
            errorCode = improperMaxCode;
            errorCount++;
            m_isErrorMesgDisplayed = true;
          }
        }
      }

      // A minimum at or above the maximum, or at or above the data maximum, resets both bounds to
      // the cached axis values and selects both boxes. This check leaves errorCount unchanged, so
      // on its own it never reaches the multi-error branch.
      if ((minimum>=maximum) ||
          (minimum>=actualMaxValue)) {
        errorCode = greaterMinimumCode;
        _initializeCurrentMax();
        _initializeCurrentMin();
        m_maximumField.setNumber(new Double(_currentMaxValue));
        m_minimumField.setNumber(new Double(_currentMinValue));
        m_minimumBox.setSelected(true);
        m_maximumBox.setSelected(true);
        m_isErrorMesgDisplayed = true;
      }

    }

    // Error checking for log scale and min values together.
    if (logScale) {
      // Checking for zero minimum
      if ((!isMinimumFixed) ) {
        // On a log scale, a minimum of exactly zero and a negative minimum get separate codes.
        // Both restore the cached axis minimum and select the minimum box.
        if (minimum==0) {
          errorCode = zeroMinimumCode;
          _initializeCurrentMin();
          m_minimumField.setNumber(new Double(_currentMinValue));
          m_minimumBox.setSelected(true);
          errorCount++;
          m_isErrorMesgDisplayed = true;
        }
        else if (minimum<0) {
          errorCode = invalidValuesCode;
          _initializeCurrentMin();
          m_minimumField.setNumber(new Double(_currentMinValue));
          m_minimumBox.setSelected(true);
          errorCount++;
          m_isErrorMesgDisplayed = true;
        }
      }
    }


    // With more than one counted failure, one generic warning replaces the individual messages,
    // and minimum, maximum and increment are all reset from the axis with their boxes selected.
    if (errorCount > 1) {
      DiscoUIUtils.reportWarning(m_context,"GRAPH.GRAPH_INVALIDVALUES_ERROR");
      _initializeCurrentMax();
      _initializeCurrentMin();
      _initializeCurrentIncr();
      m_maximumField.setNumber(new Double(_currentMaxValue));
      m_minimumField.setNumber(new Double(_currentMinValue));
      m_incrementField.setNumber(new Double(_currentIncrValue));
      m_minimumBox.setSelected(true);
      m_maximumBox.setSelected(true);
      m_incrementBox.setSelected(true);
      m_isErrorMesgDisplayed = true;
    }
    else{
      // With at most one counted failure, the last stored errorCode picks the message. Plain
      // warnings need no answer; the improper-minimum and maximum cases ask the user and may keep
      // the entered value.
      switch (errorCode){
        case incrementInvalidCode:
          DiscoUIUtils.reportWarning(m_context,"GRAPH.GRAPH_INVALIDINCREMENT");
          break;

        case greaterIncrementCode:
          DiscoUIUtils.reportWarning(m_context,"GRAPH.GRAPH_GREATERINCREMENT");
          break;

        case greaterMinimumCode:
          DiscoUIUtils.reportWarning(m_context,"GRAPH.GRAPH_GREATERMINIMUM");
          break;

        case improperMinCode :
          // Builds the dialog text by formatting the translated message with the data minimum, as
          // a string, as its only argument.
          String improperMin = m_context.getTranslatedString("GRAPH.GRAPH_IMPROPER_MIN_VALUE");
          Object[] argsMin = { new Double(actualMinValue).toString() };
          MessageFormat improperMinMsg = new MessageFormat(improperMin);
          String title0 = improperMinMsg.format(argsMin);
          Object[] args1 = { WindowUtils.parentFrame(this),
                             title0,
                             m_context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                             IntegerUtils.getInteger(0),
                             IntegerUtils.getInteger(2) };

          // answer stays null if the dialog call throws, and that is handled the same as a
          // refusal.
          Integer answer = null;
          try {
            answer = (Integer)m_context.runWorkerAndWait("ShowConfirmDialog", args1);
          } catch (Throwable t) {}
          // Answer 0 keeps the entered minimum and makes it the new cached minimum, so later
          // applies compare against it. Any other answer restores the axis minimum and selects the
          // box.
          if ((answer != null) && (answer.intValue() == 0))
          {
            m_minimumField.setNumber(new Double(minimum));
            _currentMinValue = minimum;
            m_isErrorMesgDisplayed = false;
          }else {
            _initializeCurrentMin();
            m_minimumField.setNumber(new Double(_currentMinValue));
            m_minimumBox.setSelected(true);
            m_isErrorMesgDisplayed = true;
          }
          break;

        case zeroMinimumCode:
          DiscoUIUtils.reportWarning(m_context,"GRAPH.GRAPH_ZEROMINIMUM");
          break;

        case invalidValuesCode:
          DiscoUIUtils.reportWarning(m_context,"GRAPH.GRAPH_INVALIDVALUES_ERROR");
          break;

        // The three branches differ only in which axis receives the accepted maximum: X1 for 37,
        // Y1 for 42, Y2 for 47. Any other component ID shows no dialog.
        case largeMaxCode :
          switch ( m_componentID )
          {
            case 37:
              String largeMax = m_context.getTranslatedString("GRAPH.GRAPH_LARGE_MAX_ERROR");
              Object[] args2 = {new Double(_actualMaxValue).toString()};
              MessageFormat mf  = new MessageFormat(largeMax);
              String title = mf.format(args2);
              Object[] args = { WindowUtils.parentFrame(this),
                                title,
                                m_context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                                IntegerUtils.getInteger(0),
                                IntegerUtils.getInteger(2) };
              Integer answerLarge = null;
              try {
                answerLarge = (Integer)m_context.runWorkerAndWait("ShowConfirmDialog", args);
              } catch (Throwable t) {}

              // On answer 0, the field's maximum is written straight to the axis and cached,
              // before the superclass apply runs. Otherwise the cached axis maximum goes back into
              // the field and the box is selected.
              if ((answerLarge != null) && (answerLarge.intValue() == 0))
              {
                m_graph.getUIX1Axis().setAxisMaxValue(m_maximumField.getNumber());
                _currentMaxValue = m_maximumField.getNumber();
                m_isErrorMesgDisplayed = false;

              }else {
                _initializeCurrentMax();
                m_maximumField.setNumber(new Double(_currentMaxValue));
                m_maximumBox.setSelected(true);
                m_isErrorMesgDisplayed = true;
              }
              break;

            case 42:
              String largeMaxY1 = m_context.getTranslatedString("GRAPH.GRAPH_LARGE_MAX_ERROR");
              Object[] argsY1 = {new Double(_actualMaxValue).toString()};
              MessageFormat mfY1  = new MessageFormat(largeMaxY1);
              String largeMax_title = mfY1.format(argsY1);
              Object[] argsY1_message = { WindowUtils.parentFrame(this),
                              largeMax_title,
                              m_context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                              IntegerUtils.getInteger(0),
                              IntegerUtils.getInteger(2) };
              Integer answerLargeY1 = null;
              try {
                answerLargeY1 = (Integer)m_context.runWorkerAndWait("ShowConfirmDialog", argsY1_message);
              } catch (Throwable t) {}

              // Same accept-or-restore handling as the X1 branch, applied to the Y1 axis.
              if ((answerLargeY1 != null) && (answerLargeY1.intValue() == 0))
              {
                m_graph.getUIY1Axis().setAxisMaxValue(m_maximumField.getNumber());
                _currentMaxValue = m_maximumField.getNumber();
                m_isErrorMesgDisplayed = false;

              }else {
                _initializeCurrentMax();
                m_maximumField.setNumber(new Double(_currentMaxValue));
                m_maximumBox.setSelected(true);
                m_isErrorMesgDisplayed = true;
              }
            break;

            case 47:
              String largeMaxY2 = m_context.getTranslatedString("GRAPH.GRAPH_LARGE_MAX_ERROR");
              Object[] argsY2 = {new Double(_actualMaxValue).toString()};
              MessageFormat mfY2  = new MessageFormat(largeMaxY2);
              String largeMax_titley2 = mfY2.format(argsY2);
              Object[] argsY2_message = { WindowUtils.parentFrame(this),
                              largeMax_titley2,
                              m_context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                              IntegerUtils.getInteger(0),
                              IntegerUtils.getInteger(2) };
              Integer answerLargeY2 = null;
              try {
                answerLargeY2 = (Integer)m_context.runWorkerAndWait("ShowConfirmDialog", argsY2_message);
              } catch (Throwable t) {}

              // Same accept-or-restore handling as the X1 branch, applied to the Y2 axis.
              if ((answerLargeY2 != null) && (answerLargeY2.intValue() == 0))
              {
                m_graph.getUIY2Axis().setAxisMaxValue(m_maximumField.getNumber());
                _currentMaxValue = m_maximumField.getNumber();
                m_isErrorMesgDisplayed = false;
              }else {
                _initializeCurrentMax();
                m_maximumField.setNumber(new Double(_currentMaxValue));
                m_maximumBox.setSelected(true);
                m_isErrorMesgDisplayed = true;
              }
            break;
          }
          break;

        // Handles a maximum below the data maximum. The dialog text and the accept-or-restore
        // handling per axis follow the large-maximum case, with a different translated message.
        case improperMaxCode:
          switch ( m_componentID )
          {
            case 37:
            String improperMax = m_context.getTranslatedString("GRAPH.GRAPH_IMPROPER_MAX_VALUE");
            Object[] args3 = {new Double(_actualMaxValue).toString()};
            MessageFormat mf  = new MessageFormat(improperMax);
            String title3 = mf.format(args3);
            Object[] args3_message = { WindowUtils.parentFrame(this),
                            title3,
                            m_context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                            IntegerUtils.getInteger(0),
                            IntegerUtils.getInteger(2) };

            Integer answerImproper = null;
            try {
              answerImproper = (Integer)m_context.runWorkerAndWait("ShowConfirmDialog", args3_message);
            } catch (Throwable t) {}
            // On answer 0, the lower maximum is written to the X1 axis and cached. Any other
            // answer, including null from a failed dialog call, restores the cached maximum and
            // selects the box.
            if ((answerImproper != null) && (answerImproper.intValue() == 0))
            {
              m_graph.getUIX1Axis().setAxisMaxValue(m_maximumField.getNumber());
              _currentMaxValue = m_maximumField.getNumber();
              m_isErrorMesgDisplayed = false;
            }else {
              _initializeCurrentMax();
              m_maximumField.setNumber(new Double(_currentMaxValue));
              m_maximumBox.setSelected(true);
              m_isErrorMesgDisplayed = true;
            }
            break;

            case 42:
              String improperMaxY1 = m_context.getTranslatedString("GRAPH.GRAPH_IMPROPER_MAX_VALUE");
              Object[] argsImproperY1 = {new Double(_actualMaxValue).toString()};
              MessageFormat mf1  = new MessageFormat(improperMaxY1);
              String title2 = mf1.format(argsImproperY1);
              Object[] argsImperY1_message = { WindowUtils.parentFrame(this),
                              title2,
                              m_context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                              IntegerUtils.getInteger(0),
                              IntegerUtils.getInteger(2) };

              Integer answerImproper2 = null;
              try {
                answerImproper2 = (Integer)m_context.runWorkerAndWait("ShowConfirmDialog", argsImperY1_message);
              } catch (Throwable t) {}
              // Same accept-or-restore handling as the X1 branch, applied to the Y1 axis.
              if ((answerImproper2 != null) && (answerImproper2.intValue() == 0))
              {
                m_graph.getUIY1Axis().setAxisMaxValue(m_maximumField.getNumber());
                _currentMaxValue = m_maximumField.getNumber();
                m_isErrorMesgDisplayed = false;
              }else {
                _initializeCurrentMax();
                m_maximumField.setNumber(new Double(_currentMaxValue));
                m_maximumBox.setSelected(true);
                m_isErrorMesgDisplayed = true;
              }
            break;

            case 47:
              String improperMaxY2 = m_context.getTranslatedString("GRAPH.GRAPH_IMPROPER_MAX_VALUE");
              Object[] argsY2Improper = {new Double(_actualMaxValue).toString()};
              MessageFormat mfY2  = new MessageFormat(improperMaxY2);
              String title5 = mfY2.format(argsY2Improper);
              Object[] argsY2Improper_message = { WindowUtils.parentFrame(this),
                              title5,
                              m_context.getTranslatedString("COMMON.DISCOVERER_TITLE"),
                              IntegerUtils.getInteger(0),
                              IntegerUtils.getInteger(2) };

              Integer answerImproperY2 = null;
              try {
                answerImproperY2 = (Integer)m_context.runWorkerAndWait("ShowConfirmDialog", argsY2Improper_message);
              } catch (Throwable t) {}
              // Same accept-or-restore handling as the X1 branch, applied to the Y2 axis.
              if ((answerImproperY2 != null) && (answerImproperY2.intValue() == 0))
              {
                m_graph.getUIY2Axis().setAxisMaxValue(m_maximumField.getNumber());
                _currentMaxValue = m_maximumField.getNumber();
                m_isErrorMesgDisplayed = false;
              }else {
                _initializeCurrentMax();
                m_maximumField.setNumber(new Double(_currentMaxValue));
                m_maximumBox.setSelected(true);
                m_isErrorMesgDisplayed = true;
              }
            break;
          }
          break;

        case unusedCode:
            DiscoUIUtils.reportWarning(m_context,"GRAPH.GRAPH_INVALIDVALUES_ERROR");
            break;

        // errorCode 0 means no check failed, so nothing is shown.
        default :
          if (errorCode != 0){
            DiscoUIUtils.reportWarning(m_context,"GRAPH.GRAPH_INVALIDVALUES_ERROR");
          }
        break;
      }
    }

    /**
     * invoke the superclass's apply() method
     **/
    super.apply();

    // Implementing all the apply methods for all the data objects.

    switch ( m_componentID )
    {
      // Writes the X1 title and tick-label font styles. Bold adds 2 and italic adds 1, so bold
      // italic gives 3; this plain style is stored first and replaces any earlier underline bit.
      case 37:
          // Code for all the one X-Axis data objects.

          // Setting the Title Labels font.
          int style = 0;
          if(m_fontButton.getComponentFont().isBold()){
            style += 2;
          }
          if(m_fontButton.getComponentFont().isItalic()){
            style += 1;
          }
          m_graph.getUIX1Title().getUIGraphFont().setGraphFontStyle(style);

          // Setting the Axis Tick Labels font.
          int tickLabelstyle = 0;
          if(m_scaleFontButton.getComponentFont().isBold()){
            tickLabelstyle += 2;
          }
          if(m_scaleFontButton.getComponentFont().isItalic()){
            tickLabelstyle += 1;
          }
          m_graph.getUIX1TickLabel().getUIGraphFont().setGraphFontStyle(tickLabelstyle);


          // The underline step reads back the style just stored and sets or clears bit 0x04. For
          // example, bold italic underlined becomes 3 | 4 = 7, and without underline it stays 3.
          // It must run after the plain style is written, or that write would wipe the bit.
          if (m_fontButton.isUnderlineStyle()){
            int graphFontStyle = m_graph.getUIX1Title().getUIGraphFont().
                                   getGraphFontStyle();

            graphFontStyle    |= 0x04; //UNDERLINE_MASK
            m_graph.getUIX1Title().getUIGraphFont().setGraphFontStyle(graphFontStyle);

          }else{
            int graphFontStyle = m_graph.getUIX1Title().getUIGraphFont().
                                   getGraphFontStyle();

            graphFontStyle    &= ~0x04; //~UNDERLINE_MASK
            m_graph.getUIX1Title().getUIGraphFont().setGraphFontStyle(graphFontStyle);
          }

          // Same underline handling for the X1 tick labels, driven by the scale font button
          // instead of the title font button.
          if (m_scaleFontButton.isUnderlineStyle()){
            int graphFontStyle = m_graph.getUIX1TickLabel().getUIGraphFont().
                                   getGraphFontStyle();

            graphFontStyle    |= 0x04; //UNDERLINE_MASK
            m_graph.getUIX1TickLabel().getUIGraphFont().setGraphFontStyle(graphFontStyle);

          }else{
            int graphFontStyle = m_graph.getUIX1TickLabel().getUIGraphFont().
                                   getGraphFontStyle();

            graphFontStyle &= ~0x04; //~UNDERLINE_MASK
            m_graph.getUIX1TickLabel().getUIGraphFont().setGraphFontStyle(graphFontStyle);
          }
        break;

      // Same style calculation and underline handling as the X1 case, written to the Y1 title and
      // Y1 tick labels.
      case 42:
        // Code for all the one Y-Axis data objects.

        // Setting the Title Labels font.
        int styleY1 = 0;
        if(m_fontButton.getComponentFont().isBold()){
          styleY1 += 2;
        }
        if(m_fontButton.getComponentFont().isItalic()){
          styleY1 += 1;
        }
        m_graph.getUIY1Title().getUIGraphFont().setGraphFontStyle(styleY1);

        // Setting the Axis Tick Labels font.
        int tickLabelstyleY1 = 0;
        if(m_scaleFontButton.getComponentFont().isBold()){
          tickLabelstyleY1 += 2;
        }
        if(m_scaleFontButton.getComponentFont().isItalic()){
          tickLabelstyleY1 += 1;
        }
        m_graph.getUIY1TickLabel().getUIGraphFont().setGraphFontStyle(tickLabelstyleY1);


        // Sets or clears bit 0x04 on the Y1 title style that was just written.
        if (m_fontButton.isUnderlineStyle()){
          int graphFontStyleY1 = m_graph.getUIY1Title().getUIGraphFont().
                                   getGraphFontStyle();

          graphFontStyleY1    |= 0x04; //UNDERLINE_MASK
          m_graph.getUIY1Title().getUIGraphFont().setGraphFontStyle(graphFontStyleY1);

        }else{
          int graphFontStyleY1 = m_graph.getUIY1Title().getUIGraphFont().
                                   getGraphFontStyle();

          graphFontStyleY1    &= ~0x04; //~UNDERLINE_MASK
          m_graph.getUIY1Title().getUIGraphFont().setGraphFontStyle(graphFontStyleY1);
        }

        // Sets or clears bit 0x04 on the Y1 tick-label style that was just written.
        if (m_scaleFontButton.isUnderlineStyle()){
          int tickLabelstyleY1abel = m_graph.getUIY1TickLabel().getUIGraphFont().
                                   getGraphFontStyle();

          tickLabelstyleY1abel    |= 0x04; //UNDERLINE_MASK
          m_graph.getUIY1TickLabel().getUIGraphFont().setGraphFontStyle(tickLabelstyleY1abel);

        }else{
          int tickLabelFontStyleY1 = m_graph.getUIY1TickLabel().getUIGraphFont().
                                   getGraphFontStyle();

          tickLabelFontStyleY1    &= ~0x04; //~UNDERLINE_MASK
          m_graph.getUIY1TickLabel().getUIGraphFont().setGraphFontStyle(tickLabelFontStyleY1);
        }
      break;

      // Same style calculation and underline handling as the X1 case, written to the Y2 title and
      // Y2 tick labels.
      case 47:
        //Code for all the one Y-Axis data objects.

        // Setting the Title Labels font.
        int styleY2 = 0;
        if(m_fontButton.getComponentFont().isBold()){
          styleY2 += 2;
        }
        if(m_fontButton.getComponentFont().isItalic()){
          styleY2 += 1;
        }
        m_graph.getUIY2Title().getUIGraphFont().setGraphFontStyle(styleY2);


        // Setting the Axis Tick Labels font.
        int tickLabelstyleY2 = 0;
        if(m_scaleFontButton.getComponentFont().isBold()){
          tickLabelstyleY2 += 2;
        }
        if(m_scaleFontButton.getComponentFont().isItalic()){
          tickLabelstyleY2 += 1;
        }
        m_graph.getUIY2TickLabel().getUIGraphFont().setGraphFontStyle(tickLabelstyleY2);


        // Sets or clears bit 0x04 on the Y2 title style that was just written.
        if (m_fontButton.isUnderlineStyle()){
          int graphFontStyleY2 = m_graph.getUIY2Title().getUIGraphFont().
                                   getGraphFontStyle();

          graphFontStyleY2     |= 0x04; //UNDERLINE_MASK
          m_graph.getUIY2Title().getUIGraphFont().setGraphFontStyle(graphFontStyleY2);

        }else{
          int graphFontStyleY2 = m_graph.getUIY2Title().getUIGraphFont().
                                   getGraphFontStyle();

          graphFontStyleY2    &= ~0x04; //~UNDERLINE_MASK
          m_graph.getUIY2Title().getUIGraphFont().setGraphFontStyle(graphFontStyleY2);
        }

        // Sets or clears bit 0x04 on the Y2 tick-label style that was just written.
        if (m_scaleFontButton.isUnderlineStyle()){
          int tickLabelFontStyleY2 = m_graph.getUIY2TickLabel().getUIGraphFont().
                                   getGraphFontStyle();

          tickLabelFontStyleY2    |= 0x04; //UNDERLINE_MASK
          m_graph.getUIY2TickLabel().getUIGraphFont().setGraphFontStyle(tickLabelFontStyleY2);

        }else{
          int tickLabelFontStyleY2 = m_graph.getUIY2TickLabel().getUIGraphFont().
                                   getGraphFontStyle();

          tickLabelFontStyleY2    &= ~0x04; //~UNDERLINE_MASK
          m_graph.getUIY2TickLabel().getUIGraphFont().setGraphFontStyle(tickLabelFontStyleY2);
        }
      break;
     }
  }


  /**
   * Reports whether a validation failure has been flagged since the last reset by setGraph, the
   * setter, or an accepted dialog.
   */
  public boolean isErrorMesgDisplayed() {
    return m_isErrorMesgDisplayed;
  }

  /**
   * Lets callers clear or set the flag directly; apply does not reset it at its start.
   */
  public void setErrorMesgDisplayed(boolean b) {
    m_isErrorMesgDisplayed = b;
  }

  /**
   * Detaches the caret listener that setGraph attaches, skipping the call when the title field is
   * null.
   */
  public void removeListeners(){
     if(m_axisTitle!=null)
       m_axisTitle.removeCaretListener(this);
  }

  /**
   * Copies the current axis minimum for this component ID into _currentMinValue. If the read
   * throws one of the caught exceptions, or the ID matches no case, the previous cached value
   * stays.
   */
  private void _initializeCurrentMin() {
    switch ( m_componentID ){
      case 37:
        try {
          _currentMinValue  = m_graph.getUIX1Axis().getAxisMinValue();
        } catch (NumberFormatException nfe) {
            System.out.println("NumberFormatException thrown");
        } catch (IllegalArgumentException iae) {
            System.out.println("Ill Arg Exception thrown");
        }
        break;

      case 42:
        try {
          _currentMinValue  = m_graph.getUIY1Axis().getAxisMinValue();
        } catch (NumberFormatException nfe) {
            System.out.println("NumberFormatException thrown");
        } catch (IllegalArgumentException iae) {
            System.out.println("Ill Arg Exception thrown");
        }
        break;

      case 47:
        try {
          _currentMinValue  = m_graph.getUIY2Axis().getAxisMinValue();
        } catch (NumberFormatException nfe) {
            System.out.println("NumberFormatException thrown");
        } catch (IllegalArgumentException iae) {
            System.out.println("Ill Arg Exception thrown");
        }
        break;
    }
  }

  /**
   * Copies the current axis maximum for this component ID into _currentMaxValue, keeping the
   * previous value on a caught exception or an unmatched ID.
   */
  private void _initializeCurrentMax() {
    switch ( m_componentID ){
      case 37:
        try {
          _currentMaxValue  = m_graph.getUIX1Axis().getAxisMaxValue();
        } catch (NumberFormatException nfe) {
            System.out.println("NumberFormatException thrown");
        } catch (IllegalArgumentException iae) {
            System.out.println("Ill Arg Exception thrown");
        }
        break;

      case 42:
        try {
          _currentMaxValue  = m_graph.getUIY1Axis().getAxisMaxValue();
        } catch (NumberFormatException nfe) {
            System.out.println("NumberFormatException thrown");
        } catch (IllegalArgumentException iae) {
            System.out.println("Ill Arg Exception thrown");
        }
        break;

      case 47:
        try {
          _currentMaxValue  = m_graph.getUIY2Axis().getAxisMaxValue();
        } catch (NumberFormatException nfe) {
            System.out.println("NumberFormatException thrown");
        } catch (IllegalArgumentException iae) {
            System.out.println("Ill Arg Exception thrown");
        }
        break;
    }
  }


 /**
  * Copies the axis major tick step for this component ID into _currentIncrValue, keeping the
  * previous value on a caught exception or an unmatched ID.
  */
 private void _initializeCurrentIncr() {
  switch ( m_componentID ){
      case 37:
        try {
          _currentIncrValue  = m_graph.getUIX1Axis().getMajorTickStep();
        } catch (NumberFormatException nfe) {
            System.out.println("NumberFormatException thrown");
        } catch (IllegalArgumentException iae) {
            System.out.println("Ill Arg Exception thrown");
        }
        break;

      case 42:
        try {
          _currentIncrValue  = m_graph.getUIY1Axis().getMajorTickStep();
        } catch (NumberFormatException nfe) {
            System.out.println("NumberFormatException thrown");
        } catch (IllegalArgumentException iae) {
            System.out.println("Ill Arg Exception thrown");
        }
        break;

      case 47:
        try {
          _currentIncrValue  = m_graph.getUIY2Axis().getMajorTickStep();
        } catch (NumberFormatException nfe) {
            System.out.println("NumberFormatException thrown");
        } catch (IllegalArgumentException iae) {
            System.out.println("Ill Arg Exception thrown");
        }
        break;
    }
  }
}
