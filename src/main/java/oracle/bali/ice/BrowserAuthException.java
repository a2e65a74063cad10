package oracle.bali.ice;

import java.io.IOException;

/**
 * Thrown when a server asks for a logon that the user does not give or
 * that the server refuses. The message is HTML, shown in place of the page.
 */
class BrowserAuthException extends IOException
{
  /**
   * As an IOException, it takes the usual failure path of a load.
   */
  BrowserAuthException(String message)
  {
    super(message);
  }
}
