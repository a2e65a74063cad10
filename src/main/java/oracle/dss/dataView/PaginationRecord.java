package oracle.dss.dataView;

public class PaginationRecord {
}
