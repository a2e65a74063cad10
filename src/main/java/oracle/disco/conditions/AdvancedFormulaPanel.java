/*
 * Extends the simple formula panel with buttons that build a condition tree in the constraint
 * builder: add a new item, join the selection with AND or OR, delete it, and restore deleted
 * parts. The panel listens to the builder for its selection count and restore state to enable
 * those buttons, and to formulaText changes from other sources to show the generated text in a
 * two-row label. The two button bars get paired layouts so their buttons come out the same width.
 * propertyChange touches the buttons, so it relies on createButtonArea having run before builder
 * events arrive.
 */
package oracle.disco.conditions;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.border.UIBorderFactory;
import oracle.bali.ewt.button.ButtonBar;
import oracle.bali.ewt.layout.EqualColumnLayout;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.disco.conditions.constraint.DiscoConstraintBuilder;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * The panel for the advanced formula editor.
 *
 * @see oracle.disco.conditions.EditConditionContext
 * @see oracle.disco.conditions.constraint.DiscoConstraintBuilder
 */
public class AdvancedFormulaPanel extends SimpleFormulaPanel
{
  public AdvancedFormulaPanel(EditConditionContext ctx)
  {
    super(ctx);
    UIContext uic = ctx.getUIContext();
    // Replaces the context's help text with the advanced variant, looked up by key through the UI
    // context.
    ctx.setHelpText(uic.getTranslatedString(_ADVANCED_HELP));
  }
  public void propertyChange(PropertyChangeEvent evt)
  {
    Object src = evt.getSource();
    String propName = evt.getPropertyName();
    // Builder events drive button state, while a formulaText change from any other source
    // refreshes the SQL label; every event then goes on to the superclass regardless.
    if (src == getContext().getConstraintBuilder()) {
      if ("selectionCount".equals(propName)) {
        // Any selection count above zero enables AND, OR and Delete; a count of zero disables all
        // three.
        int ct = ((Integer)evt.getNewValue()).intValue();
        _enableSelectionButtons(ct > 0);
      }
      else if ("canRestoreNodes".equals(propName)) {
        // A new value of Boolean.TRUE enables both Undo and Delete, and anything else, null
        // included, disables them, so Delete can also change here apart from the selection count.
        _undoButton.setEnabled(evt.getNewValue() == Boolean.TRUE);
        _deleteButton.setEnabled(evt.getNewValue() == Boolean.TRUE);
      }
    }
    else if (propName.equals("formulaText")) {
      // The new value is cast to String and shown as is.
      _sql.setText(((String)evt.getNewValue()));
    }
    super.propertyChange(evt);
  }
  protected JComponent createButtonArea()
  {
    JPanel  panel = new JPanel(new BorderLayout());
    JPanel  inner;
    UIContext uic = getContext().getUIContext();

    // create the buttons
    ButtonListener  listener = new ButtonListener();
    // All five buttons share one listener, which dispatches on the event source.
    String label = uic.getTranslatedString(_NEW_ITEM_LABEL);
    _newButton = DiscoUIUtils.createButton(label, label, null, listener);
    label = uic.getTranslatedString(_AND_LABEL);
    _andButton = DiscoUIUtils.createButton(label, label, null, listener);
    label = uic.getTranslatedString(_OR_LABEL);
    _orButton = DiscoUIUtils.createButton(label, label, null, listener);
    label = uic.getTranslatedString(_DELETE_LABEL);
    _deleteButton = DiscoUIUtils.createButton(label, label, null, listener);
    label = uic.getTranslatedString(_UNDO_LABEL);
    _undoButton = DiscoUIUtils.createButton(label, label, null, listener);
    // Undo starts disabled until the builder reports canRestoreNodes as true.
    _undoButton.setEnabled(false);

    Container toppanel, bottompanel;
    toppanel    = new ButtonBar(1);
    bottompanel = new ButtonBar(1);

    // Each layout uses the wider cell size of the two button bars so that
    // the buttons of both bars get the same size. See
    // CoordinatingColumnLayout's getCellSize() method.
    CoordinatingColumnLayout toplayout, bottomlayout;
    toplayout = new CoordinatingColumnLayout(this);
    bottomlayout = new CoordinatingColumnLayout(this);
    // Each layout is pointed at the other bar, so each sizes its cells from the wider of the two
    // bars.
    toplayout.  _setHelperContainer(bottompanel);
    bottomlayout._setHelperContainer(toppanel);
    toppanel.setLayout(toplayout);
    bottompanel.setLayout(bottomlayout);

    inner = new JPanel();
    // The insert buttons sit in a titled group padded 4 pixels left and right; Delete and Undo sit
    // below it, outside the group, 3 pixels apart vertically.
    inner.setBorder(new CompoundBorder(
                  new TitledBorder(uic.getTranslatedString(_INSERT_LABEL)),
                  new EmptyBorder(0, 4, 0, 4)));

    toppanel.add(_newButton);
    toppanel.add(_andButton);
    toppanel.add(_orButton);
    inner.add(toppanel);

    bottompanel.add(_deleteButton);
    bottompanel.add(_undoButton);

    JPanel allbuttons = new JPanel(new BorderLayout(0, 3));
    allbuttons.add(inner, BorderLayout.NORTH);
    allbuttons.add(bottompanel, BorderLayout.SOUTH);

    // flow the whole container together
    panel.add(allbuttons, BorderLayout.NORTH);

    // Placing the block at NORTH of a BorderLayout keeps the buttons at their preferred height at
    // the top instead of stretching them.
    return panel;
  }
  protected JComponent createConstraintBuilderArea()
  {
    JComponent con = super.createConstraintBuilderArea();
    DiscoConstraintBuilder  cb = getContext().getConstraintBuilder();
    // The builder's minimum size is its preferred size plus 40 pixels of height: a preferred 200
    // by 100 gives a minimum of 200 by 140.
    Dimension d = cb.getPreferredSize();
    d.height += _EXTRA_FORMULA_PIXELS_Y;
    cb.setMinimumSize(d);
    // This registration is what routes the builder's selectionCount and canRestoreNodes events to
    // propertyChange.
    cb.addPropertyChangeListener(this);
    return con;
  }
  protected JComponent createSQLArea()
  {
    _sql = DiscoUIUtils.
      createMultiLineLabel(WordWrapper.getTextWrapper(), "");
    // The SQL label is fixed at two rows, one fewer than the help text, with preferred, minimum
    // and maximum all equal so it neither grows nor shrinks.
    _sql.setPreferredRows(_ADVANCED_HELP_ROW_COUNT - 1);
    _sql.setMinimumRows(_ADVANCED_HELP_ROW_COUNT - 1);
    _sql.setMaximumRows(_ADVANCED_HELP_ROW_COUNT - 1);
    _sql.setFont(new Font("SansSerif", 0, 10));
    _sql.setBorder(UIBorderFactory.getLoweredBevelBorder());
    return _sql;
  }
  protected int getHelpTextRowCount()
  {
    return _ADVANCED_HELP_ROW_COUNT;
  }

  // Package access to the new-item button.
  JButton __getNewButton()
  {
    return _newButton;
  }

  /**
   * Undo is not touched here; it follows canRestoreNodes only.
   */
  private void  _enableSelectionButtons(boolean how)
  {
    _andButton.setEnabled(how);
    _orButton.setEnabled(how);
    _deleteButton.setEnabled(how); 
  }

  class ButtonListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      Object src = evt.getSource();
      DiscoConstraintBuilder cb = getContext().getConstraintBuilder();
      // New builds a component from the builder's own factory and data descriptor provider, with
      // the other two arguments null, and adds it; AND and OR both call createAndOrOnSelection,
      // true for AND and false for OR, while Delete and Undo map to delete and restore.
      if (src == _newButton) {
        cb.addConstraintComponent(
          cb.getConstraintCompFactory().
            createConstraintComponent(cb.getDataDescriptorProvider(),
                                      null, null)
        );
      }
      else if (src == _andButton)
        cb.createAndOrOnSelection(true);
      else if (src == _orButton)
        cb.createAndOrOnSelection(false);
      else if (src == _deleteButton)
        cb.deleteSelectedComponents();
      else if (src == _undoButton)
        cb.restoreDeletedComponents();
    }
  }
  /**
   * Equal-column layout, built with 3, whose cell size is the wider of its own container's and a
   * helper container's cell size.
   */
  static class CoordinatingColumnLayout extends EqualColumnLayout
  {
    CoordinatingColumnLayout(AdvancedFormulaPanel panel)
    {
      super(3);
      owner = panel;  
    }
    private void  _setHelperContainer(Container helper)
    {
      _helper = helper;
    }
    protected Dimension getCellSize(Container ctr, boolean maximum)
    {
      Dimension ld = _getLocalCellSize(ctr, maximum);
      Dimension hd;
      if (_helper != null)
        hd = _getLocalCellSize(_helper, maximum);
      else
        hd = ld;

      // The wider width wins and its whole Dimension is used, height included: local 80x24 against
      // helper 95x22 gives 95x22, and on equal widths the helper's size is used.
      return ld.width > hd.width ? ld: hd;
    }
    private Dimension _getLocalCellSize(Container ctr, boolean maximum)
    {
      // Calls the inherited computation directly, so sizing the helper does not recurse back into
      // the overridden getCellSize.
      return super.getCellSize(ctr, maximum);
    }
    private AdvancedFormulaPanel  owner;
    private Container _helper;
  }

  private MultiLineLabel  _sql;
  private JButton _newButton;
  private JButton _andButton;
  private JButton _orButton;
  private JButton _undoButton;
  private JButton _deleteButton;

  /**
   * Row count for the help text; the SQL label uses one row fewer.
   */
  private static final int _ADVANCED_HELP_ROW_COUNT = 3;

  private static final String _NEW_ITEM_LABEL =
                        "CONDITIONS.NEW_ITEM_BUTTON";
  private static final String _AND_LABEL =
                        "CONDITIONS.AND_BUTTON";
  private static final String _OR_LABEL =
                        "CONDITIONS.OR_BUTTON";
  private static final String _UNDO_LABEL =
                        "CONDITIONS.UNDO_BUTTON";
  private static final String _DELETE_LABEL =
                        "CONDITIONS.DELETE_BUTTON";
  private static final String _ADVANCED_HELP =
                        "CONDITIONS.ADVANCED_HELP";
  private static final String _INSERT_LABEL =
                        "CONDITIONS.INSERT_LABEL";

  // this is in _pixels_ not percent
  private static final int _EXTRA_FORMULA_PIXELS_Y = 40;
}
