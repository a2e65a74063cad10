package oracle.dss.dataView;

public class FontList {
}
