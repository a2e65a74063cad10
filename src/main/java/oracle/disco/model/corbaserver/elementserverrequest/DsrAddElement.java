package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.corbaserver.serverrequestinterface.DsiAddElement;

/*
 * Common processing for DSRs which send an "addElement" request to the server.
 */

public abstract class DsrAddElement extends DsrDiscoElement implements DsiAddElement
{
    /**
     * Set only by subclasses once the server has returned the new element's id; null until then.
     */
    private String _addedElementId;


    /**
     * @return Returns the addedElementId.
     */
    public String getAddedElementId()
    {
        return _addedElementId;
    }

    /**
     * @param addedElementId The addedElementId to set.
     */
    protected void setAddedElementId(String addedElementId)
    {
        _addedElementId = addedElementId;
    }



}
