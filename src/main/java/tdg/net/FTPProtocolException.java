package tdg.net;

/**
 * Thrown when an FTP transfer fails.
 */
public class FTPProtocolException extends Exception {
	/**
	 * Keeps only a message; no cause is kept.
	 */
	public FTPProtocolException(String message) {
		super(message);
	}
}
