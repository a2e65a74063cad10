/*
 * Builds the date format chooser for a worksheet element. createPane takes one current-date sample
 * and the administrator default mask, then creates five format components in a fixed order: none,
 * default, date list, time list and custom list. It wraps them in a BaseFormatComponent, which it
 * also keeps. The custom list copies the date list, so _initDateVector must run before
 * _initCustomVector. Every call rebuilds all three mask vectors and replaces the stored chooser.
 */
package oracle.disco.format;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Vector;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.disco.model.WorksheetElement;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.ui.UIContext;

public class DatePage
{
  public DatePage(UIContext uicontext)
  {
    _context = uicontext;
  }

  public BaseFormatComponent createPane(WorksheetElement worksheetelement)
  {
    // The same Date object is passed to the fixed components and to the chooser, so every preview
    // shows one instant.
    _sample = new Date();  // use current system date as sample
    String s = _getAdminFormatMask(worksheetelement);
    String s1 = "";
    // _getAdminFormatMask never returns null, so an empty string here means there is no
    // administrator mask, and the plain default label is used instead.
    if (!s.equals(""))
    {
      // The translated text is a MessageFormat pattern, and the quoted mask becomes argument 0;
      // for example, the mask DD-Mon-YY appears in the label as "DD-Mon-YY" with its quotes.
      String s2 = _context.getTranslatedString("FORMAT.NUMBER_DEFAULTMASK");
      Object aobj[] = new Object[1];
      aobj[0] = new String("\"" + s + "\"");
      s1 = (new MessageFormat(s2)).format(aobj);
    }
    else
    {
      s1 = _context.getTranslatedString("FORMAT.NUMBER_DEFAULT");
    }
    // The array order is the order in which the chooser lists the five choices.
    FormatComponent[] aformatcomponent = new FormatComponent[5];
    FixedDateComponent fixeddatecomponent = new FixedDateComponent(_context.getTranslatedString("FORMAT.NONE"), _context);
    fixeddatecomponent.setText(_context.getTranslatedString("FORMAT.DATE_NONE"));
    fixeddatecomponent.setSample(_sample);
    aformatcomponent[0] = fixeddatecomponent;
    FixedDateComponent fixeddatecomponent1 = new FixedDateComponent(_context.getTranslatedString("FORMAT.DEFAULT"), _context);
    fixeddatecomponent1.setText(s1);
    fixeddatecomponent1.setSample(_sample);
    aformatcomponent[1] = fixeddatecomponent1;
    _initDateVector();
    GeneralDateComponent generaldatecomponent = new GeneralDateComponent(_context.getTranslatedString("FORMAT.DATE"), _context);
    generaldatecomponent.initList(_DATE);
    aformatcomponent[2] = generaldatecomponent;
    _initTimeVector();
    GeneralDateComponent generaldatecomponent1 = new GeneralDateComponent(_context.getTranslatedString("FORMAT.TIME"), _context);
    generaldatecomponent1.initList(_TIME);
    aformatcomponent[3] = generaldatecomponent1;
    // This has to follow _initDateVector, because the custom list copies every entry of _DATE.
    _initCustomVector(s);
    CustomDateComponent customdatecomponent = new CustomDateComponent(_context.getTranslatedString("FORMAT.CUSTOM"), _context);
    customdatecomponent.initList(_CUSTOM);
    aformatcomponent[4] = customdatecomponent;
    // The chooser is kept in _formatChooser as well as returned, so a later createPane call
    // replaces it.
    _formatChooser = new BaseFormatComponent(new ArrayOneDModel(aformatcomponent), _context);
    _formatChooser.setSample(_sample);
    return _formatChooser;
  }

  private void _initDateVector()
  {
    _DATE = new Vector();
    String s = new String();
    _DATE.addElement("MM/DD");
    _DATE.addElement("MM/DD/YY");
    _DATE.addElement("MM/dd/YYYY");
    _DATE.addElement("MM-DD");
    _DATE.addElement("MM-DD-YY");
    _DATE.addElement("MM-DD-YYYY");
    _DATE.addElement("DD-Mon");
    _DATE.addElement("DD-Mon-YY");
    _DATE.addElement("DD-Mon-YYYY");
    _DATE.addElement("DD fmMonth YYYY");
    _DATE.addElement("fmMonth DD,YYYY");
    _DATE.addElement("DD-Mon-YY HH:MI AM");
    _DATE.addElement("DD-Mon-YY HH:MI:SS");
  }

  private void _initTimeVector()
  {
    _TIME = new Vector();
    String s = new String();
    _TIME.addElement("HH:MI");
    _TIME.addElement("HH:MI AM");
    _TIME.addElement("HH:MI:SS");
    _TIME.addElement("HH:MI:SS AM");
    _TIME.addElement("DD-Mon-YY HH24:MI:SS");
    _TIME.addElement("DD fmMonth YYYY HH24:MI:SS");
  }

  /**
   * Entries come in a fixed order: the translated none label, the admin mask (which may be an
   * empty string), the 13 date masks, then seven time and year masks, 22 entries in all.
   */
  private void _initCustomVector(String s)
  {
    _CUSTOM = new Vector();
    String s1 = _context.getTranslatedString("FORMAT.NONE");
    _CUSTOM.addElement(s1);
    _CUSTOM.addElement(s);
    for (int i = 0; i < _DATE.size(); i++)
      _CUSTOM.addElement(_DATE.elementAt(i));

    _CUSTOM.addElement("HH:MI");
    _CUSTOM.addElement("HH:MI AM");
    _CUSTOM.addElement("HH:MI:SS");
    _CUSTOM.addElement("HH:MI:SS AM");
    _CUSTOM.addElement("HH24:MI");
    _CUSTOM.addElement("HH24:MI:SS");
    _CUSTOM.addElement("YYYY");

  }

  /**
   * return default (administrator-settable) display format
   */
  private String _getAdminFormatMask(WorksheetElement worksheetelement)
  {
    String s = "";
    // The instanceof test already fails for null; only layout elements supply an admin mask, and
    // any other element yields "".
    if (worksheetelement != null && worksheetelement instanceof WorksheetLayoutElement)
      s = ((WorksheetLayoutElement)worksheetelement).getAdminDefaultFormatMask();
    return s;
  }

  private Object _sample;
  private BaseFormatComponent _formatChooser;
  /**
   * These three mask lists are filled by the _init methods, which createPane calls on every use.
   */
  private Vector _DATE;
  private Vector _TIME;
  private Vector _CUSTOM;
  private UIContext _context;
}
