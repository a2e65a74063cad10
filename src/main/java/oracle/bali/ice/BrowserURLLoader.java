package oracle.bali.ice;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;

/**
 * Loads one URL for the browser. The connection is opened once and its
 * stream is read once, until disconnect, after which the URL is loaded
 * again. When an HTTP server asks for a logon, an AuthDialog over the given
 * component asks the user for a name and password.
 */
class BrowserURLLoader
{
  BrowserURLLoader(URL url)
  {
    this(url, null);
  }

  /**
   * comp is the parent of the logon dialog; without it a logon fails.
   */
  BrowserURLLoader(URL url, Component comp)
  {
    _url = url;
    _comp = comp;
  }

  /**
   * Closes the stream, so that the next getInputStream loads the URL again.
   */
  synchronized void disconnect()
  {
    if (_stream != null)
    {
      try
      {
        _stream.close();
      }
      catch (IOException e)
      {
      }
    }
    // Only HTTP connections can be disconnected; others are just dropped.
    if (_connection instanceof HttpURLConnection)
      ((HttpURLConnection)_connection).disconnect();
    // Clearing both makes the next call open a fresh connection.
    _stream = null;
    _connection = null;
  }

  /**
   * The length of the content, or -1 when it is not known.
   */
  int getContentLength()
  {
    try
    {
      // Opens the connection if needed; a failure reads as an unknown length.
      return openConnection().getContentLength();
    }
    catch (IOException e)
    {
      return -1;
    }
  }

  String getContentType()
  {
    try
    {
      return openConnection().getContentType();
    }
    catch (IOException e)
    {
      return null;
    }
  }

  /**
   * The image at the URL, loaded as it is drawn.
   */
  Image getImage()
  {
    return Toolkit.getDefaultToolkit().createImage(_url);
  }

  /**
   * @exception BrowserAuthException when the server wants a logon that the
   *            user did not give or the server refused
   */
  synchronized InputStream getInputStream() throws IOException
  {
    if (_stream == null)
    {
      URLConnection connection = openConnection();
      try
      {
        _stream = connection.getInputStream();
      }
      catch (IOException e)
      {
        // A 401 after the logon was refused or not given becomes a BrowserAuthException, whose
        // HTML message is shown in place of the page.
        if (connection instanceof HttpURLConnection &&
            ((HttpURLConnection)connection).getResponseCode() ==
              HttpURLConnection.HTTP_UNAUTHORIZED)
          throw new BrowserAuthException("<H4>Authorization failed for " +
                                          _url + "</H4>");
        // Other failures pass on unchanged; _stream stays null, so the next call asks the same
        // connection again.
        throw e;
      }
    }
    return _stream;
  }

  /**
   * The URL that was loaded, which a redirect may have changed.
   */
  synchronized URL getURL()
  {
    // Before a connection is opened, this is the URL as given.
    return (_connection != null) ? _connection.getURL() : _url;
  }

  synchronized URLConnection openConnection() throws IOException
  {
    if (_connection == null)
    {
      _connection = _url.openConnection();
      // The authenticator belongs to this connection alone; without comp none is set, so a server
      // that asks for a logon answers 401.
      if (_comp != null && _connection instanceof HttpURLConnection)
        ((HttpURLConnection)_connection).setAuthenticator(new Authenticator()
          {
            protected PasswordAuthentication getPasswordAuthentication()
            {
              AuthDialog dialog = new AuthDialog(_comp, getRequestingHost());
              // A null name means the user gave none; returning null gives up the logon and leaves
              // the 401.
              if (dialog.getName() == null)
                return null;
              return new PasswordAuthentication(dialog.getName(),
                                                dialog.getPassword().toCharArray());
            }
          });
    }
    return _connection;
  }

  private URL _url;
  private Component _comp;
  private URLConnection _connection;
  private InputStream _stream;
}
