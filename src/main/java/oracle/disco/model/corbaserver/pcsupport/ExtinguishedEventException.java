/*
 * Signals that a queued event cancelled out during normalization; it carries that event so the
 * queue can find it, remove it and drop its lookup entry.
 */
package oracle.disco.model.corbaserver.pcsupport;

public class ExtinguishedEventException extends Exception
{
    private static final String _gMsg = "event extinguished";
    private NormalizedEvent _event;

    ExtinguishedEventException(NormalizedEvent event, String msg)
    {
        super(msg);
        _event = event;
    }

    ExtinguishedEventException(NormalizedEvent event)
    {
        this(event, _gMsg);
    }

    public NormalizedEvent getEvent()
    {
        return _event;
    }
}
