package oracle.disco.model.dataprovider;

/**
 * Where a drill goes: a hierarchy level, or a worksheet or workbook to drill out to.
 */
public interface DrillTarget
{
    /**
     * @return the spec of the drill that the server applies
     */
    public String getDrillSpec();

    /**
     * @return true if the target is the same drill in the model
     */
    public boolean modelEquals(Object obj);

    /**
     * Returns Object, so callers cast the copy back. Use modelEquals to compare it with other
     * targets.
     */
    public Object copy();
}
