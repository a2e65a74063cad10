package tdg;

/**
 * Gives the radix sort the byte of a key at a position.
 */
public interface RadixCompare {
	/**
	 * Results must be 0 to 255, or RadixSort indexes outside its count table.
	 */
	int getKeyByteAt(Object key, int pos);
}
