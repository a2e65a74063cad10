/*
 * Supplies the English strings of the file chooser as a ListResourceBundle, keyed by FILECHOOSER
 * and COMMON names.
 */
package oracle.bali.ewt.olaf.resource;

import java.util.ListResourceBundle;

/**
 * Strings of the Oracle look and feel's file chooser. An "&" marks the
 * mnemonic.
 */
public class OLAFBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    // Returns the shared static array itself, so every call gets the same rows.
    return _CONTENTS;
  }

  /**
   * Each row is a key and its string; "Look &in:" shows "Look in:" with i as its mnemonic, while
   * values with no &, such as "Cancel", have none.
   */
  private static final Object[][] _CONTENTS =
  {
    {"FILECHOOSER.NAME", "Name"},
    {"FILECHOOSER.SIZE", "Size"},
    {"FILECHOOSER.TYPE", "Type"},
    {"FILECHOOSER.OPEN", "&Open"},
    {"FILECHOOSER.SAVE", "&Save"},
    {"COMMON.HELP", "&Help"},
    {"COMMON.CANCEL", "Cancel"},
    {"FILECHOOSER.LOOKIN", "Look &in:"},
    {"FILECHOOSER.FILETYPES", "Files of &type:"},
    {"FILECHOOSER.FILENAME", "File &name:"},
    {"FILECHOOSER.FILES", "&Files:"},
    {"FILECHOOSER.PREVIEW_LABEL", "Preview:"},
    {"FILECHOOSER.UP", "Up One Level"},
    {"FILECHOOSER.HOME", "Home"},
    {"FILECHOOSER.FOLDER", "Create New Folder"},
    {"FILECHOOSER.LIST", "List"},
    {"FILECHOOSER.DETAILS", "Details"},
    {"FILECHOOSER.PREVIEW", "&Preview"},
  };
}
