package oracle.dss.graph;

public abstract class GraphBaseTitle extends BaseGraphComponent {
}
