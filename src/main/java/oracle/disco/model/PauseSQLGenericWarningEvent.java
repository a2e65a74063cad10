package oracle.disco.model;

/**
 * this class represent a not special sql warning
 *
 */
public class PauseSQLGenericWarningEvent extends SessionPauseEvent
{
     private String    _details;

    /**
     * The details string is stored unchanged and may be null.
     */
    public PauseSQLGenericWarningEvent(Object source, String details)
    {
        super( source );
        _details = details;
    }

    /**
     * Returns details of a SQL warning that occurs on a resource associated with a worksheet.
     * @return Details of the warning.
     */
    public String getDetails()
    {
        return _details;
    }
}
