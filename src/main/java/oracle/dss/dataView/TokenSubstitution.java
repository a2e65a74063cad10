package oracle.dss.dataView;

import java.util.Locale;

/**
 * Substitutes tokens, such as the date or the page item values, in a view's text: the
 * user picks list items, each standing for a token, and the text keeps the token until it is
 * shown, when it is parsed into its value.
 */
public interface TokenSubstitution {
  /** The names of the items the user can insert. */
  String[] getListItems();

  /** The token of a list item. */
  String getToken(String listItem);

  /** The text with its tokens turned into the keys stored with the view. */
  String getKeyString(String text);

  /** The text with its stored keys turned back into tokens, for editing. */
  String getTokenString(String text);

  /** The text with its keys replaced by their values, for display. */
  String getParsedString(String text);

  /**
   * The locale used when tokens are turned into their values.
   */
  void setLocale(Locale locale);
}
