package oracle.dss.dataView;

public class PageItemData {
}
