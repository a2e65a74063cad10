/*
 * Read-only accessors giving a session's version strings and EUL name.
 */
package oracle.disco.model;

public interface SessionVersionInfo
{
    String getProductVersion();
    String getEULVersion();
    String getDCEVersion();
    String getDatabaseVersion();
    String getEULName();
}
