package tdg;

import java.io.Serializable;

/**
 * The engine's configuration switches.
 */
public class ConfigObj implements Serializable {
	/** Prints the progress of calculations to the console. */
	public boolean bDebug = false;
}
