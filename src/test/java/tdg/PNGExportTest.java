package tdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A chart exported as PNG is a file that javax.imageio reads back at the chart's size, showing
 * the chart's bars.
 */
public class PNGExportTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void pngExportIsReadBackAtTheChartsSize() throws Exception
  {
    Perspective chart = new Perspective();
    // Sample data is turned off and storage cleared, so only the three values set below are drawn.
    chart.setUseSampleData(false);
    chart.clearDataStorage();
    // Series 0 gets the values 10, 15 and 20 in groups 0 to 2, and the data range names that last
    // series and last group.
    for (int g = 0; g < 3; g++)
      chart.setData(0, g, (double) (10 + 5 * g), false);
    chart.setDataRange(0, 2);
    chart.setSize(320, 200);

    File file = folder.newFile("chart.png");
    chart.sendPNGToFile(file);

    BufferedImage image = ImageIO.read(file);
    assertEquals(320, image.getWidth());
    assertEquals(200, image.getHeight());
    // the bars of series 0 are drawn in its fill colour
    int series = chart.getFillColor(chart.getSeries(0)).getRGB() & 0xFFFFFF;
    // The alpha byte is masked off here as it is from the series colour, so only RGB is compared.
    int found = 0;
    for (int y = 0; y < image.getHeight(); y++)
      for (int x = 0; x < image.getWidth(); x++)
        if ((image.getRGB(x, y) & 0xFFFFFF) == series)
          found++;
    // Requiring more than 100 pixels keeps a few stray pixels of that colour from passing the
    // test.
    assertTrue("no pixels of the series colour " + new Color(series), found > 100);
  }
}
