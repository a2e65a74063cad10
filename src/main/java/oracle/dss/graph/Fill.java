package oracle.dss.graph;

public interface Fill {
}
