package oracle.dss.dataView;

public class ControllerAdapter {
}
