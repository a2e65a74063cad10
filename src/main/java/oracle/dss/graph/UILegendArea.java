package oracle.dss.graph;

public interface UILegendArea {
}
