/*
 * Shows a printer's pages one at a time in a modal dialog, rendering each page into an offscreen
 * image displayed on an ImageCanvas. The constructor builds the buttons and scrolled paper area
 * and has the ViewPrinter prepare and render the first page. actionPerformed steps back or forward
 * with preparePrevPage or prepareNextPage before renderPage. PreviewPrintJob keeps two page-sized
 * images and swaps them on each getGraphics call, and PreviewPrintGraphics draws into one of them
 * while exposing that image. Labels come from a print resource bundle, falling back to the keys.
 */
package oracle.dss.dataView.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintGraphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import oracle.bali.ewt.graphics.GraphicsProxy;
import oracle.bali.ewt.imageCanvas.ImageCanvas;
import oracle.bali.ewt.util.WindowUtils;
import oracle.dss.dataView.ViewPrinter;

public class PreviewDialog extends JDialog implements ActionListener
{
  private int paperWidth;   // The page width

  private int paperHeight;  // The page height.

  private long pageNum = 1; // The page Number we are displaying, starts with 1

  private JButton button;

  private JButton previous; // The previous page button

  private JButton next;     // The next page button

  private JButton preview;

  private JButton close;

  private JTextField field; // The text field that shows the current page number

  private JPanel paperPanel;  // Holds the page we are displaying

  private ImageCanvas canvas; // The Canvas associated with the paperPanel

  private PreviewPrintJob job; // The print job the pages are rendered into

  private ViewPrinter printer;     // The printer whose pages are previewed
  ResourceBundle dvStrings;

  //-----------------------------------------------------------------------------
  /**
   * Creates a new preview dialog of a printer.
   *
   * @param frame   The parent frame.
   * @param title   The title to be used for the preview dialog.
   * @param printer The view printer whose pages are previewed.
   */
  public PreviewDialog( Frame frame, String title, ViewPrinter printer)
  {
    super(frame, title, true);
    this.printer = printer;
    updateResourceBundle(null);

    this.setSize(670,700);
    Container bigPane = new JPanel();
    bigPane.setLayout( new BorderLayout() );

    JPanel paperContainer = new JPanel();
    // Null layout so paperPanel keeps the absolute bounds set below.
    paperContainer.setLayout( null );

    // The paper area follows the printer's view dimension: a 600 by 800 view gives a 630 by 830
    // container around the page placed at 20, 20.
    paperWidth = printer.getViewDimension().width;
    paperHeight = printer.getViewDimension().height;

    // Leave a margin around the page
    paperContainer.setPreferredSize(new
				    Dimension(paperWidth + 30,
					      paperHeight + 30));
    JScrollPane scroller = new JScrollPane(paperContainer,
					   JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
					   JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    scroller.setLocation(0,40);
    bigPane.add(scroller, BorderLayout.CENTER);

    Container panel = new JPanel();
    panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
    previous = new JButton( getIntlString( "Previous Page" ));
    // Starts disabled because the first page is shown first.
    previous.setEnabled(false);
    previous.addActionListener(this);
    next = new JButton( getIntlString( "Next Page" ));
    next.addActionListener(this);
    previous.setAlignmentY(Component.CENTER_ALIGNMENT);
    panel.add(previous);
    next.setAlignmentY(Component.CENTER_ALIGNMENT);
    panel.add(next);

    close = new JButton( getIntlString( "Close" ));
    close.setAlignmentY(Component.CENTER_ALIGNMENT);
    panel.add(close);
    close.addActionListener(this);

    panel.add(Box.createHorizontalGlue());
    field = new JTextField(15);
    field.setEditable(false);
    field.setMaximumSize(field.getPreferredSize());

    field.setAlignmentY(Component.CENTER_ALIGNMENT);
    panel.add(field);
    bigPane.add(panel, BorderLayout.NORTH);

    paperPanel = new JPanel();
    paperPanel.setBounds(20,20,paperWidth, paperHeight);
    paperPanel.setBackground(Color.white);
    paperPanel.setEnabled(false);

    // set up the preview printJob and grab a graphics associated with it
    job = new PreviewPrintJob(paperWidth, paperHeight);
    Graphics pg = job.getGraphics();
    // If no first page can be prepared, the page number field stays empty and the canvas shows the
    // blank white buffer.
    if(printer.prepareFirstPage(pg))
    {
        printer.renderPage(pg);
        String[] tmp = new String[1];
        tmp[0] = Long.toString(pageNum);
        // A bundle pattern gets the number in its placeholder; without a bundle the key itself is
        // the pattern and the field reads just pageNumber.
        field.setText(" " + MessageFormat.format(getIntlString("pageNumber"),tmp) + " ");
    }

    // The canvas shows the very image pg draws into; later pages are swapped in with setImage.
    canvas = new ImageCanvas(((PreviewPrintGraphics)pg).getGraphicsImage());
    paperPanel.add(canvas,BorderLayout.CENTER);

    if (!printer.hasNextPage()) next.setEnabled(false);

    paperContainer.add(paperPanel);

    getContentPane().add(bigPane, BorderLayout.CENTER);

    // The dialog was created modal, so setVisible blocks here until it is hidden and the lines
    // after it run only once it closes.
    setVisible(true);
    WindowUtils.centerWindow( this, frame );

    paperPanel.validate();
  }

  // preview dialog buttons: previous page, next page and close
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == previous)
    {
      // Each page turn draws into the buffer not on screen and then shows it; a failed prepare
      // clears the page number and shows the freshly whitened buffer.
      Graphics pg = job.getGraphics();
      if(printer.preparePrevPage(pg))
      {
	pageNum--;
        printer.renderPage(pg);
        String[] tmp = new String[1];
        tmp[0] = Long.toString(pageNum);
        field.setText(" " + MessageFormat.format(getIntlString("pageNumber"),tmp) + " ");
      }
      else
	  field.setText("");
     canvas.setImage(((PreviewPrintGraphics)pg).getGraphicsImage());
     paperPanel.validate();
     if (!printer.hasPrevPage()) previous.setEnabled(false);
     if (!next.isEnabled()) next.setEnabled(true);
    }
    else if (e.getSource() == next)
    {
      if (!previous.isEnabled()) previous.setEnabled(true);
      Graphics pg = job.getGraphics();
      if(printer.prepareNextPage(pg))
      {
	// pageNum moves only when the printer confirms the page, keeping the count in step with what
	// is rendered.
	pageNum++;
        printer.renderPage(pg);

        String[] tmp = new String[1];
        tmp[0] = Long.toString(pageNum);
        field.setText(" " + MessageFormat.format(getIntlString("pageNumber"),tmp) + " ");
      }
      else
	 field.setText("");
      canvas.setImage(((PreviewPrintGraphics)pg).getGraphicsImage());
      paperPanel.validate();
      if (!printer.hasNextPage()) next.setEnabled(false);
    }
    else
    {
      // Any other source is treated as Close; the dialog is hidden, not disposed.
      this.setVisible(false);
    }
  }

 public void setLocale(Locale locale)
  {
    // Reloads the bundle so later getIntlString lookups use the new locale.
    super.setLocale( locale );
    updateResourceBundle( locale );
  }

  public String getIntlString( String key )
  {
    // Looks up the bundle from updateResourceBundle, which may be null.
    return getIntlString( key, dvStrings );
  }

  public String getIntlString( String key, ResourceBundle rb )
  {
    // A null bundle or missing key returns the key, so labels such as Previous Page still show.
    if( rb == null )
    {
       return key;
    }
    try
    {
       return rb.getString( key );
    }
    catch( MissingResourceException e )
    {
       return key;
    }
  }

   //-------------------------------------------------------------------------
  // Loads the print resources; leaves no bundle if they can't be found.
  private void updateResourceBundle( Locale locale )
    {
       try
       {
         // A null locale loads the bundle for the default locale.
         if( locale != null )
         {
            String resourceBundleName =
               "oracle.dss.dataView.gui.PrintResources";
            dvStrings =
               ResourceBundle.getBundle(
                  resourceBundleName, locale );
         }
         else
         {
            dvStrings =
               ResourceBundle.getBundle("oracle.dss.dataView.gui.PrintResources");
         }
       }
       catch( MissingResourceException e )
       {
         // Must set the ResourceBundle instance variable to null or no resources will
         // be available to the class methods which use the getIntlString() method
         // above.
         dvStrings = null;
       }
    }

//-----------------------------------------------------------------------------

  private static class PreviewPrintJob extends PrintJob
  {

    /**
     * getGraphics clips and clears each page to this size.
     */
    private Dimension pageSize;

    // simulate paper With the follwing trick
    private Frame firstFrame = new Frame();
    private Frame secondFrame = new Frame();
    private Image firstImage;
    private Image secondImage;

    public PreviewPrintJob(int paperWidth, int paperHeight) 
    {
      pageSize = new Dimension(paperWidth, paperHeight);
      // Packing makes the hidden frames displayable, which AWT needs before createImage returns an
      // offscreen image instead of null.
      firstFrame.pack();
      secondFrame.pack();
      firstImage = firstFrame.createImage(paperWidth, paperHeight);
      secondImage = secondFrame.createImage(paperWidth, paperHeight);
    }


    /**
     * Every call gives a new graphics on the second buffer, cleared to white, and then swaps the
     * buffers. Starting from images A and B, the first call draws on B and makes it first, the
     * next draws on A, so consecutive pages alternate and getImage returns the one handed out
     * last.
     */
    public Graphics getGraphics() 
    {
        // allow double buffering like an image for vizibility purpose
        Graphics preview = new PreviewPrintGraphics(this, secondImage);
        preview.setClip(0, 0, pageSize.width, pageSize.height);

      // erase the page brush
        Color oldColor = preview.getColor();
        preview.setColor(Color.white);
        preview.fillRect(0, 0, pageSize.width, pageSize.height);
        preview.setColor(oldColor);

        // swap the two page buffers
        Image buf = secondImage;
        secondImage = firstImage;
        firstImage = buf;

        return preview;
    }


    public Dimension getPageDimension() 
    {
        return pageSize;
    }

    public int getPageResolution() 
    {
        // Reports the screen resolution because the pages are shown on screen.
        return Toolkit.getDefaultToolkit().getScreenResolution();
    }

    public boolean lastPageFirst() 
    {
        return false;
    }

    public void end() 
    {}

    public Image getImage() 
    {
        return firstImage;
    }

    }

 //-----------------------------------------------------------------------------
  
  private static class PreviewPrintGraphics extends GraphicsProxy 
	implements PrintGraphics
  {
    private PrintJob   _job = null;
    private Image _graphicsImage = null;

    /**
     * True only for the graphics made straight from the image; copies from create() carry false.
     */
    private boolean _useCustomDispose = false;


    public PreviewPrintGraphics(PrintJob job,
		Image graphicsImage)
    {
      this(job, graphicsImage, graphicsImage.getGraphics(), true);
    }


	private PreviewPrintGraphics(PrintJob job,
		Image image, Graphics graphics, boolean useCustomDispose)
  {
	super( graphics );
	_job = job;
      _graphicsImage = image;
	_useCustomDispose = useCustomDispose;
  }


    public Image getGraphicsImage()
    {
	return _graphicsImage;
    }


    public Graphics create()
 // overriding 
    {
        // A copy shares the job and image but draws through a new graphics created from the one
        // getGraphics returns, so it can change clip or color on its own.
        return new PreviewPrintGraphics(_job,
        			_graphicsImage,
        			getGraphics().create(), false);
    }


    public PrintJob getPrintJob() 
 // overriding PrintGraphics method
    {
      return _job;
    }


    public void dispose() 
  {
 	super.dispose();
  }

 //---------------------------------------------------------------------- 
  
  }
}
