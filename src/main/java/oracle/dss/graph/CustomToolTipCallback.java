package oracle.dss.graph;

public interface CustomToolTipCallback {
}
