package oracle.disco.util;

import javax.swing.JList;

import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.share.sort.Comparator;

/**
  Overrides ListPicker to do a case insensitive sort on the Strings
  contained by the left side list.
 */
public class ShareListPicker extends ListPicker
{
    public ShareListPicker(JList firstList)
    {
        super(firstList);
    }

    protected Comparator getComparator()
    {
        // Gives a case-insensitive sort for a left-side list that holds Strings.
        return ShareElementInsensitiveComparator.getShareElementInsensitiveComparator();
    }
}
