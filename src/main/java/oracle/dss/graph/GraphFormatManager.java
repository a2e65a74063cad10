package oracle.dss.graph;

public interface GraphFormatManager {
}
