package oracle.disco.model.corbaserver;

/**
 * Marker interface for objects that are scoped at the session level.
 */

public interface SessionScopeObject {
}
