package tdg;

/**
 * Supplies the labels of an ordinal axis in nested levels (for example, years over months).
 */
public interface TDGNestedLabel {
	int getNumLevels();

	/**
	 * This is the label count of one level, asked level by level.
	 */
	int getNumLabelsOnLevel(int level);

	/** The labels of the level, as Strings. */
	java.util.Vector getAllLabels(int level);
}
