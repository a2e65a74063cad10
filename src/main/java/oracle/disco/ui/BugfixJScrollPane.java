/*
 * Swing scroll pane that wraps a component and supplies a BugfixJViewport through the
 * createViewport override JScrollPane uses.
 */
package oracle.disco.ui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Scroll pane whose viewport is a BugfixJViewport.
 */
public class BugfixJScrollPane extends JScrollPane 
{
	 public BugfixJScrollPane(JComponent component)
	 {
	 	super(component);
	 } 
	 
	 protected JViewport createViewport()
	 {
	 	return new BugfixJViewport();
	 }
}
