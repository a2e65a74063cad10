package oracle.dss.dataView;

public interface Titles {
}
