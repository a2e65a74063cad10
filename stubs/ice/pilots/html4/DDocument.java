package ice.pilots.html4;

import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;

/**
 * Stand-in for the HTML document of the ICEbrowser HTML engine, which is not available here. The
 * HTML is read with Swing's HTML parser, which adds the tags that the HTML leaves out, into an
 * org.w3c.dom document; toHTML writes that document back as HTML.
 */
public class DDocument extends DNode
{
  private DDocument(org.w3c.dom.Document document, ThePilot pilot)
  {
    super(document);
    _pilot = pilot;
  }

  static DDocument parse(Reader html, ThePilot pilot) throws IOException
  {
    org.w3c.dom.Document document;
    try
    {
      document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }
    catch (ParserConfigurationException e)
    {
      throw new IOException(e.toString());
    }
    new ParserDelegator().parse(html, new Builder(document), true);
    // an HTML document has its HTML and BODY elements even when the page, such as an empty one,
    // leaves them out and the parser implies none
    if (document.getDocumentElement() == null)
      document.appendChild(document.createElement("html"));
    DDocument parsed = new DDocument(document, pilot);
    if (parsed.getBody() == null)
      document.getDocumentElement().appendChild(document.createElement("body"));
    return parsed;
  }

  /**
   * The BODY element, or null.
   */
  public DElement getBody()
  {
    org.w3c.dom.Element root = ((org.w3c.dom.Document)node).getDocumentElement();
    for (org.w3c.dom.Node child = (root == null) ? null : root.getFirstChild(); child != null;
         child = child.getNextSibling())
    {
      if ("body".equals(child.getNodeName()))
        return (DElement)wrap(child);
    }
    return null;
  }

  public TheView getDefaultView()
  {
    return new TheView(_pilot);
  }

  /**
   * The document as HTML. Each element gets the attribute "dnode", its index in elements, to which
   * it is added.
   */
  String toHTML(Vector elements)
  {
    StringBuffer html = new StringBuffer();
    _write(node, html, elements, false);
    return html.toString();
  }

  private static void _write(org.w3c.dom.Node node, StringBuffer html, Vector elements,
                             boolean raw)
  {
    if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE)
    {
      html.append(raw ? node.getNodeValue() : _escape(node.getNodeValue()));
      return;
    }
    String name = node.getNodeName();
    boolean element = node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE;
    if (element)
    {
      html.append('<').append(name);
      org.w3c.dom.NamedNodeMap attributes = node.getAttributes();
      for (int i = 0; i < attributes.getLength(); i++)
      {
        org.w3c.dom.Node attribute = attributes.item(i);
        html.append(' ').append(attribute.getNodeName()).append("=\"")
            .append(_escape(attribute.getNodeValue())).append('"');
      }
      html.append(" dnode=\"").append(elements.size()).append("\">");
      elements.addElement(node);
      raw = name.equals("script") || name.equals("style");
    }
    for (org.w3c.dom.Node child = node.getFirstChild(); child != null;
         child = child.getNextSibling())
      _write(child, html, elements, raw);
    if (element && (node.hasChildNodes() || _EMPTY_TAGS.indexOf(" " + name + " ") < 0))
      html.append("</").append(name).append('>');
  }

  private static String _escape(String text)
  {
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if (c == '<')
        escaped.append("&lt;");
      else if (c == '>')
        escaped.append("&gt;");
      else if (c == '&')
        escaped.append("&amp;");
      else if (c == '"')
        escaped.append("&quot;");
      else
        escaped.append(c);
    }
    return escaped.toString();
  }

  // the HTML elements that have no end tag
  private static final String _EMPTY_TAGS =
    " area base basefont br col frame hr img input isindex link meta param ";

  /**
   * Builds the org.w3c.dom tree from what the HTML parser reports. An end tag closes the innermost
   * open element of its name, and those inside it.
   */
  private static class Builder extends HTMLEditorKit.ParserCallback
  {
    Builder(org.w3c.dom.Document document)
    {
      _document = document;
      _current = document;
    }

    public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int position)
    {
      // a document has one root: what comes after its end goes into it
      if (_current == _document && _document.getDocumentElement() != null)
        _current = _document.getDocumentElement();
      _current = _current.appendChild(_element(tag, attributes));
    }

    public void handleEndTag(HTML.Tag tag, int position)
    {
      for (org.w3c.dom.Node open = _current; open != _document; open = open.getParentNode())
      {
        if (open.getNodeName().equals(tag.toString()))
        {
          _current = open.getParentNode();
          return;
        }
      }
    }

    public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes, int position)
    {
      if (attributes.isDefined(HTML.Attribute.ENDTAG))
        handleEndTag(tag, position);
      else if (_current != _document)
        _current.appendChild(_element(tag, attributes));
    }

    public void handleText(char[] text, int position)
    {
      if (_current != _document)
        _current.appendChild(_document.createTextNode(new String(text)));
    }

    private org.w3c.dom.Element _element(HTML.Tag tag, MutableAttributeSet attributes)
    {
      org.w3c.dom.Element element = _document.createElement(tag.toString());
      for (Enumeration names = attributes.getAttributeNames(); names.hasMoreElements(); )
      {
        Object name = names.nextElement();
        if (name == IMPLIED)
          continue;
        try
        {
          element.setAttribute(name.toString(), attributes.getAttribute(name).toString());
        }
        catch (DOMException e)
        {
          // a name that the DOM does not take, such as one with a quote
        }
      }
      return element;
    }

    private org.w3c.dom.Document _document;
    private org.w3c.dom.Node _current;
  }

  private ThePilot _pilot;
}
