package oracle.dss.dataView;

public class DataviewPageItem {
}
