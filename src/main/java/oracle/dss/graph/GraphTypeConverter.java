package oracle.dss.graph;

public interface GraphTypeConverter {
}
