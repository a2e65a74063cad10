package oracle.dss.graph;

public interface UISeries {
}
