package oracle.dss.graph;

public interface GraphStyleManager {
}
