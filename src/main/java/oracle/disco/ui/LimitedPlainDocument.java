package oracle.disco.ui;

import java.awt.Component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedPlainDocument extends PlainDocument
{
  public LimitedPlainDocument (Component c, int maxLength)
    {
      _maxLength = maxLength; 
      _c = c;
    }
  
  /** 
   * Check the length of the text and insert it into the document
   * @see PlainDocument#insertString 
   */
  public void insertString (int offset, String str, AttributeSet a) 
	throws BadLocationException 
    {
      // Ignore the insertion if the max would be exceeded
      if ((getLength() + str.length()) <= _maxLength)
		{
		  super.insertString (offset, str, a);
		}
      // enable the component only while the document has any text
      _c.setEnabled(getLength() > 0);
    }

  public void remove(int offset, int length) throws BadLocationException
    {
      super.remove(offset, length);
      _c.setEnabled(getLength() > 0);
    }
  
  Component _c; 
  int _maxLength;

} // end of class
