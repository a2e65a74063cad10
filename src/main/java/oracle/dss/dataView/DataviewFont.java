package oracle.dss.dataView;

public interface DataviewFont {
}
