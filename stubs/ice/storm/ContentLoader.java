package ice.storm;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;

/**
 * Stand-in for the content loader of the ICEbrowser engine, which is not available here: content
 * to show, read from a stream, with the URL that relative links in it are taken from.
 */
public class ContentLoader
{
  /**
   * url may be null; the stream is read in the platform's encoding.
   */
  public ContentLoader(URL url, InputStream stream, String mimeType)
  {
    _url = url;
    _stream = stream;
  }

  URL getURL()
  {
    return _url;
  }

  /**
   * Reads the stream to its end and closes it.
   */
  String readContent() throws IOException
  {
    Reader reader = new InputStreamReader(_stream);
    try
    {
      StringWriter content = new StringWriter();
      reader.transferTo(content);
      return content.toString();
    }
    finally
    {
      reader.close();
    }
  }

  private URL _url;
  private InputStream _stream;
}
