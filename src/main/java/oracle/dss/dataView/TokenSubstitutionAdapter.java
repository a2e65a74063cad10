/*
 * Passes every text through unchanged in each direction, offers no list items and maps any item to
 * a null token; the view and locale are stored for subclasses but not used here.
 */
package oracle.dss.dataView;

import java.util.Locale;

/**
 * A token substitution without tokens: text is shown and stored as it is.
 */
public class TokenSubstitutionAdapter implements TokenSubstitution {
  protected Dataview m_view;
  protected Locale m_locale;

  public TokenSubstitutionAdapter(Dataview view) {
    m_view = view;
  }

  public String[] getListItems() {
    return new String[0];
  }

  public String getToken(String listItem) {
    return null;
  }

  public String getKeyString(String text) {
    return text;
  }

  public String getTokenString(String text) {
    return text;
  }

  public String getParsedString(String text) {
    return text;
  }

  public void setLocale(Locale locale) {
    m_locale = locale;
  }
}
