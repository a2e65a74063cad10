package oracle.dss.graph;

public interface UIGraph {
}
