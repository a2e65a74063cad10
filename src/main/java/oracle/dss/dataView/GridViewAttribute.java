package oracle.dss.dataView;

public interface GridViewAttribute {
}
