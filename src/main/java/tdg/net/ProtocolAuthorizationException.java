package tdg.net;

/**
 * Thrown when an FTP server refuses the user's name or password.
 */
public class ProtocolAuthorizationException extends Exception {
	/**
	 * Keeps only a message; putFile and getFile declare it.
	 */
	public ProtocolAuthorizationException(String message) {
		super(message);
	}
}
