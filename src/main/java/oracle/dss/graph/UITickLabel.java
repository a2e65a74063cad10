package oracle.dss.graph;

public interface UITickLabel {
}
