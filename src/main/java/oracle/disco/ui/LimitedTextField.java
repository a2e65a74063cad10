package oracle.disco.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * Subclass of <code>SingleLineTextField</code> which sets a maximum
 * length for the text field content.
 */
public class LimitedTextField extends SingleLineTextField
{
  /**
   * Static definition of maximum length limit for Disco EULs.
   */
  public static final int EUL_ITEM_MAX_LENGTH = 100;
  /**
   * Static definition of maximum length limit for Disco
   * descriptions.
   */
  public static final int DESCRIPTION_MAX_LENGTH = 240;
  
  /**
   * Valid characters that can be entered into this LimitedTextField.
   * Default value is blank implying any characters may be entered into
   * the field.
   */
  private String _validChars = new String("");
  
  /**
   * Constructs a <code>LimitedTextField</code>.
   */
  public LimitedTextField()
  {
    super();
  }
  /**
   * Constructs an empty <code>LimitedTextField</code> with the
   * specified number of columns.  A default model is created, and
   * the initial string is <code>null</code>.
   * 
   * @param columns
   *          the number of columns to use to calculate the preferred
   *          width > 0; if columns is set to zero, the preferred width will
   *          be whatever naturally results from the component implementation
   */
  public LimitedTextField(int columns)
  {
    super(columns);
  }
  
  /**
   * Constructs a <code>LimitedTextField</code> initialized with the
   * specified text. A default model is created.
   *
   * @param text
   *          the text to be displayed, or null
   */
  public LimitedTextField(String text)
  {
    super(text);
  }
  
  /**
   * Constructs a new <code>LimitedTextField</code> initialized with
   * the specified text and columns.
   *
   * @param text
   *          the text to be displayed, or null
   * @param columns
   *          the number of columns to use to calculate the preferred width > 0;
   *          if columns is set to zero, the preferred width will be whatever
   *          naturally results from the component implementation
   *
   */
  public LimitedTextField(
    String text,
    int    columns
  )
  {
    super(text, columns);
  }
  
  /**
   * Constructs a new <code>LimitedTextField</code> initialized with
   * the specified text and columns also specifying valid chars.
   *
   * @param text
   *          the text to be displayed, or null
   * @param columns
   *          the number of columns to use to calculate the preferred width > 0;
   *          if columns is set to zero, the preferred width will be whatever
   *          naturally results from the component implementation
   * @param validChars
   *          the characters allowed in the field; empty allows any
   *
   */
  public LimitedTextField (String text, int columns, String validChars)
  {
    super(text, columns);
    this._validChars = validChars;
  }
  
  /**
   * Sets the length to the value requested.
   * @param length the maximum number of characters
   */
  public void setLength(final int length)
  {
    // The current text is captured before the document is replaced and set again afterwards, so
    // existing content survives a length change; setText goes through the new document, so text
    // longer than the limit is dropped rather than truncated.
    final String text = getText();
    setDocument(new LimitedStyledDocument(this, length));
    setText(text);
  }
  
  /**
   * DefaultStyledDocument subclass that checks for valid input before
   * allowing it to be inserted into the model.
   */
  private static class LimitedStyledDocument extends DefaultStyledDocument
  {
    private LimitedTextField textField;
    int maxCharacters;
  
    public LimitedStyledDocument(LimitedTextField textField, int maxChars)
    {
      this.textField     = textField;
      // This repeats the line above it and has no extra effect.
      this.textField     = textField;
      this.maxCharacters = maxChars;
    }
  
    /**
     * Insertions that would push the total length past maxCharacters are silently ignored as a
     * whole, not cut to fit. A null string counts as length zero.
     */
    public void insertString(int offset, String string, AttributeSet attributes)
     throws BadLocationException
    {
      final int length = (string == null) ? 0 : string.length();
      if ((getLength() + length) <= this.maxCharacters) {
        // An empty _validChars means any character is accepted; otherwise every character of the
        // inserted string must appear in it, and one stray character rejects the whole insertion,
        // including pasted text.
        if (this.textField._validChars.length() > 0) {
          // We have a list of valid chars that we will allow
          for (int i=0; i < string.length(); i++) {
            if (this.textField._validChars.indexOf(string.charAt(i)) == -1) {
              // Invalid char entered so don't allow input 
              return;
            }
          }
        }
        super.insertString(offset, string, attributes);
      }
    }
  }
}
