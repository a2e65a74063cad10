/*
 * Accepts only GraphLayout elements and allocates GraphLayout arrays so a filtered selection can
 * be cast to GraphLayout[].
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.GraphLayout;

class GraphLayoutFilter implements DiscoElementFilter {
	
	public boolean accept(DiscoElement object) {
		return (object instanceof GraphLayout);
	}
	
	public Object[] createArray(int size) {
		return (new GraphLayout[size]);
	}
}
