package oracle.dss.graph;

public interface UIGraphFontAttribute {
}
