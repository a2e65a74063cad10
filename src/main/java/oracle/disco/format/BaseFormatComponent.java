/*
 * Shows a single-selection list of format categories on the left, the editor of the selected
 * category on the right, and a preview row beneath both. Every list element is cast to
 * FormatComponent, so the OneDModel passed to setModel must hold FormatComponent objects. A change
 * in list selection reaches _updateSelectedComponent through the shared Listener. That method
 * moves the property-change listener and the editor panel to the new component, refreshes the
 * preview and fires a "format" property change. Format changes inside the selected editor are
 * relayed through the same Listener, and getFormatMask/setFormatMask move FormatMask values
 * between callers and the list elements.
 */
package oracle.disco.format;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Format;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.model.OneDListModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.model.FormatMask;
import oracle.disco.ui.BugfixJScrollPane;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * Lays out a two-column grid: the labelled list in column 0, the editor panel in column 1, and the
 * sample row in row 2 across both columns.
 */
public class BaseFormatComponent extends LWComponent
  implements Accessible {

  /**
   * Name of the bound property this component fires when the selected format changes; the Listener
   * also watches for it on the selected FormatComponent.
   */
  public static final String PROPERTY_FORMAT = "format";

  /**
   * Property name from a FormatComponent that only refreshes the preview and is not re-fired.
   */
  public static final String CUSTOM_FORMAT = "custom";

  /**
   * formatStyle values. Neither mask method has a TEXT branch, so getFormatMask leaves the mask
   * untouched for it and setFormatMask selects row 0.
   */
  public static final String NUMBER = "number";

  public static final String DATE = "date";

  public static final String TEXT = "text";

  /**
   * With no model and no context, the list stays empty and the labels stay blank until setModel is
   * called.
   */
  public BaseFormatComponent() {
    this (null, null);
  }

  /**
   * Every field used by _updateSelectedComponent must exist before setSelectedIndex(1) runs near
   * the end, because that call fires the selection listener synchronously.
   */
  public BaseFormatComponent(OneDModel model, UIContext context) {
    _context = context;
    setBorder(new EmptyBorder(10, 10, 32, 10));
    // One Listener instance handles list selection, list focus and property changes from the
    // selected FormatComponent.
    Listener listener = new Listener(this);

    _formatListener = listener;
    _listLabel = new JLabel();
    _listLabel.setHorizontalAlignment(SwingConstants.LEFT);
    _list = new JList();
    _list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    _list.addListSelectionListener(listener);
    _list.addFocusListener(listener);
    _list.setCellRenderer(new FormatComponentRenderer(this));
    _list.setBorder(new EmptyBorder(0, 2, 2, 2));
    _listLabel.setLabelFor(_list);
    JComponent listScroller = new BugfixJScrollPane(_list);
    listScroller.setPreferredSize(new Dimension(129, 193));
    JPanel leftPanel = new JPanel(DiscoUIUtils.createBorderGapLayout());
    leftPanel.setBorder(new EmptyBorder(0, 0, 40, 0));

    leftPanel.add(_listLabel, BorderLayout.NORTH);
    leftPanel.add(listScroller, BorderLayout.CENTER);

    _right = new JPanel(DiscoUIUtils.createBorderGapLayout());
    _right.setPreferredSize(new Dimension(268, 253));
    _right.setBorder(new EmptyBorder(0, 15, 40, 0));

    setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = new Insets(0, 0, 0, 0);
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 1.0d;
    constraints.weighty = 1.0d;
    constraints.anchor = GridBagConstraints.WEST;

    add(leftPanel, constraints);
    constraints.gridx = 1;
    constraints.gridy = 0;
    add(_right, constraints);

    _sampleComponent = new JPanel(new BorderLayout(5, 3));
    _sampleComponent.setBorder(new EmptyBorder(0, 0, 0, 70));

    // The result of this lookup is discarded; the example label text is set later in
    // _updateLabels. The lookup is skipped when no context is given, as with the no-argument
    // constructor.
    if (_context != null)
      _context.getTranslatedString("FORMAT.EXAMPLE");

    _example = new JLabel();
    _example.setHorizontalAlignment(SwingConstants.LEFT);
    _previewArea = new DiscoFontPreviewArea();
    _previewArea.setPreferredSize(new Dimension(275, 50));
    _previewArea.setBaselineVisible(false);
    _previewArea.setVisible(true);
    _previewArea.show();

    _sampleComponent.add(BorderLayout.NORTH, _example);
    _sampleComponent.add(BorderLayout.CENTER, _previewArea);

    // Row 2 gets weighty 0, so extra vertical space goes to row 0 and the sample row keeps its
    // preferred height.
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.gridwidth = 2;
    constraints.weightx = 1.0d;
    constraints.weighty = 0;

    add(_sampleComponent, constraints);

    // The model must be installed before index 1 is selected; otherwise the list is empty and
    // JList ignores the out-of-range index.
    if (model != null)
      setModel(model);
    // If at least two items are present, this fires valueChanged, which installs the second
    // category's editor and fires the first format event. With fewer items nothing is selected.
    _list.setSelectedIndex(1);
    // With no selection the preview text is the empty string.
    _updateSampleLabel();
    if (_context != null)
      _updateLabels();
  }

  /**
   * Compares by reference, so an equal but distinct object still triggers a preview refresh.
   */
  public void setSample(Object value) {
    if (_sample != value) {
      _sample = value;
      _updateSampleLabel();
    }
  }

  public Object getSample() {
    return _sample;
  }

  /**
   * Revalidate is needed because hiding the row changes the grid layout. While the row is hidden,
   * _updateSelectedComponent skips the preview refresh.
   */
  public void setSampleVisible(boolean visible) {
    _sampleComponent.setVisible(visible);
    revalidate();
    repaint();
  }

  public boolean isSampleVisible() {
    return _sampleComponent.isVisible();
  }

  public int getSelectedIndex() {
    return _list.getSelectedIndex();
  }

  public void setSelectedIndex(int index) {
    _list.setSelectedIndex(index);
  }

  /**
   * Returns null when no row is selected; otherwise delegates to the selected FormatComponent.
   */
  public Format getFormat() {
    int index = getSelectedIndex();
    if (index != -1)
      return _getFormatComponent(index).getFormat();
    else
      return null;
  }

  /**
   * Pushes styling into the preview; the underline argument is passed through as the font style.
   */
  public void updatePreviewArea(Font font, Color color, Color bgcolor,
                                int hAlign, int vAlign, int underline) {
    _previewArea.setCurrentFont(font);
    _previewArea.setFontColor(color);
    _previewArea.setFontBackgroundColor(bgcolor);
    _previewArea.setFontHorizontalAlignment(hAlign);
    _previewArea.setFontVerticalAlignment(vAlign);
    _previewArea.setFontStyle(underline);
    _previewArea.repaint();
  }

  public DiscoFontPreviewArea getPreviewArea() {
    return _previewArea;
  }

  /**
   * Each call wraps the model in a new OneDListModel. JList.setModel clears the selection, which
   * fires valueChanged and removes the current editor.
   */
  public void setModel(OneDModel model) {
    _listModel = new OneDListModel(model);
    _list.setModel(_listModel);
  }

  /**
   * Returns null until setModel has been called.
   */
  public OneDModel getModel() {
    if (_listModel == null)
      return null;
    else
      return _listModel.getModel();
  }

  /**
   * formatStyle must be non-null because equals is called on it. The NUMBER and DATE branches both
   * fill the mask from the selected component, and no selection leaves the mask unchanged.
   */
  public void getFormatMask(String formatStyle, FormatMask mask) {
    if (formatStyle.equals(BaseFormatComponent.NUMBER)) {
      int index = getSelectedIndex();
      if (index != -1)
        ((FormatComponent)_listModel.getElementAt(index)).getFormatMask(mask);
    } else if (formatStyle.equals(BaseFormatComponent.DATE)) {
      int index = getSelectedIndex();
      if (index != -1) {
        ((FormatComponent)_listModel.getElementAt(index)).getFormatMask(mask);
      }
    }
  }

  /**
   * The type code picks the list row. For example, NUMBER with type 9 selects row 6, DATE with
   * type 6 selects row 2, and any unmatched code selects row 0.
   */
  public void setFormatMask(String formatStyle, FormatMask numberMask,
                            FormatMask dateMask) {
    int index = 0;
    // map the mask type to the position of its category in the list
    if (formatStyle.equals(BaseFormatComponent.NUMBER)) {

      // Types 0 to 5 map to the same row number; type 9 maps to row 6.
      switch (numberMask.getType()) {
        case 0:
        index = 0;
        break;

        case 1:
        index = 1;
        break;

        case 2:
        index = 2;
        break;

        case 3:
        index = 3;
        break;

        case 4:
        index = 4;
        break;

        case 5:
        index = 5;
        break;

        case 9:
        index = 6;
        break;

        default:
        index = 0;
      }
    }
    else if (formatStyle.equals(BaseFormatComponent.DATE)) {
      // Types 0 and 1 map to themselves; types 6, 7 and 9 map to rows 2, 3 and 4.
      switch (numberMask.getType()) {
        case 0:
        index = 0;
        break;

        case 1:
        index = 1;
        break;

        case 6:
        index = 2;
        break;

        case 7:
        index = 3;
        break;

        case 9:
        index = 4;
        break;

        default:
        index = 0;
      }
    }

    // Selecting the row first swaps in its editor and fires a format event. The masks are applied
    // afterwards, and the preview is refreshed last so it shows the applied masks.
    _list.setSelectedIndex(index);
    ((FormatComponent)_listModel.getElementAt(index)).setFormatMask(numberMask);
    ((FormatComponent)_listModel.getElementAt(1)).setFormatMask(dateMask);
    _updateSampleLabel();
  }


  /**
   * Created lazily on first request and reused after that.
   */
  public AccessibleContext getAccessibleContext() {
    if (accessibleContext == null)
      accessibleContext = new AccessibleFormatChooser();
    return accessibleContext;
  }


  /**
   * Requires a non-null _context; the constructor calls it only when one is given. The mnemonic
   * key is taken from the translated string before the mnemonic marker is stripped for display.
   */
  private void _updateLabels() {
    String listLabel = _context.getTranslatedString("FORMAT.CATEGORIES");
    _listLabel.setText(StringUtils.stripMnemonic(listLabel));
    _listLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(listLabel));

    String exampleLabel = _context.getTranslatedString("FORMAT.EXAMPLE");
    _example.setText(StringUtils.stripMnemonic(exampleLabel));

  }

  /**
   * The index must be a valid row of _listModel.
   */
  private FormatComponent _getFormatComponent(int index) {
    return (FormatComponent)_listModel.getElementAt(index);
  }

  /**
   * The old component's format is read and its listener removed before the new one is attached.
   * This keeps events from only the selected component relayed. firePropertyChange sends nothing
   * when the old and new formats are equal and non-null.
   */
  private void _updateSelectedComponent() {
    Format oldFormat = null;
    if (_selectedComponent != null) {
      oldFormat = _selectedComponent.getFormat();
      _selectedComponent.removePropertyChangeListener(_formatListener);
      _right.remove(_selectedComponent.getComponent());
    }
    Format newFormat = null;
    int index = _list.getSelectedIndex();
    if (index != -1) {
      _selectedComponent = _getFormatComponent(index);
      _selectedComponent.addPropertyChangeListener(_formatListener);
      _right.add(_selectedComponent.getComponent(), BorderLayout.CENTER);
      // The dialog status text is set from the editor's accessible description, when the editor is
      // Accessible.
      if (_selectedComponent.getComponent() instanceof Accessible) {
        Accessible acc = (Accessible)_selectedComponent.getComponent();
        DiscoUIUtils.setStatusForDialog(_right,
                                        acc.getAccessibleContext().
                                        getAccessibleDescription());
      }
      newFormat = _selectedComponent.getFormat();
    }

    if (_sampleComponent.isVisible())
      _updateSampleLabel();

    _fireFormatEvent(oldFormat, newFormat);

    revalidate();
    repaint();
  }

  /**
   * Builds a preview area 313 wide with its font border hidden and assigns it to _previewArea.
   */
  private void _createPreviewArea() {
    _previewArea = new DiscoFontPreviewArea();
    _previewArea.setPreferredSize(new Dimension(313, 50));
    _previewArea.setFontBorderVisible(false);
    _previewArea.setBaselineVisible(false);
    _previewArea.setVisible(true);
    _previewArea.show();
  }

  /**
   * Shows the selected component's display string, or an empty string when no row is selected.
   */
  private void _updateSampleLabel() {
    String s = "";
    int index = getSelectedIndex();

    if (index != -1) {
      s = ((FormatComponent)_listModel.getElementAt(index)).getDisplayString();
    }

    _previewArea.setPreviewText(s);
    _previewArea.setVisible(true);
    _previewArea.show();
  }

  private void _fireFormatEvent(Format oldFormat, Format newFormat) {
    firePropertyChange(PROPERTY_FORMAT, oldFormat, newFormat);
  }

  private Object _sample;
  private JPanel _sampleComponent;
  private JLabel _sampleLabel;
  private JList _list;
  /**
   * The component whose editor is currently in _right and which has _formatListener registered.
   */
  private FormatComponent _selectedComponent;
  private JPanel _right;
  private PropertyChangeListener _formatListener;
  /**
   * Stays null until setModel is called, so methods that read elements need a model first.
   */
  private OneDListModel _listModel;
  private static boolean _spinButtonSelection = false;
  private DiscoFontPreviewArea _previewArea;
  private JLabel _example;
  private JLabel _listLabel;
  private UIContext _context;

  /**
   * Supplies the accessible context; it adds nothing to AccessibleJComponent.
   */
  private class AccessibleFormatChooser extends AccessibleJComponent {
    AccessibleFormatChooser() {
      super ();
    }
  }

  /**
   * A static nested class with an explicit owner reference, so one instance can be registered as
   * three kinds of listener.
   */
  private static class Listener extends FocusAdapter
    implements
      ListSelectionListener,
      PropertyChangeListener {
    /**
     * Runs for programmatic selection changes as well as user ones.
     */
    public void valueChanged(ListSelectionEvent event) {
      owner._updateSelectedComponent();
    }

    /**
     * Format changes from the selected editor are re-fired as this component's own "format"
     * property. A custom-format change only updates the preview.
     */
    public void propertyChange(PropertyChangeEvent event) {
      if (PROPERTY_FORMAT.equals(event.getPropertyName())) {
        owner._updateSampleLabel();
        owner._fireFormatEvent((Format)event.getOldValue(),
                               (Format)event.getNewValue());
      } else
      if (CUSTOM_FORMAT.equals(event.getPropertyName())) {
        owner._updateSampleLabel();
      }
    }

    /**
     * On focus with no selection, row 0 is selected if the model has items, which goes through
     * valueChanged. Otherwise _selectedComponent is reread from the selected row without moving
     * the property-change listener, and the status text is refreshed.
     */
    public void focusGained(FocusEvent event) {
      int index = owner.getSelectedIndex();
      if (index == -1) {
        OneDModel model = owner.getModel();
        int count = (model == null) ? 0 : model.getItemCount();
        if (count > 0)
          owner.setSelectedIndex(0);
      } else {
        owner._selectedComponent = owner._getFormatComponent(index);
        if (owner._selectedComponent.getComponent() instanceof Accessible) {
          Accessible acc = (Accessible) owner._selectedComponent.getComponent();
          DiscoUIUtils.setStatusForDialog(owner._right,
                  acc.getAccessibleContext().getAccessibleDescription());
        }
      }
      owner._updateSampleLabel();
    }
    Listener(BaseFormatComponent formatcomponent) {
      owner = formatcomponent;
    }

    private BaseFormatComponent owner;
  }

  /**
   * Renders each FormatComponent by its name for the session's locale. This reads _context, so the
   * component must have been built with a context.
   */
  private static class FormatComponentRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus) {
      // The name string is passed to the default renderer in place of the element itself, so the
      // cell shows that text.
      return super.getListCellRendererComponent(list,
                                                ( (FormatComponent) value).
                                                getName(owner._context.
                                                getSession().getLocaleInfo()),
                                                index, isSelected,
                                                cellHasFocus);
    }
    FormatComponentRenderer(BaseFormatComponent formatcomponent) {
      owner = formatcomponent;
      owner = formatcomponent;
    }
    private BaseFormatComponent owner;
  }

}
