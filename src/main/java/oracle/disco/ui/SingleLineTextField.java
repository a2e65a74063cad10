package oracle.disco.ui;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.Document;

/*
   DESCRIPTION
    The SingleLineTextField implements a JTextField without line feeds. Keyboard
    input resulting in linefeeds are filtered. Programmatic setting of text
    and paste also strip linefeeds from text.

   PRIVATE CLASSES

   NOTES
    Intended as a general utility.
*/

public class SingleLineTextField extends JTextField
{
  /**
   * Constructs a new TextField.
   */
  public SingleLineTextField()
  {
    super();
  }

  /**
   * Constructs a new TextField initialized with the specified text.
   */
  public SingleLineTextField(
    String text)
  {
    super(_getSingleLine(text));
  }

  /**
   * Constructs a new TextField initialized with the specified text and columns.
   */
  public SingleLineTextField(
    String text,
    int columns)
  {
    super(_getSingleLine(text), columns);
  }

  /**
   * Constructs a new TextField with the specified number of columns.
   */
  public SingleLineTextField(
    int columns)
  {
    super(columns);
  }

  /*
   * Constructs a new TextField.
   */
  public SingleLineTextField(
    Document doc,
    String text,
    int columns)
  {
    // The text is not filtered here, so a caller can seed the document with line feeds through
    // this constructor.
    super(doc, text, columns);
  }

  /**
   * Paste from clipboard only if component is enabled and editable.
   */
  public void paste()
  {
    // Ignoring paste when disabled or read-only keeps the clipboard text out of a field the user
    // cannot edit.
    if (isEnabled() && isEditable())
    {
      super.paste();
    }
  }


  /**
   * Replace selected text with input text, removing any line feeds
   */
  public void replaceSelection(
    String content)
  {
    // Typed and pasted text both arrive here, so truncating at the first line feed keeps a
    // multi-line paste from inserting more than its first line.
    super.replaceSelection(_getSingleLine(content));
  }

  /**
   * Set text, removing any newlines.
   */
  public void setText(
    String text)
  {
    super.setText(_getSingleLine(text));
  }

  /**
   * Process key events from keyboard, filtering out the enter key (carriage
   * return).
   */
  protected void processComponentKeyEvent(
    KeyEvent event)
  {
    // Prevent an ENTER keystroke (carriage return) from getting to the Text Entry Widget.
    if (event.getKeyCode() == KeyEvent.VK_ENTER)
    {
      return;
    }

    super.processComponentKeyEvent(event);
  }


  /**
   * Cut the specified string off at its first line feed.
   */
  private static String _getSingleLine(
    String text)
  {
    // Null passes straight through, so the superclass sees null exactly as it would without this
    // filter.
    if (text == null)
    {
      return(null);
    }

    int chompPos = text.indexOf('\n');

    if (chompPos == -1)
    {
      return(text);
    }

    if (chompPos == 0)
    {
      return("");
    }

    // Only the first line survives: "ab\ncd" becomes "ab". A carriage return before the line feed
    // is kept, so "ab\r\ncd" gives "ab\r".
    return(text.substring(0, chompPos));
  }
}
