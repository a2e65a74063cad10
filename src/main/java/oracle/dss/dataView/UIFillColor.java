package oracle.dss.dataView;

public interface UIFillColor {
}
