package oracle.dss.graph;

public class X1TickLabel {
}
