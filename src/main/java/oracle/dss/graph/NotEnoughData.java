package oracle.dss.graph;

public class NotEnoughData {
}
