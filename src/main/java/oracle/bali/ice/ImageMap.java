package oracle.bali.ice;

import java.net.URL;
import java.util.Vector;

/**
 * Areas are searched in the order they were added, so on overlap the earlier area wins.
 */
class ImageMap {
/**
 * Instance variables.
 */
   private AreaPoly  curAreaPoly;
   private AreaShape curArea     = null;
   private Vector    areas;
   private URL       url;

/**
 * Constuctor.
 */
   ImageMap(URL url) {
      this.url = url;
      areas = new Vector();
   }

/**
 * Add circle area.
 */
   void addAreaCircle(int x, int y, int r, String link, String target) {
      AreaCircle area = new AreaCircle(x, y, r, link, target);
      areas.addElement(area);
   }

/**
 * Add vertex to polygon area.
 */
   void addAreaPolyVertex(int x, int y) {
      // Vertices given outside a startAreaPoly/finishAreaPoly pair are dropped.
      if (curAreaPoly != null) {
         curAreaPoly.addVertex(x, y);
      }
   }

/**
 * Add rectangle area.
 */
   void addAreaRect(int x, int y, int width, int height, String link,
                    String target) {
      AreaRect area = new AreaRect(x, y, width, height, link, target);
      areas.addElement(area);
   }

/**
 * Search image map area.
 */
   boolean findLink(int x, int y, int width, int height) {
      int size = areas.size();
      AreaShape area;
      for (int i = 0; i < size; i++) {
         area = (AreaShape)areas.elementAt(i);
         if (area.isInside(x, y, width, height)) {
            // The hit is remembered for getLink. A failed search keeps the previous hit.
            curArea = area;
            return true;
         }
      }
      return false;
   }

/**
 * Finish polygon area.
 */
   void finishAreaPoly() {
      // A polygon is stored only here. One that is started but never finished is lost when the
      // next polygon starts.
      if (curAreaPoly != null) {
         areas.addElement(curAreaPoly);
      }
      curAreaPoly = null;
   }

/**
 * Gets the URL for the link under the last requested coordinates.
 */
   String getLink() {
      // This requires a successful findLink first. Before any hit, curArea is null.
      return curArea.getLink();
   }

/**
 * Gets the target frame for the link under the last requested coordinates.
 */
   String getLinkTargetFrame() {
      return curArea.getLinkTargetFrame();
   }

/**
 * Gets the URL of this image map.
 */
   URL getURL() {
      return url;
   }

/**
 * Start polygon area.
 */
   void startAreaPoly(String link, String target) {
      curAreaPoly = new AreaPoly(link, target);
   }
}
