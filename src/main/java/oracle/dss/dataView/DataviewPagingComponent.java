/*
 * Shows one selectable page item for each layer of the page edge (edge 2) of the model's data, and
 * turns user selections into page changes on the model. newPageItems rebuilds the items from the
 * data access's current positions and registers this component as a listener on each one.
 * propertyChange forwards "selectedIndex" changes to the model's pageChangeHappened.
 * updateCurrentPage pushes data positions back into the existing items, with m_bUpdating set so
 * those changes are not sent back as page changes. Style changes ask the paging control given to
 * setPagingControl to refresh item styles, so that control must be set before setViewStyle or
 * styleChanged is called.
 */
package oracle.dss.dataView;

import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.BitSet;

import javax.swing.UIManager;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.pivot.PageItem;
import oracle.bali.ewt.pivot.PagingComponent;
import oracle.dss.dataView.managers.Styleable;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.dataView.managers.ViewStyleCallback;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.xml.ObjectNode;

public class DataviewPagingComponent extends PagingComponent
				implements PropertyChangeListener, ViewComponent, ViewStyleCallback, Styleable {
  protected Model m_model;
  protected Dataview m_view;

  protected PagingControl m_pc;

  protected ViewStyle m_viewStyle;

  protected boolean m_bUpdating = false;

  /**
   * When true, getDefaultViewStyle builds a fresh default style instead of returning the current
   * one.
   */
  private boolean resetToDef=false;


  public DataviewPagingComponent(Dataview view, Model model) {
    super();
    m_model = model;
    m_view = view;
    setDefaultViewStyle();
    newPageItems();
  }

  public void newPageItems()
  {
    // The model is re-read from the view, replacing the constructor argument; if it is null, the
    // existing items stay in place because removeAll has not run yet.
    m_model = m_view.getModel();
    if (m_model == null)
    {
      return;
    }
    // Items are removed before the data access is checked, so a null data access leaves the
    // component empty.
    removeAll();
    DataAccess da = m_model.getDataAccess();
    if (da == null)
    {
      return;
    }
    String layerLabel = null;
    int[] currentPosition = null;
    try
    {
      // edge 2 is the page edge
      currentPosition = da.getEdgeCurrentHPos(2);
    }
    catch (EdgeOutOfRangeException eoore)
    {
      m_model.getErrorHandler().error(eoore, getClass().getName(), "newPageItems()");
    }
    // Stays -1 when the positions could not be read, so the loop adds no items.
    int edgeLayerCount = -1;
    if(currentPosition!=null)
      edgeLayerCount =  currentPosition.length;
    for (int i = 0; i < edgeLayerCount ; i++)
    {
      layerLabel = null;
      try
      {
        if (m_view.isLayerMetaLongLabelSupported())
            layerLabel = (String) da.getLayerMetadata(2, i, "dimLongName");
        if (layerLabel == null)
           layerLabel = "";
        PageItemData pid = new PageItemData(m_view, currentPosition, i);
        DataviewPageItem dpi;
        add(dpi = new DataviewPageItem(layerLabel, pid));
        // A position of -1 leaves the item at its own default selection.
        if (currentPosition[i] != -1)
          dpi.setSelectedIndex(currentPosition[i]);
        // The listener is added after the initial selection is set, so building the items does not
        // fire a page change.
        dpi.addPropertyChangeListener(this);
      }
      catch (LayerOutOfRangeException loore)
      {
        m_model.getErrorHandler().error(loore, getClass().getName(), "newPageItems()");
      }
      catch (EdgeOutOfRangeException eoore)
      {
        m_model.getErrorHandler().error(eoore, getClass().getName(), "newPageItems()");
      }
    }
  }

  public void propertyChange(PropertyChangeEvent pce)
  {
    if (m_bUpdating)
    {
      return;
    }

    if ((pce.getPropertyName() == "selectedIndex"))
    {
      PageItem pi = (PageItem) pce.getSource();
      // The child index is used as the layer because newPageItems adds items in layer order. For
      // example, with positions {0,2,1}, choosing index 4 on item 1 sends {0,4,1} with layer 1.
      int layer = getIndex(pi);

      int selectedIndex = pi.getSelectedIndex();

      m_model.getDataDirector();
      DataAccess da = m_model.getDataAccess();
      try
      {
        int currentPosition[] = da.getEdgeCurrentHPos(2);
        currentPosition[layer] = selectedIndex;
        m_model.pageChangeHappened(m_view, currentPosition, layer);
      }
      catch (DataException de)
      {
        m_model.getErrorHandler().error(de, getClass().getName(), "propertyChange");
      }
    }
  }

  //ViewComponent Interface
  public  int getID()
  {
    return 3;
  }

  public  String getComponentName ()
  {
    return "PageHeader";
  }

  public BeanInfo getBeanInfo ()
  {
    return null;
  }

  public int getEdge()
  {
    return 2;
  }

  public void updateCurrentPage()
  {
      DataAccess da = m_model.getDataAccess();
      if (da == null)
      {
        return;
      }
      PageItem item;

      // Suppresses propertyChange while items are updated; cleared again when the update ends.
      m_bUpdating = true;
      try {
        int[] currentPosition = da.getEdgeCurrentHPos(2);
        int edgeLayerCount = -1;
        if(currentPosition!=null)
          edgeLayerCount =  currentPosition.length;

        for(int i=0; i<edgeLayerCount;i++)
        {
          // An item can be missing for a layer whose creation failed in newPageItems; that layer
          // is skipped.
          item = getItem(i);
          if(item == null)
            continue;

          if (currentPosition[i] != -1)
            item.setSelectedIndex(currentPosition[i]);
        }
      } catch (EdgeOutOfRangeException eoe)
      {
        m_view.getErrorHandler().error(eoe, getClass().getName(), "void updateCurrentPage()");
      } finally {
        // Cleared in finally so that an exception cannot leave propertyChange permanently
        // suppressed.
        m_bUpdating = false;
      }
  }

  public Dataview getView() {
    return m_view;
  }

  //Style info
  public ViewStyle getViewStyle()
  {
    return m_viewStyle;
  }
  public void setViewStyle(ViewStyle viewStyle) {
    ViewStyle old  = m_viewStyle;
    m_viewStyle = (ViewStyle)viewStyle.clone();
    m_viewStyle.setView(m_view);
    m_viewStyle.setViewStyleCallback(this);
    // The difference between the old and new style is passed on, although updateForPropSet
    // refreshes all item styles regardless.
    updateForPropSet(ViewStyle.createDifferencesBitSet(old, m_viewStyle));
  }
  public void styleChanged(int propertyId, String propertyName, Object oldValue, Object newValue) {
    // Called through the callback registered on the ViewStyle when one of its properties changes.
    updateForPropSet(ViewStyle.createDifferencesBitSet(propertyId));
  }

  /**
   * Cascades the enabled state down to the page items.
   */
  public void setEnabled(boolean enabled){
    super.setEnabled(enabled);
    try{
      DataAccess da = m_model.getDataAccess();
      // The layer count is asked again on each pass, and a null data access skips the loop
      // entirely.
      for(int i=0; da != null && i<da.getLayerCount(2);i++){
        if(getItem(i)!=null) {
          getItem(i).setEnabled(enabled);
          getItem(i).setEditable(enabled);
        }
        else m_view.getErrorHandler().log("null PageItem", getClass().getName(), "setEnabled");
      }
    }
    catch(EdgeOutOfRangeException eoore){
      m_view.getErrorHandler().error(eoore, getClass().getName(), "setEnabled");
    }
  }
  /**
   * Set attribute information specified in the XML into this object.
   * @param node the XML to be set.
   */
  public void setXML(ObjectNode node)
  {
    ObjectNode on;

    // Only the ViewStyle property is read; if it is absent, the current style is left unchanged.
    on = node.getPropertyValueAsObjectNode("ViewStyle", true);
    if (on != null)
      getViewStyle().setXML(on);
  }

  /**
   * Returns an ObjectNode that contains
   * XML that describes the style of this PagingComponent.
   *
   * @return the ObjectNode, or null if there is no style to describe.
   */
  public ObjectNode getXML(boolean isStyle)
  {
    ObjectNode out;
    boolean outFlag = false;
    out = new ObjectNode("PagingComponent");

    ObjectNode on = getViewStyle().getXML(isStyle, 2, 0);
    if (on != null)
    {
      out.addProperty(on);
      outFlag = true;
    }


    // Returns null when the style produced no XML, so the caller gets no empty PagingComponent
    // node.
    if (outFlag)
      return out;
    else
      return null;

  }

  /**
   * Restores the default view style and refreshes the page item styles.
   */
  protected void resetToDefault() {
    // The flag makes getDefaultViewStyle replace the current style; it is reset once the item
    // styles are refreshed.
    resetToDef=true;
    setDefaultViewStyle();
    m_pc.updatePageItemStyles();
    resetToDef=false;
  }
  /**
   * Refreshes the page item styles.
   */
  protected void updateForPropSet(BitSet bs){
      m_pc.updatePageItemStyles();
   }

  void setPagingControl(PagingControl pc){
    m_pc = pc;
  }

  ViewStyle getDefaultViewStyle() {
    // The existing style is reused unless a reset is in progress; otherwise a new one is built
    // from the UIManager page-item appearance and control colors.
    if(m_viewStyle!=null && !resetToDef) return m_viewStyle;
    m_viewStyle = new ViewStyle(m_view,(Appearance)javax.swing.UIManager.get("PageItem.DefaultAppearance"));
    m_viewStyle.setForeground(javax.swing.UIManager.getColor(LookAndFeel.CONTROL_TEXT));
    m_viewStyle.setBackground(javax.swing.UIManager.getColor(LookAndFeel.CONTROL));
    m_viewStyle.clearUsedBits();
    return m_viewStyle;
  }
  void setViewStyleNoRefresh(ViewStyle vs){
    // Unlike setViewStyle, stores the given instance itself and triggers no style refresh.
    m_viewStyle=vs;
    m_viewStyle.setView(m_view);
    m_viewStyle.setViewStyleCallback(this);
  }
  private void setDefaultViewStyle(){
    // From the constructor m_viewStyle is still null, so a new default style is built here.
    m_viewStyle = getDefaultViewStyle();
    m_viewStyle.setViewStyleCallback(this);
  }

}
