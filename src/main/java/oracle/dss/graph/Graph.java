package oracle.dss.graph;

public class Graph {
}
