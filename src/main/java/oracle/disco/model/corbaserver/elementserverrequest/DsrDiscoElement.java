/*
 * Base class for element requests that change the server model. A caller sets the parent container
 * and the child element first. xmlUpdateServer then runs the subclass's elementUpdateServer, which
 * reads both back through the protected getters.
 */
package oracle.disco.model.corbaserver.elementserverrequest;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.corbaserver.DiscoContainer;
import oracle.disco.model.corbaserver.serverrequest.DsrCorbaXML;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.EDCIModelStatus;

public abstract class DsrDiscoElement extends DsrCorbaXML
{

    /**
     * Subclasses cast these fields to concrete types such as WorkbookImpl. A wrong type stored
     * here fails with ClassCastException only when the request runs.
     */
    private DiscoContainer _parent;
    private DiscoElement _child;



    /**
     * Final, so every subclass goes through elementUpdateServer, and its status is returned
     * unchanged.
     */
    public final EDCIModelStatus xmlUpdateServer() throws DCCORBAException,DiscoValidationException
    {
        return elementUpdateServer();
    }

    public abstract EDCIModelStatus elementUpdateServer() throws DCCORBAException,DiscoValidationException;


    /**
     * @param parent The _parent to set.
     */
    public void setParent(DiscoContainer parent)
    {
        _parent = parent;
    }

    /**
     * @param child The _child to set.
     */
    public void setChild(DiscoElement child)
    {
        _child = child;
    }

    protected DiscoContainer getParent()
    {
        return _parent;
    }

    protected DiscoElement getChild()
    {
        return _child;
    }
}
