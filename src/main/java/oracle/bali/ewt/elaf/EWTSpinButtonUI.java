/*
 * Paints a spin button as two stacked bevelled halves, each with a triangle, and turns mouse
 * presses into spin events. Each UI instance owns one Mouse listener, created in installUI and
 * removed in uninstallUI. When painting, the UI asks the Mouse which half is held so that half is
 * drawn sunken. While an arrow is held, the Mouse chains one-shot timer ticks. Each tick fires
 * another spin and schedules the next one after the delay the accelerator gives for the repeat
 * count.
 */
package oracle.bali.ewt.elaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.spinBox.SpinAccelerator;
import oracle.bali.ewt.spinBox.SpinButton;

/**
 * UI of a SpinButton: an up arrow over a down arrow. Pressing one spins
 * once, and holding it repeats the spin at the pace of the button's
 * SpinAccelerator.
 */
public class EWTSpinButtonUI extends ComponentUI
{
  /**
   * A new instance is made for each component, since each instance holds its own Mouse state; a
   * shared one would mix the presses of different buttons.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new EWTSpinButtonUI();
  }

  public void installUI(JComponent c)
  {
    _mouse = new Mouse((SpinButton)c);
    c.addMouseListener(_mouse);
    c.setOpaque(true);
    c.setBackground(UIManager.getColor(LookAndFeel.CONTROL));
  }

  public void uninstallUI(JComponent c)
  {
    c.removeMouseListener(_mouse);
    // Stopping the timer here keeps a held arrow from spinning a component whose UI has been
    // removed.
    _mouse.stop();
  }

  public Dimension getPreferredSize(JComponent c)
  {
    return new Dimension(_WIDTH, 2 * _ARROW_HEIGHT);
  }

  public void paint(Graphics g, JComponent c)
  {
    SpinButton button = (SpinButton)c;
    int width = c.getWidth();
    // The upper half gets height / 2 and the lower half gets the rest, so a height of 21 splits
    // into 10 and 11.
    int half = c.getHeight() / 2;

    g.setColor(c.getBackground());
    g.fillRect(0, 0, width, c.getHeight());

    _paintHalf(g, button, 0, width, half, true,
               button.isEnabled() && button.isIncrementEnabled(),
               _mouse.isPressed(true));
    _paintHalf(g, button, half, width, c.getHeight() - half, false,
               button.isEnabled() && button.isDecrementEnabled(),
               _mouse.isPressed(false));
  }

  private void _paintHalf(
    Graphics   g,
    SpinButton button,
    int        y,
    int        width,
    int        height,
    boolean    up,
    boolean    enabled,
    boolean    pressed)
  {
    Color light = UIManager.getColor(LookAndFeel.CONTROL_LT_HIGHLIGHT);
    Color dark = UIManager.getColor(LookAndFeel.CONTROL_SHADOW);

    // Swapping the light and dark edges while pressed makes the held half look sunken.
    g.setColor(pressed ? dark : light);
    g.drawLine(0, y, width - 1, y);
    g.drawLine(0, y, 0, y + height - 1);
    g.setColor(pressed ? light : dark);
    g.drawLine(0, y + height - 1, width - 1, y + height - 1);
    g.drawLine(width - 1, y, width - 1, y + height - 1);

    g.setColor(enabled ? UIManager.getColor(LookAndFeel.CONTROL_TEXT) :
                         UIManager.getColor(LookAndFeel.CONTROL_INACTIVE_TEXT));

    // Triangle rows are 1, 3, 5 ... pixels wide, centred on cx. At the preferred 15 x 20, each
    // half is 10 high, so size = min(9, 6) / 2 = 3 rows, starting 3 pixels below the half's top.
    int size = Math.max(1, Math.min(width - 6, height - 4) / 2);
    int cx = width / 2;
    int top = y + (height - size) / 2;

    for (int i = 0; i < size; i++)
    {
      int row = up ? (top + i) : (top + size - 1 - i);
      g.drawLine(cx - i, row, cx + i, row);
    }
  }

  /**
   * Spins while an arrow is held.
   */
  private static class Mouse extends MouseAdapter implements ActionListener
  {
    Mouse(SpinButton button)
    {
      _button = button;
      // The initial delay is 0 and the timer does not repeat; each tick is scheduled by _spin, so
      // the pace can change with every repeat.
      _timer = new Timer(0, this);
      _timer.setRepeats(false);
    }

    public void mousePressed(MouseEvent e)
    {
      if (!_button.isEnabled() || (e.getButton() != MouseEvent.BUTTON1))
        return;

      // A press in the upper half increments.
      _pressedUp = e.getY() < _button.getHeight() / 2;
      _pressed = true;
      _repeat = 0;
      _spin();
      _button.repaint();
    }

    public void mouseReleased(MouseEvent e)
    {
      stop();
    }

    public void actionPerformed(ActionEvent e)
    {
      _repeat++;
      _spin();
    }

    boolean isPressed(boolean up)
    {
      return _pressed && (_pressedUp == up);
    }

    void stop()
    {
      _pressed = false;
      _timer.stop();
      _button.repaint();
    }

    private void _spin()
    {
      // A tick queued before stop() cleared _pressed does nothing.
      if (!_pressed)
        return;

      if (_pressedUp ? _button.isIncrementEnabled() :
                       _button.isDecrementEnabled())
      {
        // When the held direction is disabled, no event fires but the timer is still rescheduled,
        // so spinning resumes if that direction becomes enabled while the arrow is still held.
        _button.fireSpinButtonEvent(_pressedUp ? 1 : 2);
      }

      SpinAccelerator accelerator = _button.getAccelerator();
      if (accelerator == null)
        accelerator = SpinAccelerator.createDefaultAccelerator(0);

      _timer.setInitialDelay(accelerator.getDelay(_repeat));
      _timer.restart();
    }

    private SpinButton _button;
    private Timer      _timer;
    private boolean    _pressed;
    private boolean    _pressedUp;
    private int        _repeat;
  }

  private static final int _WIDTH = 15;
  private static final int _ARROW_HEIGHT = 10;

  private Mouse _mouse;
}
