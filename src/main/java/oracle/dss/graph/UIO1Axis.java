package oracle.dss.graph;

/**
 * The ordinal (group) axis.
 */
public interface UIO1Axis extends Visible, Line {

}
