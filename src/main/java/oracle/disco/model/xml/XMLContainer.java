/*
 * Contract for containers that take objects one at a time, returning a boolean result.
 */
package oracle.disco.model.xml;

public interface XMLContainer
{
	public boolean add(Object obj);
}
