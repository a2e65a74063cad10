package oracle.dss.dataView;

public interface BaseTitle {
}
