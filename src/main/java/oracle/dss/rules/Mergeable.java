package oracle.dss.rules;

/**
 * A setting object whose explicitly set values can be merged into another of its kind.
 */
public interface Mergeable {
  /** Takes over the values that are explicitly set in the given object. */
  void merge(Mergeable mergeable);
}
