package tdg;

import tdg.draw.DetObj;
import tdg.draw.IdentObj;

/**
 * A selected chart element, as handed to clients.
 */
public class SelectionObj {
	private IdentObj m_ident;

	public SelectionObj(DetObj obj) {
		// This builds a new IdentObj from the identity ID, not the element's own object.
		m_ident = new IdentObj(obj.getIdentID());
	}

	public IdentObj getIdent() {
		return m_ident;
	}
}
