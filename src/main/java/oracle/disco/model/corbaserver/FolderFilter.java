/*
 * A child filter that accepts Folder elements only, and makes Folder-typed arrays so results can
 * be cast to Folder[].
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.Folder;

class FolderFilter implements DiscoElementFilter
{
    public boolean accept(DiscoElement element)
    {
        return (element instanceof Folder);
    }

    public Object[] createArray(int size)
    {
        return new Folder[size];
    }
}
