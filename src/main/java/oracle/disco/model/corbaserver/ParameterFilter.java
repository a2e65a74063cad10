/*
 * Element filter that accepts only Parameter instances and builds Parameter-typed arrays, so
 * filtered results can be handed back as Parameter[].
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.Parameter;

/**
 * Filter accepting only {@link Parameter} elements.
 *
 */
class ParameterFilter
implements DiscoElementFilter
{
  public boolean
  accept(DiscoElement de)
  {
    return (de instanceof Parameter);
  }

  public Object[]
  createArray(int size)
  {
    return new Parameter[size];
  }
}
