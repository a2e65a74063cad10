package oracle.dss.graph.gui;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import oracle.bali.ewt.graphics.ImageUtils;

/**
 * The picture of a graph type in the graph layout page, from the image file named relative to
 * this package; without the image, the graph's name from the bundle is shown.
 */
public class GraphImageLabel extends JLabel {
  public GraphImageLabel(String imageFile, ResourceBundle bundle) {
    Image image = ImageUtils.getImageResource(GraphImageLabel.class, imageFile);
    // With neither the image nor a bundle, the label stays empty.
    if (image != null) {
      setIcon(new ImageIcon(image));
    } else if (bundle != null) {
      // Throws MissingResourceException if the bundle has no Graph entry.
      setText(bundle.getString("Graph"));
    }
  }
}
