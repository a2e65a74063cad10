package oracle.bali.ice;

import java.awt.Component;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.swing.JFileChooser;

/**
 * Helpers of the browser: saving downloads, comparing locations.
 */
class BrowserTools
{
  /**
   * comp is the parent of the dialogs.
   */
  BrowserTools(Component comp)
  {
    _comp = comp;
  }

  /**
   * True when both URLs name the same file, whatever their references.
   */
  static boolean sameFile(URL url1, URL url2)
  {
    // A null on either side is never the same file; the fragment after '#' is ignored.
    return url1 != null && url2 != null && url1.sameFile(url2);
  }

  /**
   * Asks the user for a file and saves the stream to it; the stream is
   * closed afterwards.
   *
   * @exception IOException when writing fails or the user cancels
   */
  void saveFromStream(InputStream in) throws IOException
  {
    try
    {
      JFileChooser chooser = new JFileChooser();
      if (chooser.showSaveDialog(_comp) != JFileChooser.APPROVE_OPTION)
        throw new IOException("Save canceled");
      OutputStream out = new FileOutputStream(chooser.getSelectedFile());
      try
      {
        in.transferTo(out);
      }
      finally
      {
        // out is closed even when the copy fails.
        out.close();
      }
    }
    finally
    {
      in.close();
    }
  }

  private Component _comp;
}
