package tdg;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * The chart's preset number formats: -1 the user's pattern, 0 general, 1 to 3 numbers with 0
 * to 2 decimals, 4 and 5 currency, 6 to 8 percent with 0 to 2 decimals, 9 scientific, 10 to 21
 * numbers scaled to thousands, millions or billions with 0 to 3 decimals.
 */
public class TDGNumberFormat {
	private static final String[] PATTERNS = {
		null, "#,##0", "#,##0.0", "#,##0.00", "\u00A4#,##0", "\u00A4#,##0.00",
		"0%", "0.0%", "0.00%", "0.00E0",
		"#,##0K", "#,##0.0K", "#,##0.00K", "#,##0.000K",
		"#,##0M", "#,##0.0M", "#,##0.00M", "#,##0.000M",
		"#,##0B", "#,##0.0B", "#,##0.00B", "#,##0.000B" };

	private TDGNumberFormat() {
	}

	public static boolean isPercentFormat(int format) {
		return format >= 6 && format <= 8;
	}

	public static String toString(Perspective p, int format, double value, String pattern) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(p.getLocale());
		if (format == -1) {
			// A null or empty pattern falls back to "#.#".
			return new DecimalFormat((pattern == null || pattern.length() == 0) ? "#.#" : pattern,
					symbols).format(value);
		}
		// Format 0, and any format out of range, use the general form.
		if (format <= 0 || format >= PATTERNS.length) {
			// Whole values below 1e15 print without decimals. Others get up to six.
			if (value == Math.rint(value) && Math.abs(value) < 1.0e15) {
				return new DecimalFormat("0", symbols).format(value);
			}
			return new DecimalFormat("0.######", symbols).format(value);
		}
		double scaled = value;
		if (format >= 10) {
			// Formats 10 to 13 divide by 1000, 14 to 17 by a million, and 18 to 21 by a billion.
			// For example, format 15 turns 2500000 into 2.5, then "2.5M".
			scaled = value / Math.pow(1000.0, 1 + (format - 10) / 4);
		}
		String pat = PATTERNS[format];
		String suffix = "";
		// The scale letter is cut from the pattern and appended after formatting.
		if (format >= 10) {
			suffix = pat.substring(pat.length() - 1);
			pat = pat.substring(0, pat.length() - 1);
		}
		// Percent patterns multiply by 100, so 0.25 in format 6 gives "25%".
		return new DecimalFormat(pat, symbols).format(scaled) + suffix;
	}
}
