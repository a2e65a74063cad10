package oracle.dss.graph;

import oracle.bali.ewt.graphics.Appearance;
import oracle.dss.dataView.DataviewPageItem;
import oracle.dss.dataView.DataviewPagingComponent;
import oracle.dss.dataView.PagingControl;
import oracle.dss.dataView.managers.ViewStyle;

public class GraphPagingControl extends PagingControl
{
   protected Graph	m_graph;
   
   public GraphPagingControl(Graph view, GraphModel model)
   {
     super(view, model);
     m_graph = view;
   }
   
   /**
    * Reapplies the metadata-driven style to every page item. It does nothing until the control has
    * been added to a parent.
    */
   protected void updatePageItemStyles()
   {
		if(getParent() == null)
		 return;

		int paneID = 2;
		DataviewPagingComponent pagingComponent = getPagingComponent();
		Appearance appearance = getDefaultPageItemAppearance();
		
		for(int i = 0; i < pagingComponent.getComponentCount(); i++)
		{
			DataviewPageItem pagingComponentItem = (DataviewPageItem)pagingComponent.getItem(i);
			int level = pagingComponentItem.getSelectedIndex();
			
			ViewStyle metaDefaultStyle = new ViewStyle(m_graph, getDefaultPageItemAppearance()); 
			ViewStyle pageItemViewStyle = (ViewStyle)m_graph.getGraphStyleManager().getMetadataStyle(m_graph, pagingComponentItem.getSelectedValue(), 
													metaDefaultStyle, paneID, i, level).clone();
			pageItemViewStyle.setView(m_graph);
			
			// setting the default borderpainter, insets, readingDirection at time when clicked into pageItem so that when the next page item is selected
			// the appearance is the default one.
		   	pageItemViewStyle.setBorderPainter(appearance.getBorderPainter());
		  	pageItemViewStyle.setInsets(appearance.getInsets());
			pageItemViewStyle.setReadingDirection(appearance.getReadingDirection()); 
	
			pagingComponentItem.setAppearance(pageItemViewStyle);
		}
   }
   
  public void setVisible(boolean visible)
  {
	// On first being shown, the control adds itself to the graph's north region before its styles
	// are applied.
	if(visible && getParent() == null) // first time when it is placed will try to update styles
	{
		m_graph.add(this, "North");
		updatePageItemStyles();
	}
	super.setVisible(visible);
  }

  public void updatePageItems()
  {
   super.updatePageItems();
	// Styles are applied after the superclass rebuilds the items, so that the new items are the
	// ones styled.
	updatePageItemStyles();
  }
}
