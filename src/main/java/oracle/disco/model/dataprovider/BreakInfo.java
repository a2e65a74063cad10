package oracle.disco.model.dataprovider;

/**
 * The group breaks at a row of a table: the level a group begins at, and the level one ends at.
 */
public interface BreakInfo
{
    public int getBreakLevel();

    public boolean isBeginBreak();

    /**
     * Whether a group ends at the row. The level it ends at is getEndBreakLevel.
     */
    public boolean isEndBreak();

    /**
     * @return the level a group ends at, -1 if none does
     */
    public int getEndBreakLevel();
}
