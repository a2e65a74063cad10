package oracle.dss.graph;

public interface GraphController {
}
