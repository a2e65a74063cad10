package oracle.dss.graph;

public interface LabelPosition {
}
