package oracle.bali.ewt.border;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

import oracle.bali.ewt.LookAndFeel;

/**
 * Pane of the control color, with a raised edge, holding the content of a
 * dialog over its darker background.
 */
public class GrayPane extends JPanel
{
  public GrayPane(Component content)
  {
    super(new BorderLayout());
    setOpaque(true);
    setBackground(UIManager.getColor(LookAndFeel.CONTROL));
    // A raised bevel outside, then a 4-pixel empty gap on every side between edge and content.
    setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createRaisedBevelBorder(),
                BorderFactory.createEmptyBorder(_INSET, _INSET, _INSET, _INSET)));
    // The center takes all the room inside the border.
    add(content, BorderLayout.CENTER);
  }

  private static final int _INSET = 4;
}
