/*
 * Edits the O1 axis of a UIGraph. setGraph binds the graph, fills the token insert list and title
 * text, and records the graph's current title, color, line width and tick-label skip values. apply
 * writes font styles back after the superclass apply, and removeListeners detaches this panel from
 * its two input components.
 */
package oracle.dss.graph.gui;

import java.awt.Font;

import javax.swing.DefaultComboBoxModel;

import oracle.dss.graph.UIGraph;

/**
 * Group axis properties tool.
 */
public class WizardGroupAxis extends GroupAxis
{

public WizardGroupAxis(UIGraph uigraph)
{
    super(uigraph);


}

public void setGraph(UIGraph uigraph)
{
    // A null graph is ignored, leaving the previous binding and recorded values in place.
    if(uigraph==null)
        return;
    super.setGraph(uigraph);
    m_graph = uigraph;
    // Only reached when uigraph is not null.
    m_token = uigraph.getTokenSubstitution();
    // Listeners are removed while the insert list and title text are refilled, so these
    // programmatic changes do not reach this panel's handlers; they are added back afterwards.
    m_insert.removeActionListener(this);
    m_insert.setModel(new DefaultComboBoxModel(m_token.getListItems()));
    m_insert.addActionListener(this);
    m_axisTitle.removeCaretListener(this);
    // These m_old fields keep the graph's values as they were when it was bound.
    m_font = m_graph.getUIO1Title().getFont();
    m_oldAxisColor = m_graph.getUIO1Axis().getLineColor();
    m_oldAxisTitle = m_token.getTokenString(m_graph.getUIO1Title().getUnParseText());
    m_oldLineWidth = m_graph.getUIO1Axis().getLineWidth();
    m_oldStartItem = m_graph.getUIO1TickLabel().getTickLabelSkipFirst();
    m_oldInterval = m_graph.getUIO1TickLabel().getTickLabelSkipCount();
    m_showAxis.setSelected(m_graph.getUIO1Title().isVisible());
    m_axisTitle.setText(m_token.getTokenString(m_graph.getUIO1Title().getUnParseText()));
    m_axisTitle.addCaretListener(this);
}
public void apply()
{
    super.apply();
    // The style is rebuilt from the font button: bold adds Font.BOLD (1) and italic adds
    // Font.ITALIC (2), so bold italic gives 3. This replaces any earlier style, underline
    // included.
    int style = 0;
    if(m_fontButton.getComponentFont().isBold())
        style += Font.BOLD;
    if(m_fontButton.getComponentFont().isItalic())
        style += Font.ITALIC;
    m_graph.getUIO1Title().getUIGraphFont().setGraphFontStyle(style);

    int tmpStyle = 0;
    if(m_labelFontButton.getComponentFont().isBold())
        tmpStyle += Font.BOLD;
    if(m_labelFontButton.getComponentFont().isItalic())
        tmpStyle += Font.ITALIC;
    m_graph.getUIO1TickLabel().getUIGraphFont().setGraphFontStyle(tmpStyle);

    // bit 4 is the underline style
    if(m_fontButton.isUnderlineStyle())
       m_graph.getUIO1Title().getUIGraphFont().setGraphFontStyle(m_graph.getUIO1Title().getUIGraphFont().getGraphFontStyle()|4);
    else
       m_graph.getUIO1Title().getUIGraphFont().setGraphFontStyle(m_graph.getUIO1Title().getUIGraphFont().getGraphFontStyle() & ~4);

    // Tick labels get the same underline handling. For example, bold with underline becomes 1|4 =
    // 5, and clearing underline gives back 1.
    if(m_labelFontButton.isUnderlineStyle())
       m_graph.getUIO1TickLabel().getUIGraphFont().setGraphFontStyle(m_graph.getUIO1TickLabel().getUIGraphFont().getGraphFontStyle()|4);
    else
       m_graph.getUIO1TickLabel().getUIGraphFont().setGraphFontStyle(m_graph.getUIO1TickLabel().getUIGraphFont().getGraphFontStyle() & ~4);

}
/**
 * Each component is checked for null before its listener is removed.
 */
public void removeListeners()
{
    if(m_insert != null)
       m_insert.removeActionListener(this);
    if(m_axisTitle !=null)
       m_axisTitle.removeCaretListener(this);
}

}
