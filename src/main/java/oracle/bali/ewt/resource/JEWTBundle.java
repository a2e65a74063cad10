/*
 * Supplies the default-locale text for dialogs, choosers and panes, keyed by dotted names such as
 * WIZARD.NEXT or COLORCHOOSER.HUE_LABEL, through the standard ListResourceBundle mechanism. The
 * base class calls getContents on the first lookup and builds its key map from the returned pairs.
 * Later getString or getObject calls read only that map. Keys missing from a bundle resolved for a
 * more specific locale fall back to this base bundle through ResourceBundle's parent chain.
 */
package oracle.bali.ewt.resource;

import java.util.ListResourceBundle;

/**
 * Holds no state besides the static table, so a lookup of a key not listed in it ends in
 * MissingResourceException from getString.
 */
public class JEWTBundle extends ListResourceBundle {
  
  
  /**
   * Each row is a key and value pair; keys must be non-null, and a repeated key would replace the
   * earlier row in the lookup map. Values with braces are MessageFormat patterns:
   * COLORPALETTE.TOOLTIP formatted with 255, 128, 0 gives "Red: 255, Green: 128, Blue: 0", and
   * PAGEITEM.SELECT_LABEL with "Year" gives "Choose a &value for Year:". MessageFormat leaves the
   * ampersand as literal text but treats an apostrophe as a quote, so one in a pattern value would
   * need doubling.
   */
  static final Object[][] contents = { 
      {"CANCEL", "Cancel"},
      {"OK", "OK"},
      {"HELP", "Help"},
      {"WIZARD.PREV", "&Back"},
      {"WIZARD.NEXT", "&Next"},
      {"WIZARD.FINISH", "&Finish"},
      {"WIZARD.CANCEL", "Cancel"},
      {"WIZARD.APPLY", "&Apply"},
      {"WIZARD.HELP", "Help"},

      {"FONTDIALOG.TITLE", "Font Chooser"},
      {"FONTPANE.FONT", "&Font:"},
      {"FONTPANE.STYLE", "Style:"},
      {"FONTPANE.SIZE", "&Size:"},
      {"FONTPANE.WIDTH","S&pacing"},
      {"FONTPANE.SHOW_ACTUAL","&Actual font size"},
      {"FONTPANE.TEXT_COLOR","&Text:"},
      {"FONTPANE.BACKGROUND_COLOR","&Background:"},
      {"FONTPANE.BORDER_COLOR","Bo&rder:"},
      {"FONTPANE.EXAMPLE","Example:"},
      {"FONTPANE.EXAMPLE_TEXT","Aaa Bbb Ccc" },
      {"FONTPANE.ALIGNMENT","Alignment"},
      {"FONTPANE.COLOR", "Color"},
      {"FONTPANE.BOLD","Bold"},
      {"FONTPANE.ITALIC","Italic"},
      {"FONTPANE.UNDERLINE","Underline"},
      {"FONTPANE.STRIKETHRU","Strikethrough"},
      {"FONTPANE.SUBSCRIPT","Subscript"},
      {"FONTPANE.SUPERSCRIPT","Superscript"},
      {"FONTPANE.JUSTIFY_FULL","Justify"},
      {"FONTPANE.JUSTIFY_LEFT", "Left"},
      {"FONTPANE.JUSTIFY_CENTER", "Center"},
      {"FONTPANE.JUSTIFY_RIGHT", "Right"},
      {"FONTPANE.JUSTIFY_TOP", "Top"},
      {"FONTPANE.JUSTIFY_MIDDLE", "Middle"},
      {"FONTPANE.JUSTIFY_BOTTOM", "Bottom"},
      {"FONTPANE.JUSTIFY_START", "Start"},
      {"FONTPANE.JUSTIFY_END", "End"},      
      {"FONTPANE.NORMAL","Normal"},
      {"FONTPANE.SEMI_EXPANDED","Semi Expanded"},
      {"FONTPANE.EXPANDED","Expanded"},
      {"FONTPANE.CONDENSED","Condensed"},
      {"FONTPANE.SEMI_CONDENSED","Semi Condensed"},
      
      {"PAGEITEM.SELECT_LABEL","Choose a &value for {0}:"},
      {"PAGEITEM.SELECT_DIALOG_TITLE","Choose value"},
      
      {"COLORCHOICE.NO_COLOR","&Transparent"},
      {"COLORCHOICE.EDIT_COLOR","&Edit..."},
          
      {"COLORPALETTE.AVAILABLE_COLORS","Available &Colors"},
      {"COLORPALETTE.EDIT_COLOR","&Edit Custom Color..."},
      {"COLORPALETTE.CUSTOM_COLORS","C&ustom Colors"},
      {"COLORPALETTE.COLOR_NAME","Color Name:"},
      {"COLORPALETTE.NO_COLOR","No Color"},
      {"COLORPALETTE.TOOLTIP","Red: {0,number,integer}, Green: {1,number,integer}, Blue: {2,number,integer}"},
      {"COLORPALETTE.COLOR_PALETTE_TITLE","Color Palette Editor"},
      
      {"COLORCHOOSER.TITLE","Color Chooser"},
      {"COLORCHOOSER.SELECTED_COLOR","Selected Color:"},
      {"COLORCHOOSER.ORIGINAL_COLOR","Original Color:"},
      {"COLORCHOOSER.RED_LABEL","&R:"},
      {"COLORCHOOSER.RED_DESCRIPTION","Red"},
      {"COLORCHOOSER.GREEN_LABEL","&G:"},
      {"COLORCHOOSER.GREEN_DESCRIPTION","Green"},
      {"COLORCHOOSER.BLUE_LABEL","&B:"},
      {"COLORCHOOSER.BLUE_DESCRIPTION","Blue"},
      
      {"COLORCHOOSER.CYAN_LABEL","&C:"},
      {"COLORCHOOSER.CYAN_DESCRIPTION","Cyan"},      
      {"COLORCHOOSER.MAGENTA_LABEL","&M:"},
      {"COLORCHOOSER.MAGENTA_DESCRIPTION","Magenta"},      
      {"COLORCHOOSER.YELLOW_LABEL","&Y:"},
      {"COLORCHOOSER.YELLOW_DESCRIPTION","Yellow"},
      {"COLORCHOOSER.BLACK_LABEL","&K:"},
      {"COLORCHOOSER.BLACK_DESCRIPTION","Black"},
      
      {"COLORCHOOSER.HTML_LABEL","HTML He&x:"},
      {"COLORCHOOSER.HUE_LABEL","&Hue:"},
      {"COLORCHOOSER.HUE_DESCRIPTION","Hue"},
      {"COLORCHOOSER.SAT_LABEL","&Sat:"},
      {"COLORCHOOSER.SAT_DESCRIPTION","Saturation"},
      {"COLORCHOOSER.LUM_LABEL","&Lum:"},
      {"COLORCHOOSER.LUM_DESCRIPTION","Luminance"},
      {"COLORCHOOSER.BRIGHTNESS_LABEL","Br&i:"},
      {"COLORCHOOSER.BRIGHTNESS_DESCRIPTION","Brightness"},
      
      {"COLORCHOOSER.COLOR_SELECTOR","Color Selector:"},
      {"COLORCHOOSER.COLOR_NAME","Color &Name:"},
      
      {"SHUTTLE.MOVE","Move"},
      {"SHUTTLE.COPY","Copy"},
      {"SHUTTLE.MOVE_ALL","Move All"},
      {"SHUTTLE.COPY_ALL","Copy All"},
      {"SHUTTLE.REORDER_UP","Move Selection Up"},
      {"SHUTTLE.REORDER_DOWN","Move Selection Down"},
      {"SHUTTLE.REMOVE","Remove"},
      {"SHUTTLE.REMOVE_ALL","Remove All"},
  };


  /**
   * Hands back the shared static array itself, and ListResourceBundle reads it once when the
   * bundle is first queried, so later changes to the array do not reach lookups.
   */
  public Object[][] getContents() {
    return contents;
  }

  
}
