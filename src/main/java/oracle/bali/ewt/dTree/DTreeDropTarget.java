package oracle.bali.ewt.dTree;

/**
 * Marks an item of a DTree that takes drops itself.
 */
public interface DTreeDropTarget
{
}
