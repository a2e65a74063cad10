package oracle.dss.dataView;

public interface ViewComponent {
}
