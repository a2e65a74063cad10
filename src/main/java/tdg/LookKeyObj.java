package tdg;

import java.io.Serializable;

import tdg.draw.IdentObj;

/**
 * The key of a chart attribute in the look: the attribute and the element it applies to.
 * Elements whose identity needs stripping are keyed without their misc ID.
 */
public class LookKeyObj implements Serializable {
	Attr m_attr;
	IdentObj m_ident;

	public LookKeyObj(Attr attr, IdentObj ident) {
		m_attr = attr;
		// Only the copy loses its misc ID, so the caller's ident is left unchanged. Keys that
		// differ only in misc ID then match.
		if (ident.needsStripping() && ident.getMiscID() != IdentObj.NA) {
			ident = new IdentObj(ident);
			ident.setMiscID(IdentObj.NA);
		}
		m_ident = ident;
	}

	public Attr getAttr() {
		return m_attr;
	}

	public IdentObj getIdent() {
		return m_ident;
	}

	public boolean equals(Object o) {
		if (!(o instanceof LookKeyObj)) {
			return false;
		}
		LookKeyObj k = (LookKeyObj)o;
		return m_attr.equals(k.m_attr) && m_ident.equals(k.m_ident);
	}

	public int hashCode() {
		// The hash uses both fields that equals compares, so equal keys hash alike.
		return m_attr.hashCode() * 7919 + m_ident.hashCode();
	}
}
