package oracle.dss.dataView;

public class PagingControl {
}
