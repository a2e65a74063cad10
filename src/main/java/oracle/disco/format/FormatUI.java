/*
 * Shows the Swing dialogs that change the font, colour, alignment and format mask of worksheet
 * headings and data, and the dialog that renames a heading. The public entry methods fill
 * _formatVector with copies of each selected element's default Format. They compare the elements'
 * type strings to choose between a font-only dialog and a two-tab dialog whose second tab is a
 * number, date or text mask page. On OK, ButtonEventHandler writes the font page and mask page
 * values into every Format and, unless the element is new, queues one "Update WorksheetElement"
 * worker per format. Each worker that succeeds makes the handler fire a formatChange event to the
 * registered listeners.
 */
package oracle.disco.format;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.SwingPropertyChangeSupport;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.bali.ewt.worker.InvocationContext;
import oracle.bali.ewt.worker.WorkerStatusAdapter;
import oracle.bali.ewt.worker.WorkerUtils;
import oracle.disco.help.HelpConstants;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoFont;
import oracle.disco.model.Format;
import oracle.disco.model.FormatMask;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetCalculation;
import oracle.disco.model.WorksheetEULItem;
import oracle.disco.model.WorksheetElement;
import oracle.disco.model.WorksheetItem;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.WorksheetPercentage;
import oracle.disco.model.WorksheetPercentageTotal;
import oracle.disco.model.WorksheetTotal;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.SingleLineTextField;
import oracle.disco.ui.UIContext;

  /**
   * One instance can open several dialogs in turn, and its pane, vector and button fields are
   * reused each time. Each entry method rebuilds _formatVector before its dialog opens, so no
   * settings carry over from one dialog to the next.
   */
  public class FormatUI {
    /**
     * Keys passed to the number and date mask panes' setFormatMask and getFormatMask to say which
     * kind of mask is being read or written.
     */
    public final String NUMBER = "number";
    public final String DATE = "date";
    public final String TEXT = "text";
    /**
     * Fired by workerSucceeded with a null old value and the worker's main result as the new
     * value. With a null old value the event is never suppressed as unchanged.
     */
    public static final String PROPERTY_FORMAT_CHANGE = "formatChange";

    private UIContext _context;
    private Worksheet _worksheet;

    private final int _BORDER_INSET = 7;
    private final Border _sBorder =
      new EmptyBorder(_BORDER_INSET, _BORDER_INSET,
                      _BORDER_INSET, _BORDER_INSET);

    private final int _BORDER_INSET_BUTTONS = 10;
    /**
     * Button bar border: seven pixels at the top, left and right, and none at the bottom.
     */
    private final Border _sBorderButtons =
      new EmptyBorder(_BORDER_INSET, _BORDER_INSET,
                      0, _BORDER_INSET);

    /**
     * True when exactly one Format is being edited. Only then does _createFormatPage load the font
     * page from the first format and _createTabbedPane load the mask page from it.
     */
    private boolean _singleElement;
    /**
     * Set by _createTabbedPane for number and date pages and read by TabChangeListener to tell the
     * preview whether the data is numeric. Building a text page changes neither flag.
     */
    private boolean _numberpage;
    private boolean _datepage;
    /**
     * The FormatPage built most recently by _createFormatPage. _updateFontFormat reads the user's
     * choices from it, so it must belong to the dialog that is open.
     */
    private FormatPage _fontPane;
    /**
     * At most one of these three mask panes is non-null once a dialog is built. _showDialog clears
     * all three, so a font-only dialog changes no masks.
     */
    private BaseFormatComponent _numberFormatPane;
    private BaseFormatComponent _dateFormatPane;
    private TextPage _textPane;
    private JButton _editOKButton;
    private JButton _formatOKButton;
    /**
     * The Format objects the dialog edits. The same Vector object is emptied and refilled on each
     * entry call, and getFormat hands it out directly.
     */
    private Vector _formatVector;
    /**
     * Static scratch style bits set in _createFormatPage: Font.ITALIC, Font.BOLD, 8 for
     * strikethrough and 4 for underline. _updateFontFormat tests the same 8 and 4 bits when it
     * reads the page back.
     */
    private static int STYLE_UNDERLINE;
    private static int STYLE_BOLD;
    private static int STYLE_ITALIC;
    private static int STYLE_STRIKETHROUGH;


    /** Available format pages. */
    public static final Integer FORMAT_PAGE = new Integer(0);
    /**
     * _createTabbedPane compares these with ==, so callers must pass these exact Integer objects;
     * an equal but different Integer matches no page.
     */
    public static final Integer NUMBER_PAGE = new Integer(1);
    public static final Integer DATE_PAGE   = new Integer(2);
    public static final Integer TEXT_PAGE   = new Integer(3);

    /**
     * Static labels refilled by _initResourceStrings in every constructor, so all instances show
     * the translations of the most recently built instance's context.
     */
    private static String _CANCEL;
    private static String _OK;
    private static String _FORMAT_DATA;
    private static String _FORMAT_HEADING;
    private static String _EDIT_DISPLAY;
    private static String _FORMAT_TOTALS;
    private static String _FORMAT_PERCENTAGES;
    private static String _NAME;
    private static String _TYPE;
    private static String _DESCRIPTION;
    private static String _DISPLAY_NAME;
    private static String _NUMBER;
    private static String _DATE;
    private static String _TEXT;
    private static String _FORMAT_STRING;
    private static String _HELP;
    private static String _FORMAT_FONT;


    private String _newDisplayName = "";
    /**
     * Created by _createItemPropertiesPanel, used as the edit dialog's initial focus, and read by
     * the edit-heading OK handler.
     */
    private SingleLineTextField _editTextField;

    /**
     * ButtonEventHandler compares the action command against the first two of these. Any other
     * command does nothing in actionPerformed.
     */
    private static String _FORMAT_OK_BUTTON_ACTION = "OK";
    private static String _EDITHEADING_OK_BUTTON_ACTION = "EDIT_OK";
    private static String _FORMAT_CANCEL_BUTTON_ACTION ="CANCEL";

    /**
     * _createTabbedPane's pane is assigned to both fields. The help provider reads this one, and
     * cleanup empties and clears both.
     */
    private JTabbedPane _tabFormatPane;
    private JTabbedPane _formatPane;
    /**
     * Set only by the entry methods that take a Vector. The String-only formatData and
     * formatHeading leave whatever an earlier call stored here.
     */
    private Vector _selectedItems;
    /**
     * When true, OK still writes the dialog values into the Format objects but queues no update
     * worker, and the edit-heading OK changes nothing.
     */
    private boolean _bIsNewElement;

    /**
     * Created in the constructor, so the add and remove listener methods never see it null.
     */
    private SwingPropertyChangeSupport _changeSupport;
    private TabChangeListener _tabChangeListener;


  /**
   * A single handler serves both OK buttons and is the status listener for every worker it queues,
   * which is how workerSucceeded reaches the change listeners.
   */
  private ButtonEventHandler _buttonHandler = new ButtonEventHandler();
  /**
   * Extends WorkerStatusAdapter so that passing it to queueWorker gets it the worker's completion
   * callbacks; only the success callback is overridden.
   */
  private class ButtonEventHandler extends WorkerStatusAdapter
    implements ActionListener {
    public void actionPerformed(ActionEvent e) {

      String actionCommand = e.getActionCommand();
      Object[] values;


      // Font settings go in first and then the mask, both into the same Format objects, and only
      // after that are any updates queued. This way each worker sees the complete edit.
      if (actionCommand.equals(FormatUI._FORMAT_OK_BUTTON_ACTION)) {
        // apply the font and mask settings to every format in the vector
        _updateFontFormat();
        _updateMaskFormat();


        // One worker is queued per format, so a multi-item OK can bring several formatChange
        // events.
        if ((_bIsNewElement == false) && (_formatVector != null)) {
          for (int x = 0; x < _formatVector.size(); x++) {
            // Worker arguments are the worksheet and the element to update, in that order.
            values = new Object[] {
                       _worksheet,
                       _formatVector.elementAt(x)
                     };
              // Passing this handler as the listener makes workerSucceeded run when the update
              // completes.
              _context.queueWorker("Update WorksheetElement", values, this);
          }
        }

      } else if (actionCommand.equals(FormatUI._EDITHEADING_OK_BUTTON_ACTION)) {
        // retrieve the newly entered display name
        String newDisplayName = _editTextField.getText();
        // A rename applies only to the first selected item.
        DiscoElement discoElement =
          (DiscoElement) _selectedItems.elementAt(0);

        if (_bIsNewElement == false) {
          // Checked in this order. An element of none of the three types is not updated.
          if (discoElement instanceof WorksheetCalculation) {
            // The new name is set on the copy, and the copy is what gets queued.
            WorksheetCalculation updateElement =
            (WorksheetCalculation) ((WorksheetCalculation) discoElement).copy();

            // rename the display name
            updateElement.setDisplayName(newDisplayName);
            // trigger the update
            values = new Object[] {
                       _worksheet,
                       updateElement
                     };
            _context.queueWorker("Update WorksheetElement", values, this);
          } else
          if (discoElement instanceof WorksheetEULItem) {
            // EUL items are renamed through their heading, not their display name. This matches
            // editHeading, which fills the field from getHeading for items.
            WorksheetEULItem updateElement =
            (WorksheetEULItem) ((WorksheetEULItem) discoElement).copy();

            // rename the heading
            updateElement.setHeading(newDisplayName);
            // trigger the update
            values = new Object[] {
                       _worksheet,
                       updateElement
                     };
            _context.queueWorker("Update WorksheetElement", values, this);
          } else
          if (discoElement instanceof WorksheetPercentage) {
            WorksheetPercentage updateElement =
            (WorksheetPercentage) ((WorksheetPercentage) discoElement).copy();

            // rename the display name
            updateElement.setDisplayName(newDisplayName);
            // trigger the update
            values = new Object[] {
                       _worksheet,
                       updateElement
                     };
            _context.queueWorker("Update WorksheetElement", values, this);
          }
        }
      }

    }

    /**
     * The listeners receive whatever WorkerUtils reports as the worker's main result.
     */
    public void workerSucceeded(InvocationContext invocationContext) {
      if (_changeSupport != null) {
        _changeSupport.firePropertyChange(PROPERTY_FORMAT_CHANGE,
                                          null,
                                          WorkerUtils.getMainResult(invocationContext));
      }
    }

  }

  /**
   * Only loads the translated labels and prepares change support; no dialog opens until one of the
   * entry methods is called.
   */
  public FormatUI(UIContext context, Worksheet worksheet, boolean bIsNewElement) {

    _context = context;
    _worksheet = worksheet;
    _bIsNewElement = bIsNewElement;

    _initResourceStrings();
    _changeSupport = new SwingPropertyChangeSupport(this);
  }


    // Format Data frame
    public void formatData(String title) {
      // Edits a single blank Format from the model factory and always shows the format tab
      // together with the number tab.
      Format format =
        _context.getModelFactory().createFormat();
      _singleElement = true;
      // The existing Vector is emptied instead of replaced, so a caller still holding it from
      // getFormat sees the new contents.
      if (_formatVector == null) {
        _formatVector = new Vector();
      } else {
        _formatVector.removeAllElements();
      }
      _formatVector.addElement(format);
      _showTabbedPane(title, new Integer[] {FORMAT_PAGE, NUMBER_PAGE});
    }

    // Format Heading frame
    public void formatHeading(String title) {

      // Like formatData(String), a single blank Format, but shown in the font-only dialog.
      Format format =
        _context.getModelFactory().createFormat();
      _singleElement = true;
      if (_formatVector == null) {
        _formatVector = new Vector();
      } else {
        _formatVector.removeAllElements();
      }
      _formatVector.addElement(format);
      _showDialog(title);
    }


  // format heading
  public void formatHeading(Vector selectedItems, String title)  {
    Object layoutElement;

    WorksheetItem wsItem;
    if (_formatVector == null) {
      _formatVector = new Vector();
    } else {
      _formatVector.removeAllElements();
    }
    // Forces the font-only dialog. It is set when the item types differ, when any item is a data
    // point, or when an item is not a WorksheetItem.
    boolean bDifferentTypes = false;
    // Type string of the current item. An item that is not a WorksheetItem leaves the previous
    // item's value in place.
    String value = new String();
    String sCurrentType = new String();
    Object formatType = null;

    _selectedItems = selectedItems;

    int c = _selectedItems.size();
    _singleElement = (c==1);

    // access admin setting and add to vector
    // if more than one type then default to Format Pane
    Format format = null;
    for (int i = 0; i < c; i++) {
      layoutElement = selectedItems.elementAt(i);

      // Each heading gets a copy of its repository's default heading format. Layout elements are
      // tested before totals and percentage totals.
      if (selectedItems.elementAt(i)
          instanceof WorksheetLayoutElement) {
        format = (Format)((WorksheetLayoutElement)
                        layoutElement).getHeadingFormatRepository().getDefaultFormat().copy();
      } else if (selectedItems.elementAt(i)
                 instanceof WorksheetTotal) {
        format = (Format)((WorksheetTotal) layoutElement).getHeadingFormatRepository().getDefaultFormat().copy();
      } else if (selectedItems.elementAt(i)
                 instanceof WorksheetPercentageTotal) {
        format = (Format)((WorksheetPercentageTotal) layoutElement).getHeadingFormatRepository().getDefaultFormat().copy();
      }
      _formatVector.addElement(format);

      // question: is this worksheetelement a worksheetitem and
      //           a data point? headings cannot be formatted
      //           as text if it exists as a data point.
      if (layoutElement instanceof WorksheetItem) {
        wsItem = (WorksheetItem) layoutElement;
        // The string is compared later against forms such as "class java.util.Date" and "class
        // java.lang.String".
        value = wsItem.getType().toString();

        if (wsItem.isDataPoint()) {
          bDifferentTypes = true;
        }

      } else {
        // shouldn't get here
        bDifferentTypes = true;
      }

      // The first item sets the reference type and any later mismatch marks the selection as
      // mixed. For Date, Date, String the third item sets bDifferentTypes.
      if (i == 0) {
        sCurrentType = value;
      } else if (!value.equals(sCurrentType))  {
        bDifferentTypes = true;
      }
    }

    // this layout type only gets the plain format dialog
    if (_worksheet.getLayout().getLayoutType() == 1101) {
       // This check comes after the loop, so _formatVector is already filled and OK still applies
       // the font settings to every heading.
       _showDialog(title);
      return;
    }

    // An unmixed selection gets a second tab chosen by type string. Date gives the date page and
    // String the text page. Anything else gives the number page, including the empty string left
    // when no item set a type.
    if (bDifferentTypes) {
      // show dialog only
      _showDialog(title);

    } else {
      // if class java.util.Date type then show date otherwise number

      if (sCurrentType.equals("class java.util.Date"))
         _showTabbedPane(title, new Integer[] {FORMAT_PAGE, DATE_PAGE});
      else if (sCurrentType.equals("class java.lang.String"))
         _showTabbedPane(title, new Integer[] {FORMAT_PAGE, TEXT_PAGE});
      else
         _showTabbedPane(title, new Integer[] {FORMAT_PAGE, NUMBER_PAGE});
    }
  }


  // format data
  public void formatData(Vector selectedItems, String title)  {

    // Unlike formatHeading, this path adds a Format only for element kinds it recognises, so
    // _formatVector can have fewer entries than the selection.
    WorksheetLayoutElement layoutElement;
    Format format;
    _selectedItems = selectedItems;
    String value = "";
    int c = selectedItems.size();
    _singleElement = (c==1);
    String sCurrentType = new String();
    boolean bDifferentTypes = false;
    if (_formatVector == null) {
      _formatVector = new Vector();
    } else {
      _formatVector.removeAllElements();
    }
    // Slot 0 stays FORMAT_PAGE; slot 1 is overwritten below once the shared type is known.
    Integer[] displayFormat = new Integer[]{FORMAT_PAGE, NUMBER_PAGE};

    // access admin setting and add to vector
    // if more than one type then default to Format Pane
    for (int i = 0; i < c; i++) {

      WorksheetElement wsElement =
        (WorksheetElement) selectedItems.elementAt(i);

      // Percentages are tested before plain items, so they count as Float whatever their item type
      // is.
      if (wsElement instanceof WorksheetLayoutElement) {
        layoutElement = (WorksheetLayoutElement) wsElement;
        format = (Format)layoutElement.getDataFormatRepository().getDefaultFormat().copy();
        _formatVector.addElement(format);

        if (layoutElement instanceof WorksheetPercentage) {
          value = "class java.lang.Float";
        } else if (layoutElement instanceof WorksheetItem) {
          value = ((WorksheetItem)layoutElement).getType().toString();
        }

      } else if (wsElement instanceof WorksheetPercentageTotal) {
        format = (Format)((WorksheetPercentageTotal)
                          wsElement).getDataFormatRepository().getDefaultFormat().copy();
        _formatVector.addElement(format);
        value = "class java.lang.Float";

      } else if (wsElement instanceof WorksheetTotal) {
        format = (Format)((WorksheetTotal)
                          wsElement).getDataFormatRepository().getDefaultFormat().copy();
        _formatVector.addElement(format);
        value = "class java.lang.Float";
      }

      // The same first-item reference and mismatch rule as in formatHeading.
      if (i == 0) {
        sCurrentType = value;
      } else if (!value.equals(sCurrentType))  {
        bDifferentTypes = true;
      }
    }

    if (bDifferentTypes) {
      // Mixed selections use the translated Format Data title, not the caller's title.
      _showDialog(_FORMAT_DATA);

    } else {
      // if class java.util.Date type then show date otherwise number
      if (sCurrentType.equals("class java.util.Date")) {
         displayFormat[1] = DATE_PAGE;

      } else if (sCurrentType.equals("class java.lang.String")) {
         displayFormat[1] = TEXT_PAGE;
      } else {
         displayFormat[1] = NUMBER_PAGE;
      }
      // For example, three Date items give {FORMAT_PAGE, DATE_PAGE}.
      _showTabbedPane(title, displayFormat);

    }
  }



  // edit heading
  public void editHeading(Vector selectedItems) {

    String displayName;
    String sType = new String();
    String description;

    _selectedItems = selectedItems; // selected
    // Only the first selected item is shown. The cast on the next line throws ClassCastException
    // if that item is not a WorksheetLayoutElement.
    DiscoElement discoElement = (DiscoElement) _selectedItems.elementAt(0);
    displayName = ((WorksheetLayoutElement)discoElement).getDisplayName();
    String sDisplayFormat = new String();

    // get the type
    if (discoElement instanceof WorksheetPercentage) {
      // A percentage is presented as a number, and its display name also fills the edit field.
      sType = "class java.lang.Float";
      sDisplayFormat = ((WorksheetLayoutElement)discoElement).getDisplayName();

    } else if (discoElement instanceof WorksheetItem) {
      // Items fill the edit field from their heading. Other elements leave the field empty and the
      // type label blank.
      sType = ((WorksheetItem) discoElement).getType().toString();
      sDisplayFormat = ((WorksheetLayoutElement)discoElement).getHeading();

    }

    description = ((WorksheetLayoutElement)discoElement).getDescription();

    String sTypeString = new String();
    // Maps the type string to a translated label. For example, "class java.util.Date" shows _DATE,
    // and unknown types show nothing.
    if (sType.equals("class java.lang.Float")){
       sTypeString = _NUMBER;
    } else if (sType.equals("class java.util.Date")) {
       sTypeString = _DATE;
    } else if (sType.equals("class java.lang.String")) {
       sTypeString = _TEXT;
    }
    _showEditHeadingDialog(displayName, sTypeString, sDisplayFormat, description);
  }

    // show font panel
    private void _showDialog(String sTitle) {
      DialogButtonBar dbbButtons = new DialogButtonBar();
      dbbButtons.setBorder(_sBorderButtons);

      // The help button is registered with the context for this dialog and unregistered right
      // after showDialog returns.
      JButton bHelp = _context.createPushButton("Help UI", "2getdat6.htm#1023154");
      dbbButtons.add(bHelp, DialogButtonBar.CONSTRAINT_HELP);
      dbbButtons.add(DiscoUIUtils.createButton(_CANCEL,
                                           _CANCEL,
                                           null,
                                           DiscoUIUtils.getWindowCloser()),
                                           DialogButtonBar.CONSTRAINT_CANCEL);
      //_OK is the closer
      if (_formatOKButton == null)
        _formatOKButton =
        DiscoUIUtils.createButton(_OK,
                                  _FORMAT_OK_BUTTON_ACTION,
                                  null,
                                  DiscoUIUtils.getWindowCloser());

      dbbButtons.add(_formatOKButton, DialogButtonBar.CONSTRAINT_YES);
      // Removing before adding keeps the handler registered once. A second registration would run
      // actionPerformed twice and queue every update twice.
      _formatOKButton.removeActionListener(_buttonHandler);
      _formatOKButton.addActionListener(_buttonHandler);
      // With no mask panes, _updateMaskFormat writes nothing, so this dialog changes only font,
      // colour, alignment and style.
      _numberFormatPane = null;
      _dateFormatPane = null;
      _textPane = null;

      JPanel jpPane = _createFontFormatPanel();

      // Escape acts like Cancel and closes the dialog without running the OK handler.
      DiscoUIUtils.registerEscapeCancel(jpPane,
                                        _CANCEL,
                                        DiscoUIUtils.getWindowCloser());


      DiscoUIUtils.showDialog(_context.getSessionUI().getFrame(),
                              sTitle,      // dialog title
                              jpPane,    // main component
                              dbbButtons,  // button bar
                              _formatOKButton,
                              null,        // default focus: use main component
                              0,
                              _context);
      _context.removePushButton("Help UI", bHelp);
    }

    // show tabbed pane panel
    private void _showTabbedPane(String sTitle, Integer[] displayFormat) {
      DialogButtonBar dbbButtons = new DialogButtonBar();
      dbbButtons.setBorder(_sBorderButtons);

      // The provider reads the selected tab's title when help is requested, so the help topic
      // follows the visible tab.
      FormatContextHelpStringProvider cshelp =
        new FormatContextHelpStringProvider();
      JButton bHelp = _context.createPushButton("Help UI", cshelp);
      dbbButtons.add(bHelp, DialogButtonBar.CONSTRAINT_HELP);
      dbbButtons.add(DiscoUIUtils.createButton(_CANCEL,
                                           _CANCEL,
                                           null,
                                           DiscoUIUtils.getWindowCloser()),
                                           DialogButtonBar.CONSTRAINT_CANCEL);
      //_OK is the closer
      if (_formatOKButton == null)
        _formatOKButton =
        DiscoUIUtils.createButton(_OK,
                                  _FORMAT_OK_BUTTON_ACTION,
                                  null,
                                  DiscoUIUtils.getWindowCloser());

      dbbButtons.add(_formatOKButton, DialogButtonBar.CONSTRAINT_YES);
      // The same remove-then-add rule as in _showDialog, for the shared OK button.
      _formatOKButton.removeActionListener(_buttonHandler);
      _formatOKButton.addActionListener(_buttonHandler);

      // Also fills _formatPane and _fontPane and the mask pane for displayFormat[1].
      _tabFormatPane = _createTabbedPane(displayFormat);

      DiscoUIUtils.registerEscapeCancel(_tabFormatPane,
                                        _CANCEL,
                                        DiscoUIUtils.getWindowCloser());


      DiscoUIUtils.showDialog(_context.getSessionUI().getFrame(),
                              sTitle,      // dialog title
                              _tabFormatPane,    // main component
                              dbbButtons,  // button bar
                              _formatOKButton,
                              null,        // default focus: use main component
                              6,
                              _context);
      _context.removePushButton("Help UI", bHelp);
    }

    // create panel that encompasses font details panel
    private JPanel _createFontFormatPanel() {
      // The font page sits alone on the west side of a BorderLayout.
      JPanel jpPane = new JPanel();
      jpPane.setLayout(new BorderLayout());
      // format page
      jpPane.add("West", _createFormatPage());
      return jpPane;
    }

    // create tab folders
    private JTabbedPane _createTabbedPane(Integer[] displayFormat) {

      _formatPane = new JTabbedPane(SwingConstants.TOP);
      // Cleared first so that only the pane built below is non-null. _updateMaskFormat and the OK
      // path rely on this.
      _numberFormatPane = null;
      _dateFormatPane = null;
      _textPane = null;

      // show one format
      int nDisplayFormats = 1;
      String value = "";

      // A fresh Format's mask is used to hold the admin default mask of the first selected
      // element, which is passed to the mask page as its third argument.
      Format format = _context.getModelFactory().createFormat();
      FormatMask formatMask = format.getFormatMask();

      // From here on, format is the first Format being edited; its mask preloads the page.
      format = (Format)_formatVector.elementAt(0);

      WorksheetElement layoutElement = null;
      // Without a selection (the String-only entry points) one format is assumed and createPane
      // receives a null element.
      if (_selectedItems != null) {
        nDisplayFormats = _selectedItems.size();
        layoutElement =
          (WorksheetElement) _selectedItems.elementAt(0);

        if (layoutElement instanceof WorksheetLayoutElement) {
          formatMask.setValue((((WorksheetLayoutElement)layoutElement).getAdminDefaultFormatMask()));
        }
      }

      // Reference comparison against the page constants. Any other value builds no second tab.
      if (displayFormat[1] == NUMBER_PAGE) {
        _datepage = false;
        _numberpage = true;
        _numberFormatPane = (new NumberPage(_context)).createPane(layoutElement);

        // Only a single selection preloads the mask. With several, the page starts at its own
        // state and OK writes that one mask into every format.
        if (nDisplayFormats == 1)
        	_numberFormatPane.setFormatMask(
             NUMBER, format.getFormatMask(), formatMask);

        // Only the number case marks the format page as holding numeric data.
        FormatPage fmtPage = _createFormatPage();
        fmtPage.setIsNumericData(true);

        // The format page is always tab 0 and the type page tab 1; TabChangeListener and the help
        // provider depend on this order.
        _formatPane.addTab(_FORMAT_STRING, fmtPage);
        _formatPane.addTab(_NUMBER, _numberFormatPane);


      } else if (displayFormat[1] == DATE_PAGE) {
        _numberpage = false;
        _datepage = true;
        _dateFormatPane = (new DatePage(_context)).createPane(layoutElement);

        if (nDisplayFormats == 1)
          _dateFormatPane.setFormatMask(
                                        DATE,
                                        format.getFormatMask(),
                                        formatMask);

        _formatPane.addTab(_FORMAT_STRING, _createFormatPage());
        _formatPane.addTab(_DATE, _dateFormatPane);

      } else if (displayFormat[1] == TEXT_PAGE) {
        _textPane = new TextPage(_context);

        if (nDisplayFormats == 1)
          _textPane.setFormatMask(format.getFormatMask());

        _formatPane.addTab(_FORMAT_STRING, _createFormatPage());
        _formatPane.addTab(_TEXT, _textPane);
      }


      // Each call builds a new pane and listener. cleanup removes only the latest pair.
      _tabChangeListener = new TabChangeListener();
      _formatPane.addChangeListener(_tabChangeListener);
      return _formatPane;
    }



    // format font and general tab
    // create and populate font format panel
    private FormatPage _createFormatPage() {

      // Each call replaces _fontPane, so _updateFontFormat reads the page from the dialog that was
      // built last.
      _fontPane = new FormatPage();
      _fontPane.setAlignmentButtonMask(478);

      _fontPane.setBorder(new EmptyBorder(6, 6, 6, 6));
      _fontPane.setLocale(_context.getLocale());
      _fontPane.setWidthVisible(false);
      // 0xF is 1|2|4|8: Font.BOLD, Font.ITALIC, underline 4 and strikethrough 8, the same bits
      // used below.
      _fontPane.setStyleButtonMask(0xF);  /* check all styles */

      // With several formats the page keeps its defaults, and OK then writes those values to every
      // format.
      if (_singleElement) {
        // general format
        Format format = (Format) _formatVector.elementAt(0);
        DiscoFont f = format.getFont();

        // font
        _fontPane.setCurrentFont(DiscoUIUtils.convertDiscoFontToAwt(f));
        _fontPane.setFontColor(DiscoUIUtils.convertDiscoColorToAwt(format.getForegroundColor()));
        _fontPane.setFontBackgroundColor(DiscoUIUtils.convertDiscoColorToAwt(format.getBackgroundColor()));

        // map the model alignment onto the font page alignment
        switch (format.getHorizontalAlignment()) {
          // Model horizontal values map to page values as 1→2, 2→0, 3→4, and anything else→10.
          // _updateFontFormat maps them back, so for example 3 becomes 4 and then 3 again.
          case 1:
            _fontPane.setFontHorizontalAlignment(2);
            break;

          case 2:
            _fontPane.setFontHorizontalAlignment(0);
            break;

          case 3:
            _fontPane.setFontHorizontalAlignment(4);
            break;

          default:
            _fontPane.setFontHorizontalAlignment(10);
            break;
        }

        switch (format.getVerticalAlignment()) {
          // Model vertical values map as 1→1, 2→0, 3→3, and anything else→0. The reverse map turns
          // page 0 back into 2.
          case 1:
            _fontPane.setFontVerticalAlignment(1);
            break;

          case 2:
            _fontPane.setFontVerticalAlignment(0);
            break;

          case 3:
            _fontPane.setFontVerticalAlignment(3);
            break;

          default:
            _fontPane.setFontVerticalAlignment(0);
            break;
        }

        // style
        // bold italic underline strikeout
        if (f.isItalic()) {
          // Each flag is an independent bit, so the style passed below is their OR.
          STYLE_ITALIC = Font.ITALIC;
        } else {
          STYLE_ITALIC = 0;
        }

        if (f.isBold()) {
          STYLE_BOLD = Font.BOLD;
        } else {
          STYLE_BOLD = 0;
        }

        if (format.isStrikeout()) {
          STYLE_STRIKETHROUGH = 8;
        } else {
          STYLE_STRIKETHROUGH = 0;
        }

        if (format.isUnderline()) {
          STYLE_UNDERLINE = 4;
        } else {
          STYLE_UNDERLINE = 0;
        }

        // For example, bold, italic and underlined gives 1|2|4 = 7.
        _fontPane.setFontStyle(STYLE_ITALIC | STYLE_BOLD |
                              STYLE_STRIKETHROUGH | STYLE_UNDERLINE);

        // Word wrap is copied directly, and _updateFontFormat copies it back.
        _fontPane.setWordWrap(format.isWordWrap());
       }
        return _fontPane;
    }


    // update vector
    private void _updateMaskFormat() {

      // Each Format's own mask is passed to the single non-null pane. When all panes are null, as
      // in the font-only dialog, masks stay unchanged.
      for (int x = 0; x < _formatVector.size(); x++) {
        Format format = (Format) _formatVector.elementAt(x);

            if (_numberFormatPane != null) {
              _numberFormatPane.getFormatMask(NUMBER, format.getFormatMask());

            } else if (_dateFormatPane != null) {
              _dateFormatPane.getFormatMask(DATE, format.getFormatMask());

            } else if (_textPane != null)  {
              _textPane.getFormatMask(format.getFormatMask());
            }
      }
    }

    // update vector
    private void _updateFontFormat() {

      // Every format receives the same page values, so editing several items gives them identical
      // font settings.
      for (int x = 0; x < _formatVector.size(); x++) {
        Format format = (Format) _formatVector.elementAt(x);
        //  get font details
          Font fontPaneFont = _fontPane.getCurrentFont();
          Color fontColor;
          // The model font carries only bold, italic, size and name. Underline and strikeout are
          // set separately below from the style bits.
          format.setFont(_context.getModelFactory().createDiscoFont(
                             fontPaneFont.isBold(),
                             fontPaneFont.isItalic(),
                             fontPaneFont.getSize(),
                             fontPaneFont.getName()));
          fontColor = _fontPane.getFontColor();
          format.setForegroundColor(_context.getModelFactory().createDiscoColor(
                             fontColor.getRed(),
                             fontColor.getGreen(),
                             fontColor.getBlue()));
          // The background colour is read from the page and stored the same way as the foreground
          // colour.
          fontColor = _fontPane.getFontBackgroundColor();
          format.setBackgroundColor(_context.getModelFactory().createDiscoColor(
                             fontColor.getRed(),
                             fontColor.getGreen(),
                             fontColor.getBlue()));

          // map the font page alignment back onto the model alignment
          switch (_fontPane.getFontHorizontalAlignment()) {
            // Reverse of the mapping in _createFormatPage: page 0→2, 2→1, 4→3, 10→4. Page value
            // 100 also gives 1, and any other gives 4.
            case 0:
              format.setHorizontalAlignment(2);
              break;
            case 2:
              format.setHorizontalAlignment(1);
              break;
            case 4:
              format.setHorizontalAlignment(3);
              break;
            case 10:
              format.setHorizontalAlignment(4);
              break;
            case 100:
              format.setHorizontalAlignment(1);
              break;
            default:
              format.setHorizontalAlignment(4);
              break;
          }

          switch (_fontPane.getFontVerticalAlignment()) {
            // Page 0→2, 1→1, 3→3, and any other→2.
            case 0:
              format.setVerticalAlignment(2);
              break;
            case 1:
              format.setVerticalAlignment(1);
              break;
            case 3:
              format.setVerticalAlignment(3);
              break;
            default:
              format.setVerticalAlignment(2);
              break;
          }

          // Tests the same bits that _createFormatPage set: 8 for strikethrough and 4 for
          // underline.
          if ((_fontPane.getFontStyle() & 8) != 0) {
            format.setStrikeout(true);
          } else {
            format.setStrikeout(false);
          }

          if ((_fontPane.getFontStyle() & 4) != 0) {
            format.setUnderline(true);
          } else {
            format.setUnderline(false);
          }
          // Word wrap is read directly from the page.
          format.setWordWrap(_fontPane.isWordWrap());
      }

    }

  // edit heading dialog
    private void _showEditHeadingDialog(String nameValue,
                                       String typeValue,
                                       String tempDisplayFormat,
                                       String description) {
      DialogButtonBar dbbButtons = new DialogButtonBar();
      dbbButtons.setBorder(_sBorderButtons);
      JButton bHelp = _context.createPushButton("Help UI", "2getdat6.htm#1023244");

      dbbButtons.add(bHelp, DialogButtonBar.CONSTRAINT_HELP);
      dbbButtons.add(DiscoUIUtils.createButton(_CANCEL,
                                           _CANCEL,
                                           null,
                                           DiscoUIUtils.getWindowCloser()),
                                           DialogButtonBar.CONSTRAINT_CANCEL);
      //_OK is the closer + perform Action
      _editOKButton =
        DiscoUIUtils.createButton(_OK,
                                  _EDITHEADING_OK_BUTTON_ACTION,
                                  null,
                                  DiscoUIUtils.getWindowCloser());

      // A new edit OK button is made on every call, so the single addActionListener below does not
      // register the handler twice on one button.
      dbbButtons.add(_editOKButton, DialogButtonBar.CONSTRAINT_YES);

      // The panel has to be built before showDialog because building it creates _editTextField,
      // which showDialog gives the initial focus.
      JPanel jpPane = _createItemPropertiesPanel(nameValue, typeValue, tempDisplayFormat, description);
      _editOKButton.addActionListener(_buttonHandler);


      DiscoUIUtils.registerEscapeCancel(jpPane,
                                        _CANCEL,
                                        DiscoUIUtils.getWindowCloser());


      // This dialog's title is always the translated Edit Display title.
      DiscoUIUtils.showDialog(_context.getSessionUI().getFrame(),
                              _EDIT_DISPLAY,       // dialog title
                              jpPane,              // main component
                              dbbButtons,          // button bar
                              _editOKButton,
                              _editTextField,      // default focus: the display name field
                              5,
                              _context);
      _context.removePushButton("Help UI", bHelp);
    }


    // panel property (edit heading of row/column display)
    private JPanel _createItemPropertiesPanel(String sNameValue,
                                                  String sTypeValue,
                                                  String sDisplayFormat,
                                                  String sDescription) {
      JLabel labelName = new JLabel(_NAME);
      JLabel nameFillLabel = new JLabel();
      // Each of the four arguments is trimmed, so none may be null.
      nameFillLabel.setText(sNameValue.trim());

      JLabel labelType = new JLabel(_TYPE);
      JLabel typeFillLabel = new JLabel();
      typeFillLabel.setText(sTypeValue.trim());

      // The mnemonic key is taken from the translated label and the marker is stripped from the
      // shown text. setLabelFor then makes that key move focus to the text field.
      int nDNameMnemon = StringUtils.getMnemonicKeyCode(_DISPLAY_NAME);
      String sDNameNoMnemonic = StringUtils.stripMnemonic(_DISPLAY_NAME);

      JLabel labelDisplayName = new JLabel(sDNameNoMnemonic);
      _editTextField = new SingleLineTextField(15);
      labelDisplayName.setLabelFor(_editTextField);
      labelDisplayName.setDisplayedMnemonic(nDNameMnemon);
      _editTextField.setText(sDisplayFormat.trim());
      // Selecting all text means the user's first keystroke replaces the current name.
      _editTextField.selectAll();


      // description
      MultiLineLabel descriptionArea = DiscoUIUtils.createMultiLineLabel(WordWrapper.getTextWrapper(),
                                                   "\n\n");
      descriptionArea.setBorder(BorderFactory.createTitledBorder(_DESCRIPTION));
      // Minimum, preferred and maximum are all two rows, so the area does not grow with long
      // descriptions.
      descriptionArea.setPreferredRows(2);
      descriptionArea.setMinimumRows(2);
      descriptionArea.setMaximumRows(2);

      descriptionArea.setText(sDescription.trim());
      // The same trimmed description is also set as the tooltip.
      descriptionArea.setToolTipText(sDescription.trim());

      Container propertyPanel = new JPanel();
      propertyPanel.setLayout(new PreferredGridLayout(propertyPanel,
                                                            0,
                                                            2,
                                                            9,
                                                            9,
                                                            -1,
                                                            1));
      // Components are added in label/value order: name, type, and then the editable display name.
      propertyPanel.add(labelName);
      propertyPanel.add(nameFillLabel);
      propertyPanel.add(labelType);
      propertyPanel.add(typeFillLabel);
      propertyPanel.add(labelDisplayName);
      propertyPanel.add(_editTextField);

      // The property grid is at the top and the description fills the centre.
      JPanel jpPane = new JPanel(DiscoUIUtils.createBorderGapLayout());
      jpPane.setBorder(new EmptyBorder(10, 10, 10, 10));
      jpPane.add(propertyPanel, BorderLayout.NORTH);
      jpPane.add(descriptionArea, BorderLayout.CENTER);

      return jpPane;
    }

  /**
   * Registers a listener that is notified when a format update has completed.
   **/
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // A null listener is ignored instead of being passed to the change support.
    if (listener != null) {
      _changeSupport.addPropertyChangeListener(listener);
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    // A null listener is ignored here as well.
    if (listener != null) {
      _changeSupport.removePropertyChangeListener(listener);
    }
  }

  /**
   * Returns the live Vector that the next entry call empties and refills, not a snapshot.
   */
  public Vector getFormat()  {
    return _formatVector;
  }


  /**
   * Releases the listeners and tab components held by this UI.
   */
   public void cleanup() {

     // The tab pane is emptied only when a tab listener is present. _formatPane and _tabFormatPane
     // are the same object after _createTabbedPane, so it is emptied twice.
     if (_formatPane != null) {
       if (_tabChangeListener != null) {
         _formatPane.removeChangeListener(_tabChangeListener);
         _formatPane.removeAll();
         _formatPane = null;
         _tabChangeListener = null;
       }
     }

     // Detaches the shared handler so that the buttons no longer reach this instance.
     if (_editOKButton != null) {
       _editOKButton.removeActionListener(_buttonHandler);
     }

     if (_formatOKButton != null) {
       _formatOKButton.removeActionListener(_buttonHandler);
     }

     // Clears the tab pane reference read by FormatContextHelpStringProvider.
     if (_tabFormatPane != null) {
       _tabFormatPane.removeAll();
       _tabFormatPane = null;
     }


   }

  /**
   * Looks up every label through the context. The help label also has its mnemonic marker
   * stripped.
   */
  private void _initResourceStrings() {
    _CANCEL = _context.getTranslatedString("COMMON.CANCEL");
    _OK = _context.getTranslatedString("COMMON.OK");
    _FORMAT_DATA = _context.getTranslatedString("FORMAT.FORMAT_DATA");
    _FORMAT_HEADING = _context.getTranslatedString("FORMAT.FORMAT_HEADING");
    _EDIT_DISPLAY = _context.getTranslatedString("FORMAT.EDIT_DISPLAY_TITLE");
    _FORMAT_TOTALS = _context.getTranslatedString("FORMAT.FORMAT_TOTALS");
    _FORMAT_PERCENTAGES = _context.getTranslatedString("FORMAT.FORMAT_PERCENTAGES");
    _NAME = _context.getTranslatedString("FORMAT.ITEM_NAME");
    _TYPE = _context.getTranslatedString("FORMAT.ITEM_TYPE");
    _DESCRIPTION = _context.getTranslatedString("FORMAT.DESCRIPTION");
    _DISPLAY_NAME = _context.getTranslatedString("FORMAT.ITEM_DISPLAY_NAME");
    _NUMBER = _context.getTranslatedString("FORMAT.NUMBER");
    _DATE = _context.getTranslatedString("FORMAT.DATE");
    _TEXT = _context.getTranslatedString("FORMAT.TEXT");
    _FORMAT_STRING = _context.getTranslatedString("FORMAT.TITLE_FORMAT");
    _HELP = StringUtils.stripMnemonic(_context.getTranslatedString("FORMAT.HELP"));
    _FORMAT_FONT = _context.getTranslatedString("FORMAT.FONT");
  }


  /**
   * When the second tab is selected, copies the format tab's current font, colours, alignment and
   * style into that page's preview, so edits made on tab 0 show there.
   */
  class TabChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {
      // Only selecting index 1 triggers the copy; moving back to tab 0 does nothing.
      if (((JTabbedPane) e.getSource()).getSelectedIndex() == 1) {
        FormatPage activeComponent =
            (FormatPage) ((JTabbedPane) e.getSource()).getComponentAt(0);

        if (((JTabbedPane) e.getSource()).getComponentAt(1) instanceof BaseFormatComponent) {
          BaseFormatComponent baseFormatComponent =
          (BaseFormatComponent) ((JTabbedPane) e.getSource()).getComponentAt(1);

          DiscoFontPreviewArea sampleLabel = baseFormatComponent.getPreviewArea();

          Font fontPreview = activeComponent.getCurrentFont();
          if (activeComponent.isActualFontSizeUsed() == false) {
            if (fontPreview != null) {
              // When the actual size is not used, the preview keeps the name and style but uses 12
              // points. For example, a 20-point bold font previews as bold at 12.
              fontPreview = new Font(fontPreview.getName(), fontPreview.getStyle(), 12);
            }
          }

          // A text page leaves both flags unchanged, so this branch only changes the preview after
          // a number or date page.
          if (_numberpage) {
            sampleLabel.setIsNumericData(true);
          } else if (_datepage) {
            sampleLabel.setIsNumericData(false);
          }

          baseFormatComponent.updatePreviewArea(
                          fontPreview,
                          activeComponent.getFontColor(),
                          activeComponent.getFontBackgroundColor(),
                          activeComponent.getFontHorizontalAlignment(),
                          activeComponent.getFontVerticalAlignment(),
                          activeComponent.getFontStyle());

        } else if (((JTabbedPane) e.getSource()).getComponentAt(1) instanceof TextPage) {
          TextPage textpage =
          (TextPage) ((JTabbedPane) e.getSource()).getComponentAt(1);

          // The text page branch uses the same 12-point substitution but sets no numeric flag.
          Font fontPreview = activeComponent.getCurrentFont();
          if (activeComponent.isActualFontSizeUsed() == false) {
            if (fontPreview != null) {
              fontPreview = new Font(fontPreview.getName(), fontPreview.getStyle(), 12);
            }
          }

          textpage.updatePreviewArea(
         fontPreview,
                          activeComponent.getFontColor(),
                          activeComponent.getFontBackgroundColor(),
                          activeComponent.getFontHorizontalAlignment(),
                          activeComponent.getFontVerticalAlignment(),
                          activeComponent.getFontStyle());
        }
      }
    }
  }

/**
 * Context help String provider for the format help button
 */
  public class FormatContextHelpStringProvider implements HelpConstants {

     /**
      * Uses the selected tab's title as the help context, except that the format tab maps to the
      * font topic. It reads _tabFormatPane, which only _showTabbedPane sets.
      */
     public String getContextString() {
       String s = _tabFormatPane.getTitleAt(_tabFormatPane.getSelectedIndex());
       if (s.equals(_FORMAT_STRING)) {
         return _FORMAT_FONT;
       } else {
         return s;
       }
    }
  }

}
