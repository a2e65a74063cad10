package oracle.bali.ewt.olaf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.text.NumberFormat;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDirectoryModel;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import oracle.bali.ewt.border.GrayPane;
import oracle.bali.ewt.border.UIBorderFactory;
import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.graphics.IconStrip;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.util.LocaleUtils;
import oracle.bali.ewt.util.StringUtils;

/**
 * Provides the UI delegate for <code>JFileChooser</code> with Oracle
 * modifications.
 * <p>
 * The Oracle UI for this component can bet set either with the
 * <code>JFileChooser.SetUI()</code> method, or by using the
 * <code>UIDefaults</code> mechanism.  Here's how:
 * <pre>
 * UIDefaults uid = UIManager.getDefaults();
 * uid.put("FileChooserUI", "oracle.bali.ewt.olaf.OracleFileChooserUI");
 * </pre>
 * @see javax.swing.JFileChooser
 */
public class OracleFileChooserUI
  extends BasicFileChooserUI
  implements PropertyChangeListener
{
  private static final String _KEY_NAME = "FILECHOOSER.NAME";
  private static final String _KEY_SIZE = "FILECHOOSER.SIZE";
  private static final String _KEY_TYPE = "FILECHOOSER.TYPE";
  private static final String _KEY_OPEN = "FILECHOOSER.OPEN";
  private static final String _KEY_SAVE = "FILECHOOSER.SAVE";
  private static final String _KEY_HELP = "COMMON.HELP";
  private static final String _KEY_CANCEL = "COMMON.CANCEL";
  private static final String _KEY_LOOKIN = "FILECHOOSER.LOOKIN";
  private static final String _KEY_FILETYPES = "FILECHOOSER.FILETYPES";
  private static final String _KEY_UP = "FILECHOOSER.UP";
  private static final String _KEY_HOME = "FILECHOOSER.HOME";
  private static final String _KEY_FOLDER = "FILECHOOSER.FOLDER";
  private static final String _KEY_PREVIEW = "FILECHOOSER.PREVIEW";
  private static final String _KEY_LIST  = "FILECHOOSER.LIST";
  private static final String _KEY_DETAILS = "FILECHOOSER.DETAILS";
  private static final String _KEY_FILENAME = "FILECHOOSER.FILENAME";
  private static final String _KEY_FILES = "FILECHOOSER.FILES";
  private static final String _KEY_PREVIEW_LABEL = "FILECHOOSER.PREVIEW_LABEL";
  private static final int _ICON_BORDER = 3;
  private static final long KB = 1024L;             // 2^10
  private static final long MB = 1048576L;          // 2^20
  private static final Dimension _vstrut6 = new Dimension(1, 6);
  private static final Insets _emptyMargin = new Insets(0, 0, 0, 0);
  private static final int _LIST_MIN_WIDTH = 300;
  private static final int _LIST_MIN_HEIGHT = 50;
  private static final int _PREVIEW_HEIGHT = 128;
  private static final int _PREVIEW_WIDTH = 128;
  static final int _INDENT_SPACE = 10;

/**
 * _lastIndex is the index of the last item selected.
 * If selection anywhere but the filename portion or whitespace below the 
 * last item is clicked, or a new directory is opened, it gets reset to -1
 */        
  int __lastIndex = -1;  

/**
 * _editing is true if editing state is on
 */        
  boolean __editing = false;
  private static final int __editWidth = 200;
  int __editX = 20;       // default x position for editable name
  
/**
 * _editCell is the textfield used for editing file names
 */          
  JTextField __editCell;

  JList _list;
  
  private DirectoryComboBoxModel _directoryComboBoxModel;

  private Action _directoryComboBoxAction = new DirectoryComboBoxAction(this);

  // The "files of type:" combo box
  private FilterComboBoxModel _filterComboBoxModel;
  // The "file name:" field
  private JTextField _filenameTextField;
  // The approve chooser button - "Open" or "Save"
  private JButton _approveButton;
  // The cancel button
  private JButton _cancelButton;
  // The help button
  private JButton _helpButton;
  // The "look in:" label
  private JLabel _lookInLabel;
  // The "file name:" label
  private JLabel _fileNameLabel;
  // The "file types:" label
  private JLabel _fileTypesLabel;
  // The "files:" label
  private JLabel _filesLabel;
  // The "preview" label
  private JLabel _previewLabel;
  // The "move up one directory" button
  private JButton _up;
  // The "go home" button
  private JButton _home;
  // The "create new folder" button
  private JButton _newFolder;
  // The "list view" toggle button
  private JToggleButton _listView;
  // The "details view" toggle button
  private JToggleButton _detailsView;
  // The panel that shows the file preview (if there is one)
  private JPanel _previewPanel;
  // The preview panel button
  private JCheckBox _previewButton;
    
  private JPanel _viewPanel;
  // The panel that shows the interior portion of the list
  private JPanel _listPanel;
  // The panel that shows the interior portion of the details
  private JComponent _detailsPanel;
  // The JTable for details view
  private JTable _table;
  private JScrollPane _tableScrollPane;
  private OracleDirectoryModel _model;

  /**
   * Constructor for the UI.
   * @param comp the component for which this is the UI
   * @see #createUI
   */
  private OracleFileChooserUI(JFileChooser comp)
  {
    super(comp);
  }

  /**
  * clearTable clears the details panel file list selection
  */ 
  private void _clearTable()
  {
    if (_table == null)
      return;
    _table.clearSelection();
  }
  
  /**
   * Helper method to create push buttons.
   * @param icon the icon
   * @param action the action
   * @return the configured JButton
   */
  private static JButton _createButton(Icon icon, Action action)
  {
    PushButton b = new PushButton(icon);
    
    b.addActionListener(action);
    b.setLeftmost(false);
    b.setRightmost(false);
    return b;
  }

  
  private JPanel _createList(JFileChooser fc)
  {
    JPanel p = new JPanel(new BorderLayout());
    _list = new JList();
    _list.setCellRenderer(new FileRenderer(this));
    _list.setModel(getModel());
    _list.addListSelectionListener(createListSelectionListener(fc));
    _list.addMouseListener(createDoubleClickListener(fc, _list));
    _list.addMouseListener(new SingleClickListener(this, _list));
    p.add(new JScrollPane(_list), BorderLayout.CENTER);
    return p;
  }
  
  private JComponent _createTable(JFileChooser fc)
  {
    ResourceBundle msg =
      ResourceBundle.getBundle("oracle.bali.ewt.olaf.resource.OLAFBundle",
                               fc.getLocale());
    // Name column
    DefaultTableColumnModel colModel = new DefaultTableColumnModel();
    // The column selection model always collapses to column 0, so the selected row behaves as a
    // single selected cell.
    colModel.setSelectionModel(new ColumnSelection());
    TableColumn nameCol = new TableColumn(0);
    nameCol.setHeaderValue(msg.getString(_KEY_NAME));
    nameCol.setCellRenderer(new NameRenderer(this));
    nameCol.setCellEditor(new NameEditor(this));
    nameCol.setIdentifier("name");

    // Size column
    DefaultTableCellRenderer sizeRenderer = new DefaultTableCellRenderer();
    sizeRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn sizeCol = new TableColumn(1);
    sizeCol.setHeaderValue(msg.getString(_KEY_SIZE));
    sizeCol.setCellRenderer(sizeRenderer);
    sizeCol.setIdentifier("size");
    
    // Type column
    TableColumn typeCol = new TableColumn(2);
    typeCol.setHeaderValue(msg.getString(_KEY_TYPE));
    typeCol.setIdentifier("type");

    colModel.addColumn(nameCol);
    colModel.addColumn(sizeCol);
    colModel.addColumn(typeCol);

    TableListener tlis = new TableListener();
    // One object serves as the table model, the directory-model listener and the row-selection
    // listener, which keeps the cached cells in step with the directory list.
    _table = new JTable(tlis, colModel);

    // Remove the table's own tab and enter key actions
    KeyStroke tabKey = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
    // The table's Tab and Enter bindings are removed, so these keys act on the chooser's focus
    // traversal and default button instead of moving between cells.
    _table.unregisterKeyboardAction(tabKey);
    KeyStroke shiftTabKey = KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
                                                   KeyEvent.SHIFT_MASK);
    _table.unregisterKeyboardAction(shiftTabKey);
    KeyStroke enterKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    _table.unregisterKeyboardAction(enterKey);
    KeyStroke shiftEnterKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
                                                     KeyEvent.SHIFT_MASK);
    _table.unregisterKeyboardAction(shiftEnterKey);

    // turn off automatic column resizing
    _table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // don't show vertical (or horizontal lines)
    _table.setShowGrid(false);

    // don't allow selecting by column
    _table.setColumnSelectionAllowed(false);

    // don't allow selecting by row
    _table.setRowSelectionAllowed(false);

    // do allow selecting by cell
    _table.setCellSelectionEnabled(true);

    // no re-ordering
    _table.getTableHeader().setReorderingAllowed(false);

    // pass row selection on to the file chooser
    ListSelectionModel lsm = _table.getSelectionModel();
    lsm.addListSelectionListener(tlis);

    // now set the row height
    Font f = fc.getFont();
    FontMetrics fm = fc.getFontMetrics(f);
    // Rows are 4 pixels taller than the chooser's font height to leave room for the file icons.
    int rh = fm.getHeight() + 4;
    _table.setRowHeight(rh);

    // single selection only
    _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // wrap the table in a scrollpane
    _tableScrollPane = new JScrollPane(_table);

    // create and return the final component by wrapping the table in the
    // scroll pane (you must always include the table header, not just the
    // cells!)
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(BorderLayout.CENTER, _tableScrollPane);
    return panel;
  }

  private ActionListener _getShowPreviewAction()
  {
    return new ShowPreviewAction(this);
  }
  
  /**
   * Sets approve button text, mnemonic and tooltip, as well as the button
   * text for cancel, help, look in, file name, file type, preview, files,
   * help, home and list/details buttons.
   */
  private void _installStrings()
  {
    JFileChooser fc = getFileChooser();
    ResourceBundle msg =
      ResourceBundle.getBundle("oracle.bali.ewt.olaf.resource.OLAFBundle",
                               fc.getLocale());

    int dialogType = fc.getDialogType();
    String s = fc.getApproveButtonText();
    int mnemonic = fc.getApproveButtonMnemonic();
    
    // With no approve text set, the dialog type picks Open or Save and the mnemonic comes from the
    // resource string; a custom text uses the chooser's own mnemonic.
    if (s == null)
    {
      if (dialogType == JFileChooser.OPEN_DIALOG)
        s = msg.getString(_KEY_OPEN);
      else if (dialogType == JFileChooser.SAVE_DIALOG)
        s = msg.getString(_KEY_SAVE);

      // For a custom dialog type with no text, s stays null and the approve button gets empty
      // text.
      _setButtonText(_approveButton, s);
    }
    else
      _setButtonText(_approveButton, s, mnemonic);

    s = fc.getApproveButtonToolTipText();
    _approveButton.setToolTipText(s);

    s = msg.getString(_KEY_CANCEL);
    _setButtonText(_cancelButton, s);

    s = msg.getString(_KEY_HELP);
    _setButtonText(_helpButton, s);

    s = msg.getString(_KEY_LOOKIN);
    _setLabelText(_lookInLabel, s);

    s = msg.getString(_KEY_FILENAME);
    _setLabelText(_fileNameLabel, s);

    s = msg.getString(_KEY_FILETYPES);
    _setLabelText(_fileTypesLabel, s);

    s = msg.getString(_KEY_FILES);
    _setLabelText(_filesLabel, s);

    s = msg.getString(_KEY_PREVIEW_LABEL);
    _setLabelText(_previewLabel, s);

    s = msg.getString(_KEY_UP);
    _up.setToolTipText(s);
    _setAccessibleName(_up, s);

    s = msg.getString(_KEY_HOME);
    _home.setToolTipText(s);
    _setAccessibleName(_home, s);

    s = msg.getString(_KEY_FOLDER);
    _newFolder.setToolTipText(s);
    _setAccessibleName(_newFolder, s);

    s = msg.getString(_KEY_LIST);
    _listView.setToolTipText(s);
    _setAccessibleName(_listView, s);

    s = msg.getString(_KEY_DETAILS);
    _detailsView.setToolTipText(s);
    _setAccessibleName(_detailsView, s);

    s = msg.getString(_KEY_PREVIEW);
    _setButtonText(_previewButton, s);
  }

  private void _renameFile(File f, String text)
  {
    if (text == null)
      text = "";

    text = text.trim();
  
    // Nothing happens when the trimmed name is unchanged; the directory is rescanned only when
    // renameTo reports success, so a failed rename leaves the view as it was.
    if (!text.equals(getFileChooser().getName(f)))
    {
      if (f.renameTo(getFileChooser().getFileSystemView().createFileObject(
          getFileChooser().getCurrentDirectory(), text)))
      {
        rescanCurrentDirectory(getFileChooser());
      }
    }
  }

  /**
   * Sizes a column to fit its widest cell, plus some padding.
   */
  private static void _resizeColumn(JTable table, int col)
  {
    TableModel model = table.getModel();
    TableColumn column = table.getColumnModel().getColumn(col);
    int rows = table.getRowCount();
    int width = 0;

    for (int row = 0; row < rows; row++)
    {
      TableCellRenderer renderer = table.getCellRenderer(row, col);
      Dimension d = renderer.getTableCellRendererComponent(
                      table, model.getValueAt(row, col), false, false,
                      row, col).getPreferredSize();
      if (d.width > width)
        width = d.width;
    }

    TableCellRenderer headerRenderer = column.getHeaderRenderer();
    if (headerRenderer != null)
    {
      // The row argument is col and the column is 0 here, so the header renderer is given the
      // column index as its row.
      Dimension d = headerRenderer.getTableCellRendererComponent(
                      table, column.getHeaderValue(), false, false,
                      col, 0).getPreferredSize();
      if (d.width > width)
        width = d.width;
    }

    // Ten pixels of padding go on the widest cell or header; with no rows and no header renderer
    // the column is 10 pixels wide.
    width += 10;
    column.setWidth(width);
    column.setPreferredWidth(width);
  }

  /**
   * Sizes all columns of the table to fit their contents.
   */
  private static void _resizeTable(JTable table)
  {
    int cols = table.getColumnCount();
    for (int col = 0; col < cols; col++)
      _resizeColumn(table, col);
  }

  // Helper method for accessible names
  private static void _setAccessibleName(JComponent c, String s)
  {
    c.getAccessibleContext().setAccessibleName(s);
  }
  
  // Helper method for left-ampersand syntax support.  Use this method
  // to set text on AbstractButton components
  private static void _setButtonText(AbstractButton c, String str)
  {
    // The mnemonic is taken from the resource string's marker before that marker is stripped from
    // the visible text.
    _setButtonText(c,
                   StringUtils.stripMnemonic(str),
                   StringUtils.getMnemonicKeyCode(str));
  }

  // Helper method for left-ampersand syntax support.  Use this method
  // to set text on AbstractButton components
  private static void _setButtonText(AbstractButton c, String str, int mnemonic)
  {
    c.setText(str);
    c.setMnemonic(mnemonic);
  }

  // Helper method for left-ampersand syntax support.  Use this method
  // to set text on JLabel components
  private static void _setLabelText(JLabel c, String str)
  {
    c.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(str));
    c.setText(StringUtils.stripMnemonic(str));
  }
  
  /**
   * Sets view to details view
   */
  private void _switchToDetailsView()
  {
    boolean tableCreated = false;

    // If _detailsPanel is null _createTable(..) creates _table, which we need.
    if (_detailsPanel == null)
    {
      _detailsPanel = _createTable(getFileChooser());
      _detailsPanel.setMinimumSize(new Dimension(_LIST_MIN_WIDTH,
                                        _LIST_MIN_HEIGHT));
      tableCreated = true;
    }
    
    // Only one of the list and details panels is in the CENTER at a time; the other is removed
    // first.
    _viewPanel.remove(_listPanel);
    _viewPanel.add(BorderLayout.CENTER, _detailsPanel);

    // Size the columns once, when the table is first created
    if (tableCreated)
      _resizeTable(_table);
    _filesLabel.setLabelFor(_table);
    getFileChooser().revalidate();
    getFileChooser().repaint();
  }

  /**
   * Sets view to list view.
   */
  private void _switchToListView()
  {
    if (_detailsPanel != null)
      _viewPanel.remove(_detailsPanel);
    _viewPanel.add(BorderLayout.CENTER, _listPanel);
    getFileChooser().revalidate();
    getFileChooser().repaint();
    _filesLabel.setLabelFor(_list);
  }
  
  /**
   * Cancels an in-progress edit.
   */
  void cancelEdit()
  {
    // The edit flag is cleared first, then the list's rename field is removed and any table edit
    // is cancelled without renaming.
    __editing = false;

    if (__editCell != null)
      _list.remove(__editCell);
    if ((_table != null) && _table.isEditing())
      _table.getCellEditor().cancelCellEditing();
  }

  protected void createModel()
  {
    super.createModel();
    _model = new OracleDirectoryModel(this, getFileChooser());
  }

  public PropertyChangeListener createPropertyChangeListener(JFileChooser fc)
  {
    return this;
  }

  /**
   * Returns a new Oracle FileChooser UI object.
   * @param c the component
   * @return new UI object
   */
  public static ComponentUI createUI(JComponent c)
  {
    
    return new OracleFileChooserUI((JFileChooser)c);
  }

  /**
   * Ensures that the given file is in the list being displayed.
   * @param fc the JFileChooser
   * @param f a File
   */
  public void ensureFileIsVisible(JFileChooser fc, File f)
  {
    // Only the list view is scrolled to the file.
    if (getModel().contains(f))
    {
      int i = getModel().indexOf(f);
      _list.ensureIndexIsVisible(i);
    }
  }

  /**
   * Returns the approve button for the given chooser.
   * @param chooser the JFileChooser
   * @return the JButton that acts as the file-open button
   */
  protected JButton getApproveButton(JFileChooser chooser)
  {
    return _approveButton;
  }

  /**
   * Returns the current directory name that is reported by this
   * file chooser.
   * NOTE: this method always returns null.
   * @return null
   */
  public String getDirectoryName()
  {
    // The directory is shown in the combo box rather than as a text name, so there is none to
    // report.
    return null;
  }

  /**
   * Returns the model for JFileChooser components that use this UI.
   * @return the model for the chooser
   */
  public javax.swing.plaf.basic.BasicDirectoryModel getModel()
  {
    return _model;
  }

  /**
   * Creates all of the components and adds them to the JFileChooser
   * component.
   * @param fc the JFileChooser
   */
  public void installComponents(JFileChooser fc)
  {
    // This is the body panel that holds the file chooser components
    JPanel body = new JPanel();
    body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
    // 6 pixel margin inside the gray pane
    body.setBorder(new EmptyBorder(6, 6, 6, 6));
    // The background is taken from this look and feel's UI defaults instead of the inherited one.
    fc.setBackground(OracleUIUtils.getUIDefaults(fc).getColor("FileChooser.background"));

    // This is the preview panel
    _previewPanel = new JPanel(new BorderLayout(3, 3));
    _previewPanel.setBorder(new EmptyBorder(6, 0, 6, 6));
    _previewPanel.setPreferredSize(new Dimension(_PREVIEW_WIDTH,
                                                 _PREVIEW_HEIGHT));

    // Package the body and the preview panel
    JPanel wrapper = new JPanel(new BorderLayout(0, 0));
    wrapper.add(BorderLayout.CENTER, body);
    wrapper.add(BorderLayout.EAST, _previewPanel);

    fc.setLayout(new BorderLayout(6, 6));
    fc.setBorder(new EmptyBorder(6, 6, 6, 6));
    fc.add(BorderLayout.CENTER, new GrayPane(wrapper));
    
    
    // All components are constructed together, then are added to body JPanel
    _lookInLabel = new JLabel();
    _fileTypesLabel = new JLabel();
    // Create the combo box and label
    JComboBox directoryComboBox = new JComboBox();
    _lookInLabel.setLabelFor(directoryComboBox);
    _directoryComboBoxModel = new DirectoryComboBoxModel();
    directoryComboBox.setModel(_directoryComboBoxModel);
    directoryComboBox.addActionListener(_directoryComboBoxAction);
    directoryComboBox.setRenderer(new DirectoryComboBoxRenderer(this));
    directoryComboBox.setAlignmentX(0);
    directoryComboBox.setAlignmentY(0.5f);
    

    // Create filter combo box and label
    _filterComboBoxModel = new FilterComboBoxModel();
    fc.addPropertyChangeListener(_filterComboBoxModel);
    JComboBox filterComboBox = new JComboBox(_filterComboBoxModel);
    _fileTypesLabel.setLabelFor(filterComboBox);
    filterComboBox.setRenderer(new FilterComboBoxRenderer(this));
    
    _fileNameLabel = new JLabel();
    _filesLabel = new JLabel();
    _filesLabel.setAlignmentY(1.0f);
    
    // Create toolbar buttons
    _up = _createButton(upFolderIcon, getChangeToParentDirectoryAction());
    _home = _createButton(homeFolderIcon, getGoHomeAction());
    _newFolder = _createButton(newFolderIcon, getNewFolderAction());
    _newFolder.setAlignmentY(0.5f);
    _newFolder.setMargin(_emptyMargin);

    ViewSwitch viewSwitchListener = new ViewSwitch();
    _listView = new JToggleButton(listViewIcon);
    _listView.setSelected(true);
    _listView.setAlignmentY(0.5f);
    _listView.setMargin(_emptyMargin);
    _listView.addItemListener(viewSwitchListener);

    _detailsView = new JToggleButton(detailsViewIcon);
    _detailsView.setAlignmentY(0.5f);
    _detailsView.setMargin(_emptyMargin);
    _detailsView.addItemListener(viewSwitchListener);
    
    ButtonGroup bg = new ButtonGroup();
    bg.add(_listView);
    bg.add(_detailsView);
    
    // Lay out the label and text fields
    JPanel dialogFields = new JPanel();
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    dialogFields.setLayout(layout);
    c.insets = new Insets(0, 0, 6, 4);

    // Add look in label
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 0;
    layout.setConstraints(_lookInLabel, c);
    dialogFields.add(_lookInLabel);

    // Add look in combo box
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.CENTER;
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.weightx = 6;
    layout.setConstraints(directoryComboBox, c);
    dialogFields.add(directoryComboBox);

    // Add file types label
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 0.0;
    layout.setConstraints(_fileTypesLabel, c);
    dialogFields.add(_fileTypesLabel);

    // Add file types combo box
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.weightx = 6;
    c.anchor = GridBagConstraints.CENTER;
    layout.setConstraints(filterComboBox, c);
    dialogFields.add(filterComboBox);
    
    // Add the files label
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.SOUTHWEST;
    c.weightx = 2;
    c.weighty = 2;
    c.gridwidth = 1;
    c.insets = new Insets(3, 0, 6, 4);
    layout.setConstraints(_filesLabel, c);
    dialogFields.add(_filesLabel);
    
    // Lay out five toolbar buttons
    JPanel toolBar = new JPanel();
    // A 3 by 3 grid: up and home on the first row, four glue cells as spacing, then new folder,
    // list and details on the last row.
    toolBar.setLayout(new GridLayout(3, 3, 2, 0));
    toolBar.add(_up);
    toolBar.add(_home);

    // Add four toolbar glue cells
    toolBar.add(Box.createHorizontalGlue());
    toolBar.add(Box.createHorizontalGlue());
    toolBar.add(Box.createHorizontalGlue());
    toolBar.add(Box.createHorizontalGlue());
    toolBar.add(_newFolder);
    toolBar.add(_listView);
    toolBar.add(_detailsView);

    // Package the combo box, label and toolbar
    JPanel topPanel = new JPanel(new BorderLayout(3, 3));
    topPanel.add(BorderLayout.CENTER, dialogFields);
    topPanel.add(BorderLayout.EAST, toolBar);

    body.add(topPanel);

    // Center panel: file view, file name field and preview check box
    JPanel centerPanel = new JPanel();
    centerPanel.setBorder(new EmptyBorder(2, 0, 0, 0));
    centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));

    // Preview check box and accessory panel
    _previewButton = new JCheckBox();
    _previewButton.addActionListener(_getShowPreviewAction());
    // The preview box starts checked to match the preview panel, which is shown whenever there is
    // an accessory.
    _previewButton.setSelected(true);
    JPanel accessory = getAccessoryPanel();
    accessory.setOpaque(true);
    accessory.setBackground(Color.white);
    accessory.setBorder(UIBorderFactory.getRaisedBevelBorder());
    
    JComponent acc = fc.getAccessory();
    // The preview check box and panel only appear when the chooser has an accessory.
    boolean accIsVisible = acc != null;
    _previewButton.setVisible(accIsVisible);
    _listPanel = _createList(fc);
    _listPanel.setMinimumSize(new Dimension(_LIST_MIN_WIDTH,
                                            _LIST_MIN_HEIGHT));
    _filesLabel.setLabelFor(_list);
    _viewPanel = new JPanel(new BorderLayout());
    _viewPanel.add(BorderLayout.CENTER, _listPanel);
    centerPanel.add(_viewPanel);
    centerPanel.add(Box.createRigidArea(_vstrut6));

    // Add "filename" label and text field
    _filenameTextField = new JTextField();
    _fileNameLabel.setLabelFor(_filenameTextField);
    _filenameTextField.addActionListener(getApproveSelectionAction());

    // Show the name of the initially selected file
    File currentDirectory = fc.getSelectedFile();
    if (currentDirectory != null)
      setFileName(fc.getName(currentDirectory));

    JPanel fileNamePanel = new JPanel();
    fileNamePanel.setLayout(new BorderLayout(3, 3));
    fileNamePanel.add(BorderLayout.WEST, _fileNameLabel);
    fileNamePanel.add(BorderLayout.CENTER, _filenameTextField);

    centerPanel.add(fileNamePanel);
    centerPanel.add(Box.createRigidArea(_vstrut6));
 
    JPanel previewPanel = new JPanel(new BorderLayout());
    previewPanel.add(BorderLayout.WEST, _previewButton);
    centerPanel.add(previewPanel);

    // Add the center panel to the body
    body.add(centerPanel);

    JPanel southPanel = new JPanel();
    southPanel.setLayout(new BorderLayout());
    DialogButtonBar dbb = new DialogButtonBar();
    _approveButton = new JButton();
    _approveButton.addActionListener(getApproveSelectionAction());
    dbb.add(_approveButton, DialogButtonBar.CONSTRAINT_YES);
    _cancelButton = new JButton();
    _cancelButton.addActionListener(getCancelSelectionAction());
    dbb.add(_cancelButton, DialogButtonBar.CONSTRAINT_CANCEL);
    _previewLabel = new JLabel();
    
    _previewPanel.add(BorderLayout.NORTH, _previewLabel);
    _previewPanel.add(accessory, BorderLayout.CENTER);
    _previewPanel.setVisible(accIsVisible);
    
    if (acc != null)
      accessory.add(acc);

    // The help button is hidden
    _helpButton = new JButton();
    _helpButton.setVisible( false );
    
    dbb.add(_helpButton, DialogButtonBar.CONSTRAINT_HELP);
    southPanel.add(BorderLayout.SOUTH, dbb);
    southPanel.setBorder(new EmptyBorder(0, 10, 0, 10));
    
    fc.add(BorderLayout.SOUTH, southPanel);
  }

  /**
   * Installs the icons.
   * The default implementation retrieves these icons from resources
   * of components using this UI.
   * @param fc the JFileChooser
   */
  protected void installIcons(JFileChooser fc)
  {
    Class clazz = OracleFileChooserUI.class;
    String fileName = "icons/fileStrip.gif";

    Image image = ImageUtils.getImageResource(clazz, fileName);
    
    // The strip holds 15 icons of equal width; only the indices used below are taken from it.
    final int NUM_ICONS = 15;
    
    // Fetch the icons in the file "fileStrip.gif" and set them in
    // the instance's icon set for use with JFileChooser components.

    IconStrip iconStrip = new IconStrip(image, NUM_ICONS);

    directoryIcon = iconStrip.getIcon(5);
    fileIcon = iconStrip.getIcon(9);
    computerIcon = iconStrip.getIcon(7);
    hardDriveIcon = iconStrip.getIcon(10);
    floppyDriveIcon = iconStrip.getIcon(13);
    newFolderIcon = iconStrip.getIcon(2);
    upFolderIcon =  iconStrip.getIcon(0);
    homeFolderIcon =  iconStrip.getIcon(1);
    detailsViewIcon =  iconStrip.getIcon(4);
    listViewIcon =  iconStrip.getIcon(3);
  }

  /**
   * Installs all listeners.
   * @param fc the JFileChooser
   */
  protected void installListeners(JFileChooser fc)
  {
    super.installListeners(fc);

    // The directory model listens to the chooser itself, so it can reload when the directory or
    // filters change; the matching removal is in uninstallListeners.
    fc.addPropertyChangeListener(_model);
  }

  public void paint(Graphics g, JComponent c)
  {
    OracleUIUtils.fillBackground(g, c);
  }

  /**
   * Responds to property changes of the JFileChooser's properties.
   * @param e a PropertyChangeEvent event
   */
  public void propertyChange(PropertyChangeEvent e)
  {
    String prop = e.getPropertyName();
    if (prop.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY))
    {
      // Any open rename is closed before the name field and selection are updated, so the rename
      // cannot be applied to the newly selected file.
      cancelEdit();
      File temp = (File)e.getNewValue();
      
      if (temp != null)
        setFileName(getFileChooser().getName(temp));
      else
        setFileName(null);
      setFileSelected();
    }
    else if (prop.equals(JFileChooser.DIRECTORY_CHANGED_PROPERTY))
    {
      cancelEdit();
      resetEditIndex();
      clearIconCache();
      
      // clear whatever file list selection may be there
      _list.clearSelection();
      _clearTable();

      File d = getFileChooser().getCurrentDirectory();
      if (d != null)
      {
        // Each new current directory is grafted into the combo box, and folder creation is allowed
        // only where the directory can be written.
        _directoryComboBoxModel.addItem(d);
        getNewFolderAction().setEnabled(d.canWrite());
      }
    }
    
    else if (prop.equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY) ||
             prop.equals(JFileChooser.FILE_SELECTION_MODE_CHANGED_PROPERTY))
    {
      cancelEdit();
      resetEditIndex();
      clearIconCache();
 
      // clear whatever file list selection may be there
      _list.clearSelection();
      _clearTable();
    }
    else if (prop.equals(JFileChooser.ACCESSORY_CHANGED_PROPERTY))
    {
      // The accessory panel only exists once the components are installed; the old accessory is
      // swapped for the new one and the preview controls follow its presence.
      if (getAccessoryPanel() != null)
      {
        if (e.getOldValue() != null)
          getAccessoryPanel().remove((JComponent)e.getOldValue());

        JComponent jc = (JComponent)e.getNewValue();
        if (jc != null)
          getAccessoryPanel().add(jc, BorderLayout.CENTER);

        boolean accVisible = jc != null;
        _previewButton.setVisible(accVisible);
        _previewPanel.setVisible(accVisible);
      }
    }
    else if (prop.equals(JFileChooser.APPROVE_BUTTON_TEXT_CHANGED_PROPERTY) ||
             prop.equals(JFileChooser.DIALOG_TYPE_CHANGED_PROPERTY))
    {
      JFileChooser fc = getFileChooser();
      _approveButton.setText(getApproveButtonText(fc));
      _approveButton.setToolTipText(getApproveButtonToolTipText(fc));
      _approveButton.setMnemonic(getApproveButtonMnemonic(fc));
    }
    else if (prop.equals(JFileChooser.APPROVE_BUTTON_MNEMONIC_CHANGED_PROPERTY))
    {
      _approveButton.setMnemonic(getApproveButtonMnemonic(getFileChooser()));
    }
    else if (prop.equals("ancestor"))
    {
      // Strings are set when the chooser gets an ancestor, so they use its locale at that point;
      // the approve button becomes the default only if the root pane has none.
      if (e.getNewValue() != null)
      {
        _installStrings();
        JRootPane rp = getFileChooser().getRootPane();
        if (rp != null)
          if (rp.getDefaultButton() == null)
            rp.setDefaultButton(_approveButton);
      }
    }
  }

  /**
   * Rescans the current directory and reloads the list being displayed.
   * @param fc the JFileChooser
   */
  public void rescanCurrentDirectory(JFileChooser fc)
  {
    // Invalidating before validating forces a full reload of the directory contents.
    getModel().invalidateFileCache();
    getModel().validateFileCache();
  }
  
  /**
   * Reset _lastIndex to -1
   */    
  private void resetEditIndex()
  {
    __lastIndex = -1;
  }
  
  /**
   * Sets the directory name that is displayed in the text field.
   * NOTE: this method does nothing.
   */
  public void setDirectoryName(String dirname)
  {
  }

  /**
   * Sets the index of the last item selected   
   * @param index int index of last selected item
   */    
  private void setEditIndex(int index)
  {
    __lastIndex = index;
  }
  
  /**
   * Sets the filename.
   * @param filename the name of the file to display in the text field
   */
  public void setFileName(String filename)
  {
    if (_filenameTextField != null)
     _filenameTextField.setText(filename);
  }

  /**
   * Sets file selection
   */    
  void setFileSelected()
  {
    File selectedFile = getFileChooser().getSelectedFile();
    
    // A selected file that is not in the current listing clears both views instead of leaving a
    // stale selection.
    if (selectedFile != null && getModel().contains(selectedFile))
    {
      int idx = getModel().indexOf(selectedFile);
      if (_listView.isSelected())
      {
        _list.setSelectedIndex(idx);
        _list.ensureIndexIsVisible(idx);
      }
      else
      {
        // turn on column selection to view selection
        _table.setColumnSelectionInterval(0, 0);
        _table.setRowSelectionInterval(idx, idx);
      }
    }
    else
    {
      _list.clearSelection();
      _clearTable();
    }
  }
  
  /**
   * Uninstalls the components.
   * @param fc the JFileChooser
   */
  public void uninstallComponents(JFileChooser fc)
  {
    // Remove listeners
    if (_table != null)
    {
      // The table model is the TableListener registered with the directory model in its
      // constructor; this removes it.
      TableListener tlis = (TableListener) _table.getModel();
      getModel().removeListDataListener(tlis);
    }
  }

  /**
   * Uninstalls all listeners.
   * @param fc the JFileChooser
   */
  protected void uninstallListeners(JFileChooser fc)
  {
    super.uninstallListeners(fc);
    fc.removePropertyChangeListener(_model);
  }
  
  /**
   * Uninstalls the UI.
   * @param c the component.
   */
  public void uninstallUI(JComponent c)
  {
    // the filter combo box model was added as a listener in
    // installComponents, so it is removed here
    c.removePropertyChangeListener(_filterComboBoxModel); 
    // The listeners removed here are the actions fetched from the base class; removal only has
    // effect if these getters return the same instances that were added.
    _cancelButton.removeActionListener(getCancelSelectionAction());
    _approveButton.removeActionListener(getApproveSelectionAction());
    _filenameTextField.removeActionListener(getApproveSelectionAction());
    super.uninstallUI(c);
  }

  
  private static class SingleClickListener
                extends MouseAdapter
                implements ActionListener
  {
    private final OracleFileChooserUI chooserUI;

    private JList _list;
  
    public SingleClickListener(OracleFileChooserUI ui, JList list)
    {
      chooserUI = ui;
      _list = list;
      // Creating the listener also creates the shared rename field on the UI; the listener renames
      // the selected file when Enter is pressed in it.
      chooserUI.__editCell = new JTextField();
      chooserUI.__editCell.addActionListener(this);
    }
  
    public void actionPerformed(ActionEvent e)
    {
      // rename file
      JTextField field = (JTextField) e.getSource();
      File f = (File)_list.getSelectedValue();
      String text = field.getText();
      
      chooserUI._renameFile(f, text);
      chooserUI.cancelEdit(); 
      _list.repaint();
    }
    
    public void mouseClicked(MouseEvent e)
    {
      if (e.getClickCount() == 1)
      {
        // Single click
        int index = _list.locationToIndex(e.getPoint());
        // A rename starts on a single click over the item already recorded in __lastIndex, i.e.
        // the second separate click on the same item, and only while not already editing.
        if (index >= 0 && 
            chooserUI.__lastIndex == index && 
            !chooserUI.__editing)
        {
          File curr = (File)_list.getSelectedValue();

          // if the click is on the filename
          if (curr != null)
          {
            chooserUI.__editing = true;

            // get the cell bounds
            Rectangle r = _list.getCellBounds(index, index); 
            _list.add(chooserUI.__editCell);
            chooserUI.__editCell.setText(chooserUI.getFileChooser().getName(curr));
            chooserUI.__editCell.setFont(_list.getFont());
            // The edit field is offset by __editX, which FileRenderer sets to the selected icon's
            // width plus 4, so the field sits over the name text rather than the icon.
            chooserUI.__editCell.setBounds(chooserUI.__editX+r.x, r.y, 
                                        __editWidth, r.height);
            chooserUI.__editCell.selectAll();
          }
        }
        else
        {
          // A click on another item records it for a later rename click; a click outside any item
          // clears the record; any open edit is closed either way.
          if (index >= 0)
            chooserUI.setEditIndex(index);
          else
            chooserUI.resetEditIndex();
          chooserUI.cancelEdit();
        } 
      }
      else
      {
        // Double clicks and beyond reset the edit state so that opening a file never leaves a
        // rename in progress.
        chooserUI.resetEditIndex();
        chooserUI.cancelEdit();
      }
      _list.repaint();
    }
  }

  private static class FileRenderer
                extends DefaultListCellRenderer
  {
    private final OracleFileChooserUI chooserUI;
    
    FileRenderer(OracleFileChooserUI ui)
    {
      chooserUI = ui;
    }

    /**
     * @see javax.swing.ListCellRenderer
     */    
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      //sets files to display icon + filename
      super.getListCellRendererComponent(list, value, index, isSelected,
                                         cellHasFocus);

      File f = (File)value;
      setText(chooserUI.getFileChooser().getName(f));

      Icon icon = chooserUI.getFileChooser().getIcon(f);
      setIcon(icon);
      
      // Records the icon width of the selected cell so that the rename field lines up with its
      // text; the value is taken from whichever selected cell was painted last.
      if (isSelected)
        chooserUI.__editX = icon.getIconWidth()+4;
      
      return this;
    }
  }

  private static class DirectoryComboBoxRenderer
                extends DefaultListCellRenderer
                implements Icon
  {
    private final OracleFileChooserUI chooserUI;
    
    private Icon _icon;
    private int _depth;

    DirectoryComboBoxRenderer(OracleFileChooserUI ui)
    {
      chooserUI = ui;
    }

    /**
     * @see javax.swing.Icon#getIconHeight()
     */
    public int getIconHeight()
    {
      return _icon.getIconHeight();
    }

    /**
     * @see javax.swing.Icon#getIconWidth()
     */
    public int getIconWidth()
    {
      // The indentation is counted in the reported width so that the label's text starts after the
      // shifted icon.
      return _icon.getIconWidth() + (_depth * _INDENT_SPACE);
    }

    /**
     * @see javax.swing.ListCellRenderer
     */
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      super.getListCellRendererComponent(list, value, index, isSelected,
                                         cellHasFocus);

      File f = (File) value;
      if (f == null)
      {
        setText("");    // this happens when list clear() is called, but the
                        // compo box is still visible.
        return this;
      }

      setText(chooserUI.getFileChooser().getName(f));

      int level = 0;
      // Index -1 is the combo box's closed display, which is shown without indentation; popup
      // entries are indented by their number of ancestors.
      if (index != -1)
      {
        // count the ancestors to indent the entry
        File p = f;
        // The depth counts parent steps up to the root, e.g. a folder two levels below a root has
        // depth 2 and is indented 2 * 10 = 20 pixels.
        while (p.getParent() != null)
        {
          ++level;
          p = chooserUI.getFileChooser().getFileSystemView().
                              createFileObject(p.getParent());
        }
      }
      _icon = chooserUI.getFileChooser().getIcon(f);
      _depth = level;
      // The renderer is its own icon, so the icon width and painting can add the indentation
      // around the file's real icon.
      setIcon(this);
      return this;
    }


    /**
     * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics,
     *        int, int)
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      _icon.paintIcon(c, g , x + (_depth * _INDENT_SPACE), y);
    }

    /**
     * Returns a string representation of this component and its values.
     * NOTE: this method does nothing.
     * @return an empty String
     */
    protected String paramString()
    {
      return "";
    }
  }
  
  /**
   * The model for the drop-down combo box that lists the directory hierarchy.
   * The combo box keeps a running list of the current root of all current
   * paths and builds a list from that.  It contains the last full path
   * traversed, with the currently path set as selected.  The list grows
   * fron the root folder to the parents of the current folder.  If a new
   * branch of trees is traversed, the old tree's folders are removed from
   * the list model and the new tree and path are grafted on.
   */
  private class DirectoryComboBoxModel
                extends AbstractListModel
                implements ComboBoxModel
  {
    private Vector _directories;
    private int _topIndex;
    private int _pathCount;

    // The selected path
    private File _selectedDirectory;

    public DirectoryComboBoxModel()
    {
      _topIndex = -1;
      _pathCount = 0;
      _selectedDirectory = null;
      _directories = new Vector();
      FileSystemView fsv =
        OracleFileChooserUI.this.getFileChooser().getFileSystemView();

      File [] roots = fsv.getRoots();

      // Add all platform roots to directory vector
      for (int i = 0; i < roots.length; i++)
      {
        // A root that reports a parent is replaced by that parent before being listed.
        File root = roots[i];
        String parent = root.getParent();
        if (parent != null)
          root = fsv.createFileObject(parent);

        _directories.addElement(root);
      }
      // The current directory's path is grafted under its root at construction, so the combo box
      // opens showing the current location.
      addItem(OracleFileChooserUI.this.getFileChooser().getCurrentDirectory());
    }

    /**
     * Returns true if lookFor file is in the vector
     */
    private boolean _contains(Vector v, File lookFor)
    {
      // Check for list hit via equality
      if (v.contains(lookFor))
        return true;

      // check for File.equals()
      int size = v.size();
      for (int i = 0; i < size; ++i)
      {
        File why = (File)v.elementAt(i);
        if (why.equals(lookFor))
          return true;
      }
      
      // Giving up
      return false;
    }

    /**
     * Returns index of lookFor or -1 if not in vector
     */
    private int _indexOf(Vector v, File lookFor)
    {
      int index = v.indexOf(lookFor);
      if (index != -1)
        return index;

      int size = v.size();
      for (int i = 0; i < size; ++i)
      {
        File why = (File)v.elementAt(i);
        if (why.equals(lookFor))
          return i;
      }
      return -1;
    }
    
    /**
     * Adds the path of the given file to the combo box.
     * @param f the directory to add and select
     */
    private void addItem(File f)
    {
      // Check for null pointer
      if (f == null)
        return;

      FileSystemView fsv =
        OracleFileChooserUI.this.getFileChooser().getFileSystemView();

      // Remove the old selected directory.
      if (_selectedDirectory != null)
      {
        // remove the old selected path from the model
        removeSelectedDirectory();
      }

      // Use the canonical form of the directory
      File fileDirectory = null;
      try {
        // The canonical path is used so that different spellings of the same directory resolve to
        // one entry; if it cannot be resolved the item is not added, and the old selection has
        // already been removed.
        fileDirectory = fsv.createFileObject(f.getCanonicalPath());

      } catch (IOException e) {
        return;
      }
      
      // Get the file's path
      File rootNode = fileDirectory;
      Vector path = new Vector(10);

      // Walk up through each of the parents
      while (rootNode.getParent() != null)
      {
        // Save this node on the directory path.
        path.addElement(rootNode);

        // Look in the list of paths, if any hits are found then
        // set the top index to the match
        if (_contains(_directories, rootNode) == true)
          _topIndex = _indexOf(_directories, rootNode);

        // Finally locate the parent.
        rootNode = fsv.createFileObject(rootNode.getParent());
      }
      _pathCount = path.size();
        
      // See if the root is on this list. If no hit is found then
      // add the root node to the model.
      if (_topIndex < 0)
      {
        // root hit?
        if (_contains(_directories, rootNode) == true)
          _topIndex = _indexOf(_directories, rootNode);
        else
        {
          // continue looking, no root hits. The _topIndex is equal to -1
          // so we add the current root node as the top node.
          _directories.addElement(rootNode);
          _topIndex = _directories.size() - 1;
        }
      }

      // Now insert all the parents that were found building the selected
      // path.
      for (int i = 0; i < path.size(); ++i)
        _directories.insertElementAt(path.elementAt(i), _topIndex + 1);

      // Finally select the new directory.
      setSelectedItem(fileDirectory);

    }

    /**
     * Returns the item in the list at a given index.
     * @param index the index
     * @return the Obj at the index
     */
    public Object getElementAt(int index)
    {
      return _directories.elementAt(index);
    }

    /**
     * Returns the selected item in the list model.
     * @return the obj in the model or null
     */
    public Object getSelectedItem()
    {
      return _selectedDirectory;
    }

    /**
     * Returns the number of items in the combo box list.
     * @return the number of items in the model's vector
     */
    public int getSize()
    {
      return _directories.size();
    }

    /**
     * Removes the selected directory/branch from the list model.
     * Assumes a check for <code>null</code> has been done on the
     * <code>_selectedDirectory</code> variable.
     */
    private void removeSelectedDirectory()
    {
      // Remove the last selected path from the model.
      if (_topIndex >= 0 )
      {
        // Removes exactly _pathCount elements, always at _topIndex + 1, because each removal
        // shifts the later ones down; the loop index only counts iterations.
        for (int i = _topIndex; i < _topIndex + _pathCount; ++i)
          _directories.removeElementAt(_topIndex + 1);
      }
      _topIndex = -1;
      _pathCount = 0;
      _selectedDirectory = null;
    }

    /**
     * Sets the selected item in the list model.
     * @param directory the directory to select
     */
    public void setSelectedItem(Object directory)
    {
        _selectedDirectory = (File)directory;
        fireContentsChanged(this, -1, -1);
    }
  }
  
  private static class FilterComboBoxRenderer
                extends DefaultListCellRenderer
  {
    private final OracleFileChooserUI chooserUI;
    
    FilterComboBoxRenderer(OracleFileChooserUI ui)
    {
      chooserUI = ui;
    }
  
    /**
     * Sets the Font object, "text" text string, icon name, icon iconImage,
     * and opaque property returned by
     * <code>DefaultListCellRenderer.getListCellRendererComponent</code>.
     * @return Component the properties have the been set on
     */
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      super.getListCellRendererComponent(list, value, index, isSelected,
                                         cellHasFocus);
      FileFilter filter = (FileFilter) value;
      if (filter != null)
        setText(filter.getDescription());

      return this;
    }
  }
  
  private class FilterComboBoxModel
                extends AbstractListModel
                implements ComboBoxModel, PropertyChangeListener
  {
    private FileFilter[] _filters;

    public FilterComboBoxModel()
    {
      _filters =
        OracleFileChooserUI.this.getFileChooser().getChoosableFileFilters();
    }

    public Object getElementAt(int index)
    {
      // An index past the end returns the chooser's current filter instead of reading past the
      // array.
      if (index > getSize() - 1)
        // This shouldn't happen. Try to recover gracefully.
        return OracleFileChooserUI.this.getFileChooser().getFileFilter();

      if (_filters != null)
        return _filters[index];
      
      return null;
    }

    public Object getSelectedItem()
    {
      // Ensure that the current filter is in the list.
      // NOTE: we shouldnt' have to do this, since JFileChooser adds
      // the filter to the choosable filters list when the filter
      // is set. But since ChoosableFilterList is immutable, you
      // can't do JFileChooser.setChoosableFilters(null).
      FileFilter currentFilter =
        OracleFileChooserUI.this.getFileChooser().getFileFilter();
            
      boolean found = false;

      // The current filter is added to the choosable filters when it is missing, so the combo box
      // can always show the active filter as one of its entries.
      if (currentFilter != null)
      {
        for (int i = 0; i < _filters.length; i++)
        {
          if (_filters[i] == currentFilter)
            found = true;
        }
        if (found == false)
          OracleFileChooserUI.this.getFileChooser().addChoosableFileFilter(currentFilter);
      }
 
      return OracleFileChooserUI.this.getFileChooser().getFileFilter();
    }

    public int getSize()
    {
      if (_filters != null)
        return _filters.length;

      return 0;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
      // Property names are compared by reference here, so this matches only when the event carries
      // the same string instance as the JFileChooser constant.
      if (e.getPropertyName() == (JFileChooser.CHOOSABLE_FILE_FILTER_CHANGED_PROPERTY))
      {
        _filters = (FileFilter[])e.getNewValue();
        fireContentsChanged(this, -1, -1);
      }
    }

    public void setSelectedItem(Object filter)
    {
      // A null selection is ignored, so the chooser's filter is never set to null from the combo
      // box.
      if (filter != null)
      {
        OracleFileChooserUI.this.getFileChooser().setFileFilter((FileFilter) filter);
        fireContentsChanged(this, -1, -1);
      }
    }
  }

  private static class ShowPreviewAction
                extends AbstractAction
  {
    private final OracleFileChooserUI chooserUI;
  
    protected ShowPreviewAction(OracleFileChooserUI ui)
    {
      // The preview panel is toggled rather than set from the check box state, so the two can get
      // out of step if the panel's visibility is changed elsewhere.
      super("ShowPreviewAction");
      chooserUI = ui;
    }
    
    public void actionPerformed(ActionEvent e)
    {
      chooserUI._previewPanel.setVisible(!chooserUI._previewPanel.isVisible());
    }
  }

  private static class DirectoryComboBoxAction
                extends AbstractAction
  {
    private final OracleFileChooserUI chooserUI;
  
    /**
     * Creates a DirectoryComboBoxAction object.
     */
    protected DirectoryComboBoxAction(OracleFileChooserUI ui)
    {
      super("DirectoryComboBoxAction");

      chooserUI = ui;
    }

    /**
     * Set the currently selected directory.
     * @param e the event
     */
    public void actionPerformed(ActionEvent e)
    {
      // The chosen combo box entry becomes the chooser's current directory, which triggers the
      // directory change handling in propertyChange.
      chooserUI.getFileChooser().setCurrentDirectory((File)((JComboBox)e.getSource()).getSelectedItem());
    }
  }

  private static class OracleDirectoryModel
                extends BasicDirectoryModel
  {
    private final OracleFileChooserUI chooserUI;
    private Collator _compare;
    
    /**
     * Creates a directory model that uses a locale-sensitive comparator.
     * @see java.text.Collator
     * @param chooser the JFileChooser
     */
    public OracleDirectoryModel(OracleFileChooserUI ui, JFileChooser chooser)
    {
      super(chooser);
      
      chooserUI = ui;
      _compare = Collator.getInstance(LocaleUtils.getDefaultableLocale(chooser));
      _compare.setStrength(Collator.PRIMARY);
    }
    
    /**
     * Files are ordered by name with a PRIMARY-strength collator for the chooser's locale, so case
     * and accent differences do not affect the order.
     */
    protected boolean lt(File a, File b)
    {
      String as = a.getName();
      String bs = b.getName();
      
      return (_compare.compare(as, bs) < 0);
    }
  }

  private class ViewSwitch
                implements ItemListener
  {

    ViewSwitch()
    {
    }

    public void itemStateChanged(ItemEvent e)
    {
      // Only the SELECTED event is acted on; the button group also sends DESELECTED for the other
      // button, which would otherwise switch views twice.
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        if (e.getSource() == _listView)
          _switchToListView();
        else if (e.getSource() == _detailsView)
          _switchToDetailsView();
      }
    }
  }

  private class TableListener
                extends AbstractTableModel
                implements ListDataListener, ListSelectionListener
  {
    private DefaultTableModel _store;
    private NumberFormat _format;

    /**
    * Creates the table model and registers it with the directory model.
    */
    public TableListener()
    {
      getModel().addListDataListener(this);

      _format = NumberFormat.getNumberInstance(OracleFileChooserUI.this.getFileChooser().getLocale());
      _store = new DefaultTableModel(getModel().getSize(), 3);
    }

    /**
    * Notification of data being changed in the JFileChooser model.
    * @param list   ListDataEvent containing event's information
    */

    public void contentsChanged(ListDataEvent list)
    {
      int sz = getModel().getSize();
      int rows = _store.getRowCount();
      int diff = sz - rows;

      // The store is emptied and resized rather than updated in place, which drops every cached
      // cell so values are rebuilt lazily by getValueAt.
      if (rows != 0)
        // clear the store
        _store.setNumRows(0);

      if (sz != 0)
      {
        // reset the number of rows and 
        // start caching the details again
        _store.setNumRows(sz);
      }

      // notify the gui of row change
      if (diff > 0)
        fireTableRowsInserted(0, diff);
      else
      if (diff < 0)
        fireTableRowsDeleted(0, -diff);

      if (sz != 0)
        // nothing to update when the table is empty
        fireTableRowsUpdated(0, sz);
    }

    /**
    * Returns the column count for the table.
    * @return the number row of columns
    */
    public int getColumnCount()
    {
      return _store.getColumnCount();
    }

    /**
    * Returns the row count for the table.
    * @return the number row of rows
    */
    public int getRowCount()
    {
      return _store.getRowCount();
    }

    /**
    * Returns the specific data element for the row and column.
    * Builds the table on demand.
    * @param x      x index of the data
    * @param y      y index of the data
    * @return       Object containing the data.
    */
    public Object getValueAt(int x, int y)
    {
      // Rows past the directory model's size return null, guarding against the table asking before
      // contentsChanged has resized the store.
      if (x >= getModel().getSize())
        return null;

      // see if the value is there
      Object val = _store.getValueAt(x, y);
      // A null in the store means the cell has not been computed yet; the computed value is cached
      // below, so a directory's null size is recomputed on each call.
      if (val == null)
      {
        long len = 0;
        File f = (File) getModel().getElementAt(x);
        switch (y)
        {
        case 0:
          // name column
          val = new IconAndString(OracleFileChooserUI.this.getFileChooser().getIcon(f), OracleFileChooserUI.this.getFileChooser().getName(f));
          break;
        case 1:
          // size column
          if (f.isDirectory())
            val = null;
          else
          {
            len = f.length();
            // need to divy-up the size
            if (len < KB)
              val = (new StringBuffer(String.valueOf(len))).append(" bytes").toString();
            else
            if (len < MB)
            {
              double dlen = (double)len / (double)KB;
              // The shared formatter is reconfigured on each use, because the MB branch leaves a
              // minimum of two fraction digits that would otherwise carry over to KB values.
              _format.setMaximumFractionDigits(0);
              val = (new StringBuffer(String.valueOf(_format.format(dlen))))
                           .append(" KB").toString();
            }
            else
            {
              double dlen = (double)len / (double)MB;
              _format.setMinimumFractionDigits(2);
              _format.setMaximumFractionDigits(2);
              val = (new StringBuffer(String.valueOf(_format.format(dlen))))
                           .append(" MB").toString();

            }
          }
          break;
        case 2:
          // type column
          val = OracleFileChooserUI.this.getFileChooser().getTypeDescription(f);
          break;
        }
        _store.setValueAt(val, x, y);
      }
      return val;
    }

    /**
    * Added notification of data being added in JFileChooser model.
    * @param list ListDataEvent containing event's information
    */
    public void intervalAdded(ListDataEvent list)
    {
      // Null rows are inserted as placeholders so the cells are filled on demand by getValueAt.
      for (int i=list.getIndex0(); i <= list.getIndex1(); i++)
        _store.insertRow(i, (Object []) null);

      fireTableRowsInserted(list.getIndex0(), list.getIndex1());
    }

    /**
    * Removed notification of data being removed in 
    * JFileChooser model.
    * @param list ListDataEvent containing event's information
    */
    public void intervalRemoved(ListDataEvent list)
    {
      // remove from the end so the remaining indices stay valid
      for (int i=list.getIndex1(); i>=list.getIndex0(); i--)
      {
        _store.removeRow(i);
      }
      fireTableRowsDeleted(list.getIndex0(), list.getIndex1());
    }

    /**
    * Returns var indicating whether rows are editable.
    * @param x   x index of the cell
    * @param y   y index of the cell
    * @return   boolean flag, indicating whether the table cell is editable
    */
    public boolean isCellEditable(int x, int y)
    {
      // only the name column can be edited
      return ( y == 0 ) ? true : false;
    }

    /**
    * Sets value of a cell.
    * @param value Object containing the new cell's data
    * @param x     x index of the cell
    * @param y     y index of the cell
    */
    public void setValueAt(Object value, int x, int y)
    {
      // an edited name renames the file
      String cur = (value == null) ? null :  value.toString();
      File f = (File)getModel().getElementAt(x);
      _renameFile(f, cur);
    }

    /**
    * Notification of selection change on a table row.
    * @param e ListSelectionEvent containing selection connect
    */
    public void valueChanged(ListSelectionEvent e)
    {
      if (e.getValueIsAdjusting())
        return;

      int row = _table.getSelectedRow();

      // No row is selected, so the chooser's selection is left as it is.
      if (row == -1)
        return;

      File f = (File) getModel().getElementAt(row);

      if (f != null)
      {
        // A traversable directory becomes the selected file only when directory selection is
        // enabled; otherwise single-clicking a folder does not change the selection.
        if (OracleFileChooserUI.this.getFileChooser().isDirectorySelectionEnabled() ||
              !OracleFileChooserUI.this.getFileChooser().isTraversable(f))
          OracleFileChooserUI.this.getFileChooser().setSelectedFile(f);
      }
    }
  }

  private class IconAndString
  {
    public final Icon icon;
    public final String string;

    public IconAndString(Icon icon, String string)
    {
      this.icon   = icon;
      this.string = string;
    }

    /**
    * Returns the string representation of object.
    */
    public String toString()
    {
      return string;
    }
  }

  private static class NameRenderer
                extends DefaultTableCellRenderer
  {
    private final OracleFileChooserUI chooserUI;
    
    /**
    * The name column of the file renderer.
    */
    NameRenderer(OracleFileChooserUI ui)
    {
      chooserUI = ui;
    }
        
    protected void setValue(Object value)
    {
      // Instead of setting the icon and string value individually,
      // take our IconAndString wrapper class and split the values into
      // their respective renderer components
 
      if (value instanceof IconAndString)
      {
        IconAndString ias = (IconAndString) value;
        setText(ias.string);
        setIcon(ias.icon);
      }
      else
      {
        // ensure an absolutely safe default for non-wrapped strings
        super.setValue(value);
      }
    }
  }

  private static class NameEditor
                extends DefaultCellEditor
  {
    private final OracleFileChooserUI chooserUI;
    
    /**
    * The name column of the file editor
    */
    public NameEditor(OracleFileChooserUI ui)
    {
      super(new JTextField());
      
      chooserUI = ui;
    }

    /**
    * Returns the component for editing.
    * Service Provider Method.
    * @param table         the component
    * @param value         Object containing the component's cell data
    * @param isSelected    boolean flag specifying if the component is selected
    * @param row           the row to edit
    * @param column        the column to edit
    * @return Component    component to be edited for each cell
    */
    public Component getTableCellEditorComponent(JTable table, 
                                                 Object value, 
                                                 boolean isSelected, 
                                                 int row, 
                                                 int column)
    {
      // Instead of feeding an IconAndString wrapper class into
      // the component's editor, take out the string value before
      // delegating to the super's implementation
      if (value instanceof IconAndString)
      {
        // The editor is given the plain name so the text field does not get the wrapper object.
        value = ((IconAndString)value).string;
      }
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    /**
    * Returns var indicating whether editing should start.
    * Service Provider Method.
    * @param event EventObject that called this method
    * @return boolean, true on a second single click on the same row.
    */
    public boolean isCellEditable(EventObject event)
    {
      // eliminate keybord input
      if (!(event instanceof MouseEvent))
        return false;

      MouseEvent me = (MouseEvent)event;

      // filter out all but mouse pressed events
      if (me.getID() != MouseEvent.MOUSE_PRESSED)
        return false;

      // the point of the press
      Point p = new Point(me.getX(), me.getY());

      // get the row of the press
      int row = chooserUI._table.rowAtPoint(p);

      // if user clicked once
      if (me.getClickCount() == 1)
      {
        // and this is the second click on the filename
        if (chooserUI.__lastIndex == row && !chooserUI._table.isEditing())
        {
          // The event is consumed so that the table does not also treat this press as a plain
          // selection.
          me.consume();
          // lets edit
          chooserUI.resetEditIndex();
          chooserUI._table.setRowSelectionInterval(row, row);
          chooserUI._table.setColumnSelectionInterval(0, 0);
          return true;
        }
        else
        {
          // otherwise just find the name column and select the row
          chooserUI._table.setRowSelectionInterval(row, row);
          chooserUI._table.setColumnSelectionInterval(0, 0);
          chooserUI.setEditIndex(row);
        }
      }
      else
      if (me.getClickCount() == 2)
      {
        // otherwise we are double clicking to change
        // directories
        chooserUI._table.setRowSelectionInterval(row, row);
        chooserUI._table.setColumnSelectionInterval(0, 0);
        chooserUI.resetEditIndex();
        if (chooserUI.getFileChooser().isTraversable(
             (File) chooserUI.getModel().getElementAt(row)))
        {
          chooserUI._clearTable();
          chooserUI.getFileChooser().setCurrentDirectory(
               (File) chooserUI.getModel().getElementAt(row));
        }
        else
        {
          chooserUI.getFileChooser().approveSelection();
        }
        me.consume();
      }
      else
      {
        chooserUI.resetEditIndex();
      }
      return false;
    }

    /**
    * Ensures the requested cell is selected before it can
    * be edited.
    * Services Provider Method.
    * @param event   event that called this editor
    * @return boolean      if a cell is editable
    */
    public boolean shouldSelectCell(EventObject event)
    {
      // Editing always selects the cell being edited.
      return true;
    }
  }

  private class ColumnSelection
                extends DefaultListSelectionModel
  {
    ColumnSelection()
    {
    }
    
    // take these on one jumbo column only
    public void addSelectionInterval(int index0, int index1)
    {
      // Whatever interval is asked for, column 0 is selected, so with cell selection on the whole
      // row is shown as one selected cell and selection always reports the name column.
      super.addSelectionInterval(0, 0);
    }

    public void setAnchorSelectionIndex(int index)
    {
      super.setAnchorSelectionIndex(0);
    }

    public void setLeadSelectionIndex(int index)
    {
      super.setLeadSelectionIndex(0);
    }

    public void setSelectionInterval(int index0, int index1)
    {
      super.setSelectionInterval(0, 0);
    }
  }
}
