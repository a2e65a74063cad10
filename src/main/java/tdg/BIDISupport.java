package tdg;

import java.util.Locale;

/**
 * Bi-directional text support: the reading direction of a locale (1 left to right, 2 right to
 * left) and the display form of a string.
 */
public interface BIDISupport {
	/**
	 * Implementations answer with the codes above: 1 or 2.
	 */
	int getReadingDirectionForLocale(Locale locale);

	String getDisplayString(String text, Locale locale, int direction);
}
