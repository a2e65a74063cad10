package oracle.dss.graph;

public interface GraphModel {
}
