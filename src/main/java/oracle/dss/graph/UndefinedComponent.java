package oracle.dss.graph;

/**
*   This class is used as a placeholder for undefined components.
*/
public class UndefinedComponent extends BaseGraphComponent 
{

    /**
     * Stands in where no real component exists.
     */
    public UndefinedComponent(Graph g) 
    {
        super(g);
    }

	// this method does nothing 
	public boolean selectObject( int x, int y )
    {
		// Always false, so it is never selected.
		return false;
	}

}

// class UndefinedComponent
