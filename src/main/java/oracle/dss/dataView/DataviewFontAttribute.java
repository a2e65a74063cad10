package oracle.dss.dataView;

public interface DataviewFontAttribute {
}
