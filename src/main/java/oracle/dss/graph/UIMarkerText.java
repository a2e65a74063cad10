package oracle.dss.graph;

public interface UIMarkerText {
}
