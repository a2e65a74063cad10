package oracle.dss.graph;

public class DataEndPoints {
}
