package oracle.dss.graph;

public abstract class BaseGraphComponent {
}
