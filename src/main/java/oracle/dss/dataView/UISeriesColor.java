package oracle.dss.dataView;

public interface UISeriesColor {
}
