package oracle.bali.ewt.text;

import javax.swing.JToolTip;

/**
 * Tool tip that shows its text on several lines: line breaks in the text
 * are kept.
 */
public class MultiLineToolTip extends JToolTip
{
  public MultiLineToolTip()
  {
  }

  public void setTipText(String text)
  {
    // Only text with line breaks that is not already HTML is turned into HTML, so single-line text
    // is shown as is.
    if ((text != null) && (text.indexOf('\n') >= 0) && !text.startsWith("<html>"))
    {
      // & is escaped first, so the &lt; made after it is not escaped again.
      text = "<html>" + text.replace("&", "&amp;").replace("<", "&lt;").
                             replace("\n", "<br>") + "</html>";
    }

    super.setTipText(text);
  }
}
