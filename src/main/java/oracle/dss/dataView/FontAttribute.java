package oracle.dss.dataView;

public interface FontAttribute {
}
