package oracle.disco.model.corbaserver;

import oracle.disco.model.CrossTabSortKey;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.WorksheetLayoutElement;

/**
 * Sort key of a crosstab; its data point may arrive as an id string first and is resolved to an
 * element when a context is attached.
 */
public class CrossTabSortKeyImpl extends DiscoElementImpl implements CrossTabSortKey {
   private String _ref = null;
   private WorksheetLayoutElement _dataPoint = null;
   private String _locationValue = null;
   /**
    * Held boxed so the property change event carries old and new Integer values; starts at 0.
    */
   private Integer _direction = new Integer(0);
   private int _position = 0;

   //------------------- API --------------------------------------------------

   /**
    * @return Returns the sortDataPoint.
    */
   public WorksheetLayoutElement getSortDataPoint() {
      return _dataPoint;
   }
   /**
    * Ignored while the context is online.
    *
    * @param sortDataPoint The sortDataPoint to set.
    */
   public void setSortDataPoint(WorksheetLayoutElement sortDataPoint) {
      // Online elements must not be edited in place; the change is dropped silently, with no event
      // and no exception.
      if (!isOnline()) {
         WorksheetLayoutElement old = _dataPoint;
         _dataPoint = sortDataPoint;
         firePropertyChange("sortDataPoint", old, _dataPoint);
      }
   }

   /**
    * @return Returns the sortLocationValue.
    */
   public String getSortLocationString() {
      return _locationValue;
   }
   /**
    * Ignored while the context is online.
    *
    * @param sortLocationValue The sortLocationValue to set.
    */
   public void setSortLocationString(String sortLocationValue) {
      if (!isOnline()) {
         String old = _locationValue;
         _locationValue = sortLocationValue;
         firePropertyChange("sortLocationString", old, _locationValue);
      }
   }
   /**
    * @return Returns the direction.
    */
   public int getDirection() {
      return _direction.intValue();
   }
   /**
    * Ignored while the context is online.
    *
    * @param direction The direction to set.
    */
   public void setDirection(int direction) {
      if (!isOnline()) {
         Integer old = _direction;
         _direction = new Integer(direction);
         firePropertyChange("direction", old, _direction);
      }
   }

   //------------------------------ END API -----------------------------------

   //------------------- Internal ---------------------------------------------

   public void setSortDataPointRef(String ref) {
      // Only records the id; it is resolved in setContext, because lookup needs a root context.
      _ref = ref;
   }

   public void setContext(DiscoContext parent) {
      // The superclass call must run first so getDiscoElement can walk up to the new root.
      super.setContext(parent);
      // Resolve a pending data point reference once a context is available
      if(_ref != null) {
         DiscoElement element = getDiscoElement(_ref);
         // A missing or wrongly typed reference fails here, while the element is being attached,
         // and _ref is left set.
         if (element == null || !(element instanceof WorksheetLayoutElement)) {
            throw new IllegalArgumentException("Wrong type in WorksheetCrosstabSort");
         }
         _dataPoint = (WorksheetLayoutElement) element;
         // Clearing the id stops a later context change from resolving it again and overwriting a
         // data point set afterwards.
         _ref = null;
      }
   }


   /*
    * Position counter of this sort key within the crosstab layout.
    * @return Returns the internal position counter
    */
   public int getPosition() {
      return _position;
   }
   public void setPosition(int newPosition) {
      _position = newPosition;
   }



   public Object copy() {
      // The copy is re-parented to the shared cloned context, so it reports DC_CLONE and its
      // setters are no longer ignored.
      return protectedCopy();
   }

}
