/*
 * Writes a node tree depth-first: each node becomes an element, its text properties become
 * attributes, and its object-valued properties and children, in getChildNodes order, become nested
 * elements. All output goes through one Writer, which is either an in-memory string or a stream.
 * writeObjectNode flushes after the walk and wraps any I/O error in a BIIOException.
 */
package oracle.dss.util.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Writes an object node tree as XML, to a stream in UTF-8 or to a string that toString
 * returns.
 */
public class XMLObjectWriter {
  private Writer m_writer;
  private StringWriter m_string;
  private int m_indentMode = 0;

  public XMLObjectWriter() {
    m_string = new StringWriter();
    m_writer = m_string;
  }

  public XMLObjectWriter(OutputStream os) {
    try {
      m_writer = new OutputStreamWriter(os, "UTF-8");
    } catch (IOException e) {
      // UnsupportedEncodingException is an IOException, so if UTF-8 is refused the writer falls
      // back to the platform default encoding.
      m_writer = new OutputStreamWriter(os);
    }
  }

  /**
   * 0 writes the XML on one line; any other value puts each element on its own line, indented
   * by its depth.
   */
  public void setIndentMode(int mode) {
    m_indentMode = mode;
  }

  public void writeObjectNode(ObjectNode node) throws BIIOException {
    try {
      write(node, 0);
      m_writer.flush();
    } catch (IOException e) {
      throw new BIIOException(e.getLocalizedMessage(), e);
    }
  }

  private void write(ObjectNode node, int depth) throws IOException {
    indent(depth);
    m_writer.write("<" + node.getName());
    for (Enumeration e = node.getProperties(); e.hasMoreElements(); ) {
      PropertyNode property = (PropertyNode)e.nextElement();
      // Object values are skipped here because getChildNodes writes them as nested elements; a
      // null text value writes no attribute.
      if (property.getValueAsObjectNode() == null && property.getValue() != null) {
        m_writer.write(" " + property.getName() + "=\"" + escape(property.getValue()) + "\"");
      }
    }
    Vector children = node.getChildNodes();
    // A node with nothing nested closes as an empty element, e.g. <Font size="10"/>.
    if (children.size() == 0) {
      m_writer.write("/>");
      return;
    }
    m_writer.write(">");
    for (int i = 0; i < children.size(); i++) {
      write((ObjectNode)children.elementAt(i), depth + 1);
    }
    // In indent mode the closing tag goes on its own line at the node's depth, after the last
    // child.
    indent(depth);
    m_writer.write("</" + node.getName() + ">");
  }

  private void indent(int depth) throws IOException {
    if (m_indentMode != 0) {
      // No newline goes before the root, so the output starts with its opening tag; depth 2 writes
      // a newline and four spaces.
      if (depth > 0) {
        m_writer.write("\n");
      }
      for (int i = 0; i < depth; i++) {
        m_writer.write("  ");
      }
    }
  }

  /**
   * Replaces the characters that would end or break a quoted attribute value. A newline becomes a
   * character reference so that attribute normalization on reading does not turn it into a space.
   */
  private static String escape(String text) {
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '&': escaped.append("&amp;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\n': escaped.append("&#10;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /** The XML written so far, when writing to a string. */
  public String toString() {
    return (m_string != null) ? m_string.toString() : super.toString();
  }
}
