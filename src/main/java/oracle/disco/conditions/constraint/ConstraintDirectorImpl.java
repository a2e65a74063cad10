/*
 * Turns the nodes a parser reports into a tree of DiscoConstraints. Each node comes from the
 * factory and is appended to the expression on top of the parent stack, or becomes the root when
 * the stack is empty; startArguments pushes the last node so the nodes after it become its
 * arguments.
 */
package oracle.disco.conditions.constraint;

import java.util.Stack;
import java.util.Vector;

import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.disco.model.Session;

/**
 * Builds the tree of DiscoConstraints, resolving the items, parameters and functions that the
 * nodes name against the session's model.
 */
public class ConstraintDirectorImpl implements ConstraintDirector
{
  public ConstraintDirectorImpl(Session session)
  {
    _factory = new DiscoConstraintFactory(session);
  }

  public void addNode(Vector fields)
  {
    DiscoConstraint parent = _parents.empty() ? null : (DiscoConstraint)_parents.peek();
    _last = _factory.createConstraint(fields, parent);
    if (parent == null)
    {
      // Only one node may stand at the top level.
      if (_root != null)
        throw new IllegalArgumentException("More than one root node");
      _root = _last;
    }
    else
    {
      ((DiscoExpression)parent).appendConstraint(_last);
    }
  }

  public void startArguments()
  {
    if (!(_last instanceof DiscoExpression))
      throw new IllegalArgumentException("Arguments for a node that is no function");
    _parents.push(_last);
  }

  public void endArguments()
  {
    // The function whose arguments just ended becomes the last node again.
    _last = (DiscoConstraint)_parents.pop();
  }

  public DataConstraint getConstraint()
  {
    return _root;
  }

  private DiscoConstraintFactory _factory;
  private Stack _parents = new Stack();
  private DiscoConstraint _root;
  private DiscoConstraint _last;
}
