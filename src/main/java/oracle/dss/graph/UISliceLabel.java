package oracle.dss.graph;

public interface UISliceLabel {
}
