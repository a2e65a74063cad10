package oracle.disco.model.log;

import java.io.OutputStream;

/** 
 * An integral class used to hold the log settings for a particular model.
 */
public class LogSettings {
	private LogOutputStream _modelLog;

	private LogKey[] _logKeys = new LogKey[0];

	/**
	 * Configure the log.
	 * @param keyString A string of space separated keys:performance connection execute xml
	 * raw_xml warnings pcsupport modelsync memory
	 * @param logStream  the output stream for this model.
	 */
	public void setLog(String keyString, OutputStream logStream) {
		// clear all log outputs so that your output will only be what is in the keyString
		Log.removeAll();
		// The old stream is dropped but never flushed or closed, so its buffered text may be lost.
		if ( _modelLog != null ) {
			_modelLog = null;
			_logKeys = new LogKey[0];
		}
		// A null key string turns logging off; an invalid tag throws after the outputs were
		// already cleared.
		if ( keyString != null ) {
			_logKeys = LogKey.parseKeys(keyString);
			_modelLog = new LogOutputStream(logStream, _logKeys);
			Log.addOutput(_modelLog);
		}
	}

	/**
	 * Predication on a single key.
	 * @param key the key to predicate off.
	 * @return true if the key is in the current key predicate.
	 */
	public boolean isSet(LogKey key) {
		for (int i = 0; i < _logKeys.length; i++) {
			// Identity comparison is correct because parseKeys returns the shared LogKey
			// constants.
			if (_logKeys[i] == key)
				return true;
		}
		return false;
	}
}
