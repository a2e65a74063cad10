package oracle.dss.graph.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.border.BorderAdapter;
import oracle.bali.ewt.painter.SeparatorBorderPainter;
import oracle.dss.graph.UIGraph;

/*
 Base Panel for the Property Sheet 
*/

public abstract class BasePanel extends JPanel
{
  protected UIGraph m_graph;          // Reference to graph

  protected JPanel m_mainPanel;

  protected JLabel m_label;                

  public BasePanel(UIGraph graph)
  {
    // provide some space between the edges of the panel and the actual components
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    m_graph = graph;
    
    m_label = new JLabel();
    m_label.setAlignmentX(Component.LEFT_ALIGNMENT);
    
    // Add title with line underneath.
    add (m_label);
    add (Box.createRigidArea(new Dimension(0,3)));
    
    add (createSeparator());
    add (Box.createRigidArea(new Dimension(0,6)));
    
    // Add main panel.
    m_mainPanel = new JPanel();
    m_mainPanel.setAlignmentX (Component.LEFT_ALIGNMENT);   
    add (m_mainPanel);
    
    // Add glue at the end.
    add (Box.createGlue());

  }
  
  ////////////////////////////////////////////////////////////////////
  /**
  * Apply the changes this panel represents
  */
  public abstract void apply();

  //////////////////////////////////////////////////////////////////
  public LWComponent createSeparator()
  {
    LWComponent comp = new LWComponent();
    SeparatorBorderPainter painter = new SeparatorBorderPainter(1, false , 0);
    Border border = new BorderAdapter(painter);
    comp.setBorder(border);

    // Screen width with min and max pinned gives a 2 px line that fills the panel width and never
    // grows taller.
    comp.setPreferredSize(new Dimension (getToolkit().getScreenSize().width, 2));
    comp.setMinimumSize(comp.getPreferredSize());
    comp.setMaximumSize(comp.getPreferredSize());
    
    comp.setAlignmentX (Component.LEFT_ALIGNMENT);

    return comp;
  }

  //////////////////////////////////////////////////////////////////
  public void setTitleText(String str)
  {
    m_label.setText(str);
    m_label.setHorizontalAlignment(SwingConstants.LEFT);
  }

  /////////////////////////////////////////////////////////////////  
  // Sets the graph; a null graph is ignored.
  
  public void setGraph(UIGraph graph)
  {
    // A null graph leaves the current one in place; subclasses that read graph after calling this
    // must check for null themselves.
    if (graph != null)
      m_graph = graph;
  }

  //////////////////////////////////////////////////////////////////
  /**
  * Empty method so that classes deriving from
  * this class won't be forced to implement the method.
  */
  public void setFocusComponent() {};
}
