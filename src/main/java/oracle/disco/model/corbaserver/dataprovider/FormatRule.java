/*
 * Holds one format rule, linking a total id and an item id to a format repository that is resolved
 * from a reference string on first use. The setters fill in the ids and the reference. getKey
 * joins the ids the same way FormatMap builds its lookup key, and toXML writes the item id, the
 * total id and the repository's server id inside a formatRule tag.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.FormatRepository;
import oracle.disco.model.Total;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.corbaserver.DiscoElementImpl;
import oracle.disco.model.corbaserver.FormatRepositoryImpl;

public class FormatRule extends DiscoElementImpl
{
    FormatRepository _rep;
    String _formatRepositoryRef;
    String _totalId;
    String _itemId;

    public static String computeKey(Total total, WorksheetLayoutElement wle)
    {
        return _computeKey(((DiscoElementImpl) total).getId(),
                           ((DiscoElementImpl) wle).getId());
    }

    private static String _computeKey(String totalId, String itemId)
    {
        // Plain concatenation with no separator: total id "12" and item id "3" give "123".
        return totalId + itemId;
    }

    public String getKey()
    {
        return _computeKey(_totalId, _itemId);
    }

    public void setTotalId(String totalId)
    {
        _totalId = totalId;
    }

    public void setItemId(String itemId)
    {
        _itemId = itemId;
    }

    public void setFormatRepositoryRef(String formatRepositoryRef)
    {
        _formatRepositoryRef = formatRepositoryRef;
    }

    public FormatRepository getFormatRepository()
    {
        if (_rep == null)
        {
            // The reference is cleared once it is resolved, so setFormatRepositoryRef must be
            // called before the first getFormatRepository; later calls return the cached
            // repository.
            _rep = (FormatRepository) getDiscoElement(_formatRepositoryRef);
            _formatRepositoryRef = null;
        }
        return _rep;
    }

    public String toXML()
    {
        String s = new String();

        s += "<formatRule>";
        s += "\n";
        s += _itemId;
        s += ",";
        s += _totalId;
        s += ",";
        // The cast means a repository that is not a FormatRepositoryImpl throws ClassCastException
        // here.
        s += ((FormatRepositoryImpl) getFormatRepository()).getIdOnServer();
        s += "\n";
        s += "</formatRule>";
        return s;
    }
}
