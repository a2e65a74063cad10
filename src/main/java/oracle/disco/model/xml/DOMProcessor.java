package oracle.disco.model.xml;

import org.w3c.dom.Document;

/**
 * A DOMProcessor is a class that encapsulates processing of
 * a DOM object.
 */
public interface DOMProcessor
{
    /**
     * process the given Document.
     */
    public Object process(Document document);
}
