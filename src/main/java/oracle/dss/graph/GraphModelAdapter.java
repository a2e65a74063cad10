package oracle.dss.graph;

import oracle.dss.dataView.ModelAdapter;
import oracle.dss.graph.managers.GraphRuleFormatter;
import oracle.dss.graph.managers.GraphRuleStyles;
import oracle.dss.util.DataMap;
import oracle.dss.util.DataSource;
import oracle.dss.util.LayerMetadataMap;
import oracle.dss.util.MetadataMap;

/**
 * Links a Graph to its data source and sets up the default formatting and style managers.
 */
public class GraphModelAdapter
   extends ModelAdapter
   implements GraphModel
{
   protected Graph            m_graphView;
   protected GraphFormatManager  m_graphFormatManager;
   protected GraphStyleManager   m_graphStyleManager;

   private final static String m_method_setsupporteddatalayerflags =
    "setSupportedDataLayerFlags ()";

   public GraphModelAdapter(Graph view)
   {
      m_graphView = view;

      setGraphFormatManager(new GraphRuleFormatter());
      setGraphStyleManager(new GraphRuleStyles());
   }

   public GraphModelAdapter(Graph view, DataSource ds)
   {
      // The superclass version is called directly, so the director-creating override below is not
      // run while the constructor is still setting up.
      super.setDataSource(ds);

      m_graphView = view;

      setGraphFormatManager(new GraphRuleFormatter());
      setGraphStyleManager(new GraphRuleStyles());
   }

   public void setDataSource(DataSource ds)
   {
      super.setDataSource(ds);

      if (dataDirectorFactory != null)   // if the factory is set
      {
         // get the data director type from the graph
         int type = m_graphView.getDataDirectorType();
         // Type 1 gets a relational data director and type 0 a cube data director. Any other type
         // is logged and no director is set.
         switch (type)
         {
            case 1:
               setDataDirector(dataDirectorFactory.createRelationalDataDirector());
               break;
            case 0:
               setDataDirector(dataDirectorFactory.createCubeDataDirector());
               break;
            default:
               // Generate an error here invalid data director type as
               // specified by the view
               getErrorHandler().log("Invalid DataDirectorType",
                                       this.getClass().getName(),
                                       "setDataSource");
         }
      }
   }

   /**
    * Tells the graph which unformatted-data and label layers this model can supply.
    */
   protected void setSupportedDataLayerFlags()
   {
      //Calls DataUnformattedSupported as True
      m_graphView.setDataUnformattedSupported(true);
      m_graphView.setMetadataLongLabelSupported(true);
      m_graphView.setMetadataShortLabelSupported(true);

      m_graphView.setLayerMetaShortLabelSupported(true);
      m_graphView.setLayerMetaLongLabelSupported(true);
   }

   public DataMap getDataMap()
   {
      return new DataMap("dataUnformatted");
   }

   public MetadataMap   getMetadataMap(int axis)
   {
      String [] mappings = {"longName","shortName"};
      return new MetadataMap (mappings);
   }

   public LayerMetadataMap  getLayerMetadataMap(int axis)
   {
      String [] mappings = {"dimLongName","dimShortName"};
      return new LayerMetadataMap (mappings);
   }

   public GraphFormatManager getGraphFormatManager()
   {
      return m_graphFormatManager;
   }

   /**
     * Set the formater for the model.  The format is responsible for
     * creating formatted data and metadata.
     * @param mgr the formater to associate with the model
     */

   public void setGraphFormatManager(GraphFormatManager mgr)
   {
      // The manager is registered with the base adapter as well as stored here, so that both
      // general and graph-specific callers use the same formatter.
      super.setFormatManager(mgr);
      m_graphFormatManager = mgr;
   }

   public GraphStyleManager getGraphStyleManager()
   {
      return m_graphStyleManager;
   }

   /**
     * Set the style manager for the model.
     * @param mgr the style manager to associate with the model
     */

   public void setGraphStyleManager(GraphStyleManager mgr)
   {
      m_graphStyleManager = mgr;
   }

   public Graph getGraphView()
   {
      return m_graphView;
   }

}
