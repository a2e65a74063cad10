/*
 * Shows a component whose only content is a non-editable combo box offering the four grouping
 * operators, and uses the selected index as the group value. The labels are in the same order as
 * the GroupComponent constants (AND 0, OR 1, NOT AND 2, NOT OR 3), so a group number and a combo
 * index are the same thing. The box's preferred width is fixed by its longest label.
 */
package oracle.bali.dbUI.constraintBuilder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.accessibility.AccessibleContext;
import javax.swing.JComboBox;
import javax.swing.UIManager;

import oracle.bali.ewt.LWComponent;

class GroupPainterComponent
    extends LWComponent
    implements GroupComponent
{
    public GroupPainterComponent()
    {
        this(0);
    }

    public GroupPainterComponent(int group)
    {
        super();

        setBackground(UIManager.getColor("control"));

        _choice = new Choice(this);
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, _choice);

        // A freshly filled JComboBox already selects index 0, so setGroup(0) changes nothing here;
        // any other valid index selects that entry.
        setGroup(group);
    }

    public AccessibleContext getAccessibleContext()
    {
        if (accessibleContext == null)
        {
            accessibleContext = new AccessibleJComponent()
            {

            };
        }

        return accessibleContext;
    }

    public LWComponent getComponent()
    {
        return this;
    }

    public int getGroup()
    {
        return _choice.getSelectedIndex();
    }

    public void setGroup(int group)
    {
        // Only a real change causes a new selection and an invalidate. A value outside 0–3 other
        // than -1 makes JComboBox.setSelectedIndex throw IllegalArgumentException.
        if (getGroup() != group)
        {
            _choice.setSelectedIndex(group);
            invalidate();
        }
    }

    static final int HINSET = 25;
    private static final String[] _STRINGS = new String[] {"AND", "OR", "NOT AND", "NOT OR"};

    private JComboBox _choice;

    private static class Choice extends JComboBox
    {
        public Choice(GroupPainterComponent owner)
        {
            super(_STRINGS);
            this.owner = owner;
            setEditable(false);
        }

        public Dimension getPreferredSize()
        {
            Dimension d = super.getPreferredSize();
            Font f = getFont();
            if (f != null)
            {
                FontMetrics fm = getFontMetrics(f);
                // "NOT AND" is the widest label, so every entry fits; HINSET adds room for the
                // arrow button.
                d.width = fm.stringWidth("NOT AND") + HINSET;
            }
            return d;
        }

        private final GroupPainterComponent owner;
    }
}
