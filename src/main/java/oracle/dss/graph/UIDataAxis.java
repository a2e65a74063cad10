package oracle.dss.graph;

public interface UIDataAxis {
}
