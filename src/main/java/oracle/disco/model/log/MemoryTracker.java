package oracle.disco.model.log;

import java.util.Dictionary;
import java.util.Hashtable;

/**
 * MemoryTracker offers a way by which memory can be sampled and output
 * to the log.
 */
public class MemoryTracker {
    /**
     * Default constructor, creates an empty sample history
     */
    public MemoryTracker() {
        super();
        _history = new Hashtable();
    }

    /**
     * Sample and log current memory.
     *
     * @param key the key identifying where this track was called.
     * @see Runtime#freeMemory
     */
    public void track(Object key) {
        Runtime rt = Runtime.getRuntime();
        long totalMemory = rt.totalMemory();
        long freeMemory = rt.freeMemory();
        long totalUsedMemory = totalMemory - freeMemory;
        // The delta is from the previous call with any key; the first call compares against zero.
        long deltaMemory = totalUsedMemory - _prevMem;
        Long memLong = (Long)_history.get(key);
        // With no earlier sample for this key, the "delta from key" figure is the full current
        // usage.
        long memDiff = (memLong == null) ? 0 : memLong.longValue();
        // For example, total 500 and free 200 give 300 used; if the last call saw 250, the delta
        // is 50.
        Log.writeln(LogKey.MEMORY, "Memory: current: " + totalUsedMemory + " delta: " + deltaMemory + " delta from " + key + " " + (totalUsedMemory - memDiff));
        _prevMem = totalUsedMemory;
        // Only the latest sample per key is kept, and keys are never removed.
        _history.put(key, new Long(totalUsedMemory));
    }

    private Dictionary _history;
    private long _prevMem;
}
