package oracle.disco.model.corbaserver;

import oracle.disco.model.WorksheetAttachment;

/**
 * Base of the elements a worksheet holds for the client alone, such as its graph layouts. The
 * server keeps each one as the XML that it is sent (see DsrModifyWorksheetAttachment) and hands
 * it back in the model.
 */
public abstract class WorksheetAttachmentImpl extends DiscoElementImpl
                                              implements WorksheetAttachment
{
    /**
     * The tag of the attachment's XML element, such as "graphLayout".
     */
    public abstract String getElementName();

    /**
     * The attributes and body of the attachment's XML element: everything between its tag name
     * and its closing tag.
     */
    public abstract String getXMLRepresentation();
}
