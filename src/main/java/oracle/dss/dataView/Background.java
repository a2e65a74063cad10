package oracle.dss.dataView;

public interface Background {
}
