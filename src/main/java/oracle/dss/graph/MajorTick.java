package oracle.dss.graph;

public interface MajorTick {
}
