package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.imageCanvas.ImageCanvas;

/*-----------------------------------------------------------------------------
  ImageWizardPage
	A wizard page with an image canvas
	The content can be specified
-----------------------------------------------------------------------------*/
/**
 * An <code>ImageWizardPage</code> is a wizard page with an image.
 * The content of the wizard page can be specified or an image can be
 * specified.
 * 
 * An image wizard page is meant to be grouped with other wizard pages inside of
 * a <code>Wizard</code> object.
 * 
 * 
 * @see WizardPage
 * @see Wizard
 */
public class ImageWizardPage extends WizardPage
{
  /*---------------------------------------------------------------------------
    Constructors
  ---------------------------------------------------------------------------*/
  /**
     * Constructs a <code>ImageWizardPage</code> with no image or content and
     * an empty label.
     */
  public ImageWizardPage()
  {
    this(null, null, "");
  }

  /**
     * Constructs an <code>ImageWizardPage</code> with the specified
     * content, image, and label.
     * 
     * @param content the content
     * @param image the image
     * @param label the label
     */
  public ImageWizardPage(Component content, Image image, String label)
  {
    // The page content is a fresh accessible container; the caller's content goes into an inner
    // area rather than becoming the page content.
    super(new AccessibleLWComponent(), label);
    _imageCanvas = new ImageCanvas(image);
    // Centres the image vertically within the canvas.
    _imageCanvas.setInteriorAlignmentY(0.5f);
    _interactiveComponent = new AccessibleLWComponent();
    _interactiveComponent.setLayout(new BorderLayout());
    // The interactive area is inset by 15 pixels at the top and 20 at the left from the image.
    _interactiveComponent.setBorder(_sInteractiveBorder);
    // The inner container must exist before this call, since the content is added to it.
    setInteractiveArea(content);

    // set the contents and inner layout
    Container container = (Container)getContent();
    // Image sits on the west edge at its preferred width; the interactive area takes all remaining
    // space.
    container.setLayout(new BorderLayout());
    container.add(_imageCanvas, BorderLayout.WEST);
    container.add(_interactiveComponent, BorderLayout.CENTER);
  }

  /*---------------------------------------------------------------------------
    getImage
  ---------------------------------------------------------------------------*/
  /**
     * Returns the image on this wizard page
     * 
     * @return the wizard page image
     * @see #setImage
     */
  public Image getImage()
  {
    return _imageCanvas.getImage();
  }

  /*---------------------------------------------------------------------------
    getInteractiveArea
  ---------------------------------------------------------------------------*/
  /**
     * Returns the component that is on the right side of the wizard page
     * 
     * @return the wizard page content
     * @see #setInteractiveArea
     */
  public Component getInteractiveArea()
  {
    return _interactiveArea;
  }

  /*---------------------------------------------------------------------------
    setImage
  ---------------------------------------------------------------------------*/
  /**
     * Sets the image on this wizard page
     * 
     * @param image the wizard page image
     * @see #getImage
     */
  public void setImage(Image image)
  {
    _imageCanvas.setImage(image);
  }

  /*---------------------------------------------------------------------------
    setInteractiveArea
  ---------------------------------------------------------------------------*/
  /**
     * Sets the component that is on the right side of the wizard page
     * 
     * @param content the wizard page content
     * @see #getInteractiveArea
     */
  public void setInteractiveArea(Component content)
  {
    Component oldContent = _interactiveArea;
    // Setting the same component again is a no-op, so it is not removed and re-added.
    if (oldContent == content)
    {
      return;
    }

    if (oldContent != null)
    {
      _interactiveComponent.remove(oldContent);
    }

    _interactiveArea = content;

    if (content != null)
    {
      // Null clears the area, leaving the inner container empty.
      _interactiveComponent.add(content, BorderLayout.CENTER);
    }
  }

  /*---------------------------------------------------------------------------
    Fields
  ---------------------------------------------------------------------------*/
  private ImageCanvas _imageCanvas; // the image canvas
  private JComponent _interactiveComponent;
  private Component _interactiveArea;

  // border around the interactive area: top inset 15, left inset 20
  private static final Border _sInteractiveBorder = new EmptyBorder(15, 20, 0, 0);
}
