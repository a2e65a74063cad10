package oracle.dss.graph;

public class Chart {
}
