/*
 * Chart component built on Perspective that also acts as a ViewComponent. At paint time it draws
 * one of three things: the live chart, a centered text message while a lazy data fetch message is
 * set, or a snapshot image in print or preview mode. setPrintOrPreviewMode takes that snapshot
 * before it sets the mode flag, and drops the image when the mode is turned off.
 */
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.BeanInfo;

import oracle.dss.dataView.ViewComponent;

import tdg.Perspective;

public class PFJ extends Perspective implements ViewComponent {

  protected Image m_offscreenImage;
  protected boolean      m_printOrPreviewMode = false;

  public PFJ() {
    super( new GraphBIDISupport(), false );
  }

  protected void cleanUp() {
    // release all resources
    askForRelease();
  }

  public int getID() {
    return 5;
  }
  public String getComponentName() {
    return "Graph";
  }

  public BeanInfo getBeanInfo() {
    return null;
  }

  public void paint(Graphics g) {
    if ( !m_printOrPreviewMode ) {
      if ( m_lazyDataFetchMessage != null ) {
        // A non-null message takes precedence over the chart; passing null to
        // setLazyDataFetchMessage brings the chart back.
        paintLazyDataFetchMessage(g);
      } else {
        super.paint(g);
      }
    } else {
      if ( m_offscreenImage != null ) {
        g.drawImage(m_offscreenImage, 0, 0, null);
      }
    }
  }

  protected boolean isCalculated() {
    if (getChartState() == 3) {
      return true;
    } else {
      return false;
    }
  }

  protected void setPrintOrPreviewMode(boolean printOrPreview) {
    Dimension size;
    Graphics g = null;
    Graphics ig;

    if(printOrPreview) {
      size = getSize();

      if ( m_offscreenImage == null ) {
        m_offscreenImage = createImage(size.width, size.height);
      }

      // AWT createImage returns null for a component that is not displayable; then nothing is
      // captured, yet the mode still switches.
      if ( m_offscreenImage != null ) {
        ig = m_offscreenImage.getGraphics();
        ig.setClip(0,0,size.width,size.height);
        // When entering from normal mode the flag is still false here, so paint renders the live
        // chart or message into the image; once the flag is set, paint only copies this image.
        paint(ig);
      }
      m_printOrPreviewMode = printOrPreview;
    } else {
      m_printOrPreviewMode = printOrPreview;
      if (g != null ) g.dispose();
      m_offscreenImage = null;
    }
  }

// String to draw when graph is using Lazy Data Fetch.
protected String m_lazyDataFetchMessage;

protected void paintLazyDataFetchMessage(Graphics g) {
  // Clear the area.
  Dimension dim = getSize();
  g.clearRect(0, 0, dim.width, dim.height);

  // Store away current font and color.
  Color oldColor = g.getColor();
  Font oldFont = g.getFont();

  Font newFont = null;
    // Try to use font by same name as previous font, but with point size of 10.
    if (oldFont != null)
      newFont = new Font(oldFont.getName(), oldFont.getStyle(), 10);
    else
      newFont = new Font("Dialog", Font.PLAIN, 10);

    g.setColor(Color.black);
    g.setFont(newFont);
    FontMetrics fm = g.getFontMetrics(newFont);
    int strHeight = fm.getHeight();

    // Calculate text offset and draw message in foreground of graph canvas.
    int maxHeight = 0;
    int descent = 0;
    int maxAdvance = 0;
    int strWidth = fm.stringWidth(m_lazyDataFetchMessage);

    // Centers horizontally: a 400-pixel panel and 100-pixel text give 150; text wider than the
    // panel starts one maximum character advance from the left.
    int strOffset = (dim.width / 2) - (strWidth / 2);
    if (strOffset < fm.getMaxAdvance())
      strOffset = fm.getMaxAdvance();
    // Baseline that centers the line vertically: height 300, line height 14, ascent 11, leading 0
    // gives 150 - 7 + 11 = 154; the clamp keeps the text top inside a panel shorter than the line.
    int lineOffset = (dim.height / 2) - (strHeight / 2) + fm.getAscent() + fm.getLeading();
    if (lineOffset < fm.getAscent() + fm.getLeading())
      lineOffset = fm.getAscent() + fm.getLeading();
    g.drawString(m_lazyDataFetchMessage, strOffset, lineOffset);

    // Restore previous font and color.
    g.setFont(oldFont);
    g.setColor(oldColor);
  }

  protected void setLazyDataFetchMessage(String lazyDataFetchMessage) {
    m_lazyDataFetchMessage = lazyDataFetchMessage;
  }
}
