package oracle.dss.graph.managers;

public class GraphRuleStyles {
}
