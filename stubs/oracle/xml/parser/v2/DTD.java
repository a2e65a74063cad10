package oracle.xml.parser.v2;

/**
 * Stand-in for the database maker's XML parser's DTD type, which may not be had here:
 * the text of a DTD that {@link DOMParser#parseDTD} read, which {@link DOMParser#setDoctype}
 * then applies to the documents it validates.
 */
public class DTD
{
    String _text;

    DTD(String text)
    {
        _text = text;
    }
}
