package oracle.dss.dataView;

public interface HorizontalAlignment {
}
