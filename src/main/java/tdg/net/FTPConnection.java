package tdg.net;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the chart engine's FTP upload and download: this program does not transfer
 * charts over FTP, so every transfer fails with an FTPProtocolException, which the chart
 * reports to its error listeners.
 */
public class FTPConnection {
	private String m_server;
	private String m_directory;
	private String m_user;
	private String m_password;

	public FTPConnection(String server, String directory) {
		m_server = server;
		m_directory = directory;
	}

	public void setUserName(String user) {
		m_user = user;
	}

	public void setPassword(String password) {
		m_password = password;
	}

	public void putFile(String name, InputStream in, boolean bBinary)
			throws FTPProtocolException, ProtocolAuthorizationException {
		// Always throws, whatever the name, stream and credentials; the stream is neither read nor
		// closed. The message names the server.
		throw new FTPProtocolException("FTP transfer to " + m_server + " is not available");
	}

	/**
	 * The same for downloads: nothing is written to the stream.
	 */
	public void getFile(String name, OutputStream out, boolean bBinary)
			throws FTPProtocolException, ProtocolAuthorizationException {
		throw new FTPProtocolException("FTP transfer from " + m_server + " is not available");
	}
}
