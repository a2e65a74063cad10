package oracle.bali.ewt.statusBar;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Bar of status items in a row, such as labels and a busy bar. The items
 * made expandable share the width left over.
 */
public class StatusBar extends JPanel
{
  public StatusBar()
  {
    this(_DEFAULT_GAP);
  }

  /**
   * @param gap the space around and between the items
   */
  public StatusBar(int gap)
  {
    super(new GridBagLayout());
    _gap = gap;
    // Not opaque, so the parent's background shows around the items.
    setOpaque(false);
  }

  /**
   * Sets whether the item takes a share of the width left over.
   */
  public void setExpandable(Component item, boolean expandable)
  {
    GridBagLayout layout = (GridBagLayout)getLayout();
    GridBagConstraints constraints = layout.getConstraints(item);

    // Expandable items get equal weights, so they split the width left over equally.
    constraints.weightx = expandable ? 1.0 : 0.0;
    constraints.fill = expandable ? GridBagConstraints.HORIZONTAL :
                                    GridBagConstraints.NONE;
    layout.setConstraints(item, constraints);
    revalidate();
  }

  protected void addImpl(Component item, Object constraints, int index)
  {
    GridBagConstraints gbc = new GridBagConstraints();
    // All items sit in row 0; gridx stays RELATIVE, so each item goes after those before it.
    gbc.gridy = 0;
    // Gap above, below and before each item, none after, so the last item has no gap on its right.
    gbc.insets = new Insets(_gap, _gap, _gap, 0);
    gbc.anchor = GridBagConstraints.WEST;
    // The constraints given by the caller are ignored.
    super.addImpl(item, gbc, index);
  }

  private static final int _DEFAULT_GAP = 2;

  private int _gap;
}
