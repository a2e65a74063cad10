package oracle.disco.model.corbaserver;

import java.util.Vector;

import oracle.disco.model.ExceptionFormat;
import oracle.disco.model.Format;
import oracle.disco.model.FormatRepository;

/**
 * Holds one default format plus an ordered list of exception formats, with no two being
 * model-equal.
 */
public class FormatRepositoryImpl extends DiscoElementImpl implements FormatRepository {
	
	private Format _defaultFormat;
	/**
	 * @associates ExceptionFormat
	 * @supplierCardinality 0..*
	 */
	private Vector _exceptionFormats = new Vector();
	/**
	 * Id of the default format, kept until setContext can resolve it to an element.
	 */
	private String _defaultFormatRef;
	//----------------------------------------------------------------------------
	// API
	//----------------------------------------------------------------------------
	/**
	 * Returns default format.
	 */
	public Format getDefaultFormat() {
		// Lazily creates an empty format, so this never returns null and the created format is
		// kept.
		if (_defaultFormat == null) {
			// If a default format has not been defined, return a new Format
			_defaultFormat = new FormatImpl();
		}
		
		return _defaultFormat;
	}

	/**
	 * Sets default format.
	 *
	 * @param format the format to be set.
	 */
	public void setDefaultFormat(Format format) {
		_defaultFormat = (Format)format;
	}
	public void setDefaultFormatRef(String defaultFormatRef) {
		_defaultFormatRef = defaultFormatRef;
	}
	//----------------------------------------------------------------------------
	/**
 	 * Returns a list of exception formats.
	 */
	public ExceptionFormat[] getExceptionFormats() {
		// Returns a new array, so callers can change it without touching the internal list.
		ExceptionFormat[] result = new ExceptionFormat[_exceptionFormats.size()];
		_exceptionFormats.copyInto(result);
		
		return result;
	}
	/**
 	 * Sets the list of exception formats.
	 */
	public void setExceptionFormats(ExceptionFormat[] exceptionFormats) {
		// Resizing first lets each slot be written by index; a shorter array drops the trailing
		// entries.
		_exceptionFormats.setSize(exceptionFormats.length);
		for (int i = 0; i < exceptionFormats.length; i++) {
			_setExceptionFormat(exceptionFormats[i], i);
		}
	}
	/**
	 * Sets an exception format at a specified index.
	 *
	 * @param format The exception to be set.
	 * @param index The index location.
	 */
	private void _setExceptionFormat(ExceptionFormat format, int index) {
		_exceptionFormats.setElementAt(format, index);
	}	
	/**
	 * Adds an exception format.
	 *
	 * @param exceptionFormat the exception format to be added.
	 * @exception IllegalArgumentException when an error occurs.
	 */
	public void addExceptionFormat(ExceptionFormat exceptionFormat) {
		// Only ExceptionFormatImpl instances are accepted; any other implementation fails with
		// ClassCastException.
		ExceptionFormatImpl eformat = (ExceptionFormatImpl)exceptionFormat;
		int index = _getExceptionFormatIndex(eformat);	
		if (index != -1)
			throw new IllegalArgumentException("Exception Format "+eformat.getId()+" already exists");
		_exceptionFormats.addElement(eformat);
	}
	//----------------------------------------------------------------------------
	/**
	 * Removes an existing exception format.
	 *
	 * @param exceptionFormat the exception format to be removed.
	 * @exception IllegalArgumentException when an error occurs.
	 */
	public void removeExceptionFormat(ExceptionFormat exceptionFormat) {
		// Removes by model equality, not identity, so an equal copy removes the stored element.
		ExceptionFormatImpl eformat = (ExceptionFormatImpl)exceptionFormat;
		int index = _getExceptionFormatIndex(eformat);	
		if (index != -1)
			_exceptionFormats.removeElementAt(index);
		else
			throw new IllegalArgumentException("Exception Format "+eformat.getId()+" not found");
	}
	//----------------------------------------------------------------------------
	private int _getExceptionFormatIndex(ExceptionFormatImpl format) {
		int result = -1;
		int size = _exceptionFormats.size();
		for (int i = 0; i < size; i++) {
			Object elem = _exceptionFormats.elementAt(i);
			if (format.modelEquals(elem)) {
				result = i;
				break;
			}
		}
		
		return result;		
	}
	/**
	 * Resolves the pending default format id once the context is known, then clears it so later
	 * calls keep the resolved format.
	 */
	public void setContext(DiscoContext context) {
		super.setContext(context);
		if (_defaultFormatRef != null) {
			_defaultFormat = (Format)getDiscoElement(_defaultFormatRef);
			_defaultFormatRef = null;
		}
	}
	public Object copy() {
		FormatRepositoryImpl clone = new FormatRepositoryImpl();
		// Calling the getter means the clone always gets a default format, even when none was set
		// here.
		clone._defaultFormat = (Format)getDefaultFormat().copy();
		// Shallow copy: the clone gets its own list but shares the exception format objects.
		clone._exceptionFormats = (Vector)_exceptionFormats.clone();
		
		return clone;
	}
	public String toString() {
		StringBuffer result = new StringBuffer("<formatRepository>");
		result.append("<defaultFormat>");
		result.append(getDefaultFormat().toString());
		result.append("</defaultFormat>");
		for (int i = 0; i < _exceptionFormats.size(); i++) {
			result.append("<exceptionFormat>");
			result.append(_exceptionFormats.elementAt(i).toString());
			result.append("</exceptionFormat");
		}
		
		result.append("</formatRepository>");
		return result.toString();
	}
}
