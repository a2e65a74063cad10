package oracle.disco.model.corbaserver;

/**
 * Marker interface for a server implementation.
 */
public interface Server
{



}
