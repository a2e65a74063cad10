package oracle.dss.graph;

public interface UIBase3DPanel {
}
