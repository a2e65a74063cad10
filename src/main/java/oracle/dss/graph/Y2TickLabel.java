package oracle.dss.graph;

public class Y2TickLabel {
}
