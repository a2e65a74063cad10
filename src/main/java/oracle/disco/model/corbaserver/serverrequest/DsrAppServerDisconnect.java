package oracle.disco.model.corbaserver.serverrequest;

import oracle.discoverer.corba.DCCORBAException;

/**
 * Server delegate which will disconnect a session from the application server.
 */
public class DsrAppServerDisconnect extends DsrGeneralCorbaXML 
{
    public DsrAppServerDisconnect()
    {
    }    

    public void corbaUpdateServer()
        throws DCCORBAException
    {
        // Leave any transaction before destroying the session manager.
        outsideTransaction();

        getSessionManagerInterface().Destroy();
    }
    
    // Called on the client to update the session.
    public void updateModel(boolean autoRefresh)
    {
        // The session model is removed only when a database login is in effect.
        if (getSession().isDbLoggedIn())
        {
            getSession().remove(getSession().getModel());
        }
    }
}
