/*
 * Presents a single-selection Swing list of date format masks, each row showing a freshly
 * constructed DATE formatted with that mask under the session's locale. initList must run first:
 * it drops masks the formatter rejects, formats the rest into _valueList, and copies them into a
 * list model, keeping _maskList and _valueList index-aligned with the rows. getComponent builds
 * the panel once and caches it, and getFormatMask and setFormatMask work through the list it
 * creates, so they need that panel built. Each settled selection change reaches registered
 * listeners as a "custom" property change.
 */
package oracle.disco.format;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.Format;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.model.DataFormatter;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.FormatMask;
import oracle.disco.model.LocaleInfo;
import oracle.disco.ui.BugfixJScrollPane;
import oracle.disco.ui.UIContext;
import oracle.sql.DATE;

public class GeneralDateComponent implements FormatComponent
{
 private static final String _RESOURCE_BUNDLE = "oracle.disco.resource.DiscoBundle";

 /**
  * Masks in row order; createTheList replaces this with the subset that passed validation.
  */
 private Vector _maskList;
 /**
  * Display strings, one per entry in _maskList at the same index; feeds both the list model and
  * the cell renderer.
  */
 private Vector _valueList;
 private DefaultListModel _listModel;
 private Component _content;
 private JList _list;
 private MultiLineLabel _label = new MultiLineLabel();
 private String _name;
 private Object _sample; 
 private PropertyChangeSupport _support;
 private JPanel _component;
 private FormatMask _formatMask;
 /**
  * Static, so every instance shares the context passed to the most recently constructed
  * GeneralDateComponent.
  */
 private static UIContext _context;


 public GeneralDateComponent(String resID, UIContext context)
 {
  _label.setTextWrapper(WordWrapper.getTextWrapper());
  _name = resID;
  _context = context;
 }

 public void initList(Vector vec) 
 {
   _maskList = new Vector();
   _maskList = vec;
   // createTheList must run before setModel, because setModel copies _valueList into the new
   // model; the caller's vector is only read, never modified.
   createTheList();
   setModel();
 }
 
 /**
  * Invalid masks are skipped, and _maskList keeps only the valid ones, so list rows line up with
  * mask indexes.
  */
 public void createTheList()
 {
  String str = "";
  String mask = "";
  _valueList = new Vector();
  Vector validMasks = new Vector();
  
  // For example, masks A, X and B where X fails validation give rows fmt(A) and fmt(B) and a
  // _maskList of A, B, so row 1 maps to B.
  int i = _maskList.size();
  for(int j = 0; j < i; j++)
  {
   mask = (String)_maskList.elementAt(j);
   boolean valid = isValidMask(mask);
   if (valid)
   {
    str = getFormattedString(mask);
    _valueList.addElement(str);
    validMasks.addElement(mask);
   }
  }
  _maskList = validMasks;
  
 }

 public String getFormattedString(String mask)
 {
  // Each row formats a new DATE, so every mask is shown against the same kind of sample value; the
  // mask gets type 9 before DataFormatter.format runs.
  LocaleInfo info = _context.getSession().getLocaleInfo();
  DATE obj = new DATE();
  DiscoValue value = null;
  value = _context.getModelFactory().createDiscoValue();
  value.setData(obj);
  FormatMask fmask = _context.getModelFactory().createFormat().getFormatMask();
  fmask.setValue(mask);
  fmask.setType(9);
  String formattedString = DataFormatter.format(value, fmask, info);
  return formattedString;
 }

 public boolean isValidMask(String mask)
 {
  // Checks the mask against the DATE class under the session locale through DataFormatter.isValid.
  LocaleInfo info = _context.getSession().getLocaleInfo();
  DATE obj = new DATE();
  boolean isValid = DataFormatter.isValid(mask, obj.getClass(), info);
  if (!isValid)
  {
   return false;
  }
  return true;
 }
 
 public String getDisplayString()
 {
  // Returns null until both getComponent and setModel have run, and also when no row is selected.
  if (_list == null || _listModel == null)
  {
   return null;
  }
  int i = _list.getSelectedIndex();
  if (i == -1)
  {
   return null;
  }
  Object obj = _valueList.elementAt(i);
  if (obj instanceof String)
  {
   return (String)obj;
  }
  else
  {
   return null;
  }
 }
 
 public void getFormatMask(FormatMask fmask)
 {
  // The type is 7 when this component's name equals the translated FORMAT.TIME string, and 6
  // otherwise.
  if (_name.equals(_context.getTranslatedString("FORMAT.TIME")))
  {
   fmask.setType(7);
  }
  else
  {
   fmask.setType(6);
  }
  // Needs a selected row: with none, getSelectedIndex gives -1 and elementAt throws
  // ArrayIndexOutOfBoundsException.
  fmask.setValue((String)_maskList.elementAt(_list.getSelectedIndex()));
 }
 
 public void setFormatMask(FormatMask fmask)
 {
  _formatMask = fmask;
  String mask = _formatMask.getValue();
  // A mask missing from the validated list leaves the selection unchanged; a matching one needs
  // _list, so getComponent must have run.
  if (_maskList.contains(mask))
  {
   int index = _maskList.indexOf(mask);
   _list.setSelectedIndex(index);
  }
 }

 public Format getFormat()
 {
  return null;
 }

  public void setModel()
 {
  _listModel = new DefaultListModel();
  // Rebuilt on each call; an existing JList is switched to the new model here, otherwise
  // getComponent picks it up later.
  for (int i=0;i<_valueList.size();i++)
  {
   _listModel.addElement((String)_valueList.elementAt(i));
  }
  if (_list != null)
  {
   _list.setModel(_listModel);
  }
 }
 
 public DefaultListModel getModel()
 {
  if (_listModel == null)
  {
   return null;
  }
  return _listModel;
 }

 public String getText()
 {
  return this._label.getText();
 }
 
 public String getName(LocaleInfo localeinfo)
 {
  // The locale argument is not used; the value is the resource ID given to the constructor.
  return _name;
 }

 public Component getComponent()
 {
  // Built on the first call and cached, so later calls return the same panel.
  if (_component == null)
  {
   JPanel outer = new JPanel();
   _component = outer;
   outer.setLayout(new PreferredGridLayout(outer, 0, 1, 4, 4, 1, 0));
   String s = _context.getTranslatedString("FORMAT.CUSTOM_TYPE");
   JLabel formatLabel = new JLabel(StringUtils.stripMnemonic(s));
   JList formatList = new JList();
   Listener h = new Listener(this);
   formatLabel.setLabelFor(formatList);
   formatLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(_context.getTranslatedString("FORMAT.CUSTOM_TYPE")));
   // 0 is ListSelectionModel.SINGLE_SELECTION.
   formatList.setSelectionMode(0);
   formatList.addListSelectionListener(h);
   formatList.setVisibleRowCount(12);
   formatList.addFocusListener(h);
   formatList.setCellRenderer(new DateFormatRenderer(this));
   if (_listModel != null)
    formatList.setModel(_listModel);
   formatLabel.setLabelFor(formatList);
   _list = formatList;
   // Preselects the first row; with an empty model JList ignores the out-of-range index and
   // nothing is selected.
   _list.setSelectedIndex(0);
   JComponent customFormat = new BugfixJScrollPane(formatList);
   customFormat.setPreferredSize(new Dimension(183,193));
   JPanel topPanel = new JPanel(new BorderLayout());
   topPanel.add("Center", customFormat);
   topPanel.setBorder(new EmptyBorder(0,0,0,70));
   outer.add(formatLabel);
   outer.add(topPanel);
  }
  return _component;
 }

 public void addPropertyChangeListener(PropertyChangeListener listener)
 {
  // Created lazily, so removing and firing do nothing until the first listener is added.
  if (_support == null)
   _support = new PropertyChangeSupport(this);
  _support.addPropertyChangeListener(listener);
 }

 public void removePropertyChangeListener(PropertyChangeListener listener)
 {
  if (_support != null)
   _support.removePropertyChangeListener(listener);
 }

 private static class Listener extends FocusAdapter
  implements ListSelectionListener
 {
  private GeneralDateComponent _g;
  public void valueChanged(ListSelectionEvent listselectionevent)
  {
   // Skips events raised while the selection is still adjusting, so listeners get one notification
   // per settled change.
   if (!listselectionevent.getValueIsAdjusting())
    fireFormatEvent(null, null);
  }

  public void focusGained(FocusEvent focusevent)
  {
   // On focus, the first row is selected only when nothing is selected yet and the model has rows.
   if (_g._list.getSelectedIndex() == -1)
   {
    DefaultListModel defaultlistmodel = _g.getModel();
    int size = (defaultlistmodel == null) ? 0 : defaultlistmodel.size();
    if (size > 0)
     _g._list.setSelectedIndex(0);
   }
  }

  protected void fireFormatEvent(Format oldFormat, Format newFormat)
  {
   if (_g._support != null)
    _g._support.firePropertyChange("custom", oldFormat, newFormat);
  }

  Listener(GeneralDateComponent owner)
  {
   super();
   this._g = owner;
  }
 }

 private static class DateFormatRenderer extends DefaultListCellRenderer
 {
  private GeneralDateComponent _g;

  public Component getListCellRendererComponent(JList jlist, Object obj, 
                                                int i, boolean flag,
                                                boolean flag1)
  {
   // The passed value is not used; the text is looked up by row index in _valueList, which holds
   // the same strings the model was filled from.
   return super.getListCellRendererComponent(jlist, 
                                             (String)_g._valueList.elementAt(i), 
                                             i, flag, flag1);
  }

  DateFormatRenderer(GeneralDateComponent owner)
  {
   super();
   this._g = owner;
  }
 }

}
