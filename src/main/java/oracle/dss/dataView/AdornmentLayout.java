package oracle.dss.dataView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class AdornmentLayout extends FlowLayout {

	/**
	 * Constructs a new <code>AdornmentLayout</code> with the specified
	 * alignment and the specified horizontal and vertical gaps.
	 * @param align the alignment value
	 * @param hgap the horizontal gap between components
	 * @param vgap the vertical gap between components
	 * @see      java.awt.FlowLayout#LEFT
	 * @see      java.awt.FlowLayout#CENTER
	 * @see      java.awt.FlowLayout#RIGHT
	 * @see      java.awt.FlowLayout#LEADING
	 * @see      java.awt.FlowLayout#TRAILING
	 */
	public AdornmentLayout(int align, int hgap, int vgap){
		super(align, hgap, vgap);
	}

	/**
	* Lays out the container. This method will actually reshape the
	* components in the target in order to satisfy the constraints of
	* the <code>FlowLayout</code> object.
	* @param target the specified component being laid out
	* @see Container
	* @see   java.awt.Container#doLayout
	*/
	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			// Gaps are reserved on both sides. For example, width 200, insets 0 and hgap 5 give
			// maxwidth 190, so two 100-wide components go on separate rows.
			int maxwidth = target.getBounds().width - (insets.left + insets.right + getHgap()*2);
			int nmembers = target.getComponentCount();
			// x is relative to the row start; moveComponents adds insets.left plus hgap.
			int x = 0, y = insets.top + getVgap();
			int rowh = 0, start = 0;

			for (int i = 0 ; i < nmembers ; i++) {
				Component m = target.getComponent(i);
				if (m.isVisible()) {
					Dimension d = m.getPreferredSize();
					// width is clamped to the container's width
					m.setSize(target.getBounds().width < d.width ? target.getBounds().width : d.width, d.height);

					// The x != 0 test keeps a row's first component on that row even when it is
					// wider than maxwidth, so no empty row is emitted.
					if (x != 0 && (x + d.width) > maxwidth) {
						moveComponents(target, insets.left + getHgap(), y, maxwidth - x, rowh, start, i);
						x = d.width;
						y += getVgap() + rowh;
						rowh = d.height;
						start=i;
					} else {
						if (x > 0)
							x += getHgap();
						x += target.getBounds().width < d.width ? target.getBounds().width : d.width;
						rowh = Math.max(rowh, d.height);
					}
				}
			}
			// This call lays out the last row, which the loop never flushes.
			moveComponents(target, insets.left + getHgap(), y, maxwidth - x, rowh, start, nmembers);
		}
	}

	
	private void moveComponents(Container target, int x, int y, int extra, int height, int rowStart, int rowEnd) {
		synchronized (target.getTreeLock()) {
			// LEADING and TRAILING get no shift, the same as LEFT.
			switch (getAlignment()) {
				case java.awt.FlowLayout.LEFT:
					break;
				case java.awt.FlowLayout.CENTER:
					x += extra/2;
					break;
				case java.awt.FlowLayout.RIGHT:
					x += extra;
					break;
			}

			for (int i = rowStart ; i < rowEnd ; i++) {
				Component m = target.getComponent(i);
				if (m.isVisible()) {
					// Each component is centered vertically within its row's height.
					m.setLocation(x, y + (height - m.getBounds().height) / 2);
					x += getHgap() + m.getBounds().width;
				}
			}
		}
	}
}
