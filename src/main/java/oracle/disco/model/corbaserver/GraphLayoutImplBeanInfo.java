/*
 * Describes GraphLayoutImpl's properties for JavaBeans introspection. The target class and each
 * editor class are looked up by name when first needed and then cached in static fields. The built
 * descriptor array can be kept in the static gProperties through setStatic and read back with
 * getStatic. buildPropertyDescriptors adds one descriptor per layout setting and attaches custom
 * editors to the two coded int properties, so tools show tags instead of numbers.
 */
package oracle.disco.model.corbaserver;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class GraphLayoutImplBeanInfo extends DiscoBeanInfo {
    /**
     * This field is shared by all instances and stays null until setStatic stores an array.
     */
    static PropertyDescriptor[] gProperties = null;
    static Class /*GraphLayoutImpl*/ graphLayoutImplClass;
    static Class /*GraphLayoutPositionEditor*/ graphLayoutPositionEditorClass;
    static Class /*GraphLayoutSeriesByEditor*/ graphLayoutSeriesByEditorClass;

    public Class/*GraphLayoutImpl*/ getTargetClass() {
        // Looks the class up by name on the first call and returns the cached Class on later
        // calls.
        return (graphLayoutImplClass != null)? graphLayoutImplClass :
            (graphLayoutImplClass =
               GraphLayoutImplBeanInfo.loadClass("oracle.disco.model.corbaserver.GraphLayoutImpl"));
    }

    public void setStatic(PropertyDescriptor[] propertyDescriptor) {
        gProperties = propertyDescriptor;
    }

    public PropertyDescriptor[] getStatic() {
        return gProperties;
    }

    public void buildPropertyDescriptors(Vector properties) throws IntrospectionException {
        PropertyDescriptor pd;

        // The two-argument form derives getGraphPosition and setGraphPosition from the property
        // name. It throws IntrospectionException if either accessor is missing.
        pd = new PropertyDescriptor("graphPosition", getTargetClass());
        // The attached editor maps codes 1 to 6 to tags such as rightofdata, loading the editor
        // class once and caching it.
        pd.setPropertyEditorClass((graphLayoutPositionEditorClass != null)? graphLayoutPositionEditorClass :
                                      (graphLayoutPositionEditorClass =
                                       GraphLayoutImplBeanInfo.loadClass("oracle.disco.model.corbaserver.GraphLayoutPositionEditor")));
        properties.addElement(pd);

        // These descriptors name their accessors explicitly, and the boolean properties name their
        // is-prefixed getters.
        pd = new PropertyDescriptor("widthPixels", getTargetClass(), "getWidthPixels", "setWidthPixels");
        properties.addElement(pd);

        pd = new PropertyDescriptor("heightPixels", getTargetClass(), "getHeightPixels", "setHeightPixels");
        properties.addElement(pd);

        pd = new PropertyDescriptor("containerWidth", getTargetClass(), "getContainerWidth", "setContainerWidth");
        properties.addElement(pd);

        pd = new PropertyDescriptor("containerHeight", getTargetClass(), "getContainerHeight", "setContainerHeight");
        properties.addElement(pd);

        pd = new PropertyDescriptor("splitterWeight", getTargetClass(), "getSplitterWeight", "setSplitterWeight");
        properties.addElement(pd);

        pd = new PropertyDescriptor("fitToWindow", getTargetClass(), "isFitToWindow", "setFitToWindow");
        properties.addElement(pd);

        pd = new PropertyDescriptor("showToolbar", getTargetClass(), "isShowToolbar", "setShowToolbar");
        properties.addElement(pd);

        pd = new PropertyDescriptor("showPageItems", getTargetClass(), "isShowPageItems", "setShowPageItems");
        properties.addElement(pd);

        pd = new PropertyDescriptor("graphXMLProperties", getTargetClass(), "getGraphXMLProperties", "setGraphXMLProperties");
        properties.addElement(pd);

        pd = new PropertyDescriptor("graphXMLPropertiesDTD", getTargetClass(), "getGraphXMLPropertiesDTD", "setGraphXMLPropertiesDTD");
        properties.addElement(pd);

        pd = new PropertyDescriptor("includeTotals", getTargetClass(), "isIncludeTotals", "setIncludeTotals");
        properties.addElement(pd);

        pd = new PropertyDescriptor("includeNonTotals", getTargetClass(), "isIncludeNonTotals", "setIncludeNonTotals");
        properties.addElement(pd);

        // Follows the same pattern as graphPosition, with an editor that maps 11 and 12 to row and
        // column.
        pd = new PropertyDescriptor("seriesBy", getTargetClass());
        pd.setPropertyEditorClass((graphLayoutSeriesByEditorClass != null)? graphLayoutSeriesByEditorClass :
                                      (graphLayoutSeriesByEditorClass =
                                       GraphLayoutImplBeanInfo.loadClass("oracle.disco.model.corbaserver.GraphLayoutSeriesByEditor")));
        properties.addElement(pd);

        pd = new PropertyDescriptor("showNullValuesAsZero", getTargetClass(), "isShowNullValuesAsZero", "setShowNullValuesAsZero");
        properties.addElement(pd);

        pd = new PropertyDescriptor("y1AxisSeries", getTargetClass(), "getY1AxisSeries", "setY1AxisSeries");
        properties.addElement(pd);

        pd = new PropertyDescriptor("y2AxisSeries", getTargetClass(), "getY2AxisSeries", "setY2AxisSeries");
        properties.addElement(pd);

        pd = new PropertyDescriptor("singletonSeries", getTargetClass(), "getSingletonSeries", "setSingletonSeries");
        properties.addElement(pd);
    }

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, keeping only the message. Callers
     * therefore need no checked handler, and a missing class surfaces as an Error.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
