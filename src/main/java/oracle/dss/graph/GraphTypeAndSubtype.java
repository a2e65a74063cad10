package oracle.dss.graph;

public class GraphTypeAndSubtype {
}
