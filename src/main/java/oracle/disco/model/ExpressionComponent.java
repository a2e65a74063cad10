package oracle.disco.model;

/**
 * Interface for expression components.
 *
 */
public interface ExpressionComponent extends DiscoElement {
}
