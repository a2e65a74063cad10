/*
 * Builds the number format chooser: seven format components in a fixed order, wrapped in a
 * BaseFormatComponent that is returned and kept in _formatChooser. The worksheet element's
 * administered default mask, when present, is quoted into the default entry's description and
 * placed second in the custom mask list. Each createPane call rebuilds all components and the
 * custom vector from scratch.
 */
package oracle.disco.format;

import java.text.MessageFormat;
import java.util.Vector;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.disco.model.WorksheetElement;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.ui.UIContext;

public class NumberPage 
{
 private Object _NumberSample;
 private Object _DateSample;
 private Object _sample;
 private BaseFormatComponent _formatChooser;
 private UIContext _context;
 private Vector _CustomFormatVector;
	
 public NumberPage(UIContext context)
 {
  _context = context;
 }
	
 public BaseFormatComponent createPane(WorksheetElement el)
 {
  // 1234.0 is the sample shared by the none and default entries and by the chooser; the list-based
  // components get -1234.0 as their list sample, and the scientific one gets 1.234 as its sample.
  _sample = new Double(1234.0);
  String administeredMask = _getAdminFormatMask(el);
  String defaultFormatMask = "";
  // With an administered mask of 999G990, the translated FORMAT.NUMBER_DEFAULTMASK pattern
  // receives "999G990", double quotes included, as argument 0; with none, a fixed translated text
  // is used instead.
  if (! administeredMask.equals(""))
  {
   String s = _context.getTranslatedString("FORMAT.NUMBER_DEFAULTMASK");
   Object[] arr = new Object[1];
   arr[0] = new String("\"" + administeredMask + "\"");
   defaultFormatMask = (new MessageFormat(s)).format(arr);
  }
  else
  {
   defaultFormatMask = _context.getTranslatedString("FORMAT.NUMBER_DEFAULT");
  }
  // Slot order sets the order the chooser lists them in: none, default, number, currency, percent,
  // scientific, custom.
  FormatComponent arr2[] = new FormatComponent[7];
  FixedNumberComponent none = new FixedNumberComponent(_context.getTranslatedString("FORMAT.NONE"), _context);
  none.setText(_context.getTranslatedString("FORMAT.NUMBER_NONE"));
  none.setSample(_sample);
  arr2[0] = none;
  FixedNumberComponent formatMask = new FixedNumberComponent(_context.getTranslatedString("FORMAT.DEFAULT"), _context);
  formatMask.setText(defaultFormatMask);
  formatMask.setSample(_sample);
  arr2[1] = formatMask;
  GeneralNumberComponent numberComp = new GeneralNumberComponent(_context.getTranslatedString("FORMAT.NUMBER"), _context);
  numberComp.setLabelText("");
  numberComp.setListSample(new Double(-1234.0));
  numberComp.setSample(_sample);
  arr2[2] = numberComp;
  CurrencyNumberComponent currencyComp = new CurrencyNumberComponent(_context.getTranslatedString("FORMAT.CURRENCY"), _context);
  currencyComp.setLabelText("");
  currencyComp.setListSample(new Double(-1234.0));
  currencyComp.setSample(new Double(1234.0));
  arr2[3] = currencyComp;
  PercentNumberComponent percentComp = new PercentNumberComponent(_context.getTranslatedString("FORMAT.PERCENT"), _context);
  percentComp.setLabelText("");
  percentComp.setListSample(new Double(-1234.0));
  percentComp.setSample(new Double(1234.0));
  arr2[4] = percentComp;
  ScientificNumberComponent scientificComp = new ScientificNumberComponent(_context.getTranslatedString("FORMAT.SCIENTIFIC"), _context);
  scientificComp.setLabelText("");
  scientificComp.setListSample(new Double(-1234.0));
  scientificComp.setSample(new Double(1.234));
  arr2[5] = scientificComp;
  // Must run before initList so customComp receives the vector built for this administered mask.
  _initCustomVector(administeredMask);
  CustomNumberComponent customComp = new CustomNumberComponent(_context.getTranslatedString("FORMAT.CUSTOM"), _context);
  customComp.initList(_CustomFormatVector);
  arr2[6] = customComp;
  _formatChooser = new BaseFormatComponent(new ArrayOneDModel(arr2), _context);
  _formatChooser.setSample(_sample);
  return _formatChooser;
 }

 private void _initCustomVector(String administeredMask)
 {
  // Entries in display order: the translated none label, the administered mask (an empty string
  // when there is none), then the fixed masks.
  _CustomFormatVector = new Vector();
  String none = _context.getTranslatedString("FORMAT.NONE");
  _CustomFormatVector.addElement(none);
  _CustomFormatVector.addElement(administeredMask);
  _CustomFormatVector.addElement("999999990");
  _CustomFormatVector.addElement("999999990D99");
  _CustomFormatVector.addElement("999990D99");
  _CustomFormatVector.addElement("999G990");
  _CustomFormatVector.addElement("999G990PR");
  _CustomFormatVector.addElement("999G990D99");
  _CustomFormatVector.addElement("9990V99");
  _CustomFormatVector.addElement("9.99EEEE");
  _CustomFormatVector.addElement("HH:MI:SS");
  _CustomFormatVector.addElement("0HH:MI:SS");
 }
 
 private String _getAdminFormatMask(WorksheetElement el)
 {
  String adminMask  = "";
  // Yields the empty string when el is null or not a WorksheetLayoutElement, which makes
  // createPane use the plain default text.
  if (el != null && el instanceof WorksheetLayoutElement)
  {
   WorksheetLayoutElement wle = (WorksheetLayoutElement)el;
   adminMask = wle.getAdminDefaultFormatMask();
  }
  return adminMask;
 }
}
