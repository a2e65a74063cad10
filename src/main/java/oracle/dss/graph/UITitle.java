package oracle.dss.graph;

public interface UITitle {
}
