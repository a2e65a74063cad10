package oracle.disco;

import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * The client's version, as the About dialog shows it: the application's title and the release,
 * put together by the bundle's "VERSION.FORMAT".
 */
public class VersionInfo
{
  public VersionInfo(UIContext context)
  {
    _context = context;
  }

  public String getFormattedVersionString()
  {
    // The APP_TITLE_KEY option, where set, overrides the bundle's default title.
    String title = _context.getStringOption(UIContext.APP_TITLE_KEY);
    if (title == null)
    {
      title = _context.getTranslatedString("COMMON.DISCOVERER_TITLE");
    }
    // The format gets the title first, then the release.
    return DiscoUIUtils.formatString(_context, "VERSION.FORMAT",
                                     new String[]{title, _RELEASE});
  }

  // The client's release
  private static final String _RELEASE = "1.0";

  private UIContext _context;
}
