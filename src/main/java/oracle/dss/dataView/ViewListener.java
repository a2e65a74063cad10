package oracle.dss.dataView;

public interface ViewListener {
}
