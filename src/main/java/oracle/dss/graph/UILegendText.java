package oracle.dss.graph;

public interface UILegendText {
}
