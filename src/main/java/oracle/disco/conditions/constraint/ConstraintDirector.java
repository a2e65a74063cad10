package oracle.disco.conditions.constraint;

import java.util.Vector;

import oracle.bali.dbUI.constraint.DataConstraint;

/**
 * Builds a constraint tree from the nodes that a ConstraintParser reads, in the order they
 * stand in the canonical form.
 */
public interface ConstraintDirector
{
  /**
   * A node, given by its fields: its type code first, then what the type needs.
   */
  public void addNode(Vector fields);

  /**
   * The nodes that follow, up to endArguments, are the arguments of the last node added.
   */
  public void startArguments();

  public void endArguments();

  /**
   * The root of the tree built, or null if no node was added.
   */
  public DataConstraint getConstraint();
}
