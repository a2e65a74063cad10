package tdg;

/**
 * Sorts keys by their first bytes, least significant position first.
 */
public class RadixSort {
	private RadixSort() {
	}

	/** Sorts the array by the first keyLength bytes of each key, stably. */
	public static void sort(Object[] keys, RadixCompare cmp, int keyLength) {
		Object[] buffer = new Object[keys.length];
		// Stable passes from the last position to the first leave the keys fully ordered. A
		// keyLength of 0 changes nothing.
		for (int pos = keyLength - 1; pos >= 0; pos--) {
			// Byte b is counted in slot b + 1. After the running sum, slot b holds where bucket b
			// starts.
			int[] count = new int[257];
			for (int i = 0; i < keys.length; i++) {
				count[cmp.getKeyByteAt(keys[i], pos) + 1]++;
			}
			for (int b = 1; b < 257; b++) {
				count[b] += count[b - 1];
			}
			for (int i = 0; i < keys.length; i++) {
				buffer[count[cmp.getKeyByteAt(keys[i], pos)]++] = keys[i];
			}
			System.arraycopy(buffer, 0, keys, 0, keys.length);
		}
	}
}
