package oracle.bali.ice;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Multi-line text field of a form, rows by cols characters; 2 rows and 20
 * columns when the tag gives none.
 */
class BoxTextArea extends Box implements FormEntry
{
  protected FormInfo form;
  protected JTextArea textArea;

  private JScrollPane pane;
  private String name;
  private String defaultText = "";


  // Methods:

  BoxTextArea(DocContainer c, FormInfo form, String name, int rows, int cols)
  {
    super(c);

    this.form = form;
    this.name = name;
    // A size below 1 falls back: rows 0 and cols 40 give a 2 by 40 area.
    textArea = new JTextArea(rows < 1 ? 2 : rows, cols < 1 ? 20 : cols);
    pane = new JScrollPane(textArea);
    // The scroll pane, not the text area, is the component placed in the document; layout sizes
    // the box to the pane.
    doc.setAWTComponent(this, pane);
  }


  public String getName(int valNum)
  {
    return name;
  }


  public int getNumValues()
  {
    return 1;
  }


  public String getValue(int valNum)
  {
    return textArea.getText();
  }


  void layout(int visibleWidth, boolean forMinimumLayout)
  {
    Dimension d = pane.getPreferredSize();
    resize(d.width, d.height);
    pane.setSize(d.width, d.height);
  }


  void paint(Graphics g)
  {
    pane.paint(g);
  }


  public void reset()
  {
    // Brings back the text from setText, or an empty text if setText never ran.
    textArea.setText(defaultText);
  }


  /**
   * The text between the tags, which reset brings back.
   */
  void setText(String text)
  {
    defaultText = text;
    textArea.setText(text);
  }

}
