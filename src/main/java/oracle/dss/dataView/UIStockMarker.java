package oracle.dss.dataView;

public interface UIStockMarker {
}
