/*
 * Shows a hue/saturation picker and a brightness strip that together choose one HSB colour. The
 * large image holds every hue across its width (1.0 at the left, falling to the right) and every
 * saturation down its height (0 at the top), all at full brightness. The narrow strip beside it
 * shows the current hue and saturation, darkening from top to bottom, and a small gauge marks the
 * chosen brightness row. Mouse presses, drags and releases on any of these pass through
 * `_updateColor`, which updates the shared fields `_x`, `_y` and `_brightness`, stores the colour
 * and redraws. `_updateLocation` maps an incoming colour back onto the same fields.
 */
package oracle.bali.ewt.chooser.color;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.MemoryImageSource;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.border.UIBorderFactory;
import oracle.bali.ewt.imageCanvas.ImageCanvas;

class ImageComponent extends BaseColorEditor
{
  public ImageComponent()
  {
    // One listener serves all three mouse-sensitive parts, and `_updateColor` tells them apart by
    // the event source.
    Listener listener = new Listener(this);
    ImageCanvas image;
    ImageCanvas bright;

    setLayout(new BorderLayout(0, 5));

    _label = new JLabel(" ");
    add("North", _label);

    Container componentPanel = new JPanel(new BorderLayout(10, 0));
    _imageCanvas = image = new Canvas(this);
    image.setImage(_createImage());
    image.addMouseListener(listener);
    image.addMouseMotionListener(listener);

    JPanel imagePanel = new JPanel(new BorderLayout());
    imagePanel.setBorder(UIBorderFactory.getLoweredBevelBorder());
    // Placing the image at "North" in its bevel panel, and that panel at "North" in `holder`,
    // keeps the image at its fixed 150x150 size.
    imagePanel.add("North", image);

    Container holder = new JPanel(new BorderLayout());
    holder.add("North", imagePanel);

    componentPanel.add("Center", holder);

    holder = new JPanel(new BorderLayout());
    _briGauge  = new Gauge(this);
    _briCanvas = bright = new ImageCanvas();
    // This must follow the assignments of `_briCanvas` and `_briGauge`, because it sets the image
    // on the first and repaints the second.
    _setBrightnessImage();
    bright.addMouseListener(listener);
    bright.addMouseMotionListener(listener);
    _briGauge.addMouseListener(listener);
    _briGauge.addMouseMotionListener(listener);
    holder.add("West", _briCanvas);
    holder.add("Center", _briGauge);
    componentPanel.add("East", holder);

    add("Center", componentPanel);
  }

  /**
   * Builds the 150x150 hue/saturation image row by row. The pixel in column j and row i has hue 1
   * - j/150 and saturation i/150, which matches the mapping in `_updateColor`. For example, column
   * 75 in row 150 gives hue 0.5 and saturation 1.0.
   */
  private Image _createImage()
  {
    int index = 0;
    int[] pixels = new int[_IMAGE_SIZE];

    float hue_step = 1.0f / _WIDTH;
    float sat_step = 1.0f / _HEIGHT;

    float saturation = 0.0f;
    float hue;

    for (int i = 0; i < _HEIGHT; i++)
    {
      hue = 1.0f;

      for (int j = 0; j < _WIDTH; j++)
      {
        pixels[index++] = Color.HSBtoRGB(hue, saturation, 1.0f);
        hue -= hue_step;
      }
      saturation += sat_step;
    }
    return createImage(new MemoryImageSource(_WIDTH, _HEIGHT,
                                             pixels,0, _WIDTH));
  }
  
  /**
   * Rebuilds the 10x150 brightness strip from the current `_x`/`_y` hue and saturation. Each row
   * is one solid colour, with brightness starting at 1.0 at the top and dropping by 1/150 per row.
   * Despite its name, `hue_step` is the brightness step.
   */
  private void _setBrightnessImage()
  {
    int index = 0;
    int[] pixels = new int[_BRI_IMAGE_SIZE];
    
    float hue_step = 1.0f / _HEIGHT;
    float saturation = _y / _HEIGHT;
    float brightness = 1.0f;
    float hue = 1.0f - _x/ _WIDTH;
    
    int rgb;
    
    for (int i = 0; i < _HEIGHT; i++)
    {
      rgb = Color.HSBtoRGB(hue, saturation, brightness);
      for (int j = 0; j < _BRI_WIDTH; j++)
        pixels[index++] = rgb;
      
      brightness -= hue_step;
    }
        
     Image image = createImage(new MemoryImageSource(_BRI_WIDTH, _HEIGHT,
                      pixels, 0, _BRI_WIDTH));
     _briCanvas.setImage(image);
     // The gauge is repainted here so that its pointer follows `_brightness`.
     _briGauge.repaint();

  }

  /**
   * Turns a mouse position into the selected colour. The position is clamped to 0..150 first, so
   * dragging outside the image pins the cross to its edge. Only the main image changes hue and
   * saturation; the strip and the gauge change only brightness.
   */
  private void _updateColor(Object source, float x, float y)
  {
    if (!isEnabled())
      return;

    if (y < 0)
      y = 0;
    else if (y > _HEIGHT)
      y = _HEIGHT;

    if (source == _imageCanvas)
    {
      if (x < 0)
        x = 0;
      else if (x > _WIDTH)
        x = _WIDTH;
      _x = x;
      _y = y;
    }
    else
      _brightness = y;

    
    // Example: `_x`=75, `_y`=150 and `_brightness`=0 give hue 0.5, saturation 1.0 and brightness
    // 1.0.
    storeColor(Color.getHSBColor(1.0f - (_x / _WIDTH),
                   _y / _HEIGHT, 1.0f - (_brightness / _HEIGHT)));
    
    _imageCanvas.repaint();
    _setBrightnessImage();

  }

  /**
   * Inverse of the `_updateColor` mapping. Pure red has HSB (0, 1, 1), which gives `_x`=150,
   * `_y`=150 and `_brightness`=0, so the cross sits at the right edge, where hue wraps around to
   * near 0.
   */
  private void _updateLocation(Color color)
  {
    float[] values = Color.RGBtoHSB(color.getRed(), color.getGreen(),
                                    color.getBlue(), null);
    _x = _WIDTH - (values[0] * _WIDTH);
    _y = values[1] * _HEIGHT;

    _brightness = _HEIGHT - (values[2] * _HEIGHT);
    _imageCanvas.repaint();
    _setBrightnessImage();
  }
  
  @Override
  protected void colorChanged(Color color)
  {
    _updateLocation(color);
  }

  @Override
  public void setEnabled(boolean state)
  {
    super.setEnabled(state);
    _label.setEnabled(state);
    _imageCanvas.setEnabled(state);
    _briCanvas.setEnabled(state);
    _briGauge.setEnabled(state);
  }
  
  @Override
  protected void updateLabels(Locale locale)
  {
    String label = __getTranslatedString(locale, _KEY_LABEL);
    _label.setText(label);
  }

  private static final String _KEY_LABEL = "COLORCHOOSER.COLOR_SELECTOR";

  private static final int _WIDTH           = 150;
  private static final int _BRI_WIDTH       = 10;
  private static final int _HEIGHT          = _WIDTH;
  private static final int _IMAGE_SIZE      = (_WIDTH * _HEIGHT);
  private static final int _BRI_IMAGE_SIZE  = (_BRI_WIDTH * _HEIGHT);

  private static final Dimension _SIZE_GAUGE = new Dimension(5, _HEIGHT);
  private static final Dimension _SIZE_IMAGE = new Dimension(_WIDTH, _HEIGHT);

  private float _x = 0.0f;
  private float _y = 0.0f;

  /**
   * This is a row on the strip, not a fraction. A value of 150 means brightness 0, so the starting
   * selection is black.
   */
  private float _brightness = 150.0f;

  private JLabel _label;
  private ImageCanvas _imageCanvas;
  private ImageCanvas _briCanvas;
  private Gauge _briGauge;

  private static class Canvas extends ImageCanvas
  {
    public Canvas(ImageComponent owner)
    {
      _owner = owner;

      setMinimumSize(_SIZE_IMAGE);
      setMaximumSize(_SIZE_IMAGE);
      setPreferredSize(_SIZE_IMAGE);
    }

    // Draws a cross at the selected hue/saturation position.
    public void paintOverChildren(Graphics g)
    {
      // Truncates the shared float position to pixel coordinates and draws an 11-pixel X centred
      // on it.
      int gx = (int) _owner._x;
      int gy = (int) _owner._y;

      g.setColor(Color.black);
      g.drawLine(gx - 5, gy - 5, gx + 5, gy + 5);
      g.drawLine(gx - 5, gy + 5, gx + 5, gy - 5);
    }

    private final ImageComponent _owner;
  }
  
  private static class Gauge extends JPanel
  {
    public Gauge(ImageComponent owner)
    {
      _owner = owner;
      
      setMinimumSize(_SIZE_GAUGE);
      setMaximumSize(_SIZE_GAUGE);
      setPreferredSize(_SIZE_GAUGE);
    }
    
    public void paintComponent(Graphics g)
    {
      g.setColor(getBackground());
      g.fillRect(0, 0, this.getWidth(), this.getHeight());
      
      g.setColor(Color.black);
            
      // Draws a pointer whose columns are 1, 3, 5, 7 and 9 pixels tall, centred on the selected
      // brightness row. Its tip is at column 0, facing the strip on its left.
      int _gx = (int) _owner._brightness;
      
      g.drawLine(0, _gx, 0, _gx);
      g.drawLine(1, _gx - 1, 1, _gx + 1);
      g.drawLine(2, _gx - 2, 2, _gx + 2);
      g.drawLine(3, _gx - 3, 3, _gx + 3);
      g.drawLine(4, _gx - 4, 4, _gx + 4);
      
    }
    
    private final ImageComponent _owner;
  }
  
  private static class Listener
    extends MouseAdapter
    implements MouseMotionListener
  {
    Listener(ImageComponent owner)
    {
      _owner = owner;
    }

    /**
     * Press, drag and release all reselect the colour, so a single click works as well as a drag;
     * plain mouse movement does nothing.
     */
    public void mouseDragged(MouseEvent event)
    {
      _owner._updateColor(event.getSource(), event.getX(), event.getY());
    }

    public void mouseMoved(MouseEvent event)
    {
    }

    public void mousePressed(MouseEvent event)
    {
      _owner._updateColor(event.getSource(), event.getX(), event.getY());
    }

    public void mouseReleased(MouseEvent event)
    {
      _owner._updateColor(event.getSource(), event.getX(), event.getY());
    }

    private final ImageComponent _owner;
  }
}
