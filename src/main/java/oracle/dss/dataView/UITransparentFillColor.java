package oracle.dss.dataView;

public interface UITransparentFillColor {
}
