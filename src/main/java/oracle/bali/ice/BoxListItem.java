package oracle.bali.ice;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintGraphics;

/**
 * List marker. Type 0 draws a bullet shape, and type 1 draws numbered text ending in ". ".
 */
class BoxListItem extends BoxLineBreak
{
  private Font font;
  private String text;
  private int type;
  private int sub_type;
  private int font_idx;
  private int base_line;

  // if the list is type 1 (ordered list), then "number" is a non-zero
  // integer representing the index of this list item. If the list is
  // of different type, then "number" is completely ignored, so we can
  // pass 0 as "number".
  BoxListItem(DocContainer c, int font_idx, int type, int sub_type, int number)
  {
    super(c);
    setAttrib(11);

    this.font_idx = font_idx;
    this.type = type;
    this.sub_type = sub_type;
    // type 1: ordered list
    if (this.type == 1)
    {
      // sub types 1 and 2: upper and lower case alphabetic
      if (this.sub_type == 1 ||
        this.sub_type == 2)
      {
        // 1=A, 2=B, 3=C, ... 24=X, 25=Y, 26=Z, 27=AA, 28=AB, 29=AC, ... etc


        // base of the list where all numbers are reduced to
        // in this case 26, for Aa, Bb, Cc, ..., Xx, Yy, Zz, AAa, AAb, AAc, etc
        final int LIST_BASE = 26;

        int index = number;
        // Bijective base-26 with no zero digit. For example, 28 gives 1 and then 0, which is "AB";
        // 26 gives "Z". A number of 0 or less leaves text null.
        while(index > 0)
        {
          int iDigit = (index - 1) % LIST_BASE;
          index = (index - 1) / LIST_BASE;
          String nextDigit = String.valueOf((char)(0x41 + iDigit));
          if (text != null)
            text = nextDigit + text;
          else
            text = nextDigit;
        }
      }
      // sub types 3 and 4: upper and lower case roman
      else if (this.sub_type == 3 ||
               this.sub_type == 4) 
      {
        // Each decimal digit is converted separately, up to thousands. For example, 1994 gives
        // "M"+"CM"+"XC"+"IV" = "MCMXCIV".
        text = decToRoman(number);
      }
      else 
      {
        // default case for decimal lists
        text = String.valueOf(number);
      }

      // make all alphabetic string forms all lower case letters
      if (this.sub_type == 2 ||
          this.sub_type == 4)
        text = text.toLowerCase();

      text += ". ";
    }
  }

    
  // Converts decimal number to roman, one decimal digit at a time
  // from the lowest order up to the thousands.
  private String decToRoman(int number) 
  {
    // The roman digits used are I, V, X, L, C, D and M, which have
    // decimal representations of 1, 5, 10, 50, 100, 500 and 1000
    // respectively; H stands for 5000.

    String lowOrder = 
      digitToRoman(number % 10, "I", "V", "X");
    number /= 10;

    String middleOrder =
      digitToRoman(number % 10, "X", "L", "C") + lowOrder;
    number /= 10;

    String highOrder =
      digitToRoman(number % 10, "C", "D", "M") + middleOrder;
    number /= 10;

    // In the thousands place, H stands for five and a blank space for ten, so numbers of 4000 or
    // more print "MH" and so on.
    String highestOrder =
      digitToRoman(number % 10, "M", "H", " ") + highOrder;
    number /= 10;

    return highestOrder;
  }
        
  private String digitToRoman(int digit, 
    String oneDigit, String fiveDigit, String tenDigit) 
  {
    String digitInRoman; 
    switch (digit) 
    {
      case 1: 
        digitInRoman = oneDigit;
        break;
      case 2: 
        digitInRoman = oneDigit + oneDigit;
        break;
      case 3: 
        digitInRoman = oneDigit + oneDigit + oneDigit;
        break;
      case 4:
        digitInRoman = oneDigit + fiveDigit;
        break;
      case 5:
        digitInRoman = fiveDigit;
        break;
      case 6:
        digitInRoman = fiveDigit + oneDigit;
        break;
      case 7:
        digitInRoman = fiveDigit + oneDigit + oneDigit;
        break;
      case 8:
        digitInRoman = fiveDigit + oneDigit + oneDigit + oneDigit;
        break;
      case 9: 
        digitInRoman = oneDigit + tenDigit;
        break;
      default:  // this is for 0
        digitInRoman = "";
    }
    return digitInRoman;
  }

  int getBaseLine()
  {
    return base_line;
  }


  void layout(int visibleWidth, boolean forMinimumLayout)
  {
    if (doc.getFont(font_idx) != font)
      font = doc.getFont(font_idx);

    FontMetrics fm = doc.getFontMetrics(font);

    // A bullet is a square with the height of the line; a number is as wide as its text.
    height = fm.getHeight() + 2;
    if (type == 1)
    {
      base_line = fm.getHeight() - fm.getDescent();
      width = fm.stringWidth(text);
    }
    else
      width = base_line = height;
  }


  void paint(Graphics g)
  {
    g.setColor(color);
    // type 0: unordered list
    if (type == 0)
    {
      int x = width / 2 - 4;
      int y = height / 2 - 4;

      if (sub_type == 0)
        g.fillOval(x, y, 7, 7);
      else if (sub_type == 1)
      {
        // A hollow circle is printed as filled, when printing, as a square.
        if (g instanceof PrintGraphics)
          g.fillRect(x, y, 8, 8);
        else
          g.drawOval(x, y, 8, 8);
      }
      else
        g.fillRect(x, y, 8, 8);
    }
    else if (type == 1)
    {
      g.setFont(font);
      g.drawString(text, 0, base_line);
    }
  }

}
