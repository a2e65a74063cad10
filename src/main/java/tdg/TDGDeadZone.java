package tdg;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import tdg.draw.DetObj;
import tdg.draw.Detectiv;

/**
 * Finds where in a data element the mouse is: location 1 in the band of the given percent at
 * the element's value end (its top, or its right end for horizontal charts), else 0.
 */
public class TDGDeadZone {
	private Detectiv m_Detectiv;
	private VC m_VC;

	public TDGDeadZone(Detectiv det, VC vc) {
		m_Detectiv = det;
		m_VC = vc;
	}

	public TDGMouseState findDeadZoneMouseState(JGraphType gt, MouseEvent e, DetObj obj, int percent) {
		// The state is always marked as a dead zone.
		TDGMouseState state = new TDGMouseState(e, obj, true);
		Rectangle r = m_VC.virtToDest(obj.getBounds());
		boolean bEnd;
		if (gt.isOrientHorz()) {
			// For horizontal charts, the band is the rightmost percent of the width.
			bEnd = e.getX() >= r.x + r.width - r.width * percent / 100;
		} else {
			// Device y grows downward, so the band is the top. A height of 200 at 10 percent gives
			// the top 20 pixels.
			bEnd = e.getY() <= r.y + r.height * percent / 100;
		}
		state.setDeadZoneMouseLocation(bEnd ? 1 : 0);
		return state;
	}
}
