package oracle.bali.ewt.graphics;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Utilities for images.
 */
public final class ImageUtils
{
  private ImageUtils()
  {
  }

  /**
   * Returns the image of the resource, named relative to the class, fully
   * loaded; null if there is no such resource or it cannot be read.
   */
  public static Image getImageResource(Class clazz, String name)
  {
    URL url = clazz.getResource(name);

    if (url == null)
      return null;

    try
    {
      // ImageIO.read also returns null when no installed reader knows the format.
      return ImageIO.read(url);
    }
    catch (IOException e)
    {
      return null;
    }
  }

  /**
   * Waits until the image is loaded; returns false if it could not be.
   */
  public static boolean loadImage(Image image)
  {
    // MediaTracker needs a Component; this never-shown one serves only for that.
    MediaTracker tracker = new MediaTracker(_sComponent);
    tracker.addImage(image, 0);

    try
    {
      tracker.waitForID(0);
    }
    catch (InterruptedException e)
    {
      // An interrupt ends the wait and counts as not loaded.
      return false;
    }

    return !tracker.isErrorID(0);
  }

  private static final Component _sComponent = new Component()
  {
  };
}
