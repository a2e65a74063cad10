package oracle.dss.graph;

public interface UIO1Axis {
}
